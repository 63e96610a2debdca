/*
 * Loads the drawable for a resource id, takes its Bitmap and wraps it with k0_2.c into an n2_2.
 * The receiver argument is never read.
 */
package app.resources3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;

import z0.k0_2;
import z0.n2_2;

public abstract class ImageResourcesKt {
    @NotNull
    public static final n2_2 imageResource(@NotNull n2_2.a_2 $this$imageResource, @NotNull Resources res,
                                           int id) {
        Drawable drawable = res.getDrawable(id, null);
        // The cast throws ClassCastException for any drawable that is not a BitmapDrawable, such
        // as a vector resource; an unknown id already fails inside getDrawable.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        n2_2 image = k0_2.c(bitmap);
        return image;
    }
}
