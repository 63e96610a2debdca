package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.crash.LayoutIds;
import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root is typed as View because with merged inflation it is the caller's parent, not a view
 * from this layout.
 */
public final class ItemRowBinding implements ViewBinding {
    private final View rootView;

    public final LinearLayoutCompat container;
    public final AppCompatImageView imageView;
    public final AppCompatTextView textView;

    private ItemRowBinding(
            View rootView,
            LinearLayoutCompat container,
            AppCompatImageView imageView,
            AppCompatTextView textView
    ) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Lookups search under rootView, so with merged inflation they can also find children the
     * parent already had with the same IDs.
     */
    public static ItemRowBinding bind(View rootView) {
        int id;

        id = ViewIds.itemRowContainer;
        LinearLayoutCompat container = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
        if (container == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = ViewIds.itemRowImage;
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = ViewIds.itemRowText;
        AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        return new ItemRowBinding(rootView, container, imageView, textView);
    }

    // The layout's children are merged straight into the parent, which then serves as the root.
    public static ItemRowBinding inflateMerged(LayoutInflater inflater, ViewGroup parent) {
        // Merged content needs a real parent to be inflated into, so null is rejected up front.
        if (parent == null) throw new NullPointerException("parent");
        // Inflating into the parent attaches the children immediately; calling this twice adds a
        // second set of them.
        inflater.inflate(LayoutIds.itemRow, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
