/*
 * Receives binder transactions under the ISafetyNetCallbacks descriptor and turns each known code
 * into one call on SafetyNetCallbacks. Each argument is built from the parcel through c_2, in the
 * order the call lists them. dispatchTransaction returns true for codes 1, 2, 3, 4, 6, 8, 10, 11
 * and 15. It returns false for any other code, and BinderStub passes that result back as
 * unhandled.
 */
package app.msp.safetynet;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import app.msp.safetynet.c_2;

public abstract class SafetyNetCallbacksStub extends BinderStub implements SafetyNetCallbacks {
    public SafetyNetCallbacksStub() {
        // BinderStub attaches this descriptor, and each incoming parcel's interface token is
        // checked against it before dispatch.
        super("com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 1:
                onAttestationResult((Status) c_2.a(parcel, Status.CREATOR), (vd.f_2) c_2.a(parcel, vd.f_2.CREATOR));
                break;
            case 2:
                onSafeBrowsingResult(parcel.readString());
                break;
            case 3:
                onHarmfulAppsResult((Status) c_2.a(parcel, Status.CREATOR), (vd.b_2) c_2.a(parcel, vd.b_2.CREATOR));
                break;
            case 4:
                onSafeBrowsingToggle((Status) c_2.a(parcel, Status.CREATOR), c_2.c(parcel));
                break;
            default:
                // The nested switches act as one switch: codes 5, 7, 9, 12, 13 and 14, and any
                // code outside the listed ones, end at return false. Nothing is ever written to
                // reply.
                switch (code) {
                    case 6:
                        onCertificateResult((Status) c_2.a(parcel, Status.CREATOR), (vd.k_2) c_2.a(parcel, vd.k_2.CREATOR));
                        break;
                    case 8:
                        onAttestationResponse((Status) c_2.a(parcel, Status.CREATOR), (vd.i_2) c_2.a(parcel, vd.i_2.CREATOR));
                        break;
                    case 10:
                        onVerifyResult((Status) c_2.a(parcel, Status.CREATOR), c_2.c(parcel));
                        break;
                    case 11:
                        onStatus((Status) c_2.a(parcel, Status.CREATOR));
                        break;
                    default:
                        if (code == 15) {
                            onRecaptchaResult((Status) c_2.a(parcel, Status.CREATOR), (vd.m_2) c_2.a(parcel, vd.m_2.CREATOR));
                            break;
                        }
                        return false;
                }
        }
        return true;
    }
}
