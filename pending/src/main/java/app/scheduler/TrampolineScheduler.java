/*
 * Factory whose create returns a new HandlerScheduler, so work runs on the Android main looper.
 */
package app.scheduler;

public abstract class TrampolineScheduler {
    public static final Scheduler create() {
        return new HandlerScheduler();
    }
}
