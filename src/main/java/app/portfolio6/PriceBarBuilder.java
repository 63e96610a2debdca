/*
 * Builds a time-ordered list of price bars (time, open, high, low, close, volume) for a chart,
 * along with the lowest and highest close, an optional previous close and chart events. A builder
 * is filled in one of two ways. The row constructor turns portfolio calculation rows into flat
 * one-value bars. Otherwise it is built around a chart request, and addYahooBars or
 * addCoinGeckoBars parse a remote response into a newest-first history list. They hand that list
 * to mergeHistory, which mixes in stored custom prices and inserts everything through addBar and
 * insertSorted, so bars always stay in ascending dateMs order. toChartData, getTimestamps,
 * getVolumes and the getters then read that shared state.
 */
package app.portfolio6;

import app.chart.RefreshChartRequest;
import app.chart.RefreshFullChartRequest;
import app.data.chart.EventMapper;
import app.time.AppConstants;
import app.time.DateTimeValue;
import app.time.TimeComparator;
import app.di.AdTypeResolverKt;
import app.di.FeatureFlag;
import app.di.Money;
import app.di.MoneyFormat;
import app.di.RemoteConfig;
import app.portfolio.HistoryQueries;
import app.portfolio.MarketDataSource;
import app.portfolio.lots.QuoteUtilsKt;
import app.portfolio3.CalcRow;
import app.portfolio3.QuoteCustomPrice;
import app.portfolio4.Quote;
import app.support.DateFormatter;
import app.support.FloatUtils;
import app.support.StringUtilsKt;
import co.calderen.shared.data.local.models.PriceBar;
import co.calderen.shared.data.remote.CoinGeckoHistoricalRangeResponse;
import co.calderen.shared.data.remote.response.MspConfigResponse;
import co.calderen.shared.data.remote.response.YMQueryChart;
import co.calderen.shared.data.remote.response.YMQueryChartResponse;
import co.calderen.shared.data.remote.response.YMQueryChartResult;
import co.calderen.shared.data.remote.response.YMQueryChartResultIndicators;
import co.calderen.shared.data.remote.response.YMQueryChartResultIndicatorsQuote;
import co.calderen.shared.data.remote.response.YMQueryChartResultMeta;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PriceBarBuilder {

    /**
     * Request that supplies range and interval; altSource, when non-null, takes precedence over it
     * in getRequestInterval and getChartInterval.
     */
    private RefreshChartRequest source;
    private RefreshFullChartRequest altSource;
    /**
     * Kept in ascending dateMs order by insertSorted; toChartData, getTimestamps and getVolumes
     * all emit values in this order.
     */
    private ArrayList<PriceBar> bars = new ArrayList<>();
    /**
     * Filled only by mergeHistory, from the new events it is given.
     */
    private List<ChartRange> events = new ArrayList<>();
    /**
     * Set only by mergeHistory for the ONE_DAY range; stays null for every other range.
     */
    private Float previousClose;
    /**
     * The extremes start at the infinities so that the first close added through addBar replaces
     * both; they track closes only, not highs or lows.
     */
    private float minPrice = Float.POSITIVE_INFINITY;
    private float maxPrice = Float.NEGATIVE_INFINITY;

    /**
     * Builds one flat bar per row, using that row's day as its time; the request fields stay null,
     * so getRequestInterval and getChartInterval throw IllegalArgumentException on a builder made
     * here.
     */
    public PriceBarBuilder(List<CalcRow> rows, PortfolioValueType portfolioValueType, boolean isUnrealized) {
        for (CalcRow row : rows) {
            Money money;
            // A true flag selects the Local variants of the calculated values; otherwise the plain
            // variants are used, with the same four-way choice in each branch.
            if (isUnrealized) {
                switch (portfolioValueType) {
                    case Unrealized:
                        money = row.getCalcValueLocal();
                        break;
                    case CostBasis:
                        money = row.getCalcCostBasisLocal();
                        break;
                    case AllTimeChange:
                        money = row.getCalcOverallReturnLocal();
                        break;
                    case ValueChangePercent:
                        money = MoneyFormat.ratioAsPercent(row.getCalcOverallReturnLocal(), row.getCalcCostBasisLocal(), 4);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } else {
                switch (portfolioValueType) {
                    case Unrealized:
                        money = row.getCalcValue();
                        break;
                    case CostBasis:
                        money = row.getCalcCostBasis();
                        break;
                    case AllTimeChange:
                        money = row.getCalcOverallReturn();
                        break;
                    case ValueChangePercent:
                        money = MoneyFormat.ratioAsPercent(row.getCalcOverallReturn(), row.getCalcCostBasis(), 4);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            // Values that convert to NaN or infinity are dropped, so a row can produce no bar at
            // all.
            float price = money.toFloat();
            if (!Float.isNaN(price) && !Float.isInfinite(price)) {
                // The value fills open, high, low and close, with volume 0; insertSorted is called
                // directly, so minPrice and maxPrice stay at their infinite starting values for
                // this constructor.
                insertSorted(new PriceBar(DateFormatter.fromDayIndex((int) row.getDaysSinceEpoch()), Float.valueOf(price), Float.valueOf(price), Float.valueOf(price), price, Float.valueOf(0.0f)));
            }
        }
    }

    public PriceBarBuilder(RefreshChartRequest source) {
        this.source = source;
    }

    public PriceBarBuilder(RefreshFullChartRequest source) {
        this.altSource = source;
    }

    /**
     * Returns one dateMs per bar, in the same ascending order and count as getBars.
     */
    public final List<Long> getTimestamps() {
        ArrayList<Long> timestamps = new ArrayList<>();
        for (PriceBar priceBar : this.bars) {
            timestamps.add(Long.valueOf(priceBar.getDateMs()));
        }
        return timestamps;
    }

    public final RefreshFullChartRequest getAltSource() {
        return this.altSource;
    }

    /**
     * Resolution order: altSource's interval, then source's interval, then the default request
     * interval of whichever request's range was read. With neither request set, it throws
     * IllegalArgumentException.
     */
    public final ChartInterval getRequestInterval() {
        RefreshChartRequest refreshChartRequest = this.source;
        RefreshFullChartRequest refreshFullChartRequest = this.altSource;
        ChartInterval interval;
        ChartRange range;
        // Once altSource is set, source is never consulted here, even if altSource has no
        // interval.
        if (refreshFullChartRequest != null) {
            interval = refreshFullChartRequest.getInterval();
            if (interval != null) {
                return interval;
            }
            range = refreshFullChartRequest.getRange();
        } else {
            if (refreshChartRequest == null) {
                throw new IllegalArgumentException();
            }
            interval = refreshChartRequest.getInterval();
            if (interval != null) {
                return interval;
            }
            range = refreshChartRequest.getRange();
        }
        return range.getDefaultRequestInterval();
    }

    /**
     * Returns the builder's own list, so a caller that changes it must keep the ascending dateMs
     * order that insertSorted relies on.
     */
    public final ArrayList<PriceBar> getBars() {
        return this.bars;
    }

    public final float getMaxPrice() {
        return this.maxPrice;
    }

    public final float getMinPrice() {
        return this.minPrice;
    }

    /**
     * Produces five parallel lists, one entry per bar, with gaps filled from the close. With
     * logScale each value becomes ln(value + 1). For example, a close of 9 becomes about 2.303,
     * and an open of 0 becomes 0, which then falls back to the close.
     */
    public final ChartData toChartData(boolean logScale) {
        ArrayList<Long> timestamps = new ArrayList<>();
        ArrayList<Float> opens = new ArrayList<>();
        ArrayList<Float> highs = new ArrayList<>();
        ArrayList<Float> lows = new ArrayList<>();
        ArrayList<Float> closes = new ArrayList<>();
        for (PriceBar priceBar : this.bars) {
            long timestamp = priceBar.component1();
            Float open = priceBar.component2();
            Float high = priceBar.component3();
            Float low = priceBar.component4();
            float close = priceBar.component5();
            // The close is transformed first because open, high and low fall back to the
            // transformed close.
            if (logScale) {
                close = (float) Math.log(close + 1);
            }
            // Missing or non-positive values fall back to the close (and open for high/low).
            float chartOpen;
            if (open != null) {
                chartOpen = open;
                if (logScale) {
                    chartOpen = (float) Math.log(chartOpen + 1);
                }
                // Written as a negated comparison so that a NaN, for which every comparison is
                // false, also falls back to the close.
                if (!(chartOpen > 0.0f)) {
                    chartOpen = close;
                }
            } else {
                chartOpen = close;
            }
            float chartHigh;
            if (high != null) {
                chartHigh = high;
                if (logScale) {
                    chartHigh = (float) Math.log(chartHigh + 1);
                }
                if (!(chartHigh > 0.0f)) {
                    // The fallback uses the already-resolved open, so a bar with only a close of 5
                    // gets open, high and low all equal to 5.
                    chartHigh = Math.max(close, chartOpen);
                }
            } else {
                chartHigh = Math.max(close, chartOpen);
            }
            float chartLow;
            if (low != null) {
                chartLow = low;
                if (logScale) {
                    chartLow = (float) Math.log(chartLow + 1);
                }
                if (!(chartLow > 0.0f)) {
                    chartLow = Math.min(close, chartOpen);
                }
            } else {
                chartLow = Math.min(close, chartOpen);
            }
            // All five lists get exactly one entry per bar, which keeps their indexes aligned with
            // each other and with getTimestamps.
            timestamps.add(Long.valueOf(timestamp));
            closes.add(Float.valueOf(close));
            opens.add(Float.valueOf(chartOpen));
            lows.add(Float.valueOf(chartLow));
            highs.add(Float.valueOf(chartHigh));
        }
        return new ChartData(timestamps, opens, highs, lows, closes);
    }

    public final Float getPreviousClose() {
        return this.previousClose;
    }

    /**
     * Returns the request's ChartRange, preferring altSource over source; with neither set it
     * throws IllegalArgumentException.
     */
    public final ChartRange getChartInterval() {
        ChartRange range;
        RefreshFullChartRequest refreshFullChartRequest = this.altSource;
        if (refreshFullChartRequest != null) {
            range = refreshFullChartRequest.getRange();
        } else {
            RefreshChartRequest refreshChartRequest = this.source;
            if (refreshChartRequest == null) {
                throw new IllegalArgumentException();
            }
            range = refreshChartRequest.getRange();
        }
        return range;
    }

    public final RefreshChartRequest getSource() {
        return this.source;
    }

    public final List<ChartRange> getEvents() {
        return this.events;
    }

    /**
     * A missing volume becomes 0, so the result always has one entry per bar.
     */
    public final List<Float> getVolumes() {
        ArrayList<Float> volumes = new ArrayList<>();
        for (PriceBar priceBar : this.bars) {
            volumes.add(priceBar.getVolume() != null ? priceBar.getVolume() : Float.valueOf(0.0f));
        }
        return volumes;
    }

    /**
     * Linear scan for the first bar whose dateMs is not earlier than the new one. With bars at 10,
     * 20 and 30, a new bar at 20 stops at index 1 and is placed before the existing 20, so equal
     * timestamps are both kept, newest insertion first.
     */
    private final void insertSorted(PriceBar priceBar) {
        int i = 0;
        if (this.bars.size() > 0) {
            while (i < this.bars.size() && this.bars.get(i).getDateMs() < priceBar.getDateMs()) {
                i++;
            }
        }
        // Inserting at the scan position keeps the list ascending; on an empty list or a newest
        // bar, i ends at size and the bar is appended.
        this.bars.add(i, priceBar);
    }

    /**
     * A set altSource still wins over this value in the range and interval getters.
     */
    public final void setSource(RefreshChartRequest refreshChartRequest) {
        this.source = refreshChartRequest;
    }

    // Only bars older than the given bar (if any) are added.
    private final void addBar(long timestamp, Float open, Float high, Float low, float close, Float volume, PriceBar priceBar) {
        PriceBar newBar = new PriceBar(timestamp, open, high, low, close, volume);
        // The cutoff compares against the given bar's dateMs, so a bar at the same time as the
        // cutoff is also rejected and leaves minPrice and maxPrice untouched.
        if (priceBar == null || newBar.getDateMs() < priceBar.getDateMs()) {
            insertSorted(newBar);
            // Only accepted bars move the extremes, and only by their close; a bar with close 7
            // and high 9 raises maxPrice to at most 7.
            if (close > this.maxPrice) {
                this.maxPrice = close;
            }
            if (close < this.minPrice) {
                this.minPrice = close;
            }
        }
    }

    /**
     * Walks the custom prices from index i down to 0, each becoming a flat bar with no volume. It
     * relies on the list being in ascending time order, so the first entry older than startTime
     * ends the walk for all earlier ones. A negative i adds nothing.
     */
    private final void addOlderBars(PriceBar priceBar, int i, List<QuoteCustomPrice> list, long startTime) {
        while (i >= 0) {
            long epochMs = AppConstants.toEpochMs(list.get(i).getTimestamp());
            if (epochMs < startTime) {
                return;
            }
            float price = list.get(i).getPrice().toFloat();
            // The cutoff bar is passed on, so custom prices at or after it are dropped by addBar.
            addBar(epochMs, Float.valueOf(price), Float.valueOf(price), Float.valueOf(price), price, null, priceBar);
            i--;
        }
    }

    /**
     * Parses the first chart result of the response into a newest-first history, with per-point
     * filtering and scaling, then always calls mergeHistory. It does so even when nothing was
     * parsed, in which case only custom prices are added.
     */
    public final void addYahooBars(MspConfigResponse mspConfigResponse, MarketDataSource marketDataSource, Quote quote2, ChartRange chartRange, RemoteConfig remoteConfig, YMQueryChartResponse yMQueryChartResponse, PriceBar priceBar, long startTime) {
        ArrayList<PriceBar> history = new ArrayList<>();
        boolean suffixAllowed = false;
        YMQueryChart chart;
        List<YMQueryChartResult> results;
        YMQueryChartResult result;
        // Each nested step is null-checked and only the first result is used; any missing level
        // leaves result null, and parsing is skipped.
        if (yMQueryChartResponse != null && (chart = yMQueryChartResponse.getChart()) != null && (results = chart.getResult()) != null) {
            result = CollectionsKt.getOrNull(results, 0);
        } else {
            result = null;
        }
        List<Long> timestamps;
        if (result != null) {
            timestamps = result.getTimestamp();
        } else {
            timestamps = null;
        }
        YMQueryChartResultIndicators indicators;
        List<YMQueryChartResultIndicatorsQuote> quotes;
        YMQueryChartResultIndicatorsQuote quote;
        if (result != null && (indicators = result.getIndicators()) != null && (quotes = indicators.getQuote()) != null) {
            quote = CollectionsKt.getOrNull(quotes, 0);
        } else {
            quote = null;
        }
        YMQueryChartResultMeta meta;
        Float chartPreviousClose;
        if (result != null && (meta = result.getMeta()) != null) {
            chartPreviousClose = meta.getPreviousClose();
        } else {
            chartPreviousClose = null;
        }
        // Previous close from the meta is still passed to mergeHistory even when the quote or
        // timestamps are missing.
        if (quote != null && timestamps != null) {
            List<Float> closes = quote.getClose();
            List<Float> volumes = quote.getVolume();
            List<Float> lows = quote.getLow();
            List<Float> opens = quote.getOpen();
            List<Float> highs = quote.getHigh();
            // All five series must be present and closes must match the timestamps in length.
            // Volume, high, low and open may be shorter, in which case the missing indexes below
            // read as null.
            if (closes != null && opens != null && highs != null && lows != null && volumes != null
                    && timestamps.size() == closes.size()) {
                // Pence rescaling applies when the quote's currency is supported or when the
                // symbol's text after its last dot is listed among the config's unit conversions;
                // a null set leaves suffixAllowed false.
                boolean supportedCurrency = QuoteUtilsKt.isSupportedCurrency(quote2, mspConfigResponse);
                String suffix = StringUtilsKt.substringAfterLastDot(quote2.getSymbol());
                Set<String> allowedSymbols = mspConfigResponse.getUnitConverts();
                if (allowedSymbols != null) {
                    suffixAllowed = allowedSymbols.contains(suffix);
                }
                // Iterating from the last index down produces history newest first, which is the
                // order mergeHistory requires.
                for (int i = timestamps.size() - 1; -1 < i; i--) {
                    Long time = timestamps.get(i);
                    Float close = closes.get(i);
                    // Points with no time, no close or an invalid close are skipped outright and
                    // never become a reference for later points.
                    if (time != null && close != null && !FloatUtils.isInvalid(close)) {
                        Float volume = i < volumes.size() ? volumes.get(i) : null;
                        Float high;
                        if (i < highs.size()) {
                            high = highs.get(i);
                        } else {
                            high = null;
                        }
                        Float low;
                        if (i < lows.size()) {
                            low = lows.get(i);
                        } else {
                            low = null;
                        }
                        Float open;
                        if (i < opens.size()) {
                            open = opens.get(i);
                        } else {
                            open = null;
                        }
                        // Points flagged by isBadPrice for their time are dropped before any other
                        // check.
                        if (!AdTypeResolverKt.isBadPrice(remoteConfig, time)) {
                            // Skips points that jumped up by the configured factor against the previous close.
                            if (remoteConfig.isEnabled(FeatureFlag.ENABLE_PRICE_BILLIONS_FIX)) {
                                long billionsMultiplier = remoteConfig.getLong(FeatureFlag.PRICE_BILLIONS_FIX_MULTIPLIER);
                                Float referenceClose;
                                // The reference is the meta previous close for the first accepted
                                // point, and afterwards the close of the last accepted point,
                                // which is the next newer one. With a multiplier of 50 and a
                                // reference of 2.0, a close of 100 is skipped while 99 is kept.
                                if (history.isEmpty()) {
                                    referenceClose = chartPreviousClose;
                                } else {
                                    referenceClose = CollectionsKt.last(history).getClose();
                                }
                                // A reference of 0.001 or less disables the check, so a near-zero
                                // reference cannot reject every following point.
                                if (referenceClose != null && (referenceClose.floatValue() > 0.001 && close >= referenceClose * billionsMultiplier)) {
                                    continue;
                                }
                            }
                            // Rescales values by 100 when they look like pence instead of pounds (or the reverse).
                            if (supportedCurrency || suffixAllowed) {
                                // The multiplier sets the detection threshold, while the
                                // correction factor is always exactly 100.
                                long penceMultiplier = remoteConfig.getLong(FeatureFlag.YM_PENCE_CHART_MULTIPLIER_FIX);
                                PriceBar referenceBar;
                                // Reference choice: the last accepted bar, else the given cutoff
                                // bar, else a flat bar built from the quote's last price and time.
                                // If none of these is available, the point is kept unscaled.
                                if (history.isEmpty()) {
                                    referenceBar = priceBar;
                                } else {
                                    referenceBar = CollectionsKt.last(history);
                                }
                                if (referenceBar == null) {
                                    Long lastTradeTime = quote2.getPriceTimeMs();
                                    Money lastPrice = quote2.getPrice();
                                    Float lastPriceValue;
                                    if (lastPrice != null) {
                                        lastPriceValue = lastPrice.toFloat();
                                    } else {
                                        lastPriceValue = null;
                                    }
                                    if (lastTradeTime != null && lastPriceValue != null) {
                                        referenceBar = new PriceBar(lastTradeTime.longValue(), lastPriceValue, lastPriceValue, lastPriceValue, lastPriceValue.floatValue(), null);
                                    }
                                }
                                // Each field is compared with the same field of the reference,
                                // falling back to the reference close. With a multiplier of 50 and
                                // a reference close of 120, a close of 1.2 (times 50 gives 60,
                                // which is at most 120) becomes 120. With a reference of 1.2, a
                                // close of 120 (divided by 50 gives 2.4, which is at least 1.2)
                                // becomes 1.2.
                                if (referenceBar != null) {
                                    if (open != null) {
                                        Float referenceOpen = referenceBar.getOpen();
                                        float reference;
                                        if (referenceOpen != null) {
                                            reference = referenceOpen;
                                        } else {
                                            reference = referenceBar.getClose();
                                        }
                                        if (reference >= open * penceMultiplier) {
                                            open = open * 100;
                                        } else if (reference <= open / penceMultiplier) {
                                            open = open / 100;
                                        }
                                    }
                                    if (high != null) {
                                        Float referenceHigh = referenceBar.getHigh();
                                        float reference;
                                        if (referenceHigh != null) {
                                            reference = referenceHigh;
                                        } else {
                                            reference = referenceBar.getClose();
                                        }
                                        if (reference >= high * penceMultiplier) {
                                            high = high * 100;
                                        } else if (reference <= high / penceMultiplier) {
                                            high = high / 100;
                                        }
                                    }
                                    if (low != null) {
                                        Float referenceLow = referenceBar.getLow();
                                        float reference;
                                        if (referenceLow != null) {
                                            reference = referenceLow;
                                        } else {
                                            reference = referenceBar.getClose();
                                        }
                                        if (reference >= low * penceMultiplier) {
                                            low = low * 100;
                                        } else if (reference <= low / penceMultiplier) {
                                            low = low / 100;
                                        }
                                    }
                                    // Because the next point's reference is this already-rescaled
                                    // bar, one corrected point keeps later points on the same
                                    // scale.
                                    float referenceClose = referenceBar.getClose();
                                    if (referenceClose >= close * penceMultiplier) {
                                        close = close * 100;
                                    } else if (referenceBar.getClose() <= close / penceMultiplier) {
                                        close = close / 100;
                                    }
                                }
                            }
                            // High and low are swapped when they come in reversed.
                            Float barHigh;
                            Float barLow;
                            // The swap needs both values present and positive; any other
                            // combination is stored as received.
                            if (high != null && low != null && high > 0.0f && low > 0.0f && high < low) {
                                barHigh = low;
                                barLow = high;
                            } else {
                                barHigh = high;
                                barLow = low;
                            }
                            // The time goes through DateFormatter.toMillis from its int value, and
                            // the close has by now passed both the jump check and the rescaling.
                            history.add(new PriceBar(DateFormatter.toMillis(time.intValue()), open, barHigh, barLow, close.floatValue(), volume));
                        }
                    }
                }
            }
        }
        // Events are extracted only when a response exists; the meta previous close goes along for
        // mergeHistory to store under ONE_DAY.
        mergeHistory(marketDataSource, quote2, chartRange, priceBar, startTime, yMQueryChartResponse != null ? EventMapper.extractChartTypes(yMQueryChartResponse) : null, chartPreviousClose, history);
    }

    /**
     * Parses each price entry as a text pair, time at index 0 and price at index 1, into
     * close-only bars. It then calls mergeHistory with no events and a null previous close, so a
     * ONE_DAY merge leaves previousClose null.
     */
    public final void addCoinGeckoBars(MarketDataSource marketDataSource, Quote quote2, ChartRange chartRange, CoinGeckoHistoricalRangeResponse coinGeckoHistoricalRangeResponse, PriceBar priceBar, long startTime) {
        ArrayList<PriceBar> history = new ArrayList<>();
        List<Pair<Long, Float>> points = null;
        if (coinGeckoHistoricalRangeResponse != null) {
            Iterable<String[]> prices = coinGeckoHistoricalRangeResponse.getPrices();
            if (prices != null) {
                // A missing entry element or unparsable text yields null for that half of the pair
                // rather than throwing.
                ArrayList<Pair<Long, Float>> parsed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(prices, 10));
                for (String[] entry : prices) {
                    String timeText = (String) ArraysKt.firstOrNull(entry);
                    Long time = timeText != null ? StringsKt.toLongOrNull(timeText) : null;
                    String priceText = (String) ArraysKt.getOrNull(entry, 1);
                    Float price = priceText != null ? StringsKt.toFloatOrNull(priceText) : null;
                    parsed.add(new Pair<>(time, price));
                }
                // Pairs with either half null are removed here, so every later unboxing of first
                // and second sees non-null values.
                ArrayList<Pair<Long, Float>> complete = new ArrayList<>();
                for (Pair<Long, Float> pair : parsed) {
                    if (pair.getFirst() != null && pair.getSecond() != null) {
                        complete.add(pair);
                    }
                }
                ArrayList<Pair<Long, Float>> copied = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(complete, 10));
                for (Pair<Long, Float> pair : complete) {
                    copied.add(new Pair<>(pair.getFirst(), pair.getSecond()));
                }
                points = copied;
            }
        }
        if (points != null) {
            // Walking from the end reverses the response order, giving the newest-first history
            // mergeHistory expects when prices arrive oldest first.
            for (int i = points.size() - 1; -1 < i; i--) {
                Pair<Long, Float> point = CollectionsKt.getOrNull(points, i);
                if (point != null) {
                    // The time is used as given, without the toMillis conversion applied to the
                    // other source.
                    long time = ((Number) point.getFirst()).longValue();
                    float price = ((Number) point.getSecond()).floatValue();
                    if (!FloatUtils.isInvalid(price)) {
                        // Open, high, low and volume stay null, so toChartData derives them from
                        // the close and getVolumes reports 0.
                        history.add(new PriceBar(time, null, null, null, price, null));
                    }
                }
            }
        }
        // Called even when parsing yielded nothing, in which case only custom prices for the
        // symbol are added.
        mergeHistory(marketDataSource, quote2, chartRange, priceBar, startTime, null, null, history);
    }

    /**
     * Once set, this request takes precedence over source in both range and interval lookups.
     */
    public final void setAltSource(RefreshFullChartRequest refreshFullChartRequest) {
        this.altSource = refreshFullChartRequest;
    }

    /**
     * history must be in descending time order, newest first, and telreVel in ascending order,
     * so that both indexes move back in step. The given bar acts as a cutoff: only bars older than
     * it are kept. With an empty or null history only the custom prices are added, and events,
     * extremes and the previous close stay unchanged.
     */
    public final void mergeHistory(MarketDataSource marketDataSource, Quote quote2, ChartRange chartRange, PriceBar priceBar, long startTime, List newEvents, Float previousClose, List<PriceBar> history) {
        // Custom prices for the quote's symbol are loaded from the data source's host for
        // startTime; they are used on both the full and empty-history paths.
        List<QuoteCustomPrice> telreVel = HistoryQueries.listAtTime(marketDataSource.getHost(), quote2.getSymbol(), startTime);
        if (history != null && !history.isEmpty()) {
            if (newEvents != null) {
                this.events.addAll(newEvents);
            }
            // Extremes restart here, so afterwards they reflect only bars added during this merge,
            // not bars already in the list.
            this.minPrice = Float.POSITIVE_INFINITY;
            this.maxPrice = Float.NEGATIVE_INFINITY;
            // Starts at the newest custom price and only moves backward, matching history's
            // newest-to-oldest walk, so each custom price is used at most once.
            int customIndex = telreVel.size() - 1;
            float maxVolume = 0.0f;
            for (int historyIndex = 0; historyIndex < history.size(); historyIndex++) {
                long time = history.get(historyIndex).getDateMs();
                float close = history.get(historyIndex).getClose();
                Float volume = history.get(historyIndex).getVolume();
                if (!FloatUtils.isInvalid(close)) {
                    if (volume != null && volume > maxVolume) {
                        maxVolume = volume;
                    }
                    // Both sides are compared as DateTimeValue year and date, so matching works by
                    // calendar day rather than exact millisecond.
                    DateTimeValue barDate = AppConstants.toDateTimeValue(DateFormatter.fromTimestamp(time));
                    // Custom prices newer than this bar are added as their own bars.
                    while (customIndex > 0) {
                        double customTime = telreVel.get(customIndex).getTimestamp();
                        DateTimeValue customDate = AppConstants.toDateTimeValue(customTime);
                        // The break happens when the custom date is in an earlier year, or on or
                        // before the bar date in the same year.
                        if (customDate.getYear() < barDate.getYear() || (customDate.getYear() == barDate.getYear() && TimeComparator.compare(customDate.getDate(), barDate.getDate()) <= 0)) {
                            break;
                        }
                        float customPrice = telreVel.get(customIndex).getPrice().toFloat();
                        addBar(AppConstants.toEpochMs(customTime), Float.valueOf(customPrice), Float.valueOf(customPrice), Float.valueOf(customPrice), customPrice, null, priceBar);
                        customIndex--;
                    }
                    Float open = null;
                    DateTimeValue customDate;
                    // After the loop, the entry at customIndex, if any, is on or before the bar's
                    // day and is the candidate for a same-day match.
                    if (customIndex >= 0) {
                        customDate = AppConstants.toDateTimeValue(telreVel.get(customIndex).getTimestamp());
                    } else {
                        customDate = null;
                    }
                    Float high;
                    Float low;
                    // A custom price on the same day replaces the bar's values.
                    if (customIndex >= 0 && customDate != null && TimeComparator.isSameDay(barDate.getDate(), customDate.getDate()) && barDate.getYear() == customDate.getYear()) {
                        close = telreVel.get(customIndex).getPrice().toFloat();
                        high = close;
                        low = close;
                        open = close;
                        customIndex--;
                    } else {
                        // Without a same-day match, the bar keeps its own open, high and low,
                        // which may be null.
                        high = historyIndex < history.size() ? history.get(historyIndex).getHigh() : null;
                        low = historyIndex < history.size() ? history.get(historyIndex).getLow() : null;
                        if (historyIndex < history.size()) {
                            open = history.get(historyIndex).getOpen();
                        }
                    }
                    // Volume always comes from the history bar, even when a custom price replaced
                    // its prices; the cutoff bar still applies through addBar.
                    addBar(time, open, high, low, close, volume, priceBar);
                }
            }
            // Custom prices older than the oldest history bar are added down to startTime,
            // starting from wherever customIndex stopped.
            addOlderBars(priceBar, customIndex, telreVel, startTime);
            // For other ranges the field keeps whatever value it already had.
            if (chartRange == ChartRange.ONE_DAY) {
                this.previousClose = previousClose;
            }
            // An invalid open on the last bar is replaced by the previous bar's close.
            if (this.bars.size() > 1) {
                PriceBar lastBar = this.bars.get(this.bars.size() - 1);
                Float lastOpen = lastBar.getOpen();
                PriceBar previousBar = this.bars.get(this.bars.size() - 2);
                float previousBarClose = previousBar.getClose();
                // The fix applies only when the newest open is present but invalid and the
                // previous close is valid; the bar is rebuilt with every other field copied
                // unchanged.
                if (lastOpen != null && FloatUtils.isInvalid(lastOpen) && !FloatUtils.isInvalid(previousBarClose)) {
                    this.bars.remove(this.bars.size() - 1);
                    PriceBar fixedBar = new PriceBar(lastBar.getDateMs(), Float.valueOf(previousBar.getClose()), lastBar.getHigh(), lastBar.getLow(), lastBar.getClose(), lastBar.getVolume());
                    this.bars.add(fixedBar);
                }
            }
            // Returning here keeps the empty-history fallback below from adding the custom prices
            // a second time.
            return;
        }
        // With no history, every custom price from the newest down to startTime becomes a flat
        // bar, and events, extremes and previousClose are left as they were.
        addOlderBars(priceBar, telreVel.size() - 1, telreVel, startTime);
    }
}
