package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

import app.crash.LayoutIds;
import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a card and its single label; the card field is the root itself.
 */
public final class CardLabelBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final MaterialCardView card;
    public final AppCompatTextView textView;

    private CardLabelBinding(
            MaterialCardView rootView,
            MaterialCardView card,
            AppCompatTextView textView
    ) {
        this.rootView = rootView;
        this.card = card;
        this.textView = textView;
    }

    /**
     * Only the label is looked up; the card comes from casting the given view, which must be a
     * MaterialCardView.
     */
    public static CardLabelBinding bind(View root) {
        int id;
        id = ViewIds.cardLabelText;
        AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
        if (textView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        return new CardLabelBinding(
                (MaterialCardView) root,
                (MaterialCardView) root,
                textView
        );
    }

    public static CardLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflation, so the returned root is always the card and not the
        // parent.
        View root = inflater.inflate(LayoutIds.cardLabel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }
}
