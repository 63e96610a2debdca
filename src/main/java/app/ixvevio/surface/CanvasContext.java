/*
 * Message object that carries the current Canvas from its sender to chart drawing code.
 */
package app.ixvevio.surface;

import android.graphics.Canvas;

import app.event.SenderMessage;

public class CanvasContext extends SenderMessage {

  Canvas canvas;

  public CanvasContext(final Object sender) {
    super(sender);
  }
}
