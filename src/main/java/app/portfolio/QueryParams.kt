package app.portfolio

/** [UrlBuilder.appendQueryParams] as the Kotlin callers call it, on the URL. */
fun String.appendQueryParams(params: Array<Pair<String, String>>, includeDevice: Boolean = false): String =
    UrlBuilder.appendQueryParams(this, params, includeDevice)

/** The same with the parameters listed one by one; [includeDefaults] adds the device parameter. */
@JvmName("appendQueryParamList")
fun String.appendQueryParams(vararg params: Pair<String, String>, includeDefaults: Boolean = false): String =
    UrlBuilder.appendQueryParams(this, arrayOf(*params), includeDefaults)
