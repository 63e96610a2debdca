/*
 * Seven string resource ids, read from R once when the class first loads; a renamed string
 * resource needs its R name changed only on its line here.
 */
package resources;

/**
 * R stand-in: the texts of the survey prompt's pages (survey.PromptPage).
 */
public abstract class StringIds {
    public static int msgSurveyTitle = R.string.msg_survey_title;
    public static int msgSurveyNoText = R.string.msg_survey_no_text;
    public static int msgSurveyYesText = R.string.msg_survey_yes_text;
    public static int msgSurveyNegativePrompt = R.string.msg_survey_negative_prompt;
    public static int msgSurveyPositivePrompt = R.string.msg_survey_positive_prompt;
    public static int msgSurveyResponseNoText = R.string.msg_survey_response_no_text;
    public static int msgSurveyMaybeText = R.string.msg_survey_maybe_text;
}
