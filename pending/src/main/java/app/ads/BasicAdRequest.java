/*
 * Concrete BaseAdRequest that adds no state or behavior; its constructor hands all ten arguments
 * straight to the superclass in the same order.
 */
package app.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class BasicAdRequest extends BaseAdRequest {
    public BasicAdRequest(Context context, String adId, Bundle bundle, Bundle extras, boolean flag, Location location, int distance, int age, String token, String mediationId) {
        super(context, adId, bundle, extras, flag, location, distance, age, token, mediationId);
    }
}
