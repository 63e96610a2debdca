/*
 * Base for screens that set their activity's content view at construction, from either a layout ID
 * or a ready view; subclasses supply dispose.
 */
package activity;

import android.app.Activity;
import android.view.View;

public abstract class BaseScreen implements Disposable {
    public BaseScreen(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
    }

    public BaseScreen(Activity activity, View view) {
        activity.setContentView(view);
    }
}
