/*
 * Adapter for a two-page pager: position 0 is a gainers fragment, any other position is a losers
 * fragment, and titles come from the host fragment's resources.
 */
package app.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.quotes.GainersFragment;
import app.quotes.LosersFragment;
import co.calderen.stocks.R;

/**
 * The pages of the movers section: the day's gainers, then its losers.
 */
public final class ModifierSurface extends FragmentPagerAdapter {
    private final Fragment fragment;

    public ModifierSurface(Fragment fragment, FragmentManager fragmentManager) {
        // Only the visible page is resumed; the other stays at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is stored for the position yet.
        return position == 0 ? new GainersFragment() : new LosersFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.getString(position == 0 ? R.string.movers_gainers : R.string.movers_losers);
    }
}
