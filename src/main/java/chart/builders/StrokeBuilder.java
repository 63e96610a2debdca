/*
 * Collects stroke settings and turns them into a StrokeStyle. Only SolidStrokeBuilder can build,
 * producing a ColorPaint from color, visibility, width and dash pattern.
 */
package chart.builders;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.graphics.ColorPaint;
import app.graphics.FillStyle;
import graphics.StrokeStyle;

public abstract class StrokeBuilder {

    private static final float[] defaultDashes = null;

    private final DisplayMetrics metrics;

    protected boolean visible = true;
    /**
     * This default is used as is and never passes through the metrics, unlike any width given to a
     * setter.
     */
    protected float strokeWidth = 1f;
    /**
     * Always null here, since no setter in this class changes it.
     */
    protected float[] dashes = defaultDashes;
    protected FillStyle strokeStyle = null;

    public StrokeBuilder(Context context) {
        this(context.getResources().getDisplayMetrics());
    }

    public StrokeBuilder(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public abstract StrokeBuilder self();

    public StrokeBuilder setVisible(boolean visible) {
        this.visible = visible;
        return self();
    }

    public StrokeBuilder setStrokeWidth(float strokeWidth) {
        return setStrokeWidthWithUnit(strokeWidth, TypedValue.COMPLEX_UNIT_DIP);
    }

    /**
     * applyDimension turns the value into pixels for the given TypedValue unit; for example, 4 in
     * COMPLEX_UNIT_DIP at density 2 gives 8.
     */
    public StrokeBuilder setStrokeWidthWithUnit(float strokeWidth, int unit) {
        this.strokeWidth = TypedValue.applyDimension(unit, strokeWidth, metrics);
        return self();
    }

    public static class SolidStrokeBuilder extends StrokeBuilder {

        protected int color = Color.BLACK;

        public SolidStrokeBuilder(DisplayMetrics metrics) {
            super(metrics);
        }

        public SolidStrokeBuilder(Context context) {
            super(context);
        }

        /**
         * Each call creates a new ColorPaint from the current fields, so one builder can be reused
         * and later setters affect only later builds.
         */
        public StrokeStyle build() {
            return new ColorPaint(color, visible, strokeWidth, dashes);
        }

        @Override
        public SolidStrokeBuilder self() {
            return this;
        }

        public SolidStrokeBuilder setColor(int color) {
            this.color = color;
            return self();
        }
    }

}
