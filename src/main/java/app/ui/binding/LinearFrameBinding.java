/*
 * Binds the layout LayoutIds.linearFrame, a LinearLayoutCompat root with a FrameLayout child, into
 * typed fields. Only the three-argument inflate is offered. inflate hands the new root to bind,
 * which requires the frame and exposes the root both through getRoot and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class LinearFrameBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final FrameLayout frameContainer;
    public final LinearLayoutCompat contentLayout;

    private LinearFrameBinding(
            LinearLayoutCompat rootView,
            FrameLayout frameContainer,
            LinearLayoutCompat contentLayout
    ) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearFrameBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the new root, not parent, is returned; passing parent only supplies
        // LayoutParams. attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.linearFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearFrameBinding bind(@NonNull View rootView) {
        int id;

        id = ViewIds.frameContainer;
        // The frame is searched below the root; null means no view in the subtree carries
        // ViewIds.frameContainer.
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        if (frameContainer != null) {
            // The cast runs only after the frame is found, so a root of the wrong class throws
            // ClassCastException instead of reaching the throw below.
            LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;
            return new LinearFrameBinding(
                    (LinearLayoutCompat) rootView,
                    frameContainer,
                    contentLayout
            );
        }

        // Reachable only when the frame lookup fails, so id is always ViewIds.frameContainer here.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
