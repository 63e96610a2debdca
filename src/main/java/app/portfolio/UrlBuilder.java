/*
 * Appends query parameters and an optional device parameter to a URL, choosing "?" or "&" by
 * whether the URL already has a "?". Values are joined as given, without encoding.
 */
package app.portfolio;

import app.di.CurrencyUtils;
import kotlin.Pair;
import kotlin.text.StringsKt;

public abstract class UrlBuilder {
    public static final String appendQueryParams(String url, Pair<String, String>[] params, boolean includeDevice) {
        if (!(params.length == 0)) {
            // For example, "a?x=1" with (b, 2) and the device flag gives "a?x=1&b=2&device="
            // followed by the device type's param name.
            url = url + (StringsKt.contains(url, "?", false) ? "&" : "?");
            int index = 0;
            for (Pair<String, String> pair : params) {
                index++;
                if (index > 1) {
                    url = url + "&";
                }
                url = url + pair.getFirst() + '=' + pair.getSecond();
            }
        }
        if (includeDevice) {
            url = url + (StringsKt.contains(url, "?", false) ? "&" : "?");
            url = url + "device=" + CurrencyUtils.getDeviceType().getParamName();
        }
        return url;
    }

    public static String appendQueryParamsDefaults(String str, Pair<String, String>[] pairArr, boolean z, int i, Object obj) {
        // Bit 2 turns the device parameter off; obj is ignored.
        if ((i & 2) != 0) {
            z = false;
        }
        return appendQueryParams(str, pairArr, z);
    }
}
