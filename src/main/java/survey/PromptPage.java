/*
 * Enum of three survey prompt pages, each linking a message string resource id to the text ids for
 * its no and yes buttons, read through three getters. The two response pages share the same button
 * ids and differ only in their message.
 */
package survey;

import resources.StringIds;

public enum PromptPage {
	QuestionPage(StringIds.msgSurveyTitle, StringIds.msgSurveyNoText, StringIds.msgSurveyYesText),
	NegativeResponsePage(StringIds.msgSurveyNegativePrompt, StringIds.msgSurveyResponseNoText, StringIds.msgSurveyMaybeText),
	PositiveResponsePage(StringIds.msgSurveyPositivePrompt, StringIds.msgSurveyResponseNoText, StringIds.msgSurveyMaybeText);

	private final int messageResId;
	private final int noButtonResId;
	private final int yesButtonResId;

	PromptPage(int messageResId, int noButtonResId, int yesButtonResId) {
		this.messageResId = messageResId;
		this.noButtonResId = noButtonResId;
		this.yesButtonResId = yesButtonResId;
	}

	public final int getMessage() {
		return this.messageResId;
	}

	public final int getNoButtonText() {
		return this.noButtonResId;
	}

	public final int getYesButtonText() {
		return this.yesButtonResId;
	}
}
