/*
 * Binds one transaction row into a row of autofit texts, resolving each color against the theme
 * manager. The item's identifier is a hash of the transaction name, computed on every read. The
 * shared diff callback treats two items as the same row when PortfolioComparison.sameAccount
 * holds. It treats their contents as unchanged when PortfolioComparison.areEqual holds. The footer
 * and notes views are shown only when the row has them.
 */
package app.portfolio.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.config.invokeIf
import app.portfolio4.PortfolioComparison
import app.portfolio4.TransactionRow
import adapter.DiffCallback
import app.adapter.BindingAdapter
import app.recycler.Expandable
import app.support.fnv1aHash
import app.ui.binding.AutofitTextsBinding
import app.ui.support.ColorResolver
import app.ui.support.ThemeManager
import views.setVisible

/**
 * A list row showing the values of one transaction row.
 */
class ProfileItem(val profile: ThemeManager,
                  val quote: TransactionRow) :
  BindingAdapter<AutofitTextsBinding>(), Expandable {
  /**
   * Returned by isExpanded, so every item reports itself as expanded.
   */
  private val stableIds = true

  /**
   * Recomputed from the transaction name on each read, and the setter ignores what it is given.
   * checkNotNull throws IllegalStateException for a null name, and two rows with the same name get
   * the same identifier.
   */
  override var identifier: Long
    get() {
    return fnv1aHash(checkNotNull(quote.transaction.name))
  }
    set(l) {
  }

  /**
   * Every item uses view type 0.
   */
  override val type: Int = 0

  override fun createView(inflater: LayoutInflater, group: ViewGroup): AutofitTextsBinding {
    return AutofitTextsBinding.inflate(inflater,
      group, false)
  }

  /**
   * Payloads are ignored, so every bind rewrites the whole row.
   */
  override fun onBindView(view: AutofitTextsBinding, payloads: List<Any>) {
    bindBinding(view, payloads)
  }

  fun bindBinding(binding: AutofitTextsBinding, payloads: List<Any>) {
    binding.autofitText1.text = quote.title
    binding.autofitText1.setTextColor(ColorResolver.resolveColor(quote.titleColor,
      profile))
    binding.autofitText2.text = quote.summary
    binding.autofitText3.text = quote.shares
    binding.autofitText4.text = quote.amount
    binding.autofitText5.text = quote.percentText
    binding.autofitText5.setTextColor(ColorResolver.resolveColor(quote.percentColor,
      profile))
    binding.autofitText6.text = quote.valueText
    binding.autofitText6.setTextColor(ColorResolver.resolveColor(quote.valueColor,
      profile))
    binding.autofitText7.text = quote.costText
    binding.autofitText7.setTextColor(ColorResolver.resolveColor(quote.costColor,
      profile))
    binding.autofitText8.text = quote.gainText
    binding.autofitText8.setTextColor(ColorResolver.resolveColor(quote.gainColor,
      profile))
    binding.label1.text = quote.description
    // Visibility is set on every bind, but the footer text is written only when present, so a
    // recycled view keeps its old hidden text.
    binding.footerLayout.setVisible(quote.hasExtra())
    invokeIf(quote.hasExtra()) {
      binding.label3.text = quote.extraText
      binding.label3.setTextColor(ColorResolver.resolveColor(quote.extraColor,
        profile))
    }
    // The notes label follows the same rule: it is hidden when there are no notes and filled only
    // when it is shown.
    binding.label2.setVisible(quote.hasNotes())
    invokeIf(quote.hasNotes()) {
      binding.label2.text = quote.notes
      binding.label2.setTextColor(ColorResolver.resolveColor(quote.notesTextColor, profile))
      binding.label2.setBackgroundColor(ColorResolver.resolveColor(quote.notesColor, profile))
      binding.label2.setPadding(quote.topPadding, 0, quote.bottomPadding, 0)
    }
  }

  override fun isExpanded(): Boolean = stableIds

  companion object {
    val diffCallback: DiffCallback<ProfileItem> = object : DiffCallback<ProfileItem> {
      override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
        return PortfolioComparison.sameAccount(oldItem.quote, newItem.quote)
      }

      override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
        return PortfolioComparison.areEqual(oldItem.quote, newItem.quote)
      }

      override fun getChangePayload(oldItem: ProfileItem, oldItemPosition: Int, newItem: ProfileItem, newItemPosition: Int): Any? {
        // No payload is produced, so a changed item is rebound in full.
        return null
      }
    }
  }
}
