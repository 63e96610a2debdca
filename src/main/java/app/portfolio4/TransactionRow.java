/*
 * Turns one Transaction into the strings, colors, flags and paddings of a transaction list row.
 * The constructor computes everything from PositionFormatter, the StringProvider and the
 * preferences, stores it in final fields, and exposes it only through getters. Its steps run in a
 * fixed order: headline values, then four colored columns placed according to
 * ShowPercentagesOnTop, a composed description line, an optional value-change extra, and finally
 * the notes block with its padding.
 */
package app.portfolio4;

import app.di.Money;
import app.portfolio2.AppPreferences;
import app.portfolio2.DebugFlag;
import app.portfolio2.PriceTone;
import app.portfolio2.StringProvider;
import app.portfolio2.StringResource;
import app.portfolio6.AccountingType;
import app.portfolio6.TransactionType;
import app.quoteform.PositionFormatter;
import app.quoteform.QuoteFormBinder;
import app.support.StringUtilsKt;
import co.calderen.shared.data.remote.response.MspConfigResponse;
import kotlin.text.StringsKt;

public final class TransactionRow {
   private final PriceTone titleColor;
   private final String shares;
   private final PriceTone percentColor;
   private final PriceTone valueColor;
   private final PriceTone costColor;
   private final PriceTone gainColor;
   private final String description;
   private final int bottomPadding;
   private final int topPadding;
   private final PriceTone notesColor;
   private final PriceTone notesTextColor;
   private final boolean hasNotes;
   private final PriceTone extraColor;
   private final boolean hasExtra;
   private final String extraText;
   private final String percentText;
   private final String valueText;
   private final String costText;
   private final String gainText;
   private final String title;
   private final String summary;
   private final String amount;
   private final String notes;
   /**
    * The source transaction is stored as given and handed back by getTransaction.
    */
   private final Transaction transaction;

   /**
    * isCash goes to the PositionFormatter calls. isCashAccount only changes the buy and sell
    * labels and suppresses the accounting type. useAlternateColors reaches only the quantity and
    * percent color calls.
    */
   public TransactionRow(MspConfigResponse mspConfig, AppPreferences prefs, StringProvider strings, Transaction transaction, boolean isCash, boolean isCashAccount, boolean useAlternateColors) {
      this.transaction = transaction;
      // Title, summary, shares and amount are set whatever the flag: total value with sumColor,
      // then the price label, the display value and the row value.
      this.title = PositionFormatter.formatTotalValue(transaction, prefs);
      this.titleColor = PositionFormatter.sumColor(transaction, prefs);
      this.summary = PositionFormatter.formatPriceLabel(transaction, mspConfig, prefs, isCash);
      this.shares = PositionFormatter.formatDisplayValue(transaction, mspConfig, prefs, isCash);
      this.amount = PositionFormatter.formatRowValue(transaction, mspConfig, prefs, isCash);
      String text;
      // Which formatted value each field gets depends on the flag. With it set, value holds cash,
      // percent holds quantity, gain holds income and cost holds percent. Without it, percent
      // holds cash, value holds quantity, cost holds income and gain holds percent. A blank text
      // gets noColor, and its color function is not called.
      if (prefs.isFlagSet(DebugFlag.ShowPercentagesOnTop)) {
         text = PositionFormatter.formatCashValue(transaction, prefs, isCash);
         this.valueText = text;
         this.valueColor = StringsKt.isBlank(text) ? PriceTone.noColor : PositionFormatter.cashValueColor(transaction, prefs, isCash);
         text = PositionFormatter.formatQuantity(transaction, isCash);
         this.percentText = text;
         this.percentColor = StringsKt.isBlank(text) ? PriceTone.noColor : PositionFormatter.quantityColor(transaction, prefs, isCash, useAlternateColors);
         text = PositionFormatter.formatIncomeAmount(transaction, mspConfig, prefs, isCash, true);
         this.gainText = text;
         this.gainColor = StringsKt.isBlank(text) ? PriceTone.noColor : PositionFormatter.incomeColor(transaction, prefs, isCash);
         text = PositionFormatter.formatPercentValue(transaction, isCash);
         this.costText = text;
         this.costColor = StringsKt.isBlank(text) ? PriceTone.noColor : PositionFormatter.percentColor(transaction, prefs, true, isCash, useAlternateColors);
      } else {
         text = PositionFormatter.formatCashValue(transaction, prefs, isCash);
         this.percentText = text;
         this.percentColor = StringsKt.isBlank(text) ? PriceTone.noColor : PositionFormatter.cashValueColor(transaction, prefs, isCash);
         text = PositionFormatter.formatQuantity(transaction, isCash);
         this.valueText = text;
         this.valueColor = StringsKt.isBlank(text) ? PriceTone.noColor : PositionFormatter.quantityColor(transaction, prefs, isCash, useAlternateColors);
         text = PositionFormatter.formatIncomeAmount(transaction, mspConfig, prefs, isCash, true);
         this.costText = text;
         this.costColor = StringsKt.isBlank(text) ? PriceTone.noColor : PositionFormatter.incomeColor(transaction, prefs, isCash);
         text = PositionFormatter.formatPercentValue(transaction, isCash);
         this.gainText = text;
         this.gainColor = StringsKt.isBlank(text) ? PriceTone.noColor : PositionFormatter.percentColor(transaction, prefs, true, isCash, useAlternateColors);
      }

      // The date label comes first, and the " - " separator is added only when that label is
      // non-empty, so an empty label puts the type label first.
      StringBuilder builder = new StringBuilder();
      builder.append(TransactionHelpers.formatLabel(transaction));
      if (builder.length() > 0) {
         builder.append(" - ");
      }

      StringResource typeLabel;
      // Picks the type label; BUY and SELL read as deposit and withdraw in a cash account. Any
      // type not listed leaves typeLabel null so nothing is appended, and because this is an enum
      // switch a null type throws NullPointerException.
      switch (transaction.getType()) {
         case BUY_TO_COVER:
            typeLabel = StringResource.addQuoteTransaction_typeBuyToCover;
            break;
         case BUY:
            if (isCashAccount) {
               typeLabel = StringResource.addQuoteCash_deposit;
            } else {
               typeLabel = StringResource.addQuoteTransaction_typeBuy;
            }
            break;
         case DIVIDENDS:
            typeLabel = StringResource.portfolio_dividends;
            break;
         case DIVIDENDS_AND_REINVESTMENT:
            typeLabel = StringResource.addQuoteTransaction_typeDRIP;
            break;
         case SELL:
            if (isCashAccount) {
               typeLabel = StringResource.addQuoteCash_withdraw;
            } else {
               typeLabel = StringResource.addQuoteTransaction_typeSell;
            }
            break;
         case SELL_SHORT:
            typeLabel = StringResource.addQuoteTransaction_typeSellShort;
            break;
         case SPLIT:
            typeLabel = StringResource.addQuoteTransaction_typeSplit;
            break;
         case SELL_ALL:
            typeLabel = StringResource.addQuoteTransaction_typeClosePositions;
            break;
         case BUY_TO_COVER_ALL:
            typeLabel = StringResource.addQuoteTransaction_typeCloseShortPositions;
            break;
         case UNKNOWN:
            typeLabel = StringResource.generic_clientOutOfDate;
            break;
         default:
            typeLabel = null;
      }

      if (typeLabel != null) {
         builder.append(strings.formatKey(typeLabel));
      }

      // The accounting type's CSV value follows after a space, but only for a non-blank value,
      // outside cash accounts, and not for DIVIDENDS. SpecificLots then adds the lot count, so
      // three lots give " (3)".
      if (QuoteFormBinder.isNotBlankValue(transaction) && !isCashAccount && transaction.getType() != TransactionType.DIVIDENDS) {
         builder.append(" ");
         builder.append(transaction.getAccountingType().getCsvValue());
         if (transaction.getAccountingType() == AccountingType.SpecificLots) {
            builder.append(" (");
            builder.append(transaction.getLots().size());
            builder.append(")");
         }
      }

      // The figure shown under "X-Rate: " is read from getFee, skipped when null or zero, and
      // printed with toPlainString2.
      Money exchangeRate = transaction.getFee();
      if (exchangeRate != null && !exchangeRate.isZero()) {
         builder.append(", ");
         builder.append("X-Rate: ");
         builder.append(exchangeRate.toPlainString2());
      }

      Money commissions = transaction.getCommissions();
      // getCommissions is assumed to be non-null here; a zero total adds nothing.
      if (!commissions.isZero()) {
         builder.append(", ");
         builder.append("Commissions: ");
         builder.append(commissions.format(2, true, false));
      }

      // For example, an empty date label, a SELL in a cash account, a zero fee and zero
      // commissions give just the withdraw text as the description.
      this.description = builder.toString();
      // The extra line appears only for a non-zero cost basis: the formatted value change, a
      // space, then the abbreviated amount, colored by valueChangeColor. Otherwise it is empty,
      // noColor, and hasExtra is false.
      if (!transaction.getCostBasis().isZero()) {
         String change = PositionFormatter.formatValueChange(transaction, mspConfig, prefs, isCash);
         this.extraText = change + " " + StringUtilsKt.abbreviate(PositionFormatter.formatAmount(transaction, isCash));
         this.extraColor = PositionFormatter.valueChangeColor(transaction, prefs, isCash);
         this.hasExtra = true;
      } else {
         this.extraText = new String();
         this.extraColor = PriceTone.noColor;
         this.hasExtra = false;
      }

      // A non-blank note sets an accent background, white text and padding 8 above and below. The
      // notes fallback uses the default text color, and padding is 0 whenever the note is blank.
      String note = transaction.getNote();
      String transactionNotes = transaction.getNotes();
      // A note is always shown highlighted; plain notes only when the preference allows it.
      if (note != null && !StringsKt.isBlank(note)) {
         this.notes = note;
         this.notesColor = PriceTone.accentColor;
         this.notesTextColor = PriceTone.whiteColor;
         this.hasNotes = true;
         this.topPadding = 8;
         this.bottomPadding = 8;
      } else {
         if (transactionNotes != null && !StringsKt.isBlank(transactionNotes) && prefs.isFlagSet(DebugFlag.TransactionsListShowNotes)) {
            this.notes = transactionNotes;
            this.notesColor = PriceTone.noColor;
            this.notesTextColor = PriceTone.defaultColor;
            this.hasNotes = true;
         } else {
            // In this branch notes is the empty string, not null.
            this.notes = "";
            this.notesColor = PriceTone.noColor;
            this.notesTextColor = PriceTone.noColor;
            this.hasNotes = false;
         }

         this.topPadding = 0;
         this.bottomPadding = 0;
      }

   }

   public final String getTitle() {
      return this.title;
   }

   public final PriceTone getTitleColor() {
      return this.titleColor;
   }

   public final String getSummary() {
      return this.summary;
   }

   public final String getShares() {
      return this.shares;
   }

   public final String getAmount() {
      return this.amount;
   }

   public final String getPercentText() {
      return this.percentText;
   }

   public final PriceTone getPercentColor() {
      return this.percentColor;
   }

   public final String getValueText() {
      return this.valueText;
   }

   public final PriceTone getValueColor() {
      return this.valueColor;
   }

   public final String getCostText() {
      return this.costText;
   }

   public final PriceTone getCostColor() {
      return this.costColor;
   }

   public final String getGainText() {
      return this.gainText;
   }

   public final PriceTone getGainColor() {
      return this.gainColor;
   }

   public final Transaction getTransaction() {
      return this.transaction;
   }

   public final String getDescription() {
      return this.description;
   }

   /**
    * Paddings are 8 only for a row with a non-blank note, and 0 otherwise.
    */
   public final int getBottomPadding() {
      return this.bottomPadding;
   }

   public final int getTopPadding() {
      return this.topPadding;
   }

   public final String getNotes() {
      return this.notes;
   }

   public final PriceTone getNotesColor() {
      return this.notesColor;
   }

   public final PriceTone getNotesTextColor() {
      return this.notesTextColor;
   }

   /**
    * True exactly when notes is non-empty, since the flag and the text are set together in each
    * branch.
    */
   public final boolean hasNotes() {
      return this.hasNotes;
   }

   public final String getExtraText() {
      return this.extraText;
   }

   public final PriceTone getExtraColor() {
      return this.extraColor;
   }

   /**
    * Follows the cost-basis test: true exactly when extraText was built from the value change.
    */
   public final boolean hasExtra() {
      return this.hasExtra;
   }
}
