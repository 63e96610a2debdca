/*
 * Holds one RxJava new-thread scheduler shared across the app; that scheduler starts a fresh
 * thread for each worker it creates.
 */
package app.network;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ApiSingleton {

    public static final ApiSingleton INSTANCE = new ApiSingleton();

    private static final Scheduler client = Schedulers.newThread();

    private ApiSingleton() {
    }

    public final Scheduler getClient() {
        return client;
    }
}
