/*
 * Holds one portfolio's user-edited settings and its stored calculation results, and maps both to
 * snake_case serial keys. The interface declares the settings and extends EditableTransaction;
 * Impl is the concrete, serializable record that also extends CalcContainerBase and fills every
 * setting and calc property from its constructor. Calc values come in plain and local pairs, such
 * as calcValue and calcValueLocal. Every Money field is written and read through MoneySerializer.
 * Because the calc fields are mutable, the same Impl instance can be recomputed in place and then
 * saved without rebuilding it.
 */
package co.calderen.shared.sqldelight.data.models

import app.di.Money
import app.di.MoneySerializer
import app.portfolio4.CalcContainerBase
import app.portfolio4.EditableTransaction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A portfolio's settings, with its calc fields (CalcContainerBase) under their EditableTransaction
 * accessors. The calc fields in Impl are derived results stored next to the user-edited settings
 * declared here.
 */
interface PortfolioCalcContainer: EditableTransaction {
  /**
   * Only the uid property in Impl carries no SerialName, so its serial key is the property name
   * itself, and renaming it would change the stored key. Every other Impl property has its key
   * fixed by SerialName and can be renamed in code without breaking stored data.
   */
  var uid: String
  /**
   * In Impl this is serialized under "sort_order", so the Kotlin name and the stored key differ.
   */
  var sortOrder2: Long
  /**
   * This is non-null, and Impl gives it no default, so decoding fails when the name key is
   * missing.
   */
  var name: String
  /**
   * This is nullable, but Impl still gives it no default, so under default Json settings the notes
   * key must be present, even if its value is null.
   */
  var notes: String?
  var useLocalCurrency: Boolean
  /**
   * This is stored on its own, separate from useLocalCurrency. Nothing here keeps the two flags in
   * step, so any link between them lives with the code that reads them.
   */
  var useLocalCurrencyForTotals: Boolean
  /**
   * This is only a stored flag. Nothing in this file reads it to leave a portfolio out of totals.
   */
  var excludeFromTotals: Boolean
  /**
   * This is a display flag stored with the settings. It does not affect which calc fields are
   * filled.
   */
  var hideClosedPositions: Boolean
  /**
   * Like hideClosedPositions, this is stored only. Nothing here applies it.
   */
  var hideClosedQuotes: Boolean
  /**
   * This and serverLastUpdatedMs are val in both the interface and Impl, so they are set only by
   * the constructor. Changing either one means building a new Impl rather than assigning a new
   * value.
   */
  val serverUserId: String?
  val serverLastUpdatedMs: Long
  /**
   * This default getter reads uid on every access and has no backing field. So id always matches
   * uid after uid is reassigned, and it is not among Impl's serialized properties.
   */
  val id: String get() = uid

  /**
   * Every constructor parameter has no default, so a serialized object must hold all keys from
   * sort_order through calc_realized_ytd_return_local. Adding a parameter without a default would
   * make older stored data fail to decode. The two count fields, calcNumCurrencies and
   * calcNumTransactions, are plain Long values and skip MoneySerializer. calcAdjustedSharesOwned
   * and calcAdjustedCostPerShare are the only nullable Money fields, so they can be empty where
   * the other Money results cannot.
   */
  @Serializable
  open class Impl(
    override var uid: String,
    @SerialName("sort_order") override var sortOrder2: Long,
    @SerialName("name") override var name: String,
    @SerialName("notes") override var notes: String?,
    @SerialName("use_local_currency") override var useLocalCurrency: Boolean,
    @SerialName("use_local_currency_for_totals") override var useLocalCurrencyForTotals: Boolean,
    @SerialName("exclude_from_totals") override var excludeFromTotals: Boolean,
    @SerialName("hide_closed_positions") override var hideClosedPositions: Boolean,
    @SerialName("hide_closed_quotes") override var hideClosedQuotes: Boolean,
    @SerialName("server_user_id") override val serverUserId: String?,
    @SerialName("server_last_updated_ms") override val serverLastUpdatedMs: Long,

    @SerialName("calc_currency") override var calcCurrency: String?,
    @SerialName("calc_currency_local") override var calcCurrencyLocal: String?,
    @SerialName("calc_value") @Serializable(with = MoneySerializer::class) override var calcValue: Money,
    @SerialName("calc_value_local") @Serializable(with = MoneySerializer::class) override var calcValueLocal: Money,
    @SerialName("calc_sold_value") @Serializable(with = MoneySerializer::class) override var calcSoldValue: Money,
    @SerialName("calc_sold_value_local") @Serializable(with = MoneySerializer::class) override var calcSoldValueLocal: Money,
    @SerialName("calc_cost_basis") @Serializable(with = MoneySerializer::class) override var calcCostBasis: Money,
    @SerialName("calc_cost_basis_local") @Serializable(with = MoneySerializer::class) override var calcCostBasisLocal: Money,
    @SerialName("calc_sold_cost_basis") @Serializable(with = MoneySerializer::class) override var calcSoldCostBasis: Money,
    @SerialName("calc_sold_cost_basis_local") @Serializable(with = MoneySerializer::class) override var calcSoldCostBasisLocal: Money,
    @SerialName("calc_commissions") @Serializable(with = MoneySerializer::class) override var calcCommissions: Money,
    @SerialName("calc_commissions_local") @Serializable(with = MoneySerializer::class) override var calcCommissionsLocal: Money,
    @SerialName("calc_sell_commissions") @Serializable(with = MoneySerializer::class) override var calcSellCommissions: Money,
    @SerialName("calc_sell_commissions_local") @Serializable(with = MoneySerializer::class) override var calcSellCommissionsLocal: Money,
    @SerialName("calc_cost_basis_without_commissions") @Serializable(with = MoneySerializer::class) override var calcCostBasisWithoutCommissions: Money,
    @SerialName("calc_cost_basis_without_commissions_local") @Serializable(with = MoneySerializer::class) override var calcCostBasisWithoutCommissionsLocal: Money,
    @SerialName("calc_daily_change") @Serializable(with = MoneySerializer::class) override var calcDailyChange: Money,
    @SerialName("calc_daily_change_local") @Serializable(with = MoneySerializer::class) override var calcDailyChangeLocal: Money,
    @SerialName("calc_daily_change_percent") @Serializable(with = MoneySerializer::class) override var calcDailyChangePercent: Money,
    @SerialName("calc_daily_change_percent_local") @Serializable(with = MoneySerializer::class) override var calcDailyChangePercentLocal: Money,
    @SerialName("calc_total_change") @Serializable(with = MoneySerializer::class) override var calcTotalChange: Money,
    @SerialName("calc_total_change_local") @Serializable(with = MoneySerializer::class) override var calcTotalChangeLocal: Money,
    @SerialName("calc_total_change_percent") @Serializable(with = MoneySerializer::class) override var calcTotalChangePercent: Money,
    @SerialName("calc_total_change_percent_local") @Serializable(with = MoneySerializer::class) override var calcTotalChangePercentLocal: Money,
    @SerialName("calc_realized_return") @Serializable(with = MoneySerializer::class) override var calcRealizedReturn: Money,
    @SerialName("calc_realized_return_local") @Serializable(with = MoneySerializer::class) override var calcRealizedReturnLocal: Money,
    @SerialName("calc_realized_return_percent") @Serializable(with = MoneySerializer::class) override var calcRealizedReturnPercent: Money,
    @SerialName("calc_realized_return_percent_local") @Serializable(with = MoneySerializer::class) override var calcRealizedReturnPercentLocal: Money,
    @SerialName("calc_overall_return") @Serializable(with = MoneySerializer::class) override var calcOverallReturn: Money,
    @SerialName("calc_overall_return_local") @Serializable(with = MoneySerializer::class) override var calcOverallReturnLocal: Money,
    @SerialName("calc_overall_return_percent") @Serializable(with = MoneySerializer::class) override var calcOverallReturnPercent: Money,
    @SerialName("calc_overall_return_percent_local") @Serializable(with = MoneySerializer::class) override var calcOverallReturnPercentLocal: Money,
    @SerialName("calc_dividends") @Serializable(with = MoneySerializer::class) override var calcDividends: Money,
    @SerialName("calc_dividends_local") @Serializable(with = MoneySerializer::class) override var calcDividendsLocal: Money,
    @SerialName("calc_num_currencies") override var calcNumCurrencies: Long,
    @SerialName("calc_num_transactions") override var calcNumTransactions: Long,
    @SerialName("calc_shares_owned") @Serializable(with = MoneySerializer::class) override var calcSharesOwned: Money,
    @SerialName("calc_shares_bought") @Serializable(with = MoneySerializer::class) override var calcSharesBought: Money,
    @SerialName("calc_cost_per_share") @Serializable(with = MoneySerializer::class) override var calcCostPerShare: Money,
    @SerialName("calc_cost_per_share_local") @Serializable(with = MoneySerializer::class) override var calcCostPerShareLocal: Money,
    @SerialName("calc_temp_value") @Serializable(with = MoneySerializer::class) override var calcTempValue: Money,
    @SerialName("calc_temp_value_local") @Serializable(with = MoneySerializer::class) override var calcTempValueLocal: Money,
    @SerialName("calc_temp_cost_basis") @Serializable(with = MoneySerializer::class) override var calcTempCostBasis: Money,
    @SerialName("calc_temp_cost_basis_local") @Serializable(with = MoneySerializer::class) override var calcTempCostBasisLocal: Money,
    @SerialName("calc_temp_adjusted_cost_basis") @Serializable(with = MoneySerializer::class) override var calcTempAdjustedCostBasis: Money,
    @SerialName("calc_temp_adjusted_cost_basis_local") @Serializable(with = MoneySerializer::class) override var calcTempAdjustedCostBasisLocal: Money,
    @SerialName("calc_adjusted_shares_owned") @Serializable(with = MoneySerializer::class) override var calcAdjustedSharesOwned: Money?,
    @SerialName("calc_adjusted_cost_per_share") @Serializable(with = MoneySerializer::class) override var calcAdjustedCostPerShare: Money?,
    @SerialName("calc_invalid_message") override var calcInvalidMessage: String?,
    @SerialName("calc_realized_ytd_return") @Serializable(with = MoneySerializer::class) override var calcRealizedYtdReturn: Money,
    @SerialName("calc_realized_ytd_return_local") @Serializable(with = MoneySerializer::class) override var calcRealizedYtdReturnLocal: Money,
  ): CalcContainerBase(), PortfolioCalcContainer
}
