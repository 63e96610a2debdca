/*
 * Builds DefaultSender instances from five providers. get asks each provider for its current
 * value, casts it to the type DefaultSender expects and passes them to createSender. Every get
 * call queries all five providers again and constructs a new sender.
 */
package app.transport;

import fb.b_2;

import java.util.concurrent.Executor;

import kb.x_2;

import xl.a_2;

public final class SenderFactory implements b_2 {
  private final a_2 backendsProvider;

  private final a_2 eventStoreProvider;

  private final a_2 executorProvider;

  private final a_2 storageProvider;

  private final a_2 workQueueProvider;

  public SenderFactory(
      a_2 executorProvider,
      a_2 backendsProvider,
      a_2 storageProvider,
      a_2 eventStoreProvider,
      a_2 workQueueProvider) {
    this.backendsProvider = backendsProvider;
    this.executorProvider = executorProvider;
    this.storageProvider = storageProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.workQueueProvider = workQueueProvider;
  }

  public static SenderFactory create(
      a_2 executorProvider,
      a_2 backendsProvider,
      a_2 storageProvider,
      a_2 eventStoreProvider,
      a_2 workQueueProvider) {
    // Arguments are passed in constructor order: executor, backends, storage, event store, work
    // queue.
    return new SenderFactory(executorProvider, backendsProvider, storageProvider, eventStoreProvider, workQueueProvider);
  }


  /**
   * The storage argument becomes the DefaultSender's scheduler, so the value behind
   * storageProvider must be an x_2.
   */
  public static DefaultSender createSender(
      Executor executor,
      eb.e_2 backends,
      x_2 storage,
      lb.d_2 eventStore,
      mb.b_2 workQueue) {
    return new DefaultSender(executor, backends, storage, eventStore, workQueue);
  }

  @Override
  public DefaultSender get() {
    return createSender((Executor) executorProvider.get(), (eb.e_2) backendsProvider.get(), (x_2) storageProvider.get(), (lb.d_2) eventStoreProvider.get(), (mb.b_2) workQueueProvider.get());
  }
}
