/*
 * Holds the chart's axes and keeps one of them flagged as the default axis. Both constructors
 * register selectionListener and flag an initial default. After that, each list change re-runs the
 * listener. The listener picks an axis and clears the flag on all others. Lookup by id goes
 * through findAxisById, which fails when the id is ambiguous; getAxisById can also fail when no
 * axis matches.
 */
package app.collections;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import axes.Axis;
import functional.ItemPredicate;
import util.CollectionUtils;
import observable.CollectionChange;
import observable.CollectionObserver;
import observable.ObservableList;
import util.Filters;

public class AxisCollection extends ObservableList<Axis> {
    public AxisCollection() {
        initDefaultAxis();
    }

    public AxisCollection(Collection<? extends Axis> collection) {
        super(collection);
        initDefaultAxis();
    }

    private void initDefaultAxis() {
        // Removing before adding keeps the listener registered once even if this runs again. Field
        // initializers run after super(), so selectionListener is already set here.
        removeObserver(selectionListener);
        addObserver(selectionListener);

        // May be null, so it is checked before use below.
        Axis initialDefaultAxis = (Axis) CollectionUtils.firstItem(this);

        // The first axis is flagged only when no axis passes Filters.visibleFilter. An axis that
        // already passes keeps its state.
        if (!hasDefaultAxis() && initialDefaultAxis != null) {
            initialDefaultAxis.setIsDefaultAxis(true);
        }
    }

    /**
     * Returns null for an unknown id unless throwIfMissing is true. With true and id "Y2" absent,
     * the exception message quotes "Y2" twice.
     */
    public Axis getAxisById(String axisId, boolean throwIfMissing) {
        Axis axis = findAxisById(axisId);

        if (throwIfMissing && axis == null) {
            String axisIdString = Objects.toString(axisId);
            throw new UnsupportedOperationException(String.format(
                    "AxisCollection.getAxisById('%s') returned no axis with ID=%s. Please check you have added an axis with this Id to the AxisCollection",
                    axisIdString,
                    axisIdString
            ));
        }
        return axis;
    }

    /**
     * The first axis accepted by Filters.visibleFilter, or whatever firstMatch returns when none
     * is accepted.
     */
    public final Axis getDefaultAxis() {
        return (Axis) CollectionUtils.firstMatch(this, Filters.visibleFilter);
    }

    public final boolean hasDefaultAxis() {
        return CollectionUtils.anyMatch(this, Filters.visibleFilter);
    }

    /**
     * Two axes with the same id make singleMatch throw, and that becomes the "more than one axis"
     * exception. Axes whose getAxisId() is null match a null axisId.
     */
    public Axis findAxisById(final String axisId) {
        try {
            return (Axis) CollectionUtils.singleMatch(this, new ItemPredicate() {
                @Override
                public boolean test(Object axis) {
                    return matchesId((Axis) axis);
                }

                public boolean matchesId(Axis it) {
                    return Objects.equals(it.getAxisId(), axisId);
                }
            });
        } catch (UnsupportedOperationException e) {
            // thrown when more than one axis matches the id
            String axisIdString = Objects.toString(axisId);
            throw new UnsupportedOperationException(String.format(
                    "AxisCollection.getAxisById('%s') returned more than one axis with the ID=%s. Please check you have assigned correct axis Ids when you have multiple axes in IxveVio",
                    axisIdString,
                    axisIdString
            ));
        }
    }

    // Keeps exactly one axis of the collection marked as the default one.
    private final CollectionObserver selectionListener = new CollectionObserver() {
        @Override
        public void onChanged(ObservableList collection, CollectionChange change) {
            // The choice falls to three sources in turn: a newly added axis that passes
            // visibleFilter, then an existing default, then the collection's first item. Only that
            // last fallback sets the flag to true. In the first two cases the chosen axis is left
            // as it is.
            List newList = change.getNewItems();
            Axis newDefaultAxis = null;

            if (newList != null) {
                newDefaultAxis = (Axis) CollectionUtils.firstMatch(newList, Filters.visibleFilter);
            }

            if (newDefaultAxis == null) {
                newDefaultAxis = getDefaultAxis();

                if (newDefaultAxis == null) {
                    newDefaultAxis = (Axis) CollectionUtils.firstItem(collection);

                    if (newDefaultAxis != null) {
                        newDefaultAxis.setIsDefaultAxis(true);
                    }
                }
            }

            // Every other axis gets false. Example: adding B and C where only C passes the filter
            // clears the flag on the existing A and on B. If the collection is now empty, nothing
            // is chosen and the loop does nothing.
            for (Axis axis : (Iterable<Axis>) collection) {
                if (axis == newDefaultAxis) {
                    continue;
                }
                axis.setIsDefaultAxis(false);
            }
        }
    };
}
