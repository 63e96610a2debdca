/*
 * RandomSource backed by the calling thread's ThreadLocalRandom. nextIntInRange includes start,
 * excludes end, and throws when start is not below end.
 */
package random.impl;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.RandomSource;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public int nextIntInRange(int start, int end) {
        return ThreadLocalRandom.current().nextInt(start, end);
    }

    @Override
    public Random random() {
        return ThreadLocalRandom.current();
    }
}
