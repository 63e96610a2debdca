/*
 * Decides when the view is created whether to show a rating prompt, a remotely configured survey
 * card, or no view at all, and builds a Compose view for the one that applies. The fragment reads
 * the launch count, days since install, premium state and the survey map from injected app
 * dependencies. The rating prompt wins whenever it is due; otherwise a survey whose key matches a
 * feature flag must pass date, trigger and premium checks. RateAppContent walks a three-page
 * yes/no flow and SurveyContent shows a single yes/no card. Both hide themselves after a final
 * answer, and every final answer is tracked and recorded in LegacyPrefs.
 */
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
import com.soywiz.klock.DateTime
import countries.CountryNames
import app.util.KoinComponent
import org.koin.core.component.inject
import legal.LegalPageOpener
import java.util.Locale
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.banner.AppComposeTheme
import app.ui.compose.ThemeSpacing as AppTheme
import theme.ThemeMode
import co.calderen.shared.data.remote.response.MspConfigResponse
import co.calderen.shared.data.remote.response.MspSurvey
import portfolio.FontStyleSettings
import app.portfolio.ConfigManager
import app.prefs.LegacyPrefs
import co.calderen.stocks.ui.screens.home.PaymentsManager
import survey.PromptKind as SurveyScreenType
import survey.PromptPage as SurveyPage

/**
 * Hosts the prompt card and keeps no state of its own beyond the injected dependencies. When
 * onCreateView returns null, the fragment has no view.
 */
class SurveyFragment : Fragment(), KoinComponent {
    /**
     * Koin resolves these lazily on first access. stateStore supplies the prefs, payments, remote
     * settings, feature flags, theme and session objects used below.
     */
    val stateStore: AppDependencies by inject<AppDependencies>()
    val accountStore: UserAuthViewModel by inject<UserAuthViewModel>()
    val analyticsTracker: Tracker by inject<Tracker>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Current wall-clock time in milliseconds since the Unix epoch, compared against the
        // survey's start and end instants.
        val currentTimeMs = DateTime.Companion.nowUnixLong()
        // Goes through incrementLaunchCount once per view creation. The result is reused for both
        // the rate check and the survey check.
        val mainInitializationCount = stateStore.legacyPrefs.mainInitializationCount()
        val daysSinceInstall = stateStore.legacyPrefs.daysSinceInstall()
        val userHasPremium = stateStore.paymentsManager.isPremium()
        // The surveys map from the current remote config. If it is null, survey is null too and
        // only the rate prompt can appear.
        val surveysSettings = stateStore.settingsRepo.current().surveys()
        // Picks the first entry whose key equals the ENABLE_SURVEY flag value, so the flag selects
        // which configured survey is live. A flag that matches no key leaves survey null.
        val survey = surveysSettings?.entries?.firstOrNull { kvp -> kvp.key == stateStore.featureFlags.getString(FeatureFlag.ENABLE_SURVEY) }
        // The rate prompt takes priority: when it is due, the survey is not considered, even if it
        // would qualify.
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
            // Reached only when every check holds. The survey must not be marked done under its
            // key, and now must lie strictly between the optional start and end, where null leaves
            // that side open. Both triggers must be strictly exceeded, and a premium user is
            // excluded when the survey has no premium link. For example, with triggerAppLaunches 5
            // and triggerDaysSinceInstall 3, a count of 5 fails, while a count of 6 on day 4
            // passes.
            SurveyScreenType.Survey
        } else {
            // Neither prompt applies, so no view is returned and nothing is shown.
            return null
        }

        val composeView = ComposeView(requireContext()).apply {
            // Runs on the survey card's no button: it tracks SurveyNo and marks the survey done
            // under its key, which makes isSurveyDone block it on later launches. survey is
            // non-null whenever this runs, because the lambda is only wired into the Survey
            // branch.
            val disableUserSurveyEmailText = {
                analyticsTracker.trackWithDefaults(AnalyticsEvent.SurveyNo)
                stateStore.legacyPrefs.markSurveyDone(survey!!.key)
            }
            // Runs on the survey card's yes button. It tracks SurveyYes, marks the survey done
            // before opening anything, fills the link template and opens it through
            // LegalPageOpener. {email} becomes the user uid when includeEmail is set and is empty
            // otherwise. {country_name} stays empty unless includeCountryName is set.
            val goToSurveyLocalText = {
                analyticsTracker.trackWithDefaults(AnalyticsEvent.SurveyYes)
                stateStore.legacyPrefs.markSurveyDone(survey!!.key)
                var goToSurveyLink = if (stateStore.paymentsManager.isPremium()) {
                    // isPremium is read again at click time rather than taken from userHasPremium,
                    // so the chosen link follows the purchase state at the moment the button is
                    // pressed.
                    survey.value.linkPremiumUser
                } else {
                    survey.value.linkFreeUser
                }

                val accountEmail = if (survey.value.includeEmail) (accountStore.userUid ?: "") else ""
                goToSurveyLink = goToSurveyLink.replace("{email}", accountEmail)

                val surveyCountry = if (!survey.value.includeCountryName) { "" } else {
                    // displayCountry is the country name in the default locale's language, so the
                    // three names in the set match only when the names come out in that English
                    // form. Any other country yields a fixed query fragment followed by the raw
                    // display name.
                    val country = Locale.getDefault().displayCountry
                    if (setOf("Canada", "United Kingdom", "United States").contains(country)) {
                        // Each of the three listed countries is passed through CountryNames.format
                        // before substitution.
                        CountryNames.format(country)
                    } else {
                        "__other_option__&entry.571483279.other_option_response=$country"
                    }
                }
                goToSurveyLink = goToSurveyLink.replace("{country_name}", surveyCountry)

                LegalPageOpener.open(
                    activity = requireActivity(),
                    logger = stateStore.sessionManager,
                    themeManager = stateStore.themeSettings,
                    url = goToSurveyLink
                )
            }
            // The composable is chosen by screenType. Both receive the theme mode and font
            // settings resolved from LegacyPrefs.
            setContent {
                when (screenType) {
                    // Each of the four final answers tracks its own event and calls
                    // dismissRatePrompt before any follow-up. Only the positive-page yes opens app
                    // rating. Only the negative-page yes opens feedback, which receives the
                    // SUPPORT_EMAIL flag value, a prefill string resource and three purchase
                    // booleans.
                    SurveyScreenType.Rate -> RateAppContent(
                        themeMode = stateStore.legacyPrefs.resolveThemeMode(context),
                        fontStyle = stateStore.legacyPrefs.getFontStyle().settings,
                        onNoFromPositivePage = {
                            analyticsTracker.trackWithDefaults(AnalyticsEvent.RateLoveItNoRate)
                            stateStore.legacyPrefs.dismissRatePrompt()
                        },
                        onYesFromPositivePage = {
                            analyticsTracker.trackWithDefaults(AnalyticsEvent.RateLoveItRate)
                            stateStore.legacyPrefs.dismissRatePrompt()
                            AppFeedback.rateApp(context = context)
                        },
                        onNoFromNegativePage = {
                            analyticsTracker.trackWithDefaults(AnalyticsEvent.RatePIPNoFeedback)
                            stateStore.legacyPrefs.dismissRatePrompt()
                        },
                        onYesFromNegativePage = {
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

                    // The no button calls onSurveyClose, which is wired to the track-and-mark
                    // lambda. The yes button calls onSurveyDismiss, which is wired to the
                    // link-opening lambda.
                    SurveyScreenType.Survey -> SurveyContent(
                        themeMode = stateStore.legacyPrefs.resolveThemeMode(context),
                        fontStyle = stateStore.legacyPrefs.getFontStyle().settings,
                        survey = survey!!.value, // already checked when creating the screen type
                        onSurveyClose = disableUserSurveyEmailText,
                        onSurveyDismiss = goToSurveyLocalText
                    )

                    else -> throw IllegalArgumentException()
                }
            }
        }

        // Returned for both screen types. The card inside hides itself after a final answer, while
        // the ComposeView itself stays in place.
        return composeView
    }
}

/**
 * Shows a three-page yes/no card. The question page branches to a positive or a negative page, and
 * each of those ends the flow by calling its callback and hiding the card. The current page
 * supplies the message and both button labels as string resource ids.
 */
@Composable
fun RateAppContent(
    onNoFromPositivePage: () -> Unit,
    onNoFromNegativePage: () -> Unit,
    onYesFromNegativePage: () -> Unit,
    onYesFromPositivePage: () -> Unit,
    themeMode: ThemeMode,
    fontStyle: FontStyleSettings
) {
    val context = LocalContext.current
    // These use remember, not rememberSaveable, so the visibility and the page survive
    // recomposition but reset to a visible question page when the view is recreated.
    var rateAppVisible by remember { mutableStateOf(true) }
    var surveyPage by remember { mutableStateOf(SurveyPage.QuestionPage) }

    // Once hidden, nothing is emitted, so the host view shows no content.
    if (rateAppVisible) {
        AppComposeTheme(themeMode) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                elevation = 8.dp
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.surface
                ) {
                    Column(
                        modifier = Modifier.padding(AppTheme.largeSpacing).fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The message follows the current page, so changing surveyPage swaps the
                        // text on the next recomposition.
                        Text(
                            text = context.getString(surveyPage.message),
                            modifier = Modifier.padding(
                                AppTheme.largeSpacing,
                                0.dp,
                                AppTheme.largeSpacing,
                                AppTheme.largeSpacing
                            ),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body1.copy(fontSize = fontStyle.sp16)
                        )
                        // Three equal-weight spacers split the free width evenly around the no
                        // button and the yes button.
                        Row {
                            Spacer(modifier = Modifier.weight(1f))
                            Button(
                                onClick = {
                                    when (surveyPage) {
                                        // On the question page, no moves to the negative page
                                        // without calling any callback yet.
                                        SurveyPage.QuestionPage ->
                                            surveyPage = SurveyPage.NegativeResponsePage
                                        // also runs after the callback returns, so the callback
                                        // completes before the card hides.
                                        SurveyPage.PositiveResponsePage -> (
                                                onNoFromPositivePage().also {
                                                    rateAppVisible = false
                                                }
                                                )
                                        SurveyPage.NegativeResponsePage -> (
                                                onNoFromNegativePage().also {
                                                    rateAppVisible = false
                                                }
                                                )
                                    }
                                },
                                modifier = Modifier.padding(
                                    top = AppTheme.largeSpacing,
                                    end = 4.dp
                                )
                            ) {
                                // A single line with an ellipsis keeps long labels from wrapping
                                // inside the button.
                                Text(
                                    text = context.getString(surveyPage.noButtonText),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.button
                                )
                            }
                            Spacer(modifier = Modifier.weight(1f))
                            Button(
                                onClick = {
                                    when (surveyPage) {
                                        // On the question page, yes moves to the positive page.
                                        // The remaining branches mirror the no button but call the
                                        // yes callbacks.
                                        SurveyPage.QuestionPage -> surveyPage =
                                            SurveyPage.PositiveResponsePage
                                        SurveyPage.NegativeResponsePage -> (
                                                onYesFromNegativePage().also {
                                                    rateAppVisible = false
                                                }
                                                )
                                        SurveyPage.PositiveResponsePage -> (
                                                onYesFromPositivePage().also {
                                                    rateAppVisible = false
                                                }
                                                )
                                    }
                                },
                                modifier = Modifier.padding(
                                    start = 4.dp,
                                    top = AppTheme.largeSpacing
                                )
                            ) {
                                Text(
                                    text = context.getString(surveyPage.yesButtonText),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.button
                                )
                            }
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * A single-page card filled from the survey config: an optional title, a message and two labelled
 * buttons. Either button runs its callback first and then hides the card.
 */
@Composable
fun SurveyContent(
    onSurveyClose: () -> Unit,
    onSurveyDismiss: () -> Unit,
    survey: MspSurvey,
    themeMode: ThemeMode,
    fontStyle: FontStyleSettings
) {
    var surveyVisible by remember { mutableStateOf(true) }

    if (surveyVisible) {
        AppComposeTheme(themeMode) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                elevation = 8.dp
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.surface
                ) {
                    Column(
                        modifier = Modifier.padding(AppTheme.largeSpacing).fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The title is optional, and a null or blank title is skipped. orEmpty
                        // below only satisfies the nullable type.
                        if (!survey.title.isNullOrBlank()) {
                            Text(
                                text = survey.title.orEmpty(),
                                modifier = Modifier.padding(
                                    AppTheme.largeSpacing,
                                    0.dp,
                                    AppTheme.largeSpacing,
                                    AppTheme.largeSpacing
                                ),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.h6.copy(fontSize = fontStyle.sp20)
                            )
                        }
                        Text(
                            text = survey.message,
                            modifier = Modifier.padding(
                                AppTheme.largeSpacing,
                                0.dp,
                                AppTheme.largeSpacing,
                                AppTheme.largeSpacing
                            ),
                            color = MaterialTheme.colors.onSurface,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body1.copy(fontSize = fontStyle.sp16)
                        )
                        Row {
                            Spacer(modifier = Modifier.weight(1f))
                            // The no button has a surface background with primary content, the
                            // reverse of the yes button, so yes is the filled choice.
                            Button(
                                onClick = {
                                    onSurveyClose().also { surveyVisible = false }
                                },
                                modifier = Modifier.padding(
                                    start = AppTheme.buttonSpacing,
                                    top = AppTheme.largeSpacing,
                                    end = AppTheme.buttonSpacing
                                ),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = MaterialTheme.colors.surface,
                                    contentColor = MaterialTheme.colors.primary
                                )
                            ) {
                                // The button labels come straight from the survey config rather
                                // than from string resources, so they show exactly as configured.
                                Text(
                                    text = survey.noButtonText,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.button
                                )
                            }
                            Spacer(modifier = Modifier.weight(1f))
                            Button(
                                onClick = {
                                    onSurveyDismiss().also { surveyVisible = false }
                                },
                                modifier = Modifier.padding(
                                    start = AppTheme.buttonSpacing,
                                    top = AppTheme.largeSpacing,
                                    end = AppTheme.buttonSpacing
                                ),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = MaterialTheme.colors.primary,
                                    contentColor = MaterialTheme.colors.surface
                                )
                            ) {
                                Text(
                                    text = survey.yesButtonText,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.subtitle2
                                )
                            }
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

// The launch counts, prompts and purchases under the names this card gives them.
private fun LegacyPrefs.mainInitializationCount() = incrementLaunchCount()
/**
 * The day count from getDaysSinceFirstLaunch, compared strictly against triggerDaysSinceInstall.
 */
private fun LegacyPrefs.daysSinceInstall() = getDaysSinceFirstLaunch()
private fun LegacyPrefs.shouldShowRatePrompt(launchCount: Long, days: Long) = shouldShowReviewPrompt(launchCount, days)
/**
 * Called on all four final answers of the rate flow.
 */
private fun LegacyPrefs.dismissRatePrompt() = setDontShowAgain()
/**
 * The survey key doubles as the boolean preference key. An unset key reads as false, so a newly
 * configured survey starts as not done.
 */
private fun LegacyPrefs.isSurveyDone(key: String) = getBooleanPref(key, false)
/**
 * Writing true under the key makes isSurveyDone fail the survey gating from then on.
 */
private fun LegacyPrefs.markSurveyDone(key: String) = putBooleanPref(key, true)
private fun ConfigManager.current() = getConfig()
private fun MspConfigResponse.surveys() = surveys
private val UserAuthViewModel.userUid get() = getUserUid()
/**
 * True for either an annual or a monthly plan, and passed to sendFeedback as subscription.
 */
private fun PaymentsManager.subscription() = hasAnnual() || hasMonthly()
private fun PaymentsManager.paymentData() = hasAnyPurchase()
/**
 * hasRemoveAds is the value sendFeedback receives as coinsShort.
 */
private fun PaymentsManager.coinsShort() = hasRemoveAds()
