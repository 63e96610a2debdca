package app.portfolio.add;

import androidx.fragment.app.Fragment;

import app.crash.ViewIds;

/**
 * Looks up the child fragment in the quote search container; returns null when the slot is empty
 * or holds a fragment that is not a SymbolSearchFragment.
 */
public abstract class FragmentLookup {
  public static SymbolSearchFragment findQuoteFragment(Fragment self) {
    Fragment fragment = self.getChildFragmentManager().findFragmentById(ViewIds.quoteSearchContainer);
    if (fragment instanceof SymbolSearchFragment) {
      return (SymbolSearchFragment) fragment;
    }
    return null;
  }
}
