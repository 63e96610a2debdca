/*
 * Animates the Range of the Axis service taken from a container. It runs a 0-to-1 ValueAnimator
 * and moves the minimum and maximum in a straight line from their values when animate is called to
 * the requested range. The class listens to its own animator. Start, cancel and end switch the
 * running flag, each update writes the in-between bounds, and end writes the exact target bounds.
 * attach must run before animate, because animate reads target.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import services.ServiceContainer;
import range.Range;

import axes.Axis;
import chart.MoneySerializer;

public class AnimationDriver
    implements AnimationTarget,
    Animator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener {
  /**
   * Runs from 0 to 1, and only its fraction is read, as the weight between start and end.
   */
  protected final ValueAnimator animator;
  protected MoneySerializer target;
  private boolean attached, running;
  private double startX, startY;
  private double endX, endY;

  public AnimationDriver() {
    animator = ValueAnimator.ofFloat(0, 1);
    animator.addUpdateListener(this);
    animator.addListener(this);
  }

  @Override
  public void attach(final ServiceContainer container) {
    this.target = (MoneySerializer) container.get(Axis.class);
    this.attached = true;
  }

  @Override
  public void detach() {
    // Cancel comes before clearing target because Android's cancel also calls onAnimationEnd,
    // which writes to target.
    animator.cancel();
    this.target = null;
    this.attached = false;
  }

  @Override
  public final boolean isRunning() {
    return this.running;
  }

  @Override
  public void animate(final Range to, final long duration) {
    // Takes the current bounds as the start, so calling animate during a run continues from the
    // in-between values.
    final Range range = target.getRange();
    startX = range.getMinAsDouble();
    startY = range.getMaxAsDouble();

    endX = to.getMinAsDouble();
    endY = to.getMaxAsDouble();

    animator.setDuration(duration);
    animator.start();
  }

  @Override
  public void cancel() {
    animator.cancel();
  }

  @Override
  public final boolean isAttached() {
    return attached;
  }

  @Override
  public void onAnimationStart(final Animator animation) {
    running = true;
  }

  @Override
  public void onAnimationEnd(final Animator animation) {
    running = false;
    // Writes the exact end bounds through setRangeRaw after the last in-between update.
    target.getRange().setRangeRaw(endX, endY);
  }

  @Override
  public void onAnimationCancel(final Animator animation) {
    running = false;
  }

  @Override
  public void onAnimationRepeat(final Animator animation) {

  }

  @Override
  public void onAnimationUpdate(final ValueAnimator animation) {
    // Example: a range of 0..10 animating to 20..40 at fraction 0.5 becomes 10..25.
    final float value = animation.getAnimatedFraction();

    double dx = endX - startX;
    double dy = endY - startY;

    target.getRange().setRangeDouble(startX + dx * value, startY + dy * value);
  }
}
