/*
 * Static helpers manage portfolio rows at portfoliosUri and tie them to the quote, holding and
 * overview data kept by the sibling providers. Reads turn cursors into Portfolio objects, and
 * inserts can place a new portfolio after the highest ordering value. Batch updates retry row by
 * row when applyBatch throws NullPointerException. Deleting a portfolio removes its holdings and
 * quotes by hand before the portfolio row. Both deletion and recalculation end by rebuilding the
 * overview through OverviewContentProvider.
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

import co.calderen.finance.data.local.models.Portfolio;
import co.calderen.finance.data.local.models.PortfolioExtensions;
import co.calderen.finance.data.local.models.Quote;
import co.calderen.finance.data.local.models.QuoteExtensions;

import core.finance.app.data.repository.LocalQuoteRepository;
import core.finance.app.db.sql.SortOrderHelper;
import core.finance.domain.portfolio.model.PortfolioCalculator;
import core.finance.domain.portfolio.model.PortfolioEntity;
import core.finance.domain.portfolio.model.QuoteEntity;
import core.finance.domain.portfolio.model.sort.PortfolioSort;
import core.finance.domain.portfolio.model.sort.QuoteSort;
import core.finance.domain.portfolio.model.stats.Statistics;

import e.e.d;

import shared.android.db.UriHelper;
import shared.android.db.provider.ContentNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Content provider for handling Portfolios
 */
public class PortfoliosContentProvider extends BaseContentProvider {
	public static final Uri portfoliosUri = Uri.parse("content://co.calderen.stocks.portfolio/portfolios");

	public static void deletePortfolios(Context context, Statistics statistic, LocalQuoteRepository repository, List<PortfolioEntity> portfolios) {
		for (PortfolioEntity portfolio : portfolios) {
			if (portfolio == null)
				continue;
			// Quotes are fetched first because holdings are deleted by quoteId, one delete per
			// quote, before the quote rows themselves are removed by portfolio id.
			List<Quote> quotes = QuotesContentProvider.getQuotes(context, PortfolioExtensions.getId(portfolio));
			if (quotes.size() > 0) {
				for (QuoteEntity quote : quotes) {
					context.getContentResolver().delete(HoldingsContentProvider.holdingsUri, "quoteId=?", new String[]{String.valueOf(QuoteExtensions.getId(quote))});
				}
				context.getContentResolver().delete(QuotesContentProvider.CONTENT_URI, "portfolio=?", new String[]{String.valueOf(PortfolioExtensions.getId(portfolio))});
			}
			// The portfolio row is deleted even when it had no quotes.
			context.getContentResolver().delete(portfoliosUri, "_id=?", new String[]{String.valueOf(PortfolioExtensions.getId(portfolio))});
		}

		// The overview is rebuilt once, after every listed portfolio is gone.
		OverviewContentProvider.updateOverview(context, statistic, repository);
	}

	@Override
	public String getTableName() {
		return "portfolios";
	}

	@Override
	public Uri getContentUri() {
		return portfoliosUri;
	}

	public static List<PortfolioEntity> getPortfolios(Context context) {
		// PortfolioSort.None is turned into an orderBy string by SortOrderHelper, so results
		// follow whatever order that string gives.
		return queryPortfolios(context, SortOrderHelper.getPortfolioOrderBy(PortfolioSort.None));
	}

	public static List<PortfolioEntity> queryPortfolios(Context context, String orderBy) {
		List<PortfolioEntity> portfolios = new ArrayList<>();
		// orderBy is passed straight to the resolver as the sort order. A null or empty cursor
		// gives an empty list, and any returned cursor is closed here.
		Cursor cursor = context.getContentResolver().query(portfoliosUri, null, null, null, orderBy);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					Portfolio portfolio = new Portfolio(cursor);
					portfolios.add(portfolio);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}

		return portfolios;
	}

	/**
	 * Each portfolio becomes an update keyed by _id carrying its full ContentValues, and failures
	 * are handled as in the holdings batch update. The notify flag decides whether observers hear
	 * about it; recalculatePortfolios passes true.
	 */
	public static void updatePortfolios(Context context, boolean notify, List<Portfolio> portfolios) {
		ArrayList<ContentProviderOperation> options = new ArrayList<>();

		for (Portfolio portfolio : portfolios) {
			options.add(ContentProviderOperation.newUpdate(portfoliosUri)
					.withSelection(String.format("%s = ?", "_id"), new String[]{String.valueOf(portfolio.getId())})
					.withValues(portfolio.getContentValues()).withYieldAllowed(true).build());
		}

		try {
			context.getContentResolver().applyBatch(portfoliosUri.getAuthority(), options);
		} catch (RemoteException e) {
			u.a.a.b(e, "apply");
		} catch (OperationApplicationException e) {
			u.a.a.b(e, "apply");
		} catch (NullPointerException e) {
			u.a.a.c(e, "apply");
			// Fall back to updating each row on its own
			for (Portfolio portfolio : portfolios) {
				ContentValues values = portfolio.getContentValues();
				context.getContentResolver().update(portfoliosUri, values, String.format("%s = ?", "_id"), new String[]{String.valueOf(portfolio.getId())});
			}
		}

		// When requested, notification follows every outcome, including a failed batch.
		if (notify)
			ContentNotifier.Companion.notifyChange(context, portfoliosUri, (ContentObserver) null);
	}

	public static boolean portfolioExists(Context context, long portfoliId) {
		Portfolio p = getPortfolio(context, portfoliId);
		// A -1 id or a missing row makes getPortfolio return null, so the result is false; a found
		// row must also pass isValid().
		return p != null && p.isValid();
	}

	public static long insertPortfolio(Context context, Portfolio portfolio, boolean incrementOrdering) {

		ContentValues values = portfolio.getContentValues();
		if (incrementOrdering) {
			// The new ordering is one past the current MAX(ordering), so 4 becomes 5. If no row or
			// cursor comes back, it stays 0.
			int position = 0;
			Cursor orderCursor = context.getContentResolver().query(portfoliosUri, new String[]{"MAX(ordering)"}, null, null, null);
			if (orderCursor != null) {
				if (orderCursor.moveToFirst()) {
					position = orderCursor.getInt(0);
					position += 1;
				}
				orderCursor.close();
			}

			// Only with incrementOrdering is ordering put into values, replacing any value the
			// model supplied.
			values.put("ordering", position);
		}
		Uri result = context.getContentResolver().insert(portfoliosUri, values);

		return UriHelper.Companion.parseId(result);
	}

	public static Portfolio getPortfolio(Context context, long portfolioId) {
		Portfolio portfolio = null;
		String[] projection = null;
		String selection = String.format("%s = ?", "_id");
		String[] selectionArgs = new String[]{String.valueOf(portfolioId)};
		String orderBy = null;
		// The -1 check runs before any query, so an id of -1 returns null.
		if (portfolioId == -1) {
			return portfolio;
		}
		Cursor cursor = context.getContentResolver().query(portfoliosUri, projection, selection, selectionArgs, orderBy);
		if (cursor != null) {
			if (cursor.moveToFirst())
				portfolio = new Portfolio(cursor);
			cursor.close();
		}

		return portfolio;
	}

	public static List<Portfolio> getPortfoliosByIds(Context context, Set<Long> portfolioIds) {
		List<Portfolio> portfolios = new ArrayList<>();
		// With more than one id, all portfolios are loaded once and filtered, instead of running
		// one query per id; the cast holds because queryPortfolios builds Portfolio objects. With
		// zero or one id, each portfolio is fetched directly and missing ones are dropped.
		if (portfolioIds.size() > 1) {
			for (PortfolioEntity entity : getPortfolios(context)) {
				Portfolio p = (Portfolio) entity;
				if (portfolioIds.contains(p.getId())) {
					portfolios.add(p);
				}
			}
		} else {
			for (Long portfolioId : portfolioIds) {
				Portfolio p = getPortfolio(context, portfolioId);
				if (p != null)
					portfolios.add(p);
			}
		}

		return portfolios;
	}

	public static void refreshAllPortfolios(Context context, Statistics statistic, LocalQuoteRepository repository) {
		// Every stored portfolio is handed to deletePortfolios, so this removes them all, with
		// their quotes and holdings, before rebuilding the overview.
		List<PortfolioEntity> portfolios = getPortfolios(context);
		deletePortfolios(context, statistic, repository, portfolios);
	}

	public static void recalculatePortfolios(Context context, Statistics statistic, LocalQuoteRepository repository, List<Portfolio> portfolios) {
		// Quotes grouped by portfolio id
		d<List<Quote>> quotes = new d<>();
		// More than one portfolio triggers a single load of every quote, sorted out per portfolio.
		// Exactly one portfolio loads only its own quotes, and an empty list loads nothing.
		if (portfolios.size() > 1) {
			List<Quote> allQuotes = repository.getQuotes(QuoteSort.None);
			for (Quote quote : allQuotes) {
				long portfolioId = quote.getPortfolioId();
				List<Quote> currentQuotes = quotes.b(portfolioId);
				if (currentQuotes == null) {
					currentQuotes = new ArrayList<>();
					quotes.c(portfolioId, currentQuotes);
				}
				currentQuotes.add(quote);
			}
		} else if (portfolios.size() == 1) {
			Portfolio portfolio = portfolios.get(0);
			List<Quote> q = repository.getQuotes(portfolio.getId(), QuoteSort.None);
			quotes.c(portfolio.getId(), q);
		}

		for (Portfolio portfolio : portfolios) {
			List<Quote> portfolioQuotes = quotes.b(portfolio.getId());
			// A portfolio with no quotes still goes through PortfolioCalculator, with an empty
			// list.
			if (portfolioQuotes == null) {
				portfolioQuotes = new ArrayList<>();
			}
			PortfolioCalculator.calculate(portfolio, statistic, portfolioQuotes);
		}
		// Results are saved with notification on and the overview is then rebuilt, even when the
		// list is empty.
		PortfoliosContentProvider.updatePortfolios(context, true, portfolios);

		OverviewContentProvider.updateOverview(context, statistic, repository);
	}
}
