/*
 * Wraps a view that is itself a TabLayout, with no child lookups. The same object is exposed
 * through getRoot and through the public tabLayout field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutBinding implements ViewBinding {
    private final TabLayout rootView;

    public final TabLayout tabLayout;

    private TabLayoutBinding(@NonNull TabLayout rootView, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public TabLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabLayoutBinding bind(@NonNull View rootView) {
        // The explicit check runs even though the parameter is marked @NonNull, since the
        // annotation is not enforced at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not a TabLayout throws ClassCastException here; both casts yield the same
        // object.
        TabLayout tabLayout = (TabLayout) rootView;
        TabLayout rootTabLayout = (TabLayout) rootView;

        return new TabLayoutBinding(rootTabLayout, tabLayout);
    }
}
