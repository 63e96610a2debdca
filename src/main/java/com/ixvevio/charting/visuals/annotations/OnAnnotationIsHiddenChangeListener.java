package com.ixvevio.charting.visuals.annotations;

/**
 * A listener that an annotation takes and does not call.
 */
public interface OnAnnotationIsHiddenChangeListener {
}
