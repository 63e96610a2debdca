/*
 * Writes calculated rows into the historical table, making one insertHistorical call per row
 * inside a single deps.transaction block.
 */
package app.db.batch

import app.portfolio3.CalcRow
import di.ScreenModule

object RowBatchWriter {
  fun insertRows(deps: ScreenModule, rows: List<CalcRow>) {
    deps.transaction {
      for (row in rows) {
        // Each CalcRow field maps one-for-one onto a named column argument, and an empty list
        // makes no inserts.
        deps.config.insertHistorical(
          uid = row.uid,
          days_since_epoch = row.daysSinceEpoch,
          portfolio_uid = row.portfolioUid,
          quote_uid = row.quoteUid,
          calc_cost_basis = row.calcCostBasis,
          calc_cost_basis_local = row.calcCostBasisLocal,
          calc_value = row.calcValue,
          calc_value_local = row.calcValueLocal,
          calc_overall_return = row.calcOverallReturn,
          calc_overall_return_local = row.calcOverallReturnLocal,
        )
      }
    }
  }
}
