/*
 * A SQLDelight Query that selects every column of portfolio joined to holdingCalculations on uid.
 * Its ORDER BY text is built once in the constructor from a PortfolioSort. The supplied mapper
 * turns each row into a PortfolioCalcContainer.Impl, and listeners are kept in a copy-on-write
 * list.
 */
package portfolio2;

import com.squareup.sqldelight.Query;
import com.squareup.sqldelight.db.SqlCursor;
import com.squareup.sqldelight.db.SqlDriver;
import com.squareup.sqldelight.internal.FunctionsJvmKt;

import kotlin.jvm.functions.Function1;

import app.portfolio6.PortfolioSort;

import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer;

import app.portfolio.db.CollateNoCaseSql;

import kotlin.text.StringsKt;

public final class PortfolioItemsQuery extends Query<PortfolioCalcContainer.Impl> {

	private final SqlDriver driver;

	private final String orderClause;

	public PortfolioItemsQuery(SqlDriver driver,
						  PortfolioSort sort,
						  Function1<SqlCursor, PortfolioCalcContainer.Impl> mapper) {
		super(FunctionsJvmKt.copyOnWriteList(), mapper);

		this.driver = driver;

		// Example: sort column c, ascending, no case folding, no extras and nulls-last text n give
		// the clause "n, c ASC".
		String direction = sort.getAscending() ? "ASC" : "DESC";
		String orderBy = sort.getSqlSortColumn();
		if (sort.getSqlSortNoCase()) {
			orderBy = CollateNoCaseSql.collateNoCase(orderBy);
		}
		orderBy = orderBy + " " + direction;
		String extras = sort.getSqlSortColumnExtras();
		if (extras != null && !StringsKt.isBlank(extras)) {
			// Extras are appended directly after the direction with no separator, so their text
			// must carry its own leading comma or space.
			orderBy = orderBy + CollateNoCaseSql.collateNoCase(sort.getSqlSortColumnExtras());
		}
		String nullsLast = sort.getSqlSortColumnNullsLast();
		if (nullsLast != null && !StringsKt.isBlank(nullsLast)) {
			orderBy = sort.getSqlSortColumnNullsLast() + ", " + orderBy;
		}
		this.orderClause = orderBy;
	}

	@Override
	public SqlCursor execute() {
		// trimMargin strips everything up to each "|", leaving a multi-line statement; it passes
		// no identifier, zero parameters and no binder.
		return driver.executeQuery(null,
			StringsKt.trimMargin("\n    |SELECT *\n    |FROM portfolio\n    |JOIN holdingCalculations\n    |ON portfolio.uid = holdingCalculations.uid\n    |ORDER BY "
				+ orderClause + "\n    ",
			"|"),
			0,
			null);
	}

	@Override
	public String toString() {
		return "GetPortfolioItemsForListView.sq:get";
	}
}
