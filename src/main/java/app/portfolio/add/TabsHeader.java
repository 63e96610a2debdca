package app.portfolio.add;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import activity.BaseScreen;

import app.crash.ViewIds;

/**
 * Screen wrapper that looks up the view pager and tab layout in the activity once, at
 * construction, and exposes both; dispose releases nothing.
 */
public final class TabsHeader extends BaseScreen {
  private final ViewPager pager;
  private final TabLayout tabs;

  public TabsHeader(Activity activity, int layoutRes) {
    super(activity, layoutRes);
    // These lookups run after super has been given the layout, and findViewById returns null if
    // the current content has no view with that id.
    pager = activity.findViewById(ViewIds.viewPager);
    tabs = activity.findViewById(ViewIds.tabLayout);
  }

  public final TabLayout getTabs() {
    return tabs;
  }

  public final ViewPager getPager() {
    return pager;
  }

  public void dispose() {
  }
}
