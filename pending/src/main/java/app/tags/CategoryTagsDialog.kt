package app.tags

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import app.chart.bind.ChartSubscriptions
import app.chart.bind.RecyclerViewSetup
import app.logging.AppLogger
import app.portfolio3.QuoteTagCategories
import app.recycler.TagSubjects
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

    private val disposables = cl.a_2()

    private val tagSubscriptions = TagSubjects()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(binding.root)

        RecyclerViewSetup.setupList(binding.recyclerList, context, tagSubscriptions)
        ChartSubscriptions.subscribeList(
            gk.c_2.b(sources.clock.selectAll())
                .O(vl.a_2.c())
                .B { items ->
                    val categoryTags = sources.settings.getGroup(categoryName).e()

                    // Tags are matched to rows by position; a row past the end of the stored names
                    // gets a null tag.
                    items.c().mapIndexed { index: Int, item: QuoteTagCategories ->
                        val tag = categoryTags?.names?.getOrNull(index)
                        CategoryTagItem(context, sources, item, tag)
                    }.toList()
                },
            service,
            tagSubscriptions.section(),
            CategoryTagItem.DIFF_CALLBACK,
            disposables
        )

        // The new row's id is one past the current largest, or 1 when the table is empty; the list
        // above refreshes from the same query.
        binding.firstButton.setOnClickListener { sources.clock.insert((sources.clock.selectMaxId().d().maxId ?: 0L) + 1L, null) }

        binding.secondButton.setOnClickListener { dismiss() }

        binding.thirdButton.setOnClickListener {
            // Unhooking the listener first makes a second tap before dismissal do nothing, so the
            // save runs at most once.
            binding.thirdButton.setOnClickListener(null)

            // Collect the edited name and tag of each item
            val promotions = HashMap<Long, String>()

            // Holds one tag per row in list order, blanks included, so a row's position lines up
            // with the index used to read names back when the list is built.
            val linkedCategoryItemsUpdated = mutableListOf<String>()

            tagSubscriptions.section().currentItems().forEach { item ->
                item as CategoryTagItem

                val timestamp = item.item.timestamp
                val updatedName = item.tagName
                val updatedTag = item.tagText

                // A blank name is not written, so clearing the field keeps the stored name instead
                // of erasing it.
                if (updatedName.isNotBlank()) {
                    promotions[timestamp] = updatedName
                }

                linkedCategoryItemsUpdated += updatedTag
            }

            with(sources.settings) {
                val existing = getGroup(categoryName).e()

                // The group write and all name updates run inside the same block passed to
                // sources.a.
                sources.a {
                    // Store the tag
                    if (existing == null) {
                        insertGroup(categoryName, linkedCategoryItemsUpdated, null, 0L)
                    } else {
                        updateGroup(linkedCategoryItemsUpdated, null, 0L, categoryName)
                    }

                    // Save the edited names
                    promotions.forEach { (timestamp, name) ->
                        sources.clock.updateName(name, timestamp)
                    }
                }
            }

            // The theme copy is updated only when an active name exists.
            appTheme.activeName()?.let { appName ->
                appTheme.updateCategoryTags(appName, categoryName, linkedCategoryItemsUpdated)
            }

            dismiss()
        }

        binding.emptyLabel.text = "Category Tags for $categoryName"

        // Disable item animations
        binding.recyclerList.itemAnimator = null
    }

    /**
     * The keep-visible mode is set after super.show() because the window is being shown at that
     * point.
     */
    override fun show() {
        super.show()

        // Keep the keyboard visible while the dialog is shown
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun dismiss() {
        super.dismiss()
        // Subscriptions are released here, so every close path, including the second button, stops
        // list updates.
        disposables.d()
    }
}
