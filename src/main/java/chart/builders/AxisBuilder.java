/*
 * Configures one axis view through chained setters that each forward a single value to the axis
 * and return self. The axis object is created in a concrete builder's constructor and returned by
 * getAxis. Both concrete builders also call W0 with 0.01 on it before any setter runs. The display
 * metrics are kept only so that setLabelStyle can turn sp text sizes into pixels.
 */
package chart.builders;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import axes.AnchorSide;
import labels.LabelSource;

import com.ixvevio.charting.visuals.axes.AxisBaseView;
import com.ixvevio.charting.visuals.axes.IndexDateAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;

import app.graphics.TextStyle;
import labels.LabelSource;
import range.DoubleRange;

public abstract class AxisBuilder {

    protected final AxisBaseView axis;

    private final DisplayMetrics metrics;

    public AxisBuilder(AxisBaseView axis, DisplayMetrics metrics) {
        this.axis = axis;
        this.metrics = metrics;
    }

    public AxisBaseView getAxis() {
        return axis;
    }

    public abstract AxisBuilder self();

    /**
     * R0 is overloaded: this call passes a LabelSource, while setAutoRangeMode passes an
     * axes.AutoRange, and the argument's static type picks which overload runs.
     */
    public AxisBuilder setLabelProvider(LabelSource labelProvider) {
        axis.R0(labelProvider);
        return self();
    }

    public AxisBuilder setTickProvider(AnchorSide tickProvider) {
        axis.Y1(tickProvider);
        return self();
    }

    public AxisBuilder setTitle(String title) {
        axis.Z1(title);
        return self();
    }

    public AxisBuilder setTitleStyle(TextStyle titleStyle) {
        axis.o0(titleStyle);
        return self();
    }

    public AxisBuilder setAutoRange(boolean autoRange) {
        axis.z4(autoRange);
        return self();
    }

    public AxisBuilder setDrawLabels(boolean drawLabels) {
        axis.T2(drawLabels);
        return self();
    }

    public AxisBuilder setDrawMajorTicks(boolean drawMajorTicks) {
        axis.w3(drawMajorTicks);
        return self();
    }

    public AxisBuilder setDrawMinorTicks(boolean drawMinorTicks) {
        axis.t0(drawMinorTicks);
        return self();
    }

    public AxisBuilder setCenterAxis(boolean centerAxis) {
        axis.j3(centerAxis);
        return self();
    }

    /**
     * Both bounds go into a new DoubleRange as given; their order is not checked here.
     */
    public AxisBuilder setVisibleRange(double minFirst, double maxLast) {
        axis.T0(new DoubleRange(minFirst, maxLast));
        return self();
    }

    public AxisBuilder setTheme(LabelSource labelSource) {
        axis.v1(labelSource);
        return self();
    }

    public AxisBuilder setMaxTicks(int maxTicks) {
        axis.V0(maxTicks);
        return self();
    }

    /**
     * Builds two styles in one color: 12 sp for tick labels and 18 sp for the title, each
     * converted to pixels, so at a scaled density of 2 they become 24 and 36. Any title or tick
     * label style set earlier is overwritten, title first, then tick labels.
     */
    public AxisBuilder setLabelStyle(int color) {
        TextStyle labelStyle = new TextStyleBuilder(metrics).setTextSize(12f, TypedValue.COMPLEX_UNIT_SP)
                                                            .setColor(color)
                                                            .build();
        return setTitleStyle(
                new TextStyleBuilder(metrics).setTextSize(18f, TypedValue.COMPLEX_UNIT_SP).setColor(color).build())
                .setTickLabelStyle(labelStyle);
    }

    public AxisBuilder setTickLabelStyle(TextStyle tickLabelStyle) {
        axis.Y0(tickLabelStyle);
        return self();
    }

    public AxisBuilder setVisibility(int visibility) {
        axis.setVisibility(visibility);
        return self();
    }

    public static class NumericAxisBuilder extends AxisBuilder {

        /**
         * The axis created here is an IndexDateAxis, and the cast on the next line relies on that;
         * the W0 value matches the one AxisBaseBuilder sets.
         */
        public NumericAxisBuilder(Context context) {
            super(new IndexDateAxis(context), context.getResources().getDisplayMetrics());
            ((IndexDateAxis) axis).W0(0.01d);
        }

        @Override
        public NumericAxisBuilder self() {
            return this;
        }
    }

    /**
     * Gives every subclass a NumericAxis-typed constructor parameter, so W0 can be called without
     * a cast, and applies the same 0.01 setting that NumericAxisBuilder uses.
     */
    public abstract static class AxisBaseBuilder extends AxisBuilder {

        public AxisBaseBuilder(NumericAxis axis, DisplayMetrics metrics) {
            super(axis, metrics);
            axis.W0(0.01d);
        }
    }

    public static class SecondaryAxisBuilder extends AxisBaseBuilder {

        public SecondaryAxisBuilder(Context context) {
            super(new NumericAxis(context), context.getResources().getDisplayMetrics());
        }

        @Override
        public SecondaryAxisBuilder self() {
            return this;
        }
    }


    public AxisBuilder setAxisId(String axisId) {
        axis.setAxisId(axisId);
        return self();
    }

    public AxisBuilder setAutoRangeMode(axes.AutoRange autoRange) {
        axis.R0(autoRange);
        return self();
    }
}
