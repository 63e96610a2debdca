/*
 * Shows one tooltip per series, each placed at its own hit point, inside a TooltipLayoutGroup that
 * covers the modifier surface. tooltipGroups holds RenderedListener groups whose tooltips lists
 * all follow the tooltip group from onGroupChanged. Pointer down and move hit-test every tooltip's
 * series and set its position through layoutUpdater; the layout group then records each child's
 * clamped box during layoutChild, keeps the boxes sorted by left edge, or by top edge when the x
 * axis is reversed, and in onLayout pushes overlapping boxes apart before laying out the children.
 * Pointer up and reset remove and clear every tooltip.
 */
package chart.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip;

import layout.PositionedLayout;
import app.layout.PositionedViewGroup;
import axes.Axis;
import app.style.SeriesStyle;
import functional.PointerCallback;
import chart.interaction.HitTestInfo;
import chart.render.RenderableSeriesApi;
import services.ServiceContainer;
import observable.ObservableList;
import util.ReadLock;
import util.ArgumentChecks;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiSeriesTooltipModifier extends TooltipModifierBase {

    /**
     * PointerCallback that receives a tooltip view and a point and writes that point into the
     * view's layout params.
     */
    public static final class TooltipLayoutUpdater implements PointerCallback {

        private TooltipLayoutUpdater() {
        }

        @Override
        public void accept(Object view1, Object point1) {
            updatePosition((View) view1, (PointF) point1);
        }

        /**
         * When nullableCast yields null, fresh TooltipLayoutParams are built and set, and
         * setLayoutParams itself requests layout; otherwise the existing params are changed in
         * place, which the view does not notice, so layout and redraw are requested explicitly.
         */
        public void updatePosition(View view, PointF point) {
            PositionedLayout.PositionedLayoutParams params = ArgumentChecks.nullableCast(view.getLayoutParams(), PositionedLayout.PositionedLayoutParams.class);
            if (params == null) {
                params = new TooltipLayoutParams(PositionedLayout.PositionedLayoutParams.WRAP_CONTENT, PositionedLayout.PositionedLayoutParams.WRAP_CONTENT);
                setPosition(point, params);
                view.setLayoutParams(params);
            }
            else {
                setPosition(point, params);
                view.requestLayout();
                view.invalidate();
            }
        }

        /**
         * Coordinates are truncated toward zero, so (10.9, 3.2) becomes x 10, y 3.
         */
        public void setPosition(PointF point, PositionedLayout.PositionedLayoutParams params) {
            int horizontalPosition = (int) point.x;
            int verticalPosition = (int) point.y;
            params.setX(horizontalPosition);
            params.setY(verticalPosition);
        }
    }

    /**
     * Adds a per-child bounds rect that layoutChild fills and onLayout may shift before the child
     * is actually laid out.
     */
    public static class TooltipLayoutParams extends PositionedLayout.PositionedLayoutParams
    {
        private final Rect bounds = new Rect();

        public TooltipLayoutParams(int width, int height) {
            super(width, height);
        }

        public TooltipLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public TooltipLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Returns the params' own rect instance, so changes to it are seen by the params.
         */
        public static Rect getBounds(TooltipLayoutParams params) {
            return params.bounds;
        }
    }

    public static class TooltipLayoutGroup extends PositionedViewGroup {

        /**
         * Parallel to rects: rects is kept sorted, and indices holds, at the same position, the
         * order in which that rect arrived, which the layout methods pass to getChildAt as the
         * child index. Both are emptied after every onLayout.
         */
        private final IntegerValues indices = new IntegerValues();
        private final List<Rect> rects = new ArrayList<>();
        protected final MultiSeriesTooltipModifier owner;

        public TooltipLayoutGroup(Context context, MultiSeriesTooltipModifier owner) {
            super(context);
            this.owner = owner;
            // ViewGroups skip onDraw by default; this turns it on so the onDraw below runs.
            setWillNotDraw(false);
        }

        /**
         * Example: boxes with left 50, 10, 30 arriving in that order end as rects 10, 30, 50 and
         * indices 1, 2, 0.
         */
        private void insertRect(int idx, Rect rect) {
            rects.add(idx, rect);
            indices.add(idx, indices.size());
        }

        /**
         * Sorts by top edge when the owner's x axis is reversed, otherwise by left edge; the first
         * rect goes straight to position 0.
         */
        private void addRect(Rect rect) {
            int count = rects.size();
            if(count > 0) {
                if (owner.reversedX) {
                    insertSortedByY(rect, count);
                }
                else {
                    insertSortedByX(rect, count);
                }
            }
            else {
                insertRect(0, rect);
            }
        }

        /**
         * Inserts before the first rect with a larger left edge; equal edges keep arrival order
         * because the test is strict, and a rect not smaller than any goes to the end.
         */
        private void insertSortedByX(Rect rect, int count) {
            int left = rect.left;
            if(left < rects.get(0).left) {
                insertRect(0, rect);
            }
            else {
                for(int i = 0; i < count; i++) {
                    if(left < rects.get(i).left) {
                        insertRect(i, rect);
                        return;
                    }
                }
                insertRect(count, rect);
            }
        }

        /**
         * Same insertion as insertSortedByX, keyed on the top edge.
         */
        private void insertSortedByY(Rect rect, int count) {
            int top = rect.top;
            if(top < rects.get(0).top) {
                insertRect(0, rect);
            }
            else {
                for(int i = 0; i < count; i++) {
                    if(top < rects.get(i).top) {
                        insertRect(i, rect);
                        return;
                    }
                }
                insertRect(count, rect);
            }
        }

        /**
         * Only TooltipLayoutParams pass, so when a view with other params is added, ViewGroup
         * converts them through generateLayoutParams(p); the cast in layoutChild relies on this.
         */
        @Override
        public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof TooltipLayoutParams;
        }

        /**
         * Does not lay the child out: it computes a box 6px right of and below the pointer, flips
         * it left if it passes the right edge, clamps it vertically, stores it in the child's
         * bounds and queues it for onLayout.
         */
        public void layoutChild(View view, int left, int top, int right, int bottom) {
            final int width = view.getMeasuredWidth();

            // offset the tooltip from the pointer
            left = (int) (left + 6.0F);
            // Example: pointer at (100, 100), child 50 by 20 in a 200 by 110 layout gives 106..156
            // by 106..126; bottom 126 exceeds 110, so the box moves up 16 to 90..110.
            right = (int) (right + 6.0F);
            top = (int) (top + 6.0F);
            bottom = (int) (bottom + 6.0F);

            final int myWidth = getWidth();

            // Moves back by the width plus twice the offset, so the flipped box ends 6px left of
            // the pointer.
            if (right > myWidth) {
                float shift = width + 12.0F;
                left = (int) (left - shift);
                right = (int) (right - shift);
            }

            int myHeight = getHeight();

            if (bottom > myHeight) {
                // move up
                int shift = bottom - myHeight;
                top -= shift;
                bottom -= shift;
            }

            if (top < 0) {
                //move down
                int shift = -top;
                top = top + shift;
                bottom = bottom + shift;
            }

            // The bounds rect is reused on every pass; addRect stores this same instance, so
            // shifts made in onLayout change it directly.
            Rect rect = TooltipLayoutParams.getBounds((TooltipLayoutParams) view.getLayoutParams());
            rect.set(left, top, right, bottom);
            addRect(rect);
        }

        @Override
        public ViewGroup.LayoutParams generateDefaultLayoutParams() {
            return new TooltipLayoutParams(PositionedLayout.PositionedLayoutParams.WRAP_CONTENT, PositionedLayout.PositionedLayoutParams.WRAP_CONTENT);
        }

        @Override
        public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new TooltipLayoutParams(getContext(), attrs);
        }

        @Override
        public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
            return new TooltipLayoutParams(p);
        }

        /**
         * Passes the canvas to h2 for every tooltip of every group whose series info is visible;
         * nothing is drawn while the owner is detached.
         */
        @Override
        public void onDraw(Canvas canvas){
            super.onDraw(canvas);
            if(owner.isAttached()) {
                for (Object group : owner.tooltipGroups)
                {
                    for (SeriesTooltip tooltip : (Iterable<SeriesTooltip>) ((RenderedListener) group).tooltips) {
                        if (tooltip.getSeriesInfo().visible) {
                            tooltip.h2(canvas);
                        }
                    }
                }
            }
        }

        public void onLayout(boolean changed, int l, int t, int r, int b){
            super.onLayout(changed, l, t, r, b);
            // Resolves the boxes collected by layoutChild since the last pass.
            int count = this.indices.size();
            if(count > 0) {
                try {
                    if(owner.reversedX) {
                        layoutVertically(this.indices, this.rects, count);
                    }
                    else {
                        layoutHorizontally(this.indices, this.rects, count);
                    }
                }
                finally {
                    // Runs even if layout throws, so the next pass always starts with empty lists.
                    this.indices.clear();
                    this.rects.clear();
                }
            }
        }

        /**
         * Walks boxes left to right, pushes each one right until its left edge reaches the
         * previous box's right edge, then lays out its child. Example: [0,40] and [30,70] become
         * [0,40] and [40,80]; a first box at left -5 is moved to 0 because min starts at 0.
         */
        public void layoutHorizontally(IntegerValues indices, List<Rect> rects, int count) {
            int min = 0;

            for(int i = 0; i < count; i++) {
                int index = indices.get(i);
                Rect rect = rects.get(i);

                int left = rect.left;
                if(left < min) {
                    int shift = min - left;
                    rect.left = left + shift;
                    rect.right += shift;
                }

                View child = getChildAt(index);
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
                min = rect.right;
            }
        }

        /**
         * First pass, bottom to top: each box is moved up so its bottom stays at or above the next
         * box's top, and the lowest one at or above the layout height. Second pass, top to bottom:
         * each box is pushed down below the previous one and laid out, so this pass wins when the
         * stack is taller than the layout. Example: height 100, boxes 60..90 and 70..100; the
         * first pass lifts the upper box to 40..70 and the second leaves both in place.
         */
        public void layoutVertically(IntegerValues indices, List<Rect> rects, int count) {
            int max = getHeight();
            for(int i = count - 1; i >= 0; i--) {
                Rect rect = rects.get(i);
                int bottom  = rect.bottom;
                // The shift is negative here, so the box moves up.
                if(bottom > max ) {
                    int shift = max - bottom;
                    rect.top = rect.top + shift;
                    rect.bottom = bottom + shift;
                }
                max = rect.top;
            }

            int min = 0;
            for(int i = 0; i < count; i++) {
                int index = indices.get(i);
                Rect rect = rects.get(i);
                int top = rect.top;
                if(top < min) {
                    int shift = min - top;
                    rect.top = rect.top + shift;
                    rect.bottom = rect.bottom + shift;
                }
                View child = getChildAt(index);
                child.layout(rect.left, rect.top, rect.right, rect.bottom);

                min = rect.bottom;
            }
        }
    }

    // current hit, cached
    private final HitTestInfo hitResult = new HitTestInfo();
    /**
     * Public list of RenderedListener groups; each group carries its own tooltips list and the
     * point handed to j2.
     */
    public final ObservableList tooltipGroups = new ObservableList();
    private TooltipLayoutGroup tooltipLayout;
    private PositionedLayout.PositionedLayoutParams surfaceParams = new PositionedLayout.PositionedLayoutParams(PositionedLayout.PositionedLayoutParams.MATCH_PARENT, PositionedLayout.PositionedLayoutParams.MATCH_PARENT);
    /**
     * Refreshed from the x axis on each hit test and read by TooltipLayoutGroup to stack tooltips
     * vertically instead of horizontally.
     */
    private boolean reversedX;
    /**
     * One callback instance reused for every tooltip positioned in hitTestGroup.
     */
    private final TooltipLayoutUpdater layoutUpdater = new TooltipLayoutUpdater();

    public MultiSeriesTooltipModifier(Class apiType) {
        super(apiType);
    }

    /**
     * Used on pointer up and on reset to hide every tooltip of every group.
     */
    private void layoutTooltips() {
        // remove all tooltips from the layout
        for (Object group : tooltipGroups) {
            arrangeGroup((RenderedListener) group, tooltipLayout);
        }
    }

    private void updateHitTest(PointF point) {
        if (isAttached() && isActive()) {
            Axis xAxis = chart.getXAxis();
            // A missing x axis counts as not reversed.
            reversedX = xAxis != null && xAxis.isReversed();
            for (Object group : tooltipGroups) {
                hitTestGroup((RenderedListener) group, point.x, point.y);
            }
            // Redraws the layout so its onDraw paints the updated tooltips.
            tooltipLayout.invalidate();
        }
    }

    public TooltipLayoutGroup createTooltipLayout(Context context) {
        return new TooltipLayoutGroup(context, this);
    }

    /**
     * The default takes every tooltip of the group out of the given layout and clears it, whether
     * or not it was shown.
     */
    public void arrangeGroup(RenderedListener group, TooltipLayoutGroup layout) {
        // clear old
        for (SeriesTooltip tooltip : (Iterable<SeriesTooltip>) group.tooltips) {
            tooltip.b(layout);
            tooltip.clear();
        }
    }

    @Override
    public void onAttach(ServiceContainer services) {
        super.onAttach(services);
        this.tooltipLayout = createTooltipLayout(this.host.getContext());
        // The layout fills the modifier surface and is removed from it in onDetach.
        host.getModifierSurface().addView(this.tooltipLayout, surfaceParams);
    }

    @Override
    public void onDraw(SeriesStyle content) {
        super.onDraw(content);
        // Passes the style to every group, whether attached or not.
        for (Object group : tooltipGroups) {
            ((RenderedListener) group).onStyleReady(content);
        }
    }

    /**
     * For each tooltip, an active series is hit-tested at (x, y) under both read locks, released
     * in reverse order in finally; a valid hit updates the tooltip and passes layoutUpdater and
     * the group's point to j2, and any other case takes it out of the layout and clears it.
     */
    public void hitTestGroup(RenderedListener group, float x, float y) {
        for (SeriesTooltip tooltip : (Iterable<SeriesTooltip>) group.tooltips) {
            RenderableSeriesApi series = tooltip.getRenderableSeries();
            // hit only if series is active
            if (isSeriesActive(series)) {
                ReadLock d = series.getDataProfiler();
                ReadLock r = series.getSurfaceProfiler();

                d.acquire();
                r.acquire();
                try {
                    // Hit-test the series into the cached hit result
                    series.hitTest(hitResult, x, y);

                    // If it's a real hit then update the tooltip position
                    if (isValidHit(hitResult)) {
                        tooltip.N(hitResult, isTooltipsEnabled());
                        tooltip.a(tooltipLayout);
                        tooltip.j2(layoutUpdater, group.point);
                    }
                    else {
                        // otherwise remove it from layout
                        tooltip.b(tooltipLayout);
                        tooltip.clear();
                    }
                }
                finally {
                    r.release();
                    d.release();
                }
            }
            else{
                // otherwise remove it from layout
                tooltip.b(tooltipLayout);
                tooltip.clear();
            }
        }
    }


    @Override
    public void onReset() {
        super.onReset();
        layoutTooltips();
    }

    @Override
    public void onPointerDown(PointF point, boolean handled) {
        super.onPointerDown(point, handled);
        updateHitTest(point);
    }

    @Override
    public void onPointerUp(PointF point, boolean handled) {
        super.onPointerUp(point, handled);
        layoutTooltips();
    }

    @Override
    public void onPointerMove(PointF point, boolean handled) {
        super.onPointerMove(point, handled);
        updateHitTest(point);
    }

    @Override
    public void onDetach() {
        // The layout is removed before super.onDetach and then dropped.
        chart.getModifierSurface().detachView(tooltipLayout);
        super.onDetach();
        tooltipLayout = null;
    }

    /**
     * Looser than the base rule: a non-empty result counts when either hit or withinX is set, so a
     * pointer inside a series' x range shows its tooltip even when hit is false.
     */
    @Override
    public boolean isValidHit(HitTestInfo hitResult) {
        return !hitResult.isEmpty() && (hitResult.hit || hitResult.withinX);
    }

    /**
     * Every group's tooltips list gets the same source, so each group mirrors the whole tooltip
     * group.
     */
    @Override
    public void onGroupChanged() {
        ObservableList source = getTooltipGroup();
        for (Object group : this.tooltipGroups) {
            ((RenderedListener) group).tooltips.setSource(source);
        }
    }
}
