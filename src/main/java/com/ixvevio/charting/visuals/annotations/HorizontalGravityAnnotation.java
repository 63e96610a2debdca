/*
 * A horizontal line annotation whose reach is set by a horizontal gravity. computeRenderData
 * flattens both points to the first point's y, then sets the x ends: between the two points for
 * center, from the first point to the left or right layer edge, or across the whole layer for
 * fill. drawLine trims the line by the widest Left and Right labels so it stops short of them, and
 * getDefaultPlacement picks a label spot per gravity. HorizontalGravityModifier applies the same
 * gravity to grips, grip hit tests, label dragging, which moves only vertically, and label
 * positions.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import axes.Axis;
import ranges.AxisRange;
import app.disposable.IntProperty;
import layout.PositionedLayout.PositionedLayoutParams;
import rendering.RenderContext;

public class HorizontalGravityAnnotation extends LabeledAnnotation {

    /**
     * Defaults to FILL_HORIZONTAL; the listener is empty, so a new gravity is only used from the
     * next computeRenderData and draw on.
     */
    protected final IntProperty horizontalGravity = new IntProperty(new IntProperty.IntListener() {
        @Override
        public void onChanged(int oldValue, int newValue) {
        }
    }, Gravity.FILL_HORIZONTAL);

    /**
     * Scratch widths rewritten by measureLabelSizes on each drawLine.
     */
    private int leftLabelSize;
    private int rightLabelSize;

    public HorizontalGravityAnnotation(Context context) {
        super(context);
    }

    public HorizontalGravityAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGravityAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalGravityAnnotation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private int getHorizontalGravityMasked() {
        // Masking drops vertical and layout-direction bits: LEFT | TOP gives LEFT, and
        // Gravity.START and Gravity.END reduce to the LEFT and RIGHT values.
        return getHorizontalGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /**
     * Static accessor so the nested static renderer can read the private masked gravity.
     */
    public static int maskedGravityOf(HorizontalGravityAnnotation annotation) {
        return annotation.getHorizontalGravityMasked();
    }

    // Finds the widest labels left and right of the line so it can be shortened around them.
    private void measureLabelSizes() {
        // Reset on each call so labels that were removed or shrank stop counting.
        leftLabelSize = rightLabelSize = 0;

        for (int i = 0, childrenCount = children.size(); i < childrenCount; i++) {
            AnnotationLabel label = (AnnotationLabel) children.get(i);

            // Only labels resolving to Left or Right shorten the line; any other placement is
            // ignored here.
            LabelPlacement placement = resolvePlacement(label.getLabelPlacement());

            if (placement == LabelPlacement.Left) {
                leftLabelSize = Math.max(leftLabelSize, label.getMeasuredWidth());
            } else if (placement == LabelPlacement.Right) {
                rightLabelSize = Math.max(rightLabelSize, label.getMeasuredWidth());
            }
        }
    }

    @Override
    public AnnotationRenderer createRenderer(RenderContext context) {
        return new HorizontalGravityModifier(this, true);
    }

    @Override
    public void computeRenderData(AnnotationCoordinates destCoords, AnnotationLayer tooltip, AxisRange renderCtx, AxisRange adornerCtx) {
        // The base call fills both points first; the lines below then override them.
        super.computeRenderData(destCoords, tooltip, renderCtx, adornerCtx);

        // Copying pt1's y makes the line horizontal at the first point's height.
        destCoords.pt2.y = destCoords.pt1.y;

        final float x1, x2;

        // Example with layer width 800, pt1.x 300, pt2.x 500: center gives 300 to 500, LEFT 300 to
        // 0, RIGHT 300 to 800, FILL 0 to 800. Any other masked value, including 0 when no
        // horizontal gravity is set, throws.
        switch (getHorizontalGravityMasked()) {
            case Gravity.CENTER_HORIZONTAL:
                x1 = destCoords.pt1.x;
                x2 = destCoords.pt2.x;
                break;
            case Gravity.LEFT:
                x1 = destCoords.pt1.x;
                x2 = 0;
                break;
            case Gravity.RIGHT:
                x1 = destCoords.pt1.x;
                x2 = tooltip.getLayoutWidth();
                break;
            case Gravity.FILL_HORIZONTAL:
                x1 = 0;
                x2 = tooltip.getLayoutWidth();
                break;
            default:
                throw new UnsupportedOperationException("The only supported gravity is Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL and Gravity.FILL_HORIZONTAL");
        }

        // Both ends are written only after the switch has read the original points.
        destCoords.pt1.x = x1;
        destCoords.pt2.x = x2;
    }

    @Override
    public void drawLine(Canvas canvas, PointF startPoint, PointF endPoint) {
        // Measured at draw time so the trim follows the labels' current widths.
        measureLabelSizes();

        // Left labels trim the lower x end and right labels the upper, whichever point holds it:
        // with LEFT gravity, start 300, end 0, a left label 40 wide and a right label 30 wide, the
        // line runs from 270 to 40.
        if (startPoint.x < endPoint.x) {
            startPoint.x += leftLabelSize;
            endPoint.x -= rightLabelSize;
        } else {
            endPoint.x += leftLabelSize;
            startPoint.x -= rightLabelSize;
        }

        super.drawLine(canvas, startPoint, endPoint);
    }

    /**
     * LEFT maps to TopLeft, RIGHT to TopRight, FILL to Axis, and center or any other value to Top.
     */
    @Override
    public LabelPlacement getDefaultPlacement() {
        switch (getHorizontalGravityMasked()) {
            case Gravity.LEFT:
                return LabelPlacement.TopLeft;
            case Gravity.RIGHT:
                return LabelPlacement.TopRight;
            case Gravity.FILL_HORIZONTAL:
                return LabelPlacement.Axis;
            default:
                return LabelPlacement.Top;
        }
    }

    public final int getHorizontalGravity() {
        return horizontalGravity.getValue();
    }

    /**
     * The line is horizontal, so it marks a value on whichever axis is vertical: the y axis
     * normally, the x axis when the x axis is the vertical one.
     */
    @Override
    public Axis getUsedAxis() {
        Axis xAxis = getXAxis();

        return xAxis.isHorizontal() ? getYAxis() : xAxis;
    }

    public final void setHorizontalGravity(int gravity) {
        horizontalGravity.setValue(gravity);
    }

    public static class HorizontalGravityModifier extends LabeledAnnotation.Adorner {
        public HorizontalGravityModifier(HorizontalGravityAnnotation annotation, boolean debug) {
            super(annotation, debug);
        }

        @Override
        public void drawResizeGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            // Center and fill keep the base grips; LEFT and RIGHT draw one grip at the first point
            // shifted by the offset, since the other end lies on a layer edge.
            switch (maskedGravityOf((HorizontalGravityAnnotation) annotation)) {
                case Gravity.CENTER_HORIZONTAL:
                case Gravity.FILL_HORIZONTAL:
                    super.drawResizeGrips(canvas, coordinates);
                    break;
                default:
                    float x = coordinates.pt1.x + coordinates.offset.x;
                    float y = coordinates.pt1.y + coordinates.offset.y;

                    ((HorizontalGravityAnnotation) annotation).getResizingGrip().draw(canvas, x, y);
            }
        }

        @Override
        public int findGripIndex(float x, float y, AnnotationCoordinates coordinates) {
            // Center returns the base index, fill folds any hit to 0, and LEFT and RIGHT test the
            // single grip at pt1, giving 0 or -1. Other values return -1.
            switch (maskedGravityOf((HorizontalGravityAnnotation) annotation)) {
                case Gravity.CENTER_HORIZONTAL:
                    return super.findGripIndex(x, y, coordinates);
                case Gravity.FILL_HORIZONTAL:
                    return super.findGripIndex(x, y, coordinates) == -1 ? -1 : 0;
                case Gravity.LEFT:
                case Gravity.RIGHT:
                    float gripX = coordinates.pt1.x;
                    float gripY = coordinates.pt1.y;

                    return ((HorizontalGravityAnnotation) annotation).getResizingGrip().hitTest(x, y, gripX, gripY) ? 0 : -1;
            }

            return -1;
        }

        /**
         * Adds nothing, so this annotation contributes no selection outline.
         */
        @Override
        public void buildSelectionPath(Path path, AnnotationCoordinates coordinates) {
        }

        /**
         * Dragging a label moves the whole annotation vertically only; the x part of the drag is
         * dropped.
         */
        @Override
        public AnnotationDragger createChildHit(AnnotationLabel label) {
            return new AnnotationDragger() {
                @Override
                public void onDragStarted(float x, float y) {
                }

                @Override
                public void onDragEnded() {
                }

                @Override
                public void onDragged(float x, float y) {
                    ((HorizontalGravityAnnotation) annotation).moveBy(0, y);
                }
            };
        }

        // Positions a label along the horizontal line according to its placement.
        @Override
        public void drawChild(AnnotationCoordinates coordinates, PositionedLayoutParams params, LabelPlacement placement) {
            final int y = (int) coordinates.pt1.y;

            final int x1, x2;

            // Orders the ends so x1 is the smaller, whatever direction the points run.
            if (coordinates.pt1.x < coordinates.pt2.x) {
                x1 = (int) coordinates.pt1.x;
                x2 = (int) coordinates.pt2.x;
            } else {
                x1 = (int) coordinates.pt2.x;
                x2 = (int) coordinates.pt1.x;
            }

            // Left-side placements anchor at x1, right-side ones at x2, and Top or Bottom at the
            // integer midpoint, so ends 100 and 301 give 200. Axis sets provisional values, then
            // layoutAxisLabel re-sets one coordinate to pin the label on the used axis's side.
            switch (placement) {
                case TopLeft:
                    params.setHorizontal(x1, 0);
                    params.setVertical(y, 8);
                    break;
                case BottomLeft:
                    params.setHorizontal(x1, 0);
                    params.setVertical(y, 0);
                    break;
                case TopRight:
                    params.setHorizontal(x2, 2);
                    params.setVertical(y, 8);
                    break;
                case BottomRight:
                    params.setHorizontal(x2, 2);
                    params.setVertical(y, 0);
                    break;
                case Top:
                    params.setHorizontal((x1 + x2) / 2, 1);
                    params.setVertical(y, 8);
                    break;
                case Bottom:
                    params.setHorizontal((x1 + x2) / 2, 1);
                    params.setVertical(y, 0);
                    break;
                case Left:
                    params.setHorizontal(x1, 0);
                    params.setVertical(y, 4);
                    break;
                case Right:
                    params.setHorizontal(x2, 2);
                    params.setVertical(y, 4);
                    break;
                case Axis:
                    params.setHorizontal(y, 1);
                    params.setVertical(y, 4);
                    AxisLabelLayout.layoutAxisLabel(((HorizontalGravityAnnotation) annotation).getUsedAxis(), params);
                    break;
                // A placement without a case here throws.
                default:
                    throw new UnsupportedOperationException("There was unsupported label placement");
            }
        }
    }
}
