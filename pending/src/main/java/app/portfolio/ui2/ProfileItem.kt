package app.portfolio.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.config.invokeIf
import app.portfolio4.PortfolioComparison
import app.portfolio4.TransactionRow
import app.support.NullChecks
import app.support.StringUtilsKt
import app.ui.binding.AutofitTextsBinding
import app.ui.support.ColorResolver
import app.ui.support.ThemeManager
import app.ui.views.setVisible

/**
 * A list row showing the values of one transaction row.
 */
class ProfileItem(val profile: ThemeManager,
                  val quote: TransactionRow) :
  th.a_2(), vh.a_2 {
  private val stableIds = true

  /**
   * The stable id is the FNV-1a hash of the transaction id, so the same transaction keeps the same
   * id across list updates; two different ids may still collide.
   */
  override fun e(): Long {
    return StringUtilsKt.fnv1aHash(NullChecks.nonNull(quote.transaction.id) as CharSequence)
  }

  override fun getType(): Int {
    return 0
  }

  override fun j(l: Long) {
  }

  override fun u(inflater: LayoutInflater, group: ViewGroup): AutofitTextsBinding {
    return AutofitTextsBinding.inflate(inflater,
      group, false)
  }

  override fun t(view: ViewBinding, payloads: List<Any>) {
    bindBinding(view as AutofitTextsBinding, payloads)
  }

  fun bindBinding(binding: AutofitTextsBinding, payloads: List<Any>) {
    binding.autofitText1.text = quote.title
    binding.autofitText1.setTextColor(ColorResolver.resolve(quote.titleColor,
      profile))
    binding.autofitText2.text = quote.summary
    binding.autofitText3.text = quote.shares
    binding.autofitText4.text = quote.amount
    binding.autofitText5.text = quote.percentText
    binding.autofitText5.setTextColor(ColorResolver.resolve(quote.percentColor,
      profile))
    binding.autofitText6.text = quote.valueText
    binding.autofitText6.setTextColor(ColorResolver.resolve(quote.valueColor,
      profile))
    binding.autofitText7.text = quote.costText
    binding.autofitText7.setTextColor(ColorResolver.resolve(quote.costColor,
      profile))
    binding.autofitText8.text = quote.gainText
    binding.autofitText8.setTextColor(ColorResolver.resolve(quote.gainColor,
      profile))
    binding.label1.text = quote.description
    // The footer and notes label are hidden when their flag is false, and their text and colors
    // are set only when shown, so a reused row shows nothing left over from an earlier item.
    binding.footerLayout.setVisible(quote.hasExtra)
    invokeIf(quote.hasExtra) {
      binding.label3.text = quote.extraText
      binding.label3.setTextColor(ColorResolver.resolve(quote.extraColor,
        profile))
    }
    binding.label2.setVisible(quote.hasNotes)
    invokeIf(quote.hasNotes) {
      binding.label2.text = quote.notes
      binding.label2.setTextColor(ColorResolver.resolve(quote.notesTextColor, profile))
      binding.label2.setBackgroundColor(ColorResolver.resolve(quote.notesColor, profile))
      // The top and bottom padding values go into the left and right slots of setPadding, with top
      // and bottom fixed at 0.
      binding.label2.setPadding(quote.topPadding, 0, quote.bottomPadding, 0)
    }
  }

  override fun i(): Boolean = stableIds

  companion object {
    val diffCallback: uh.a_2<ProfileItem> = object : uh.a_2<ProfileItem> {
      // Items count as the same entry when PortfolioComparison.sameAccount matches, and content is
      // compared separately below.
      override fun a(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
        return PortfolioComparison.sameAccount(oldItem.quote, newItem.quote)
      }

      override fun b(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
        return PortfolioComparison.areEqual(oldItem.quote, newItem.quote)
      }

      // No change payload is produced, so a changed item is always bound in full.
      override fun c(oldItem: ProfileItem, oldItemPosition: Int, newItem: ProfileItem, newItemPosition: Int): Any? {
        return null
      }
    }
  }
}
