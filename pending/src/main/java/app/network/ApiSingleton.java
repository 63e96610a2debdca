package app.network;

import bl.o_2;

public final class ApiSingleton {

    /**
     * Single shared instance; the constructor is private, so no other instance can be made.
     */
    public static final ApiSingleton INSTANCE = new ApiSingleton();

    /**
     * Created once when the class initializes, so every caller of getClient shares this one
     * client.
     */
    private static final o_2 client = vl.a_2.d();

    private ApiSingleton() {
    }

    public final o_2 getClient() {
        return client;
    }
}
