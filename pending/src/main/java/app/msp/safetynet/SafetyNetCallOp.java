/*
 * Base operation that passes vd.c_2.c and the client to its superclass.
 */
package app.msp.safetynet;

abstract class SafetyNetCallOp extends com.google.android.gms.common.api.internal.b_2 {
    public SafetyNetCallOp(tc.f_2 client) {
        super(vd.c_2.c, client);
    }
}
