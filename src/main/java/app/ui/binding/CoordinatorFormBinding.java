/*
 * Holds typed references to the views of the layout LayoutIds.coordinatorForm: a CoordinatorLayout
 * root containing a title, three text inputs, two switches, two check boxes and a linear options
 * container. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each child by its ViewIds value in a fixed order and builds the binding only when all nine
 * lookups succeed. The root is kept twice, privately behind getRoot and publicly as
 * coordinatorRoot. The first missing child ends the chain, and bind throws a NullPointerException
 * that names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class CoordinatorFormBinding implements ViewBinding {
    /**
     * Same object as coordinatorRoot, since both come from casting the view passed to bind;
     * getRoot returns this copy to satisfy ViewBinding.
     */
    private final CoordinatorLayout rootView;

    public final AppCompatTextView titleText;
    public final AppCompatEditText nameInput;
    public final CoordinatorLayout coordinatorRoot;
    public final SwitchCompat switchOne;
    public final AppCompatEditText noteInput;
    public final LinearLayoutCompat optionsLayout;
    public final SwitchCompat switchTwo;
    public final AppCompatCheckBox checkBoxOne;
    public final AppCompatCheckBox checkBoxTwo;
    public final AppCompatEditText detailInput;

    private CoordinatorFormBinding(
            CoordinatorLayout rootView,
            AppCompatTextView titleText,
            AppCompatEditText nameInput,
            CoordinatorLayout coordinatorRoot,
            SwitchCompat switchOne,
            AppCompatEditText noteInput,
            LinearLayoutCompat optionsLayout,
            SwitchCompat switchTwo,
            AppCompatCheckBox checkBoxOne,
            AppCompatCheckBox checkBoxTwo,
            AppCompatEditText detailInput
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.coordinatorRoot = coordinatorRoot;
        this.switchOne = switchOne;
        this.noteInput = noteInput;
        this.optionsLayout = optionsLayout;
        this.switchTwo = switchTwo;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.detailInput = detailInput;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the inflated root gets no LayoutParams from a container and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build LayoutParams suited to
        // the parent while still returning the new root, not parent, which bind needs. The
        // explicit addView then attaches it. When attachToParent is true, parent must be non-null
        // or addView throws.
        View root = inflater.inflate(LayoutIds.coordinatorForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorFormBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, overwritten before each search, so when a lookup
        // returns null the throw at the end reports exactly that id.
        int id;

        id = ViewIds.formTitleText;
        // findChildViewById searches the subtree below rootView and returns null when no view
        // there has the id. Its result is cast to the declared type, so a view of another class
        // under this id throws ClassCastException instead of yielding null.
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.nameInput;
            AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput != null) {
                // The root is cast rather than looked up, because the child search does not match
                // rootView itself. This cast runs only after the title and name lookups succeed,
                // and it throws ClassCastException if rootView is not a CoordinatorLayout.
                CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;
                id = ViewIds.firstSwitch;
                SwitchCompat switchOne = ViewBindings.findChildViewById(rootView, id);
                if (switchOne != null) {
                    id = ViewIds.noteInput;
                    AppCompatEditText noteInput = ViewBindings.findChildViewById(rootView, id);
                    if (noteInput != null) {
                        id = ViewIds.optionsLayout;
                        LinearLayoutCompat optionsLayout = ViewBindings.findChildViewById(rootView, id);
                        if (optionsLayout != null) {
                            id = ViewIds.secondSwitch;
                            SwitchCompat switchTwo = ViewBindings.findChildViewById(rootView, id);
                            if (switchTwo != null) {
                                id = ViewIds.firstCheckBox;
                                AppCompatCheckBox checkBoxOne = ViewBindings.findChildViewById(rootView, id);
                                if (checkBoxOne != null) {
                                    id = ViewIds.secondCheckBox;
                                    AppCompatCheckBox checkBoxTwo = ViewBindings.findChildViewById(rootView, id);
                                    if (checkBoxTwo != null) {
                                        id = ViewIds.detailInput;
                                        AppCompatEditText detailInput = ViewBindings.findChildViewById(rootView, id);
                                        if (detailInput != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null, so every public field of the new binding
                                            // is non-null.
                                            return new CoordinatorFormBinding(
                                                    (CoordinatorLayout) rootView,
                                                    titleText,
                                                    nameInput,
                                                    coordinatorRoot,
                                                    switchOne,
                                                    noteInput,
                                                    optionsLayout,
                                                    switchTwo,
                                                    checkBoxOne,
                                                    checkBoxTwo,
                                                    detailInput
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if the title and name are found but no view has ViewIds.firstSwitch, id still
        // holds that value and the message ends with its full resource name. getResourceName
        // itself throws Resources.NotFoundException if the id has no resource.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
