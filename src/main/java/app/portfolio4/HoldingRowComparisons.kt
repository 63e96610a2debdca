/*
 * Decides whether two HoldingRow objects would display the same content by comparing their display
 * fields one by one with ==, which for the String? fields is null-safe value equality. Fields not
 * listed here do not affect the result; these include holding, percentageMode, inlineYtdText and
 * inlineYtdColor.
 */
package app.portfolio4

object HoldingRowComparisons {
    /**
     * This returns false on the first differing field in the chain. Two blank rows from the
     * no-argument constructor compare equal.
     */
    fun areContentEqual(first: HoldingRow, second: HoldingRow): Boolean {
        return first.title == second.title &&
                first.primaryText == second.primaryText &&
                first.primaryVisible == second.primaryVisible &&
                first.sharesText == second.sharesText &&
                first.secondaryText == second.secondaryText &&
                first.secondaryVisible == second.secondaryVisible &&
                first.leftText == second.leftText &&
                first.leftColor == second.leftColor &&
                first.rightText == second.rightText &&
                first.leftAltColor == second.leftAltColor &&
                first.extraVisible == second.extraVisible && first.extraText == second.extraText &&
                first.extraColor == second.extraColor &&
                first.topSubtext == second.topSubtext &&
                first.rightAltColor == second.rightAltColor &&
                first.subVisible == second.subVisible && first.secondLine == second.secondLine
                && first.secondLineColor == second.secondLineColor &&
                first.hasSecondLine == second.hasSecondLine &&
                first.secondLineAccent == second.secondLineAccent &&
                first.secondLineSize == second.secondLineSize &&
                first.notes == second.notes && first.notesVisible == second.notesVisible &&
                first.hasInline == second.hasInline &&
                first.inlineRealizedText == second.inlineRealizedText &&
                first.inlineRealizedColor == second.inlineRealizedColor &&
                first.inlineAllTimeText == second.inlineAllTimeText &&
                first.inlineAllTimeColor == second.inlineAllTimeColor &&
                first.inlineRealizedPercentText == second.inlineRealizedPercentText &&
                first.inlineRealizedPercentColor == second.inlineRealizedPercentColor &&
                first.inlineSecondText == second.inlineSecondText &&
                first.inlineSecondColor == second.inlineSecondColor &&
                first.hasInlineDetails == second.hasInlineDetails;

    }

}
