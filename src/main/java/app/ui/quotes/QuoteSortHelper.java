package app.ui.quotes;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.List;

import app.crash.ResourceIds;
import app.dialog.WeakListenerSecondaryDialogFragment;
import app.portfolio2.PreferenceAccessorsKt;
import app.portfolio2.StringResource;
import app.portfolio6.ChangeSortKt;
import app.portfolio6.ColumnSort;
import app.portfolio6.SessionSnapshot;
import app.ui.util.ContextUtils;

/**
 * Reads, saves and lets the user pick the quote-list sort order, stored in preferences under the
 * fragment's sort key. Saving converts the choice to a SessionSnapshot and then refreshes the
 * fragment so the list is re-sorted. showSortDialog lists the sort descriptions for a column mode.
 * Mode 3 opens a dialog fragment that carries the current flags and selection, while any other
 * mode shows a single-choice dialog that stores the pick at once.
 */
public abstract class QuoteSortHelper {
  public static final ColumnSort getSortSettings(QuoteListFragment fragment) {
    return PreferenceAccessorsKt.getQuotesSortOption(fragment.getViewModel().preferences(), fragment.getSortKey());
  }

  /**
   * Stores the settings as a snapshot and refreshes the list with true so the new order takes
   * effect.
   */
  public static final void saveSortSettings(QuoteListFragment fragment, ColumnSort settings) {
    SessionSnapshot snapshot = ChangeSortKt.fromColumnSort(settings);
    PreferenceAccessorsKt.setQuotesSortOrder(fragment.getViewModel().preferences(), fragment.getSortKey(), snapshot);
    fragment.refresh(true);
  }

  public static final void showSortDialog(final QuoteListFragment fragment, int mode) {
    final Context context = fragment.getContext();
    if (context == null) {
      return;
    }
    ColumnSort settings = getSortSettings(fragment);
    StringResource currentSort = getSortSettings(fragment).getDisplaySort();
    final List options = SessionSnapshot.Companion.descriptionsForColumn(mode);
    // -1 when the current sort is not among this mode's options.
    final int selectedIndex = options.indexOf(currentSort);
    if (mode == 3) {
      WeakListenerSecondaryDialogFragment dialog = new WeakListenerSecondaryDialogFragment(fragment);
      Bundle bundle = new Bundle();
      // The flags are sent only for a non-manual sort found in the options; otherwise the dialog
      // receives no flag entries. The "reverseSort" key carries the ascending flag and
      // "includeExtendedSort" carries the latest flag.
      if (settings.getDisplaySort() != StringResource.generic_manualSort && selectedIndex != -1) {
        bundle.putBoolean("absoluteSort", settings.isAbsoluteSort());
        bundle.putBoolean("reverseSort", settings.isAscSort());
        bundle.putBoolean("includeExtendedSort", settings.isLatestSort());
      }
      // Stored even when it is -1, so the dialog can tell there is no matching entry.
      bundle.putInt("selectedSortIndex", selectedIndex);
      // Copies the options into a StringResource array so the bundle can serialize them; any
      // element of another type would make toArray throw ArrayStoreException.
      bundle.putSerializable("sortItems", options.toArray(new StringResource[0]));
      dialog.setArguments(bundle);
      dialog.show(fragment.getChildFragmentManager(), "quotesChangeColumnSortDialog");
    }
    else {
      fragment.showDialog(ContextUtils.createChoiceDialog(context, fragment.getViewModel().getRemoteConfig(), fragment.getString(ResourceIds.sortByTitle), options, selectedIndex, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog2, int which) {
          // The click can arrive after the fragment has been detached; returning early skips the
          // preference write and the refresh.
          if (!fragment.isAdded()) {
            return;
          }
          // which is the clicked row's position, in the same order as the options passed to the
          // dialog.
          StringResource picked = (StringResource) options.get(which);
          SessionSnapshot snapshot = SessionSnapshot.Companion.fromEnumDescription(picked);
          PreferenceAccessorsKt.setQuotesSortOrder(fragment.getViewModel().preferences(), fragment.getSortKey(), snapshot);
          fragment.refresh(true);
          if (dialog2 != null) {
            dialog2.dismiss();
          }
          // The manual-sort hint is shown after the dialog is dismissed, using the same option
          // that was just stored.
          fragment.showManualSortHint(picked);
        }
      }));
    }
  }
}
