/*
 * Supplies an x_2 transport from four providers. get pulls and casts the context, event store,
 * uploader and clock, then passes them to provideTransport, which delegates to
 * TransportModule.createTransport. Every get call queries each provider again and builds a new
 * transport.
 */
package app.transport;

import android.content.Context;

import fb.b_2;

import kb.x_2;

import xl.a_2;

public final class TransportProviderFactory implements b_2 {
  private final a_2 clockProvider;

  private final a_2 contextProvider;

  private final a_2 eventStoreProvider;

  private final a_2 uploaderProvider;

  public TransportProviderFactory(
      a_2 contextProvider,
      a_2 eventStoreProvider,
      a_2 uploaderProvider,
      a_2 clockProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.uploaderProvider = uploaderProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Keeps the constructor's argument order.
   */
  public static TransportProviderFactory create(
      a_2 contextProvider,
      a_2 eventStoreProvider,
      a_2 uploaderProvider,
      a_2 clockProvider) {
    return new TransportProviderFactory(
        contextProvider,
        eventStoreProvider,
        uploaderProvider,
        clockProvider);
  }

  /**
   * The created transport goes through fb.e_2.c together with a message about null returns, and
   * the result is cast to x_2.
   */
  public static x_2 provideTransport(
      Context context,
      lb.d_2 eventStore,
      kb.f_2 uploader,
      nb.a_2 clock) {
    return (x_2) fb.e_2.c(
        TransportModule.createTransport(context, eventStore, uploader, clock),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public x_2 get() {
    return provideTransport((Context) contextProvider.get(),
        (lb.d_2) eventStoreProvider.get(), (kb.f_2) uploaderProvider.get(), (nb.a_2) clockProvider.get());
  }
}
