package animation;

import android.animation.ValueAnimator;

import chart.render.SegmentSeriesApi;
import services.ServiceContainer;

/**
 * Animates a segment chart (the pie) into view: once attached, its segments sweep from nothing to
 * their full angles by the chart's scale.
 */
public class DefaultSeriesAnimator implements SeriesAnimator, ValueAnimator.AnimatorUpdateListener {
    private static final long DURATION_MS = 500;

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private SegmentSeriesApi series;

    public DefaultSeriesAnimator() {
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(this);
    }

    @Override
    public void attach(ServiceContainer services) {
        series = services.getService(SegmentSeriesApi.class);
        series.setStrokeWidth(0f);
        animator.start();
    }

    @Override
    public void detach() {
        // The chart is left at its full sweep whatever point the animation had reached.
        animator.cancel();
        series.setStrokeWidth(1f);
        series = null;
    }

    @Override
    public boolean isAttached() {
        return series != null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (series != null) {
            series.setStrokeWidth((Float) animation.getAnimatedValue());
        }
    }
}
