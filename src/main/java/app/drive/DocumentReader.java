/*
 * Builds an intent for picking an openable document of a given MIME type, then reads the picked
 * Uri's display name and whole text off the caller's thread. readDocument hands readNameAndText to
 * a one-thread executor, so reads run one at a time in submission order. The name and text pair,
 * or the IOException, arrives through the returned Task.
 */
package app.drive;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DocumentReader {
   private final Executor executor;

   public DocumentReader() {
      this.executor = Executors.newSingleThreadExecutor();
   }

   // Returns the display name and the full text of the document.
   private static Pair<String, String> readNameAndText(ContentResolver contentResolver, Uri uri) throws IOException {
      String name;
      try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
         // No cursor or no first row ends the read with an IOException before the stream is ever
         // opened.
         if (cursor == null || !cursor.moveToFirst()) {
            throw new IOException("Empty cursor returned for file.");
         }
         name = cursor.getString(cursor.getColumnIndex("_display_name"));
      }

      String text;
      try (InputStream stream = contentResolver.openInputStream(uri);
           BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
         StringBuilder textBuilder = new StringBuilder();

         String line;
         while ((line = reader.readLine()) != null) {
            // readLine drops line endings, so each line gets \n back: "a\r\nb" becomes "a\nb\n",
            // with a trailing newline even if the file had none.
            textBuilder.append(line);
            textBuilder.append("\n");
         }

         text = textBuilder.toString();
      }

      return Pair.create(name, text);
   }

   public Intent createOpenDocumentIntent(String mimeType) {
      Intent intent = (new Intent("android.intent.action.GET_CONTENT")).addCategory("android.intent.category.OPENABLE").setType(mimeType);
      return intent;
   }

   public Task<Pair<String, String>> readDocument(ContentResolver contentResolver, Uri uri) {
      // The read runs on the executor, off the caller's thread; an IOException reaches the
      // returned Task rather than the caller.
      return Tasks.call(this.executor, () -> readNameAndText(contentResolver, uri));
   }
}
