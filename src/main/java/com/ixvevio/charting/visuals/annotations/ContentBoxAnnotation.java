/*
 * An anchored annotation that hosts one Android view, inflated from a layout resource or given
 * directly; each set call replaces the previous content. Its renderer, ContentBoxHitTester,
 * reports the annotation visible only while the first point sits inside the layer's layout bounds.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import rendering.RenderContext;

public class ContentBoxAnnotation extends AnchoredAnnotation {
    public ContentBoxAnnotation(Context context) {
        super(context);
    }

    public ContentBoxAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentBoxAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContentBoxAnnotation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public AnnotationRenderer createRenderer(RenderContext context) {
        return new ContentBoxHitTester(this, true);
    }

    public void setContentId(int layoutId) {
        // Inflated without a parent; setContentView attaches it.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        setContentView(view);
    }

    public void setContentView(View view) {
        removeAllViews();
        addView(view);
    }

    public static class ContentBoxHitTester extends AnchoredAnnotation.AnchoredAdorner {
        public ContentBoxHitTester(ContentBoxAnnotation annotation, boolean debug) {
            super(annotation, debug);
        }

        @Override
        public boolean isVisible(AnnotationCoordinates coords, AnnotationLayer tooltip) {
            float x = coords.pt1.x;
            float y = coords.pt1.y;

            // Bounds are inclusive and only pt1 is checked: with layout width 400, x 400 is
            // visible, while x 400.5 or -1 is not, whatever pt2 holds.
            return !(x < 0 || x > tooltip.getLayoutWidth() || y < 0 || y > tooltip.getLayoutHeight());
        }
    }
}
