package co.calderen.stocks.ui.screens.transactions_activity

import activity.BaseActivity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.logging.AppLogger
import app.portfolio.ConfigManager
import app.portfolio.PortfolioStateHolder
import app.portfolio2.AppPreferences
import app.portfolio2.StringProvider
import app.portfolio3.PortfolioLedgerEntry
import app.prefs.LegacyPrefs
import app.transactions.TransactionItem
import app.ui.binding.RecyclerListBinding
import app.ui.support.ThemeManager
import co.calderen.stocks.R
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import org.koin.android.ext.android.inject

/**
 * The transactions log, newest first: of the portfolio given as portfolio_id, or of every portfolio
 * without it (then each row names its portfolio).
 */
class TransactionsActivityActivity : BaseActivity() {

    private val strings: StringProvider by inject()
    private val configManager: ConfigManager by inject()
    private val legacyPrefs: LegacyPrefs by inject()
    private val preferences: AppPreferences by inject()
    private val themeManager: ThemeManager by inject()
    private val portfolioState: PortfolioStateHolder by inject()
    private val logger: AppLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RecyclerListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val portfolioId = intent.extras?.getString("portfolio_id") ?: ""
        val screenModule = appConfig.localSettings
        val entries = screenModule.navigation.selectForPortfolioLedger(portfolioId).executeAsList()
        val adapter = FastItemAdapter<TransactionItem>()
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerList.adapter = adapter
        adapter.set(entries.map {
            TransactionItem(strings, configManager, legacyPrefs, preferences, themeManager, it as PortfolioLedgerEntry,
                portfolioState, logger, portfolioId.isNotBlank())
        })
        binding.emptyLabel.visibility = if (entries.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        binding.emptyLabel.setText(R.string.transactions_log_empty)
        // The list layout's buttons serve the category tags dialog; the log has no actions.
        listOf(binding.firstButton, binding.secondButton, binding.thirdButton).forEach { it.visibility = android.view.View.GONE }
    }
}
