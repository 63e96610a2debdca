package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.crash.LayoutIds;
import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the loading screen's progress bar, scroll view and frame; container is the root itself.
 */
public final class LoadingScrollBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final CoordinatorLayout container;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;
    public final FrameLayout frame;

    private LoadingScrollBinding(
            CoordinatorLayout rootView,
            CoordinatorLayout container,
            ProgressBar progressBar,
            ScrollView scrollView,
            FrameLayout frame
    ) {
        this.rootView = rootView;
        this.container = container;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.frame = frame;
    }

    /**
     * All three children are required and a missing one throws; the given view must be a
     * CoordinatorLayout for the final casts.
     */
    public static LoadingScrollBinding bind(View view) {
        int id;

        id = ViewIds.loadingProgressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.loadingScrollView;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollView == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.loadingFrame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frame == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        return new LoadingScrollBinding((CoordinatorLayout) view, (CoordinatorLayout) view, progressBar, scrollView, frame);
    }

    /**
     * Inflates detached, with no parent to supply layout params.
     */
    public static LoadingScrollBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static LoadingScrollBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; adding to the parent is a separate step taken only
        // when attachToParent is true, which needs a non-null parent.
        View view = inflater.inflate(LayoutIds.loadingScroll, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
