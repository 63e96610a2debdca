/*
 * Exception whose message says the fragment was added to a container that is not a
 * FragmentContainerView; the container is kept in a field.
 */
package app.fragment.exceptions;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class NotFragmentContainerViewException extends FragmentException {
    private final ViewGroup container;

    public NotFragmentContainerViewException(Fragment fragment, ViewGroup viewGroup) {
        super(fragment, "Attempting to add fragment " + fragment + " to container " + viewGroup + " which is not a FragmentContainerView");
        this.container = viewGroup;
    }
}
