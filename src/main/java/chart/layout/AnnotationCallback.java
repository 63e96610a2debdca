/*
 * Receives an axis together with its old and new anchor sides.
 */
package chart.layout;

import axes.AnchorSide;
import axes.Axis;

public interface AnnotationCallback
{
    void onAnnotate(Axis axis, AnchorSide oldAnchor, AnchorSide newAnchor);
}
