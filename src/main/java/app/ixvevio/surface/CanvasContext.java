package app.ixvevio.surface;

import android.graphics.Canvas;

import events.EventArgs;

/**
 * Event payload whose canvas is set only while a draw is in progress.
 */
public class CanvasContext extends EventArgs {

  Canvas canvas;

  public CanvasContext(final Object sender) {
    super(sender);
  }
}
