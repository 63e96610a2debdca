/*
 * Pairs an item uid with a merge flag.
 */
package app.portfolio5

data class InsertOrReplaceItemResponse(
	val uid: String,
	val merge: Boolean,
)
