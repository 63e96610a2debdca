/*
 * Shows every tag category as an editable row and saves the edits for one category name. A query
 * over all categories runs on an io thread, is paired index by index with that name's stored tag
 * list, and becomes CategoryTagItem rows. The add button inserts a category, which the query then
 * delivers. Saving walks the rows, writes tags and non-blank names in one transaction, passes the
 * tags to the active theme and dismisses.
 */
package app.tags

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import app.chart.bind.bindChart
import app.chart.bind.RecyclerViewSetup
import app.logging.AppLogger
import app.portfolio3.QuoteTagCategories
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import rx.ObservableAdapters
import app.theme.AppTheme
import app.ui.binding.RecyclerListBinding
import di.ScreenModule
import app.util.KoinComponent
import org.koin.core.component.inject

/**
 * Dialog for editing the names and tags of the category tags of a group.
 */
class CategoryTagsDialog(
    context: Context,
    sources: ScreenModule,
    appTheme: AppTheme,
    categoryName: String
) : Dialog(context), KoinComponent {

    private val service: AppLogger by inject()

    private val binding = RecyclerListBinding.inflate(layoutInflater)

    private val disposables = CompositeDisposable()

    private val tagSubscriptions = FastItemAdapter<GenericItem>()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(binding.root)

        RecyclerViewSetup.setupList(binding.recyclerList, context, tagSubscriptions, true)
        (
            ObservableAdapters.asObservable(sources.clock.selectAll())
                .subscribeOn(Schedulers.io())
                .map { items ->
                    val categoryTags = sources.settings.selectBySymbol(categoryName).executeAsOneOrNull()

                    // Tags are matched to categories by position, so they line up only while
                    // selectAll keeps its order, and an index past the list's end gives a null
                    // tag.
                    items.mapIndexed { index: Int, item: QuoteTagCategories ->
                        val tag = categoryTags?.tags?.getOrNull(index)
                        CategoryTagItem(context, sources, item, tag)
                    }.toList()
                }).bindChart(
            service,
            tagSubscriptions.itemAdapter,
            CategoryTagItem.DIFF_CALLBACK,
            disposables
        )

        // The new id is one past the largest id, or 1 when the table is empty (ids 0 and 4 give
        // 5), and its empty name displays as blank.
        binding.firstButton.setOnClickListener { sources.clock.insert((sources.clock.selectMaxId().executeAsOne().maxId ?: 0L) + 1L, "") }

        binding.secondButton.setOnClickListener { dismiss() }

        binding.thirdButton.setOnClickListener {
            // The listener is removed on the first tap, so a second tap cannot save twice.
            binding.thirdButton.setOnClickListener(null)

            // Collect the edited name and tag of each item
            val promotions = HashMap<Long, String>()

            val linkedCategoryItemsUpdated = mutableListOf<String>()

            tagSubscriptions.itemAdapter.adapterItems.forEach { item ->
                item as CategoryTagItem

                val timestamp = item.item.id
                val updatedName = item.tagName
                val updatedTag = item.tagText

                // A blank name is skipped, so clearing a field leaves the stored name unchanged.
                if (updatedName.isNotBlank()) {
                    promotions[timestamp] = updatedName
                }

                // Every row adds its tag, blank or not, so each tag keeps its category's index.
                linkedCategoryItemsUpdated += updatedTag
            }

            with(sources.settings) {
                val existing = selectBySymbol(categoryName).executeAsOneOrNull()

                // A category name with no stored row gets one inserted, and otherwise its tag list
                // is replaced, together with the renames.
                sources.transaction {
                    // Store the tag
                    if (existing == null) {
                        insert(categoryName, linkedCategoryItemsUpdated, null, 0L)
                    } else {
                        update(linkedCategoryItemsUpdated, null, 0L, categoryName)
                    }

                    // Save the edited names
                    promotions.forEach { (timestamp, name) ->
                        sources.clock.updateName(name, timestamp)
                    }
                }
            }

            // The tags are applied only when the theme reports an active name.
            appTheme.activeName()?.let { appName ->
                appTheme.updateCategoryTags(appName, categoryName, linkedCategoryItemsUpdated)
            }

            dismiss()
        }

        binding.emptyLabel.text = "Category Tags for $categoryName"

        // Disable item animations
        binding.recyclerList.itemAnimator = null
    }

    override fun show() {
        super.show()

        // Keep the keyboard visible while the dialog is shown
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the disposables stops the category query from feeding the adapter after the
        // dialog closes.
        disposables.clear()
    }
}
