/*
 * Keeps an overview row behind overviewUri. getOverview reads it and inserts a default Overview
 * when none is found. updateOverview recalculates that object from statistics and quotes, writes
 * it back and notifies observers. The portfolio provider calls updateOverview after deleting or
 * recalculating portfolios.
 */
package co.calderen.stocks.data.local.content_providers;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import co.calderen.finance.data.local.models.Overview;

import core.finance.domain.portfolio.data.QuoteRepository;
import core.finance.domain.portfolio.model.OverviewCalculator;
import core.finance.domain.portfolio.model.stats.Statistics;

import shared.android.db.UriHelper;
import shared.android.db.provider.ContentNotifier;
import shared.android.db.provider.ContentUpdater;

public class OverviewContentProvider extends BaseContentProvider {
	public static final Uri overviewUri = Uri.parse("content://co.calderen.stocks.overview/overview");

	@Override
	public String getTableName() {
		return "overview";
	}

	@Override
	public Uri getContentUri() {
		return overviewUri;
	}

	// Static methods
	/**
	 * Get the stored Overview, inserting an empty one if none exists yet
	 */
	public static Overview getOverview(Context context) {
		Overview result = null;
		// Only the first row is read, so any further rows are ignored.
		Cursor cursor = context.getContentResolver().query(overviewUri, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst())
				result = new Overview(cursor);
			cursor.close();
		}
		if (result == null) {
			// The default Overview is inserted at once and given the id parsed from the insert's
			// Uri, so later calls read this row instead of creating another.
			result = new Overview();
			Uri uri = context.getContentResolver().insert(overviewUri, result.getContentValues());
			result.setId(UriHelper.Companion.parseId(uri));
		}

		return result;
	}

	public static void updateOverview(Context context, Statistics statistic, QuoteRepository repository) {
		Overview overview = getOverview(context);

		// The calculator's return value is unused, so it works on the loaded overview itself,
		// which ContentUpdater then writes.
		OverviewCalculator.calculate(overview, statistic, repository);

		ContentUpdater.Companion.update(context, overviewUri, overview);
		// Notification comes after the write, so observers that reread see the updated row.
		ContentNotifier.Companion.notifyChange(context, overviewUri, (ContentObserver) null);
	}
}
