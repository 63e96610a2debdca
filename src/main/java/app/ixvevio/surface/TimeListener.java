/*
 * Updatable resource that can be driven by time, with set, seek, interval and reset calls in
 * milliseconds.
 */
package app.ixvevio.surface;

import app.disposable.ResourceSource;
import app.disposable.Updatable;

public interface TimeListener extends Updatable, ResourceSource {
  void setTime(long milliseconds);
  void seekTo(long milliseconds);
  void setInterval(long milliseconds);
  void reset();
}
