/*
 * Turns holding and transaction values into display strings and tones, and builds portfolio totals
 * from stored calc containers. Most formatters take a primary flag that picks one of two fields.
 * When the show-currency-symbol preference is on, it also picks the symbol source: Symbol2 for
 * primary, ExternalId otherwise. The value then goes to MoneyFormat at a precision read from
 * AppPreferences. Most color methods read the same field as their matching formatter and let
 * MoneyFormat.selectBySign choose a green, red or neutral tone. Several text formatters return an
 * empty string for split transactions.
 */
package app.quoteform;

import app.di.Money;
import app.di.MoneyFormat;
import app.portfolio2.AppPreferences;
import app.portfolio2.PreferenceAccessorsKt;
import app.portfolio2.PriceTone;
import app.portfolio4.CalcContainerImpl;
import app.portfolio4.EditableTransaction;
import app.portfolio4.Transaction;
import app.portfolio4.Transaction2;
import app.portfolio6.TransactionType;
import co.calderen.shared.data.remote.response.MspConfigResponse;
import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer;

import java.util.HashSet;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * Stateless; every method is static and works only on its arguments.
 */
public abstract class PositionFormatter {

    /**
     * Reads the currency-symbol preference and delegates, so callers that need to force the symbol
     * on or off call formatDisplayValueDetailed directly.
     */
    public static final String formatDisplayValue(Transaction2 transaction2, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        return formatDisplayValueDetailed(transaction2, mspConfig, preferences, primary, PreferenceAccessorsKt.isShowCurrencySymbol(preferences));
    }


    /**
     * A split yields an empty string. A Transaction for which isNotBlankValue holds is shown as a
     * bracketed difference. Any other value, including a Transaction2 that is not a Transaction,
     * shows Commission (primary) or Principal. With no symbol requested, the symbol stays null.
     */
    public static final String formatDisplayValueDetailed(Transaction2 transaction2, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary, boolean showCurrencySymbol) {
        String str = null;
        if (transaction2 instanceof Transaction) {
            if (((Transaction) transaction2).getType() == TransactionType.SPLIT) {
                return "";
            }
            if (QuoteFormBinder.isNotBlankValue((Transaction) transaction2)) {
                StringBuilder builder = new StringBuilder();
                builder.append("(");
                Money difference;
                if (primary) {
                    // The primary difference is OpenPrice minus AverageBalance, the other
                    // ExchangeRate minus UnitPrice: OpenPrice 120 with AverageBalance 100 formats
                    // 20 inside the brackets.
                    difference = ((Transaction) transaction2).getOpenPrice().subtract2(((Transaction) transaction2).getAverageBalance());
                } else {
                    difference = ((Transaction) transaction2).getExchangeRate().subtract2(((Transaction) transaction2).getUnitPrice());
                }
                if (showCurrencySymbol) {
                    str = primary ? transaction2.getSymbol2() : transaction2.getExternalId();
                }
                // Uses the same precision and flags as the unbracketed path below, so the two
                // cases differ only by the brackets and the value chosen.
                builder.append(MoneyFormat.formatCurrencyAmount(difference, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), false, false, false));
                builder.append(')');
                return builder.toString();
            }
        }
        Money money = primary ? transaction2.getCommission() : transaction2.getPrincipal();
        if (showCurrencySymbol) {
            str = primary ? transaction2.getSymbol2() : transaction2.getExternalId();
        }
        return MoneyFormat.formatCurrencyAmount(money, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), false, false, false);
    }


    /**
     * Gives a per-unit figure: the sum of two totals divided by LowPrice. An empty string is
     * returned when LowPrice is null or zero, which also keeps the division below from running
     * with a zero divisor.
     */
    public static final String formatUnitCost(EditableTransaction editableTransaction, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        if (MoneyFormat.isNullOrZero(editableTransaction.getLowPrice()) || editableTransaction.getLowPrice().isZero()) {
            return "";
        }
        String str = "";
        StringBuilder stringBuilder = new StringBuilder(str);
        Money money;
        if (primary) {
            money = editableTransaction.getQuantity();
        } else {
            money = editableTransaction.getExchangeFee();
        }
        Money other;
        if (primary) {
            other = editableTransaction.getLastPrice();
        } else {
            other = editableTransaction.getCreditAmount();
        }
        // Primary adds Quantity and LastPrice, otherwise ExchangeFee and CreditAmount; e.g. 90
        // plus 10 over a LowPrice of 4 gives 25. The quotient keeps 8 digits, and
        // formatCurrencyAmount then applies the average-price-per-share precision.
        Money modifier = money.add2(other).divide2(editableTransaction.getLowPrice(), 8);
        if (flag) {
            if (primary) {
                str = editableTransaction.getSymbol2();
            } else {
                str = editableTransaction.getExternalId();
            }
        } else {
            str = null;
        }
        return stringBuilder.append(MoneyFormat.formatCurrencyAmount(modifier, mspConfig, str, PreferenceAccessorsKt.getHoldingsAveragePricePerSharePrecision(preferences), false, true, false)).toString();
    }


    /**
     * Dividend transactions show N/A; everything else shows LowPrice at the shares precision.
     * Because of the instanceof check, an EditableTransaction that is not a Transaction never gets
     * N/A.
     */
    public static final String formatTotalCost(EditableTransaction editableTransaction, AppPreferences preferences) {
        if (editableTransaction instanceof Transaction && ((Transaction) editableTransaction).getType() == TransactionType.DIVIDENDS) {
            return "N/A";
        }
        return MoneyFormat.formatWithAffixes(editableTransaction.getLowPrice(), false, null, null, PreferenceAccessorsKt.getHoldingsSharesPrecision(preferences), null, true, false);
    }


    /**
     * Clears a target before aggregation: Money totals go to zero, UpdatedAt and SortOrder to 0,
     * and ExternalId, Note and Symbol2 to null. Both aggregators depend on this because they read
     * target fields as running sums. Fields not set here, such as ExchangeRate, LastPrice,
     * HighPrice and TotalReturn, keep their previous values.
     */
    public static final void resetTotals(EditableTransaction editableTransaction) {
        Money.Companion companion = Money.Companion;
        editableTransaction.setMarketValue(companion.zero());
        editableTransaction.setOpeningBalance(companion.zero());
        editableTransaction.setCashBalance(companion.zero());
        editableTransaction.setAverageBalance(companion.zero());
        editableTransaction.setBookValue(companion.zero());
        editableTransaction.setTaxAmount(companion.zero());
        editableTransaction.setDebitAmount(companion.zero());
        editableTransaction.setRealizedGain(companion.zero());
        editableTransaction.setTotalCost(companion.zero());
        editableTransaction.setAccruedInterest(companion.zero());
        editableTransaction.setQuantity(companion.zero());
        editableTransaction.setSettlementAmount(companion.zero());
        editableTransaction.setCommission(companion.zero());
        editableTransaction.setBasisAdjustment(companion.zero());
        editableTransaction.setExchangeFee(companion.zero());
        editableTransaction.setHoldingsValue(companion.zero());
        editableTransaction.setCreditAmount(companion.zero());
        editableTransaction.setRunningBalance(companion.zero());
        editableTransaction.setUnrealizedGain(companion.zero());
        editableTransaction.setAverageCost(companion.zero());
        editableTransaction.setPriceChange(companion.zero());
        editableTransaction.setCostBasis(companion.zero());
        editableTransaction.setFxRate(companion.zero());
        editableTransaction.setDividendAmount(companion.zero());
        editableTransaction.setPricePerShare(companion.zero());
        editableTransaction.setNetTotal(companion.zero());
        editableTransaction.setGrossTotal(companion.zero());
        editableTransaction.setOpenPrice(companion.zero());
        editableTransaction.setFees(companion.zero());
        editableTransaction.setCommissions(companion.zero());
        editableTransaction.setCommissionTotal(companion.zero());
        editableTransaction.setPrincipal(companion.zero());
        editableTransaction.setWithholdingTax(companion.zero());
        editableTransaction.setProceeds(companion.zero());
        editableTransaction.setCostPerShare(companion.zero());
        editableTransaction.setDividendsLocal(companion.zero());
        editableTransaction.setUnitPrice(companion.zero());
        editableTransaction.setSellCommissionsLocal(companion.zero());
        editableTransaction.setLowPrice(companion.zero());
        editableTransaction.setMarketPrice(companion.zero());
        editableTransaction.setAdjustedPrice(companion.zero());
        editableTransaction.setClosePrice(companion.zero());
        editableTransaction.setUpdatedAt(0L);
        editableTransaction.setExternalId(null);
        editableTransaction.setNote(null);
        editableTransaction.setSymbol2(null);
        editableTransaction.setSortOrder(0L);
        editableTransaction.setTransferAmount(companion.zero());
        editableTransaction.setNetAmount(companion.zero());
    }


    /**
     * Shows GrossTotal for primary and NetTotal otherwise, at holdings precision; the symbol stays
     * null when the preference is off.
     */
    public static final String formatNetValue(EditableTransaction editableTransaction, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        String str = null;
        Money money;
        if (primary) {
            money = editableTransaction.getGrossTotal();
        } else {
            money = editableTransaction.getNetTotal();
        }
        if (flag) {
            if (primary) {
                str = editableTransaction.getSymbol2();
            } else {
                str = editableTransaction.getExternalId();
            }
        }
        return MoneyFormat.formatCurrencyAmount(money, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), false, false, false);
    }


    /**
     * Only a negative NetAmount gets a colored tone, chosen by selectNormalFontColor from the
     * green and red pair; zero and positive amounts use the default tone.
     */
    public static final PriceTone sumColor(Transaction transaction, AppPreferences preferences) {
        if (transaction.getNetAmount().compareMoney(Money.Companion.zero()) < 0) {
            return PreferenceAccessorsKt.selectNormalFontColor(preferences, PriceTone.greenColor, PriceTone.redColor);
        }
        return PriceTone.defaultColor;
    }


    /**
     * Delegates with the stored currency-symbol preference.
     */
    public static final String formatRowValue(Transaction2 transaction2, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        return formatRowValueDetailed(transaction2, mspConfig, preferences, primary, PreferenceAccessorsKt.isShowCurrencySymbol(preferences));
    }


    /**
     * Mirrors formatDisplayValueDetailed with one case swapped. Split rows and rows where
     * isNotBlankValue holds give an empty string here, so for those rows only
     * formatDisplayValueDetailed shows a value. Other rows show Quantity (primary) or ExchangeFee.
     */
    public static final String formatRowValueDetailed(Transaction2 transaction2, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary, boolean showCurrencySymbol) {
        String str = "";
        if (transaction2 instanceof Transaction) {
            if (((Transaction) transaction2).getType() == TransactionType.SPLIT) {
                return str;
            }
            if (QuoteFormBinder.isNotBlankValue((Transaction) transaction2)) {
                return str;
            }
        }
        Money money;
        if (primary) {
            money = transaction2.getQuantity();
        } else {
            money = transaction2.getExchangeFee();
        }
        String str2 = str;
        if (showCurrencySymbol) {
            if (primary) {
                str2 = transaction2.getSymbol2();
            } else {
                str2 = transaction2.getExternalId();
            }
        } else {
            str2 = null;
        }
        return MoneyFormat.formatCurrencyAmount(money, mspConfig, str2, PreferenceAccessorsKt.getHoldingsPrecision(preferences), false, false, false);
    }


    /**
     * Dividend transactions give N/A. Split transactions use the prefix for, other Transactions
     * use @, and other Transaction2 values get no prefix. The amount is CostPerShare (primary) or
     * UnrealizedGain at the average-price-per-share precision, so non-split transactions read @
     * followed by the formatted amount.
     */
    public static final String formatPriceLabel(Transaction2 transaction2, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        boolean isSplit = false;
        String prefix;
        if (transaction2 instanceof Transaction) {
            if (((Transaction) transaction2).getType() == TransactionType.DIVIDENDS) {
                return "N/A";
            }
            if (((Transaction) transaction2).getType() == TransactionType.SPLIT) {
                isSplit = true;
                prefix = "for ";
            } else {
                prefix = "@ ";
            }
        } else {
            prefix = "";
        }
        Money money;
        if (primary) {
            money = transaction2.getCostPerShare();
        } else {
            money = transaction2.getUnrealizedGain();
        }
        String str;
        // Splits are shown without a currency symbol.
        if (flag && !isSplit) {
            if (primary) {
                str = transaction2.getSymbol2();
            } else {
                str = transaction2.getExternalId();
            }
        } else {
            str = null;
        }
        return new StringBuilder(prefix).append(MoneyFormat.formatCurrencyAmount(money, mspConfig, str, PreferenceAccessorsKt.getHoldingsAveragePricePerSharePrecision(preferences), false, true, false)).toString();
    }


    /**
     * Formats MarketValue (primary) or TransferAmount through formatPercent with the fixed
     * arguments false and 0; amountColor reads the same field so text and tone agree.
     */
    public static final String formatAmount(Transaction2 transaction2, boolean primary) {
        Money money;
        if (primary) {
            money = transaction2.getMarketValue();
        } else {
            money = transaction2.getTransferAmount();
        }
        return MoneyFormat.formatPercent(money, false, 0);
    }


    /**
     * selectBySign picks among green, red and the default tone for formatAmount's value, using the
     * preferences.
     */
    public static final PriceTone amountColor(Transaction2 transaction2, AppPreferences preferences, boolean primary) {
        Money money;
        if (primary) {
            money = transaction2.getMarketValue();
        } else {
            money = transaction2.getTransferAmount();
        }
        return MoneyFormat.selectBySign(money, preferences, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultColor);
    }


    /**
     * Like formatTotalCost but for any Transaction2 and reading NetAmount: Dividend transactions
     * show N/A, others show NetAmount at shares precision.
     */
    public static final String formatTotalValue(Transaction2 transaction2, AppPreferences preferences) {
        if (transaction2 instanceof Transaction && ((Transaction) transaction2).getType() == TransactionType.DIVIDENDS) {
            return "N/A";
        }
        return MoneyFormat.formatWithAffixes(transaction2.getNetAmount(), false, null, null, PreferenceAccessorsKt.getHoldingsSharesPrecision(preferences), null, true, false);
    }


    /**
     * Returns an empty string for splits and for rows where isNotBlankValue holds. Otherwise it
     * formats TotalCost (primary) or PricePerShare at holdings precision, passing true as the
     * second flag and swapping the last two flags compared with formatTotalValue.
     */
    public static final String formatCashValue(Transaction2 transaction2, AppPreferences preferences, boolean primary) {
        if (transaction2 instanceof Transaction && ((Transaction) transaction2).getType() == TransactionType.SPLIT) {
            return "";
        }
        if (transaction2 instanceof Transaction && QuoteFormBinder.isNotBlankValue((Transaction) transaction2)) {
            return "";
        }
        Money money;
        if (primary) {
            money = transaction2.getTotalCost();
        } else {
            money = transaction2.getPricePerShare();
        }
        return MoneyFormat.formatWithAffixes(money, true, null, null, PreferenceAccessorsKt.getHoldingsPrecision(preferences), null, false, true);
    }


    /**
     * Has no split or isNotBlankValue check, so it still returns a tone for rows whose
     * formatCashValue text is empty.
     */
    public static final PriceTone cashValueColor(Transaction2 transaction2, AppPreferences preferences, boolean primary) {
        Money money;
        if (primary) {
            money = transaction2.getTotalCost();
        } else {
            money = transaction2.getPricePerShare();
        }
        return MoneyFormat.selectBySign(money, preferences, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultColor);
    }


    /**
     * Empty for splits and isNotBlankValue rows; otherwise AverageCost (primary) or FxRate goes
     * through formatPercent with false and 0.
     */
    public static final String formatQuantity(Transaction2 transaction2, boolean primary) {
        if (transaction2 instanceof Transaction && ((Transaction) transaction2).getType() == TransactionType.SPLIT) {
            return "";
        }
        if (transaction2 instanceof Transaction && QuoteFormBinder.isNotBlankValue((Transaction) transaction2)) {
            return "";
        }
        Money money;
        if (primary) {
            money = transaction2.getAverageCost();
        } else {
            money = transaction2.getFxRate();
        }
        return MoneyFormat.formatPercent(money, false, 0);
    }


    /**
     * enhanced only changes the neutral tone: the default when true, the subtle default when
     * false.
     */
    public static final PriceTone quantityColor(Transaction2 transaction2, AppPreferences preferences, boolean primary, boolean enhanced) {
        Money money;
        if (primary) {
            money = transaction2.getAverageCost();
        } else {
            money = transaction2.getFxRate();
        }
        return MoneyFormat.selectBySign(money, preferences, PriceTone.greenColor, PriceTone.redColor, enhanced ? PriceTone.defaultColor : PriceTone.defaultSubtleColor);
    }


    /**
     * Empty for splits and isNotBlankValue rows; otherwise WithholdingTax (primary) or
     * AccruedInterest goes through formatPercent.
     */
    public static final String formatPercentValue(Transaction2 transaction2, boolean primary) {
        if (transaction2 instanceof Transaction && ((Transaction) transaction2).getType() == TransactionType.SPLIT) {
            return "";
        }
        if (transaction2 instanceof Transaction && QuoteFormBinder.isNotBlankValue((Transaction) transaction2)) {
            return "";
        }
        Money money;
        if (primary) {
            money = transaction2.getWithholdingTax();
        } else {
            money = transaction2.getAccruedInterest();
        }
        return MoneyFormat.formatPercent(money, false, 0);
    }


    /**
     * The neutral tone is subtle only when hasLowPrice is true and hasMarketValue is false; e.g.
     * hasLowPrice false gives the plain default whatever hasMarketValue is.
     */
    public static final PriceTone percentColor(Transaction2 transaction2, AppPreferences preferences, boolean hasLowPrice, boolean primary, boolean hasMarketValue) {
        Money money;
        if (primary) {
            money = transaction2.getWithholdingTax();
        } else {
            money = transaction2.getAccruedInterest();
        }
        return MoneyFormat.selectBySign(money, preferences, PriceTone.greenColor, PriceTone.redColor, (!hasLowPrice || hasMarketValue) ? PriceTone.defaultColor : PriceTone.defaultSubtleColor);
    }


    /**
     * Primary shows getTodayValue (LastPrice), otherwise getCurrentValue (CreditAmount), so those
     * two accessors decide what this text shows.
     */
    public static final String formatCurrentValue(EditableTransaction editableTransaction, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        String str = null;
        Money currentValue;
        if (primary) {
            currentValue = getTodayValue(editableTransaction);
        } else {
            currentValue = getCurrentValue(editableTransaction);
        }
        if (flag) {
            if (primary) {
                str = editableTransaction.getSymbol2();
            } else {
                str = editableTransaction.getExternalId();
            }
        }
        return MoneyFormat.formatCurrencyAmount(currentValue, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), false, false, false);
    }


    /**
     * Uses CostBasis or TaxAmount, the same fields formatValueChange prints.
     */
    public static final PriceTone valueChangeColor(Transaction2 transaction2, AppPreferences preferences, boolean primary) {
        Money money;
        if (primary) {
            money = transaction2.getCostBasis();
        } else {
            money = transaction2.getTaxAmount();
        }
        return MoneyFormat.selectBySign(money, preferences, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultColor);
    }


    /**
     * AdjustedPrice for primary, OpeningBalance otherwise, formatted like formatNetValue.
     */
    public static final String formatExposure(EditableTransaction editableTransaction, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        String str = null;
        Money exposure;
        if (primary) {
            exposure = editableTransaction.getAdjustedPrice();
        } else {
            exposure = editableTransaction.getOpeningBalance();
        }
        if (flag) {
            if (primary) {
                str = editableTransaction.getSymbol2();
            } else {
                str = editableTransaction.getExternalId();
            }
        }
        return MoneyFormat.formatCurrencyAmount(exposure, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), false, false, false);
    }


    /**
     * Returns RunningBalance unchanged; getCostDifference adds to the same field.
     */
    public static final Money getUnrealizedCost(EditableTransaction editableTransaction) {
        return editableTransaction.getRunningBalance();
    }


    /**
     * Primary shows getDividendTotal (HighPrice), otherwise getUnrealizedCost (RunningBalance).
     */
    public static final String formatUnrealizedCost(EditableTransaction editableTransaction, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        Money unrealizedCost;
        String str;
        if (primary) {
            unrealizedCost = getDividendTotal(editableTransaction);
        } else {
            unrealizedCost = getUnrealizedCost(editableTransaction);
        }
        if (flag) {
            if (primary) {
                str = editableTransaction.getSymbol2();
            } else {
                str = editableTransaction.getExternalId();
            }
        } else {
            str = null;
        }
        return MoneyFormat.formatCurrencyAmount(unrealizedCost, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), false, false, false);
    }


    /**
     * Returns HighPrice; getRealizedDifference adds Proceeds to the same field.
     */
    public static final Money getDividendTotal(EditableTransaction editableTransaction) {
        return editableTransaction.getHighPrice();
    }


    /**
     * Formats Proceeds (primary) or DividendAmount with the flags true, false, true.
     * formatGainValue, formatIncomeAmount and formatValueChange use the same set, while plain
     * amounts pass false, false, false.
     */
    public static final String formatRealizedGain(Transaction2 transaction2, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        Money money;
        String str;
        if (primary) {
            money = transaction2.getProceeds();
        } else {
            money = transaction2.getDividendAmount();
        }
        if (flag) {
            if (primary) {
                str = transaction2.getSymbol2();
            } else {
                str = transaction2.getExternalId();
            }
        } else {
            str = null;
        }
        return MoneyFormat.formatCurrencyAmount(money, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), true, false, true);
    }


    public static final PriceTone realizedGainColor(Transaction2 transaction2, AppPreferences preferences, boolean primary) {
        Money money;
        if (primary) {
            money = transaction2.getProceeds();
        } else {
            money = transaction2.getDividendAmount();
        }
        return MoneyFormat.selectBySign(money, preferences, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultColor);
    }


    /**
     * When primary is true the argument is cast to EditableTransaction, so callers must pass one;
     * any other Transaction2 throws ClassCastException. The other branch works on any
     * Transaction2.
     */
    public static final String formatTaxLot(Transaction2 transaction2, boolean primary) {
        Money money;
        if (primary) {
            money = ((EditableTransaction) transaction2).getTotalCommissions();
        } else {
            money = transaction2.getRealizedGain();
        }
        return MoneyFormat.formatPercent(money, false, 0);
    }


    /**
     * Has the same primary cast as formatTaxLot and reads TotalCommissions or RealizedGain.
     */
    public static final PriceTone taxLotColor(Transaction2 transaction2, AppPreferences preferences, boolean primary) {
        Money money;
        if (primary) {
            money = ((EditableTransaction) transaction2).getTotalCommissions();
        } else {
            money = transaction2.getRealizedGain();
        }
        return MoneyFormat.selectBySign(money, preferences, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultColor);
    }


    /**
     * DividendAmount plus RunningBalance, e.g. 15 and 200 give 215.
     */
    public static final Money getCostDifference(EditableTransaction editableTransaction) {
        return editableTransaction.getDividendAmount().add2(editableTransaction.getRunningBalance());
    }


    /**
     * Primary shows getRealizedDifference (Proceeds plus HighPrice), otherwise getCostDifference
     * (DividendAmount plus RunningBalance).
     */
    public static final String formatCostDifference(EditableTransaction editableTransaction, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        Money costDifference;
        String str;
        if (primary) {
            costDifference = getRealizedDifference(editableTransaction);
        } else {
            costDifference = getCostDifference(editableTransaction);
        }
        if (flag) {
            if (primary) {
                str = editableTransaction.getSymbol2();
            } else {
                str = editableTransaction.getExternalId();
            }
        } else {
            str = null;
        }
        return MoneyFormat.formatCurrencyAmount(costDifference, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), false, false, false);
    }


    public static final Money getRealizedDifference(EditableTransaction editableTransaction) {
        return editableTransaction.getProceeds().add2(editableTransaction.getHighPrice());
    }


    /**
     * Formats TotalReturn (primary) or SettlementAmount; gainColor reads the same pair.
     */
    public static final String formatGainValue(Transaction2 transaction2, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        Money money;
        String str;
        if (primary) {
            money = transaction2.getTotalReturn();
        } else {
            money = transaction2.getSettlementAmount();
        }
        if (flag) {
            if (primary) {
                str = transaction2.getSymbol2();
            } else {
                str = transaction2.getExternalId();
            }
        } else {
            str = null;
        }
        return MoneyFormat.formatCurrencyAmount(money, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), true, false, true);
    }


    /**
     * Returns CreditAmount; marketDelta builds on it.
     */
    public static final Money getCurrentValue(EditableTransaction editableTransaction) {
        return editableTransaction.getCreditAmount();
    }


    /**
     * Returns LastPrice; gainDelta builds on it.
     */
    public static final Money getTodayValue(EditableTransaction editableTransaction) {
        return editableTransaction.getLastPrice();
    }


    /**
     * getCurrentValue plus TaxAmount: CreditAmount 500 and TaxAmount 25 give 525.
     */
    public static final Money marketDelta(EditableTransaction editableTransaction) {
        return editableTransaction.getCreditAmount().add2(editableTransaction.getTaxAmount());
    }


    public static final PriceTone gainColor(Transaction2 transaction2, AppPreferences preferences, boolean primary) {
        Money money;
        if (primary) {
            money = transaction2.getTotalReturn();
        } else {
            money = transaction2.getSettlementAmount();
        }
        return MoneyFormat.selectBySign(money, preferences, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultColor);
    }


    /**
     * Empty for splits and isNotBlankValue rows. Setting omitLeadingSpace to true suppresses the
     * symbol even when the preference asks for it. Otherwise PriceChange (primary) or Fees is
     * formatted with the same flags as formatRealizedGain.
     */
    public static final String formatIncomeAmount(Transaction2 transaction2, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary, boolean omitLeadingSpace) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        String str = "";
        if (transaction2 instanceof Transaction) {
            if (((Transaction) transaction2).getType() == TransactionType.SPLIT) {
                return str;
            }
            if (QuoteFormBinder.isNotBlankValue((Transaction) transaction2)) {
                return str;
            }
        }
        Money income;
        String symbol;
        if (primary) {
            income = transaction2.getPriceChange();
        } else {
            income = transaction2.getFees();
        }
        if (flag && !omitLeadingSpace) {
            if (primary) {
                symbol = transaction2.getSymbol2();
            } else {
                symbol = transaction2.getExternalId();
            }
        } else {
            symbol = null;
        }
        return MoneyFormat.formatCurrencyAmount(income, mspConfig, symbol, PreferenceAccessorsKt.getHoldingsPrecision(preferences), true, false, true);
    }


    /**
     * Matches formatIncomeAmount's PriceChange or Fees choice but, unlike it, also returns a tone
     * for split rows.
     */
    public static final PriceTone incomeColor(Transaction2 transaction2, AppPreferences preferences, boolean primary) {
        Money money;
        if (primary) {
            money = transaction2.getPriceChange();
        } else {
            money = transaction2.getFees();
        }
        return MoneyFormat.selectBySign(money, preferences, PriceTone.greenColor, PriceTone.redColor, PriceTone.defaultColor);
    }


    /**
     * Primary shows gainDelta (LastPrice plus CostBasis), otherwise marketDelta (CreditAmount plus
     * TaxAmount).
     */
    public static final String formatMarketDelta(EditableTransaction editableTransaction, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        Money delta;
        String str = null;
        if (primary) {
            delta = gainDelta(editableTransaction);
        } else {
            delta = marketDelta(editableTransaction);
        }
        if (flag) {
            if (primary) {
                str = editableTransaction.getSymbol2();
            } else {
                str = editableTransaction.getExternalId();
            }
        }
        return MoneyFormat.formatCurrencyAmount(delta, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), false, false, false);
    }


    public static final String formatValueChange(Transaction2 transaction2, MspConfigResponse mspConfig, AppPreferences preferences, boolean primary) {
        boolean flag = PreferenceAccessorsKt.isShowCurrencySymbol(preferences);
        String str;
        Money money;
        if (primary) {
            money = transaction2.getCostBasis();
        } else {
            money = transaction2.getTaxAmount();
        }
        if (flag) {
            if (primary) {
                str = transaction2.getSymbol2();
            } else {
                str = transaction2.getExternalId();
            }
        } else {
            str = null;
        }
        return MoneyFormat.formatCurrencyAmount(money, mspConfig, str, PreferenceAccessorsKt.getHoldingsPrecision(preferences), true, false, true);
    }


    /**
     * getTodayValue plus CostBasis: LastPrice 300 and CostBasis -40 give 260.
     */
    public static final Money gainDelta(EditableTransaction editableTransaction) {
        return getTodayValue(editableTransaction).add2(editableTransaction.getCostBasis());
    }


    /**
     * Builds a portfolio total from stored containers into target, the container counterpart of
     * CalcContainerAggregator.accumulateContainers. The differences: containers flagged
     * ExcludeFromTotals are skipped with no preference check, and UpdatedAt is not summed.
     * SortOrder keeps a maximum, Note comes from ExternalId, and the final Fees division is
     * absent.
     */
    public static final void aggregateContainers(CalcContainerImpl target, AppPreferences preferences, List<? extends PortfolioCalcContainer> containers) {
        // Needed because the loop reads target fields as running sums.
        resetTotals(target);
        HashSet uniqueNotes = new HashSet();
        // Sum the totals of every container that is not excluded.
        for (PortfolioCalcContainer container : containers) {
            if (container.getExcludeFromTotals()) {
                continue;
            }
            // Each setter writes the running sum into the field that the getter on its line reads.
            target.setNetTotal(target.getMarketPrice().add2(container.getMarketPrice()));
            target.setMarketPrice(target.getCashBalance().add2(container.getCashBalance()));
            target.setGrossTotal(target.getHoldingsValue().add2(container.getHoldingsValue()));
            target.setAdjustedPrice(target.getBasisAdjustment().add2(container.getBasisAdjustment()));
            target.setOpenPrice(target.getRunningBalance().add2(container.getRunningBalance()));
            target.setClosePrice(target.getHighPrice().add2(container.getHighPrice()));
            target.setUnrealizedGain(target.getNetAmount().add2(container.getNetAmount()));
            target.setBasisAdjustment(target.getLowPrice().add2(container.getLowPrice()));
            target.setMarketValue(target.getPrincipal().add2(container.getPrincipal()));
            target.setCommissionTotal(target.getCommission().add2(container.getCommission()));
            target.setTaxAmount(target.getExchangeFee().add2(container.getExchangeFee()));
            target.setPrincipal(target.getQuantity().add2(container.getQuantity()));
            target.setOpeningBalance(target.getExchangeRate().add2(container.getExchangeRate()));
            target.setUnitPrice(target.getOpenPrice().add2(container.getOpenPrice()));
            target.setCashBalance(target.getCreditAmount().add2(container.getCreditAmount()));
            target.setAverageBalance(target.getLastPrice().add2(container.getLastPrice()));
            target.setBookValue(target.getUnitPrice().add2(container.getUnitPrice()));
            target.setDebitAmount(target.getDebitAmount().add2(container.getDebitAmount()));
            // Reads the NetTotal that the first line of this pass wrote, so the order of these
            // lines shapes the sums.
            target.setHoldingsValue(target.getNetTotal().add2(container.getNetTotal()));
            target.setCreditAmount(target.getGrossTotal().add2(container.getGrossTotal()));
            target.setRealizedGain(target.getPricePerShare().add2(container.getPricePerShare()));
            target.setWithholdingTax(target.getTotalCost().add2(container.getTotalCost()));
            target.setQuantity(target.getFees().add2(container.getFees()));
            target.setCommissions(target.getPriceChange().add2(container.getPriceChange()));
            target.setAverageCost(target.getDividendAmount().add2(container.getDividendAmount()));
            target.setProceeds(target.getProceeds().add2(container.getProceeds()));
            target.setRunningBalance(target.getOpeningBalance().add2(container.getOpeningBalance()));
            target.setTransferAmount(target.getSettlementAmount().add2(container.getSettlementAmount()));
            target.setNetAmount(target.getTotalReturn().add2(container.getTotalReturn()));
            // Only containers with UpdatedAt above zero set the identity fields; the last such
            // container in list order wins Note and Symbol2.
            if (container.getUpdatedAt() > 0) {
                target.setNote(container.getExternalId());
                target.setSymbol2(container.getSymbol2());
                String note = container.getSymbol2();
                if (note != null && !StringsKt.isBlank(note)) {
                    uniqueNotes.add(note);
                }
                // Keeps the largest SortOrder seen among those containers.
                target.setSortOrder(Math.max(target.getSortOrder(), container.getSortOrder()));
            }
        }
        // Final SortOrder is the larger of that maximum and the distinct non-blank Symbol2 count.
        // Sort orders 2 and 5 with three distinct symbols give 5; sort orders 1 and 1 with three
        // distinct symbols give 3.
        target.setSortOrder(Math.max(target.getSortOrder(), uniqueNotes.size()));
        // These differences use the summed values, before the ratio steps below overwrite
        // DividendAmount and PriceChange.
        target.setFxRate(target.getDividendAmount().subtract2(target.getFees()));
        target.setCostPerShare(target.getProceeds().subtract2(target.getPriceChange()));
        final int digits = 4;
        // Each ratio runs only with a nonzero denominator, and later ratios read earlier results:
        // PricePerShare uses CostBasis, TotalCost uses PricePerShare, and AccruedInterest uses
        // TotalCost.
        if (!target.getRunningBalance().isZero()) {
            target.setPriceChange(MoneyFormat.ratioAsPercent(target.getDividendAmount(), target.getRunningBalance().abs2(), digits));
        }
        if (!target.getHighPrice().isZero()) {
            target.setCostBasis(MoneyFormat.ratioAsPercent(target.getProceeds(), target.getHighPrice().abs2(), digits));
        }
        if (!target.getCreditAmount().isZero()) {
            // CreditAmount is not passed through abs2 here, unlike the two denominators above.
            target.setDividendAmount(MoneyFormat.ratioAsPercent(target.getTaxAmount(), target.getCreditAmount(), digits));
        }
        if (!target.getLastPrice().isZero()) {
            target.setPricePerShare(MoneyFormat.ratioAsPercent(target.getCostBasis(), target.getLastPrice(), digits));
        }
        if (!target.getHoldingsValue().isZero()) {
            Money diff = target.getMarketPrice().subtract2(target.getPricePerShare());
            if (!diff.isZero()) {
                target.setTotalCost(MoneyFormat.ratioAsPercent(target.getPricePerShare(), diff.abs2(), digits));
            }
        }
        if (!target.getBasisAdjustment().isZero()) {
            Money diff = target.getCashBalance().subtract2(target.getTotalCost());
            if (!diff.isZero()) {
                target.setAccruedInterest(MoneyFormat.ratioAsPercent(target.getTotalCost(), diff.abs2(), digits));
            }
        }
        if (!target.getHoldingsValue().isZero()) {
            target.setSettlementAmount(MoneyFormat.ratioAsPercent(target.getFees(), target.getHoldingsValue().abs2(), digits));
        }
        if (!target.getBasisAdjustment().isZero()) {
            target.setCommission(MoneyFormat.ratioAsPercent(target.getPriceChange(), target.getBasisAdjustment().abs2(), digits));
        }
        // Average price is HoldingsValue over NetAmount at the preference's average-price
        // precision, computed only when both are nonzero.
        if (!target.getHoldingsValue().isZero() && !target.getNetAmount().isZero()) {
            int precision = PreferenceAccessorsKt.getHoldingsAveragePricePerSharePrecision(preferences);
            target.setExchangeFee(target.getHoldingsValue().divide2(target.getNetAmount(), precision));
        }
    }
}
