/*
 * Static helpers read and write holding rows through the ContentResolver at holdingsUri, turning
 * Holding models into ContentValues on the way in and cursors back into Holding objects on the way
 * out. Every helper that opens a cursor closes it, except queryHoldingsByQuote, whose cursor the
 * caller owns. Deleting holdings hands off to QuotesContentProvider so the affected quotes get
 * their positions recomputed. Batch updates fall back to one update per row when applyBatch throws
 * NullPointerException.
 */
package co.calderen.stocks.data.local.content_providers;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import co.calderen.finance.data.local.models.Holding;
import co.calderen.finance.data.local.models.HoldingExtensions;
import co.calderen.finance.data.local.models.Quote;

import core.finance.app.data.repository.LocalQuoteRepository;
import core.finance.domain.portfolio.data.SortOrder;
import core.finance.domain.portfolio.model.HoldingEntity;
import core.finance.domain.portfolio.model.stats.Statistics;

import shared.android.db.UriHelper;
import shared.android.db.provider.ContentNotifier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HoldingsContentProvider extends BaseContentProvider {
	public static final Uri holdingsUri = Uri.parse("content://co.calderen.stocks.holding/holdings");

	@Override
	public String getTableName() {
		return "holdings";
	}

	@Override
	public Uri getContentUri() {
		return holdingsUri;
	}

	// Static methods
	public static long insertHolding(Context context, Holding holding) {
		// Returns the new row id parsed from the Uri the resolver hands back after the insert.
		ContentValues values = holding.getContentValues();
		Uri result = context.getContentResolver().insert(holdingsUri, values);

		return UriHelper.Companion.parseId(result);
	}

	public static int bulkInsertHoldings(Context context, List<Holding> holdings) {
		// Builds one ContentValues per holding in list order and returns bulkInsert's count of
		// rows the provider reports as inserted.
		ContentValues[] values = new ContentValues[holdings.size()];
		for (int i = 0; i < holdings.size(); i++) {
			Holding holding = holdings.get(i);
			values[i] = holding.getContentValues();
		}
		return context.getContentResolver().bulkInsert(holdingsUri, values);
	}

	public static Holding getHolding(Context context, long id) {
		Holding result = null;
		// An id of -1 is treated as no holding and returns null without querying.
		if (id == -1)
			return result;
		String selection = String.format("%s = ?", "_id");
		String[] selectionArgs = new String[]{String.valueOf(id)};
		// Matches on the primary key, so only the first row is read; the result is null if no row
		// matches or the resolver returns no cursor.
		Cursor cursor = context.getContentResolver().query(holdingsUri, null, selection, selectionArgs, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = new Holding(cursor);
			}
			cursor.close();
		}
		return result;
	}

	public static boolean hasHoldingForQuote(Context context, Quote quote) {
		boolean result = false;
		// The projection is the constant 1, so each matching row yields 1 and the result becomes
		// true whenever at least one holding refers to the quote.
		String[] projection = new String[]{"1"};
		String selection = String.format("%s = ?", "quoteId");
		String[] selectionArgs = new String[]{String.valueOf(quote.getId())};
		Cursor cursor = context.getContentResolver().query(holdingsUri, projection, selection, selectionArgs, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int count = cursor.getInt(0);
				result = count == 1;
			}
			cursor.close();
		}
		return result;
	}

	public static Cursor queryHoldingsByQuote(Context context, long quoteId) {
		String selection = String.format("%s = ?", "quoteId");
		String[] selectionArgs = new String[]{String.valueOf(quoteId)};
		// Unlike the other readers, this returns the open cursor, and the caller must close it;
		// getHoldingsByQuote does so through readHoldings.
		return context.getContentResolver().query(holdingsUri, null, selection, selectionArgs, null);
	}

	public static List<HoldingEntity> getHoldingsByQuote(Context context, long quoteId) {
		return readHoldings(queryHoldingsByQuote(context, quoteId));
	}

	public static List<HoldingEntity> getHoldings(Context context) {
		Cursor cursor = context.getContentResolver().query(holdingsUri, null, null, null, null);
		List<HoldingEntity> holdings = readHoldings(cursor);

		return holdings;
	}

	public static List<HoldingEntity> readHoldings(Cursor cursor) {
		// Consumes and closes the given cursor, building one Holding per row from the first row
		// on, getCount times. A null or empty cursor yields an empty list, and the cursor cannot
		// be reused afterwards.
		List<HoldingEntity> holdings = new ArrayList<>();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					Holding holding = new Holding(cursor);
					holdings.add(holding);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}

		return holdings;
	}

	public static void deleteHoldings(Context context, SortOrder sortOrder, Statistics statistic, LocalQuoteRepository repository, List<HoldingEntity> holdings) {
		// Null entries are skipped, and each remaining holding is deleted by its _id in its own
		// resolver call. Its quote id goes into a set so a shared quote is reloaded once; for
		// example, holdings on quotes 7, 7 and 9 give two lookups.
		Set<Long> uniqueQuoteIds = new HashSet<>();
		for (HoldingEntity holding : holdings) {
			if (holding == null)
				continue;
			uniqueQuoteIds.add(HoldingExtensions.getQuoteId(holding));
			context.getContentResolver().delete(holdingsUri, "_id=?", new String[]{String.valueOf(HoldingExtensions.getId(holding))});
		}

		// Reload the quotes of the deleted holdings so their positions get recalculated
		Quote[] quotes = new Quote[uniqueQuoteIds.size()];
		int i = 0;
		for (long v : uniqueQuoteIds) {
			quotes[i++] = QuotesContentProvider.getQuote(context, v);
		}

		// Runs only after every delete, passing the caller's sort order, statistics and repository
		// through unchanged.
		QuotesContentProvider.updateQuotesWithPositions(context, sortOrder, statistic, repository, quotes);
	}

	public static void updateHoldings(Context context, List<HoldingEntity> holdings) {
		ArrayList<ContentProviderOperation> options = new ArrayList<>();
		Uri uri = holdingsUri;

		// The list is cast to List<Holding> unchecked, so every element must really be a Holding
		// or the loop throws ClassCastException. Each element becomes an update keyed by _id that
		// carries its full ContentValues, with yield points allowed between operations.
		for (Holding holding : (List<Holding>) (List) holdings) {
			options.add(ContentProviderOperation.newUpdate(uri)
					.withSelection(String.format("%s = ?", "_id"), new String[]{String.valueOf(holding.getId())})
					.withValues(holding.getContentValues()).withYieldAllowed(true).build());
		}
		try {
			// The batch goes to the authority taken from holdingsUri.
			context.getContentResolver().applyBatch(uri.getAuthority(), options);
		} catch (RemoteException e) {
			// Remote and operation failures get no per-row retry; only the NullPointerException
			// case falls back.
			u.a.a.b(e, "apply");
		} catch (OperationApplicationException e) {
			u.a.a.b(e, "apply");
		} catch (NullPointerException e) {
			u.a.a.c(e, "apply");
			// Fall back to updating each row on its own
			for (Holding holding : (List<Holding>) (List) holdings) {
				ContentValues values = holding.getContentValues();
				context.getContentResolver().update(uri, values, String.format("%s = ?", "_id"), new String[]{String.valueOf(holding.getId())});
			}
		}
		// Observers of holdingsUri are notified after every outcome, including a failed batch.
		ContentNotifier.Companion.notifyChange(context, uri, (ContentObserver) null);
	}
}
