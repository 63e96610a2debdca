package app.rows

import app.di.Money
import app.portfolio3.Portfolio
import app.portfolio3.PortfoliosCalcIn
import app.portfolio3.SelectFirstCalc
import app.values.LongValue
import com.squareup.sqldelight.db.SqlCursor as c_2
import com.squareup.sqldelight.db.SqlPreparedStatement as f_2

/**
 * Holds the row binders and cursor mappers for portfolio queries. Every mapper reads columns by
 * fixed index, and calcMapper decodes Money through the adapters on database.calcAdapter.
 */
class PortfolioQueries(private val database: DatabaseImpl) {

    /**
     * Binds the value to parameter 1 only, so the paired query must have exactly one placeholder.
     */
    fun stringBinder(value: String): (f_2) -> Unit = { statement ->
        statement.bindString(1, value)
    }

    // Boolean arguments are bound as 1L / 0L.
    fun rowBinder(
        firstText: String,
        secondText: String,
        firstFlag: Boolean,
        secondFlag: Boolean,
        thirdFlag: Boolean,
        thirdText: String
    ): (f_2) -> Unit = { statement ->
        statement.bindString(1, firstText)
        statement.bindString(2, secondText)
        statement.bindLong(3, if (firstFlag) 1L else 0L)
        statement.bindLong(4, if (secondFlag) 1L else 0L)
        statement.bindLong(5, if (thirdFlag) 1L else 0L)
        statement.bindString(6, thirdText)
    }

    /**
     * Expects a single-column result. A null value in column 0 throws.
     */
    fun firstStringMapper(): (c_2) -> String = { cursor -> cursor.getString(0)!! }

    /**
     * Reads the same column 0 as firstStringMapper. Which row it sees depends only on the query it
     * is paired with.
     */
    fun lastStringMapper(): (c_2) -> String = { cursor -> cursor.getString(0)!! }

    /**
     * Reads column 0 as a nullable Long and leaves null handling to the given mapper. A null
     * column therefore reaches the mapper as null and does not throw here.
     */
    fun <T : Any> longValueMapper(mapper: (Long?) -> T): (c_2) -> T = { cursor ->
        mapper(cursor.getLong(0))
    }

    /**
     * Wraps column 0 in LongValue, so a null column yields a LongValue built from null.
     */
    fun longValueMapper(): (c_2) -> LongValue = longValueMapper { value -> LongValue(value) }

    // Boolean columns are stored as 1L / 0L.
    fun <T : Any> portfolioMapper(
        mapper: (
            String, Long, String, String, Boolean, Boolean, Boolean, Boolean, Long, String, Long, Boolean, Boolean,
            Boolean
        ) -> T
    ): (c_2) -> T = { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getLong(4)!! == 1L,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!! == 1L,
            cursor.getLong(7)!! == 1L,
            cursor.getLong(8)!!,
            cursor.getString(9)!!,
            cursor.getLong(10)!!,
            cursor.getLong(11)!! == 1L,
            cursor.getLong(12)!! == 1L,
            cursor.getLong(13)!! == 1L
        )
    }

    /**
     * The lambda hands the 14 values to Portfolio in cursor order. Because several adjacent slots
     * share a type, reordering the constructor would compile yet mismatch fields.
     */
    fun portfolioMapper(): (c_2) -> Portfolio = portfolioMapper {
        state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z ->
        Portfolio(state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z)
    }

    /**
     * Same column positions and decoding as portfolioMapper. A query feeding this mapper must
     * select its 14 columns in the same order.
     */
    fun <T : Any> portfolioEntryMapper(
        mapper: (
            String, Long, String, String, Boolean, Boolean, Boolean, Boolean, Long, String, Long, Boolean, Boolean,
            Boolean
        ) -> T
    ): (c_2) -> T = { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getLong(4)!! == 1L,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!! == 1L,
            cursor.getLong(7)!! == 1L,
            cursor.getLong(8)!!,
            cursor.getString(9)!!,
            cursor.getLong(10)!!,
            cursor.getLong(11)!! == 1L,
            cursor.getLong(12)!! == 1L,
            cursor.getLong(13)!! == 1L
        )
    }

    /**
     * Builds Portfolio with the same field order as portfolioMapper.
     */
    fun portfolioEntryMapper(): (c_2) -> Portfolio = portfolioEntryMapper {
        state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z ->
        Portfolio(state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z)
    }

    /**
     * Same column positions and decoding as portfolioMapper and portfolioEntryMapper. Changing the
     * layout here alone would let the three mappers diverge.
     */
    fun <T : Any> portfolioRecordMapper(
        mapper: (
            String, Long, String, String, Boolean, Boolean, Boolean, Boolean, Long, String, Long, Boolean, Boolean,
            Boolean
        ) -> T
    ): (c_2) -> T = { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getLong(4)!! == 1L,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!! == 1L,
            cursor.getLong(7)!! == 1L,
            cursor.getLong(8)!!,
            cursor.getString(9)!!,
            cursor.getLong(10)!!,
            cursor.getLong(11)!! == 1L,
            cursor.getLong(12)!! == 1L,
            cursor.getLong(13)!! == 1L
        )
    }

    /**
     * Builds Portfolio with the same field order as portfolioMapper.
     */
    fun portfolioRecordMapper(): (c_2) -> Portfolio = portfolioRecordMapper {
        state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z ->
        Portfolio(state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z)
    }

    // Money columns are stored as doubles and decoded through the column adapters.
    fun <T : Any> calcMapper(
        mapper: (
            String, Long, String, String, Boolean, Boolean, Boolean, Boolean, Long, String, Long, Boolean, Boolean,
            Boolean, String, String, String, String, String, String,
            Money, Money, Money, Money, Money, Money, Money, Money,
            Money, Money, Money, Money, Money, Money, Money, Money,
            Money, Money, Money, Money, Money, Money, Money, Money,
            Money, Money, Money, Money, Money, Money, Money, Money,
            Long, Long,
            Money, Money, Money, Money, Money, Money, Money, Money, Money, Money,
            String, Money, Money
        ) -> T
    ): (c_2) -> T = { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getLong(4)!! == 1L,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!! == 1L,
            cursor.getLong(7)!! == 1L,
            cursor.getLong(8)!!,
            cursor.getString(9)!!,
            cursor.getLong(10)!!,
            cursor.getLong(11)!! == 1L,
            cursor.getLong(12)!! == 1L,
            cursor.getLong(13)!! == 1L,
            cursor.getString(14)!!,
            cursor.getString(15)!!,
            cursor.getString(16)!!,
            cursor.getString(17)!!,
            cursor.getString(18)!!,
            cursor.getString(19)!!,
            database.calcAdapter.assetsMortgageAdapter.b(cursor.getDouble(20)!!),
            database.calcAdapter.assetsInvestmentPropertyStockAdapter.b(cursor.getDouble(21)!!),
            database.calcAdapter.assetsInvestmentPropertyFondsAdapter.b(cursor.getDouble(22)!!),
            database.calcAdapter.assetsInvestmentPropertyMixedAdapter.b(cursor.getDouble(23)!!),
            database.calcAdapter.assetsCarNewAdapter.b(cursor.getDouble(24)!!),
            database.calcAdapter.assetsCarExistingAdapter.b(cursor.getDouble(25)!!),
            database.calcAdapter.assetsCarFondsAdapter.b(cursor.getDouble(26)!!),
            database.calcAdapter.assetsAnnuitiesGrvAdapter.b(cursor.getDouble(27)!!),
            database.calcAdapter.assetsAnnuitiesRvProfileAdapter.b(cursor.getDouble(28)!!),
            database.calcAdapter.assetsAnnuitiesPpUsdAdapter.b(cursor.getDouble(29)!!),
            database.calcAdapter.assetsAnnuitiesPpEurAdapter.b(cursor.getDouble(30)!!),
            database.calcAdapter.assetsFixedAnnuitiesAvrRpAdapter.b(cursor.getDouble(31)!!),
            database.calcAdapter.assetsFixedAnnuitiesAvrDepoAdapter.b(cursor.getDouble(32)!!),
            database.calcAdapter.assetsFixedAnnuitiesAvrGlobalFondsAdapter.b(cursor.getDouble(33)!!),
            database.calcAdapter.assetsFixedAnnuitiesGrvMediumRiskAdapter.b(cursor.getDouble(34)!!),
            database.calcAdapter.assetsFixedAnnuitiesGrvHighRiskAdapter.b(cursor.getDouble(35)!!),
            database.calcAdapter.assetsFixedAnnuitiesGrvMediumOneAdapter.b(cursor.getDouble(36)!!),
            database.calcAdapter.assetsFixedAnnuitiesGrvHighOneAdapter.b(cursor.getDouble(37)!!),
            database.calcAdapter.assetsFixedAnnuitiesOffShoreGrvAdapter.b(cursor.getDouble(38)!!),
            database.calcAdapter.assetsExpensiveBoughtComfortAdapter.b(cursor.getDouble(39)!!),
            database.calcAdapter.assetsExpensiveOffShoreCheapAdapter.b(cursor.getDouble(40)!!),
            database.calcAdapter.assetsStockSimpleAdapter.b(cursor.getDouble(41)!!),
            database.calcAdapter.assetsStockPremiumAdapter.b(cursor.getDouble(42)!!),
            database.calcAdapter.assetsStockPremiumPlusAdapter.b(cursor.getDouble(43)!!),
            database.calcAdapter.assetsStockDpmAndOthersAdapter.b(cursor.getDouble(44)!!),
            database.calcAdapter.assetsStockPositionsAndOthersAdapter.b(cursor.getDouble(45)!!),
            database.calcAdapter.assetsStockDepoAndSvoAdapter.b(cursor.getDouble(46)!!),
            database.calcAdapter.assetsStockEconAdapter.b(cursor.getDouble(47)!!),
            database.calcAdapter.assetsNotifyAdapter.b(cursor.getDouble(48)!!),
            database.calcAdapter.assetsBinaryOptionAdapter.b(cursor.getDouble(49)!!),
            database.calcAdapter.assetsBayckalAdapter.b(cursor.getDouble(50)!!),
            database.calcAdapter.assetsFReturnAdapter.b(cursor.getDouble(51)!!),
            cursor.getLong(52)!!,
            cursor.getLong(53)!!,
            database.calcAdapter.liabilityLtvAdapter.b(cursor.getDouble(54)!!),
            database.calcAdapter.liabilityNotaryAdapter.b(cursor.getDouble(55)!!),
            database.calcAdapter.liabilityDepoAdapter.b(cursor.getDouble(56)!!),
            database.calcAdapter.liabilityGuaranteeOnInsuranceAdapter.b(cursor.getDouble(57)!!),
            database.calcAdapter.ownerAssetAdapter.b(cursor.getDouble(58)!!),
            database.calcAdapter.ownerLiabilityAdapter.b(cursor.getDouble(59)!!),
            database.calcAdapter.ownerRoleInsurantAdapter.b(cursor.getDouble(60)!!),
            database.calcAdapter.ownerNonStandartMoneyAdapter.b(cursor.getDouble(61)!!),
            database.calcAdapter.ownerBorrowWithOthersAdapter.b(cursor.getDouble(62)!!),
            database.calcAdapter.ownerInsurantSuperluxAdapter.b(cursor.getDouble(63)!!),
            cursor.getString(64)!!,
            database.calcAdapter.beneficiaryDeathAdapter.b(cursor.getDouble(65)!!),
            database.calcAdapter.beneficiarySurviveAdapter.b(cursor.getDouble(66)!!)
        )
    }

    /**
     * The lambda passes the 67 decoded values straight to PortfoliosCalcIn in cursor order. The
     * constructor's parameter order must match calcMapper's type list. Positions with the same
     * type, such as the many Money slots, would swap silently and never fail to compile.
     */
    fun calcMapper(): (c_2) -> PortfoliosCalcIn = calcMapper {
        state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z,
        residentCountryOfRisk, residentStateOfRisk, residentCountyOfRisk, residentCityOfRisk, liabilityCountryOfRisk,
        riskProfile, assetsMortgage, assetsInvestmentPropertyStock, assetsInvestmentPropertyFonds,
        assetsInvestmentPropertyMixed, assetsCarNew, assetsCarExisting, assetsCarFonds, assetsAnnuitiesGrv,
        assetsAnnuitiesRvProfile, assetsAnnuitiesPpUsd, assetsAnnuitiesPpEur, assetsFixedAnnuitiesAvrRp,
        assetsFixedAnnuitiesAvrDepo, assetsFixedAnnuitiesAvrGlobalFonds, assetsFixedAnnuitiesGrvMediumRisk,
        assetsFixedAnnuitiesGrvHighRisk, assetsFixedAnnuitiesGrvMediumOne, assetsFixedAnnuitiesGrvHighOne,
        assetsFixedAnnuitiesOffShoreGrv, assetsExpensiveBoughtComfort, assetsExpensiveOffShoreCheap,
        assetsStockSimple, assetsStockPremium, assetsStockPremiumPlus, assetsStockDpmAndOthers,
        assetsStockPositionsAndOthers, assetsStockDepoAndSvo, assetsStockEcon, assetsNotify, assetsBinaryOption,
        assetsBayckal, assetsFReturn, version2, ownersCount, liabilityLtv, liabilityNotary, liabilityDepo,
        liabilityGuaranteeOnInsurance, ownerAsset, ownerLiability, ownerRoleInsurant, ownerNonStandartMoney,
        ownerBorrowWithOthers, ownerInsurantSuperlux, riskLevel, beneficiaryDeath, beneficiarySurvive ->
        PortfoliosCalcIn(
            state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z,
            residentCountryOfRisk, residentStateOfRisk, residentCountyOfRisk, residentCityOfRisk, liabilityCountryOfRisk,
            riskProfile, assetsMortgage, assetsInvestmentPropertyStock, assetsInvestmentPropertyFonds,
            assetsInvestmentPropertyMixed, assetsCarNew, assetsCarExisting, assetsCarFonds, assetsAnnuitiesGrv,
            assetsAnnuitiesRvProfile, assetsAnnuitiesPpUsd, assetsAnnuitiesPpEur, assetsFixedAnnuitiesAvrRp,
            assetsFixedAnnuitiesAvrDepo, assetsFixedAnnuitiesAvrGlobalFonds, assetsFixedAnnuitiesGrvMediumRisk,
            assetsFixedAnnuitiesGrvHighRisk, assetsFixedAnnuitiesGrvMediumOne, assetsFixedAnnuitiesGrvHighOne,
            assetsFixedAnnuitiesOffShoreGrv, assetsExpensiveBoughtComfort, assetsExpensiveOffShoreCheap,
            assetsStockSimple, assetsStockPremium, assetsStockPremiumPlus, assetsStockDpmAndOthers,
            assetsStockPositionsAndOthers, assetsStockDepoAndSvo, assetsStockEcon, assetsNotify, assetsBinaryOption,
            assetsBayckal, assetsFReturn, version2, ownersCount, liabilityLtv, liabilityNotary, liabilityDepo,
            liabilityGuaranteeOnInsurance, ownerAsset, ownerLiability, ownerRoleInsurant, ownerNonStandartMoney,
            ownerBorrowWithOthers, ownerInsurantSuperlux, riskLevel, beneficiaryDeath, beneficiarySurvive
        )
    }

    /**
     * Reuses calcMapper, so the column order and the adapter applied to each column are shared
     * with PortfoliosCalcIn. A schema change to the calc query has to keep both result types in
     * step, since neither can drift on its own.
     */
    fun selectFirstCalcMapper(): (c_2) -> SelectFirstCalc = calcMapper {
        state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z,
        residentCountryOfRisk, residentStateOfRisk, residentCountyOfRisk, residentCityOfRisk, liabilityCountryOfRisk,
        riskProfile, assetsMortgage, assetsInvestmentPropertyStock, assetsInvestmentPropertyFonds,
        assetsInvestmentPropertyMixed, assetsCarNew, assetsCarExisting, assetsCarFonds, assetsAnnuitiesGrv,
        assetsAnnuitiesRvProfile, assetsAnnuitiesPpUsd, assetsAnnuitiesPpEur, assetsFixedAnnuitiesAvrRp,
        assetsFixedAnnuitiesAvrDepo, assetsFixedAnnuitiesAvrGlobalFonds, assetsFixedAnnuitiesGrvMediumRisk,
        assetsFixedAnnuitiesGrvHighRisk, assetsFixedAnnuitiesGrvMediumOne, assetsFixedAnnuitiesGrvHighOne,
        assetsFixedAnnuitiesOffShoreGrv, assetsExpensiveBoughtComfort, assetsExpensiveOffShoreCheap,
        assetsStockSimple, assetsStockPremium, assetsStockPremiumPlus, assetsStockDpmAndOthers,
        assetsStockPositionsAndOthers, assetsStockDepoAndSvo, assetsStockEcon, assetsNotify, assetsBinaryOption,
        assetsBayckal, assetsFReturn, version2, ownersCount, liabilityLtv, liabilityNotary, liabilityDepo,
        liabilityGuaranteeOnInsurance, ownerAsset, ownerLiability, ownerRoleInsurant, ownerNonStandartMoney,
        ownerBorrowWithOthers, ownerInsurantSuperlux, riskLevel, beneficiaryDeath, beneficiarySurvive ->
        SelectFirstCalc(
            state, strategy, strategyState, type, isAsset, isLiability, isCapital, isIncome, flags, name, version, x, y, z,
            residentCountryOfRisk, residentStateOfRisk, residentCountyOfRisk, residentCityOfRisk, liabilityCountryOfRisk,
            riskProfile, assetsMortgage, assetsInvestmentPropertyStock, assetsInvestmentPropertyFonds,
            assetsInvestmentPropertyMixed, assetsCarNew, assetsCarExisting, assetsCarFonds, assetsAnnuitiesGrv,
            assetsAnnuitiesRvProfile, assetsAnnuitiesPpUsd, assetsAnnuitiesPpEur, assetsFixedAnnuitiesAvrRp,
            assetsFixedAnnuitiesAvrDepo, assetsFixedAnnuitiesAvrGlobalFonds, assetsFixedAnnuitiesGrvMediumRisk,
            assetsFixedAnnuitiesGrvHighRisk, assetsFixedAnnuitiesGrvMediumOne, assetsFixedAnnuitiesGrvHighOne,
            assetsFixedAnnuitiesOffShoreGrv, assetsExpensiveBoughtComfort, assetsExpensiveOffShoreCheap,
            assetsStockSimple, assetsStockPremium, assetsStockPremiumPlus, assetsStockDpmAndOthers,
            assetsStockPositionsAndOthers, assetsStockDepoAndSvo, assetsStockEcon, assetsNotify, assetsBinaryOption,
            assetsBayckal, assetsFReturn, version2, ownersCount, liabilityLtv, liabilityNotary, liabilityDepo,
            liabilityGuaranteeOnInsurance, ownerAsset, ownerLiability, ownerRoleInsurant, ownerNonStandartMoney,
            ownerBorrowWithOthers, ownerInsurantSuperlux, riskLevel, beneficiaryDeath, beneficiarySurvive
        )
    }
}
