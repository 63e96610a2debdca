/*
 * Shows the host's current quote as a profile page: its name, then either the stored profile
 * fields or a fallback message. Quotes come from the host's subject, and a quote whose ticker
 * repeats the one before it is dropped. Each remaining quote starts a profile lookup on the IO
 * scheduler whose result is applied on the main thread. A new lookup cancels the previous one
 * first, and both the quote subscription and the last lookup are disposed with the view. The host
 * must be attached before the view is created, because binding reads it with a non-null assertion.
 */
package app.portfolio.ui2

import activity.BaseStocksFragment
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.crash.LayoutIds
import legal.LegalPageOpener
import app.lookup.ContentLookup
import app.network.CallDispatcher
import app.portfolio.AnalyticsEvent
import app.portfolio4.Quote
import app.portfolio6.SymbolSuffix
import app.portfolio6.SymbolSuffixUtils
import app.quoteform.HoldingRules
import details.QuoteDetailsContract as ProfileHost
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui.banner.Clearable
import app.ui.banner.PanelFactory
import app.ui.binding.TextListBinding
import app.ui.util.setTextOrHide
import app.ui.util.setTextOrHideWithLabel
import views.setVisible

/**
 * Shows the name and the profile information of the quote supplied by the host.
 */
class ProfileFragment : BaseStocksFragment<ProfileHolder>(LayoutIds.fragmentQuoteProfile), Clearable {
  /**
   * Set in onAttach only when the context implements the host contract, and cleared in onDetach,
   * so it is non-null only while attached.
   */
  private var host: ProfileHost? = null
  private var themeRes: Int = 0
  private val screen11: AnalyticsEvent = AnalyticsEvent.ScreenQuoteProfile
  /**
   * pageIndex reports themeRes, which this class leaves at 0.
   */
  override val pageIndex: Int get() = themeRes
  override val screen: AnalyticsEvent get() = screen11

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // as? gives null instead of throwing when the context does not implement the host contract.
    host = context as? ProfileHost
  }

  override fun clear2() {}

  override fun onDetach() {
    super.onDetach()
    // Drops the reference so the detached fragment no longer holds the old context.
    host = null
  }

  override fun createPresenter(view: View): ProfileHolder {
    return ProfileHolder(TextListBinding.bind(view))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs on each view creation, so every new view gets fresh subscriptions tied to
    // viewDisposables.
    bindViews(presenter)
  }

  private fun bindViews(holder: ProfileHolder) {
    // Only let a quote through when its ticker differs from the previous one
    var lastTicker = ""
    // Only consecutive repeats are dropped: for tickers AAPL, AAPL, MSFT, AAPL, the quotes passed
    // on are AAPL, MSFT, AAPL.
    val tickerFilter: (Quote) -> Boolean = {
      if (lastTicker == it.ticker) {
        false
      } else {
        lastTicker = it.ticker
        true
      }
    }
    val quotes = host!!.quoteSubject()
    val filtered = quotes.filter { quote ->
      tickerFilter(quote)
    }
    // The lookup currently in flight, if any; replaced each time a new ticker arrives.
    var current: Disposable? = null
    // Starts one lookup without blocking and returns its Disposable so the caller can cancel it.
    val mapper: (Quote) -> Disposable = { quote ->
      ContentLookup.fetchProfile(viewModel.database(), quote.ticker)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { profiles -> val profile = profiles.firstOrNull()
        val name = quote.name
        // A null or blank name hides the name view; otherwise the name is set and shown.
        val nameVisible = !(name == null || name.isBlank())
        val nameView: TextView
        val nameShown: Boolean
        if (!nameVisible) {
          nameView = holder.binding.text6
          nameShown = false
        } else {
          holder.binding.text6.text = name
          nameView = holder.binding.text6
          nameShown = true
        }
        nameView.setVisible(nameShown)
        // With no profile, every field but the description is set to null. This hides each field
        // with its label, so values from the previous ticker do not linger.
        if (profile == null) {
          // A cash holding gets a message that uses its ticker with the cash suffix stripped; any
          // other ticker gets a generic message.
          val text = if (HoldingRules.isCash(quote)) {
            "This is a ${SymbolSuffixUtils.stripSuffix(quote.ticker, SymbolSuffix.CASH)} cash position"
          } else {
            "No profile information for this ticker"
          }
          holder.binding.text3.setTextOrHide(text)
          holder.binding.text10.setTextOrHideWithLabel(null, holder.binding.text9)
          holder.binding.text11.setTextOrHide(null)
          holder.binding.text8.setTextOrHideWithLabel(null, holder.binding.text7)
          holder.binding.text2.setTextOrHideWithLabel(null, holder.binding.text1)
          holder.binding.text5.setTextOrHideWithLabel(null, holder.binding.text4)
        } else {
          holder.binding.text3.setTextOrHide(profile.description)
          holder.binding.text10.setTextOrHideWithLabel(profile.sector, holder.binding.text9)
          holder.binding.text11.setTextOrHide(profile.website)
          holder.binding.text8.setTextOrHideWithLabel(profile.industry, holder.binding.text7)
          holder.binding.text2.setTextOrHideWithLabel(profile.ceo, holder.binding.text1)
          val employees = profile.employees
          // A null employee count hides both the value and its label.
          holder.binding.text5.setTextOrHideWithLabel(employees?.toString(), holder.binding.text4)
        }
      }
    }
    // map is used for its side effect: disposing the earlier lookup first means a slow reply for
    // an older ticker cannot overwrite the newer one.
    val mapped = filtered.map { quote ->
      current?.dispose()
      mapper(quote).also { current = it }
    }
      .subscribe()
    CallDispatcher.dispatch(mapped, viewDisposables)
    // Disposing the quote subscription does not cancel a lookup it started, so the last lookup is
    // disposed separately.
    CallDispatcher.dispatch(Disposable.fromAction { current?.dispose() }, viewDisposables)
    holder.binding.text11.setOnClickListener { view -> onSearchClick(this, holder, view) }
    // The extra panel is added only when this preference is on and both the context and the
    // activity are present. A null panel adds nothing.
    if (viewModel.userPrefs.isZenvarenEnabled()) {
      val ctx = context
      val act = activity
      if (ctx != null && act != null) {
        val panel = PanelFactory.createPrimaryPanel(ctx, viewModel.sessionManager, act, viewModel.featureFlags,
          viewModel.legacyPrefs, this)
        if (panel != null) {
          holder.binding.container.addView(panel)
        }
      }
    }
  }

  /**
   * Passes along whatever text the website view currently shows, and does nothing when the
   * fragment has no activity.
   */
  private fun onSearchClick(fragment: ProfileFragment, holder: ProfileHolder, view: View) {
    fragment.activity?.also {
      val s1 = holder.binding.text11.text.toString()
      LegalPageOpener.open(it, fragment.viewModel.sessionManager, fragment.viewModel.themeSettings, s1)
    }
  }
}

/** The profile page's views. */
class ProfileHolder(val binding: TextListBinding) : activity.Disposable {
  /**
   * The holder owns no resources, so disposing it does nothing.
   */
  override fun dispose() {}
}
