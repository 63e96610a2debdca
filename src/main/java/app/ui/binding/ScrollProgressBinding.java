/*
 * Provides typed access to the scroll__progress layout, whose root is a CoordinatorLayout. inflate
 * builds the layout, attaches it to parent when asked, and passes it to bind. bind finds six
 * required views by id and throws a NullPointerException naming the first absent one. coordinator
 * is the root itself, so it and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ScrollProgressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; bind sets both from the one root cast.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ScrollView scrollView;

  private ScrollProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatButton button,
      @NonNull LinearLayoutCompat headerLayout, @NonNull LinearLayoutCompat footerLayout,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout frame,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.button = button;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.progressBar = progressBar;
    this.frame = frame;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout attributes on the layout's root element are not applied until the view
   * is added somewhere.
   */
  @NonNull
  public static ScrollProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only for layout parameters. attachToParent true needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.scroll__progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollProgressBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a CoordinatorLayout fails with
      // ClassCastException before any lookup runs.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Lookups run in field order, so if both headerLayout and scrollView are absent, only
      // headerLayout is named in the error.
      id = R.id.headerLayout;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all six lookups return views; the root is cast a second time for the
      // root field.
      return new ScrollProgressBinding((CoordinatorLayout) rootView, coordinator, button,
          headerLayout, footerLayout, progressBar, frame, scrollView);
    }
    // Turns the failed id into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
