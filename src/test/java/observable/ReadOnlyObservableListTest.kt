/*
 * Checks that a mapped read-only view follows every edit of its source list and rejects edits of
 * its own.
 */
package observable

import functional.SeriesTooltipMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class ReadOnlyObservableListTest {
    @Test
    fun projectionFollowsEveryEditOfTheSource() {
        val source = ObservableList<Any>()
        source.add(1)
        val doubled = ReadOnlyObservableList(source, SeriesTooltipMapper { (it as Int) * 2 })
        source.add(2)
        source.add(0, 5)
        source.set(1, 3)
        // The source goes [1], [1, 2], [5, 1, 2], [5, 3, 2], [5, 3]; Integer.valueOf makes this a
        // remove by value, not by index.
        source.remove(Integer.valueOf(2))
        assertEquals(listOf(10, 6), doubled)
    }

    @Test(expected = UnsupportedOperationException::class)
    fun refusesEditsOfItsOwn() {
        ReadOnlyObservableList(ObservableList<Any>(), SeriesTooltipMapper { it }).add(1)
    }
}
