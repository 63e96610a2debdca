/*
 * Turns one Quote into ready-made strings and price tones for a quote-list row. All work happens
 * in the constructor, and the object is then read through getters only. The main constructor
 * formats both the regular and the extended-hours price, change and percent up front, then picks
 * among them. An extendedHours row shows one price line. A regular row fills title, subtitle and
 * two change lines, plus an extra extended block for realtime quotes with an extended time.
 * Preferences choose the title, the subtitle, absolute-or-percent mode and line order, and a flag
 * controls notes.
 */
package app.portfolio4;

import co.calderen.shared.data.remote.response.MspConfigResponse;
import app.di.Money;
import app.di.MoneyFormat;
import logging.AppLogger;
import app.portfolio.lots.MarketStatus;
import quote.QuoteLabels;
import app.portfolio.lots.QuoteUtilsKt;
import app.portfolio6.ChangeMode;
import kotlin.text.StringsKt;
import app.portfolio2.AppPreferences;
import app.portfolio2.DebugFlag;
import app.portfolio2.PreferenceAccessorsKt;
import app.portfolio2.PriceFormatter;
import app.portfolio2.PriceTone;
import app.portfolio2.StringProvider;
import app.portfolio2.StringResource;
import kotlin.NoWhenBranchMatchedException;

public final class QuoteViewState {
    private PriceTone backgroundColor;
    private PriceTone changeColor;
    /**
     * In a regular row this holds the formatted price time; in an extendedHours row it is null.
     */
    private String change;
    private ChangeMode displayMode;
    /**
     * True only in an extendedHours row that uses extended values, and only when
     * isExtendedHoursEnabled was passed as true.
     */
    private boolean extendedFlag;
    /**
     * Holds the formatted extended price, not an exchange name. It is set only in a regular
     * realtime row that has an extended price time.
     */
    private String exchangeLabel;
    private boolean extendedHours;
    private PriceTone extendedColor;
    private boolean hasHistory;
    private boolean hideAbsolute;
    private boolean hidePercentage;
    private boolean hasNotes;
    private boolean loaded;
    private String label;
    private String notes;
    private String price;
    private PriceTone priceColor;
    /**
     * priceChange is the primary change line. secondaryChange is the second line and is filled
     * only in regular rows.
     */
    private String priceChange;
    private String changePercentLabel;
    private PriceTone secondaryColor;
    private String percentageText;
    private String secondaryChange;
    private boolean realtime;
    private String subtitle;
    private boolean showChangeIcon;
    private String title;
    private String updatedAt;
    private boolean visible;
    private final Quote quote;

    /**
     * Placeholder state: visible, loaded and showing the change icon, with no texts and every tone
     * noColor. It uses absolute mode and a fixed "Extended" label rather than one looked up
     * through StringProvider.
     */
    public QuoteViewState() {
        PriceTone priceTone = PriceTone.noColor;
        this.backgroundColor = priceTone;
        this.extendedColor = priceTone;
        this.secondaryColor = priceTone;


        // Gives getQuote a non-null quote even for the placeholder.
        this.quote = new EmptyTransaction("", "", false);

        this.extendedHours = false;
        this.realtime = false;
        this.displayMode = ChangeMode.ABSOLUTE;
        this.title = null;
        this.subtitle = null;
        this.visible = true;
        this.price = null;
        this.change = null;
        this.loaded = true;
        this.priceChange = null;
        // These copies must come after secondaryColor is assigned above; they carry noColor into
        // priceColor and then into changeColor.
        this.priceColor = this.secondaryColor;
        this.secondaryChange = null;
        this.changeColor = this.priceColor;
        this.showChangeIcon = true;
        this.extendedFlag = false;
        this.hasHistory = false;
        this.label = "Extended";
        this.hasNotes = false;
        this.notes = null;
    }

    public QuoteViewState(AppLogger logger, StringProvider stringProvider, Quote quote, MspConfigResponse mspConfigEntity, AppPreferences appPrefsInterface, boolean extendedHours, boolean realTime, boolean isExtendedHoursEnabled) {
        PriceTone priceTone = PriceTone.noColor;
        this.backgroundColor = priceTone;
        this.extendedColor = priceTone;
        this.secondaryColor = priceTone;

        this.quote = quote;
        this.extendedHours = extendedHours;
        this.realtime = realTime;


        // Stored here, but only the extendedHours row reads it, to pick absolute or percent text
        // for its single change line.
        this.displayMode = PreferenceAccessorsKt.getMiniModeDisplayTypeSetting(appPrefsInterface);

        // An extendedHours row starts hidden, not loaded and without a change icon; a regular row
        // starts with all three set.
        this.visible = !extendedHours;
        this.loaded = !extendedHours;
        this.showChangeIcon = !extendedHours;

        // Futures quotes get the futures caption and all other quotes get the extended-hours
        // caption, in either row kind.
        this.label = stringProvider.formatKey(MarketStatus.isFutures(quote) ? StringResource.portfolio_futures : StringResource.viewQuote_extendedHours);

        String displayName = QuoteUtilsKt.getDisplayName(quote);
        String converted;
        // The title follows the row-title preference: SYMBOL gives the formatted symbol name and
        // NAME gives the display name. Any other constant reaches default and throws
        // NoWhenBranchMatchedException, so adding an enum value without a case here makes
        // construction throw.
        switch (PreferenceAccessorsKt.getQuoteRowTitle(appPrefsInterface)) {
            case SYMBOL:
                converted = QuoteUtilsKt.formatName(quote);
                break;
            case NAME:
                converted = displayName;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.title = converted;

        // All regular values are computed here, even when the extended branch will not use them.
        String formatPriceLabel = QuoteLabels.formatPriceLabel(quote, mspConfigEntity, appPrefsInterface);
        String firstRowContent = PriceFormatter.formatNullableTime(quote.getPriceTimeMs(), logger, stringProvider, "-");
        // fiftyTwoWeekHigh holds the daily change and fiftyTwoWeekLow holds the daily change
        // percent. high and low are tones picked from their signs among green, red and a default.
        Money fiftyTwoWeekHigh = quote.getDailyChange();
        Money fiftyTwoWeekLow = quote.getDailyChangePercent();
        String currentPriceStr = QuoteLabels.formatAbsoluteChange(quote, appPrefsInterface);
        PriceTone high = MoneyFormat.selectBySign(fiftyTwoWeekHigh, appPrefsInterface, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultColor);
        String formatPercentChange = QuoteLabels.formatPercentChange(quote);
        // The fifth argument depends on the row kind: defaultColor in an extendedHours row,
        // defaultSubtleColor in a regular one. The absolute-change tone above always passes
        // defaultColor.
        PriceTone low = MoneyFormat.selectBySign(fiftyTwoWeekLow,
                appPrefsInterface,
                PriceTone.greenColor,
                PriceTone.redColor,
                extendedHours ? PriceTone.defaultColor : PriceTone.defaultSubtleColor);

        // Extended hours data points
        Money dayHigh = quote.getExtendedPrice();
        // dayHigh holds the extended price, averageVolume the extended change and volumeValue the
        // extended change percent.
        Money averageVolume = quote.getExtendedChange();
        Money volumeValue = quote.getExtendedChangePercent();

        // Both extended texts use the quotes-precision preference; the price and change calls
        // differ only in the boolean arguments passed.
        String dayHighLabel = MoneyFormat.formatWithAffixes(dayHigh, false, null, null, PreferenceAccessorsKt.getQuotesPrecision(appPrefsInterface), null, true, false);
        String labelUnix = MoneyFormat.formatWithAffixes(averageVolume, true, null, null, PreferenceAccessorsKt.getQuotesPrecision(appPrefsInterface), null, true, true);
        PriceTone averageVolSign = MoneyFormat.selectBySign(averageVolume, appPrefsInterface, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultColor);

        String volumePercent = MoneyFormat.formatPercent(volumeValue);
        PriceTone volumeSign = MoneyFormat.selectBySign(volumeValue,
                appPrefsInterface,
                PriceTone.greenColor,
                PriceTone.redColor,
                extendedHours ? PriceTone.defaultColor : PriceTone.defaultSubtleColor);

        // Records whether the exchange is null or blank in the subtitle cases below.
        boolean isEmpty = false;

        // marketCap holds the extended price time. When it is null there is no extended data, and
        // the regular values stay in use.
        Long marketCap = quote.getExtendedPriceTimeMs();

        // Example: extendedHours true, realTime true, an extended time present and PERCENTAGE mode
        // give price = extended price text and priceChange = extended percent with the volumeSign
        // tone. With realTime false, the regular price and percent change are used instead.
        if (extendedHours) {
            if (!realTime || marketCap == null) {
                this.extendedFlag = false;
                this.price = formatPriceLabel;

                switch (this.displayMode) {
                    case ABSOLUTE:
                        this.priceChange = currentPriceStr;
                        this.priceColor = high;
                        break;
                    case PERCENTAGE:
                        this.priceChange = formatPercentChange;
                        this.priceColor = low;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } else {
                // Only this path can make extendedFlag true, and then only if
                // isExtendedHoursEnabled is true.
                this.extendedFlag = isExtendedHoursEnabled;
                this.price = dayHighLabel;
                switch (this.displayMode) {
                    case ABSOLUTE:
                        this.priceChange = labelUnix;
                        this.priceColor = averageVolSign;
                        break;
                    case PERCENTAGE:
                        this.priceChange = volumePercent;
                        this.priceColor = volumeSign;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            // An extendedHours row has a single line, so the subtitle, time, second change and its
            // tone are cleared.
            this.subtitle = null;
            this.change = null;
            this.secondaryChange = null;
            this.changeColor = PriceTone.noColor;
        } else {
            this.extendedFlag = false;
            String newTitle = displayName;
            // The subtitle starts as the display name. With EXCHANGE_AND_NAME, exchange "EX" and
            // display name "Name", it becomes "EX, Name"; a blank exchange leaves just "Name".
            // With EXCHANGE, a null or blank exchange gives an empty subtitle.
            switch (PreferenceAccessorsKt.getQuoteRowSubtitle(appPrefsInterface)) {
                case NAME:
                    break;
                case EXCHANGE:
                    String exchange = quote.getExchange();
                    if (exchange == null || StringsKt.isBlank(exchange)) {
                        isEmpty = true;
                    } else {
                        isEmpty = false;
                    };
                    if (isEmpty) {
                        newTitle = "";
                    } else {
                        newTitle = quote.getExchange();
                    }
                    break;
                case EXCHANGE_AND_NAME:
                    String exchangeName = quote.getExchange();
                    if (exchangeName == null || StringsKt.isBlank(exchangeName)) {
                        isEmpty = true;
                    } else {
                        isEmpty = false;
                    };
                    if (!isEmpty) {
                        newTitle = new StringBuilder().append(quote.getExchange()).append(", ").append(newTitle).toString();
                    };
                    break;
                case SYMBOL:
                    newTitle = QuoteUtilsKt.formatName(quote);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }


            this.subtitle = newTitle;
            this.price = formatPriceLabel;
            // Shows the quote's price time, with "-" passed in as the text for a missing time.
            this.change = firstRowContent;

            // ShowPercentagesOnTop swaps the two change lines and their tones; without it, the
            // absolute change comes first.
            if (appPrefsInterface.isFlagSet(DebugFlag.ShowPercentagesOnTop)) {
                this.priceChange = formatPercentChange;
                this.priceColor = low;
                this.secondaryChange = currentPriceStr;
                this.changeColor = high;
            } else {
                this.priceChange = currentPriceStr;
                this.priceColor = high;
                this.secondaryChange = formatPercentChange;
                this.changeColor = low;
            }
            // extendedHours is already false in this branch, so the test depends only on realTime
            // and a non-null extended price time.
            if (!extendedHours && realTime && marketCap != null) {
                this.hasHistory = true;
                this.exchangeLabel = dayHighLabel;
                this.backgroundColor = PriceTone.defaultColor;

                // The extended change text and tone are set only when MoneyFormat.isNullOrZero is
                // false for the change. Otherwise changePercentLabel stays null and extendedColor
                // stays noColor.
                if (!MoneyFormat.isNullOrZero(averageVolume)) {
                    this.extendedColor = averageVolSign;
                    this.changePercentLabel = labelUnix;
                } else {
                    this.hideAbsolute = false;
                }
                // The extended percent follows the same rule: percentageText and secondaryColor
                // keep null and noColor when the check is true.
                if (!MoneyFormat.isNullOrZero(volumeValue)) {
                    this.secondaryColor = volumeSign;
                    this.percentageText = volumePercent;
                } else {
                    this.hidePercentage = false;
                }
                // getFormattedTimestamp returns null unless after-hours trading is active, and a
                // null or blank result leaves updatedAt null.
                String update = QuoteDateFormatter.getFormattedTimestamp(quote, logger, stringProvider);
                if (update != null && !StringsKt.isBlank(update)) {
                    this.updatedAt = update;
                }
            } else {
                // Without realtime extended data, the extended fields keep their defaults: null
                // texts and noColor tones.
                this.hasHistory = false;
            }
        }

        // Notes come from the quote's trimmed alias. They are kept only with QuotesListShowNotes set
        // and a non-empty result; otherwise notes is null and hasNotes false.
        String alias = quote.getAlias();
        // For example, alias "  note  " gives "note", while an all-space alias trims to "" and is
        // dropped.
        String trimmed = alias != null ? StringsKt.trim((CharSequence) alias).toString() : null;
        if (!appPrefsInterface.isFlagSet(DebugFlag.QuotesListShowNotes) || trimmed == null || trimmed.length() == 0) {
            this.hasNotes = false;
            trimmed = null;
        } else {
            this.hasNotes = true;
        }
        this.notes = trimmed;
    }

    public final boolean isExtendedFlag() {
        return extendedFlag;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final String getPrice() {
        return price;
    }

    public final String getChange() {
        return change;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final PriceTone getPriceColor() {
        return priceColor;
    }

    public final String getPriceChange() {
        return priceChange;
    }

    public final PriceTone getChangeColor() {
        return changeColor;
    }

    public final String getSecondaryChange() {
        return secondaryChange;
    }

    public final boolean isShowChangeIcon() {
        return showChangeIcon;
    }

    public final String getLabel() {
        return label;
    }

    public final PriceTone getExtendedColor() {
        return extendedColor;
    }

    /**
     * Null unless the extended block is shown with a percent that passes the null-or-zero check.
     */
    public final String getPercentageText() {
        return percentageText;
    }

    public final PriceTone getSecondaryColor() {
        return secondaryColor;
    }

    public final String getChangePercentLabel() {
        return changePercentLabel;
    }

    public final PriceTone getBackgroundColor() {
        return backgroundColor;
    }

    public final String getUpdatedAt() {
        return updatedAt;
    }

    public final String getExchangeLabel() {
        return exchangeLabel;
    }

    /**
     * True only for a regular row of a realtime quote that has an extended price time.
     */
    public final boolean hasHistory() {
        return hasHistory;
    }

    public final boolean isExtendedHours() {
        return extendedHours;
    }

    /**
     * In a regular row the mode is stored, but line order comes from ShowPercentagesOnTop instead.
     */
    public final ChangeMode getDisplayMode() {
        return displayMode;
    }

    public final String getNotes() {
        return notes;
    }

    /**
     * True exactly when getNotes returns non-null.
     */
    public final boolean hasNotes() {
        return hasNotes;
    }

    /**
     * Returns the quote passed in, or the placeholder quote from the no-argument constructor.
     */
    public final Quote getQuote() {
        return quote;
    }

    public final boolean isRealtime() {
        return realtime;
    }
}
