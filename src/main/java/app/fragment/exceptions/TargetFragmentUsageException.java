/*
 * FragmentStateException whose message reports an attempt to get the target fragment from the
 * given fragment.
 */
package app.fragment.exceptions;

import androidx.fragment.app.Fragment;

public final class TargetFragmentUsageException extends FragmentStateException {
    public TargetFragmentUsageException(Fragment fragment) {
        super(fragment, "Attempting to get target fragment from fragment " + fragment);
    }
}
