package survey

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import banner.AppComposeTheme
import app.ui.banner.AppTheme
import theme.ThemeMode
import co.calderen.shared.data.remote.response.MspSurvey
import portfolio.FontStyleSettings

/**
 * Two-step prompt shown as a card. A first answer on QuestionPage only moves to a follow-up page,
 * and a second answer on either follow-up page fires exactly one of the four callbacks and hides
 * the card. The callbacks run only from the follow-up pages, never from QuestionPage.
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
    // Held with remember, so once hidden the card stays gone for as long as this composable stays
    // in the composition. If it leaves and comes back, the state resets to visible with
    // QuestionPage.
    var rateAppVisible by remember { mutableStateOf(true) }
    // Every visible string (message and both button labels) is read from the current page, so
    // changing this value relabels the whole card on the next recomposition.
    var surveyPage by remember { mutableStateOf(SurveyPage.QuestionPage) }

    if (rateAppVisible) {
        AppComposeTheme(themeMode = themeMode) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                elevation = 8.dp
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.c()
                ) {
                    Column(
                        modifier = Modifier.padding(AppTheme.largeSpacing).fillMaxWidth(),
                        horizontalAlignment = Alignment.b()
                    ) {
                        Text(
                            text = context.getString(surveyPage.message),
                            modifier = Modifier.padding(
                                AppTheme.largeSpacing,
                                0.dp,
                                AppTheme.largeSpacing,
                                AppTheme.largeSpacing
                            ),
                            color = MaterialTheme.colors.e(),
                            textAlign = TextAlign.a(),
                            style = MaterialTheme.typography.a().copy(fontSize = fontStyle.sp16)
                        )
                        Row {
                            Spacer(modifier = Modifier.weight(1f))
                            Button(
                                onClick = {
                                    when (surveyPage) {
                                        // "No" on the question leads to the negative follow-up,
                                        // not to a callback. That keeps every callback tied to a
                                        // page the user has seen.
                                        SurveyPage.QuestionPage ->
                                            surveyPage = SurveyPage.NegativeResponsePage
                                        // The callback runs before the card is hidden, because
                                        // also runs its block after onNoFromPositivePage returns.
                                        // If the callback throws, rateAppVisible stays true and
                                        // the card remains on screen.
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
                                Text(
                                    text = context.getString(surveyPage.noButtonText),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.b()
                                )
                            }
                            // With three equal-weight spacers, the leftover width is split evenly
                            // around both buttons. For example, 90dp spare gives 30dp before,
                            // between and after them.
                            Spacer(modifier = Modifier.weight(1f))
                            Button(
                                onClick = {
                                    when (surveyPage) {
                                        // Mirror of the "No" branch. "Yes" on the question only
                                        // moves to the positive follow-up page.
                                        SurveyPage.QuestionPage -> surveyPage =
                                            SurveyPage.PositiveResponsePage
                                        // From the negative page, "Yes" calls
                                        // onYesFromNegativePage, which is separate from the
                                        // positive-page "Yes". So a caller can tell all four
                                        // answer paths apart.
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
                                    style = MaterialTheme.typography.b()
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
 * One-step card for a survey from the server. Either button fires its callback and hides the card
 * for as long as it stays composed. The texts come from survey as given, and only title is skipped
 * when empty.
 */
@Composable
fun SurveyContent(
    onSurveyClose: () -> Unit,
    onSurveyDismiss: () -> Unit,
    survey: MspSurvey,
    themeMode: ThemeMode,
    fontStyle: FontStyleSettings
) {
    // Local state only. Whether the survey should come back later is left to the callbacks.
    var surveyVisible by remember { mutableStateOf(true) }

    if (surveyVisible) {
        AppComposeTheme(themeMode = themeMode) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                elevation = 8.dp
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.c()
                ) {
                    Column(
                        modifier = Modifier.padding(AppTheme.largeSpacing).fillMaxWidth(),
                        horizontalAlignment = Alignment.b()
                    ) {
                        // Null, empty and whitespace-only titles are all left out, so no blank
                        // padded line takes up space above the message.
                        if (!survey.title.isNullOrBlank()) {
                            Text(
                                text = survey.title.orEmpty(),
                                modifier = Modifier.padding(
                                    AppTheme.largeSpacing,
                                    0.dp,
                                    AppTheme.largeSpacing,
                                    AppTheme.largeSpacing
                                ),
                                color = MaterialTheme.colors.e(),
                                textAlign = TextAlign.a(),
                                style = MaterialTheme.typography.d().copy(fontSize = fontStyle.sp20)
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
                            color = MaterialTheme.colors.e(),
                            textAlign = TextAlign.a(),
                            style = MaterialTheme.typography.a().copy(fontSize = fontStyle.sp16)
                        )
                        Row {
                            Spacer(modifier = Modifier.weight(1f))
                            // The "no" button uses swapped colors (surface background, i-colored
                            // content), so it reads as secondary next to the filled "yes" button.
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
                                    backgroundColor = MaterialTheme.colors.c(),
                                    contentColor = MaterialTheme.colors.i()
                                )
                            ) {
                                Text(
                                    text = survey.noButtonText,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.b()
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
                                    backgroundColor = MaterialTheme.colors.i(),
                                    contentColor = MaterialTheme.colors.c()
                                )
                            ) {
                                // This label uses typography c while the other button uses b, so
                                // the two buttons can render with different text styles.
                                Text(
                                    text = survey.yesButtonText,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.c()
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
