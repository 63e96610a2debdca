/*
 * A view container laid out over an axis: children that overflow on the side given by the axis's
 * alignment are shifted back inside, and the container's size comes from the attached axis.
 * attachToAxis must run before layout or measuring, since layoutChild and onMeasure both read the
 * axis. setLayoutBounds records a separate layout rectangle, read through the getters, and
 * schedules a layout pass.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevio.charting.visuals.layout.CanvasViewContainer;

import lib.common.core.utility.ViewUtils;

public class AxisModifierSurface extends CanvasViewContainer implements AxisLayoutContainer
{
    /**
     * This stays null until attachToAxis is called.
     */
    private ChartAxis parentAxis;

    private final Runnable layoutRunnable = new ViewUtils.LayoutRunnable(this);
    private final Rect layoutBounds = new Rect();

    public AxisModifierSurface(Context context)
    {
        super(context);
    }

    public AxisModifierSurface(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AxisModifierSurface(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void attachToAxis(ChartAxis pAttachTo)
    {
        parentAxis = pAttachTo;

        // Lets children draw outside the surface's bounds.
        setClipChildren(false);
    }

    @Override
    public void layoutChild(View pView, int left, int top, int right, int bottom)
    {
        switch (parentAxis.getAxisAlignment())
        {
            case Left:
                // The child moves right and keeps its width; e.g. left -10 and right 40 become 0
                // to 50. Only this edge is held in, and nothing clamps the opposite side.
                if (left < 0)
                {
                    right -= left;
                    left = 0;
                }
                break;

            case Top:
                if(top < 0)
                {
                    bottom -= top;
                    top = 0;
                }
                break;

            case Bottom:
                // This is how far the child passes the bottom edge, and a positive value moves the
                // whole child up by that amount.
                final int overlos = bottom - getHeight();
                if(overlos > 0)
                {
                    top -= overlos;
                    bottom -= overlos;
                }
                break;

            case Right:
                final int overros = right - getWidth();
                if(overros > 0)
                {
                    left -= overros;
                    right -= overros;
                }
                break;

            case Auto:
                // Auto applies the bottom rule when the axis is auto-aligned at the bottom, and
                // the right rule otherwise.
                if(parentAxis.isAutoAlignedBottom())
                {
                    final int overlo = bottom - getHeight();
                    if(overlo > 0)
                    {
                        top -= overlo;
                        bottom -= overlo;
                    }
                }
                else
                {
                    final int overro = right - getWidth();
                    if(overro > 0)
                    {
                        left -= overro;
                        right -= overro;
                    }
                }
                break;

            default:
                throw new IllegalArgumentException();
        }

        super.layoutChild(pView, left, top, right, bottom);
    }

    @Override
    public final int getLayoutHeight()
    {
        return layoutBounds.height();
    }

    @Override
    public final Rect getLayoutRect()
    {
        // Returns the field itself, so changes made by a caller alter the stored bounds.
        return layoutBounds;
    }

    @Override
    public final int getLayoutWidth()
    {
        return layoutBounds.width();
    }

    @Override
    public void setLayoutBounds(int pLeft, int pTop, int pRight, int pBottom)
    {
        layoutBounds.set(pLeft, pTop, pRight, pBottom);
        // The shared layoutRunnable is posted to the view's queue rather than laying out inline.
        post(layoutRunnable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Zero specs are UNSPECIFIED, so children measure at their preferred size, and the surface
        // takes the axis's layout size whatever specs it was given.
        measureChildren(0, 0);
        setMeasuredDimension(parentAxis.getLayoutWidth(), parentAxis.getLayoutHeight());
    }
}
