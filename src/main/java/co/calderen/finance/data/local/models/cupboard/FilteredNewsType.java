/*
 * Holds a news filter rule as an id, match text and FilteredNewsTypeMatch kind.
 */
package co.calderen.finance.data.local.models.cupboard;

public class FilteredNewsType {
	public Long _id;
	public String match;
	public FilteredNewsTypeMatch type;
}
