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
 * Holds typed references to a quote card; the card field and the root are the same view.
 */
public final class QuoteCardBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final MaterialCardView card;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    private QuoteCardBinding(
            MaterialCardView rootView,
            MaterialCardView card,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText
    ) {
        this.rootView = rootView;
        this.card = card;

        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Both text views must exist under the card; a missing one throws with its resource name.
     */
    public static QuoteCardBinding bind(View view) {
        int id;

        id = ViewIds.quoteCardTitle;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.quoteCardSubtitle;
        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        return new QuoteCardBinding(
                (MaterialCardView) view,
                (MaterialCardView) view,

                titleText,
                subtitleText
        );
    }

    public static QuoteCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is added to the parent only after inflation, and only when asked; parent must
        // then be non-null.
        View root = inflater.inflate(LayoutIds.quoteCard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }
}
