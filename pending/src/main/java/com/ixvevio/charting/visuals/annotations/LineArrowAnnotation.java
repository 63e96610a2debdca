/*
 * Draws an arrow from a start point to an end point as a stroked shaft and a filled triangular
 * head, and lets that head be hit-tested. drawArrow works out the two base corners of the head
 * from the shaft angle and the current head length and width. It stops the shaft where it crosses
 * the head base, then draws both parts through one reused Path. The corners are kept in fields, so
 * hitTest checks the head from the most recent draw, and applyStyle sets the two paints that draw
 * uses.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.disposable.FloatProperty;
import lib.common.drawing.geometry.Clipper;
import lib.common.drawing.geometry.GeometryUtils;
import lib.common.drawing.styles.Style;

public class LineArrowAnnotation extends AnnotationBase
{
    /**
     * Both head properties share this listener, so changing either the length or the width calls
     * updateArrow.
     */
    private final FloatProperty.Listener headChangeListener = new FloatProperty.Listener()
    {
        @Override
        public void onValueChanged(float pOldValue, float pNewValue)
        {
            updateArrow();
        }
    };

    public final FloatProperty headLengthValue = new FloatProperty(headChangeListener, 8);
    public final FloatProperty headWidthValue = new FloatProperty(headChangeListener, 16);

    private final Path arrowPath = new Path();
    private final Paint headPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final PointF headPointA = new PointF();
    private final PointF headPointB = new PointF();
    private final PointF intersectionPoint = new PointF();
    private final Clipper clipBounds = new Clipper(new RectF());

    public LineArrowAnnotation(final Context pContext)
    {
        super(pContext);
    }

    public LineArrowAnnotation(final Context pContext, final AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
    }

    public LineArrowAnnotation(final Context pContext, final AttributeSet pAttrs, final int pDefStyle)
    {
        super(pContext, pAttrs, pDefStyle);
    }

    public LineArrowAnnotation(Context pContext, AttributeSet pAttrs, int pDefStyleAttr, int pDefStyleRes)
    {
        super(pContext, pAttrs, pDefStyleAttr, pDefStyleRes);
    }

    @Override
    public void drawArrow(final Canvas pCanvas, final PointF pStartPoint, final PointF pEndPoint)
    {
        // This is the angle of the vector from the end back to the start, so cos and sin point
        // from the tip toward the tail.
        final double arrowAngle = Math.atan2(pStartPoint.y - pEndPoint.y, pStartPoint.x - pEndPoint.x);
        final float sin = (float) Math.sin(arrowAngle);
        final float cos = (float) Math.cos(arrowAngle);

        final float headLength = getHeadLength();
        final float headWidth = getHeadWidth();

        // The base corners sit headWidth back along the shaft and headLength to either side of it;
        // e.g. start (0,0) and end (100,0) give angle pi, so with 8 and 16 the corners are (84,-8)
        // and (84,8) while the tip stays at (100,0).
        final float x3 = headWidth * cos - headLength * sin + pEndPoint.x;
        final float y3 = headWidth * sin + headLength * cos + pEndPoint.y;
        final float x4 = headWidth * cos + headLength * sin + pEndPoint.x;
        final float y4 = headWidth * sin - headLength * cos + pEndPoint.y;

        headPointA.set(x3, y3);
        headPointB.set(x4, y4);

        // The shaft is cut where it crosses the head base; when it doesn't cross, e.g. a start at
        // (90,0) in the example above, neither shaft nor head is drawn, though the corner fields
        // are already updated.
        if(!GeometryUtils.intersectSegments(intersectionPoint, pStartPoint, pEndPoint, headPointA, headPointB))
        {
            return;
        }

        // The bounds follow the view's current size on every draw, before the shaft is clipped to
        // them.
        clipBounds.bounds.set(0, 0, getWidth(), getHeight());
        clipBounds.clip(pStartPoint, intersectionPoint);

        arrowPath.moveTo(pStartPoint.x, pStartPoint.y);
        arrowPath.lineTo(intersectionPoint.x, intersectionPoint.y);

        pCanvas.drawPath(arrowPath, linePaint);
        // Rewinding empties the shared Path but keeps its storage, so the head is not drawn with
        // the shaft segment still attached.
        arrowPath.rewind();

        arrowPath.moveTo(pEndPoint.x, pEndPoint.y);
        arrowPath.lineTo(x3, y3);
        arrowPath.lineTo(x4, y4);
        arrowPath.close();

        pCanvas.drawPath(arrowPath, headPaint);
        arrowPath.rewind();
    }

    @Override
    public void applyStyle(final Style pStyle)
    {
        if (pStyle != null)
        {
            pStyle.applyTo(headPaint);
            pStyle.applyTo(linePaint);
            // This is set after the style so the head is a filled triangle even when the style
            // strokes.
            headPaint.setStyle(Paint.Style.FILL);
        }
        else
        {
            // With no style both paints become transparent, which hides the arrow.
            linePaint.setColor(Color.TRANSPARENT);
            headPaint.setColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean hitTest(float pointX, float pointY)
    {
        // The head test uses the corners stored by drawArrow, so before the first draw they are
        // still (0,0).
        return super.hitTest(pointX, pointY) || GeometryUtils.pointNearSegment(new PointF(pointX, pointY), annotationLayout.endPoint, headPointA, headPointB);
    }

    public final float getHeadLength()
    {
        return headLengthValue.get();
    }

    public final float getHeadWidth()
    {
        return headWidthValue.get();
    }

    public final void setHeadLength(final float pHeadLength)
    {
        headLengthValue.set(pHeadLength);
    }

    public final void setHeadWidth(final float pHeadWidth)
    {
        headWidthValue.set(pHeadWidth);
    }
}
