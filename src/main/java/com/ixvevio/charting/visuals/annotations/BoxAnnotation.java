/*
 * Fills the rectangle between two chart points with a content view. The adapter from
 * createRenderer sorts the two corners into minimum and maximum and sets integer top, left, width
 * and height in the layout params. The content is set from a resource or a view, and either way
 * replaces earlier children.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import layout.PositionedLayout;
import rendering.RenderContext;

/**
 * Represents a Box-shaped Annotation hosting a content view between the X1,Y1 and
 * X2,Y2 coordinates
 */
public class BoxAnnotation extends BaseAnnotation {

    @SuppressWarnings("unused")
    public BoxAnnotation(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public BoxAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public BoxAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    public BoxAnnotation(Context context, AttributeSet attrs, int defStyle, int animationDuration) {
        super(context, attrs, defStyle, animationDuration);
    }

    @Override
    public AnnotationRenderer createRenderer(RenderContext host) {
        // Passes true for makeVisuallyHittable.
        return new BoxAnnotation.BoxAdorner(this, true);
    }

    public static class BoxAdorner extends BaseAnnotation.SelectionRenderer {
        public BoxAdorner(BoxAnnotation annotation, boolean makeVisuallyHittable) {
            super(annotation, makeVisuallyHittable);
        }

        @Override
        public void applyStyle(AnnotationCoordinates coordinates,
                PositionedLayout.PositionedLayoutParams layoutParams) {
            // The corners may come in either order. With pt1 (50,80) and pt2 (10,20), xMin 10 and
            // xMax 50 give width 41, and yMin 20 and yMax 80 give height 61; the +1 counts both
            // edge pixels.
            float x1 = coordinates.pt1.x;
            float x2 = coordinates.pt2.x;
            float y1 = coordinates.pt1.y;
            float y2 = coordinates.pt2.y;

            float xMin = x2 < x1 ? x2 : x1;
            float xMax = x2 < x1 ? x1 : x2;
            float yMin = y2 < y1 ? y2 : y1;
            float yMax = y2 < y1 ? y1 : y2;

            float width = xMax - xMin + 1.0F;
            float height = yMax - yMin + 1.0F;

            // The int casts drop fractions, so 10.7 becomes 10 for top or left and also shortens
            // width or height.
            layoutParams.setTop((int) yMin);
            layoutParams.setLeft((int) xMin);
            layoutParams.setWidth((int) width);
            layoutParams.setHeight((int) height);
        }
    }

    public void setContentId(int resourceId) {
        // Inflates without a parent or attachment, then hands the view to setContentView.
        setContentView(LayoutInflater.from(getContext()).inflate(resourceId, null, false));
    }

    public void setContentView(View contentView) {
        // Removes earlier content, so the box holds only the latest view.
        removeAllViews();
        addView(contentView);
    }

}
