package app.portfolio.ui2

/** One row of the quote summary: its label and explanation (string resources) and its value. */
class InfoItem(val title: Int, val subtitle: String?, val description: Int)
