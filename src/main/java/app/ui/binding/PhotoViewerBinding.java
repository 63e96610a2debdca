/*
 * Wraps a photo viewer layout rooted in a CoordinatorLayout, with typed fields for its buttons,
 * photo view, loading views, overlay and caption. The inflate overloads inflate
 * LayoutIds.photoViewer, attach it if asked, and hand the root to bind. bind resolves eight
 * children by id and builds the immutable binding through the private constructor. bind can also
 * be called directly on a tree inflated elsewhere; a missing child raises a NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoViewerBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppCompatButton closeButton;

    /**
     * Not a child view: bind stores the cast root here, so contentLayout is the same object that
     * getRoot() returns.
     */
    @NonNull
    public final CoordinatorLayout contentLayout;

    @NonNull
    public final AppCompatButton retryButton;

    @NonNull
    public final LinearLayoutCompat toolbarRow;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final RelativeLayout loadingLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final TextView captionView;

    private PhotoViewerBinding(@NonNull CoordinatorLayout root,
            @NonNull AppCompatButton closeButton, @NonNull CoordinatorLayout contentLayout,
            @NonNull AppCompatButton retryButton, @NonNull LinearLayoutCompat toolbarRow,
            @NonNull PhotoView photoView, @NonNull RelativeLayout loadingLayout,
            @NonNull ProgressBar progressBar, @NonNull FrameLayout overlayFrame,
            @NonNull TextView captionView) {
        this.root = root;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.retryButton = retryButton;
        this.toolbarRow = toolbarRow;
        this.photoView = photoView;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.overlayFrame = overlayFrame;
        this.captionView = captionView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_ attributes are not applied and the view comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false during inflation and is done afterwards when requested. The
        // parent is still passed so the inflater can create layout params that suit it.
        View root = inflater.inflate(
                LayoutIds.photoViewer,
                parent,
                false);
        // attachToParent true needs a non-null parent, because addView is called on it directly
        // and would throw NullPointerException on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoViewerBinding bind(@NonNull View rootView) {
        // Every lookup breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.closeButton;
            // A view with this id but another class throws ClassCastException at this assignment
            // instead of being reported as missing.
            AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // This cast runs after only the close button lookup. If the button exists but the root
            // is not a CoordinatorLayout, ClassCastException is thrown and the remaining seven
            // lookups never run.
            CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

            id = ViewIds.retryButton;
            AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = ViewIds.toolbarRow;
            LinearLayoutCompat toolbarRow = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRow == null) {
                break missingId;
            }

            id = ViewIds.photoView;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = ViewIds.loadingLayout;
            RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.overlayFrame;
            FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
            if (overlayFrame == null) {
                break missingId;
            }

            id = ViewIds.captionView;
            TextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            return new PhotoViewerBinding((CoordinatorLayout) rootView, closeButton, contentLayout,
                    retryButton, toolbarRow, photoView, loadingLayout, progressBar, overlayFrame,
                    captionView);
        }
        // id holds the value assigned just before the failed lookup. For example, if photoView is
        // absent, id equals ViewIds.photoView and the loading, progress, overlay and caption
        // lookups are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view is reported as the same exception type; only the resource name in the
        // message tells which view failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
