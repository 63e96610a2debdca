/*
 * Carries the details of one list change to observers: the action, the removed or replaced items
 * with their starting index, and the added items with theirs. An index of -1 marks a side the
 * change does not use. clear() resets every field, so a single instance can be filled again for
 * each new change.
 */
package observable;

import java.util.ArrayList;
import java.util.List;

import app.disposable.Clearable;

public final class CollectionChange implements Clearable {
    /**
     * Package-private so ObservableList can set it directly; null after clear().
     */
    ChangeAction action;
    /**
     * For Remove these are the removed items, for Replace the previous item, and for Reset every
     * item the list held before clearing.
     */
    private final List oldItems = new ArrayList();
    private final List newItems = new ArrayList();
    /**
     * Both indexes are -1 until set: Add sets only newIndex, while Remove and Replace set only
     * oldIndex.
     */
    int oldIndex = -1;
    int newIndex = -1;

    public final int getNewIndex() {
        return newIndex;
    }

    public final List getNewItems() {
        return newItems;
    }

    /**
     * The lists are final, so they are emptied in place; ObservableList calls this in a finally
     * block after each notification.
     */
    public void clear() {
        oldItems.clear();
        newItems.clear();
        this.action = null;
        this.oldIndex = -1;
        this.newIndex = -1;
    }

    /**
     * Two changes are equal only when all five fields match; action is compared by identity, which
     * is enough for enum constants.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o == null) {
            return false;
        } else if(this.getClass() != o.getClass()) {
            return false;
        } else {
            CollectionChange other = (CollectionChange)o;
            boolean equal;
            if(this.oldIndex != other.oldIndex) {
                equal = false;
            } else if(this.newIndex != other.newIndex) {
                equal = false;
            } else if(!this.oldItems.equals(other.oldItems)) {
                equal = false;
            } else if(!this.newItems.equals(other.newItems)) {
                equal = false;
            } else if(this.action != other.action) {
                equal = false;
            } else {
                equal = true;
            }

            return equal;
        }
    }

    public final int getOldIndex() {
        return this.oldIndex;
    }

    public final List getOldItems() {
        return this.oldItems;
    }

    /**
     * Folds the same five fields as equals with the usual multiply-by-31 scheme, so equal changes
     * give equal hashes.
     */
    public int hashCode() {
        return (((31 * this.oldItems.hashCode() + this.newItems.hashCode()) * 31 + this.action.hashCode()) * 31 + this.oldIndex) * 31 + this.newIndex;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CollectionChangedEventArgs{oldItems=");
        sb.append(this.oldItems);
        sb.append(", newItems=");
        sb.append(this.newItems);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(", oldIndex=");
        sb.append(this.oldIndex);
        sb.append(", newIndex=");
        sb.append(this.newIndex);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Replace fills both item lists but only oldIndex; Reset fills oldItems and leaves both
     * indexes at -1.
     */
    public static enum ChangeAction {
        Add,
        Remove,
        Replace,
        Reset
    }
}
