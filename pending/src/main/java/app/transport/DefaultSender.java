/*
 * Sends events asynchronously. send hands the work to the executor, which looks up a backend by
 * the key context.b() returns and lets that backend produce a decorated event. It then queues a
 * task that stores the event and calls the scheduler. The listener gets null on success or the
 * exception on failure, and failures are also logged.
 */
package app.transport;

import bb.h_2;

import db.i_2;
import db.p_2;
import db.u_2;

import eb.m_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import kb.x_2;

import mb.b_2;

public class DefaultSender implements Sender {
  private static final Logger logger = Logger.getLogger(u_2.class.getName());
  private final eb.e_2 backends;
  private final Executor executor;
  private final x_2 scheduler;
  private final lb.d_2 eventStore;
  private final b_2 workQueue;

  public DefaultSender(Executor executor, eb.e_2 backends, x_2 scheduler, lb.d_2 eventStore, b_2 workQueue) {
    this.executor = executor;
    this.backends = backends;
    this.scheduler = scheduler;
    this.eventStore = eventStore;
    this.workQueue = workQueue;
  }

  @Override
  public void send(final p_2 context, final i_2 event, final h_2 listener) {
    executor.execute(() -> {
      try {
        m_2 backend = backends.e(context.b());
        if (backend == null) {
          String error = String.format("Transport backend '%s' is not registered", context.b());
          logger.warning(error);
          listener.a(new IllegalArgumentException(error));
        } else {
          i_2 decoratedEvent = backend.a(event);
          // The queued task stores the event before calling the scheduler. If workQueue.h throws,
          // the catch below passes that exception to the listener and the success call is never
          // reached.
          workQueue.h(() -> saveAndSchedule(context, decoratedEvent));
          // success is reported once the work has been queued
          listener.a(null);
        }
      } catch (Exception ex) {
        logger.warning("Error scheduling event " + ex.getMessage());
        listener.a(ex);
      }
    });
  }

  /**
   * Returns null only because the callback given to workQueue.h must produce a value.
   */
  private Object saveAndSchedule(p_2 context, i_2 event) {
    eventStore.v2(context, event);
    scheduler.b(context, 1);
    return null;
  }
}
