/*
 * Writes one holding row's calculated values through HoldingCalculationsSql.updateCalculations,
 * tagged with a section name. writeRow passes every value positionally, and writeOverviewRow is
 * the shorthand for the overview section.
 */
package app.quoteform;

import app.portfolio3.HoldingCalculationsSql;
import app.portfolio4.EditableTransaction;

public abstract class OverviewRowWriter {

    /**
     * Arguments are matched by position, so their order here must follow the parameter order of
     * updateCalculations exactly; swapping two Money getters still compiles but sends each value
     * to the other's slot. The section name is always the last argument.
     */
    public static final void writeRow(
        HoldingCalculationsSql sink,
        String section,
        EditableTransaction row) {

        sink.updateCalculations(
            row.getExternalId(),
            row.getSymbol2(),
            row.getPrincipal(),
            row.getCommission(),
            row.getExchangeRate(),
            row.getOpenPrice(),
            row.getExchangeFee(),
            row.getQuantity(),
            row.getCreditAmount(),
            row.getLastPrice(),
            row.getNetTotal(),
            row.getGrossTotal(),
            row.getUnitPrice(),
            row.getAverageBalance(),
            row.getDebitAmount(),
            row.getClosePrice(),
            row.getPricePerShare(),
            row.getTotalCost(),
            row.getFxRate(),
            row.getAverageCost(),
            row.getFees(),
            row.getPriceChange(),
            row.getAccruedInterest(),
            row.getWithholdingTax(),
            row.getTaxAmount(),
            row.getCostBasis(),
            row.getTransferAmount(),
            row.getMarketValue(),
            row.getDividendAmount(),
            row.getProceeds(),
            row.getRealizedGain(),
            row.getTotalCommissions(),
            row.getOpeningBalance(),
            row.getAdjustedPrice(),
            row.getSortOrder(),
            row.getUpdatedAt(),
            row.getNetAmount(),
            row.getLowPrice(),
            row.getUnrealizedGain(),
            row.getCostPerShare(),
            row.getMarketPrice(),
            row.getCashBalance(),
            row.getRunningBalance(),
            row.getHighPrice(),
            row.getHoldingsValue(),
            row.getBasisAdjustment(),
            row.getNote(),
            row.getSettlementAmount(),
            row.getTotalReturn(),
            section);
    }

    /**
     * Passes the literal section name overview; any other section must go through writeRow
     * directly.
     */
    public static final void writeOverviewRow(HoldingCalculationsSql sink, EditableTransaction row) {
        writeRow(sink, "overview", row);
    }
}
