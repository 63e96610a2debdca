/*
 * Maps PortfolioSortOrder values for the daily and total change columns. toDailySort collapses
 * every ascending and absolute variant of the four change families back to its plain descending
 * form. fromColumnSort rebuilds the variant from a ColumnSort's description and its ascending and
 * absolute flags, never reading the latest flag, unlike the SessionSnapshot version in
 * ChangeSortKt.
 */
package app.portfolio6;

import app.portfolio2.StringResource;

public abstract class DailyChangeSortUtils {
    public static final PortfolioSortOrder toDailySort(PortfolioSortOrder order) {
        PortfolioSortOrder portfolioSortOrder;
        // Each family of four, plain or absolute and ascending or descending, goes to its plain
        // descending member, so AbsoluteTotalChangeAsc gives TotalChangeDesc. Orders outside these
        // families return unchanged.
        switch (order) {
            case DailyChangeDesc:
            case DailyChangeAsc:
            case AbsoluteDailyChangeDesc:
            case AbsoluteDailyChangeAsc:
                portfolioSortOrder = PortfolioSortOrder.DailyChangeDesc;
                break;
            case DailyChangePercentDesc:
            case DailyChangePercentAsc:
            case AbsoluteDailyChangePercentDesc:
            case AbsoluteDailyChangePercentAsc:
                portfolioSortOrder = PortfolioSortOrder.DailyChangePercentDesc;
                break;
            case TotalChangeDesc:
            case TotalChangeAsc:
            case AbsoluteTotalChangeDesc:
            case AbsoluteTotalChangeAsc:
                portfolioSortOrder = PortfolioSortOrder.TotalChangeDesc;
                break;
            case TotalChangePercentDesc:
            case TotalChangePercentAsc:
            case AbsoluteTotalChangePercentDesc:
            case AbsoluteTotalChangePercentAsc:
                portfolioSortOrder = PortfolioSortOrder.TotalChangePercentDesc;
                break;
            default:
                portfolioSortOrder = order;
                break;
        }
        return portfolioSortOrder;
    }

    public static final PortfolioSortOrder fromColumnSort(ColumnSort columnSort) {
        boolean asc;
        boolean absolute;
        StringResource displaySort = columnSort.getDisplaySort();
        // The variable is both the candidate being tested and the answer: a descending,
        // non-absolute request keeps it as it is, which is why those branches assign nothing.
        PortfolioSortOrder portfolioSortOrder = PortfolioSortOrder.DailyChangeDesc;
        // Descriptions are compared by reference, so only the instance held by the enum constant
        // matches.
        if (displaySort == portfolioSortOrder.getEnumDescription()) {
            asc = columnSort.isAscSort();
            absolute = columnSort.isAbsoluteSort();
            // Ascending and absolute gives AbsoluteDailyChangeAsc, ascending alone gives
            // DailyChangeAsc, and descending with absolute gives AbsoluteDailyChangeDesc.
            if (asc) {
                if (absolute) {
                    portfolioSortOrder = PortfolioSortOrder.AbsoluteDailyChangeAsc;
                } else {
                    portfolioSortOrder = PortfolioSortOrder.DailyChangeAsc;
                }
            } else if (absolute) {
                portfolioSortOrder = PortfolioSortOrder.AbsoluteDailyChangeDesc;
            }
        } else {
            // Each unmatched family moves the candidate on to the next descending constant,
            // testing daily change percent, then total change, then total change percent.
            portfolioSortOrder = PortfolioSortOrder.DailyChangePercentDesc;
            if (displaySort == portfolioSortOrder.getEnumDescription()) {
                asc = columnSort.isAscSort();
                absolute = columnSort.isAbsoluteSort();
                if (asc) {
                    if (absolute) {
                        portfolioSortOrder = PortfolioSortOrder.AbsoluteDailyChangePercentAsc;
                    } else {
                        portfolioSortOrder = PortfolioSortOrder.DailyChangePercentAsc;
                    }
                } else if (absolute) {
                    portfolioSortOrder = PortfolioSortOrder.AbsoluteDailyChangePercentDesc;
                }
            } else {
                portfolioSortOrder = PortfolioSortOrder.TotalChangeDesc;
                if (displaySort == portfolioSortOrder.getEnumDescription()) {
                    asc = columnSort.isAscSort();
                    absolute = columnSort.isAbsoluteSort();
                    if (asc) {
                        if (absolute) {
                            portfolioSortOrder = PortfolioSortOrder.AbsoluteTotalChangeAsc;
                        } else {
                            portfolioSortOrder = PortfolioSortOrder.TotalChangeAsc;
                        }
                    } else if (absolute) {
                        portfolioSortOrder = PortfolioSortOrder.AbsoluteTotalChangeDesc;
                    }
                } else {
                    portfolioSortOrder = PortfolioSortOrder.TotalChangePercentDesc;
                    // For total change percent, descending with absolute gives
                    // AbsoluteTotalChangePercentDesc, while descending without absolute leaves
                    // TotalChangePercentDesc.
                    if (displaySort == portfolioSortOrder.getEnumDescription()) {
                        asc = columnSort.isAscSort();
                        absolute = columnSort.isAbsoluteSort();
                        if (asc) {
                            if (absolute) {
                                portfolioSortOrder = PortfolioSortOrder.AbsoluteTotalChangePercentAsc;
                            } else {
                                portfolioSortOrder = PortfolioSortOrder.TotalChangePercentAsc;
                            }
                        } else if (absolute) {
                            portfolioSortOrder = PortfolioSortOrder.AbsoluteTotalChangePercentDesc;
                        }
                    } else {
                        // No change family matched, so the description is looked up directly and
                        // both flags are ignored.
                        portfolioSortOrder = PortfolioSortOrder.Companion.fromEnumDescription(columnSort.getDisplaySort());
                    }
                }
            }
        }
        return portfolioSortOrder;
    }
}
