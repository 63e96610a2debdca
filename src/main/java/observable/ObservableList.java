/*
 * Extends ArrayList so that each mutation through its overridden methods is reported to registered
 * observers after the backing list has changed. Every mutating path fills the single reusable
 * CollectionChange in changeArgs, calls notifyObservers, and clears it in a finally block, so
 * observers see a filled record only during onChanged. Observers live in a separate list guarded
 * by the instance lock, and notification walks a snapshot of it. Removals by content go through
 * the single-item remove, so they produce one Remove event per element.
 */
package observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import util.Logger;

public class ObservableList<E> extends ArrayList<E> {
    /**
     * Holds each observer at most once, because addObserver checks contains before adding.
     */
    private final ArrayList observers;
    private final CollectionChange changeArgs = new CollectionChange();

    /**
     * index is where the element now sits in the list.
     */
    private final void notifyAdded(Object item, int index) {
        try {
            CollectionChange chains = this.changeArgs;
            chains.action = CollectionChange.ChangeAction.Add;
            chains.newIndex = index;
            this.changeArgs.getNewItems().add(item);
            this.notifyObservers(this.changeArgs);
        } finally {
            this.changeArgs.clear();
        }

    }

    private final void notifyAddedAll(Collection items, int index) {
        try {
            CollectionChange chains = this.changeArgs;
            chains.action = CollectionChange.ChangeAction.Add;
            chains.newIndex = index;
            this.changeArgs.getNewItems().addAll(items);
            this.notifyObservers(this.changeArgs);
        } finally {
            this.changeArgs.clear();
        }

    }

    private final void notifyObservers(CollectionChange args) {
        CollectionObserver[] observers;
        int ceil;
        // Copies the observers under the lock, so observers can be added or removed while this
        // notification is running without upsetting the loop.
        synchronized(this) {
            ceil = this.observers.size();
            observers = new CollectionObserver[ceil];
            this.observers.toArray(observers);
        }

        // Stops notifying at the first observer that throws.
        for(int i = 0; i < ceil; ++i) {
            try {
                (observers[i]).onChanged(this, args);
            } catch (Exception e) {
                // The exception is logged and not rethrown, so the mutation that caused the
                // notification still returns normally.
                Logger.getInstance().logException(e);
                return;
            }
        }

    }

    private final void notifyRemoved(Object item, int index) {
        try {
            CollectionChange chains = this.changeArgs;
            chains.action = CollectionChange.ChangeAction.Remove;
            chains.oldIndex = index;
            this.changeArgs.getOldItems().add(item);
            this.notifyObservers(this.changeArgs);
        } finally {
            this.changeArgs.clear();
        }

    }

    public final void addObserver(CollectionObserver observer) {
        if(observer == null) {
            throw new NullPointerException("observer == null");
        } else {
            synchronized(this) {
                if(!this.observers.contains(observer)) {
                    this.observers.add(observer);
                }

            }
        }
    }

    public void add(int index, E element) {
        super.add(index, element);
        this.notifyAdded(element, index);
    }

    /**
     * The index is read before super.add, so it is the new element's position: with three items,
     * the element lands at 3 and is reported at 3.
     */
    public boolean add(E element) {
        int index = this.size();
        super.add(element);
        this.notifyAdded(element, index);
        return true;
    }

    /**
     * Fires nothing when super.addAll reports no change, as ArrayList does for an empty
     * collection; otherwise all items go out in one Add event at index.
     */
    public boolean addAll(int index, Collection<? extends E> items) {
        boolean added = super.addAll(index, items);
        if(added) {
            this.notifyAddedAll(items, index);
        }

        return added;
    }

    public boolean addAll(Collection<? extends E> items) {
        int index = this.size();
        boolean added = super.addAll(items);
        if(added) {
            this.notifyAddedAll(items, index);
        }

        return added;
    }

    /**
     * The old items are copied before super.clear() empties the list. A Reset event fires even
     * when the list was already empty.
     */
    public void clear() {
        try {
            CollectionChange args = this.changeArgs;
            args.action = CollectionChange.ChangeAction.Reset;
            args.getOldItems().addAll(this);
            super.clear();
            this.notifyObservers(this.changeArgs);
        } finally {
            this.changeArgs.clear();
        }

    }

    public E remove(int index) {
        E removed;
        removed = super.remove(index);
        this.notifyRemoved(removed, index);
        return removed;
    }

    /**
     * indexOf finds the first equal element, and remove(int) then fires the Remove event for it.
     */
    public boolean remove(Object element) {
        int index = this.indexOf(element);
        boolean removed;
        if(index >= 0) {
            this.remove(index);
            removed = true;
        } else {
            removed = false;
        }

        return removed;
    }

    /**
     * Each matching element is removed by itself through remove(Object), so observers get one
     * Remove event per element; the HashSet gives fast membership tests based on the elements'
     * hashCode and equals.
     */
    public boolean removeAll(Collection items) {
        HashSet set = new HashSet(items);

        for(int i = this.size() - 1; i >= 0; --i) {
            Object element = this.get(i);
            if(set.contains(element)) {
                this.remove(element);
            }
        }

        return true;
    }

    /**
     * Widened to public. The items from fromIndex to toIndex - 1 are collected before super
     * removes them, and one Remove event reports them all at fromIndex: (1, 4) reports three items
     * at index 1.
     */
    public void removeRange(int fromIndex, int toIndex) {
        try {
            CollectionChange args = this.changeArgs;
            args.action = CollectionChange.ChangeAction.Remove;
            args.oldIndex = fromIndex;
            List oldItems = args.getOldItems();

            for(int i = fromIndex; i < toIndex; ++i) {
                oldItems.add(this.get(i));
            }

            super.removeRange(fromIndex, toIndex);
            this.notifyObservers(this.changeArgs);
        } finally {
            this.changeArgs.clear();
        }

    }

    public boolean retainAll(Collection items) {
        HashSet set = new HashSet(items);

        for(int i = this.size() - 1; i >= 0; --i) {
            Object element = this.get(i);
            if(!set.contains(element)) {
                this.remove(element);
            }
        }

        return true;
    }

    /**
     * Replace carries the previous item in oldItems and the new one in newItems, both at oldIndex;
     * newIndex stays -1.
     */
    public E set(int index, E element) {
        E previous = super.set(index, element);

        try {
            CollectionChange args = this.changeArgs;
            args.action = CollectionChange.ChangeAction.Replace;
            args.oldIndex = index;
            args.getOldItems().add(previous);
            this.changeArgs.getNewItems().add(element);
            this.notifyObservers(this.changeArgs);
        } finally {
            this.changeArgs.clear();
        }

        return previous;
    }

    /**
     * Uses the same instance lock as addObserver and the snapshot in notifyObservers.
     */
    public final synchronized void removeObserver(CollectionObserver observer) {
        this.observers.remove(observer);
    }

    public ObservableList() {
        this.observers = new ArrayList();
    }

    public ObservableList(int capacity) {
        super(capacity);
        this.observers = new ArrayList();
    }

    public ObservableList(Collection<? extends E> collection) {
        super(collection);
        this.observers = new ArrayList();
    }
}
