// Waits for the next session: fails with a NullPointerException in QuoteTransactionQueries.RecordFactory, which casts nullable
// columns (notes, server_user_id, the calc row owner uids) to non-null String; align its casts with SelectCalcForQuote.
// Needs the imports of PortfolioDatabaseTest.kt and the same test class wrapper.
    @Suppress("UNCHECKED_CAST")
    private fun <T> adapters(type: Class<T>, adapter: Any): T =
        type.constructors[0].let { it.newInstance(*Array(it.parameterCount) { adapter }) } as T

    @Test
    fun writtenRowsReadBackThroughTheCalcQueries() {
        val money = MeasureDoubleConverter.converter()
        val text = MeasureStringConverter.converter()
        val unused = object : ColumnAdapter<Any, String> {
            override fun decode(databaseValue: String): Any = error("not stored here")
            override fun encode(value: Any): String = error("not stored here")
        }
        val transactionType = object : ColumnAdapter<TransactionType, String> {
            override fun decode(databaseValue: String) = TransactionType.fromType(databaseValue.toInt())
            override fun encode(value: TransactionType) = value.type.toString()
        }
        val db = ScreenModule.createInstance(
            AndroidSqliteDriver(ScreenModule.getQualifier(), context, null),
            adapters(HoldingCalculations.CalcValues::class.java, money),
            QuoteAlert.QuoteAlertLevels(text as ColumnAdapter<Money, String>, unused as ColumnAdapter<AlertCondition, String>,
                unused as ColumnAdapter<AlertState, String>, unused as ColumnAdapter<List<com.soywiz.klock.DateTime>, String>),
            QuoteCustomPrice.QuotePricePair(unused as ColumnAdapter<com.soywiz.klock.DateTime, Long>, text),
            adapters(QuoteStats.FieldSet::class.java, money),
            HistoricalRow.Factory(StringListConverter.converter() as ColumnAdapter<List<String>, String>),
            CustomPriceRow.Factory(text, text, transactionType, text, text,
                EnumDbConverter.converter() as ColumnAdapter<AccountingType, Long>,
                StringListConverter.converter() as ColumnAdapter<List<String>, String>),
            adapters(CalcRow.Factory::class.java, money),
        )
        db.analytics.insertOrReplace("p1", 0, "Growth", null, false, false, false, false, false, null, 0)
        db.billing.insertOrReplace("q1", "p1", 0, "ACME", "ACME", "ACME", null, null, 0)
        db.navigation.insert("t1", "q1", Money(10.0), Money(2.5), TransactionType.BUY, 1_000L, Money(1.0), false, null, "first",
            AccountingType.values().first(), null, null, 0)
        for ((uid, portfolio, quote, transaction) in listOf(listOf("p1", "p1", null, null), listOf("t1", null, "q1", "t1"))) {
            db.repository.insertCalculation(uid!!, portfolio, quote, transaction)
        }

        val portfolio = db.analytics.selectPortfolioCalc("p1").executeAsOne()
        assertEquals("Growth", portfolio.name)
        assertEquals(0.0, portfolio.calcValue.toDouble(), 0.0)
        val row = db.navigation.selectCalcForQuote("q1").executeAsList().single() as SelectCalcForQuote
        assertEquals(listOf("t1", 10.0, 2.5, 1.0, TransactionType.BUY, 1_000L),
            listOf(row.uid, row.shares.toDouble(), row.costPerShare.toDouble(), row.commissions.toDouble(), row.transactionType, row.time))
        assertTrue(db.analytics.selectPortfolioCalc("none").executeAsList().isEmpty())
    }
