/*
 * A vertical line annotation whose extent comes from a vertical gravity: it runs from an anchor to
 * the top or bottom edge, between its two points, or across the full height. updateLayout forces a
 * vertical layout for that gravity. drawLine trims both ends of the line by the tallest Top and
 * Bottom labels. The nested LineModifier draws, hit-tests, drags and places labels by the same
 * masked gravity, and changing the gravity only requests a redraw.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;

import coordinates.CoordinateCalculator;
import com.ixvevio.charting.visuals.axes.ChartAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

import lib.common.charting.modifiers.ModifierContext;
import app.disposable.IntProperty;

public class VerticalLineAnnotation extends LineAnnotation
{
    /**
     * Gravity starts at FILL_VERTICAL; postInvalidate requests a redraw and may be called off the
     * UI thread.
     */
    public final IntProperty gravityValue = new IntProperty(new IntProperty.Listener()
    {
        @Override
        public void onValueChanged(int oldValue, int newValue)
        {
            postInvalidate();
        }
    }, Gravity.FILL_VERTICAL);

    /**
     * These are filled by measureLabelHeights at the start of each drawLine.
     */
    private int topLabelHeight;
    private int bottomLabelHeight;

    public VerticalLineAnnotation(Context context)
    {
        super(context);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public VerticalLineAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void drawLine(Canvas canvas, PointF startPoint, PointF endPoint)
    {
        measureLabelHeights();

        // The smaller y is the upper end on screen; e.g. start y 0 and end y 200 with a 20 px top
        // label and a 30 px bottom label draw from 20 to 170, and the passed points are changed in
        // place.
        if (startPoint.y < endPoint.y)
        {
            startPoint.y += topLabelHeight;
            endPoint.y -= bottomLabelHeight;
        }
        else
        {
            endPoint.y += topLabelHeight;
            startPoint.y -= bottomLabelHeight;
        }

        super.drawLine(canvas, startPoint, endPoint);
    }

    @Override
    public AnnotationModifier createModifier(ModifierContext pModifierContext)
    {
        return new LineModifier(this, true);
    }

    @Override
    public ChartAxis getUsedAxis()
    {
        final ChartAxis xAxis = getXAxis();
        // Uses the X axis unless it reports itself unused, in which case it falls back to the Y
        // axis.
        return !xAxis.isUsed() ? getYAxis() : xAxis;
    }

    @Override
    public LabelPlacement getLabelPlacement()
    {
        // Sets the default label placement by gravity: a centered line puts labels to its right, a
        // top-anchored line puts them at its bottom end, and fill or bottom gravity puts them on
        // the axis.
        switch (getVerticalGravityMasked())
        {
            case Gravity.CENTER_VERTICAL:
                return LabelPlacement.Right;

            case Gravity.TOP:
                return LabelPlacement.Bottom;

            default:
                return LabelPlacement.Axis;
        }
    }

    public final int getVerticalGravity()
    {
        return gravityValue.get();
    }

    public final void setVerticalGravity(int verticalGravity)
    {
        gravityValue.set(verticalGravity);
    }

    @Override
    public void updateLayout(AnnotationLayout pLayout, LayoutContainer pContainer, CoordinateCalculator pXCalculator, CoordinateCalculator pYCalculator)
    {
        super.updateLayout(pLayout, pContainer, pXCalculator, pYCalculator);

        // The base layout may give two different x values, and copying the start x keeps the line
        // vertical.
        pLayout.endPoint.x = pLayout.startPoint.x;

        float startY = 0, endY = 0;

        // Only the vertical bits count, so horizontal gravity flags are ignored; a value with no
        // vertical bits masks to zero and throws below.
        switch (getVerticalGravityMasked())
        {
            // Runs from the anchor y up to the top edge, since endY stays 0.
            case Gravity.TOP:
                startY = pLayout.startPoint.y;
                break;

            // Spans the whole container from 0 to its layout height, ignoring the y of both
            // points.
            case Gravity.FILL_VERTICAL:
                endY = pContainer.getLayoutHeight();
                break;

            case Gravity.CENTER_VERTICAL:
                startY = pLayout.startPoint.y;
                endY = pLayout.endPoint.y;
                break;

            case Gravity.BOTTOM:
                // Runs from the anchor y down to the bottom of the container.
                startY = pLayout.startPoint.y;
                endY = pContainer.getLayoutHeight();
                break;

            default:
                throw new UnsupportedOperationException("The only supported gravity is Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER_VERTICAL and Gravity.FILL_VERTICAL");
        }

        pLayout.startPoint.y = startY;
        pLayout.endPoint.y = endY;
    }

    private void measureLabelHeights()
    {
        // Both heights are reset first, so labels that were removed stop trimming the line.
        bottomLabelHeight = topLabelHeight = 0;

        for (int i = 0; i < labels.size(); i++)
        {
            AnnotationLabel label = labels.get(i);

            // Only labels that resolve to Top or Bottom count, and each side keeps its tallest
            // one; e.g. top labels of 12 and 18 give 18.
            final LabelPlacement placement = resolvePlacement(label.getLabelPlacement());
            if (placement == LabelPlacement.Top)
            {
                topLabelHeight = Math.max(topLabelHeight, label.getHeight());
            }
            else if (placement == LabelPlacement.Bottom)
            {
                bottomLabelHeight = Math.max(bottomLabelHeight, label.getHeight());
            }
        }
    }

    private int getVerticalGravityMasked()
    {
        return getVerticalGravity() & Gravity.VERTICAL_GRAVITY_MASK;
    }

    /**
     * Static access to the masked gravity, which LineModifier uses to branch.
     */
    public static int maskedGravityOf(VerticalLineAnnotation annotation)
    {
        return annotation.getVerticalGravityMasked();
    }

    public static class LineModifier extends LineAnnotation.Modifier<VerticalLineAnnotation>
    {

        public LineModifier(VerticalLineAnnotation pAnnotation, boolean pSelectable)
        {
            super(pAnnotation, pSelectable);
        }

        @Override
        public void drawContent(Canvas canvas, AnnotationLayout pLayout)
        {
            // Centered and full-height lines draw the base content, while top- and bottom-anchored
            // lines draw only the resizing grip at the start point, inset by the layout padding.
            switch (maskedGravityOf(annotation))
            {
                case Gravity.CENTER_VERTICAL:
                case Gravity.FILL_VERTICAL:
                    super.drawContent(canvas, pLayout);
                    break;

                default:
                    final float left = pLayout.startPoint.x + pLayout.padding.left;
                    final float top = pLayout.startPoint.y + pLayout.padding.top;

                    annotation.getResizingGrip().draw(canvas, left, top);
                    break;
            }
        }

        @Override
        public int hitTestPoint(float pX, float pY, AnnotationLayout pLayout)
        {
            // A return of -1 means no hit: anchored lines are hit only on the grip at the start
            // point, a full-height line turns any base hit into 0, and a centered line passes the
            // base result through unchanged.
            switch (maskedGravityOf(annotation))
            {
                case Gravity.TOP:
                case Gravity.BOTTOM:
                    final float startX = pLayout.startPoint.x;
                    final float startY = pLayout.startPoint.y;
                    if (annotation.getResizingGrip().contains(pX, pY, startX, startY))
                    {
                        return 0;
                    }

                    break;

                case Gravity.FILL_VERTICAL:
                    if (super.hitTestPoint(pX, pY, pLayout) != -1)
                    {
                        return 0;
                    }
                    break;

                case Gravity.CENTER_VERTICAL:
                    return super.hitTestPoint(pX, pY, pLayout);
            }

            return -1;
        }

        @Override
        public void addToPath(Path pPath, AnnotationLayout pLayout)
        {

        }

        @Override
        public DragHandler createDragHandler(final AnnotationLabel pLabel)
        {
            // Label drags move the annotation sideways only, and dy is dropped, so the line's
            // vertical extent does not change.
            return new DragHandler()
            {
                @Override
                public void onDragStart()
                {

                }

                @Override
                public void onDragEnd(float pTotalDx, float pTotalDy)
                {

                }

                @Override
                public void onDragMove(float pDx, float pDy)
                {
                    annotation.moveBy(pDx, 0);
                }
            };
        }

        @Override
        public void layoutLabel(AnnotationLayout pLayout, CanvasLayout.LayoutParams pLayoutParams, LabelPlacement pPlacement)
        {
            int lineX = (int) pLayout.startPoint.x;
            int lineTop = (int) pLayout.startPoint.y;
            int lineBottom = (int) pLayout.endPoint.y;
            int lineStart, lineEnd;

            // lineStart takes the upper, smaller y and lineEnd the lower one, whichever point
            // holds them.
            if (pLayout.startPoint.y < pLayout.endPoint.y)
            {
                lineStart = lineTop;
                lineEnd = lineBottom;
            }
            else
            {
                lineStart = lineBottom;
                lineEnd = lineTop;
            }

            // This is the midpoint used by Right and Left; e.g. ends at 20 and 180 give 100.
            final int centerYOffset = (lineStart + lineEnd) / 2;

            // alignment codes: x uses 0/1/2 and y uses 0/4/8 for start/center/end
            switch (pPlacement)
            {
                // The label is centered on the line and hangs from its upper end, into the space
                // drawLine leaves free.
                case Top:
                {
                    pLayoutParams.setXOffsetAligned(lineX, 1);
                    pLayoutParams.setYOffsetAligned(lineStart, 0);
                }
                return;

                // The label is centered on the line with its lower edge on the lower end.
                case Bottom:
                {
                    pLayoutParams.setXOffsetAligned(lineX, 1);
                    pLayoutParams.setYOffsetAligned(lineEnd, 8);
                }
                return;

                case Axis:
                {
                    // The label is centered on the line x, then LabelLayoutHelper.placeOnAxis
                    // receives the params together with the axis chosen by getUsedAxis.
                    pLayoutParams.setXOffsetAligned(lineX, 1);
                    pLayoutParams.setYOffsetAligned(lineX, 4);
                    LabelLayoutHelper.placeOnAxis(annotation.getUsedAxis(), pLayoutParams);
                }
                return;

                // Code 0 puts the label's left edge on the line, so the label sits to the right;
                // break leads to the vertical centering after the switch.
                case Right:
                    pLayoutParams.setXOffsetAligned(lineX, 0);
                    break;

                case TopRight:
                {
                    pLayoutParams.setXOffsetAligned(lineX, 0);
                    pLayoutParams.setYOffsetAligned(lineStart, 0);
                }
                return;

                case BottomRight:
                {
                    pLayoutParams.setXOffsetAligned(lineX, 0);
                    pLayoutParams.setYOffsetAligned(lineEnd, 8);
                }
                return;

                // Code 2 puts the label's right edge on the line, so the label sits to the left,
                // and as with Right it is centered vertically below.
                case Left:
                    pLayoutParams.setXOffsetAligned(lineX, 2);
                    break;

                case TopLeft:
                {
                    pLayoutParams.setXOffsetAligned(lineX, 2);
                    pLayoutParams.setYOffsetAligned(lineStart, 0);
                }
                return;

                case BottomLeft:
                {
                    pLayoutParams.setXOffsetAligned(lineX, 2);
                    pLayoutParams.setYOffsetAligned(lineEnd, 8);
                }
                return;

                default:
                {
                    throw new UnsupportedOperationException("There was unsupported label placement");
                }
            }

            // Only Right and Left reach this line, since every other case returns or throws.
            pLayoutParams.setYOffsetAligned(centerYOffset, 4);
        }
    }
}
