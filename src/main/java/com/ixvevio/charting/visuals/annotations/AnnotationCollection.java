/*
 * Observers are notified of list changes; the second constructor passes the given labels in as a
 * raw collection.
 */
package com.ixvevio.charting.visuals.annotations;

import java.util.Collection;

import observable.ObservableList;

/**
 * An observable collection of {@link AnnotationLabel} elements.
 */
public class AnnotationCollection extends ObservableList {

	public AnnotationCollection() {
		super();
	}

	public AnnotationCollection(Collection<? extends AnnotationLabel> items) {
		super((Collection) items);
	}
}
