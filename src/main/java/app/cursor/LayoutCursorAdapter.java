/*
 * A CursorAdapter base that inflates each row from a layout id and leaves binding cursor data to
 * subclasses.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutCursorAdapter extends CursorAdapter {

  private LayoutInflater inflater;
  private int dropDownLayoutId, layoutId;

  public LayoutCursorAdapter(Context context, int layout, Cursor c) {
    super(context, c);
    // Every constructor passes the same id twice, so drop-down rows use the row layout.
    init(context, layout, layout);
  }

  public LayoutCursorAdapter(Context context, int layout, Cursor c, int flags) {
    super(context, c, flags);
    init(context, layout, layout);
  }

  public LayoutCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
     super(context, c, autoRequery);
     init(context, layout, layout);
   }

  private void init(Context context, int autoLoadLayoutId, int autoLoadDropDownLayoutId) {
    layoutId = autoLoadLayoutId;
    dropDownLayoutId = autoLoadDropDownLayoutId;
    // The inflater is fetched once here and reused by both newView and newDropDownView.
    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // attachToRoot is false: the parent only supplies layout params, and the list view attaches
    // the returned view itself.
    return inflater.inflate(layoutId, parent, false);
  }

  @Override
  public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
    return inflater.inflate(dropDownLayoutId, parent, false);
  }
}
