package app.tags;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import activity.BaseScreen;

import app.crash.ViewIds;
import app.ui.state.ScreenState;

/**
 * Screen wrapper that looks up its content root, button and recycler view from the activity once,
 * in the constructor. It holds a ScreenState and an optional Dialog that callers set. On dispose
 * it detaches the button's click listener and drops the dialog reference.
 */
public final class TagsScreen extends BaseScreen {
  private final ScreenState state;

  private final View root;

  private final Button button;

  private Dialog dialog;

  private final RecyclerView recyclerView;

  public TagsScreen(final Activity activity, int overrideTagId) {
    super(activity, overrideTagId);
    // findViewById returns null when the activity's layout has no view with that id, so these
    // fields can be null.
    this.root = activity.findViewById(ViewIds.tagsContent);
    this.button = (Button) activity.findViewById(ViewIds.tagsButton);
    this.recyclerView = (RecyclerView) activity.findViewById(ViewIds.recyclerView);
    this.state = new ScreenState(null, 1, null);
  }

  public final ScreenState getState() {
    return state;
  }

  public final View getRoot() {
    return root;
  }

  public final Dialog getDialog() {
    return dialog;
  }

  public final RecyclerView getRecyclerView() {
    return recyclerView;
  }

  @Override
  public void dispose() {
      button.setOnClickListener(null);
      // Only the reference is cleared; this method does not dismiss the dialog.
      dialog = null;
  }

  public final Button getButton() {
    return button;
  }

  public final void setDialog(Dialog dialog) {
    this.dialog = dialog;
  }
}
