package app.network;

import hp.c0_2;

import kp.k_2;

import nn.z_2;

public abstract class ServiceFactory {

    public static final ApiService createService(c0_2.b_2 factory, z_2 client) {
        // The base URL is only a placeholder; each ApiService call supplies its full URL through
        // @Url.
        return (ApiService) new c0_2.b_2().c("https://android.com").g(client).b(k_2.f()).e().b(ApiService.class);
    }
}
