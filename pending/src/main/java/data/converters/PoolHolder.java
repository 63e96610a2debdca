/*
 * Singleton Portfolio.Pool that forwards to the pool supplied by ScreenModule. acquire and trim
 * use the instance captured when INSTANCE is created, while release asks
 * ScreenModule.INSTANCE.pool() again on each call.
 */
package data.converters;

import di.ScreenModule;
import portfolio.Portfolio;

public final class PoolHolder implements Portfolio.Pool {
    public static final PoolHolder INSTANCE = new PoolHolder();

    private final Portfolio.Pool delegate = ScreenModule.INSTANCE.pool();

    private PoolHolder() {
    }

    @Override
    public int acquire() {
        return this.delegate.acquire();
    }

    @Override
    public void release(Portfolio portfolio) {
        ScreenModule.INSTANCE.pool().release(portfolio);
    }

    @Override
    public void trim(Portfolio portfolio, int from, int to) {
        this.delegate.trim(portfolio, from, to);
    }
}
