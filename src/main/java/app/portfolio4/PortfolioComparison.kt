/*
 * Compares transaction rows: areEqual checks every rendered text, colour and flag field, while
 * sameAccount matches only the underlying transaction names.
 */
package app.portfolio4

object PortfolioComparison {
    /**
     * Compares the hasExtra and hasNotes flags as well as the extra and notes values; any single
     * differing field makes the result false.
     */
    fun areEqual(left: TransactionRow, right: TransactionRow): Boolean {
        return left.title == right.title
            && left.titleColor == right.titleColor
            && left.summary == right.summary
            && left.shares == right.shares
            && left.amount == right.amount
            && left.percentText == right.percentText
            && left.percentColor == right.percentColor
            && left.valueText == right.valueText
            && left.valueColor == right.valueColor
            && left.costText == right.costText
            && left.costColor == right.costColor
            && left.gainText == right.gainText
            && left.gainColor == right.gainColor
            && left.description == right.description
            && left.hasExtra() == right.hasExtra()
            && left.extraText == right.extraText
            && left.extraColor == right.extraColor
            && left.hasNotes() == right.hasNotes()
            && left.notes == right.notes
            && left.notesColor == right.notesColor
            && left.notesTextColor == right.notesTextColor
    }

    /**
     * Rows with equal transaction names match here even when every displayed field differs.
     */
    fun sameAccount(left: TransactionRow, right: TransactionRow): Boolean {
        return left.transaction.name == right.transaction.name
    }
}
