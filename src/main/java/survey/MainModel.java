/*
 * Caches four calculation settings read from AppPreferences: the holdings price source, the
 * daily-change column type and two debug flags. The constructor fills the cache, so a later
 * refreshSettings call returns true only if a setting changed in between. Each call stores any new
 * values.
 */
package survey;

import app.portfolio2.AppPreferences;
import app.portfolio2.DebugFlag;
import app.portfolio2.PreferenceAccessorsKt;
import app.portfolio2.PriceMode;
import app.portfolio2.QuotePriceSource;

public final class MainModel {
	private final AppPreferences settings;

	private QuotePriceSource cachedPrimary;

	private PriceMode cachedPage;
	private boolean cachedOmitCash;
	private boolean cachedDividends;

	public MainModel(AppPreferences settings) {
		this.settings = settings;
		this.cachedPrimary = PreferenceAccessorsKt.getCalcHoldingsBasedOn(settings);
		this.cachedPage = PreferenceAccessorsKt.getDailyChangeColumnType(settings);
		this.cachedOmitCash = settings.isFlagSet(DebugFlag.CalcOmitCashFromTotals);
		this.cachedDividends = settings.isFlagSet(DebugFlag.CalcDividendsInTotals);
	}

	// Re-reads the settings and reports whether any cached value changed
	public final boolean refreshSettings() {
		// changed is only ever set, never cleared, and every setting is checked even after one
		// differs, so all four caches are updated in one call.
		boolean changed = false;
		QuotePriceSource source = PreferenceAccessorsKt.getCalcHoldingsBasedOn(this.settings);
		// Compared with != by reference; for example, a switch from one source value to another
		// sets changed to true.
		if (source != this.cachedPrimary) {
			this.cachedPrimary = source;
			changed = true;
		}
		PriceMode mode = PreferenceAccessorsKt.getDailyChangeColumnType(this.settings);
		if (mode != this.cachedPage) {
			this.cachedPage = mode;
			changed = true;
		}
		boolean omit = this.settings.isFlagSet(DebugFlag.CalcOmitCashFromTotals);
		if (omit != this.cachedOmitCash) {
			this.cachedOmitCash = omit;
			changed = true;
		}
		boolean dividends = this.settings.isFlagSet(DebugFlag.CalcDividendsInTotals);
		if (dividends != this.cachedDividends) {
			this.cachedDividends = dividends;
			changed = true;
		}
		return changed;
	}
}
