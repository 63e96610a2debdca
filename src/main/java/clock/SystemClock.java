package clock;

import java.util.concurrent.TimeUnit;

public final class SystemClock implements Clock {
    public static final SystemClock INSTANCE = new SystemClock();
    private SystemClock() {}
    @Override
    public long currentTimeMillis() {
        // Derived from System.nanoTime, so values are only meaningful as differences, not as
        // dates.
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }
}
