/*
 * Carries one column's sort request: the sort description shown and whether the sort is ascending,
 * absolute and latest. Both ChangeSortKt and DailyChangeSortUtils read it in fromColumnSort to
 * pick a sort constant.
 */
package app.portfolio6;

import app.portfolio2.StringResource;

public final class ColumnSort {
    private final boolean absoluteSort;
    private final boolean ascSort;
    private final StringResource displaySort;
    private final boolean latestSort;

    /**
     * Arguments come in the order display description, ascending, absolute, latest, and all four
     * are fixed after construction.
     */
    public ColumnSort(StringResource stringResource, boolean z2, boolean z3, boolean z4) {
        this.displaySort = stringResource;
        this.ascSort = z2;
        this.absoluteSort = z3;
        this.latestSort = z4;
    }

    public final boolean isAbsoluteSort() {
        return this.absoluteSort;
    }

    public final boolean isAscSort() {
        return this.ascSort;
    }

    public final StringResource getDisplaySort() {
        return this.displaySort;
    }

    public final boolean isLatestSort() {
        return this.latestSort;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColumnSort)) {
            return false;
        }
        ColumnSort columnSort = (ColumnSort) obj;
        // The description is compared by reference, matching how fromColumnSort tests it, so two
        // requests are equal only when they share the same StringResource instance.
        if (this.displaySort != columnSort.displaySort || this.ascSort != columnSort.ascSort || this.absoluteSort != columnSort.absoluteSort || this.latestSort != columnSort.latestSort) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields with 31: a description hash of 1 with ascending, not absolute and
        // latest gives ((1*31+1)*31+0)*31+1 = 30753.
        int iHashCode = this.displaySort.hashCode() * 31;
        int i2 = this.ascSort ? 1 : 0;
        int i3 = (iHashCode + i2) * 31;
        int i4 = this.absoluteSort ? 1 : 0;
        int i5 = (i3 + i4) * 31;
        return i5 + (this.latestSort ? 1 : 0);
    }

    public String toString() {
        return "ColumnSort(displaySort=" + this.displaySort + ", ascSort=" + this.ascSort + ", absoluteSort=" + this.absoluteSort + ", latestSort=" + this.latestSort + ")";
    }
}
