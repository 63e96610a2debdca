/*
 * Inflates or binds a CoordinatorLayout root that holds one required WebView, found by
 * ViewIds.webViewId. The root is exposed both through getRoot and as coordinator. Both inflate
 * overloads attach only on request before calling bind, and bind throws a NullPointerException
 * naming webViewId if the WebView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class WebViewCoordinatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final WebView webView;

  private WebViewCoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull WebView webView) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewCoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false, so attachment happens only through addView. A true flag with a
    // null parent throws there.
    View root = inflater.inflate(LayoutIds.webViewCoordinator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewCoordinatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a non-CoordinatorLayout root fails with
      // ClassCastException even if it holds the WebView.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ViewIds.webViewId;
      // The generic lookup casts the found view to WebView. A different view class under this ID
      // throws ClassCastException rather than the missing-view error.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewCoordinatorBinding((CoordinatorLayout) rootView, coordinator, webView);
    }
    // Only the WebView lookup can fail at this point, so id is webViewId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
