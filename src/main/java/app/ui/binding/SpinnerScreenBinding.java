package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import co.calderen.stocks.ui.base.DragSortRecyclerView;

import app.crash.LayoutIds;
import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the spinner screen; container is the root view itself.
 */
public final class SpinnerScreenBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final AppCompatButton button;

    public final DragSortRecyclerView recyclerView;
    public final AppCompatTextView textView;
    public final AppCompatSpinner spinner;

    public final CoordinatorLayout container;

    private SpinnerScreenBinding(
            CoordinatorLayout rootView,
            AppCompatButton button,

            DragSortRecyclerView recyclerView,
            AppCompatTextView textView,
            AppCompatSpinner spinner,

            CoordinatorLayout container
    ) {
        this.rootView = rootView;
        this.button = button;

        this.container = container;

        this.recyclerView = recyclerView;
        this.textView = textView;
        this.spinner = spinner;
    }

    /**
     * All four children are required; the root must be a CoordinatorLayout since it is cast for
     * both root and container.
     */
    public static SpinnerScreenBinding bind(View view) {
        int id;

        id = ViewIds.spinnerScreenButton;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (button == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.recyclerView;
        DragSortRecyclerView recyclerView = (DragSortRecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.spinnerScreenText;
        AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (textView == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.spinnerScreenSpinner;
        AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, id);
        if (spinner == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        return new SpinnerScreenBinding(
                (CoordinatorLayout) view,

                button,

                recyclerView,
                textView,
                spinner,

                (CoordinatorLayout) view
        );
    }

    /**
     * Inflates with no parent, so the result is detached and layout params from the parent are not
     * applied.
     */
    public static SpinnerScreenBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static SpinnerScreenBinding inflateAttached(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent true with a null parent would throw when adding the view.
        View root = inflater.inflate(LayoutIds.spinnerScreen, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
