/*
 * Overrides every AppComponent field with an empty string, false or zero; each stays a var, so a
 * holder can still set it.
 */
package portfolio

import app.market.AppComponent

/** The empty component that PortfolioSyncer hands out: every field at its blank value. */
class PortfolioAppComponent : AppComponent() {
    override var title = ""
    override var description = ""
    override var isActive = false
    override var timestamp = 0L
    override var message = ""
    override var status = 0
    override var priority = 0
    override var name = ""
    override var symbol = ""
    override var currency = ""
}
