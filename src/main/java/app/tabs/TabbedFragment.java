/*
 * Fragment hosting a tabbed pager. createPresenter binds the layout into a TabbedBinding. After
 * the base class setup, onViewCreated attaches a ModifierSurface adapter to the pager and links
 * the tab layout to that pager.
 */
package app.tabs;

import android.os.Bundle;
import android.view.View;

import activity.BaseStocksFragment;
import app.crash.LayoutIds;
import app.ui.binding.PagerBinding;

public final class TabbedFragment extends BaseStocksFragment {
    public TabbedFragment() {
        super(LayoutIds.tabbedFragment);
    }

    @Override
    public boolean isRefreshEnabled() {
        // While the second page is showing, a refresh check instead jumps back to the first page
        // and reports true; on any other page the base class decides.
        if (((TabbedBinding) getPresenter()).getBinding().pager.getCurrentItem() == 1) {
            ((TabbedBinding) getPresenter()).getBinding().pager.setCurrentItem(0);
            return true;
        }
        return super.isRefreshEnabled();
    }

    @Override
    public TabbedBinding createPresenter(View view) {
        PagerBinding pagerBinding = PagerBinding.bind(view);
        return new TabbedBinding(pagerBinding);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupTabs((TabbedBinding) getPresenter());
    }

    private final void setupTabs(TabbedBinding presenter) {
        final ModifierSurface modifierSurface = new ModifierSurface(this, getChildFragmentManager());
        presenter.getBinding().pager.setAdapter(modifierSurface);
        presenter.getBinding().pageHeader.footerSection.tabLayout.setupWithViewPager(presenter.getBinding().pager);
    }
}
