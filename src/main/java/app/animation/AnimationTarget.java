package app.animation;

import app.disposable.Attachable;
import range.Range;

/**
 * Moves a Range toward a target over time; being Attachable, it can be attached and detached.
 */
public interface AnimationTarget extends Attachable {
  /**
   * @return true if this animation is running
   */
  boolean isRunning();

  /**
   * attempt to animate to the given {@link Range} in {@code duration}
   * animations can be cancelled
   */
  void animate(Range target, long duration);

  /**
   * attempt to cancel this animation ASAP
   */
  void cancel();
}
