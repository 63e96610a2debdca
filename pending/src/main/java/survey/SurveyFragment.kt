package survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.auth.UserAuthViewModel
import app.core.AppDependencies
import app.crash.ResourceIds
import app.di.FeatureFlag
import app.portfolio.AnalyticsEvent
import app.portfolio.Tracker
import app.ui.util.AppFeedback
import common.AppConstants
import countries.CountryNames
import app.util.KoinComponent
import org.koin.core.component.inject
import portfolio.PortfolioStates
import web.LegalPageOpener
import java.util.Locale

class SurveyFragment : Fragment(), KoinComponent {
    val stateStore: AppDependencies by inject<AppDependencies>()
    val accountStore: UserAuthViewModel by inject<UserAuthViewModel>()
    val analyticsTracker: Tracker by inject<Tracker>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val currentTimeMs = AppConstants.Companion.currentTimeMillis()
        val mainInitializationCount = stateStore.legacyPrefs.mainInitializationCount()
        val daysSinceInstall = stateStore.legacyPrefs.daysSinceInstall()
        val userHasPremium = stateStore.paymentsManager.isPremium()
        val surveysSettings = stateStore.settingsRepo.current().surveys()
        // Picks the survey entry whose key equals the ENABLE_SURVEY flag value. With no settings,
        // or no matching key, survey is null and only the rate prompt can be shown.
        val survey = surveysSettings?.entries?.firstOrNull { kvp -> kvp.key == stateStore.featureFlags.getString(FeatureFlag.ENABLE_SURVEY) }
        // The rate prompt takes precedence: when it is due, no survey is shown on this launch,
        // even if one qualifies.
        val screenType = if (stateStore.legacyPrefs.shouldShowRatePrompt(mainInitializationCount, daysSinceInstall)) {
            SurveyScreenType.Rate
        } else if (survey != null &&
            stateStore.featureFlags.getString(FeatureFlag.ENABLE_SURVEY) == survey.key &&
            !stateStore.legacyPrefs.isSurveyDone(survey.key) &&
            (survey.value.startDateMs == null || currentTimeMs > survey.value.startDateMs!!) &&
            (survey.value.endDateMs == null || currentTimeMs < survey.value.endDateMs!!) &&
            mainInitializationCount > survey.value.triggerAppLaunches &&
            daysSinceInstall > survey.value.triggerDaysSinceInstall &&
            !(userHasPremium && survey.value.linkPremiumUser.isBlank())
        ) {
            SurveyScreenType.Survey
        } else {
            // Returning null means the fragment shows no view when neither screen applies.
            return null
        }

        val composeView = ComposeView(requireContext()).apply {
            // Marking the survey done on either answer keeps it from appearing again.
            val disableUserSurveyEmailText = {
                analyticsTracker.trackWithDefaults(AnalyticsEvent.SurveyNo)
                stateStore.legacyPrefs.markSurveyDone(survey!!.key)
            }
            // The Survey branch is only reached with a non-null survey, so these callbacks are
            // only wired up when one exists.
            val goToSurveyLocalText = {
                analyticsTracker.trackWithDefaults(AnalyticsEvent.SurveyYes)
                stateStore.legacyPrefs.markSurveyDone(survey!!.key)
                var goToSurveyLink = if (stateStore.paymentsManager.isPremium()) {
                    survey.value.linkPremiumUser
                } else {
                    survey.value.linkFreeUser
                }

                val accountEmail = if (survey.value.includeEmail) (accountStore.userUid ?: "") else ""
                goToSurveyLink = goToSurveyLink.replace("{email}", accountEmail)

                val surveyCountry = if (!survey.value.includeCountryName) { "" } else {
                    val country = Locale.getDefault().displayCountry
                    // Only these three display names go through CountryNames.format. Any other
                    // country is passed as the free-text "other" response, so the placeholder
                    // expands into extra query parameters.
                    if (setOf("Canada", "United Kingdom", "United States").contains(country)) {
                        CountryNames.format(country)
                    } else {
                        "__other_option__&entry.571483279.other_option_response=$country"
                    }
                }
                goToSurveyLink = goToSurveyLink.replace("{country_name}", surveyCountry)

                LegalPageOpener.open(
                    context = context,
                    sessionManager = stateStore.sessionManager,
                    themeSettings = stateStore.themeSettings,
                    url = goToSurveyLink
                )
            }
            setContent {
                when (screenType) {
                    // Every rate choice dismisses the prompt before any follow-up action such as
                    // opening the store page or sending feedback.
                    SurveyScreenType.Rate -> RateAppContent(
                        isDarkMode = stateStore.themeSettings.isDarkMode(),
                        isPaidUser = PortfolioStates.from(stateStore.legacyPrefs.portfolioState()),
                        onNoLoveTrack = {
                            analyticsTracker.trackWithDefaults(AnalyticsEvent.RateLoveItNoRate)
                            stateStore.legacyPrefs.dismissRatePrompt()
                        },
                        onNoRateTrack = {
                            analyticsTracker.trackWithDefaults(AnalyticsEvent.RateLoveItRate)
                            stateStore.legacyPrefs.dismissRatePrompt()
                            AppFeedback.rateApp(context = context)
                        },
                        onYesLoveTrack = {
                            analyticsTracker.trackWithDefaults(AnalyticsEvent.RatePIPNoFeedback)
                            stateStore.legacyPrefs.dismissRatePrompt()
                        },
                        onYesRateTrack = {
                            analyticsTracker.trackWithDefaults(AnalyticsEvent.RatePIPFeedback)
                            stateStore.legacyPrefs.dismissRatePrompt()
                            AppFeedback.sendFeedback(
                                context = context,
                                sessionManager = stateStore.sessionManager,
                                supportEmail = stateStore.featureFlags.getString(FeatureFlag.SUPPORT_EMAIL),
                                prefillText = context.getString(ResourceIds.feedbackPrefillText),
                                subscription = stateStore.paymentsManager.subscription(),
                                paymentData = stateStore.paymentsManager.paymentData(),
                                coinsShort = stateStore.paymentsManager.coinsShort()
                            )
                        }
                    )

                    SurveyScreenType.Survey -> SurveyContent(
                        isDarkMode = stateStore.themeSettings.isDarkMode(),
                        isPaidUser = PortfolioStates.from(stateStore.legacyPrefs.portfolioState()),
                        survey = survey!!.value, // already checked when creating the screen type
                        onNoTrack = disableUserSurveyEmailText,
                        onYesTrack = goToSurveyLocalText
                    )

                    else -> throw IllegalArgumentException()
                }
            }
        }

        return composeView
    }
}
