/*
 * Binds an already inflated view tree whose ScrollView root holds a linear content layout, three
 * buttons, a title and a subtitle text, and two frame layouts. Callers inflate the layout
 * themselves and pass the root to bind. bind resolves eight children in a fixed order, casting the
 * root after the header frame and before the third button. When every lookup succeeds, the binding
 * stores the root twice, privately behind getRoot and publicly as scrollContainer. Otherwise a
 * NullPointerException names the first missing resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;

public final class ScrollFormBinding2 implements ViewBinding {
    private final ScrollView rootView;

    /**
     * Bound to ViewIds.content, the same id ScrollCardBinding uses for its LinearLayoutCompat.
     */
    public final LinearLayoutCompat contentLayout;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final AppCompatTextView titleText;
    /**
     * Bound to ViewIds.headerFrame, a different id from the cardHeaderFrame used by
     * ScrollCardBinding.
     */
    public final FrameLayout headerFrame;
    public final ScrollView scrollContainer;
    public final AppCompatButton thirdButton;
    public final AppCompatTextView subtitleText;
    public final FrameLayout footerFrame;

    private ScrollFormBinding2(
            ScrollView rootView,
            LinearLayoutCompat contentLayout,
            AppCompatButton firstButton,
            AppCompatButton secondButton,
            AppCompatTextView titleText,
            FrameLayout headerFrame,
            ScrollView scrollContainer,
            AppCompatButton thirdButton,
            AppCompatTextView subtitleText,
            FrameLayout footerFrame
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.headerFrame = headerFrame;
        this.scrollContainer = scrollContainer;
        this.thirdButton = thirdButton;
        this.subtitleText = subtitleText;
        this.footerFrame = footerFrame;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollFormBinding2 bind(@NonNull View rootView) {
        // Reassigned before each search, so after a failure it holds the id that returned null.
        int id;

        id = ViewIds.content;
        // Returns null when no view below rootView carries the id; a view of another class under
        // it throws ClassCastException at this assignment.
        LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = ViewIds.firstButton;
            AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = ViewIds.secondButton;
                AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = ViewIds.titleText;
                    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.headerFrame;
                        FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
                        if (headerFrame != null) {
                            // The root is cast, not searched. A non-ScrollView root throws
                            // ClassCastException here, only after the first five lookups succeed.
                            ScrollView scrollContainer = (ScrollView) rootView;
                            id = ViewIds.thirdButton;
                            AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
                            if (thirdButton != null) {
                                id = ViewIds.subtitleText;
                                AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = ViewIds.footerFrame;
                                    FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
                                    if (footerFrame != null) {
                                        // Reached only when all eight lookups returned non-null
                                        // views.
                                        return new ScrollFormBinding2(
                                                (ScrollView) rootView,
                                                contentLayout,
                                                firstButton,
                                                secondButton,
                                                titleText,
                                                headerFrame,
                                                scrollContainer,
                                                thirdButton,
                                                subtitleText,
                                                footerFrame
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if everything up to the third button is found but no view has
        // ViewIds.subtitleText, id holds that value and the message names it.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
