/*
 * Binds the layout LayoutIds.coordinatorSpinner, whose CoordinatorLayout root contains an app bar
 * and a Spinner. bind finds the app bar view and passes it to AppBarBinding2.bind, so that nested
 * layout gets its own binding. It then casts the root and requires the spinner. A missing child
 * ends in a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class CoordinatorSpinnerBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final AppBarBinding2 appBarBinding;
    public final CoordinatorLayout contentRoot;
    public final Spinner spinner;

    private CoordinatorSpinnerBinding(
            CoordinatorLayout rootView,
            AppBarBinding2 appBarBinding,
            CoordinatorLayout contentRoot,
            Spinner spinner
    ) {
        this.rootView = rootView;
        this.appBarBinding = appBarBinding;
        this.contentRoot = contentRoot;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorSpinnerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflated root, not parent, is returned for bind. attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.coordinatorSpinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorSpinnerBinding bind(@NonNull View rootView) {
        int id;

        id = ViewIds.appBar;
        // Looked up as a plain View, because its own children are bound by AppBarBinding2 on the
        // next step.
        View appBarView = ViewBindings.findChildViewById(rootView, id);
        if (appBarView != null) {
            // Any exception thrown by AppBarBinding2.bind leaves this method before the spinner is
            // searched.
            AppBarBinding2 appBarBinding = AppBarBinding2.bind(appBarView);
            // The root is cast, not looked up; a root that is not a CoordinatorLayout throws
            // ClassCastException here.
            CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;
            id = ViewIds.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner != null) {
                return new CoordinatorSpinnerBinding(
                        (CoordinatorLayout) rootView,
                        appBarBinding,
                        contentRoot,
                        spinner
                );
            }
        }

        // id holds ViewIds.appBar or ViewIds.spinner, whichever lookup returned null.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
