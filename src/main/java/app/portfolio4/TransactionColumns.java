/*
 * Holds the four stacked text-and-color columns for one transaction line, plus summary and detail
 * strings. A constructor computes all of them once through PositionFormatter, and they are only
 * read afterwards through getters. The ShowPercentagesOnTop preference decides which formatted
 * value lands in which slot.
 */
package app.portfolio4;

import app.portfolio2.AppPreferences;
import app.portfolio2.DebugFlag;
import app.portfolio2.PriceTone;
import app.quoteform.PositionFormatter;
import co.calderen.shared.data.remote.response.MspConfigResponse;

public final class TransactionColumns {
   /**
    * Only the constructors below write these fields, and the class has no setter, so each instance
    * is fixed once built.
    */
   private PriceTone topColor;
   private String topText;
   private PriceTone bottomColor;
   private PriceTone footerColor;
   private PriceTone middleColor;
   private String footerText;
   private String detailText;
   private String bottomText;
   private String middleText;
   private String summaryText;

   /**
    * Blank layout: all six strings are empty and all four colors are noColor, each color taken
    * from the one set before it.
    */
   public TransactionColumns() {
      this.summaryText = new String();
      this.detailText = new String();
      this.topText = new String();
      this.topColor = PriceTone.noColor;
      this.middleText = "";
      this.middleColor = this.topColor;
      this.bottomText = "";
      this.bottomColor = this.middleColor;
      this.footerText = "";
      this.footerColor = this.bottomColor;
   }

   /**
    * All four column values and colors are formatted before the preference is checked, so each
    * formatter runs once whichever layout wins. Quantity color gets false as its last argument,
    * and percent color gets true and then false.
    */
   public TransactionColumns(MspConfigResponse mspConfig, AppPreferences prefs, EditableTransaction transaction, boolean isCash) {
      this.summaryText = PositionFormatter.formatDisplayValue(transaction, mspConfig, prefs, isCash);
      this.detailText = PositionFormatter.formatRowValue(transaction, mspConfig, prefs, isCash);
      String cashText = PositionFormatter.formatCashValue(transaction, prefs, isCash);
      PriceTone cashColor = PositionFormatter.cashValueColor(transaction, prefs, isCash);
      String quantityText = PositionFormatter.formatQuantity(transaction, isCash);
      PriceTone quantityColor = PositionFormatter.quantityColor(transaction, prefs, isCash, false);
      String incomeText = PositionFormatter.formatIncomeAmount(transaction, mspConfig, prefs, isCash, true);
      PriceTone incomeColor = PositionFormatter.incomeColor(transaction, prefs, isCash);
      String percentText = PositionFormatter.formatPercentValue(transaction, isCash);
      PriceTone percentColor = PositionFormatter.percentColor(transaction, prefs, true, isCash, false);
      // With the flag set, the order from top to footer is quantity, cash, percent, income;
      // without it, the order is cash, quantity, income, percent. Each text always travels with
      // its own color.
      if (prefs.isFlagSet(DebugFlag.ShowPercentagesOnTop)) {
         this.topText = quantityText;
         this.topColor = quantityColor;
         this.middleText = cashText;
         this.middleColor = cashColor;
         this.bottomText = percentText;
         this.bottomColor = percentColor;
         this.footerText = incomeText;
         this.footerColor = incomeColor;
      } else {
         this.topText = cashText;
         this.topColor = cashColor;
         this.middleText = quantityText;
         this.middleColor = quantityColor;
         this.bottomText = incomeText;
         this.bottomColor = incomeColor;
         this.footerText = percentText;
         this.footerColor = percentColor;
      }

   }

   /**
    * Summary and detail come from formatDisplayValue and formatRowValue, whatever the flag.
    */
   public final String getSummaryText() {
      return this.summaryText;
   }

   public final String getDetailText() {
      return this.detailText;
   }

   public final String getTopText() {
      return this.topText;
   }

   public final PriceTone getTopColor() {
      return this.topColor;
   }

   public final String getMiddleText() {
      return this.middleText;
   }

   public final PriceTone getMiddleColor() {
      return this.middleColor;
   }

   public final String getBottomText() {
      return this.bottomText;
   }

   public final PriceTone getBottomColor() {
      return this.bottomColor;
   }

   public final String getFooterText() {
      return this.footerText;
   }

   public final PriceTone getFooterColor() {
      return this.footerColor;
   }
}
