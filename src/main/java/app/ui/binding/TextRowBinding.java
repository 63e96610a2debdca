/*
 * Inflates a row layout with a RelativeLayout root and binds eight required child views: an image,
 * six text views and one container. The single inflate method always passes the inflated root to
 * bind. bind looks the children up in field order and returns the holder, or throws
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.crash.LayoutIds;
import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextRowBinding implements ViewBinding {
  /**
   * The bound view cast to RelativeLayout and returned by getRoot.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView iconView;

  public final AppCompatTextView titleView;

  public final AppCompatTextView subtitleView;

  /**
   * The only child typed as a container; the other seven are one image view and six text views.
   */
  public final LinearLayoutCompat badgeContainer;

  public final AppCompatTextView valueView;

  public final AppCompatTextView labelView;

  public final AppCompatTextView detailView;

  public final AppCompatTextView timeView;

  private TextRowBinding(RelativeLayout rootView, AppCompatImageView iconView,
      AppCompatTextView titleView, AppCompatTextView subtitleView,
      LinearLayoutCompat badgeContainer, AppCompatTextView valueView,
      AppCompatTextView labelView, AppCompatTextView detailView,
      AppCompatTextView timeView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.badgeContainer = badgeContainer;
    this.valueView = valueView;
    this.labelView = labelView;
    this.detailView = detailView;
    this.timeView = timeView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parentless overload exists, so callers always choose parent and attachToParent. Passing a
   * parent with attachToParent false gives the row layout parameters from that parent without
   * adding it.
   */
  public static TextRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    final View root;
    final ViewGroup lastParent = parent;
    // attachToRoot is false, so inflate returns the row's own root rather than parent. Attaching
    // is left to addView, which needs parent to be non-null when attachToParent is true.
    root = inflater.inflate(LayoutIds.textRow, lastParent, false);
    if (attachToParent) {
      final ViewGroup lastParent1 = parent;
      lastParent1.addView(root);
    }
    return bind(root);
  }

  public static TextRowBinding bind(View view) {
    int id;
    // Each lookup first stores its id, so the throw after the block names the first absent view.
    // For example, if iconView is found but titleView is not, the message names ViewIds.titleView
    // and the six later ids are never looked up.
    missingId: {
      id = ViewIds.iconView;
      final AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (iconView != null) {
        id = ViewIds.titleView;
        final AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
          id = ViewIds.subtitleView;
          final AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
          if (subtitleView != null) {
            id = ViewIds.badgeContainer;
            final LinearLayoutCompat badgeContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (badgeContainer != null) {
              id = ViewIds.valueView;
              final AppCompatTextView valueView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
              if (valueView != null) {
                id = ViewIds.labelView;
                final AppCompatTextView labelView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (labelView != null) {
                  id = ViewIds.detailView;
                  final AppCompatTextView detailView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                  if (detailView != null) {
                    id = ViewIds.timeView;
                    final AppCompatTextView timeView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (timeView != null) {
                      // The root is cast to RelativeLayout only after all eight lookups succeed.
                      // Until then, a root of another type is not detected.
                      return new TextRowBinding((RelativeLayout) view, iconView, titleView, subtitleView, badgeContainer, valueView, labelView, detailView, timeView);
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName converts the failing id into its resource name for the message.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
