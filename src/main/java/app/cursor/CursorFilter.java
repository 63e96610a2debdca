/*
 * An Android Filter that hands querying, text conversion and cursor swapping to a
 * CursorFilterClient.
 */
package app.cursor;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter {

  CursorFilterClient client;

  public CursorFilter(CursorFilterClient client) {
    this.client = client;
  }

  @Override
  public CharSequence convertResultToString(Object value) {
    return client.convertToString((Cursor)value);  
  }

  @Override
  public FilterResults performFiltering(CharSequence constraint) {
    // Runs on the Filter's worker thread; a null cursor is reported as count 0 with null values.
    Cursor cursor = client.runQuery(constraint);

    FilterResults fr = new FilterResults();
    if (cursor == null) {
      fr.count = 0;
      cursor = null;
    } else
      fr.count = cursor.getCount();

    fr.values = cursor;
    return fr;
  }

  @Override
  public void publishResults(CharSequence constraint, FilterResults fr) {
    Cursor c = client.getCursor();
    // Runs on the UI thread and skips a null result or the cursor already in use, so the client's
    // current cursor then stays in place.
    if (fr.values != null && fr.values != c) {
      client.changeCursor((Cursor)fr.values);
    }
  }

  public interface CursorFilterClient {
    void changeCursor(Cursor cursor);
    CharSequence convertToString(Cursor cursor);
    Cursor getCursor();
    Cursor runQuery(CharSequence constraint);
  }
}
