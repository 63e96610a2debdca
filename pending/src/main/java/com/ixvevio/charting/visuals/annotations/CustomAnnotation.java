/*
 * Hosts an arbitrary child view as an annotation at one point. The content can be set from a
 * layout resource or a view, and either way replaces any earlier content. Its adapter counts the
 * annotation as visible only while point e lies inside the layout bounds.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Represents a Custom Annotation hosting a content view at the given X,Y coordinates
 */
public class CustomAnnotation extends com.ixvevio.charting.visuals.annotations.a {
    @SuppressWarnings("unused")
    public CustomAnnotation(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public CustomAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public CustomAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unused")
    public CustomAnnotation(Context context, AttributeSet attrs, int defStyle, int animationDuration) {
        super(context, attrs, defStyle, animationDuration);
    }

    @Override
    public t H0(g.g.a.n.a host) {
        // Passes true for makeVisuallyHittable.
        return new CustomAnnotation.a(this, true);
    }

    public static class a extends com.ixvevio.charting.visuals.annotations.a.c<CustomAnnotation> {
        public a(CustomAnnotation annotation, boolean makeVisuallyHittable) {
            super(annotation, makeVisuallyHittable);
        }

        @Override
        public boolean f(d_2 coordinates, v info) {
            final float x = coordinates.e.x;
            final float y = coordinates.e.y;
            // The bounds are inclusive: with a layout width of 200, x = 200 is visible and x =
            // 200.5 or -1 is not.
            return !(x < 0 || x > info.getLayoutWidth() || y < 0 || y > info.getLayoutHeight());
        }
    }

    public void setContentId(int resourceId) {
        // Inflates with a null parent and no attachment, so setContentView adds the result as the
        // only child.
        setContentView(LayoutInflater.from(getContext()).inflate(resourceId, null, false));
    }

    /**
     * Replaces the content of the annotation with the given view
     */
    public void setContentView(View contentView) {
        // Clears existing children first, so repeated calls keep exactly one content view.
        removeAllViews();
        addView(contentView);
    }
}
