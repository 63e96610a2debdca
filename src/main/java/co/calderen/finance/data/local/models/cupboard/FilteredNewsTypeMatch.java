/*
 * Lists the three kinds a FilteredNewsType match can take: Title, Source or Url.
 */
package co.calderen.finance.data.local.models.cupboard;

public enum FilteredNewsTypeMatch {
	Title,
	Source,
	Url
}
