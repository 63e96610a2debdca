/*
 * Contract for objects that hand out an Android Context through getContext.
 */
package app.disposable;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
