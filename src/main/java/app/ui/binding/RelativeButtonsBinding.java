/*
 * Binds the layout LayoutIds.relativeButtons, a RelativeLayout root with two buttons and a text
 * input, into typed fields. The inflate overloads produce the root and call bind. bind finds the
 * leading button, casts the root, then requires the trailing button and the note input in that
 * order. A failed lookup ends the chain with a NullPointerException naming the missing resource.
 * The root is reachable through getRoot and as layoutRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class RelativeButtonsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Bound to ViewIds.leadingButton; secondButton is bound to ViewIds.trailingButton.
     */
    public final AppCompatButton firstButton;
    public final RelativeLayout layoutRoot;
    public final AppCompatButton secondButton;
    public final AppCompatEditText noteInput;

    private RelativeButtonsBinding(
            RelativeLayout rootView,
            AppCompatButton firstButton,
            RelativeLayout layoutRoot,
            AppCompatButton secondButton,
            AppCompatEditText noteInput
    ) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.layoutRoot = layoutRoot;
        this.secondButton = secondButton;
        this.noteInput = noteInput;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root receives no container LayoutParams and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeButtonsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflated root is what bind receives. attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(LayoutIds.relativeButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeButtonsBinding bind(@NonNull View rootView) {
        // Tracks the id being searched so the final throw names the lookup that failed.
        int id;

        id = ViewIds.leadingButton;
        AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            // The cast runs after the leading button is found; a non-RelativeLayout root throws
            // ClassCastException here.
            RelativeLayout layoutRoot = (RelativeLayout) rootView;
            id = ViewIds.trailingButton;
            AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = ViewIds.noteInput;
                AppCompatEditText noteInput = ViewBindings.findChildViewById(rootView, id);
                if (noteInput != null) {
                    return new RelativeButtonsBinding(
                            (RelativeLayout) rootView,
                            firstButton,
                            layoutRoot,
                            secondButton,
                            noteInput
                    );
                }
            }
        }

        // Example: with both buttons present but no view under ViewIds.noteInput, id holds
        // ViewIds.noteInput and the message names that resource.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
