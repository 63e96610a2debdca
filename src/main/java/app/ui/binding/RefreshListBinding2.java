/*
 * Binds an already inflated swipe-to-refresh layout; there is no inflate method, so callers must
 * supply a view whose root is a SwipeRefreshLayout. bind looks up sixteen required children
 * beneath that view in a fixed order. It returns a holder with them plus the root, or throws
 * NullPointerException naming the first id not found. The root is held twice, as rootView and as
 * refreshLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.crash.ViewIds;
import co.calderen.stocks.ui.common.controls.AdapterLinearLayout;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding2 implements ViewBinding {
  /**
   * The bound view cast to SwipeRefreshLayout. It is the same object as refreshLayout.
   */
  private final SwipeRefreshLayout rootView;

  public final FrameLayout frameLayout;

  public final LinearLayoutCompat toolbarContainer;

  public final AppCompatImageButton backButton;

  public final AppCompatImageButton actionButton;

  /**
   * Typed as AdapterLinearLayout, so the child under ViewIds.itemList must be that type or the
   * cast in bind fails with ClassCastException.
   */
  public final AdapterLinearLayout itemList;

  public final ProgressBar progressBar;

  public final AppCompatTextView emptyText;

  public final MaterialCardView summaryCard;

  public final AppCompatTextView summaryTitle;

  public final LinearLayoutCompat summaryContainer;

  public final AppCompatTextView summaryValue;

  public final AppCompatImageButton shareButton;

  public final NestedScrollView scrollView;

  public final LinearLayoutCompat infoContainer;

  public final LinearLayoutCompat filterContainer;

  public final LinearLayoutCompat sortContainer;

  /**
   * Same object as rootView, kept as a public field alongside the children.
   */
  public final SwipeRefreshLayout refreshLayout;

  private RefreshListBinding2(SwipeRefreshLayout rootView,
      FrameLayout frameLayout, LinearLayoutCompat toolbarContainer,
      AppCompatImageButton backButton, AppCompatImageButton actionButton,
      AdapterLinearLayout itemList, ProgressBar progressBar,
      AppCompatTextView emptyText, MaterialCardView summaryCard,
      AppCompatTextView summaryTitle, LinearLayoutCompat summaryContainer,
      AppCompatTextView summaryValue, AppCompatImageButton shareButton,
      NestedScrollView scrollView, LinearLayoutCompat infoContainer,
      LinearLayoutCompat filterContainer, LinearLayoutCompat sortContainer,
      SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.toolbarContainer = toolbarContainer;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.progressBar = progressBar;
    this.emptyText = emptyText;
    this.summaryCard = summaryCard;
    this.summaryTitle = summaryTitle;
    this.summaryContainer = summaryContainer;
    this.summaryValue = summaryValue;
    this.shareButton = shareButton;
    this.scrollView = scrollView;
    this.infoContainer = infoContainer;
    this.filterContainer = filterContainer;
    this.sortContainer = sortContainer;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Sole entry point. It uses the view passed in rather than inflating, so the caller owns
   * inflation and attachment.
   */
  public static RefreshListBinding2 bind(View view) {
    int id;
    // Lookups run strictly in field order, and id keeps the latest one. For example, if the first
    // twelve lookups, ViewIds.listFrame through ViewIds.shareButton, succeed and the
    // ViewIds.scrollView lookup returns null, the exception names ViewIds.scrollView and the last
    // three ids are never tried.
    missingId: {
      id = ViewIds.listFrame;
      final FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (frameLayout != null) {
        id = ViewIds.toolbarContainer;
        final LinearLayoutCompat toolbarContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (toolbarContainer != null) {
          id = ViewIds.backButton;
          final AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
          if (backButton != null) {
            id = ViewIds.actionButton;
            final AppCompatImageButton actionButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {
              id = ViewIds.itemList;
              final AdapterLinearLayout itemList = (AdapterLinearLayout) ViewBindings.findChildViewById(view, id);
              if (itemList != null) {
                id = ViewIds.progressBar;
                final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                  id = ViewIds.emptyText;
                  final AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                  if (emptyText != null) {
                    id = ViewIds.summaryCard;
                    final MaterialCardView summaryCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                    if (summaryCard != null) {
                      id = ViewIds.summaryTitle;
                      final AppCompatTextView summaryTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                      if (summaryTitle != null) {
                        id = ViewIds.summaryContainer;
                        final LinearLayoutCompat summaryContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                        if (summaryContainer != null) {
                          id = ViewIds.summaryValue;
                          final AppCompatTextView summaryValue = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                          if (summaryValue != null) {
                            id = ViewIds.shareButton;
                            final AppCompatImageButton shareButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                            if (shareButton != null) {
                              id = ViewIds.scrollView;
                              final NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                              if (scrollView != null) {
                                id = ViewIds.infoContainer;
                                final LinearLayoutCompat infoContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                if (infoContainer != null) {
                                  id = ViewIds.filterContainer;
                                  final LinearLayoutCompat filterContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                  if (filterContainer != null) {
                                    id = ViewIds.sortContainer;
                                    final LinearLayoutCompat sortContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                    if (sortContainer != null) {
                                      // The root is cast only after all sixteen lookups succeed. A
                                      // wrong root type therefore shows up as ClassCastException
                                      // only when every child exists; otherwise the missing-view
                                      // message wins.
                                      final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;
                                      return new RefreshListBinding2((SwipeRefreshLayout) view, frameLayout, toolbarContainer, backButton, actionButton, itemList, progressBar, emptyText, summaryCard, summaryTitle, summaryContainer, summaryValue, shareButton, scrollView, infoContainer, filterContainer, sortContainer, refreshLayout);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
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
    // getResourceName maps the failing id to its resource name for the message.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
