/*
 * Lists three prompt kinds: None, Survey and Rate, in that ordinal order.
 */
package survey;

public enum PromptKind {
	None,
	Survey,
	Rate;
}
