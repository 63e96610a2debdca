/*
 * Lists the hub's entries in declaration order, each with its row text kept apart from the
 * constant's name.
 */
package navigation

/** The entries of the settings hub, each opening its own screen; the title is the row's text. */
enum class SettingsScreen(val title: String) {
    Premium("Premium"),
    Account("Account"),
    ServerSync("Server sync"),
    ExportPDF("Export PDF"),
    ExportPortfolios("Export portfolios"),
    ImportPortfolios("Import portfolios"),
    ExportPriceAlerts("Export price alerts"),
    ImportPriceAlerts("Import price alerts"),
    ExportTelreVel("Export custom prices"),
    ImportTelreVel("Import custom prices"),
    FontSize("Font size"),
    WidgetFontSize("Widget font size"),
    Security("Security"),
    Consent("Privacy choices"),
    HelpAndFeedback("Help and feedback"),
    ShareApp("Share the app"),
    ReviewApp("Review the app"),
    Translations("Translations"),
    PrivacyPolicy("Privacy policy"),
    /**
     * Kotlin allows this trailing comma, so an entry can be appended without editing this line.
     */
    TermsOfUse("Terms of use"),
}
