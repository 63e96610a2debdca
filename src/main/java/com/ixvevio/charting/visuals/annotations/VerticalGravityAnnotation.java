/*
 * A vertical line annotation whose reach is set by a vertical gravity. computeRenderData flattens
 * both points to the first point's x, then sets the y ends: between the two points for center,
 * from the first point to the top or bottom layer edge, or across the whole layer height for fill.
 * drawLine trims the line by the tallest Top and Bottom labels so it stops short of them, and
 * getDefaultPlacement picks a label spot per gravity. VerticalGravityModifier applies the same
 * gravity to grips, grip hit tests, label dragging, which moves only horizontally, and label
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

public class VerticalGravityAnnotation extends LabeledAnnotation {


    /**
     * Defaults to FILL_VERTICAL; any change requests a redraw through postInvalidate.
     */
    protected final IntProperty verticalGravity = new IntProperty(new IntProperty.IntListener() {
        @Override
        public void onChanged(int oldValue, int newValue) {
            VerticalGravityAnnotation.this.postInvalidate();
        }
    }, Gravity.FILL_VERTICAL);

    /**
     * Scratch heights rewritten by measureLabelSizes on each drawLine.
     */
    private int topLabelSize;
    private int bottomLabelSize;

    public VerticalGravityAnnotation(Context context) {
        super(context);
    }

    public VerticalGravityAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalGravityAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalGravityAnnotation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private int getVerticalGravityMasked() {
        // Masking keeps only the vertical bits: TOP | LEFT gives TOP.
        return getVerticalGravity() & Gravity.VERTICAL_GRAVITY_MASK;
    }

    /**
     * Static accessor so the nested static renderer can read the private masked gravity.
     */
    public static int maskedGravityOf(VerticalGravityAnnotation annotation) {
        return annotation.getVerticalGravityMasked();
    }

    // Finds the tallest labels above and below the line so it can be shortened around them.
    private void measureLabelSizes() {
        // Reset on each call so labels that were removed or shrank stop counting.
        topLabelSize = bottomLabelSize = 0;

        for (int i = 0, childrenCount = children.size(); i < childrenCount; i++) {
            AnnotationLabel label = (AnnotationLabel) children.get(i);

            LabelPlacement placement = resolvePlacement(label.getLabelPlacement());

            if (placement == LabelPlacement.Top) {
                // getHeight is the laid-out height, so a label not yet laid out counts as 0; only
                // Top and Bottom placements shorten the line.
                topLabelSize = Math.max(topLabelSize, label.getHeight());
            } else if (placement == LabelPlacement.Bottom) {
                bottomLabelSize = Math.max(bottomLabelSize, label.getHeight());
            }
        }
    }

    @Override
    public AnnotationRenderer createRenderer(RenderContext context) {
        return new VerticalGravityModifier(this, true);
    }

    @Override
    public void computeRenderData(AnnotationCoordinates destCoords, AnnotationLayer tooltip, AxisRange renderCtx, AxisRange adornerCtx) {
        // The base call fills both points first; the lines below then override them.
        super.computeRenderData(destCoords, tooltip, renderCtx, adornerCtx);

        // Copying pt1's x makes the line vertical at the first point's x.
        destCoords.pt2.x = destCoords.pt1.x;

        final float y1, y2;

        // Example with layer height 600, pt1.y 200, pt2.y 450: center gives 200 to 450, TOP 200 to
        // 0, BOTTOM 200 to 600, FILL 0 to 600. Any other masked value, including 0 when no
        // vertical gravity is set, throws.
        switch (getVerticalGravityMasked()) {
            case Gravity.CENTER_VERTICAL:
                y1 = destCoords.pt1.y;
                y2 = destCoords.pt2.y;
                break;
            case Gravity.TOP:
                y1 = destCoords.pt1.y;
                y2 = 0f;
                break;
            case Gravity.BOTTOM:
                y1 = destCoords.pt1.y;
                y2 =  tooltip.getLayoutHeight();
                break;
            case Gravity.FILL_VERTICAL:
                y1 = 0f;
                y2 =  tooltip.getLayoutHeight();
                break;
            default:
                throw new UnsupportedOperationException("The only supported gravity is Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER_VERTICAL and Gravity.FILL_VERTICAL");
        }

        // Both ends are written only after the switch has read the original points.
        destCoords.pt1.y = y1;
        destCoords.pt2.y = y2;
    }

    @Override
    public void drawLine(Canvas canvas, PointF startPoint, PointF endPoint) {
        // Measured at draw time so the trim follows the labels' current heights.
        measureLabelSizes();

        // Top labels trim the lower y end and bottom labels the upper, whichever point holds it:
        // with TOP gravity, start 200, end 0, a top label 20 high and a bottom label 25 high, the
        // line runs from 175 to 20.
        if (startPoint.y < endPoint.y) {
            startPoint.y += topLabelSize;
            endPoint.y -= bottomLabelSize;
        } else {
            endPoint.y += topLabelSize;
            startPoint.y -= bottomLabelSize;
        }

        super.drawLine(canvas, startPoint, endPoint);
    }

    /**
     * TOP maps to Bottom, center to Right, and BOTTOM, fill or any other value to Axis.
     */
    @Override
    public LabelPlacement getDefaultPlacement() {
        switch (getVerticalGravityMasked()) {
            case Gravity.TOP:
                return LabelPlacement.Bottom;
            case Gravity.CENTER_VERTICAL:
                return LabelPlacement.Right;
            default:
                return LabelPlacement.Axis;
        }
    }

    /**
     * The line is vertical, so it marks a value on whichever axis is horizontal: the x axis
     * normally, the y axis when the x axis is the vertical one.
     */
    @Override
    public Axis getUsedAxis() {
        Axis xAxis = getXAxis();

        return xAxis.isHorizontal() ? xAxis : getYAxis();
    }

    public final int getVerticalGravity() {
        return verticalGravity.getValue();
    }

    public final void setVerticalGravity(int gravity) {
        verticalGravity.setValue(gravity);
    }

    public static class VerticalGravityModifier extends LabeledAnnotation.Adorner {
        public VerticalGravityModifier(VerticalGravityAnnotation annotation, boolean debug) {
            super(annotation, debug);
        }

        @Override
        public void drawResizeGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            // Center and fill keep the base grips; TOP and BOTTOM draw one grip at the first point
            // shifted by the offset, since the other end lies on a layer edge.
            switch (maskedGravityOf((VerticalGravityAnnotation) annotation)) {
                case Gravity.CENTER_VERTICAL:
                case Gravity.FILL_VERTICAL:
                    super.drawResizeGrips(canvas, coordinates);
                    break;
                default:
                    float x = coordinates.pt1.x + coordinates.offset.x;
                    float y = coordinates.pt1.y + coordinates.offset.y;

                    ((VerticalGravityAnnotation) annotation).getResizingGrip().draw(canvas, x, y);
            }
        }

        @Override
        public int findGripIndex(float x, float y, AnnotationCoordinates coordinates) {
            // Center returns the base index, fill folds any hit to 0, and TOP and BOTTOM test the
            // single grip at pt1, giving 0 or -1. Other values return -1.
            switch (maskedGravityOf((VerticalGravityAnnotation) annotation)) {
                case Gravity.CENTER_VERTICAL:
                    return super.findGripIndex(x, y, coordinates);
                case Gravity.FILL_VERTICAL:
                    return super.findGripIndex(x, y, coordinates) == -1 ? -1 : 0;
                case Gravity.TOP:
                case Gravity.BOTTOM:
                    float gripX = coordinates.pt1.x;
                    float gripY = coordinates.pt1.y;

                    return ((VerticalGravityAnnotation) annotation).getResizingGrip().hitTest(x, y, gripX, gripY) ? 0 : -1;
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
         * Dragging a label moves the whole annotation horizontally only; the y part of the drag is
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
                    ((VerticalGravityAnnotation) annotation).moveBy(x, 0);
                }
            };
        }

        // Positions a label along the vertical line according to its placement.
        @Override
        public void drawChild(AnnotationCoordinates coordinates, PositionedLayoutParams params, LabelPlacement placement) {
            final int x = (int) coordinates.pt1.x;

            final int y1, y2;

            // Orders the ends so y1 is the smaller, whatever direction the points run.
            if (coordinates.pt1.y < coordinates.pt2.y) {
                y1 = (int) coordinates.pt1.y;
                y2 = (int) coordinates.pt2.y;
            } else {
                y1 =  (int) coordinates.pt2.y;
                y2 = (int) coordinates.pt1.y;
            }

            // Top placements anchor at y1, bottom ones at y2, and Left or Right at the integer
            // midpoint, so ends 100 and 301 give 200. Axis sets provisional values, then
            // layoutAxisLabel re-sets one coordinate to pin the label on the used axis's side.
            switch (placement) {
                case TopLeft:
                    params.setHorizontal(x, 2);
                    params.setVertical(y1, 0);
                    break;
                case BottomLeft:
                    params.setHorizontal(x, 2);
                    params.setVertical(y2, 8);
                    break;
                case TopRight:
                    params.setHorizontal(x, 0);
                    params.setVertical(y1, 0);
                    break;
                case BottomRight:
                    params.setHorizontal(x, 0);
                    params.setVertical(y2, 8);
                    break;
                case Top:
                    params.setHorizontal(x, 1);
                    params.setVertical(y1, 0);
                    break;
                case Bottom:
                    params.setHorizontal(x, 1);
                    params.setVertical(y2, 8);
                    break;
                case Left:
                    params.setHorizontal(x, 2);
                    params.setVertical((y1 + y2) / 2, 4);
                    break;
                case Right:
                    params.setHorizontal(x, 0);
                    params.setVertical((y1 + y2) / 2, 4);
                    break;
                case Axis:
                    params.setHorizontal(x, 1);
                    params.setVertical(x, 4);
                    AxisLabelLayout.layoutAxisLabel(((VerticalGravityAnnotation) annotation).getUsedAxis(), params);
                    break;
                // A placement without a case here throws.
                default:
                    throw new UnsupportedOperationException("There was unsupported label placement");
            }
        }
    }
}
