/*
 * Base renderer that holds the annotation it draws for subclasses to use.
 */
package com.ixvevio.charting.visuals.annotations;

public abstract class AnnotationAdorner implements AnnotationRenderer {
    protected final BaseAnnotation annotation;

    public AnnotationAdorner(BaseAnnotation annotation) {
        this.annotation = annotation;
    }
}
