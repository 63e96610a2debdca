/*
 * Opens the sort picker that matches a portfolio tab. Tab position 3 gets a DailySettingDialog
 * that also carries the daily-change column setting, tab 4 gets a WeakListenerDialogFragment, and
 * every other tab gets a plain single-choice dialog. The two fragment dialogs receive the current
 * sort through a Bundle and are built with the portfolio fragment. The plain dialog calls
 * onSortSelected, which applies a new ColumnSort on that fragment.
 */
package activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.crash.ResourceIds;
import app.dialog.DailySettingDialog;
import app.dialog.SortOptionsDialog;
import app.dialog.WeakListenerDialogFragment;
import app.portfolio2.PreferenceAccessorsKt;
import app.portfolio2.PriceMode;
import app.portfolio2.StringResource;
import app.portfolio6.ColumnSort;
import app.ui.util.ContextUtils;

import java.util.List;

public abstract class SortDialogHelper {

    public static final void showSortDialog(PortfolioFragment portfolioFragment, int tabPosition) {
        // Read before the tab check but only passed on for tab 3.
        PriceMode todayValues = PreferenceAccessorsKt.getDailyChangeColumnType(portfolioFragment.getViewModel().getDebugFlags());
        ColumnSort viewModelSort = portfolioFragment.getSortMode();
        // Without a current sort mode, no dialog is shown at all.
        if (viewModelSort == null) {
            return;
        } else {
            StringResource selectedValue = viewModelSort.getDisplaySort();
            List items = portfolioFragment.getPortfolioItems(tabPosition);
            // Yields -1 when the current sort is not among this tab's options; that index is
            // passed on unchanged as the preselection.
            int selectedValueIndex = items.indexOf(selectedValue);
            if (tabPosition != 3) {
                if (tabPosition != 4) {
                    Context context = portfolioFragment.requireContext();

                    portfolioFragment.showDialog(ContextUtils.createChoiceDialog(context, portfolioFragment.getViewModel().getRemoteConfig(), portfolioFragment.getString(ResourceIds.sortByTitle), items, selectedValueIndex, (dialogInterface, checkedIndex) -> onSortSelected(items, portfolioFragment, dialogInterface, checkedIndex)));
                } else {
                    SortOptionsDialog totalColumnDialog = new WeakListenerDialogFragment(portfolioFragment);
                    Bundle arg = new Bundle();
                    // The absolute and reverse flags are added only for a non-manual sort that was
                    // found in the list; reverseSort is filled from isAscSort.
                    if (viewModelSort.getDisplaySort() != StringResource.generic_manualSort && selectedValueIndex != -1) {
                        arg.putBoolean("absoluteSort", viewModelSort.isAbsoluteSort());
                        arg.putBoolean("reverseSort", viewModelSort.isAscSort());
                    }

                    arg.putInt("selectedSortIndex", selectedValueIndex);
                    arg.putSerializable("sortItems", items.toArray(new StringResource[0]));
                    totalColumnDialog.setArguments(arg);
                    totalColumnDialog.show(portfolioFragment.getChildFragmentManager(), "totalColumnSortDialog");
                }
            } else {
                SortOptionsDialog dailyChangeDialog = new DailySettingDialog(portfolioFragment);
                Bundle arg = new Bundle();
                if (viewModelSort.getDisplaySort() != StringResource.generic_manualSort && selectedValueIndex != -1) {
                    arg.putBoolean("absoluteSort", viewModelSort.isAbsoluteSort());
                    arg.putBoolean("reverseSort", viewModelSort.isAscSort());
                }

                arg.putInt("selectedSortIndex", selectedValueIndex);
                arg.putSerializable("initialDailyTodaySetting", todayValues);
                arg.putSerializable("sortItems", items.toArray(new StringResource[0]));
                dailyChangeDialog.setArguments(arg);
                dailyChangeDialog.show(portfolioFragment.getChildFragmentManager(), "dailyColumnSortDialog");
            }

        }
    }

    private static final void onSortSelected(List items, PortfolioFragment portfolioFragment, DialogInterface dialogInterface, int checkedIndex) {
        // Dismisses before applying; the new sort always has all three flags false, so a plain
        // pick drops any absolute or ascending state.
        StringResource selectedSort = (StringResource) items.get(checkedIndex);
        dialogInterface.dismiss();
        portfolioFragment.applySort(new ColumnSort(selectedSort, false, false, false));
    }
}
