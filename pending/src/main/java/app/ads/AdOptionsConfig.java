/*
 * Ad request type that passes its first ten constructor arguments to BaseAdRequest unchanged and
 * in the same order, and stores the eleventh, an o20 value, in a final field fixed for the
 * object's life.
 */
package app.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.o20;

public class AdOptionsConfig extends BaseAdRequest {
    private final o20 options;

    public AdOptionsConfig(Context context, String adUnitId, Bundle bundle, Bundle extrasBundle, boolean flag, Location location, int distance, int age, String token, String mediationId, o20 options) {
        super(context, adUnitId, bundle, extrasBundle, flag, location, distance, age, token, mediationId);
        this.options = options;
    }
}
