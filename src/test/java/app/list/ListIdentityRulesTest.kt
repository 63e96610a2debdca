/*
 * Checks TextItem's identifier hashing and the item identity that its DiffUtil callback reports.
 */
package app.list

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** List rows keep stable ids across rebuilds: a 64-bit FNV-1a hash of their trimmed key. */
class ListIdentityRulesTest {

    @Test
    fun rowIdsAreTheFnv1aHashOfTheirKey() {
        // The published FNV-1a 64-bit value of "a".
        assertEquals(0xaf63dc4c8601ec8cUL.toLong(), TextItem("a").identifier)
        // Surrounding spaces are trimmed before hashing, so both keys give one id.
        assertEquals(TextItem("AAPL").identifier, TextItem(" AAPL ").identifier)
        assertNotEquals(TextItem("AAPL").identifier, TextItem("AAP").identifier)
    }

    @Test
    fun rowsWithTheSameTextAreTheSameRow() {
        val callback = TextItem.diffCallback
        // areItemsTheSame compares the text, so two separate instances with equal text match.
        assertTrue(callback.areItemsTheSame(TextItem("News"), TextItem("News")))
        assertFalse(callback.areItemsTheSame(TextItem("News"), TextItem("Movers")))
    }
}
