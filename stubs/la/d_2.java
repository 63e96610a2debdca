// Stand-in for the ads consent form library (obfuscated la.d_2; no registry here serves it, and ads
// consent is not rebuilt): k() gives the library, d() a form builder whose a() makes the Intent of
// a form that nothing here answers; r(activity).b(onConsent) would run onConsent once a form had
// stored a consent, which never happens here. c_2 holds the ad partners listed on the form.
package la;

import android.app.Activity;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class d_2 {
    public static final String ACTION_CONSENT_FORM = "la.consent.FORM";
    private static final d_2 INSTANCE = new d_2();

    public static d_2 k() {
        return INSTANCE;
    }

    public a_2 d() {
        return new a_2();
    }

    public e_2 r(Activity activity) {
        return new e_2();
    }

    /** The form's builder: partners, logo, personalisation default, terms and privacy links, theme. */
    public static final class a_2 {
        private final Intent intent = new Intent(ACTION_CONSENT_FORM);

        public a_2 c(List<String> partners) {
            intent.putStringArrayListExtra("partners", new ArrayList<>(partners));
            return this;
        }

        public a_2 f(int logoRes) {
            intent.putExtra("logo", logoRes);
            return this;
        }

        public a_2 d(boolean personalizedDefault) {
            intent.putExtra("personalized", personalizedDefault);
            return this;
        }

        public a_2 h(String termsUrl, String privacyUrl) {
            intent.putExtra("terms", termsUrl);
            intent.putExtra("privacy", privacyUrl);
            return this;
        }

        public a_2 g(int themeRes) {
            intent.putExtra("theme", themeRes);
            return this;
        }

        public Intent a() {
            return intent;
        }
    }

    /** The stored answer of a form: none is ever stored here, so onConsent does not run. */
    public static final class e_2 {
        public void b(Function0<Unit> onConsent) {
        }
    }

    /** The ad partners that a form lists, each by its name. */
    public static final class c_2 {
        public static final class f_2 {
            public String b() {
                return "Ad partner 1";
            }
        }

        public static final class d_3 {
            public String b() {
                return "Ad partner 2";
            }
        }

        public static final class b_2 {
            public String b() {
                return "Ad partner 3";
            }
        }
    }
}
