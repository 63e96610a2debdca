package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputLayout;

import app.crash.LayoutIds;
import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of one inflated edit form, all looked up once when the
 * binding is created.
 */
public final class EditFormBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final AppCompatButton button;
    public final AppCompatEditText searchInput;
    public final TextInputLayout inputLayout;

    public final AppCompatButton submitButton;

    private EditFormBinding(
            LinearLayoutCompat rootView,
            AppCompatButton button,

            AppCompatEditText searchInput,
            TextInputLayout inputLayout,

            AppCompatButton submitButton
    ) {
        this.rootView = rootView;
        this.button = button;

        this.searchInput = searchInput;
        this.inputLayout = inputLayout;

        this.submitButton = submitButton;
    }

    /**
     * Every child view is required; the first one not found under the given view throws, naming
     * its resource ID, and no binding is returned.
     */
    public static EditFormBinding bind(View view) {
        int id;

        id = ViewIds.editFormButton;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (button == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.editFormInput;
        AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
        if (searchInput == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.editFormInputLayout;
        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
        if (inputLayout == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.editFormSubmitButton;
        AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (submitButton == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        return new EditFormBinding(
                (LinearLayoutCompat) view,

                button,

                searchInput,
                inputLayout,

                submitButton
        );
    }

    public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding afterwards keeps the returned view as the layout
        // root rather than the parent; attaching with a null parent would throw.
        View root = inflater.inflate(LayoutIds.editForm, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
