/*
 * Gathers a holdings list's header, footer, title, sortable list, empty panel and five clickable
 * views into one object, whichever of three generated bindings inflated it. Each constructor maps
 * its binding's differently named parts onto the same fields. Callers can then attach listeners
 * and adapters through the getters without knowing which layout is in use. dispose undoes that
 * wiring: it releases the list adapter, resets the empty panel and clears the click listeners on
 * all five action views, so it belongs in the owning screen's teardown.
 */
package activity;

import android.view.View;
import android.widget.TextView;

import app.ui.binding.HoldingsListBinding;
import app.ui.binding.HoldingsListBinding2;
import app.ui.binding.RefreshListBinding3;

import co.calderen.stocks.ui.base.DragSortRecyclerView;
import co.calderen.stocks.ui.common.controls.CompoundViewEmptyContentPanel;
import co.calderen.stocks.ui.common.controls.CompoundViewHoldingsFooter;
import co.calderen.stocks.ui.common.controls.CompoundViewHoldingsHeader;

public final class HoldingsViewHolder implements Disposable {

    private final CompoundViewHoldingsHeader header;
    private final CompoundViewHoldingsFooter footer;
    private final View footerView;
    private final TextView titleText;
    /**
     * The fields firstActionView through fifthActionView hold, in that order, the footer's
     * detailValueFour and the header's labelText, valueText, titleText and statusText.
     */
    private final View fourthActionView;
    private final View firstActionView;
    private final View fifthActionView;
    private final View thirdActionView;
    private final View secondActionView;
    private final DragSortRecyclerView sortRecycler;
    private final CompoundViewEmptyContentPanel emptyPanel;

    public final View getFourthActionView() {
        return this.fourthActionView;
    }

    public final CompoundViewEmptyContentPanel getEmptyPanel() {
        return this.emptyPanel;
    }

    public final TextView getTitleText() {
        return this.titleText;
    }

    public final CompoundViewHoldingsFooter getFooter() {
        return this.footer;
    }

    /**
     * Maps HoldingsListBinding: the title comes from summaryBinding.textView and the sortable list
     * from recyclerView.
     */
    public HoldingsViewHolder(HoldingsListBinding binding) {
        this.header = binding.header;
        this.footer = binding.footer;
        // footerView is the root of the footer's inner binding, not the footer control itself.
        this.footerView = this.footer.getBinding().getRoot();
        this.titleText = binding.summaryBinding.textView;
        this.firstActionView = binding.footer.getBinding().detailValueFour;
        this.secondActionView = binding.header.getBinding().labelText;
        this.thirdActionView = binding.header.getBinding().valueText;
        this.fourthActionView = binding.header.getBinding().titleText;
        this.fifthActionView = binding.header.getBinding().statusText;
        this.sortRecycler = binding.recyclerView;
        this.emptyPanel = binding.emptyPanel;
    }

    @Override
    public void dispose() {
        // Releasing the adapter here detaches the list's data before the remaining views are
        // reset.
        this.sortRecycler.releaseAdapter();
        this.emptyPanel.reset();
        // Setting null removes each click handler, so these views stop calling into whatever
        // screen attached them.
        this.firstActionView.setOnClickListener(null);
        this.secondActionView.setOnClickListener(null);
        this.thirdActionView.setOnClickListener(null);
        this.fourthActionView.setOnClickListener(null);
        this.fifthActionView.setOnClickListener(null);
    }


    public final CompoundViewHoldingsHeader getHeader() {
        return this.header;
    }

    public final DragSortRecyclerView getSortRecycler() {
        return this.sortRecycler;
    }

    public final View getFirstActionView() {
        return this.secondActionView;
    }

    public final View getFifthActionView() {
        return this.fifthActionView;
    }

    public final View getSecondActionView() {
        return this.firstActionView;
    }

    public final View getThirdActionView() {
        return this.thirdActionView;
    }

    /**
     * Same mapping for HoldingsListBinding2, whose parts are named holdingsHeader, holdingsFooter,
     * headerContainer.title and dragSortList.
     */
    public HoldingsViewHolder(HoldingsListBinding2 binding) {
        this.header = binding.holdingsHeader;
        this.footer = binding.holdingsFooter;
        this.footerView = this.footer.getBinding().getRoot();
        this.titleText = binding.headerContainer.title;
        this.firstActionView = binding.holdingsFooter.getBinding().detailValueFour;
        this.secondActionView = binding.holdingsHeader.getBinding().labelText;
        this.thirdActionView = binding.holdingsHeader.getBinding().valueText;
        this.fourthActionView = binding.holdingsHeader.getBinding().titleText;
        this.fifthActionView = binding.holdingsHeader.getBinding().statusText;
        this.sortRecycler = binding.dragSortList;
        this.emptyPanel = binding.emptyPanel;
    }

    /**
     * Same mapping for RefreshListBinding3, using headerPanel, footerPanel,
     * listHeaderBinding.title and recyclerView.
     */
    public HoldingsViewHolder(RefreshListBinding3 binding) {
        this.header = binding.headerPanel;
        this.footer = binding.footerPanel;
        this.footerView = this.footer.getBinding().getRoot();
        this.titleText = binding.listHeaderBinding.title;
        this.firstActionView = binding.footerPanel.getBinding().detailValueFour;
        this.secondActionView = binding.headerPanel.getBinding().labelText;
        this.thirdActionView = binding.headerPanel.getBinding().valueText;
        this.fourthActionView = binding.headerPanel.getBinding().titleText;
        this.fifthActionView = binding.headerPanel.getBinding().statusText;
        this.sortRecycler = binding.recyclerView;
        this.emptyPanel = binding.emptyPanel;
    }
}
