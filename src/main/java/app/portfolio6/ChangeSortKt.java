/*
 * Translates SessionSnapshot sort choices into SQL sort expressions and between related sort
 * constants. sortColumnFor picks a quoteStats column and wraps absolute sorts in abs() through
 * absoluteExpression. fromColumnSort turns a ColumnSort into a SessionSnapshot from its display
 * description and three flags. isLatestSort and toAbsoluteSort classify and collapse the change
 * and change-percent variants, and both throw NoWhenBranch for any constant they do not list, so a
 * new SessionSnapshot constant needs a case in each.
 */
package app.portfolio6;

import app.util3.NoWhenBranch;

public abstract class ChangeSortKt {
    public static final String absoluteExpression(String str) {
        // Wraps the expression unchanged, so quoteStats.latest_change becomes
        // abs(quoteStats.latest_change) and rows order by magnitude, ignoring sign.
        return "abs(" + str + ")";
    }

    public static final String sortColumnFor(SessionSnapshot sort) {
        // Matches on declaration ordinals, so reordering or inserting SessionSnapshot constants
        // changes which column each sort uses. The nested default switches only continue the same
        // ordinal matching: 15 and 16 take the absolute change, 19 and 20 take the absolute change
        // percent, and any ordinal not listed falls to the constant's own getSqlSortColumn.
        switch (sort.ordinal()) {
            case 8:
                return "quoteStats.latest_change";
            case 11:
            case 12:
                return "quoteStats.latest_change_percent";
            case 5:
            case 6:
                return "quoteStats.latest_price";
            case 7:
                return "quoteStats.latest_change";
            default:
                switch (sort.ordinal()) {
                    case 15:
                    case 16:
                        return absoluteExpression("quoteStats.latest_change");
                    default:
                        switch (sort.ordinal()) {
                            case 19:
                            case 20:
                                return absoluteExpression("quoteStats.latest_change_percent");
                            default:
                                return sort.getSqlSortColumn();
                        }
                }
        }
    }

    public static final boolean isLatestSort(SessionSnapshot sort) {
        // Returns true only for the eight constants in the second group and false for the fifteen
        // in the first; any other constant throws NoWhenBranch.
        switch (sort) {
            case None:
            case SymbolAsc:
            case SymbolDesc:
            case NameAsc:
            case NameDesc:
            case PriceDesc:
            case PriceAsc:
            case ChangeDesc:
            case ChangeAsc:
            case ChangePctDesc:
            case ChangePctAsc:
            case AbsoluteChangeDesc:
            case AbsoluteChangeAsc:
            case AbsoluteChangePctDesc:
            case AbsoluteChangePctAsc:
                return false;
            case ChangeLatestDesc:
            case ChangeLatestAsc:
            case ChangePctLatestDesc:
            case ChangePctLatestAsc:
            case AbsoluteChangeLatestDesc:
            case AbsoluteChangeLatestAsc:
            case AbsoluteChangePctLatestDesc:
            case AbsoluteChangePctLatestAsc:
                return true;
            default:
                throw new NoWhenBranch();
        }
    }

    public static final SessionSnapshot toAbsoluteSort(SessionSnapshot sort) {
        SessionSnapshot sessionSnapshot;
        // Collapses every change and change-percent variant, whether ascending, latest or
        // absolute, to plain ChangeDesc or ChangePctDesc, while None and the symbol, name and
        // price sorts pass through as given. For example, AbsoluteChangePctLatestAsc and
        // ChangePctAsc both give ChangePctDesc.
        switch (sort) {
            case None:
            case SymbolAsc:
            case SymbolDesc:
            case NameAsc:
            case NameDesc:
            case PriceDesc:
            case PriceAsc:
            case ChangeDesc:
            case ChangePctDesc:
                sessionSnapshot = sort;
                return sessionSnapshot;
            case ChangeLatestDesc:
            case ChangeLatestAsc:
            case ChangeAsc:
                sessionSnapshot = SessionSnapshot.ChangeDesc;
                return sessionSnapshot;
            case ChangePctLatestDesc:
            case ChangePctLatestAsc:
            case ChangePctAsc:
                sessionSnapshot = SessionSnapshot.ChangePctDesc;
                return sessionSnapshot;
            case AbsoluteChangeLatestDesc:
            case AbsoluteChangeLatestAsc:
            case AbsoluteChangeAsc:
            case AbsoluteChangeDesc:
                sessionSnapshot = SessionSnapshot.ChangeDesc;
                return sessionSnapshot;
            case AbsoluteChangePctLatestDesc:
            case AbsoluteChangePctLatestAsc:
            case AbsoluteChangePctAsc:
            case AbsoluteChangePctDesc:
                sessionSnapshot = SessionSnapshot.ChangePctDesc;
                return sessionSnapshot;
            default:
                throw new NoWhenBranch();
        }
    }

    public static final SessionSnapshot fromColumnSort(ColumnSort columnSort) {
        SessionSnapshot sessionSnapshot;
        // The StringResource is compared by reference, so only the instance held by ChangeDesc's
        // description selects this branch; an equal but distinct object falls through to the final
        // lookup.
        if (columnSort.getDisplaySort() == SessionSnapshot.ChangeDesc.getEnumDescription()) {
            boolean isAscSort = columnSort.isAscSort();
            boolean isAbsoluteSort = columnSort.isAbsoluteSort();
            boolean isLatestSort = columnSort.isLatestSort();
            // The three flags pick one of eight change constants; for example, ascending, not
            // absolute and latest gives ChangeLatestAsc.
            if (isAscSort) {
                if (isAbsoluteSort) {
                    if (isLatestSort) {
                        sessionSnapshot = SessionSnapshot.AbsoluteChangeLatestAsc;
                    } else {
                        sessionSnapshot = SessionSnapshot.AbsoluteChangeAsc;
                    }
                } else if (isLatestSort) {
                    sessionSnapshot = SessionSnapshot.ChangeLatestAsc;
                } else {
                    sessionSnapshot = SessionSnapshot.ChangeAsc;
                }
            } else if (isAbsoluteSort) {
                if (isLatestSort) {
                    sessionSnapshot = SessionSnapshot.AbsoluteChangeLatestDesc;
                } else {
                    sessionSnapshot = SessionSnapshot.AbsoluteChangeDesc;
                }
            } else if (isLatestSort) {
                sessionSnapshot = SessionSnapshot.ChangeLatestDesc;
            } else {
                sessionSnapshot = SessionSnapshot.ChangeDesc;
            }
        } else if (columnSort.getDisplaySort() == SessionSnapshot.ChangePctDesc.getEnumDescription()) {
            if (columnSort.isAscSort()) {
                boolean isAbsoluteSort2 = columnSort.isAbsoluteSort();
                boolean isLatestSort2 = columnSort.isLatestSort();
                if (isAbsoluteSort2) {
                    if (isLatestSort2) {
                        sessionSnapshot = SessionSnapshot.AbsoluteChangePctLatestAsc;
                    } else {
                        sessionSnapshot = SessionSnapshot.AbsoluteChangePctAsc;
                    }
                } else if (isLatestSort2) {
                    sessionSnapshot = SessionSnapshot.ChangePctLatestAsc;
                } else {
                    sessionSnapshot = SessionSnapshot.ChangePctAsc;
                }
            } else {
                boolean isAbsoluteSort3 = columnSort.isAbsoluteSort();
                boolean isLatestSort3 = columnSort.isLatestSort();
                if (isAbsoluteSort3) {
                    if (isLatestSort3) {
                        sessionSnapshot = SessionSnapshot.AbsoluteChangePctLatestDesc;
                    } else {
                        sessionSnapshot = SessionSnapshot.AbsoluteChangePctDesc;
                    }
                } else if (isLatestSort3) {
                    sessionSnapshot = SessionSnapshot.ChangePctLatestDesc;
                } else {
                    sessionSnapshot = SessionSnapshot.ChangePctDesc;
                }
            }
        } else {
            // Any other description is looked up directly, and all three flags are ignored.
            sessionSnapshot = SessionSnapshot.Companion.fromEnumDescription(columnSort.getDisplaySort());
        }
        return sessionSnapshot;
    }
}
