/*
 * Binds an already inflated view tree whose ScrollView root contains a linear content layout, a
 * button, two cards and two frame layouts. There is no inflate, so callers supply the root to
 * bind. bind resolves the six children in order, casting the root after the header frame and
 * before the footer lookup. It returns the binding only when every child is present. The root is
 * exposed through getRoot and again as scrollContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;

import com.google.android.material.card.MaterialCardView;

public final class ScrollCardBinding implements ViewBinding {
    private final ScrollView rootView;

    /**
     * Bound to ViewIds.content.
     */
    public final LinearLayoutCompat contentLayout;
    public final AppCompatButton firstButton;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    /**
     * Bound to ViewIds.cardHeaderFrame, whereas ScrollFormBinding2 binds its headerFrame to
     * ViewIds.headerFrame.
     */
    public final FrameLayout headerFrame;
    public final ScrollView scrollContainer;
    public final FrameLayout footerFrame;

    private ScrollCardBinding(
            ScrollView rootView,
            LinearLayoutCompat contentLayout,
            AppCompatButton firstButton,
            MaterialCardView cardOne,
            MaterialCardView cardTwo,
            FrameLayout headerFrame,
            ScrollView scrollContainer,
            FrameLayout footerFrame
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.firstButton = firstButton;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.headerFrame = headerFrame;
        this.scrollContainer = scrollContainer;
        this.footerFrame = footerFrame;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollCardBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup, so the final throw names the id that was not found.
        int id;

        id = ViewIds.content;
        // Searches below rootView only; a view of another class under this id throws
        // ClassCastException instead of returning null.
        LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = ViewIds.firstButton;
            AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = ViewIds.cardOne;
                MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
                if (cardOne != null) {
                    id = ViewIds.cardTwo;
                    MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
                    if (cardTwo != null) {
                        id = ViewIds.cardHeaderFrame;
                        FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
                        if (headerFrame != null) {
                            // The root is cast rather than looked up, since the child search does
                            // not match rootView itself. A non-ScrollView root throws
                            // ClassCastException here, after five lookups have passed.
                            ScrollView scrollContainer = (ScrollView) rootView;
                            id = ViewIds.footerFrame;
                            FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
                            if (footerFrame != null) {
                                // Reached only when all six lookups succeeded, so none of the
                                // public fields is null.
                                return new ScrollCardBinding(
                                        (ScrollView) rootView,
                                        contentLayout,
                                        firstButton,
                                        cardOne,
                                        cardTwo,
                                        headerFrame,
                                        scrollContainer,
                                        footerFrame
                                );
                            }
                        }
                    }
                }
            }
        }

        // Example: with the content layout, button and first card present but no view under
        // ViewIds.cardTwo, the message names that resource.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
