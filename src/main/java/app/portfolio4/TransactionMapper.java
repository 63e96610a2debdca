/*
 * Converts a HoldingCalculations result into a CalcContainerImpl by reading each of its values and
 * passing them straight to one constructor.
 */
package app.portfolio4;

import app.portfolio3.HoldingCalculations;

public abstract class TransactionMapper {
   public static final CalcContainerImpl toTransactionModel(HoldingCalculations calculations) {
      // The fifty-one arguments are positional and mostly come in base-then-local pairs such as
      // value and valueLocal, so adding or reordering a field means matching the CalcContainerImpl
      // parameter order exactly. Positions 47 and 48 get null, between the temporary adjusted cost
      // basis pair and the invalid message. The counts numCurrencies and numTransactions, and
      // sharesOwned and sharesBought, sit between the dividends pair and the cost-per-share pair.
      return new CalcContainerImpl(calculations.getCalcCurrency(), calculations.getCalcCurrencyLocal(), calculations.getValue(), calculations.getValueLocal(), calculations.getSoldValue(), calculations.getSoldValueLocal(), calculations.getCostBasis(), calculations.getCostBasisLocal(), calculations.getSoldCostBasis(), calculations.getSoldCostBasisLocal(), calculations.getCommissions(), calculations.getCommissionsLocal(), calculations.getSellCommissions(), calculations.getSellCommissionsLocal(), calculations.getCostBasisWithoutCommissions(), calculations.getCostBasisWithoutCommissionsLocal(), calculations.getDailyChange(), calculations.getDailyChangeLocal(), calculations.getDailyChangePercent(), calculations.getDailyChangePercentLocal(), calculations.getTotalChange(), calculations.getTotalChangeLocal(), calculations.getTotalChangePercent(), calculations.getTotalChangePercentLocal(), calculations.getRealizedReturn(), calculations.getRealizedReturnLocal(), calculations.getRealizedReturnPercent(), calculations.getRealizedReturnPercentLocal(), calculations.getOverallReturn(), calculations.getOverallReturnLocal(), calculations.getOverallReturnPercent(), calculations.getOverallReturnPercentLocal(), calculations.getDividends(), calculations.getDividendsLocal(), calculations.getNumCurrencies(), calculations.getNumTransactions(), calculations.getSharesOwned(), calculations.getSharesBought(), calculations.getCostPerShare(), calculations.getCostPerShareLocal(), calculations.getTempValue(), calculations.getTempValueLocal(), calculations.getTempCostBasis(), calculations.getTempCostBasisLocal(), calculations.getTempAdjustedCostBasis(), calculations.getTempAdjustedCostBasisLocal(), null, null, calculations.getInvalidMessage(), calculations.getRealizedYtdReturn(), calculations.getRealizedYtdReturnLocal());
   }
}
