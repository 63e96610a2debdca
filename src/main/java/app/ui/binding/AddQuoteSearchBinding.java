package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import co.calderen.stocks.ui.screens.add_quote.CustomAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the add-quote search row, both the auto-complete field and the
 * separate text input.
 */
public final class AddQuoteSearchBinding implements ViewBinding {

    private final LinearLayoutCompat rootView;
    public final AppCompatImageButton clearButton;
    public final FrameLayout frame;
    public final CustomAutoCompleteTextView autoCompleteText;

    public final TextInputLayout inputLayout;
    public final AppCompatEditText editText;

    private AddQuoteSearchBinding(
            LinearLayoutCompat rootView,
            AppCompatImageButton clearButton,
            FrameLayout frame,
            CustomAutoCompleteTextView autoCompleteText,

            TextInputLayout inputLayout,
            AppCompatEditText editText
    ) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.frame = frame;
        this.autoCompleteText = autoCompleteText;

        this.inputLayout = inputLayout;
        this.editText = editText;
    }

    /**
     * Five children are required; the first one not found throws and names its resource ID.
     */
    public static AddQuoteSearchBinding bind(View rootView) {
        int id;

        id = ViewIds.addQuoteClearButton;
        AppCompatImageButton clearButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (clearButton == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = ViewIds.addQuoteFrame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frame == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = ViewIds.addQuoteAutoComplete;
        CustomAutoCompleteTextView autoCompleteText = (CustomAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
        if (autoCompleteText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = ViewIds.addQuoteInputLayout;
        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (inputLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = ViewIds.addQuoteEditText;
        AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (editText == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The given view must be a LinearLayoutCompat, since it becomes the root through a cast.
        return new AddQuoteSearchBinding((LinearLayoutCompat) rootView, clearButton, frame, autoCompleteText, inputLayout, editText);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
