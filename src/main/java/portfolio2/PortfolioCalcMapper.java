/*
 * Builds one PortfolioCalcContainer.Impl from the cursor's current row by reading columns at fixed
 * positions. Text columns are read as strings, flags as longs compared with 1, and counts and the
 * sort index as plain longs. Each numeric value is read as a double and turned into Money by
 * MoneyMath.fromDouble. The positions must match the column order of the query that produced the
 * cursor. Some positions are never read, and two constructor arguments are passed as null.
 */
package portfolio2;

import co.calderen.shared.sqldelight.data.models.PortfolioCalcContainer;

import app.support.MoneyMath;

import app.di.Money;

import com.squareup.sqldelight.db.SqlCursor;

public abstract class PortfolioCalcMapper {

	public static final PortfolioCalcContainer.Impl mapPortfolioCalc(SqlCursor cursor) {
		// The caller must already have moved the cursor onto a row; adding or removing a column in
		// the SQL shifts every later index.
		String uid = cursor.getString(0);
		// getLong gives a boxed Long that is unboxed here, so this column must not be SQL NULL or
		// the unboxing throws.
		long sortIndex = cursor.getLong(1).longValue();
		String name = cursor.getString(2);
		String notes = cursor.getString(3);
		// Only exactly 1 counts as true: a stored 0, 2 or -1 all map to false.
		boolean useLocalCurrency = cursor.getLong(4).longValue() == 1;
		boolean useLocalCurrencyForTotals = cursor.getLong(5).longValue() == 1;
		boolean excludeFromTotals = cursor.getLong(6).longValue() == 1;
		// Positions 7 and 8 are not read; reading resumes at 9.
		String serverUserId = cursor.getString(9);
		long serverLastUpdatedMs = cursor.getLong(10).longValue();
		// Position 11 is skipped.
		boolean hideClosedPositions = cursor.getLong(12).longValue() == 1;
		boolean hideClosedQuotes = cursor.getLong(13).longValue() == 1;
		// Positions 14 to 17 are skipped; from here to 63 the reads run without gaps.
		String baseCurrencyType = cursor.getString(18);
		String localCurrencyType = cursor.getString(19);
		// From here on, every Money value comes from getDouble through the same
		// MoneyMath.fromDouble conversion.
		Money quantity = MoneyMath.fromDouble(cursor.getDouble(20));
		Money marketValue = MoneyMath.fromDouble(cursor.getDouble(21));
		Money costValue = MoneyMath.fromDouble(cursor.getDouble(22));
		Money dailyValueChange = MoneyMath.fromDouble(cursor.getDouble(23));
		Money dailyPercentChange = MoneyMath.fromDouble(cursor.getDouble(24));
		Money lastDayDailyChange = MoneyMath.fromDouble(cursor.getDouble(25));
		Money priceChange = MoneyMath.fromDouble(cursor.getDouble(26));
		Money percentChange = MoneyMath.fromDouble(cursor.getDouble(27));
		Money totalChange = MoneyMath.fromDouble(cursor.getDouble(28));
		Money totalPercentChange = MoneyMath.fromDouble(cursor.getDouble(29));
		Money purchaseChange = MoneyMath.fromDouble(cursor.getDouble(30));
		Money purchasePercentChange = MoneyMath.fromDouble(cursor.getDouble(31));
		Money averageDailyChange = MoneyMath.fromDouble(cursor.getDouble(32));
		Money firstDayPriceChange = MoneyMath.fromDouble(cursor.getDouble(33));
		Money averageDailyReturn = MoneyMath.fromDouble(cursor.getDouble(34));
		Money averageAnnualReturn = MoneyMath.fromDouble(cursor.getDouble(35));
		Money annualReturn = MoneyMath.fromDouble(cursor.getDouble(36));
		Money totalDividends = MoneyMath.fromDouble(cursor.getDouble(37));
		Money dividendYieldCost = MoneyMath.fromDouble(cursor.getDouble(38));
		Money dividendYieldValue = MoneyMath.fromDouble(cursor.getDouble(39));
		Money purchaseValue = MoneyMath.fromDouble(cursor.getDouble(40));
		Money feesValue = MoneyMath.fromDouble(cursor.getDouble(41));
		Money xRate = MoneyMath.fromDouble(cursor.getDouble(42));
		Money gain = MoneyMath.fromDouble(cursor.getDouble(43));
		Money taxToPay = MoneyMath.fromDouble(cursor.getDouble(44));
		Money percentCash = MoneyMath.fromDouble(cursor.getDouble(45));
		Money marginValue = MoneyMath.fromDouble(cursor.getDouble(46));
		Money interestValue = MoneyMath.fromDouble(cursor.getDouble(47));
		Money depositValue = MoneyMath.fromDouble(cursor.getDouble(48));
		Money withdrawalValue = MoneyMath.fromDouble(cursor.getDouble(49));
		Money returnValue = MoneyMath.fromDouble(cursor.getDouble(50));
		Money returnRate = MoneyMath.fromDouble(cursor.getDouble(51));
		// Two count columns sit in the middle of the money columns and are read as longs with the
		// same non-null requirement.
		long itemsWithValue = cursor.getLong(52).longValue();
		long totalItems = cursor.getLong(53).longValue();
		// These local-currency values continue the block at 54, after the two counts.
		Money dailyValueChangeLocal = MoneyMath.fromDouble(cursor.getDouble(54));
		Money dailyPercentChangeLocal = MoneyMath.fromDouble(cursor.getDouble(55));
		Money priceChangeLocal = MoneyMath.fromDouble(cursor.getDouble(56));
		Money percentChangeLocal = MoneyMath.fromDouble(cursor.getDouble(57));
		Money totalChangeLocal = MoneyMath.fromDouble(cursor.getDouble(58));
		Money totalPercentChangeLocal = MoneyMath.fromDouble(cursor.getDouble(59));
		Money purchaseChangeLocal = MoneyMath.fromDouble(cursor.getDouble(60));
		Money purchasePercentChangeLocal = MoneyMath.fromDouble(cursor.getDouble(61));
		Money averageDailyChangeLocal = MoneyMath.fromDouble(cursor.getDouble(62));
		Money averageDailyReturnLocal = MoneyMath.fromDouble(cursor.getDouble(63));
		// A string column at 64 breaks the run of doubles before the last two local values.
		String trailerText = cursor.getString(64);
		Money marketValueLocal = MoneyMath.fromDouble(cursor.getDouble(65));
		Money costValueLocal = MoneyMath.fromDouble(cursor.getDouble(66));
		// Argument order differs from read order: the two hide flags come before serverUserId and
		// serverLastUpdatedMs, and two nulls precede trailerText.
		return new PortfolioCalcContainer.Impl(
			uid,
			sortIndex,
			name,
			notes,
			useLocalCurrency,
			useLocalCurrencyForTotals,
			excludeFromTotals,
			hideClosedPositions,
			hideClosedQuotes,
			serverUserId,
			serverLastUpdatedMs,
			baseCurrencyType,
			localCurrencyType,
			quantity,
			marketValue,
			costValue,
			dailyValueChange,
			dailyPercentChange,
			lastDayDailyChange,
			priceChange,
			percentChange,
			totalChange,
			totalPercentChange,
			purchaseChange,
			purchasePercentChange,
			averageDailyChange,
			firstDayPriceChange,
			averageDailyReturn,
			averageAnnualReturn,
			annualReturn,
			totalDividends,
			dividendYieldCost,
			dividendYieldValue,
			purchaseValue,
			feesValue,
			xRate,
			gain,
			taxToPay,
			percentCash,
			marginValue,
			interestValue,
			depositValue,
			withdrawalValue,
			returnValue,
			returnRate,
			itemsWithValue,
			totalItems,
			dailyValueChangeLocal,
			dailyPercentChangeLocal,
			priceChangeLocal,
			percentChangeLocal,
			totalChangeLocal,
			totalPercentChangeLocal,
			purchaseChangeLocal,
			purchasePercentChangeLocal,
			averageDailyChangeLocal,
			averageDailyReturnLocal,
			null,
			null,
			trailerText,
			marketValueLocal,
			costValueLocal);
	}
}
