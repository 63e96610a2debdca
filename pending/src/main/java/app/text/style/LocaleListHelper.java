/*
 * Converts a TextLocaleList into an android.os.LocaleList. Each entry is mapped to a
 * java.util.Locale through LocaleHelper, collected into an array, and passed to
 * LocaleListFactory.create. toLocaleList returns that list wrapped by LocaleListResult.of, while
 * applyTextLocales sets it directly on a PlatformTextPaint.
 */
package app.text.style;

import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import locales.TextLocale;
import locales.TextLocaleList;

import paint.PlatformTextPaint;

public final class LocaleListHelper {
    public static final LocaleListHelper instance = new LocaleListHelper();

    private LocaleListHelper() {
    }

    public final Object toLocaleList(TextLocaleList list) {
        // The initial capacity comes from collectionSizeOrDefault, which uses the size when the
        // argument is a Collection and 10 otherwise. It only presizes the buffer.
        ArrayList javaLocales = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            javaLocales.add(LocaleHelper.toLocale((TextLocale) iterator.next()));
        }
        // toArray with a zero-length array returns a new Locale[] sized to the list, so an empty
        // TextLocaleList yields an empty array, not null.
        Locale[] localeArr = (Locale[]) javaLocales.toArray(new Locale[0]);
        LocaleListApiGuard.check();
        // Arrays.copyOf gives the factory a fresh copy of the array rather than localeArr itself.
        LocaleList localeList = LocaleListFactory.create((Locale[]) Arrays.copyOf(localeArr, localeArr.length));
        LocaleListResultGuard.check();
        return LocaleListResult.of(localeList);
    }

    /**
     * Performs the same conversion as toLocaleList, but sets the result on the paint instead of
     * returning it, and runs no result check afterwards.
     */
    public final void applyTextLocales(PlatformTextPaint textPaint, TextLocaleList list) {
        ArrayList javaLocales = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            javaLocales.add(LocaleHelper.toLocale((TextLocale) iterator.next()));
        }
        Locale[] localeArr = (Locale[]) javaLocales.toArray(new Locale[0]);
        LocaleListApiGuard.check();
        textPaint.setTextLocales(LocaleListFactory.create((Locale[]) Arrays.copyOf(localeArr, localeArr.length)));
    }
}
