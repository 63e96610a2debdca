/*
 * Uri.encode percent-encodes spaces and punctuation in a country name.
 */
package countries

import android.net.Uri

/** Country names as a survey link's query takes them. */
object CountryNames {
    fun format(country: String): String = Uri.encode(country)
}
