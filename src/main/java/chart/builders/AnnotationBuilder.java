/*
 * Configures chart annotation objects through chained setters. Each builder creates one annotation
 * in its constructor, every setter writes straight into that instance, and getAnnotation hands it
 * out. Concrete builders override self to return themselves with their own type. The abstract
 * middle layers for anchors, strokes and labels cast the shared annotation field to the narrower
 * type their constructors demand. Line and text builders get labels from LabelledAnnotationBuilder
 * and strokes from StrokedAnnotationBuilder, so their annotation must satisfy both constructor
 * parameter types. Nothing is built lazily: the annotation is live and already modified while the
 * chain runs.
 */
package chart.builders;

import android.content.Context;
import android.view.View;

import com.ixvevio.charting.visuals.annotations.AnnotationLabel;
import com.ixvevio.charting.visuals.annotations.LabelPlacement;
import com.ixvevio.charting.visuals.annotations.AnchoredAnnotation;
import com.ixvevio.charting.visuals.annotations.BaseAnnotation;
import com.ixvevio.charting.visuals.annotations.CoordinateMode;
import com.ixvevio.charting.visuals.annotations.TwoPointAnnotation;
import com.ixvevio.charting.visuals.annotations.LabeledAnnotation;
import com.ixvevio.charting.visuals.annotations.BoxAnnotation;
import com.ixvevio.charting.visuals.annotations.VerticalAnchor;
import com.ixvevio.charting.visuals.annotations.ContentBoxAnnotation;
import com.ixvevio.charting.visuals.annotations.VerticalGravityAnnotation;
import com.ixvevio.charting.visuals.annotations.HorizontalAnchor;
import com.ixvevio.charting.visuals.annotations.HorizontalGravityAnnotation;
import com.ixvevio.charting.visuals.annotations.SelectionDrawable;

public abstract class AnnotationBuilder {

    /**
     * Created by the subclass constructor and never replaced; every setter in the hierarchy
     * mutates this one object, so calling a setter twice keeps only the last value.
     */
    protected final BaseAnnotation annotation;

    public AnnotationBuilder(BaseAnnotation annotation) {
        this.annotation = annotation;
    }

    public BaseAnnotation getAnnotation() {
        return annotation;
    }

    /**
     * Concrete subclasses return this with a covariant type. The base setters still declare
     * AnnotationBuilder as their return type, so after one of them a chain can reach subclass-only
     * methods only through a cast.
     */
    public abstract AnnotationBuilder self();

    public AnnotationBuilder setSelectionDrawable(SelectionDrawable drawable) {
        annotation.setAnnotationSelectionDrawable(drawable);
        return self();
    }

    public AnnotationBuilder setBackground(int resId) {
        annotation.setBackgroundResource(resId);
        return self();
    }

    public AnnotationBuilder setCoordinateMode(CoordinateMode coordinateMode) {
        annotation.setCoordinateMode(coordinateMode);
        return self();
    }

    public AnnotationBuilder setEditable(boolean isEditable) {
        annotation.setIsEditable(isEditable);
        return self();
    }

    /**
     * Runs setX1 and then setY12 on the same annotation; it sets only the first point and leaves
     * Y2 untouched.
     */
    public AnnotationBuilder setPosition(Comparable x1, Comparable y1) {
        return self().setX1(x1).setY12(y1);
    }

    public AnnotationBuilder setX1(Comparable x1) {
        annotation.setX1(x1);
        return self();
    }

    /**
     * Writes the annotation's Y1, the same property that setPosition and
     * LineAnnotationBuilder.setStartY write.
     */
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

    /**
     * Uses only the base setters; its BoxAnnotation gets no anchor, label or stroke options here.
     */
    public static class BoxAnnotationBuilder extends AnnotationBuilder {

        public BoxAnnotationBuilder(Context context) {
            super(new BoxAnnotation(context));
        }

        @Override
        public BoxAnnotationBuilder self() {
            return this;
        }
    }

    /**
     * The constructor passes a ContentBoxAnnotation up to a builder that takes an AnchoredAnnotation, so setContent's cast to ContentBoxAnnotation
     * always succeeds for instances built here.
     */
    public static class ContentAnnotationBuilder extends AnchoredAnnotationBuilder {

        public ContentAnnotationBuilder(Context context) {
            super(new ContentBoxAnnotation(context));
        }

        @Override
        public ContentAnnotationBuilder self() {
            return this;
        }

        public ContentAnnotationBuilder setContent(View view) {
            ((ContentBoxAnnotation) annotation).setContentView(view);
            return self();
        }
    }

    public static class LineAnnotationBuilder extends LabelledAnnotationBuilder {

        /**
         * For this to compile, HorizontalGravityAnnotation must be a LabeledAnnotation, which
         * LabelledAnnotationBuilder in turn passes on as a TwoPointAnnotation. These constructor
         * types are what let the label and stroke casts in the parent builders succeed.
         */
        public LineAnnotationBuilder(Context context) {
            super(new HorizontalGravityAnnotation(context));
        }

        @Override
        public LineAnnotationBuilder self() {
            return this;
        }

        /**
         * Same effect as setY12, but it returns LineAnnotationBuilder so the chain keeps access to
         * this class's methods.
         */
        public LineAnnotationBuilder setStartY(Comparable startY) {
            ((HorizontalGravityAnnotation) annotation).setY1(startY);
            return this;
        }
    }

    public static class TextAnnotationBuilder extends LabelledAnnotationBuilder {

        /**
         * Like the line builder, its VerticalGravityAnnotation must satisfy both the labelled and
         * the stroked parent constructors.
         */
        public TextAnnotationBuilder(Context context) {
            super(new VerticalGravityAnnotation(context));
        }

        @Override
        public TextAnnotationBuilder self() {
            return this;
        }

        /**
         * The cast is valid because the constructor always supplies an VerticalGravityAnnotation.
         */
        public TextAnnotationBuilder setVerticalGravity2(int verticalGravity) {
            ((VerticalGravityAnnotation) annotation).setVerticalGravity(verticalGravity);
            return this;
        }
    }

    /**
     * Narrows the annotation type to AnchoredAnnotation for anchor setters. The casts on annotation and on self
     * depend on subclasses passing an AnchoredAnnotation and returning this.
     */
    public abstract static class AnchoredAnnotationBuilder extends AnnotationBuilder {

        public AnchoredAnnotationBuilder(AnchoredAnnotation annotation) {
            super(annotation);
        }

        public AnchoredAnnotationBuilder setHorizontalAnchor(HorizontalAnchor horizontalAnchor) {
            ((AnchoredAnnotation) annotation).setHorizontalAnchorPoint(horizontalAnchor);
            return (AnchoredAnnotationBuilder) self();
        }

        public AnchoredAnnotationBuilder setVerticalAnchor(VerticalAnchor verticalAnchor) {
            ((AnchoredAnnotation) annotation).setVerticalAnchorPoint(verticalAnchor);
            return (AnchoredAnnotationBuilder) self();
        }
    }

    public static abstract class LabelledAnnotationBuilder extends StrokedAnnotationBuilder {

        public LabelledAnnotationBuilder(LabeledAnnotation annotation) {
            super(annotation);
        }

        /**
         * Equivalent to addRotatedLabel with an angle of 0.
         */
        public LabelledAnnotationBuilder addLabel(LabelPlacement placement, CharSequence text) {
            return addRotatedLabel(placement, text, 0f);
        }

        /**
         * Creates a fresh label in the annotation's own context and appends it to the annotation's
         * children, so repeated calls add further labels in call order rather than replacing one.
         * A null text skips setText, leaving whatever text the label starts with.
         */
        public LabelledAnnotationBuilder addRotatedLabel(LabelPlacement placement, CharSequence text, float angle) {
            AnnotationLabel label = new AnnotationLabel(((LabeledAnnotation) annotation).getContext());
            label.setLabelPlacement(placement);
            label.setRotation(angle);
            if (text != null) {
                label.setText(text);
            }
            ((LabeledAnnotation) annotation).children.add(label);
            return (LabelledAnnotationBuilder) self();
        }
    }

    public static abstract class StrokedAnnotationBuilder extends AnnotationBuilder {

        public StrokedAnnotationBuilder(TwoPointAnnotation annotation) {
            super(annotation);
        }

        /**
         * Width is taken in dp: SolidStrokeBuilder.setStrokeWidth converts it with the context's
         * display metrics, so 2 at a density of 1.5 becomes 3. The cast is needed because
         * setStrokeWidth returns the base StrokeBuilder, which has no setColor.
         */
        public StrokedAnnotationBuilder setStrokeWidthAndColor(float width, int color) {
            return setStroke2(((StrokeBuilder.SolidStrokeBuilder) new StrokeBuilder.SolidStrokeBuilder(
                    ((TwoPointAnnotation) annotation).getContext())
                    .setStrokeWidth(width)).setColor(color).build());
        }

        /**
         * Replaces any stroke set earlier, including one from setStrokeWidthAndColor, which routes
         * through here.
         */
        public StrokedAnnotationBuilder setStroke2(graphics.StrokeStyle stroke) {
            ((TwoPointAnnotation) annotation).setStroke(stroke);
            return (StrokedAnnotationBuilder) self();
        }
    }

}
