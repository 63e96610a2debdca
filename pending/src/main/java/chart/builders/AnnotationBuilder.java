package chart.builders;

import android.content.Context;
import android.view.View;

import com.ixvevio.charting.visuals.annotations.AnnotationLabel;
import com.ixvevio.charting.visuals.annotations.LabelPlacement;
import com.ixvevio.charting.visuals.annotations.a_2;
import com.ixvevio.charting.visuals.annotations.b_2;
import com.ixvevio.charting.visuals.annotations.c_2;
import com.ixvevio.charting.visuals.annotations.d0_2;
import com.ixvevio.charting.visuals.annotations.e0_2;
import com.ixvevio.charting.visuals.annotations.j_2;
import com.ixvevio.charting.visuals.annotations.k0_2;
import com.ixvevio.charting.visuals.annotations.k_2;
import com.ixvevio.charting.visuals.annotations.l0_2;
import com.ixvevio.charting.visuals.annotations.p_2;
import com.ixvevio.charting.visuals.annotations.q_2;
import com.ixvevio.charting.visuals.annotations.x_2;

/**
 * Base for fluent annotation builders. Each builder creates its annotation once in the constructor
 * and mutates that same instance on every call, so getAnnotation returns the configured object and
 * the builder must not be reused for a second annotation.
 */
public abstract class AnnotationBuilder {

    protected final b_2 annotation;

    public AnnotationBuilder(b_2 annotation) {
        this.annotation = annotation;
    }

    public b_2 getAnnotation() {
        return annotation;
    }

    /**
     * Subclasses return this with a narrower type so chained calls keep the concrete builder. The
     * cast-based setters in the nested abstract builders rely on self returning the builder
     * itself.
     */
    public abstract AnnotationBuilder self();

    public AnnotationBuilder setSelectionDrawable(x_2 drawable) {
        annotation.setAnnotationSelectionDrawable(drawable);
        return self();
    }

    public AnnotationBuilder setBackground(int resId) {
        annotation.setBackgroundResource(resId);
        return self();
    }

    public AnnotationBuilder setCoordinateMode(c_2 coordinateMode) {
        annotation.setCoordinateMode(coordinateMode);
        return self();
    }

    public AnnotationBuilder setEditable(boolean isEditable) {
        annotation.setIsEditable(isEditable);
        return self();
    }

    /**
     * Goes through self so a subclass override of setX1 or setY12 is used. Only X1 and Y1 are set;
     * Y2 stays whatever the annotation already held.
     */
    public AnnotationBuilder setPosition(Comparable x1, Comparable y1) {
        return self().setX1(x1).setY12(y1);
    }

    public AnnotationBuilder setX1(Comparable x1) {
        annotation.setX1(x1);
        return self();
    }

    public AnnotationBuilder setY12(Comparable y1) {
        annotation.setY1(y1);
        return self();
    }

    public AnnotationBuilder setY2(Comparable y2) {
        annotation.setY2(y2);
        return self();
    }

    public AnnotationBuilder setYAxisId(String yAxisId) {
        annotation.setYAxisId(yAxisId);
        return self();
    }

    public AnnotationBuilder setZIndex(int index) {
        annotation.setZIndex(index);
        return self();
    }

    public static class BoxAnnotationBuilder extends AnnotationBuilder {

        public BoxAnnotationBuilder(Context context) {
            super(new j_2(context));
        }

        @Override
        public BoxAnnotationBuilder self() {
            return this;
        }
    }

    /**
     * The constructor passes a k_2 up to a builder that takes an a_2, so setContent's cast to k_2
     * always succeeds for instances built here.
     */
    public static class ContentAnnotationBuilder extends AnchoredAnnotationBuilder {

        public ContentAnnotationBuilder(Context context) {
            super(new k_2(context));
        }

        @Override
        public ContentAnnotationBuilder self() {
            return this;
        }

        public ContentAnnotationBuilder setContent(View view) {
            ((k_2) annotation).setContentView(view);
            return self();
        }
    }

    public static class LineAnnotationBuilder extends LabelledAnnotationBuilder {

        public LineAnnotationBuilder(Context context) {
            super(new q_2(context));
        }

        @Override
        public LineAnnotationBuilder self() {
            return this;
        }

        /**
         * Writes the same Y1 as setY12 but returns the concrete LineAnnotationBuilder without
         * going through self.
         */
        public LineAnnotationBuilder setStartY(Comparable startY) {
            ((q_2) annotation).setY1(startY);
            return this;
        }
    }

    public static class TextAnnotationBuilder extends LabelledAnnotationBuilder {

        public TextAnnotationBuilder(Context context) {
            super(new l0_2(context));
        }

        @Override
        public TextAnnotationBuilder self() {
            return this;
        }

        /**
         * The cast is valid because the constructor always supplies an l0_2.
         */
        public TextAnnotationBuilder setVerticalGravity2(int verticalGravity) {
            ((l0_2) annotation).setVerticalGravity(verticalGravity);
            return this;
        }
    }

    /**
     * Narrows the annotation type to a_2 for anchor setters. The casts on annotation and on self
     * depend on subclasses passing an a_2 and returning this.
     */
    public abstract static class AnchoredAnnotationBuilder extends AnnotationBuilder {

        public AnchoredAnnotationBuilder(a_2 annotation) {
            super(annotation);
        }

        public AnchoredAnnotationBuilder setHorizontalAnchor(p_2 horizontalAnchor) {
            ((a_2) annotation).setHorizontalAnchorPoint(horizontalAnchor);
            return (AnchoredAnnotationBuilder) self();
        }

        public AnchoredAnnotationBuilder setVerticalAnchor(k0_2 verticalAnchor) {
            ((a_2) annotation).setVerticalAnchorPoint(verticalAnchor);
            return (AnchoredAnnotationBuilder) self();
        }
    }

    public static abstract class LabelledAnnotationBuilder extends StrokedAnnotationBuilder {

        public LabelledAnnotationBuilder(e0_2 annotation) {
            super(annotation);
        }

        /**
         * Equivalent to a rotated label with an angle of 0.
         */
        public LabelledAnnotationBuilder addLabel(LabelPlacement placement, CharSequence text) {
            return addRotatedLabel(placement, text, 0f);
        }

        /**
         * Every call appends a new label to the annotation's q0 list, so calling twice with the
         * same placement adds two labels. A null text leaves the label's default text in place
         * instead of clearing it.
         */
        public LabelledAnnotationBuilder addRotatedLabel(LabelPlacement placement, CharSequence text, float angle) {
            AnnotationLabel label = new AnnotationLabel(((e0_2) annotation).getContext());
            label.setLabelPlacement(placement);
            label.setRotationAngle(angle);
            if (text != null) {
                label.setText(text);
            }
            ((e0_2) annotation).q0.add(label);
            return (LabelledAnnotationBuilder) self();
        }
    }

    public static abstract class StrokedAnnotationBuilder extends AnnotationBuilder {

        public StrokedAnnotationBuilder(d0_2 annotation) {
            super(annotation);
        }

        /**
         * Width is taken in dp by setStrokeWidth, so a width of 2 on a 3x density screen becomes 6
         * px.
         */
        public StrokedAnnotationBuilder setStrokeWidthAndColor(float width, int color) {
            return setStroke2(((StrokeBuilder.SolidStrokeBuilder) new StrokeBuilder.SolidStrokeBuilder(
                    ((d0_2) annotation).getContext())
                    .setStrokeWidth(width)).setColor(color).build());
        }

        public StrokedAnnotationBuilder setStroke2(graphics.StrokeStyle stroke) {
            ((d0_2) annotation).setStroke(stroke);
            return (StrokedAnnotationBuilder) self();
        }
    }

}
