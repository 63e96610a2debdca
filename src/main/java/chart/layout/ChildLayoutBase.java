package chart.layout;

import java.util.ArrayList;
import java.util.List;

import axes.Axis;
import util.CollectionUtils;

public abstract class ChildLayoutBase implements LayoutStrategy
{
    /**
     * Raw list of Axis; subclasses cast each element back to Axis, so only axes may be added.
     * Order of insertion is the stacking order used by layout.
     */
    protected final List children = new ArrayList();

    /**
     * Attach a axis as a child to this layout container.
     * @param child Axis to add as a child.
     */
    @Override
    public void attach(final Axis child)
    {
        // Adding an axis already present is a no-op, so an axis is stacked at most once.
        CollectionUtils.addIfAbsent(children, child);
    }

    /**
     * Detach a axis from this layout.
     * @param child Axis to detach.
     */
    @Override
    public void detach(final Axis child)
    {
        children.remove(child);
    }
}
