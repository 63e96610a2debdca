/*
 * Inflates or binds a LinearLayoutCompat root holding a CompoundViewHoldingsHeader and a
 * FrameLayout. The only inflate overload needs a parent, and it attaches the view only when asked.
 * bind looks up the header and then the frame, and throws a NullPointerException naming whichever
 * required ID is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;
import co.calderen.stocks.ui.common.controls.CompoundViewHoldingsHeader;

public final class HoldingsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CompoundViewHoldingsHeader header;

  @NonNull
  public final FrameLayout frameContainer;

  private HoldingsHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CompoundViewHoldingsHeader header, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.header = header;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload, and parent is marked non-null, so layout params always come
   * from a real ViewGroup.
   */
  @NonNull
  public static HoldingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately means bind runs on the root whether or
    // not it was attached.
    View root = inflater.inflate(LayoutIds.holdingsHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldingsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header is checked before the frame. If both are missing, the message names headerId.
      id = ViewIds.headerId;
      CompoundViewHoldingsHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The frame uses headerFrameId, a separate ID from the header's own.
      id = ViewIds.headerFrameId;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A wrong root type therefore fails with
      // ClassCastException, not with the missing-view error.
      return new HoldingsHeaderBinding((LinearLayoutCompat) rootView, header, frameContainer);
    }
    // id holds headerId or headerFrameId, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
