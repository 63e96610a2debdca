/*
 * Converts a SharedSummaryPDFRequest into the SummaryPDFRequest message that
 * PdfExportService.exportPdf takes. buildRequest first copies the user uid and the meta fields,
 * taking language and country from the device's default Locale. It then fills one Data builder
 * with allocation slices, historical points and holdings, sets the date, the threshold and a
 * Summary built field by field, and builds the whole request. No state is kept between calls, and
 * each call reads Locale.getDefault afresh.
 */
package app.msp.export;

import app.msp.models.exporter.v1.SummaryPDFRequest;
import app.msp.models.shared.Color;
import com.google.protobuf.Timestamp;

import app.portfolio2.SharedSummaryPDFRequest;
import app.portfolio2.SharedSummaryPDFRequestAllocationSlice;
import app.portfolio2.HistoricalPoint;
import app.portfolio2.SharedSummaryPDFRequestHolding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public abstract class SummaryPdfRequests {

    public static final SummaryPDFRequest buildRequest(SharedSummaryPDFRequest sharedSummaryPDFRequest) {
        // Language and country come from the default Locale, not from the shared meta; for en_US
        // these are "en" and "US".
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Start of year, currency, precision and time-and-zone are copied from the shared meta
        // unchanged, and the meta is built and set before any data.
        SummaryPDFRequest.Builder requestBuilder = SummaryPDFRequest.newBuilder().setUserUid(sharedSummaryPDFRequest.getUserUid()).setMeta((SummaryPDFRequest.Meta) SummaryPDFRequest.Meta.newBuilder().setLanguage(language).setStartOfYear(sharedSummaryPDFRequest.getMeta().getStartOfYear()).setCurrency(sharedSummaryPDFRequest.getMeta().getCurrency()).setCountry(country).setPrecision(sharedSummaryPDFRequest.getMeta().getPrecision()).setTimeAndTz(sharedSummaryPDFRequest.getMeta().getTimeAndTz()).build());
        // One mutable Data builder collects all repeated fields, and each add call appends, so the
        // output order follows each input list's iteration order.
        SummaryPDFRequest.Data.Builder dataBuilder = SummaryPDFRequest.Data.newBuilder();
        Iterable allocationSlices = sharedSummaryPDFRequest.getAllocationSlices();
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(allocationSlices, 10));
        Iterator iterator = allocationSlices.iterator();
        while (iterator.hasNext()) {
            // Each slice keeps its ticker, percent and raw percent, and its color is rebuilt as a
            // shared Color message from its red, green and blue parts.
            SharedSummaryPDFRequestAllocationSlice allocationSlice = (SharedSummaryPDFRequestAllocationSlice) iterator.next();
            collection.add(dataBuilder.addAllocationSlices((SummaryPDFRequest.Data.AllocationPizzaSlice) SummaryPDFRequest.Data.AllocationPizzaSlice.newBuilder().setTicker(allocationSlice.getTicker()).setPercent(allocationSlice.getPercent()).setPercentRaw(allocationSlice.getPercentRaw()).setColor(Color.newBuilder().setRed(allocationSlice.getColor().getRed()).setGreen(allocationSlice.getColor().getGreen()).setBlue(allocationSlice.getColor().getBlue()).build()).build()));
        }
        Iterator historicalPointIterator = sharedSummaryPDFRequest.getHistoricalPoints().iterator();
        while (historicalPointIterator.hasNext()) {
            HistoricalPoint sharedSummaryPDFRequestHistoricalPoint = (HistoricalPoint) historicalPointIterator.next();
            // The epoch seconds become a Timestamp with only seconds set, so nanos stay at the
            // protobuf default of zero; for example, 90 seconds gives seconds 90 and nanos 0.
            dataBuilder.addHistoricalPoints((SummaryPDFRequest.Data.PortfolioHistoricalPoint) SummaryPDFRequest.Data.PortfolioHistoricalPoint.newBuilder().setTime(Timestamp.newBuilder().setSeconds(sharedSummaryPDFRequestHistoricalPoint.getSecondsSinceEpoch()).build()).setValue(sharedSummaryPDFRequestHistoricalPoint.getValue()).setAllTimeChange(sharedSummaryPDFRequestHistoricalPoint.getAllTimeChange()).build());
        }
        Iterator holdingIterator = sharedSummaryPDFRequest.getHoldings().iterator();
        while (holdingIterator.hasNext()) {
            SharedSummaryPDFRequestHolding sharedSummaryPDFRequestHolding = (SharedSummaryPDFRequestHolding) holdingIterator.next();
            // Every holding field is copied one to one; the shared getters spelled getAllTimePL
            // and getAllTimePLPercent feed setAllTimePl and setAllTimePlPercent.
            dataBuilder.addHoldings((SummaryPDFRequest.Data.Holding) SummaryPDFRequest.Data.Holding.newBuilder().setTicker(sharedSummaryPDFRequestHolding.getTicker()).setName(sharedSummaryPDFRequestHolding.getName()).setUnrealized(sharedSummaryPDFRequestHolding.getUnrealized()).setSharesAndPrice(sharedSummaryPDFRequestHolding.getSharesAndPrice()).setUnrealizedChange(sharedSummaryPDFRequestHolding.getUnrealizedChange()).setUnrealizedChangePercent(sharedSummaryPDFRequestHolding.getUnrealizedChangePercent()).setRealized(sharedSummaryPDFRequestHolding.getRealized()).setRealizedPercent(sharedSummaryPDFRequestHolding.getRealizedPercent()).setDividends(sharedSummaryPDFRequestHolding.getDividends()).setAllTimePl(sharedSummaryPDFRequestHolding.getAllTimePL()).setAllTimePlPercent(sharedSummaryPDFRequestHolding.getAllTimePLPercent()).build());
        }
        dataBuilder.setDate(sharedSummaryPDFRequest.getDate());
        // The summary is built in its own builder and attached to Data only at the end, once every
        // field has been set.
        SummaryPDFRequest.Data.Summary.Builder summaryBuilder = SummaryPDFRequest.Data.Summary.newBuilder();
        // The shared getter named getAnnualized feeds setAnnualizedXirr; the remaining fields map
        // by matching names.
        summaryBuilder.setAnnualizedXirr(sharedSummaryPDFRequest.getSummary().getAnnualized());
        summaryBuilder.setUnannualizedXirr(sharedSummaryPDFRequest.getSummary().getUnannualizedXIRR());
        summaryBuilder.setUnannualized2Y(sharedSummaryPDFRequest.getSummary().getUnannualized2Y());
        summaryBuilder.setUnannualized5Y(sharedSummaryPDFRequest.getSummary().getUnannualized5Y());
        summaryBuilder.setUnannualized10Y(sharedSummaryPDFRequest.getSummary().getUnannualized10Y());
        summaryBuilder.setAllTimeChange(sharedSummaryPDFRequest.getSummary().getAllTimeChange());
        summaryBuilder.setAllTimeChangePercent(sharedSummaryPDFRequest.getSummary().getAllTimeChangePercent());
        summaryBuilder.setAllTimeValue(sharedSummaryPDFRequest.getSummary().getAllTimeValue());
        summaryBuilder.setAllTimeCostBasis(sharedSummaryPDFRequest.getSummary().getAllTimeCostBasis());
        summaryBuilder.setDividends(sharedSummaryPDFRequest.getSummary().getDividends());
        summaryBuilder.setCommissions(sharedSummaryPDFRequest.getSummary().getCommissions());
        summaryBuilder.setUnrealizedValue(sharedSummaryPDFRequest.getSummary().getUnrealizedValue());
        summaryBuilder.setUnrealizedChange(sharedSummaryPDFRequest.getSummary().getUnrealizedChange());
        summaryBuilder.setUnrealizedChangePercent(sharedSummaryPDFRequest.getSummary().getUnrealizedChangePercent());
        summaryBuilder.setUnrealizedCostBasis(sharedSummaryPDFRequest.getSummary().getUnrealizedCostBasis());
        summaryBuilder.setRealizedValue(sharedSummaryPDFRequest.getSummary().getRealizedValue());
        summaryBuilder.setRealizedCostBasis(sharedSummaryPDFRequest.getSummary().getRealizedCostBasis());
        summaryBuilder.setRealizedChange(sharedSummaryPDFRequest.getSummary().getRealizedChange());
        summaryBuilder.setRealizedChangePercent(sharedSummaryPDFRequest.getSummary().getRealizedChangePercent());
        // Shared getters spelled YTD feed setters spelled Ytd, and the values pass through
        // unchanged.
        summaryBuilder.setRealizedYtdChange(sharedSummaryPDFRequest.getSummary().getRealizedYTDChange());
        summaryBuilder.setRealizedYtdChangePercent(sharedSummaryPDFRequest.getSummary().getRealizedYTDChangePercent());
        // The others threshold is copied as given; no grouping of slices happens in this method.
        dataBuilder.setAllocationOthersThreshold(sharedSummaryPDFRequest.getAllocationOthersThreshold());
        dataBuilder.setSummary((SummaryPDFRequest.Data.Summary) summaryBuilder.build());
        // setData receives an already built Data message, so the request holds the slices, points,
        // holdings and summary gathered above.
        SummaryPDFRequest request = (SummaryPDFRequest) requestBuilder.setData((SummaryPDFRequest.Data) dataBuilder.build()).build();
        return request;
    }
}
