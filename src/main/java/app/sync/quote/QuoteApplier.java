/*
 * Turns one quote result, whose numeric fields arrive as strings, into number and Money values and
 * writes them onto a Quote, with remote-config flags switching individual corrections on or off.
 * applyQuote stops early when the regular-market price is unusable. For CryptoCompare exchanges
 * whose new regular-market time is within a configured distance of the stored price time, it
 * refreshes only the yearly range and average volume. Otherwise it cleans the name, makes change
 * amount and percent consistent, and detects options before QuoteUtilsKt.updatePrice decides
 * whether the intraday fields and the bid/ask quotes are refreshed. Extended hours and general
 * stats follow, and fundamentals are written only for full (non-lightweight) responses.
 */
package app.sync.quote;

import app.di.FeatureFlag;
import app.di.Money;
import app.di.MoneyFormat;
import app.di.RemoteConfig;
import app.portfolio.lots.MarketStatus;
import app.portfolio.lots.QuoteUtilsKt;
import app.portfolio4.Quote;
import app.portfolio4.SecurityDisplayUtils;
import app.quoteform.HoldingRules;
import app.support.DateFormatter;
import app.support.MoneyMath;
import app.support.StringUtilsKt;

import co.calderen.shared.data.remote.response.MspConfigResponse;
import co.calderen.shared.data.remote.response.MspYMExchangeResponse;
import co.calderen.shared.data.remote.response.YMQuoteResult;

import java.util.List;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import app.time.AppConstants;
import app.time.Durations;

/**
 * Normalizes YMQuoteResult values and applies them to QuoteStats.
 */
public abstract class QuoteApplier {

    /**
     * Mutates quoteStats in place and returns nothing. quote and remoteConfig are dereferenced
     * before any check, so they must be non-null. Past the early returns, quoteStats.getSymbol()
     * must also be non-null, because its length is read for option detection. MspConfigResponse is
     * read when a non-blank short name is present and for every non-option symbol.
     */
    public static final void applyQuote(final Quote quoteStats, final YMQuoteResult quote, final MspConfigResponse MspConfigResponse, final RemoteConfig remoteConfig, final boolean lightweightResponse) {
        String regularMarketPriceValue = quote.getRegularMarketPrice();
        Double regularMarketPrice = regularMarketPriceValue != null ? StringsKt.toDoubleOrNull(regularMarketPriceValue) : null;

        if (MoneyMath.isNullOrZero(regularMarketPrice)) {
            return;
        }

        // Each epoch value is narrowed with intValue() before DateFormatter.toMillis, and a
        // missing value stays null rather than defaulting to zero.
        Long regularMarketTime = quote.getRegularMarketTime() != null
                ? DateFormatter.toMillis(quote.getRegularMarketTime().intValue()) : null;
        Long preMarketTime = quote.getPreMarketTime() != null
                ? DateFormatter.toMillis(quote.getPreMarketTime().intValue()) : null;
        Long postMarketTime = quote.getPostMarketTime() != null
                ? DateFormatter.toMillis(quote.getPostMarketTime().intValue()) : null;

        // The prefix match is case-sensitive, so an exchange spelled with a different case does
        // not take the crypto shortcut.
        boolean isCryptoCompareExchange = quoteStats.getExchange() != null && StringsKt.startsWith(quoteStats.getExchange(), "CryptoCompare", false);

        // Compares the new regular-market time with the stored price time. For example, stored
        // 1,000,000 ms, new 1,030,000 ms and a threshold of 60,000 give a difference of 30,000, so
        // the shortcut is taken. A new time older than the stored one gives a negative difference
        // and qualifies as well.
        if (isCryptoCompareExchange
                && quoteStats.getPriceTimeMs() != null
                && regularMarketTime != null
                && (regularMarketTime - quoteStats.getPriceTimeMs()) <= remoteConfig.getLong(FeatureFlag.YM_CRYPTO_TIME_THRESHOLD_MS)) {
            // Only values that parse are written, so a missing 52-week bound or volume leaves the
            // stored one untouched.
            if (remoteConfig.getBoolean(FeatureFlag.YM_CRYPTO_YEARLY_OVERRIDE)) {
                Money oneYearLow = MoneyMath.toMoney(quote.getFiftyTwoWeekLow() != null
                        ? StringsKt.toDoubleOrNull(quote.getFiftyTwoWeekLow()) : null);
                if (oneYearLow != null) {
                    quoteStats.setYearlyLow(oneYearLow);
                }
                Money oneYearHigh = MoneyMath.toMoney(quote.getFiftyTwoWeekHigh() != null
                        ? StringsKt.toDoubleOrNull(quote.getFiftyTwoWeekHigh()) : null);
                if (oneYearHigh != null) {
                    quoteStats.setYearlyHigh(oneYearHigh);
                }
                Money threeMonthAvgVolume = MoneyMath.toMoney(quote.getAverageDailyVolume3Month() != null
                        ? StringsKt.toDoubleOrNull(quote.getAverageDailyVolume3Month()) : null);
                if (threeMonthAvgVolume != null) {
                    quoteStats.setVolumeAverageThreeMonths(threeMonthAvgVolume);
                }
            }
            // The stats are flagged loaded even when the yearly override is off, and the return
            // skips every price, name and fundamental update below.
            quoteStats.setStatsLoaded(true);
            return;
        }

        boolean hasUpdatedPrice;

        // Runs before any field of this quote is written, so it acts on the state left by the
        // previous update.
        SecurityDisplayUtils.updateStatsIfDue(quoteStats, remoteConfig, remoteConfig.getBoolean(FeatureFlag.YM_IGNORE_CLEAR_STATS_WHEN_DATE_TOO_OLD), regularMarketTime);

        // get lookup symbol.
        String symbol = StringUtilsKt.substringAfterLastDot(quoteStats.getSymbol());

        // get name.
        String shortName = quote.getShortName();
        // A blank short name skips all cleanup and is passed on unchanged to updateFields further
        // down.
        if (shortName != null) {
            if (!StringsKt.isBlank(shortName)) {
                String name = shortName;
                // Prefixes are keyed by the lookup symbol, the part after the last dot, not by the
                // full stored symbol.
                if (MspConfigResponse.getNamePrefixes() != null && MspConfigResponse.getNamePrefixes().containsKey(symbol)) {
                    List<String> namePrefixes = MspConfigResponse.getNamePrefixes().get(symbol);
                    if (namePrefixes != null) {
                        // Prefixes are stripped in list order, each tested against the already
                        // shortened name, ignoring case. For example, with ["The ", "Fund "], "THE
                        // FUND Alpha" becomes "FUND Alpha" and then "Alpha". A prefix that only
                        // becomes leading after a later one is removed is not stripped.
                        for (String namePrefix : namePrefixes) {
                            if (!StringsKt.isBlank(shortName) && StringsKt.startsWith(name, namePrefix, true)) {
                                name = name.substring(namePrefix.length());
                            }
                        }
                    }
                }
                // Title-casing needs the flag on, a market that is not closed, and a holding that
                // is neither excluded nor cash. The quote's exchange must also be missing, blank
                // or absent from the exclusion string. That last test is a substring match, so
                // exchange "LSE" counts as listed in "NYQ,LSE".
                if (remoteConfig.getBoolean(FeatureFlag.YM_NAME_CAPITAL_FIX)
                        && !MarketStatus.isClosed(quoteStats)
                        && !HoldingRules.isExcluded(quoteStats)
                        && !HoldingRules.isCashHolding(quoteStats)
                        && (quote.getExchange() == null
                        || StringsKt.isBlank(quote.getExchange())
                        || !StringsKt.contains(remoteConfig.getString(FeatureFlag.YM_NAME_CAPITAL_FIX_EXCHANGES_TO_EXCLUDE), quote.getExchange(), false))) {
                    name = StringUtilsKt.toTitleCase(name);
                }
                // Collapses every run of whitespace, including tabs and newlines, into one space,
                // whether or not a prefix was stripped.
                shortName = whitespace.replace(name, " ");
            }
        }

        // Change and Percent.
        String regularMarketChangeValue = quote.getRegularMarketChange();
        Double changeAmount = regularMarketChangeValue != null ? StringsKt.toDoubleOrNull(regularMarketChangeValue) : null;
        String regularMarketChangePercentValue = quote.getRegularMarketChangePercent();
        Double changePercent = regularMarketChangePercentValue != null ? StringsKt.toDoubleOrNull(regularMarketChangePercentValue) : null;

        String preMarketPriceValue = quote.getPreMarketPrice();
        Double preMarketPrice = preMarketPriceValue != null ? StringsKt.toDoubleOrNull(preMarketPriceValue) : null;

        String postMarketPriceValue = quote.getPostMarketPrice();
        Double postMarketPrice = postMarketPriceValue != null ? StringsKt.toDoubleOrNull(postMarketPriceValue) : null;

        String regularMarketPreviousCloseValue = quote.getRegularMarketPreviousClose();
        Double previousClose = regularMarketPreviousCloseValue != null ? StringsKt.toDoubleOrNull(regularMarketPreviousCloseValue) : null;

        if (regularMarketPrice != null) {
            // make sure we don't get invalid data.
            if (MoneyMath.isZero(regularMarketPrice)) {
                regularMarketPrice = null;
                regularMarketTime = null;
                changeAmount = null;
                changePercent = null;
            }
        }
        if (changePercent != null) {
            // a -100% change is not trusted; recalculate it or drop it.
            if (Double.compare(changePercent, -100.00) == 0) {
                if (MoneyMath.isNullOrZero(changeAmount) || MoneyMath.isNullOrZero(regularMarketPrice)) {
                    // we cannot reliably construct the percent change, so we don't use either value.
                    changePercent = null;
                } else {
                    // recalculate the change percent based on the other data.
                    // If we are missing the previous close, use the current price.
                    double prevClose = MoneyMath.isNullOrZero(previousClose) ? regularMarketPrice : previousClose;
                    changePercent = (changeAmount / prevClose) * 100;
                }
            }
        }

        // With the flag on, both provider values are replaced whenever price and previous close
        // are present. For example, price 105 and previous close 100 give change 5 and percent
        // 5.0.
        if (remoteConfig.getBoolean(FeatureFlag.YM_PREV_CHANGE_FIX)) {
            if (!MoneyMath.isNullOrZero(previousClose) && !MoneyMath.isNullOrZero(regularMarketPrice)) {
                changeAmount = regularMarketPrice - previousClose;
                changePercent = changeAmount / previousClose * 100;
            }
        }

        // Catches a change of +2 reported with -1.9%. Both are recomputed from price and previous
        // close when those exist, otherwise both are dropped so that updatePrice never gets one
        // without the other.
        if (!MoneyMath.isNullOrZero(changeAmount) && !MoneyMath.isNullOrZero(changePercent) && (MoneyMath.signum(changeAmount) != MoneyMath.signum(changePercent))) {
            // amount and percent should have the same sign.
            if (!MoneyMath.isNullOrZero(previousClose) && !MoneyMath.isNullOrZero(regularMarketPrice)) {
                changeAmount = regularMarketPrice - previousClose;
                changePercent = changeAmount / previousClose * 100;
            } else {
                changeAmount = null;
                changePercent = null;
            }
        }

        // A change equal to the price implies a previous close of zero, for example price 12.34
        // with change 12.34, so both change values are discarded.
        if (changeAmount != null && regularMarketPrice != null && Double.compare(changeAmount, regularMarketPrice) == 0) {
            // this is a junk value.
            changeAmount = null;
            changePercent = null;
        }

        String currency = quote.getCurrency();
        // The fallback applies only when the currency is missing or blank and the symbol ends with
        // ".TA" in exactly that case.
        if ((currency == null || StringsKt.isBlank(currency))
                && StringsKt.endsWith(quoteStats.getSymbol(), ".TA", false)) {
            // Israeli NIS
            currency = "ILS";
        }

        // These locals hold the parsed day low, day high, 52-week high and 52-week low. For
        // options they stay null, so the updateFields calls receive nulls for them.
        Double stat_R = null;
        Double stat_U1 = null;
        Double stat_X3 = null;
        Double stat_E2 = null;
        // the last 8 characters are digits or '-' and are preceded by 'C' or 'P'.
        boolean isOption = quoteStats.getSymbol().length() >= 16
                && quoteStats.getSymbol().substring(quoteStats.getSymbol().length() - 8).matches("[0-9-]*")
                && (quoteStats.getSymbol().charAt(quoteStats.getSymbol().length() - 9) == 'C'
                || quoteStats.getSymbol().charAt(quoteStats.getSymbol().length() - 9) == 'P');

        // For options the stored day and year ranges are cleared rather than left from an earlier
        // quote.
        if (isOption) {
            quoteStats.setDailyLow(null);
            quoteStats.setDailyHigh(null);
            quoteStats.setYearlyHigh(null);
            quoteStats.setYearlyLow(null);

        } else {
            // Stats.
            String regularMarketDayHigh = quote.getRegularMarketDayHigh();
            stat_U1 = regularMarketDayHigh != null ? StringsKt.toDoubleOrNull(regularMarketDayHigh) : null;
            String regularMarketDayLow = quote.getRegularMarketDayLow();
            stat_R = regularMarketDayLow != null ? StringsKt.toDoubleOrNull(regularMarketDayLow) : null;
            String fiftyTwoWeekHigh = quote.getFiftyTwoWeekHigh();
            stat_X3 = fiftyTwoWeekHigh != null ? StringsKt.toDoubleOrNull(fiftyTwoWeekHigh) : null;
            String fiftyTwoWeekLow = quote.getFiftyTwoWeekLow();
            stat_E2 = fiftyTwoWeekLow != null ? StringsKt.toDoubleOrNull(fiftyTwoWeekLow) : null;

            // The exchange entry is looked up by the lookup symbol, and its multiplier is applied
            // to the 52-week low when the pence flag is set.
            MspYMExchangeResponse MspYMExchangeResponse = MspConfigResponse.getYmExchanges() != null ? MspConfigResponse.getYmExchanges().get(symbol) : null;
            Integer multiplier = MspYMExchangeResponse != null ? MspYMExchangeResponse.getM() : null;
            // With price 250, a configured divisor of 10 and multiplier 100, the cutoff is 25, so
            // a low of 2.1 becomes 210. A low of 240 is re-parsed unchanged. A divisor of 0 makes
            // the cutoff infinite, so every finite low is scaled.
            if (remoteConfig.getBoolean(FeatureFlag.YM_PENCE_) && multiplier != null && multiplier != 1) {
                long penceTo52WkLowMultiplier = remoteConfig.getLong(FeatureFlag.YM_PENCE_CHART_MULTIPLIER_FIX);
                if (regularMarketPrice != null && stat_E2 != null
                        && stat_E2 < regularMarketPrice / penceTo52WkLowMultiplier) {
                    // amend the fiftyTwoWeekLow value.
                    stat_E2 = (stat_E2 * multiplier);
                } else {
                    stat_E2 = fiftyTwoWeekLow != null ? StringsKt.toDoubleOrNull(fiftyTwoWeekLow) : null;
                }
            }
        }

        // The returned flag gates the open, previous-close and day-range write below and also
        // forces the bid/ask refresh.
        hasUpdatedPrice = QuoteUtilsKt.updatePrice(quoteStats, remoteConfig, currency, regularMarketTime, regularMarketPrice, changeAmount, changePercent);
        if (hasUpdatedPrice) {
            String regularMarketOpen = quote.getRegularMarketOpen();
            Double regularMarketOpenValue = regularMarketOpen != null ? StringsKt.toDoubleOrNull(regularMarketOpen) : null;

            // Only the price-linked intraday values are filled here; all other slots are null and
            // are supplied by the second updateFields call, which runs whether or not the price
            // was accepted.
            QuoteUtilsKt.updateFields(quoteStats,
                    /* stats_A = */ null,
                    /* stats_E1 = */ null,
                    /* stats_P1 = */ previousClose,
                    /* stats_P0 = */ regularMarketOpenValue,
                    /* stats_U1 = */ stat_U1,
                    /* stats_R = */ stat_R,
                    /* stats_X3 = */ null,
                    /* stats_E2 = */ null,
                    /* stats_O2 = */ null,
                    /* stats_D2 = */ null,
                    /* stats_U2 = */ null,
                    /* stats_R2 = */ null);
        }

        // Ask is refreshed when none is stored yet or the price was just accepted. A stored ask is
        // otherwise kept even when the quote carries a new one.
        if (quoteStats.getAsk() == null || hasUpdatedPrice) {
            String ask = quote.getAsk();
            if (ask != null) {
                Double askValue = StringsKt.toDoubleOrNull(ask);
                if (askValue != null) {
                    quoteStats.setAsk(MoneyMath.toMoney(askValue));
                }
            }
            String askSize = quote.getAskSize();
            if (askSize != null) {
                Long askSizeValue = StringsKt.toLongOrNull(askSize);
                if (askSizeValue != null) {
                    // The size is multiplied by 100 before wrapping, so an ask size of "3" is
                    // stored as Money(300). A size with a decimal point fails toLongOrNull and is
                    // skipped.
                    quoteStats.setAskSize(new Money(askSizeValue * 100));
                }
            }
        }
        // Bid follows the same rule as ask: it is refreshed when none is stored yet or the price
        // was just accepted.
        if (quoteStats.getBid() == null || hasUpdatedPrice) {
            String bid = quote.getBid();
            if (bid != null) {
                Double bidValue = StringsKt.toDoubleOrNull(bid);
                if (bidValue != null) {
                    quoteStats.setBid(MoneyMath.toMoney(bidValue));
                }
            }
            String bidSize = quote.getBidSize();
            if (bidSize != null) {
                Long bidSizeValue = StringsKt.toLongOrNull(bidSize);
                if (bidSizeValue != null) {
                    // The bid size is scaled the same way, so "7" is stored as Money(700).
                    quoteStats.setBidSize(new Money(bidSizeValue * 100));
                }
            }
        }

        // Runs on every non-shortcut update, with the after-hours time and price always passed as
        // null.
        QuoteUtilsKt.updateExtendedHours(quoteStats, remoteConfig, preMarketTime, preMarketPrice, postMarketTime, postMarketPrice, /* afterHoursTime = */ null, /* afterHoursPrice = */ null);

        String exchange = quote.getExchange();
        String avgVolumeValue = quote.getAverageDailyVolume3Month();
        // Volumes are parsed as whole numbers, so a value such as "1234.5" becomes null.
        Long avgVolume = avgVolumeValue != null ? StringsKt.toLongOrNull(avgVolumeValue) : null;
        String regularMarketVolumeValue = quote.getRegularMarketVolume();
        Long volume = regularMarketVolumeValue != null ? StringsKt.toLongOrNull(regularMarketVolumeValue) : null;
        String marketCapValue = quote.getMarketCap();
        Double marketCap = marketCapValue != null ? StringsKt.toDoubleOrNull(marketCapValue) : null;
        String sharesFloatValue = quote.getSharesFloat();
        Double sharesFloat = sharesFloatValue != null ? StringsKt.toDoubleOrNull(sharesFloatValue) : null;

        // Also runs when updatePrice rejected the price, so name, exchange, 52-week range,
        // volumes, market cap and float still refresh.
        QuoteUtilsKt.updateFields(quoteStats,
                /* stats_A = */ shortName,
                /* stats_E1 = */ exchange,
                /* stats_P1 = */ null,
                /* stats_P0 = */ null,
                /* stats_U1 = */ null,
                /* stats_R = */ null,
                /* stats_X3 = */ stat_X3,
                /* stats_E2 = */ stat_E2,
                /* stats_O2 = */ avgVolume,
                /* stats_D2 = */ volume,
                /* stats_U2 = */ marketCap,
                /* stats_R2 = */ sharesFloat);

        // Lightweight responses skip every fundamental below. For full responses each setter runs
        // unconditionally, so whatever MoneyMath.toMoney yields for a missing field is written.
        if (!lightweightResponse) {
            String betaValue = quote.getBeta();
            quoteStats.setBeta(MoneyMath.toMoney(betaValue != null ? StringsKt.toDoubleOrNull(betaValue) : null));

            Money forwardPE = null;
            if (remoteConfig.getBoolean(FeatureFlag.YM_PENCE_FORWARD_PE_FIX)) {
                String forwardPEValue = quote.getForwardPE();
                forwardPE = MoneyMath.toMoney(forwardPEValue != null ? StringsKt.toDoubleOrNull(forwardPEValue) : null);
                if (forwardPE != null) {
                    // Forward P/E is the only conversion that passes the extra true argument. The
                    // EPS and price-to-book conversions use the three-argument form.
                    forwardPE = MoneyFormat.applyExchangeRate(forwardPE, MspConfigResponse, quoteStats, true);
                }
            } else {
                String forwardPEValue = quote.getForwardPE();
                forwardPE = MoneyMath.toMoney(forwardPEValue != null ? StringsKt.toDoubleOrNull(forwardPEValue) : null);
            }
            quoteStats.setForwardPriceEarningsRatio(forwardPE);

            Money trailingPE = null;
            if (remoteConfig.getBoolean(FeatureFlag.YM_PENCE_EPS_FIX)) {
                String epsTrailingTwelveMonths = quote.getEpsTrailingTwelveMonths();
                trailingPE = MoneyMath.toMoney(epsTrailingTwelveMonths != null ? StringsKt.toDoubleOrNull(epsTrailingTwelveMonths) : null);
                if (trailingPE != null) {
                    trailingPE = MoneyFormat.applyExchangeRate(trailingPE, MspConfigResponse, quoteStats);
                }
            } else {
                String epsTrailingTwelveMonths = quote.getEpsTrailingTwelveMonths();
                trailingPE = MoneyMath.toMoney(epsTrailingTwelveMonths != null ? StringsKt.toDoubleOrNull(epsTrailingTwelveMonths) : null);
            }
            quoteStats.setEarningsPerShare(trailingPE);

            Money forwardEPS = null;
            if (remoteConfig.getBoolean(FeatureFlag.YM_PENCE_FORWARD_EPS_FIX)) {
                String epsForward = quote.getEpsForward();
                forwardEPS = MoneyMath.toMoney(epsForward != null ? StringsKt.toDoubleOrNull(epsForward) : null);
                if (forwardEPS != null) {
                    forwardEPS = MoneyFormat.applyExchangeRate(forwardEPS, MspConfigResponse, quoteStats);
                }
            } else {
                String epsForward = quote.getEpsForward();
                forwardEPS = MoneyMath.toMoney(epsForward != null ? StringsKt.toDoubleOrNull(epsForward) : null);
            }
            quoteStats.setForwardEarningsPerShare(forwardEPS);

            Money targetMeanPrice = null;
            // The suffix test is case-sensitive and checks "JO" without a dot. With the flag on,
            // such symbols get their one-year estimate set to null.
            if (StringsKt.endsWith(quoteStats.getSymbol(), "JO", false)
                    && remoteConfig.getBoolean(FeatureFlag.YM_JO_ONE_YR_SUPPRESS)) {
                targetMeanPrice = null;
            } else {
                String targetPriceMean = quote.getTargetPriceMean();
                targetMeanPrice = MoneyMath.toMoney(targetPriceMean != null ? StringsKt.toDoubleOrNull(targetPriceMean) : null);
            }
            quoteStats.setEstimateOneYear(targetMeanPrice);

            String dividendRateValue = quote.getDividendRate();
            quoteStats.setDividend(MoneyMath.toMoney(dividendRateValue != null ? StringsKt.toDoubleOrNull(dividendRateValue) : null));
            String dividendYieldValue = quote.getDividendYield();
            quoteStats.setDividendYield(MoneyMath.toMoney(dividendYieldValue != null ? StringsKt.toDoubleOrNull(dividendYieldValue) : null));

            // Dividend and ex-dividend dates are accepted only when they are later than this
            // cutoff, which is now minus the configured number of days.
            long maxDividendAgeSecond = (long) AppConstants.minus(AppConstants.Companion.now(), Durations.Companion.days(remoteConfig.getInt(FeatureFlag.DIVIDEND_AGE_THRESHOLD_DAYS)));
            String dividendDateValue = quote.getDividendDate();
            if (dividendDateValue != null) {
                Long dividendDate = StringsKt.toLongOrNull(dividendDateValue);
                if (dividendDate != null) {
                    long lastUpdate = DateFormatter.toMillis(dividendDate.intValue());
                    Long lastUpdated = quoteStats.getDividendDateMs();
                    // A date must also be later than the stored one, so stored dates only move
                    // forward. For example, a stored 1,700,000,000,000 is not replaced by
                    // 1,690,000,000,000.
                    if (lastUpdate > maxDividendAgeSecond && (lastUpdated == null || lastUpdate > lastUpdated)) {
                        quoteStats.setDividendDateMs(lastUpdate);
                    }
                }
            }
            String exDividendDateValue = quote.getExDividendDate();
            if (exDividendDateValue != null) {
                Long exDividendDate = StringsKt.toLongOrNull(exDividendDateValue);
                if (exDividendDate != null) {
                    long nextUpdate = DateFormatter.toMillis(exDividendDate.intValue());
                    Long nextUpdated = quoteStats.getExDividendDateMs();
                    // The ex-dividend date follows the same cutoff-and-forward-only rule as the
                    // dividend date.
                    if (nextUpdate > maxDividendAgeSecond && (nextUpdated == null || nextUpdate > nextUpdated)) {
                        quoteStats.setExDividendDateMs(nextUpdate);
                    }
                }
            }

            String pegRatioValue = quote.getPegRatio();
            quoteStats.setPriceEarningsGrowthRatio(MoneyMath.toMoney(pegRatioValue != null ? StringsKt.toDoubleOrNull(pegRatioValue) : null));
            String bookValueValue = quote.getBookValue();
            quoteStats.setBookValue(MoneyMath.toMoney(bookValueValue != null ? StringsKt.toDoubleOrNull(bookValueValue) : null));

            Money priceToBook = null;
            if (remoteConfig.getBoolean(FeatureFlag.YM_PENCE_PRICE_TO_BOOK_FIX)) {
                String priceToBookValue = quote.getPriceToBook();
                priceToBook = MoneyMath.toMoney(priceToBookValue != null ? StringsKt.toDoubleOrNull(priceToBookValue) : null);
                if (priceToBook != null) {
                    priceToBook = MoneyFormat.applyExchangeRate(priceToBook, MspConfigResponse, quoteStats);
                }
            } else {
                String priceToBookValue = quote.getPriceToBook();
                priceToBook = MoneyMath.toMoney(priceToBookValue != null ? StringsKt.toDoubleOrNull(priceToBookValue) : null);
            }
            quoteStats.setPriceBook(priceToBook);

            String priceToSalesValue = quote.getPriceToSales();
            quoteStats.setPriceSales(MoneyMath.toMoney(priceToSalesValue != null ? StringsKt.toDoubleOrNull(priceToSalesValue) : null));

            String sharesOutstandingValue = quote.getSharesOutstanding();
            Long sharesOutstanding = sharesOutstandingValue != null ? StringsKt.toLongOrNull(sharesOutstandingValue) : null;
            quoteStats.setOutstandingShares(sharesOutstanding != null ? new Money(sharesOutstanding) : null);
            String sharedShortValue = quote.getSharesShort();
            quoteStats.setSharesShort(MoneyMath.toMoney(sharedShortValue != null ? StringsKt.toDoubleOrNull(sharedShortValue) : null));
            String sharesShortPrevMonthValue = quote.getSharesShortPrevMonth();
            quoteStats.setSharesShortPrevMonth(MoneyMath.toMoney(sharesShortPrevMonthValue != null ? StringsKt.toDoubleOrNull(sharesShortPrevMonthValue) : null));

            String shortRatioValue = quote.getShortRatio();
            quoteStats.setShortRatio(MoneyMath.toMoney(shortRatioValue != null ? StringsKt.toDoubleOrNull(shortRatioValue) : null));
            String shortPercentFloatValue = quote.getShortPercentFloat();
            quoteStats.setShortPercentFloat(MoneyMath.toMoney(shortPercentFloatValue != null ? StringsKt.toDoubleOrNull(shortPercentFloatValue) : null));
        }
    }

    // Multiple whitespace characters should be treated as single ' ' char
    private static final Regex whitespace = new Regex("\\s+");
}
