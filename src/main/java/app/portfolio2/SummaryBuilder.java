/*
 * Builds one summary CalcRow per holding date, walking the dates in ascending order. Six maps
 * keyed by row uid keep the latest figures seen for each uid and carry them across dates. After
 * each date, the figures for the given transaction ids are summed onto fresh starting Money values
 * and stored with the symbol, date and title.
 */
package app.portfolio2;

import app.di.Money;
import app.portfolio3.CalcRow;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public abstract class SummaryBuilder {
    public static final List buildSummaries(Map holdingsForDates, List transactions, String symbol, String title) {

        ArrayList summaries = new ArrayList();
        HashMap totalValue = new HashMap();
        HashMap totalCost = new HashMap();
        HashMap totalDayValueChange = new HashMap();
        HashMap totalDayPercentChange = new HashMap();
        HashMap totalPositionValueChange = new HashMap();
        HashMap totalPositionPercentChange = new HashMap();
        
        // Sort holding dates
        List sortedDatesList = CollectionsKt.sorted(holdingsForDates.keySet());

        for (Object obj : sortedDatesList) {
            long holdingDate = ((Number) obj).longValue();

            // The lookup boxes the date to Long, so rows are found only under Long keys. A date
            // whose rows are null still gets a summary built from the carried-over figures.
            ArrayList calcRows = (ArrayList) holdingsForDates.get(holdingDate);
            if (null != calcRows) {
                Iterator iterator = calcRows.iterator();
                while (iterator.hasNext()) {
                    CalcRow calcRow = (CalcRow)iterator.next();

                        // The maps are never cleared. A uid repeated within one date keeps its
                        // last row's figures, and a uid absent on a later date still contributes
                        // its earlier figures.
                        totalValue.put(calcRow.getUid(), calcRow.getCalcCostBasis());
                        totalCost.put(calcRow.getUid(), calcRow.getCalcCostBasisLocal());
                        totalDayValueChange.put(calcRow.getUid(), calcRow.getCalcValue());
                        totalDayPercentChange.put(calcRow.getUid(), calcRow.getCalcValueLocal());
                        totalPositionValueChange.put(calcRow.getUid(), calcRow.getCalcOverallReturn());
                        totalPositionPercentChange.put(calcRow.getUid(), calcRow.getCalcOverallReturnLocal());

                }
            }
            // Each date starts from new totals; add2's result is reassigned below.
            Money totalA = Money.Companion.million();
            Money totalB = Money.Companion.million();
            Money totalC = Money.Companion.million();
            Money totalD = Money.Companion.million();
            Money totalE = Money.Companion.million();
            Money totalF = Money.Companion.million();

            Iterator transactionIterator = transactions.iterator();
            while (transactionIterator.hasNext()) {
                // Ids with no entry in a map add nothing to that total. An id listed twice adds
                // its figures twice.
                String transactionId = (String) transactionIterator.next();

                Money value = (Money) totalValue.get(transactionId);
                if (null != value) {
                    totalA = totalA.add2(value);
                }
                Money cost = (Money) totalCost.get(transactionId);
                if (null != cost) {
                    totalB = totalB.add2(cost);
                }
                Money dayValueChange = (Money) totalDayValueChange.get(transactionId);
                if (null != dayValueChange) {
                    totalC = totalC.add2(dayValueChange);
                }
                Money dayPercentChange = (Money) totalDayPercentChange.get(transactionId);

                if (null != dayPercentChange) {
                    totalD = totalD.add2(dayPercentChange);
                }
                Money positionValueChange = (Money) totalPositionValueChange.get(transactionId);

                if (null != positionValueChange) {
                    totalE = totalE.add2(positionValueChange);
                }
                Money positionPercentChange = (Money) totalPositionPercentChange.get(transactionId);

                if (null != positionPercentChange) {
                    totalF = totalF.add2(positionPercentChange);
                }
            }


            // The fourth argument is null. Totals C to F fill positions five to eight, and A and B
            // come last.
            final CalcRow calcRow = new CalcRow(
                    symbol,
                    holdingDate,
                    title,
                    null,
                    totalC,  // dayValueChange
                    totalD,  // dayPercentChange
                    totalE,  // positionValueChange
                    totalF,  // positionPercentChange
                    totalA,  // value
                    totalB  // cost
            );

            summaries.add(calcRow);
        }

        return summaries;
    }
}
