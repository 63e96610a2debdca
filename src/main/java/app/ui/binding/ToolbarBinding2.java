/*
 * Wraps a view that is itself a Toolbar, with nothing else to look up. The same object is
 * reachable through getRoot and the public toolbar field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding2 implements ViewBinding {
    private final Toolbar rootView;

    public final Toolbar toolbar;

    private ToolbarBinding2(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding2 bind(@NonNull View rootView) {
        // Rejects null explicitly, because @NonNull on the parameter is not enforced at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not a Toolbar throws ClassCastException here; toolbar and newToolbar are
        // the same object.
        Toolbar toolbar = (Toolbar) rootView;
        Toolbar newToolbar = (Toolbar) rootView;

        return new ToolbarBinding2(newToolbar, toolbar);
    }
}
