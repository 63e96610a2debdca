/*
 * Groups allocation items under a name with two totals: a Money sum of item values and a sum of
 * item percents. The totals change only in recalculate. Callers should fill the live list from
 * getItems first and recalculate before sorting groups, which order by percent total, largest
 * first.
 */
package app.portfolio6;

import java.util.Collections;
import app.di.Money;
import co.calderen.shared.data.local.models.raw.AllocationItem;
import java.util.ArrayList;
import java.util.Iterator;

public final class AllocationGroup implements Comparable {
    private final String name;
    private ArrayList<AllocationItem> items = new ArrayList<>();
    private Money totalCost = Money.Companion.million();
    private double totalValue;

    public AllocationGroup(String str) {
        this.name = str;
    }

    /**
     * Items are sorted in place first, which also reorders the list callers hold from getItems.
     */
    public final void recalculate() {
        this.totalCost = Money.Companion.million();
        this.totalValue = 0.0d;
        Collections.sort(this.items);
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            AllocationItem allocationItem = (AllocationItem) it.next();
            this.totalCost = this.totalCost.add2(allocationItem.getValue());
            this.totalValue += allocationItem.getPercent();
        }
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        return compareByValue((AllocationGroup) obj);
    }

    public int compareByValue(AllocationGroup other) {
        // Totals 40.0 and 25.0 give -1 here, so the 40.0 group comes first.
        return -Double.compare(this.totalValue, other.totalValue);
    }

    public final ArrayList<AllocationItem> getItems() {
        return this.items;
    }

    public final String getName() {
        return this.name;
    }

    public final Money getTotalCost() {
        return this.totalCost;
    }
}
