/*
 * Exception whose message says a <fragment> tag was used to add the given fragment to the given
 * container; the container is also kept in a field.
 */
package app.fragment.exceptions;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class FragmentTagContainerException extends FragmentException {
    private final ViewGroup container;

    public FragmentTagContainerException(Fragment fragment, ViewGroup viewGroup) {
        super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + viewGroup);
        this.container = viewGroup;
    }
}
