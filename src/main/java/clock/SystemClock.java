package clock;

import java.util.concurrent.TimeUnit;

public final class SystemClock implements Clock {
    public static final SystemClock INSTANCE = new SystemClock();
    private SystemClock() {}
    @Override
    public long currentTimeMillis() {
        // Milliseconds since the epoch, taken from the system wall clock, so values are
        // meaningful as dates.
        return System.currentTimeMillis();
    }
}
