/*
 * An annotation that hosts one Android view and sizes it to the rectangle spanned by its two
 * points. setContentId inflates a layout resource and hands the view to setContentView, which
 * replaces any current children. The renderer from createRenderer, RectangleLayout, turns the two
 * points into the top, left, width and height of the child's layout params, so the points may be
 * given in any corner order.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import layout.PositionedLayout.PositionedLayoutParams;
import rendering.RenderContext;

public class ContentAnnotation extends BaseAnnotation {
    public ContentAnnotation(Context context) {
        super(context);
    }

    public ContentAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContentAnnotation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public AnnotationRenderer createRenderer(RenderContext context) {
        return new RectangleLayout(this, true);
    }

    public void setContentId(int layoutId) {
        // A null parent with attachToRoot false only creates the view; setContentView is what
        // attaches it.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        setContentView(view);
    }

    public void setContentView(View view) {
        // Clearing first leaves exactly this one view as the content.
        removeAllViews();
        addView(view);
    }

    public static class RectangleLayout extends BaseAnnotation.SelectionRenderer {
        public RectangleLayout(ContentAnnotation annotation, boolean debug) {
            super(annotation, debug);
        }

        @Override
        public void applyStyle(AnnotationCoordinates source, PositionedLayoutParams target) {
            float xFrom = source.pt1.x;
            float xTo = source.pt2.x;
            float yFrom = source.pt1.y;
            float yTo = source.pt2.y;

            // Swapping puts the smaller coordinate first, so width and height can't drop below
            // one.
            if (xTo < xFrom) {
                float temp = xTo;
                xTo = xFrom;
                xFrom = temp;
            }

            if (yTo < yFrom) {
                float temp = yTo;
                yTo = yFrom;
                yFrom = temp;
            }

            // Sizes include both end pixels: points at x 10 and 14 give width 5, and the int casts
            // below truncate, so a left of 10.7 becomes 10.
            float width = xTo - xFrom + 1;
            float height = yTo - yFrom + 1;

            target.setTop((int) yFrom);
            target.setLeft((int) xFrom);
            target.setWidth((int) width);
            target.setHeight((int) height);
        }


    }
}
