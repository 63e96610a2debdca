/*
 * Marker interface that adds nothing to Attachable; SeriesModifierBase implements it.
 */
package chart.interaction;

import app.disposable.Attachable;

public interface HitTestCapable extends Attachable {
}
