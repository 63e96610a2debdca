/*
 * Edits one stored quote found by the "quote_id" extra. It shows a SymbolSearchFragment seeded
 * with the quote's symbol and label, and lets the user pick a currency in
 * CurrencySelectorActivity, whose result returns through onActivityResult. Save takes the quote
 * from the fragment, applies the chosen currency, then syncs and stores it and finishes with
 * RESULT_OK and the quote id. Delete asks for confirmation, then runs an Rx chain that fetches a
 * token, calls the server only for a non-blank token, deletes locally and finishes with -1. quote,
 * quoteFragment, currencies and selectedCurrency are state shared across these callbacks.
 */
package co.calderen.stocks.ui.screens.edit_quote

import activity.BaseActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.crash.ResourceIds
import app.crash.StyleIds
import app.crash.ViewIds
import app.rx.addTo
import app.portfolio.AnalyticsEvent
import app.portfolio.SyncApi
import app.portfolio.moversOrEmpty
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.subscribeOn
import app.portfolio.add.CurrencyOption
import app.portfolio.add.SymbolSearchFragment
import app.portfolio5.deleteQuotes
import app.portfolio5.PortfolioRepository
import app.portfolio5.PortfolioSync
import app.portfolio5.syncItems
import app.portfolio4.Quote
import app.portfolio4.SecurityDisplayUtils
import app.rx.asSingle
import app.screens.InfoDialog
import views.setVisible
import app.ui.fragments.FragmentUtils
import app.ui.util.ContextUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import co.calderen.stocks.ui.common.SignInActivity
import co.calderen.stocks.ui.screens.select_currency.CurrencySelectorActivity
import errors.ErrorHandler
import quoteedit.EditQuoteScreen

class EditQuoteActivity : BaseActivity() {

    companion object

    /**
     * Read on save to get the validated quote; cleared in onDestroy so the activity stops holding
     * the fragment.
     */
    private var quoteFragment: SymbolSearchFragment? = null

    /**
     * Assigned only after the lookup in onCreate succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var quote: Quote

    /**
     * While null, save leaves the quote's exchange and currency untouched.
     */
    private var selectedCurrency: CurrencyOption? = null

    /**
     * Filled from the config currency map in map iteration order, the same order used for the key
     * index in onCreate.
     */
    private val currencies: MutableList<CurrencyOption> = mutableListOf()

    /**
     * No match, including a null symbol, falls back to the first option; an empty list makes
     * first() throw NoSuchElementException.
     */
    private fun findCurrency(symbol: String?): CurrencyOption =
        currencies.find { it.code == symbol } ?: currencies.first()

    private fun updateCurrencyLabel() {

        // A null screen leaves the button label unchanged.
        val screen = currentDisposable() as EditQuoteScreen?
        screen?.binding?.button?.text = selectedCurrency.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Request code 0 is the currency selector started in openCurrencySelector.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {

            // Relies on the selector returning a result intent whenever it reports RESULT_OK.
            val currency = findCurrency(data!!.getStringExtra("currency"))
            this.selectedCurrency = currency

            updateCurrencyLabel()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val screen = setupToolbar(EditQuoteScreen(this))
        screen.binding.button.setOnClickListener(::openCurrencySelector)

        val quoteUid = intent?.extras?.getString("quote_id")

        // A missing quote id closes the screen instead of showing an empty editor.
        if (quoteUid.isNullOrEmpty()) {
            appConfig.crashLogger()
            finish()
            return
        }

        // The lookup is keyed by the quote id; a null result finishes the activity and returns, so
        // quote is never assigned.
        val q = PortfolioRepository.findPortfolioByCodeOrNull(
            appConfig.localSettings,
            appConfig.settingsRepo.getConfig(),
            quoteUid
        ) ?: run {
            finish()
            return
        }

        quote = q
        setTitle(SecurityDisplayUtils.getDisplayLabel(q))

        if (selectedCurrency == null) {

            val map = appConfig.settingsRepo.getConfig().currencies
            val keys = map?.keys?.toMutableList() ?: mutableListOf()

            // The quote's own currency is preferred, then USD; if neither key exists the index
            // stays -1 and no currency is selected.
            var currencyIndexDefault = keys.indexOf(quote.currency)
            if (currencyIndexDefault == -1) {
                currencyIndexDefault = keys.indexOf("USD")
            }

            if (map != null) {

                // Clearing first keeps the list to exactly the map's entries.
                currencies.clear()
                for ((code, label) in map) {
                    currencies.add(CurrencyOption(code, label))
                }
            }

            // For example keys ["EUR","USD"] and quote currency "GBP" give index -1, then 1 for
            // USD, so EUR-USD order selects the USD option; if both lookups give -1, getOrNull
            // returns null.
            selectedCurrency = currencies.getOrNull(currencyIndexDefault)
        }

        updateCurrencyLabel()

        val fragment = SymbolSearchFragment().also {
            quoteFragment = it
        }

        // The fragment gets the quote's symbol and label as arguments before it is added to the
        // container.
        val arguments = Bundle().apply {
            putString("quote_symbol", q.symbol)
            putString("quote_symbol_override", q.label)
        }

        fragment.arguments = arguments
        FragmentUtils.addFragment(supportFragmentManager, ViewIds.quoteFragmentContainer, fragment)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(StyleIds.editQuoteMenu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {

        super.onDestroy()
        quoteFragment = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == ViewIds.actionSave) {

            // Without the search fragment the quote is saved unchanged; otherwise the fragment's result is used as is.
            val fragment = quoteFragment
            val portfolioQuote = if (fragment == null) {
                quote
            } else {
                fragment.validateRequest(quote.portfolioId, quote.id)
            }

            // A null result cancels the save and keeps the activity open, but the menu item still
            // counts as handled.
            if (portfolioQuote != null) {

                // A chosen currency is written as the exchange and the currency and re-enables the
                // quote before it is synced and stored.
                selectedCurrency?.also { option ->
                    portfolioQuote.exchange = option.code
                    portfolioQuote.currency = option.code
                    portfolioQuote.statsLoaded = true
                }

                appConfig.tracker().trackWithParams(AnalyticsEvent.ManageQuotesUpdate, emptyArray(), "")

                // The stored quote takes the chosen exchange and currency and keeps its other values.
                PortfolioSync.syncPosition(appConfig.navigator, portfolioQuote, true)

                // The flags ask syncItems to save to the database, update the exchange and id, and
                // replace all holdings for this one quote.
                appConfig.navigator.syncItems(
                    items = listOf(portfolioQuote),
                    saveToDb = true,
                    updateExchange = true,
                    updateId = true,
                    deleteAndInsertAllHoldings = true
                )

                appConfig.syncPrefs.sync()

                // The launching intent is reused as the result, with quote_id overwritten by the
                // saved quote's id.
                val intent = intent
                intent.putExtra("quote_id", portfolioQuote.id)
                setResult(Activity.RESULT_OK, intent)
                finish()

                // finish only schedules the close, so this refresh request still runs afterwards.
                appConfig.accountStore.requestRefresh()
            }

            return true
        }

        if (item.itemId == ViewIds.actionDelete) {

            // A positive server timestamp selects the message for a quote already updated on the
            // server; 0 or less selects the plain delete message.
            val deleteResId = if (quote.serverLastUpdatedMs > 0L) {
                ResourceIds.deleteUpdatedQuoteMessage
            } else {
                ResourceIds.deleteQuoteMessage
            }

            val deleteDialog = InfoDialog.create(this).setMessage(
                getString(deleteResId, quote.symbol) + "\n\n" + getString(
                    ResourceIds.deleteQuoteNote
                )
            ).setSubtitle("")

            with(deleteDialog.binding) {
                // The dialog's footer button is the one wired to confirm the delete.
                footerButton.setOnClickListener {
                    onDeleteConfirmed(deleteDialog, it)
                }
            }

            showDialog(deleteDialog)

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {

        super.onPause()
        // The ready flag set by checkAppLock in onResume is passed back here when the screen
        // pauses.
        appConfig.legacyPrefs.updateAppLockTime(ready)
    }

    override fun onResume() {

        super.onResume()
        ready = appConfig.legacyPrefs.checkAppLock(this, SignInActivity::class.java)
    }

    private fun openCurrencySelector(view: View) {

        val intent = Intent(this, CurrencySelectorActivity::class.java)
        // Request code 0 is what onActivityResult checks for to accept the chosen currency.
        intent.putExtra("disable_crypto", true)
        startActivityForResult(intent, 0)
    }

    private fun onDeleteConfirmed(deleteDialog: InfoDialog, view: View) {

        appConfig.tracker().trackWithParams(AnalyticsEvent.ManageQuotesDelete, emptyArray(), "")

        // Swapping the button for the progress bar keeps the delete from starting twice while the
        // chain runs.
        deleteDialog.binding.footerButton.setVisible(false)
        deleteDialog.binding.progressBar.setVisible(true)

        // A blank token (no signed-in user) skips the server delete and emits Unit, so the chain
        // still reaches the local delete step.
        val symbolLookup: (String) -> SingleSource<out Any> = {
            if (!it.isBlank()) {
                asSingle(
                    SyncApi.fetchQuote(
                        appConfig.cacheStore,
                        it,
                        quote.id
                    ) as com.badoo.reaktive.single.Single<Any>
                )
            } else {
                Single.just(Unit)
            }
        }

        // Errors not handled by ErrorHandler show a message; in every case the button is restored
        // so the user can retry.
        val errorHandler: (Throwable) -> Unit = { exception ->

            if (!ErrorHandler.handle(exception, deleteDialog.context)) {

                appConfig.crashLogger()

                ContextUtils.createMessageDialog(
                    deleteDialog.context, "Error: ${exception.localizedMessage}\n\n" +
                            "If the issue persists, please go to the sync screen, sign out, and then sign back in.",
                    null
                )
            }

            deleteDialog.binding.footerButton.setVisible(true)
            deleteDialog.binding.progressBar.setVisible(false)
        }

        // The movers call runs on the IO scheduler, and the local delete runs before observeOn, so
        // it stays off the main thread; only the success and error callbacks run on the main
        // thread.
        val disposable = asSingle(moversOrEmpty(appConfig.shared.server).subscribeOn(ioScheduler)).map { it.token }
            .flatMap(symbolLookup)
            .map {
                appConfig.database().deleteQuotes(listOf(quote))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    deleteDialog.dismiss()
                    val intent = intent
                    // The caller receives -1 under quote_id instead of a quote id.
                    intent.putExtra("quote_id", -1)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                },
                errorHandler
            )

        // Adding the subscription to the activity's disposables ties its disposal to theirs.
        disposable.addTo(disposables)
    }
}
