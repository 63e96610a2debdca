/*
 * Exception reporting an attempt to reuse a fragment, with its previous ID both in the message and
 * stored in a field.
 */
package app.fragment.exceptions;

import androidx.fragment.app.Fragment;

public final class ReusedFragmentException extends FragmentException {
    private final String previousId;

    public ReusedFragmentException(Fragment fragment, String str) {
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + str);
        this.previousId = str;
    }
}
