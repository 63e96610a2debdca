/*
 * Lets the user type a symbol, shows autocomplete suggestions fetched on a background thread, and
 * builds a Quote from either a picked suggestion or the typed text. Arguments decide whether the
 * override input, symbol editing and autocomplete are shown. Each text change clears the picked
 * suggestion, refreshes the preview and starts a new search; the previous subscription is cleared
 * first, so only the latest query feeds the adapter. Callers use validateRequest, which returns
 * null and prompts the user when no symbol was entered.
 */
package app.portfolio.add

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.crash.R
import app.rx.toObservable
import app.portfolio.QuoteSearchType
import app.portfolio.searchSymbols
import app.portfolio4.EmptyTransaction
import app.portfolio4.Quote
import app.portfolio6.SymbolSuffix
import app.portfolio6.SymbolSuffixUtils.hasSuffix
import app.rx.addTo
import views.setVisible
import keyboard.showSoftKeyboard
import app.support.SymbolCleaner
import app.ui.binding.AddQuoteSearchBinding
import app.ui.util.ContextUtils.createMessageDialog
import app.ui.util.ContextUtils.getCountryCode
import app.ui.util.ContextUtils.getLocaleTag
import ui.autocomplete.AutoCompleteAdapter as SuggestionAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import co.calderen.shared.data.local.models.raw.AutoCompleteResult

/**
 * A dynamic fragment that allows a user to search for a symbol. The
 * user is allowed to select from one of the suggestions.
 */
class SymbolSearchFragment : AddQuotePreviewFragment<AutoCompleteBinding>(R.layout.symbol_search) {
    /**
     * Holds only the search in flight. It is cleared before each new query and when the view is
     * destroyed.
     */
    private val disposables4 = CompositeDisposable()
    /**
     * Set when a suggestion is tapped and reset on each edit. While set, buildRequest prefers its
     * symbol and name over the typed text.
     */
    private var selectedResult: AutoCompleteResult? = null
    override val symbol: String
        get() {
            // Returns an empty string while no presenter is attached. Otherwise the ends are
            // trimmed and every inner space is removed, so " BR K " becomes "BRK".
            val presenter = presenterIfAttached() ?: return ""
            val value = presenter.binding.autoCompleteText.editableText.toString()
                .trim { it <= ' ' }.replace(" ".toRegex(), "")
            return value
        }

    public override fun createPresenter(layout: View): AutoCompleteBinding {
        val binding = AddQuoteSearchBinding.bind(layout)
        return AutoCompleteBinding(binding)
    }

    fun showKeyboard() {
        presenter.binding.autoCompleteText.showSoftKeyboard()
    }

    override fun onDestroyView() {
        disposables4.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val presenter = presenter
        val binding = presenter.binding
        val context = requireContext()
        var disableEdit = false
        var hideAutoComplete = false
        val arguments = arguments
        if (arguments != null) {
            // Without any arguments, the input layout is hidden as well.
            if (arguments.getBoolean("hide_symbol_override", false)) {
                binding.inputLayout.setVisible(false)
            }
            disableEdit = arguments.getBoolean("disable_symbol_edit", false)
            hideAutoComplete = arguments.getBoolean("hide_autocomplete", false)
        } else {
            binding.inputLayout.setVisible(false)
        }
        // The quote_symbol argument is used when given; otherwise the field's current text is
        // used.
        val symbol = arguments?.getString("quote_symbol") ?: this.symbol
        val nameOverride = arguments?.getString("quote_symbol_override")
        // Hiding the field for a cash symbol also makes buildRequest skip cleaning, the name and
        // the currency.
        if (hasSuffix(symbol, SymbolSuffix.CASH)) {
            binding.autoCompleteText.visibility = View.GONE
        }
        binding.autoCompleteText.setText(symbol)
        // Disabled editing hides the field and installs no adapter, watcher or clear handler.
        if (disableEdit) {
            binding.autoCompleteText.setVisible(false)
        } else {
            binding.clearButton.setVisible(symbol.isNotEmpty())
            binding.editText.setText(nameOverride)
            if (!hideAutoComplete) {
                presenter.selected = SuggestionAdapter(context, android.R.layout.simple_dropdown_item_1line)
                binding.autoCompleteText.setAdapter(presenter.selected)
                binding.autoCompleteText.setOnItemClickListener { _, _, position, _ ->
                    selectedResult = presenter.selected.getItem(position)
                    refreshQuotePreview()
                }
                binding.autoCompleteText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(editable: Editable?) {
                        // The guard keeps text events from reaching the fragment once it is
                        // detached.
                        if (isAdded) {
                            val clearButton = binding.clearButton
                            val text = editable.toString()
                            clearButton.setVisible(text.isNotEmpty())
                            selectedResult = null
                            refreshQuotePreview(false)
                            searchSymbols(text)
                        }
                    }
                })
                binding.clearButton.setOnClickListener { v: View? -> binding.autoCompleteText.setText("") }
            }
            // An empty symbol gets focus and a selection, so typing starts right away.
            if (symbol.isEmpty()) {
                binding.autoCompleteText.requestFocusFromTouch()
                binding.autoCompleteText.selectAll()
            }
        }
        refreshQuotePreview()
    }

    /**
     * Returns null when there is no context or no buildable quote. The dialog appears only when
     * the trimmed text is blank, and dismissing it refocuses the field.
     */
    fun validateRequest(portfolioId: String?, overrideId: String? = null): Quote? {
        val context = context ?: return null
        val binding = presenter.binding
        val quote = buildRequest(portfolioId, overrideId)
        val text = binding.autoCompleteText.text.toString()
        val symbol = text.trim { it <= ' ' }
        if (quote == null) {
            if (TextUtils.isEmpty(symbol)) {
                createMessageDialog(
                    context, context.getString(
                        R.string.select_symbol
                    )
                ) { _: DialogInterface?, _: Int -> binding.autoCompleteText.requestFocusFromTouch() }
            }
        }
        return quote
    }

    /**
     * A picked suggestion wins over typed text, and a blank or null symbol yields null. The
     * overrideId becomes the description and the override field becomes the label. Cleaning, the
     * name and the preview currency are applied only while the field is visible.
     */
    private fun buildRequest(portfolioId: String?, overrideId: String?): Quote? {
        val binding = presenter.binding
        val symbolOverride = binding.editText.text.toString()
        val item = selectedResult
        var symbol = if (item != null) item.symbol else this.symbol
        val name = item?.name
        if (symbol == null || symbol.isBlank()) return null
        val builder: Quote = EmptyTransaction(portfolioId, symbol, false)
        if (overrideId != null && !overrideId.isBlank()) builder.setDescription(overrideId)
        if (!symbolOverride.isBlank()) builder.setLabel(symbolOverride)
        if (binding.autoCompleteText.visibility == View.VISIBLE) {
            symbol = SymbolCleaner.clean(symbol)
            builder.setSymbol(symbol)
            builder.name = name

            val preview = presenter2
            if (preview != null) {
                builder.currency = preview.model.quote.currency
            }
        }
        return builder
    }

    /**
     * Clearing first disposes the previous search, so results of an older query can't overwrite
     * newer suggestions. The query goes out with the device country code and a "-"-joined locale
     * tag.
     */
    private fun searchSymbols(query: String) {
        val context = context ?: return
        val country = getCountryCode(context)
        val localeTag = getLocaleTag(context, "-")
        disposables4.clear()
        (
            toObservable(
                searchSymbols(viewModel.cacheStore, query, country, localeTag, QuoteSearchType.ALL)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: List<AutoCompleteResult> -> updateSuggestions(result) },
                    { viewModel.crashLogger() })
        ).addTo(
            disposables4
        )
    }

    /**
     * Results that arrive after the fragment is detached are dropped.
     */
    private fun updateSuggestions(results: List<AutoCompleteResult>) {
        if (!isAdded) return
        val presenter = presenter
        presenter.selected.setResults(results)
    }
}
