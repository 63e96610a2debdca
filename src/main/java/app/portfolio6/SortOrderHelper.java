/*
 * Maps portfolio sort choices between their specific variants and a family's base form.
 * toBaseOrder folds each change family's ascending, descending and absolute variants into its
 * descending member. resolveSortOrder goes the other way: it expands a column's display sort, plus
 * its ascending and absolute flags, into one specific variant. localCurrencyColumn builds an SQL
 * expression that picks a column's local-currency twin per row.
 */
package app.portfolio6;

import app.portfolio2.StringResource;

public abstract class SortOrderHelper {
   /**
    * Four families are collapsed: total change, total change percent, daily change and daily
    * change percent. For example, AbsoluteDailyChangeAsc becomes DailyChangeDesc, and any sort
    * outside these families is returned as given.
    */
   public static final PortfolioSort toBaseOrder(PortfolioSort sort) {
      switch(sort) {
      case TotalChangeDesc:
      case TotalChangeAsc:
      case AbsoluteTotalChangeAsc:
      case AbsoluteTotalChangeDesc:
         return PortfolioSort.TotalChangeDesc;
      case TotalChangePercentDesc:
      case TotalChangePercentAsc:
      case AbsoluteTotalChangePercentAsc:
      case AbsoluteTotalChangePercentDesc:
         return PortfolioSort.TotalChangePercentDesc;
      case DailyChangeDesc:
      case DailyChangeAsc:
      case AbsoluteDailyChangeAsc:
      case AbsoluteDailyChangeDesc:
         return PortfolioSort.DailyChangeDesc;
      case DailyChangePercentDesc:
      case DailyChangePercentAsc:
      case AbsoluteDailyChangePercentAsc:
      case AbsoluteDailyChangePercentDesc:
         return PortfolioSort.DailyChangePercentDesc;
      default:
         return sort;
      }
   }

   /**
    * The name is concatenated twice, once with a _local suffix, so it must be a bare column name;
    * for column price the result is CASE use_local_currency_for_totals WHEN 1 THEN price_local
    * ELSE price END.
    */
   public static final String localCurrencyColumn(String column) {
      return "CASE use_local_currency_for_totals WHEN 1 THEN " + column + "_local ELSE " + column + " END";
   }

   public static final PortfolioSort resolveSortOrder(ColumnSort column) {
      StringResource displaySort = column.getDisplaySort();
      PortfolioSort sort;
      // Comparison uses == on the StringResource, so a family matches only when the column holds
      // the same instance that getEnumDescription returns. Inside a family the two flags pick one
      // of four variants; for example, ascending true and absolute false gives DailyChangeAsc.
      if (displaySort == PortfolioSort.DailyChangeDesc.getEnumDescription()) {
         boolean ascending = column.isAscSort();
         boolean absolute = column.isAbsoluteSort();

         if (ascending) {
            if (absolute) {
               sort = PortfolioSort.AbsoluteDailyChangeAsc;
            } else {
               sort = PortfolioSort.DailyChangeAsc;
            }
         } else if (absolute) {
            sort = PortfolioSort.AbsoluteDailyChangeDesc;
         } else {
            sort = PortfolioSort.DailyChangeDesc;
         }

         return sort;
      } else {
         if (displaySort == PortfolioSort.DailyChangePercentDesc.getEnumDescription()) {
            boolean ascending = column.isAscSort();
            boolean absolute = column.isAbsoluteSort();

            if (ascending) {
               if (absolute) {
                  sort = PortfolioSort.AbsoluteDailyChangePercentAsc;
               } else {
                  sort = PortfolioSort.DailyChangePercentAsc;
               }
            } else if (absolute) {
               sort = PortfolioSort.AbsoluteDailyChangePercentDesc;
            } else {
               sort = PortfolioSort.DailyChangePercentDesc;
            }

            return sort;
         }

         if (displaySort == PortfolioSort.TotalChangeDesc.getEnumDescription()) {
            boolean ascending = column.isAscSort();
            boolean absolute = column.isAbsoluteSort();

            if (ascending) {
               if (absolute) {
                  sort = PortfolioSort.AbsoluteTotalChangeAsc;
               } else {
                  sort = PortfolioSort.TotalChangeAsc;
               }
            } else if (absolute) {
               sort = PortfolioSort.AbsoluteTotalChangeDesc;
            } else {
               sort = PortfolioSort.TotalChangeDesc;
            }

            return sort;
         }

         if (displaySort == PortfolioSort.TotalChangePercentDesc.getEnumDescription()) {
            boolean ascending = column.isAscSort();
            boolean absolute = column.isAbsoluteSort();

            if (ascending) {
               if (absolute) {
                  sort = PortfolioSort.AbsoluteTotalChangePercentAsc;
               } else {
                  sort = PortfolioSort.TotalChangePercentAsc;
               }
            } else if (absolute) {
               sort = PortfolioSort.AbsoluteTotalChangePercentDesc;
            } else {
               sort = PortfolioSort.TotalChangePercentDesc;
            }

            return sort;
         }
      }

      // Reached for any display sort that matches none of the four families; the ascending and
      // absolute flags play no part here.
      return PortfolioSort.Companion.fromEnumDescription(column.getDisplaySort());
   }
}
