/*
 * An abstract holder for one static setup hook that receives the running Application.
 */
package app.crash;

import android.app.Application;

public abstract class ApplicationSetup {
    // Intentionally does nothing.
    public static final void setUp(Application application) {}
}
