/*
 * Reads a single quote row fetched by id and hands its 113 columns, at positions 0 through 112, to
 * a caller-supplied mapper that builds any non-null type T. QuoteQueries keeps only the database
 * reference. selectById wraps a cursor lambda in SelectById together with the id and returns the
 * result as a Query<T>. For each row, text and integer columns go straight from the cursor, two
 * integer flags become Booleans, and stored doubles pass through per-column adapters to become
 * Money. Columns 18 to 64 are read as required and decoded with the quote table adapters, while
 * columns 70 to 112 may be NULL and use adapters from the getQuoteIdsWhereIdsInQueries group.
 */
package app.rows

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlCursor
import app.di.Money

/**
 * Holds no state beyond the database handle, and every adapter lookup in the mapping lambda goes
 * through it. The adapters used are therefore whichever ones that object exposes at the moment a
 * row is mapped.
 */
class QuoteQueries(
	private val database: app.rows.Database,
)
{
	/**
	 * The mapper's 113 parameters must stay in the result set's column order, because values are
	 * passed by position from cursor indexes. Most neighbours share a type; column18 through
	 * column49, for example, are all Money. Swapping two of them still compiles and silently
	 * delivers the wrong amounts. A parameter's nullability decides whether the body may apply !!
	 * to that column, so changing one also means changing how its cursor read is handled.
	 */
	fun <T : Any> selectById(
		id: String,
		mapper: (
			ids: String?,
			leafMinimizedIds: String?,
			synced: Long?,
			deletedAt: String?,
			originatingSourceName: String?,
			content: String?,
			contentPortableFormat: String?,
			contentPortableFormatIsTruncated: Boolean,
			contentPortableFormatWordCount: Long?,
			contentLanguage: String?,
			showRepresenters: Long?,
			showFactsAndQuotes: Boolean,
			format: String?,
			attribution: String?,
			factAttribution: String?,
			notes: String?,
			comments: String?,
			externalId: String?,
			column18: Money,
			column19: Money,
			column20: Money,
			column21: Money,
			column22: Money,
			column23: Money,
			column24: Money,
			column25: Money,
			column26: Money,
			column27: Money,
			column28: Money,
			column29: Money,
			column30: Money,
			column31: Money,
			column32: Money,
			column33: Money,
			column34: Money,
			column35: Money,
			column36: Money,
			column37: Money,
			column38: Money,
			column39: Money,
			column40: Money,
			column41: Money,
			column42: Money,
			column43: Money,
			column44: Money,
			column45: Money,
			column46: Money,
			column47: Money,
			column48: Money,
			column49: Money,
			column50: Long?,
			column51: Long?,
			column52: Money,
			column53: Money,
			column54: Money,
			column55: Money,
			column56: Money,
			column57: Money,
			column58: Money,
			column59: Money,
			column60: Money,
			column61: Money,
			column62: String?,
			column63: Money,
			column64: Money,
			column65: String?,
			column66: String?,
			column67: String?,
			column68: String?,
			column69: String?,
			column70: Money?,
			column71: Long?,
			column72: Money?,
			column73: Money?,
			column74: Money?,
			column75: Long?,
			column76: Money?,
			column77: Money?,
			column78: Money?,
			column79: Money?,
			column80: Money?,
			column81: Money?,
			column82: Money?,
			column83: Money?,
			column84: Money?,
			column85: Money?,
			column86: Money?,
			column87: Money?,
			column88: Money?,
			column89: Money?,
			column90: Money?,
			column91: Money?,
			column92: Money?,
			column93: Money?,
			column94: Money?,
			column95: Money?,
			column96: Money?,
			column97: Money?,
			column98: Money?,
			column99: Money?,
			column100: Money?,
			column101: Money?,
			column102: Money?,
			column103: Money?,
			column104: Long?,
			column105: Long?,
			column106: Money?,
			column107: Money?,
			column108: Money?,
			column109: Money?,
			column110: Money?,
			column111: Money?,
			column112: Money?,
		) -> T,
	): Query<T>
	{
		// Maps one result row to the caller's type; booleans are stored as 0/1 longs.
		return SelectById(
			id,
		) {
			// Reads the cursor's current row by index only, with 113 reads from 0 to 112, so the
			// indexes must match the column order the query produces. Text and plain integer
			// columns pass through unchanged, and SQL NULL arrives as Kotlin null. A NULL in any
			// column read with !! throws NullPointerException for the row: that covers flags 7 and
			// 11 and each required Money column from 18 to 64. For the flags, a stored 1 gives
			// true, while 0 or any other number such as 2 gives false.
			cursor: SqlCursor ->

			mapper(
				/* ids */cursor.getString(
					index = 0,
				),
				/* leafMinimizedIds */cursor.getString(
					index = 1,
				),
				/* synced */cursor.getLong(
					index = 2,
				),
				/* deletedAt */cursor.getString(
					index = 3,
				),
				/* originatingSourceName */cursor.getString(
					index = 4,
				),
				/* content */cursor.getString(
					index = 5,
				),
				/* contentPortableFormat */cursor.getString(
					index = 6,
				),
				/* contentPortableFormatIsTruncated */cursor.getLong(
					index = 7,
				)!! == 1L,
				/* contentPortableFormatWordCount */cursor.getLong(
					index = 8,
				),
				/* contentLanguage */cursor.getString(
					index = 9,
				),
				/* showRepresenters */cursor.getLong(
					index = 10,
				),
				/* showFactsAndQuotes */cursor.getLong(
					index = 11,
				)!! == 1L,
				/* format */cursor.getString(
					index = 12,
				),
				/* attribution */cursor.getString(
					index = 13,
				),
				/* factAttribution */cursor.getString(
					index = 14,
				),
				/* notes */cursor.getString(
					index = 15,
				),
				/* comments */cursor.getString(
					index = 16,
				),
				/* externalId */cursor.getString(
					index = 17,
				),
				/* column18 */database
					.quoteTableAdapters
					.column18Adapter
					.decode(
						cursor.getDouble(
							index = 18,
						)!!,
					),
				/* column19 */database
					.quoteTableAdapters
					.column19Adapter
					.decode(
						cursor.getDouble(
							index = 19,
						)!!,
					),
				/* column20 */database
					.quoteTableAdapters
					.column20Adapter
					.decode(
						cursor.getDouble(
							index = 20,
						)!!,
					),
				/* column21 */database
					.quoteTableAdapters
					.column21Adapter
					.decode(
						cursor.getDouble(
							index = 21,
						)!!,
					),
				/* column22 */database
					.quoteTableAdapters
					.column22Adapter
					.decode(
						cursor.getDouble(
							index = 22,
						)!!,
					),
				/* column23 */database
					.quoteTableAdapters
					.column23Adapter
					.decode(
						cursor.getDouble(
							index = 23,
						)!!,
					),
				/* column24 */database
					.quoteTableAdapters
					.column24Adapter
					.decode(
						cursor.getDouble(
							index = 24,
						)!!,
					),
				/* column25 */database
					.quoteTableAdapters
					.column25Adapter
					.decode(
						cursor.getDouble(
							index = 25,
						)!!,
					),
				/* column26 */database
					.quoteTableAdapters
					.column26Adapter
					.decode(
						cursor.getDouble(
							index = 26,
						)!!,
					),
				/* column27 */database
					.quoteTableAdapters
					.column27Adapter
					.decode(
						cursor.getDouble(
							index = 27,
						)!!,
					),
				/* column28 */database
					.quoteTableAdapters
					.column28Adapter
					.decode(
						cursor.getDouble(
							index = 28,
						)!!,
					),
				/* column29 */database
					.quoteTableAdapters
					.column29Adapter
					.decode(
						cursor.getDouble(
							index = 29,
						)!!,
					),
				/* column30 */database
					.quoteTableAdapters
					.column30Adapter
					.decode(
						cursor.getDouble(
							index = 30,
						)!!,
					),
				/* column31 */database
					.quoteTableAdapters
					.column31Adapter
					.decode(
						cursor.getDouble(
							index = 31,
						)!!,
					),
				/* column32 */database
					.quoteTableAdapters
					.column32Adapter
					.decode(
						cursor.getDouble(
							index = 32,
						)!!,
					),
				/* column33 */database
					.quoteTableAdapters
					.column33Adapter
					.decode(
						cursor.getDouble(
							index = 33,
						)!!,
					),
				/* column34 */database
					.quoteTableAdapters
					.column34Adapter
					.decode(
						cursor.getDouble(
							index = 34,
						)!!,
					),
				/* column35 */database
					.quoteTableAdapters
					.column35Adapter
					.decode(
						cursor.getDouble(
							index = 35,
						)!!,
					),
				/* column36 */database
					.quoteTableAdapters
					.column36Adapter
					.decode(
						cursor.getDouble(
							index = 36,
						)!!,
					),
				/* column37 */database
					.quoteTableAdapters
					.column37Adapter
					.decode(
						cursor.getDouble(
							index = 37,
						)!!,
					),
				/* column38 */database
					.quoteTableAdapters
					.column38Adapter
					.decode(
						cursor.getDouble(
							index = 38,
						)!!,
					),
				/* column39 */database
					.quoteTableAdapters
					.column39Adapter
					.decode(
						cursor.getDouble(
							index = 39,
						)!!,
					),
				/* column40 */database
					.quoteTableAdapters
					.column40Adapter
					.decode(
						cursor.getDouble(
							index = 40,
						)!!,
					),
				/* column41 */database
					.quoteTableAdapters
					.column41Adapter
					.decode(
						cursor.getDouble(
							index = 41,
						)!!,
					),
				/* column42 */database
					.quoteTableAdapters
					.column42Adapter
					.decode(
						cursor.getDouble(
							index = 42,
						)!!,
					),
				/* column43 */database
					.quoteTableAdapters
					.column43Adapter
					.decode(
						cursor.getDouble(
							index = 43,
						)!!,
					),
				/* column44 */database
					.quoteTableAdapters
					.column44Adapter
					.decode(
						cursor.getDouble(
							index = 44,
						)!!,
					),
				/* column45 */database
					.quoteTableAdapters
					.column45Adapter
					.decode(
						cursor.getDouble(
							index = 45,
						)!!,
					),
				/* column46 */database
					.quoteTableAdapters
					.column46Adapter
					.decode(
						cursor.getDouble(
							index = 46,
						)!!,
					),
				/* column47 */database
					.quoteTableAdapters
					.column47Adapter
					.decode(
						cursor.getDouble(
							index = 47,
						)!!,
					),
				/* column48 */database
					.quoteTableAdapters
					.column48Adapter
					.decode(
						cursor.getDouble(
							index = 48,
						)!!,
					),
				/* column49 */database
					.quoteTableAdapters
					.column49Adapter
					.decode(
						cursor.getDouble(
							index = 49,
						)!!,
					),
				/* column50 */cursor.getLong(
					index = 50,
				),
				/* column51 */cursor.getLong(
					index = 51,
				),
				/* column52 */database
					.quoteTableAdapters
					.column52Adapter
					.decode(
						cursor.getDouble(
							index = 52,
						)!!,
					),
				/* column53 */database
					.quoteTableAdapters
					.column53Adapter
					.decode(
						cursor.getDouble(
							index = 53,
						)!!,
					),
				/* column54 */database
					.quoteTableAdapters
					.column54Adapter
					.decode(
						cursor.getDouble(
							index = 54,
						)!!,
					),
				/* column55 */database
					.quoteTableAdapters
					.column55Adapter
					.decode(
						cursor.getDouble(
							index = 55,
						)!!,
					),
				/* column56 */database
					.quoteTableAdapters
					.column56Adapter
					.decode(
						cursor.getDouble(
							index = 56,
						)!!,
					),
				/* column57 */database
					.quoteTableAdapters
					.column57Adapter
					.decode(
						cursor.getDouble(
							index = 57,
						)!!,
					),
				/* column58 */database
					.quoteTableAdapters
					.column58Adapter
					.decode(
						cursor.getDouble(
							index = 58,
						)!!,
					),
				/* column59 */database
					.quoteTableAdapters
					.column59Adapter
					.decode(
						cursor.getDouble(
							index = 59,
						)!!,
					),
				/* column60 */database
					.quoteTableAdapters
					.column60Adapter
					.decode(
						cursor.getDouble(
							index = 60,
						)!!,
					),
				/* column61 */database
					.quoteTableAdapters
					.column61Adapter
					.decode(
						cursor.getDouble(
							index = 61,
						)!!,
					),
				/* column62 */cursor.getString(
					index = 62,
				),
				/* column63 */database
					.quoteTableAdapters
					.column63Adapter
					.decode(
						cursor.getDouble(
							index = 63,
						)!!,
					),
				/* column64 */database
					.quoteTableAdapters
					.column64Adapter
					.decode(
						cursor.getDouble(
							index = 64,
						)!!,
					),
				/* column65 */cursor.getString(
					index = 65,
				),
				/* column66 */cursor.getString(
					index = 66,
				),
				/* column67 */cursor.getString(
					index = 67,
				),
				/* column68 */cursor.getString(
					index = 68,
				),
				/* column69 */cursor.getString(
					index = 69,
				),
				/* column70 */cursor.getDouble(
					index = 70,
				)?.let {
					// Optional amounts start here. getDouble yields null for SQL NULL, let is then
					// skipped, and the mapper receives null without the adapter being called. A
					// stored 12.5 instead reaches decode(12.5). These adapters come from
					// database.getQuoteIdsWhereIdsInQueries, not from quoteTableAdapters, which
					// serves columns 18 to 64.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column70Adapter.decode(
						value,
					)
				},
				/* column71 */cursor.getLong(
					index = 71,
				),
				/* column72 */cursor.getDouble(
					index = 72,
				)?.let {
					// Column 71 just above is read as a plain Long? with no adapter, so it reaches
					// the mapper exactly as stored. Column 72 resumes the nullable decode pattern.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column72Adapter.decode(
						value,
					)
				},
				/* column73 */cursor.getDouble(
					index = 73,
				)?.let {
					// Adapter properties are chosen by column number, so each adapter name must
					// carry the same number as its cursor index. Pairing index 73 with another
					// column's adapter would still compile, since all of these decode a Double
					// into a Money.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column73Adapter.decode(
						value,
					)
				},
				/* column74 */cursor.getDouble(
					index = 74,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column74Adapter.decode(
						value,
					)
				},
				/* column75 */cursor.getLong(
					index = 75,
				),
				/* column76 */cursor.getDouble(
					index = 76,
				)?.let {
					// Column 75 above is another adapter-free Long?. As with column 71, a NULL
					// there reaches the mapper unchanged rather than failing.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column76Adapter.decode(
						value,
					)
				},
				/* column77 */cursor.getDouble(
					index = 77,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column77Adapter.decode(
						value,
					)
				},
				/* column78 */cursor.getDouble(
					index = 78,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column78Adapter.decode(
						value,
					)
				},
				/* column79 */cursor.getDouble(
					index = 79,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column79Adapter.decode(
						value,
					)
				},
				/* column80 */cursor.getDouble(
					index = 80,
				)?.let {
					// Each nullable amount is decoded independently, so a NULL in one of columns
					// 70 to 112 does not affect its neighbours. A row with all of them NULL still
					// maps, with null passed for every optional Money.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column80Adapter.decode(
						value,
					)
				},
				/* column81 */cursor.getDouble(
					index = 81,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column81Adapter.decode(
						value,
					)
				},
				/* column82 */cursor.getDouble(
					index = 82,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column82Adapter.decode(
						value,
					)
				},
				/* column83 */cursor.getDouble(
					index = 83,
				)?.let {
					// For example, if column 83 is NULL and column 84 holds 3.0, the mapper gets
					// null for column83 and the result of decode(3.0) for column84.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column83Adapter.decode(
						value,
					)
				},
				/* column84 */cursor.getDouble(
					index = 84,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column84Adapter.decode(
						value,
					)
				},
				/* column85 */cursor.getDouble(
					index = 85,
				)?.let {
					// Unlike the required columns, no !! is applied here, so a NULL in column 85
					// does not throw at this read, and decode runs only on non-null values.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column85Adapter.decode(
						value,
					)
				},
				/* column86 */cursor.getDouble(
					index = 86,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column86Adapter.decode(
						value,
					)
				},
				/* column87 */cursor.getDouble(
					index = 87,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column87Adapter.decode(
						value,
					)
				},
				/* column88 */cursor.getDouble(
					index = 88,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column88Adapter.decode(
						value,
					)
				},
				/* column89 */cursor.getDouble(
					index = 89,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column89Adapter.decode(
						value,
					)
				},
				/* column90 */cursor.getDouble(
					index = 90,
				)?.let {
					// The typed lambda parameter value: Double matches getDouble's non-null result
					// inside let. Reading this column as a Long instead would mean changing both
					// the getter and this parameter type.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column90Adapter.decode(
						value,
					)
				},
				/* column91 */cursor.getDouble(
					index = 91,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column91Adapter.decode(
						value,
					)
				},
				/* column92 */cursor.getDouble(
					index = 92,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column92Adapter.decode(
						value,
					)
				},
				/* column93 */cursor.getDouble(
					index = 93,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column93Adapter.decode(
						value,
					)
				},
				/* column94 */cursor.getDouble(
					index = 94,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column94Adapter.decode(
						value,
					)
				},
				/* column95 */cursor.getDouble(
					index = 95,
				)?.let {
					// Columns from 94 onward keep the same order as the mapper parameters from
					// column94 onward. Inserting a new column means updating every later index, up
					// to 112, together with the mapper signature.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column95Adapter.decode(
						value,
					)
				},
				/* column96 */cursor.getDouble(
					index = 96,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column96Adapter.decode(
						value,
					)
				},
				/* column97 */cursor.getDouble(
					index = 97,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column97Adapter.decode(
						value,
					)
				},
				/* column98 */cursor.getDouble(
					index = 98,
				)?.let {
					// The string columns 65 to 69 earlier need no adapter. Only these
					// double-backed amounts go through decode before reaching the mapper.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column98Adapter.decode(
						value,
					)
				},
				/* column99 */cursor.getDouble(
					index = 99,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column99Adapter.decode(
						value,
					)
				},
				/* column100 */cursor.getDouble(
					index = 100,
				)?.let {
					// The index argument and the mapper position are the only link between a value
					// and its parameter. The inline names such as column100 are comments and are
					// not checked by the compiler.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column100Adapter.decode(
						value,
					)
				},
				/* column101 */cursor.getDouble(
					index = 101,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column101Adapter.decode(
						value,
					)
				},
				/* column102 */cursor.getDouble(
					index = 102,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column102Adapter.decode(
						value,
					)
				},
				/* column103 */cursor.getDouble(
					index = 103,
				)?.let {
					// Column 103 is the last nullable Money before columns 104 and 105. Those two
					// are adapter-free Long? reads that pass SQL NULL straight through as null.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column103Adapter.decode(
						value,
					)
				},
				/* column104 */cursor.getLong(
					index = 104,
				),
				/* column105 */cursor.getLong(
					index = 105,
				),
				/* column106 */cursor.getDouble(
					index = 106,
				)?.let {
					// Decoding resumes at 106 with the same getQuoteIdsWhereIdsInQueries adapter
					// group. This lambda has no adapter for 104 or 105, so those values are never
					// converted to Money.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column106Adapter.decode(
						value,
					)
				},
				/* column107 */cursor.getDouble(
					index = 107,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column107Adapter.decode(
						value,
					)
				},
				/* column108 */cursor.getDouble(
					index = 108,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column108Adapter.decode(
						value,
					)
				},
				/* column109 */cursor.getDouble(
					index = 109,
				)?.let {
					// As with the others, the adapter for 109 is fetched from the database each
					// time a row is mapped, rather than captured once when selectById is called.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column109Adapter.decode(
						value,
					)
				},
				/* column110 */cursor.getDouble(
					index = 110,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column110Adapter.decode(
						value,
					)
				},
				/* column111 */cursor.getDouble(
					index = 111,
				)?.let {
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column111Adapter.decode(
						value,
					)
				},
				/* column112 */cursor.getDouble(
					index = 112,
				)?.let {
					// Column 112 is the final index. The mapper is then invoked once with all 113
					// values, and its result becomes the row's T, which the T : Any bound keeps
					// non-null.
					value: Double ->

					database.getQuoteIdsWhereIdsInQueries.column112Adapter.decode(
						value,
					)
				},
			)
		}
	}
}
