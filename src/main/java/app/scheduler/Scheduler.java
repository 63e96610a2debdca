/*
 * Defines the scheduler contract: a Scheduler creates Worker2 instances. Each Worker2 is a
 * Disposable that runs Function0 actions after a delay or repeatedly, and can cancel pending ones.
 * WorkerDefaults carries the Kotlin default-argument bridge for scheduleDelayed.
 */
package app.scheduler;

import app.msp.disposable.Disposable;

import kotlin.jvm.functions.Function0;

public interface Scheduler {
    Worker2 createWorker();

    public interface Worker2 extends Disposable {
        void cancel();

        void schedulePeriodically(long j, long j2, Function0 function0);

        void scheduleDelayed(long j, Function0 function0);

        abstract class WorkerDefaults {
            // Applies the default zero delay when bit 0 of the mask is set
            public static void scheduleDefault$default(Worker2 worker2, long j, Function0 function0, int i, Object obj) {
                // A non-null trailing argument marks a super call, which this bridge rejects.
                if (obj != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submit");
                }
                // With mask 1 and j = 500, the action is scheduled at 0 ms; with mask 0, it is
                // scheduled at 500 ms.
                worker2.scheduleDelayed((i & 1) != 0 ? 0L : j, function0);
            }
        }
    }
}
