/*
 * Ad request type that forwards its request arguments to BaseAdRequest and keeps the g_2 argument
 * in a final field.
 */
package app.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import pb.g_2;

public class ExtendedAdConfig extends BaseAdRequest {
    private final g_2 adapterConfig;

    public ExtendedAdConfig(Context context, String adUnitId, Bundle bundle, Bundle extrasBundle, boolean flag, Location location, int distance, int age, String token, g_2 adapterConfig, String mediationId) {
        // The g_2 argument sits before mediationId in this constructor, unlike AdOptionsConfig,
        // yet mediationId is still passed last to the superclass.
        super(context, adUnitId, bundle, extrasBundle, flag, location, distance, age, token, mediationId);
        this.adapterConfig = adapterConfig;
    }
}
