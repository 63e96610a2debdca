package app.text

import java.net.URLEncoder

/** The text as a URL query value (UTF-8, spaces as +). */
fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")
