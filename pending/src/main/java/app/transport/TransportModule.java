/*
 * Builds the transport as a kb.d_2 from the context, event store and uploader, and returns it as
 * x_2.
 */
package app.transport;

import android.content.Context;

import kb.x_2;

import nb.a_2;

public abstract class TransportModule {
  public static x_2 createTransport(Context context, lb.d_2 eventStore, kb.f_2 uploader,
                                              a_2 clock) {
    return new kb.d_2(context, eventStore, uploader);
  }
}
