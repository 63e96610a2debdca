/*
 * Decodes a survey prompt's settings with kotlinx.serialization; title and both date bounds become
 * null when absent, while every other field must be present or decoding fails.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class MspSurvey(
    val title: String? = null,
    val message: String,
    val noButtonText: String,
    val yesButtonText: String,
    val linkFreeUser: String,
    val linkPremiumUser: String,
    val includeCountryName: Boolean,
    val includeEmail: Boolean,
    val startDateMs: Long? = null,
    val endDateMs: Long? = null,
    val triggerDaysSinceInstall: Int,
    val triggerAppLaunches: Int
)
