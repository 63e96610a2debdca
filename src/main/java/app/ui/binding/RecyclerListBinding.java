/*
 * Binds a RelativeLayout-rooted layout that holds a RecyclerView, three buttons, a button row and
 * a text label into one object of final fields. inflate inflates LayoutIds.recyclerList and ends
 * in bind, as any direct caller does. bind checks each required child by id in a fixed order and
 * then calls the private constructor. When a child is absent, bind turns its id into a resource
 * name and throws a NullPointerException instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatButton firstButton;

    @NonNull
    public final LinearLayoutCompat buttonRow;

    @NonNull
    public final AppCompatButton secondButton;

    /**
     * Holds the root itself, not a child: bind fills it from the same cast that supplies root.
     */
    @NonNull
    public final RelativeLayout listContainer;

    /**
     * Non-null once bind returns; found under the root by id like the buttons, so its place in the
     * hierarchy is not checked.
     */
    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final AppCompatButton thirdButton;

    @NonNull
    public final AppCompatTextView emptyLabel;

    private RecyclerListBinding(@NonNull RelativeLayout root,
            @NonNull AppCompatButton firstButton, @NonNull LinearLayoutCompat buttonRow,
            @NonNull AppCompatButton secondButton, @NonNull RelativeLayout listContainer,
            @NonNull RecyclerView recyclerList, @NonNull AppCompatButton thirdButton,
            @NonNull AppCompatTextView emptyLabel) {
        this.root = root;
        this.firstButton = firstButton;
        this.buttonRow = buttonRow;
        this.secondButton = secondButton;
        this.listContainer = listContainer;
        this.recyclerList = recyclerList;
        this.thirdButton = thirdButton;
        this.emptyLabel = emptyLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is detached and the caller must add it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent together with false lets the inflater size the root for that parent,
        // while attachment is left to the explicit addView below.
        View root = inflater.inflate(
                LayoutIds.recyclerList,
                parent,
                false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // Every lookup breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.firstButton;
            // The assignment sets the generic lookup's type, so a view with this id that is not an
            // AppCompatButton throws ClassCastException here.
            AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.buttonRow;
            LinearLayoutCompat buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = ViewIds.secondButton;
            AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // The cast runs between lookups. Once firstButton, buttonRow and secondButton are
            // found, a root that is not a RelativeLayout throws ClassCastException and the later
            // lookups are skipped.
            RelativeLayout listContainer = (RelativeLayout) rootView;

            id = ViewIds.recyclerList;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = ViewIds.thirdButton;
            AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = ViewIds.emptyLabel;
            AppCompatTextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
            if (emptyLabel == null) {
                break missingId;
            }

            // The same cast rootView is passed twice, as root and again through listContainer.
            return new RecyclerListBinding((RelativeLayout) rootView, firstButton, buttonRow,
                    secondButton, listContainer, recyclerList, thirdButton, emptyLabel);
        }
        // When several views are missing, only the first in lookup order is named. For example, if
        // both recyclerList and emptyLabel are absent, the message names recyclerList's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
