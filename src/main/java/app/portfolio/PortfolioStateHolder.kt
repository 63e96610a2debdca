/*
 * Holds the home screen's selection state as Reaktive subjects shared by screens. Refresh and
 * overview requests are PublishSubjects, so they reach only current subscribers. The selected
 * portfolio uid and both section types are BehaviorSubjects that replay their latest value. The
 * uid is also saved to settings. observePortfolioRequests must be called once for a blank uid to
 * switch the requested section to the overview.
 */
package app.portfolio

import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio2.advanceMiniModeDisplayType
import app.portfolio2.getSelectedPortfolioUid
import app.portfolio2.getStartingHomeScreen
import app.portfolio6.HomeSection
import com.badoo.reaktive.disposable.CompositeDisposable
import com.badoo.reaktive.disposable.addTo
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.badoo.reaktive.subject.publish.PublishSubject
import logging.AppLogger

class PortfolioStateHolder(
        private val settings: AppPreferences,
        private val analytics: AppLogger,
) {
    val refreshRequests = PublishSubject<Unit>()
    val overviewRequests = PublishSubject<Unit>()
    /**
     * Starts from the uid saved in settings, so the selection survives restarts.
     */
    val selectedPortfolioUid = BehaviorSubject<String>(getSelectedPortfolioUid(settings))
    val selectedPortfolioType: BehaviorSubject<HomeSection>
    val requestedPortfolioType: BehaviorSubject<HomeSection>
    private val disposables = CompositeDisposable()

    /**
     * The selected and requested sections both start on the same starting screen read from
     * settings.
     */
    init {
        val startingHomeScreen = getStartingHomeScreen(settings)
        selectedPortfolioType = BehaviorSubject(startingHomeScreen)
        requestedPortfolioType = BehaviorSubject(startingHomeScreen)
    }

    fun requestRefresh() {
        refreshRequests.onNext(Unit)
    }

    fun requestOverviewRefresh() {
        overviewRequests.onNext(Unit)
    }

    /** Allows others to change which view is shown */
    fun requestPortfolioType(type: HomeSection) {
        requestedPortfolioType.onNext(type)
    }

    /**
     * The uid is saved to settings first and then emitted; the subject replays it to anyone who
     * subscribes later.
     */
    fun selectPortfolio(selectedPortfolioUid: String) {
        settings.setString(DebugFlag.SelectedPortfolioUid, selectedPortfolioUid)
        this.selectedPortfolioUid.onNext(selectedPortfolioUid)
    }

    /**
     * Advances the saved mini mode display type, then fires an overview refresh so observers
     * redraw.
     */
    fun reset() {
        advanceMiniModeDisplayType(settings)
        requestOverviewRefresh()
    }

    fun updateSelectedPortfolioType(type: HomeSection) {
        // Emits only on a change, so subscribers never get the same section twice in a row.
        if (selectedPortfolioType.value != type) {
            selectedPortfolioType.onNext(type)
        }
    }

    /**
     * An empty uid means no selection; once observePortfolioRequests is running, it also moves the
     * requested section to the overview.
     */
    fun clearSelectedPortfolio() {
        selectPortfolio("")
    }

    fun observePortfolioRequests() {
        // The BehaviorSubject replays the current uid on subscribe, so a blank uid saved at
        // startup triggers the overview switch at once. The subscription lives in disposables.
        selectedPortfolioUid
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                        onError = { analytics },
                        onNext = { uid ->
                            // With no portfolio selected, show the overview
                            if (uid.isBlank() && requestedPortfolioType.value != HomeSection.PORTFOLIOS_OVERVIEW) {
                                requestedPortfolioType.onNext(HomeSection.PORTFOLIOS_OVERVIEW)
                            }
                        }
                ).addTo(disposables)
    }
}
