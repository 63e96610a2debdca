/*
 * Wraps a view that is itself a TabLayout, without searching for children. The same instance is
 * returned by getRoot and held in tabLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabStripBinding implements ViewBinding {
    private final TabLayout rootView;

    public final TabLayout tabLayout;

    private TabStripBinding(@NonNull TabLayout rootView, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public TabLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabStripBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation, so a null root is rejected here by hand with a named
        // NullPointerException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any non-TabLayout view fails this cast with ClassCastException; both locals refer to the
        // same object.
        TabLayout tabLayout = (TabLayout) rootView;
        TabLayout rootTabLayout = (TabLayout) rootView;

        return new TabStripBinding(rootTabLayout, tabLayout);
    }
}
