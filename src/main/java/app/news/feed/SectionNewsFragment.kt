/*
 * Shows the news list for one market news section, chosen by an integer argument. onCreate looks
 * the section up and builds a MarketNewsComponent with callbacks for opening an item, a load error
 * and a publisher prompt. onViewCreated then binds a NewsFeedPresenter to that component for the
 * view lifecycle's start and stop. onResume resumes image requests for a fixed tag.
 */
package app.news.feed

import activity.BaseStocksFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.crash.LayoutIds
import app.crash.ResourceIds
import app.market.AppComponent
import app.portfolio.AnalyticsEvent
import app.ui.binding.RefreshListBinding
import app.ui.util.ContextUtils
import lifecycle2.RegistryProviders
import marketnews.MarketNewsComponent
import marketnews.MarketNewsConfig
import org.koin.core.component.inject
import com.arkivanov.essenty.lifecycle.asEssentyLifecycle
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.squareup.picasso.Picasso

class SectionNewsFragment : BaseStocksFragment<RefreshListScreen>(LayoutIds.sectionNewsLayout) {

    val imageLoader: Picasso by inject()

    private var newsComponent: MarketNewsComponent? = null

    override fun createPresenter(view: View): RefreshListScreen {
        return RefreshListScreen(RefreshListBinding.bind(view))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = getArguments() ?: return

        // -1 is the default when the argument is absent, and it means no section.
        val sectionId = args.getInt("id_int", -1)

        if (sectionId == -1) return

        val appDatabase = viewModel.appDatabase
        val source = appDatabase.marketNewsSectionDao().findById(sectionId)

        // With no arguments, no valid id or no stored section, newsComponent stays null.
        // onViewCreated then skips binding.
        if (source == null) return

        // A missing language becomes an empty string.
        val config = MarketNewsConfig(source.title, source.countryCode, source.lang.orEmpty())
        val context = requireContext()

        newsComponent = MarketNewsComponent(
            viewModel.shared,
            config,
            ContextUtils.getScreenWidth(context),
            this.lifecycle.asEssentyLifecycle(),
            RegistryProviders.getRegistryFromOwner(this),
            { url: AppComponent ->
                viewModel.networkState.trackClick(AnalyticsEvent.ReadArticleMarketNews)

                if (!openNewsItem(url as AppComponent)) {

                    val parentView = (presenter as RefreshListScreen).binding.refreshLayout

                    showSnackBarWithResId(
                        parentView, ResourceIds.open_article_failed, 0
                    )
                }
            },
            { error: String? ->
                val c1 = (presenter as RefreshListScreen).binding.refreshLayout

                showSnackBarWithResId(
                    c1, ResourceIds.news_load_failed, 0,
                    ResourceIds.retry
                ) { v: View? -> newsComponent!!.refresh() }
            },
            { url: AppComponent, position: Int ->
                val message = url.message
                if (message != null && message.isNotEmpty()) {
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(
                        getString(
                            ResourceIds.publisher_prompt,
                            message
                        )
                    )
                    builder.setPositiveButton(ResourceIds.publisher_confirm) { dialog: DialogInterface?, which: Int ->
                        newsComponent!!.selectPublisher(message, position)
                    }
                    builder.setNegativeButton(ResourceIds.cancel) { dialog: DialogInterface?, which: Int -> }
                    val alert = builder.create()
                    showDialog(alert)
                }
            },
        )
    }

    override fun onResume() {
        val loader = imageLoader
        // Resumes Picasso requests tagged with this value before the base onResume runs.
        loader.resumeTag("MarketNewsASF")

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = (presenter as RefreshListScreen).binding

        // Binding is skipped when the fragment has no activity or when onCreate built no
        // component.
        val context = activity ?: return

        // Passes the view lifecycle owner's lifecycle, so the binding follows the view rather than
        // the fragment.
        newsComponent?.bindStartStop(
            NewsFeedPresenter(
                requireContext(),
                context,
                viewModel,
                binding,
                imageLoader
            ), viewLifecycleOwner.essentyLifecycle(
            )
        )
    }

}
