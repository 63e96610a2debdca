/*
 * Final v_2 subclass whose constructor forwards its three integers unchanged.
 */
package app.ads;

import pb.v_2;

public final class CustomAdSize extends v_2 {
    public CustomAdSize(int i, int i2, int type) {
        super(i, i2, type);
    }
}
