/*
 * Decodes the allocation list from the intent, shows one row per item in a recycler list, and
 * hides the layout's three buttons. A row click calls back into this activity, which opens the
 * category tags dialog for that symbol; closing the dialog sets RESULT_OK.
 */
package co.calderen.stocks.ui.screens.allocations

import activity.BaseActivity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.ConfigHolder
import app.portfolio.AnalyticsEvent
import app.portfolio.ConfigManager
import app.portfolio2.AppPreferences
import app.tags.AllocationItemRow
import app.tags.CategoryTagsDialog
import app.theme.AppTheme
import app.ui.binding.RecyclerListBinding
import co.calderen.shared.data.local.models.raw.AllocationItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import kotlinx.serialization.builtins.ListSerializer
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference

/**
 * The full allocation list that the allocations extra carries as JSON; tapping a row's action
 * opens the category tags of its symbol, and RESULT_OK tells the caller to reload them.
 */
class AllocationsActivity : BaseActivity(), AllocationItemRow.Companion.OnAllocationClickListener {

    private val configManager: ConfigManager by inject()
    private val preferences: AppPreferences by inject()
    private val appTheme: AppTheme get() = appConfig.appTheme

    override var screenMode: AnalyticsEvent = AnalyticsEvent.ScreenAllocations

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RecyclerListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra decodes as an empty list, so the screen shows no rows instead of
        // failing.
        val json = intent.extras?.getString("allocations") ?: "[]"
        val allocations = ConfigHolder.config.decodeFromString(ListSerializer(AllocationItem.serializer()), json)
        val adapter = FastItemAdapter<AllocationItemRow>()
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerList.adapter = adapter
        // The list layout's buttons serve the category tags dialog; the list has no actions of its own.
        listOf(binding.firstButton, binding.secondButton, binding.thirdButton).forEach { it.visibility = android.view.View.GONE }
        // Each row holds this activity only through a weak reference, so the rows do not keep a
        // finished activity reachable.
        adapter.set(allocations.map { AllocationItemRow(it, it.categoryTags, configManager, preferences, WeakReference(this)) })
    }

    override fun onAllocationClick(allocation: AllocationItem) {
        val dialog = CategoryTagsDialog(this, appConfig.localSettings, appTheme, allocation.symbol)
        // Any dismissal counts, so the result is OK even if no tag changed.
        dialog.setOnDismissListener { setResult(RESULT_OK) }
        showDialog(dialog)
    }
}
