/*
 * Walks the days in order and carries each member's newest row forward, then emits one summed
 * CalcRow per day with a null quoteUid.
 */
package app.portfolio2

import app.di.Money
import app.portfolio3.CalcRow

/**
 * Merges the daily rows of several holdings into one row a day under [uid]: on each day every
 * member counts with its latest row on or before that day (a member not yet started counts
 * nothing), and the values, returns and cost bases are summed.
 */
fun mergePriceBars(rowsByDay: Map<Long, List<CalcRow>>, memberUids: List<String>, uid: String, portfolioUid: String?): List<CalcRow> {
    // This map is kept across days: a member with rows on day 1 and day 3 still counts its day 1
    // row on day 2.
    val latest = HashMap<String, CalcRow>()
    // Visiting days in ascending order keeps latest to rows dated on or before the current day.
    return rowsByDay.keys.sorted().map { day ->
        rowsByDay.getValue(day).forEach { latest[it.uid] = it }
        val rows = memberUids.mapNotNull { latest[it] }
        // When no member has started yet, every sum is Money.ZERO.
        fun sum(field: (CalcRow) -> Money) = rows.fold(Money.ZERO) { total, row -> total.add(field(row)) }
        CalcRow(
            uid, day, portfolioUid, null,
            sum { it.calcValue }, sum { it.calcValueLocal },
            sum { it.calcOverallReturn }, sum { it.calcOverallReturnLocal },
            sum { it.calcCostBasis }, sum { it.calcCostBasisLocal },
        )
    }
}
