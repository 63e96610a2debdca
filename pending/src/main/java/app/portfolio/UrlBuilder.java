package app.portfolio;

import app.di.CurrencyUtils;
import text.StringUtils;
import tuples.LabelParts;

public abstract class UrlBuilder {
    /**
     * The first parameter uses "?" or "&" depending on whether url already has a query. Keys and
     * values are appended as given, with no encoding.
     */
    public static final String appendQueryParams(String url, LabelParts[] params, boolean includeDevice) {
        if (!(params.length == 0)) {
            url = url + (StringUtils.contains(url, "?", false, 2, null) ? "&" : "?");
            int index = 0;
            for (LabelParts pair : params) {
                index++;
                if (index > 1) {
                    url = url + "&";
                }
                url = url + ((String) pair.getKey()) + '=' + ((String) pair.getValue());
            }
        }
        if (includeDevice) {
            // The device parameter is always appended after any other parameters.
            url = url + (StringUtils.contains(url, "?", false, 2, null) ? "&" : "?");
            url = url + "device=" + CurrencyUtils.getDeviceType().getParamName();
        }
        return url;
    }

    /**
     * Bit 2 of the mask turns the device parameter off.
     */
    public static String appendQueryParamsDefaults(String str, LabelParts[] pairArr, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        return appendQueryParams(str, pairArr, z);
    }
}
