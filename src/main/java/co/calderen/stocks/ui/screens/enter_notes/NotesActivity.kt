/*
 * Loads the quote that the quote_id extra names and edits its notes in the shared edit-form
 * layout. On submit the trimmed text goes to updateNotes, and the screen returns RESULT_OK with
 * its own intent, so the caller gets quote_id back.
 */
package co.calderen.stocks.ui.screens.enter_notes

import activity.BaseActivity
import android.os.Bundle
import androidx.core.view.isVisible
import app.portfolio5.PortfolioRepository
import app.ui.binding.EditFormBinding

/**
 * Edits the free-text notes of the quote given as quote_id. Submit stores them (blank clears them)
 * and returns RESULT_OK; an unknown quote closes the screen.
 */
class NotesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EditFormBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // A missing extra becomes an empty code; if the lookup below then finds nothing, the
        // screen closes.
        val quoteId = intent.extras?.getString("quote_id") ?: ""
        val screenModule = appConfig.localSettings
        val quote = PortfolioRepository.findPortfolioByCodeOrNull(screenModule, appConfig.settingsRepo.getConfig(), quoteId)
        if (quote == null) {
            finish()
            return
        }
        title = quote.symbol
        // Only on first creation, so that after a recreation the text the user was typing is kept.
        if (savedInstanceState == null) {
            binding.searchInput.setText(quote.notes)
        }
        // The date field's layout: its date button has no use here, its submit button saves
        binding.button.isVisible = false
        binding.submitButton.isVisible = true
        binding.submitButton.setText(co.calderen.stocks.R.string.saveLabel)
        binding.submitButton.setOnClickListener {
            val notes = binding.searchInput.text?.toString()?.trim()
            // For example, "  buy more  " is stored as "buy more", while "   " trims to empty and
            // is stored as null.
            screenModule.billing.updateNotes(if (notes.isNullOrEmpty()) null else notes, quoteId)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
