/*
 * Binds a ScrollView root holding a content layout, an action button, a title text and a
 * FrameLayout container, with the root itself exposed as innerScroll. bind looks up the four
 * children in a fixed order. At the first one that is missing, it throws a NullPointerException
 * naming that resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;

public final class ScrollButtonsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * This is the root ScrollView, not a nested view. bind assigns it from the cast rootView.
   */
  @NonNull
  public final ScrollView innerScroll;

  @NonNull
  public final FrameLayout container;

  private ScrollButtonsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull AppCompatButton actionButton,
      @NonNull AppCompatTextView titleText, @NonNull ScrollView innerScroll,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.innerScroll = innerScroll;
    this.container = container;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run as content layout, action button, title, then container. The first null
      // decides the reported ID.
      id = ViewIds.contentLayoutId;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.actionButtonId;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The title uses scrollButtonsTitleId, not the title ID that ScrollFormBinding uses.
      id = ViewIds.scrollButtonsTitleId;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens after three lookups, so a non-ScrollView root is reported as
      // ClassCastException only when those children exist.
      ScrollView innerScroll = (ScrollView) rootView;

      // The container is checked last. A missing container is reported only after the root type
      // has passed.
      id = ViewIds.containerId;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ScrollButtonsBinding((ScrollView) rootView, contentLayout, actionButton, titleText,
          innerScroll, container);
    }
    // Example: with content layout and action button present but no title, id equals
    // scrollButtonsTitleId, and the container is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
