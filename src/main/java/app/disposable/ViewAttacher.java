/*
 * Extends ViewLayout and Clearable with adding, attaching and detaching Android views.
 */
package app.disposable;

import android.view.View;
import android.view.ViewGroup;

public interface ViewAttacher extends ViewLayout, Clearable {

    void addView(View view, ViewGroup.LayoutParams params);

    void attachView(View view);

    void detachView(View view);

}
