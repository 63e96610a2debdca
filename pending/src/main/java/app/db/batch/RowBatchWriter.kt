package app.db.batch

import app.portfolio3.CalcRow
import di.ScreenModule

object RowBatchWriter {
  fun insertRows(deps: ScreenModule, rows: List<CalcRow>) {
    // All inserts run in one transaction, so a failure on any row leaves none of the batch
    // written; an empty list commits nothing.
    deps.transaction {
      for (row in rows) {
        deps.calcQueries.insert(
          windowId = row.windowId,
          holdingId = row.holdingId,
          date = row.date,
          entityId = row.entityId,
          openVal = row.openVal,
          closeVal = row.closeVal,
          type = row.type,
          balance = row.balance,
          openPrice = row.openPrice,
          closePrice = row.closePrice,
        )
      }
    }
  }
}
