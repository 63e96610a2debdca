/*
 * Pairs a b_2 request with a Bundle of extras; both references are final and set only by the
 * constructor.
 */
package app.ads;

import android.os.Bundle;

import pb.b_2;

public class AdRequestHolder {
    private final b_2 request;
    private final Bundle extras;

    public AdRequestHolder(b_2 request, Bundle extras) {
        this.request = request;
        this.extras = extras;
    }
}
