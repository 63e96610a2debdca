/*
 * Marker interface that adds nothing to Attachable; TypeCheckedModifier implements it.
 */
package chart.interaction;

import app.disposable.Attachable;

public interface SeriesModifier extends Attachable {
}
