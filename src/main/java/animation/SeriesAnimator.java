package animation;

import app.disposable.Attachable;

/**
 * What animates a series while it is attached to a chart.
 */
public interface SeriesAnimator extends Attachable {
}
