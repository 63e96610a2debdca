/*
 * Binds an already inflated view tree whose RelativeLayout root contains an action button, a card,
 * a date picker, a linear layout, a title text, a number input, a text-input layout and a recycler
 * view. No inflate method is offered, so callers pass the root to bind. bind looks up the children
 * by their ViewIds values in a fixed order and casts the root right after the card is found. It
 * returns the binding only when all eight lookups succeed. Otherwise it throws a
 * NullPointerException naming the first missing resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;

import co.calderen.stocks.ui.common.NumberInputEditText;
import co.calderen.stocks.ui.common.controls.datepicker.CompoundViewDatePicker;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public final class RelativeDatePickerBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final AppCompatButton actionButton;
    /**
     * Bound to ViewIds.content, the id ScrollCardBinding and ScrollFormBinding2 use for a
     * LinearLayoutCompat. Lookups only search the root given to bind, so one id can resolve to
     * different classes in different layouts.
     */
    public final MaterialCardView cardView;
    public final RelativeLayout layoutRoot;
    public final CompoundViewDatePicker datePicker;
    /**
     * Bound to ViewIds.detailsLayout; titleText is bound to ViewIds.detailsTitleText.
     */
    public final LinearLayoutCompat contentLayout;
    public final AppCompatTextView titleText;
    public final NumberInputEditText amountInput;
    public final TextInputLayout amountLayout;
    public final RecyclerView recyclerView;

    private RelativeDatePickerBinding(
            RelativeLayout rootView,
            AppCompatButton actionButton,
            MaterialCardView cardView,
            RelativeLayout layoutRoot,
            CompoundViewDatePicker datePicker,
            LinearLayoutCompat contentLayout,
            AppCompatTextView titleText,
            NumberInputEditText amountInput,
            TextInputLayout amountLayout,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.layoutRoot = layoutRoot;
        this.datePicker = datePicker;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeDatePickerBinding bind(@NonNull View rootView) {
        // Overwritten before each search, so the throw at the end reports the first id whose
        // lookup returned null.
        int id;

        id = ViewIds.actionButton;
        // Returns null when nothing in the subtree has the id; a view of another class under it
        // throws ClassCastException at this assignment.
        AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.content;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {
                // The cast runs only after the button and card are found; a root that is not a
                // RelativeLayout throws ClassCastException here.
                RelativeLayout layoutRoot = (RelativeLayout) rootView;
                id = ViewIds.datePicker;
                CompoundViewDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
                if (datePicker != null) {
                    id = ViewIds.detailsLayout;
                    LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = ViewIds.detailsTitleText;
                        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ViewIds.amountInput;
                            // amountInput and amountLayout are each searched from rootView across
                            // the whole subtree, so each is found wherever it sits below the root.
                            NumberInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
                            if (amountInput != null) {
                                id = ViewIds.amountLayout;
                                TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
                                if (amountLayout != null) {
                                    id = ViewIds.recyclerView;
                                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        // Reached only when all eight lookups are non-null, so
                                        // every public field is non-null.
                                        return new RelativeDatePickerBinding(
                                                (RelativeLayout) rootView,
                                                actionButton,
                                                cardView,
                                                layoutRoot,
                                                datePicker,
                                                contentLayout,
                                                titleText,
                                                amountInput,
                                                amountLayout,
                                                recyclerView
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if the button and the card under ViewIds.content exist but no date picker does,
        // id is ViewIds.datePicker when this runs.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
