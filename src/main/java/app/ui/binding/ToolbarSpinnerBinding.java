/*
 * Binds a Toolbar root that contains an AppCompatSpinner under ViewIds.toolbarSpinner. bind casts
 * the root first, then requires the spinner, and exposes the toolbar both through getRoot and as
 * the toolbar field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;

public final class ToolbarSpinnerBinding implements ViewBinding {
    private final Toolbar rootView;

    public final Toolbar toolbar;
    public final AppCompatSpinner spinner;

    private ToolbarSpinnerBinding(
            @NonNull Toolbar rootView,
            Toolbar toolbar,
            AppCompatSpinner spinner
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarSpinnerBinding bind(@NonNull View rootView) {
        // Only ever holds ViewIds.toolbarSpinner, so the throw at the end always names that
        // resource.
        int id;

        // The cast runs before the lookup, so a non-Toolbar root throws ClassCastException before
        // the spinner is searched.
        Toolbar toolbar = (Toolbar) rootView;

        id = ViewIds.toolbarSpinner;
        // Searches the subtree below the toolbar; null means no view there has the id, and a
        // non-AppCompatSpinner view under it throws ClassCastException.
        AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
        if (spinner != null) {
            return new ToolbarSpinnerBinding(
                    (Toolbar) rootView,
                    toolbar,
                    spinner
            );
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
