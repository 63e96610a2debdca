package portfolio2;

import ck.b_2;

import app.function.l_2;

import app.portfolio6.PortfolioSort;

import app.portfolio.db.CollateNoCaseSql;

import tm.o_2;

public final class PortfolioItemsQuery extends b_2 {

	private final ek.d_2 driver;

	/**
	 * Built once in the constructor, so a changed sort needs a new query. Example: column name,
	 * ascending, no no-case collation, no extras and nulls-last term "a IS NULL" give "a IS NULL,
	 * name ASC".
	 */
	private final String orderClause;

	public PortfolioItemsQuery(ek.d_2 driver,
						  PortfolioSort sort,
						  l_2 mapper) {
		super(fk.a_2.a(), mapper);

		this.driver = driver;

		String direction = sort.getAscending() ? "ASC" : "DESC";
		String orderBy = sort.getSqlSortColumn();
		if (sort.getSqlSortNoCase()) {
			orderBy = CollateNoCaseSql.collateNoCase(orderBy);
		}
		orderBy = orderBy + " " + direction;
		String extras = sort.getSqlSortColumnExtras();
		if (extras != null && !o_2.x(extras)) {
			// Appended straight after the direction, with no separator added.
			orderBy = orderBy + CollateNoCaseSql.collateNoCase(sort.getSqlSortColumnExtras());
		}
		String nullsLast = sort.getSqlSortColumnNullsLast();
		if (nullsLast != null && !o_2.x(nullsLast)) {
			// Prepended so that this term sorts ahead of the main column.
			orderBy = sort.getSqlSortColumnNullsLast() + ", " + orderBy;
		}
		this.orderClause = orderBy;
	}

	@Override
	public ek.c_2 b() {
		return ek.d_2.a_2.b(driver, null,
			o_2.h("\n    |SELECT *\n    |FROM portfolio\n    |JOIN holdingCalculations\n    |ON portfolio.uid = holdingCalculations.uid\n    |ORDER BY "
				+ orderClause + "\n    ",
			null,
			1,
			null),
			0,
			null,
			8,
			null);
	}

	@Override
	public String toString() {
		return "GetPortfolioItemsForListView.sq:get";
	}
}
