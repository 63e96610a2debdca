/*
 * Shows a single inflated tooltip container that floats beside the pointer and gathers the
 * tooltips of every active series hit at that point. onAttach must run first: it creates the
 * ClampedTooltipLayout on the modifier surface, inflates the container from layoutId, registers it
 * as the TooltipContainer service and hands it viewParams. The tooltips list follows the group
 * given to onGroupChanged, and its observer moves tooltips into or out of the container as that
 * group changes. Pointer down and move hit-test each tooltip's series at the pointer through
 * processSeries, then reposition viewParams by placement; pointer up and reset clear every tooltip
 * and detach the container.
 */
package chart.tooltip;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import app.disposable.ViewAttacher;
import layout.PositionedLayout;
import app.layout.PositionedViewGroup;
import app.style.SeriesStyle;
import functional.PointerCallback;
import chart.interaction.HitTestInfo;
import chart.interaction2.ChartModifierApi;
import chart.interaction2.CornerPosition;
import chart.render.RenderableSeriesApi;
import services.ServiceContainer;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltip;
import observable.CollectionChange;
import observable.CollectionObserver;
import observable.ObservableList;
import observable.ReadOnlyObservableList;
import util.ReadLock;
import util.ArgumentChecks;

public class FloatingTooltipModifier extends TooltipModifierBase {

    /**
     * Keeps the tooltip beside the pointer yet inside this layout: it shifts the box 6px right,
     * flips it to the pointer's left when it would pass the right edge, and clamps it vertically.
     */
    public static class ClampedTooltipLayout extends PositionedViewGroup {
        public ClampedTooltipLayout(Context context) {
            super(context);
        }

        @Override
        public void layoutChild(View view, int left, int top, int right, int bottom) {
            // Example: left 100, measured width 50, layout width 150 gives 106..156 after the
            // offset; 156 > 150, so both edges move back by 62 to 44..94, leaving the right edge
            // 6px left of the pointer.
            int width = view.getMeasuredWidth();
            int myWidth = getWidth();
            // offset the tooltip from the pointer
            left = (int) (left + 6.0F);
            right = (int) (right + 6.0F);

            if (right > myWidth) {
                // move back in
                float shift = width + 12.0F;
                left = (int) (left - shift);
                right = (int) (right - shift);
            }

            int myHeight = getHeight();

            // Bottom overflow is removed first and the top check runs after it, so a child taller
            // than the layout ends with top 0 and its bottom still past the edge.
            if (bottom > myHeight) {
                // move up
                int shift = bottom - myHeight;
                top -= shift;
                bottom -= shift;
            }

            if (top < 0) {
                // move down
                int shift = -top;
                top = top + shift;
                bottom = bottom + shift;
            }
            super.layoutChild(view, left, top, right, bottom);
        }

    }

    /**
     * Layout resource inflated by createTooltipView; its root view must be a TooltipContainer.
     */
    private final int layoutId;

    // current hit, cached
    private final HitTestInfo hitResult = new HitTestInfo();
    private ClampedTooltipLayout tooltipLayout;
    private TooltipContainer tooltipView;

    /**
     * Given to the container in onAttach, so positionTooltip moves the container just by changing
     * the position and gravity held in these params.
     */
    private PositionedLayout.PositionedLayoutParams viewParams = new PositionedLayout.PositionedLayoutParams(PositionedLayout.PositionedLayoutParams.WRAP_CONTENT, PositionedLayout.PositionedLayoutParams.WRAP_CONTENT);
    /**
     * Makes the clamping layout fill the whole modifier surface, so its width and height are the
     * bounds the tooltip is kept within.
     */
    private PositionedLayout.PositionedLayoutParams surfaceParams = new PositionedLayout.PositionedLayoutParams(PositionedLayout.PositionedLayoutParams.MATCH_PARENT, PositionedLayout.PositionedLayoutParams.MATCH_PARENT);
    /**
     * Mirrors the source set in onGroupChanged; it is built with this modifier, which is a
     * SeriesTooltipMapper, and the observer added in the constructor keeps the container's
     * contents in step with it.
     */
    private final ReadOnlyObservableList tooltips = new ReadOnlyObservableList(this);

    /**
     * Chooses the gravity pair in positionTooltip; starts as TopRight.
     */
    private CornerPosition placement = CornerPosition.TopRight;

    public FloatingTooltipModifier(Class<ChartModifierApi> apiType, int layoutId) {
        super(apiType);
        this.layoutId = layoutId;
        // Each change passes removed tooltips to b and n0 and added ones to F3 with the services
        // and to a, all against tooltipView, which is assigned in onAttach and cleared in
        // onDetach.
        tooltips.addObserver(new CollectionObserver(){
            @Override
            public void onChanged(ObservableList source, CollectionChange change) {
                for (SeriesTooltip tooltip : (List<SeriesTooltip>) change.getOldItems()) {
                    tooltip.b(tooltipView);
                    tooltip.n0();
                }
                for (SeriesTooltip tooltip : (List<SeriesTooltip>) change.getNewItems()) {
                    tooltip.F3(services);
                    tooltip.a(tooltipView);
                }

                // Relayout and redraw run once after the whole batch of removals and additions,
                // not per tooltip.
                tooltipView.requestLayout();
                tooltipView.invalidate();
            }
        });
    }

    /**
     * Anchors the container at the pointer, truncating each coordinate toward zero (12.7 becomes
     * 12), and pairs it with horizontal and vertical gravity values chosen by placement.
     */
    private void positionTooltip(PointF point) {
        int x = (int) point.x;
        int y = (int) point.y;

        // gravity flags of the tooltip within the layout
        int gravityX = 0;
        int gravityY = 0;

        switch (placement) {
        case BottomRight:
            gravityX = 0;
            gravityY = 0;
            break;
        case BottomLeft:
            gravityX = 2;
            gravityY = 0;
            break;
        case TopRight:
            gravityX = 0;
            gravityY = 8;
            break;
        // Any placement other than the three listed cases takes this pair.
        default:
            gravityX = 2;
            gravityY = 8;
            break;
        }

        viewParams.setHorizontal(x, gravityX);
        viewParams.setVertical(y, gravityY);
    }

    /**
     * Puts the container into the clamping layout so it is laid out and shown.
     */
    private void layoutTooltipView() {
        tooltipLayout.attachView(this.tooltipView.getView());
    }

    /**
     * Removes the container from the layout and posts a redraw, which hides the floating tooltip;
     * postInvalidate may be called off the UI thread.
     */
    private void invalidateTooltip() {
        tooltipLayout.detachView(tooltipView.getView());
        tooltipLayout.postInvalidate();
    }

    /**
     * Clears every tooltip's content before hiding the container; used on pointer up and on reset.
     */
    private void clearTooltips() {
        for (Object tooltip : tooltips) {
            ((SeriesTooltip) tooltip).clear();
        }
        invalidateTooltip();
    }

    /**
     * The lambda writes each series' hitTestDefault result at (x, y) into the hitResult that
     * processSeries hands it.
     */
    public void moveTooltips(final float x, final float y) {
        processSeries((series, hitTestInfo) -> ((RenderableSeriesApi) series).hitTestDefault((HitTestInfo) hitTestInfo, x, y));
    }

    /**
     * Refills the container from scratch on each call: it is cleared, each tooltip whose series is
     * active and validly hit is updated and put back in, and the rest are taken out and cleared.
     * With no tooltips, or with tooltips but no valid hit, the container is detached; with at
     * least one hit it is attached and the method returns early.
     */
    public final void processSeries(PointerCallback processor) {
        // update tooltips positions
        if(!tooltips.isEmpty()) {

            // Set by any valid hit; after the loop it decides between attaching and detaching the
            // container.
            boolean haveSomeHits = false;
            this.tooltipView.clear();

            int count = tooltips.size();
            for (int i = 0; i < count; i++) {
                SeriesTooltip tooltip = (SeriesTooltip) tooltips.get(i);
                RenderableSeriesApi series = tooltip.getRenderableSeries();

                // hit only if series is active
                if (isSeriesActive(series)) {
                    // Both read locks are held while the hit test and the tooltip update run, and
                    // are released in reverse order in finally, so a throwing processor still
                    // frees both.
                    ReadLock d = series.getDataProfiler();
                    ReadLock r = series.getSurfaceProfiler();

                    d.acquire();
                    r.acquire();
                    try {
                        // Hit-test the series into the cached hit result
                        processor.accept(series, hitResult);

                        // If it's a real hit then update the tooltip position
                        if (isValidHit(hitResult)) {
                            tooltip.N(hitResult, isTooltipsEnabled());
                            tooltip.a(tooltipView);
                            tooltip.requestLayout();
                            tooltip.invalidate();
                            haveSomeHits = true;
                        } else {
                            // otherwise remove it from layout
                            tooltip.b(tooltipView);
                            tooltip.clear();
                        }
                    }
                    finally {
                        r.release();
                        d.release();
                    }
                }
                else {
                    // otherwise remove it from layout
                    tooltip.b(tooltipView);
                    tooltip.clear();
                }
            }

            // Example: three tooltips with one valid hit leave that one in the container and
            // attach it; zero hits fall through to invalidateTooltip.
            if (haveSomeHits) {
                layoutTooltipView();
                return;
            }
        }
        invalidateTooltip();
    }

    public TooltipContainer createTooltipView(Context context) {
        // Inflated without a parent; the cast requires the layout's root view to be a
        // TooltipContainer.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
        return ArgumentChecks.cast(view, TooltipContainer.class);
    }

    public ClampedTooltipLayout createLayout(Context context) {
        return new ClampedTooltipLayout(context);
    }

    @Override
    public void onAttach(ServiceContainer services) {
        super.onAttach(services);

        Context context = host.getContext();
        ViewAttacher surface = host.getModifierSurface();

        this.tooltipLayout = createLayout(context);
        this.tooltipView = this.createTooltipView(context);
        // Other code can look the container up under TooltipContainer.class until onDetach
        // unregisters it.
        services.register(TooltipContainer.class, tooltipView);

        surface.addView(tooltipLayout, surfaceParams);
        // Assigns the shared viewParams, which positionTooltip later changes in place.
        tooltipView.setLayoutParams(viewParams);
    }

    @Override
    public void onDraw(SeriesStyle content) {
        super.onDraw(content);
        // tooltipView is set only between onAttach and onDetach, so the style is passed on only
        // while attached.
        if (isAttached()) {
            tooltipView.onStyleReady(content);
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        clearTooltips();
    }

    @Override
    public void onPointerDown(PointF point, boolean handled) {
        super.onPointerDown(point, handled);
        // A press is handled like a move, so tooltips appear at once without waiting for motion.
        onPointerMove(point, handled);
    }

    @Override
    public void onPointerUp(PointF point, boolean handled) {
        super.onPointerUp(point, handled);
        clearTooltips();
    }

    @Override
    public void onPointerMove(PointF point, boolean handled) {
        super.onPointerMove(point, handled);

        // Hit-testing comes before positioning; both run only when attached and active, and the
        // container is then asked to lay out again so the changed params take effect.
        if (isAttached()) {
            if (isActive()) {
                float x = point.x;
                float y = point.y;
                moveTooltips(x, y);
                positionTooltip(point);
                tooltipView.requestLayout();
                tooltipView.invalidate();
            }
        }
    }

    @Override
    public void onDetach() {
        // Hides and unregisters the container and removes the layout before super.onDetach, then
        // drops both references.
        invalidateTooltip();
        services.unregister(TooltipContainer.class);
        chart.getModifierSurface().detachView(tooltipLayout);
        super.onDetach();
        tooltipLayout = null;
        tooltipView = null;
    }

    @Override
    public void onGroupChanged() {
        // Rebinding the list's source makes its observer move tooltips between the old and the new
        // group.
        tooltips.setSource(this.getTooltipGroup());
    }
}
