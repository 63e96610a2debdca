/*
 * Builds a Transaction.OrderRecordImpl from a SelectQuoteTransactionCalc row in one positional
 * constructor call. The transaction's own fields and sync fields come first, then each calc value
 * beside its Local twin, then two constant nulls, the invalid message and the year-to-date
 * realized return pair. The accounting execution uid list is the only value altered on the way: a
 * null from the row is replaced by an empty list. Every other getter's value, null or not, passes
 * through unchanged.
 */
package app.chart.options;

import java.util.List;

import app.portfolio3.SelectQuoteTransactionCalc;

import app.portfolio4.Transaction;

import java.util.Collections;

/**
 * Converts a transaction-with-calc row into the shared Transaction model.
 */
public abstract class QuoteTransactionCalcMapper {
    /**
     * Positional constructor call. Argument order must track OrderRecordImpl exactly, because many
     * neighbours share a type and a swap would compile silently.
     */
    public static final Transaction toTransaction(
            SelectQuoteTransactionCalc $this$toOptions) {
        // Holds the execution uid list, so the getter is read once for the null check and the same
        // value is reused.
        List list;
        // Unlike the quote mappers, this call has no trailing boolean, and the list ends at
        // calcRealizedYtdReturnLocal. A row whose accountingExecutionUids is null gets
        // Collections.emptyList(), which is immutable, so later code that adds to it throws
        // UnsupportedOperationException. A row holding a list passes that same list object
        // through, not a copy. The two nulls before calcInvalidMessage are fixed for every row, so
        // whatever fields they occupy are never filled from this query.
        return new Transaction.OrderRecordImpl($this$toOptions.getUid(),
                $this$toOptions.getQuoteUid(), $this$toOptions.getShares(),
                $this$toOptions.getCostPerShare(), $this$toOptions.getTransactionType(),
                $this$toOptions.getTime(), $this$toOptions.getCommissions(),
                $this$toOptions.getCommissionsUsePercentage(),
                $this$toOptions.getPurchaseExchangeRate(), $this$toOptions.getNotes(),
                $this$toOptions.getAccountingType(),
                (list = $this$toOptions.getAccountingExecutionUids()) == null
                        ? Collections.emptyList() : list,
                $this$toOptions.getServerUserId(), $this$toOptions.getServerLastUpdatedMs(),
                $this$toOptions.getCalcCurrency(), $this$toOptions.getCalcCurrencyLocal(),
                $this$toOptions.getCalcValue(), $this$toOptions.getCalcValueLocal(),
                $this$toOptions.getCalcSoldValue(), $this$toOptions.getCalcSoldValueLocal(),
                $this$toOptions.getCalcCostBasis(), $this$toOptions.getCalcCostBasisLocal(),
                $this$toOptions.getCalcSoldCostBasis(), $this$toOptions.getCalcSoldCostBasisLocal(),
                $this$toOptions.getCalcCommissions(), $this$toOptions.getCalcCommissionsLocal(),
                $this$toOptions.getCalcSellCommissions(), $this$toOptions.getCalcSellCommissionsLocal(),
                $this$toOptions.getCalcCostBasisWithoutCommissions(),
                $this$toOptions.getCalcCostBasisWithoutCommissionsLocal(),
                $this$toOptions.getCalcDailyChange(), $this$toOptions.getCalcDailyChangeLocal(),
                $this$toOptions.getCalcDailyChangePercent(),
                $this$toOptions.getCalcDailyChangePercentLocal(),
                $this$toOptions.getCalcTotalChange(), $this$toOptions.getCalcTotalChangeLocal(),
                $this$toOptions.getCalcTotalChangePercent(),
                $this$toOptions.getCalcTotalChangePercentLocal(),
                $this$toOptions.getCalcRealizedReturn(), $this$toOptions.getCalcRealizedReturnLocal(),
                $this$toOptions.getCalcRealizedReturnPercent(),
                $this$toOptions.getCalcRealizedReturnPercentLocal(),
                $this$toOptions.getCalcOverallReturn(), $this$toOptions.getCalcOverallReturnLocal(),
                $this$toOptions.getCalcOverallReturnPercent(),
                $this$toOptions.getCalcOverallReturnPercentLocal(),
                $this$toOptions.getCalcDividends(), $this$toOptions.getCalcDividendsLocal(),
                $this$toOptions.getCalcNumCurrencies(), $this$toOptions.getCalcNumTransactions(),
                $this$toOptions.getCalcSharesOwned(), $this$toOptions.getCalcSharesBought(),
                $this$toOptions.getCalcCostPerShare(), $this$toOptions.getCalcCostPerShareLocal(),
                $this$toOptions.getCalcTempValue(), $this$toOptions.getCalcTempValueLocal(),
                $this$toOptions.getCalcTempCostBasis(), $this$toOptions.getCalcTempCostBasisLocal(),
                $this$toOptions.getCalcTempAdjustedCostBasis(),
                $this$toOptions.getCalcTempAdjustedCostBasisLocal(), null, null,
                $this$toOptions.getCalcInvalidMessage(), $this$toOptions.getCalcRealizedYtdReturn(),
                $this$toOptions.getCalcRealizedYtdReturnLocal());
    }
}
