/*
 * Builds SummaryPDFRequest protobuf messages and their nested Meta, Data, Holding, Summary,
 * PortfolioHistoricalPoint and AllocationPizzaSlice messages through a Kotlin builder DSL. Each
 * nested Kt object pairs an inline entry function with a Dsl class that wraps exactly one protobuf
 * Builder. The entry function makes a new builder, passes it to Dsl._create, runs the caller's
 * block against the Dsl, and then calls _build to turn the builder into a message. Every property,
 * clear, has and list helper reads or writes that one wrapped builder, so the builder is the only
 * state a Dsl holds, and the message is taken from it once the block returns. Nested messages are
 * built first with their own entry functions and then assigned to a parent property or added to a
 * parent list. The top-level getXOrNull extensions turn "not set" into null and back the xOrNull
 * properties.
 */
package app.msp.models.exporter.v1

/**
 * Groups the Dsl for the request itself with the entry functions meta and data, so a caller writes
 * meta { ... } and data { ... } to produce values to assign to the request's meta and data
 * properties.
 */
object SummaryPDFRequestKt {
  /**
   * The private _builder is the only reference this Dsl keeps, and each of the request's three
   * fields (userUid, data, meta) is a property that delegates to it. The private constructor means
   * instances come only from _create. ProtoDslMarker acts as a DSL marker, so inside a nested
   * block such as meta { } the members of an enclosing Dsl, like userUid, cannot be reached
   * implicitly and a bare name resolves only against the innermost Dsl.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: app.msp.models.exporter.v1.SummaryPDFRequest.Builder
  ) {
    /**
     * _create is the only way to obtain a Dsl because the constructor is private. PublishedApi
     * lets public inline entry functions call it even though it is internal, and JvmSynthetic
     * hides it from Java callers.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: app.msp.models.exporter.v1.SummaryPDFRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns _builder.build(). The entry functions call it after the caller's block has run, so
     * every assignment made in the block is in the result.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): app.msp.models.exporter.v1.SummaryPDFRequest = _builder.build()

    /**
     * Read and written directly on the builder. The Kotlin type is a non-null String, so a null
     * cannot be assigned from Kotlin code. Because hasUserUid is exposed, a reader can tell a
     * field that was never set from one that was set to its default value.
     */
    var userUid: kotlin.String
      /**
       * JvmName fixes the JVM names of the accessor methods to getUserUid and setUserUid.
       */
      @JvmName("getUserUid")
      get() = _builder.getUserUid()
      @JvmName("setUserUid")
      set(value) {
        _builder.setUserUid(value)
      }
    /**
     * Resets the field on the builder, so hasUserUid goes back to false and the getter returns the
     * default again.
     */
    fun clearUserUid() {
      _builder.clearUserUid()
    }
    fun hasUserUid(): kotlin.Boolean {
      return _builder.hasUserUid()
    }

    /**
     * Holds a Data message, normally one built with the data { } entry function below. When the
     * field is unset, reading it gives the default instance rather than null, so use hasData or
     * dataOrNull to detect absence.
     */
    var data: app.msp.models.exporter.v1.SummaryPDFRequest.Data
      @JvmName("getData")
      get() = _builder.getData()
      @JvmName("setData")
      set(value) {
        _builder.setData(value)
      }
    fun clearData() {
      _builder.clearData()
    }
    fun hasData(): kotlin.Boolean {
      return _builder.hasData()
    }
    /**
     * Calls getDataOrNull at the end of the file, which returns null when hasData is false. It is
     * declared as a member extension, so it can be used only where this Dsl is in scope, for
     * example inside the request block.
     */
    val SummaryPDFRequestKt.Dsl.dataOrNull: app.msp.models.exporter.v1.SummaryPDFRequest.Data?
      get() = _builder.getDataOrNull()

    /**
     * Works the same way as data: a nested message with presence tracking, built with meta { } and
     * read as the default instance when unset.
     */
    var meta: app.msp.models.exporter.v1.SummaryPDFRequest.Meta
      @JvmName("getMeta")
      get() = _builder.getMeta()
      @JvmName("setMeta")
      set(value) {
        _builder.setMeta(value)
      }
    fun clearMeta() {
      _builder.clearMeta()
    }
    fun hasMeta(): kotlin.Boolean {
      return _builder.hasMeta()
    }
    /**
     * Returns null unless hasMeta is true, through getMetaOrNull at the end of the file.
     */
    val SummaryPDFRequestKt.Dsl.metaOrNull: app.msp.models.exporter.v1.SummaryPDFRequest.Meta?
      get() = _builder.getMetaOrNull()
  }

  /**
   * For example, meta { title = "Q"; precision = 2 } creates a fresh Meta.Builder, sets title to
   * "Q" and precision to 2 on it, and returns a Meta whose other fields keep their defaults. The
   * JvmName begins with a hyphen, which is not a legal Java identifier, so Java source cannot call
   * this function by name.
   */
  @JvmName("-initializemeta")
  inline fun meta(block: app.msp.models.exporter.v1.SummaryPDFRequestKt.MetaKt.Dsl.() -> kotlin.Unit): app.msp.models.exporter.v1.SummaryPDFRequest.Meta =
    app.msp.models.exporter.v1.SummaryPDFRequestKt.MetaKt.Dsl._create(app.msp.models.exporter.v1.SummaryPDFRequest.Meta.newBuilder()).apply { block() }._build()
  /**
   * Holds the Dsl for SummaryPDFRequest.Meta.
   */
  object MetaKt {
    // Of Meta's fields, only title, subtitle and currency have has methods. For precision,
    // startOfYear, country, language and timeAndTz, a cleared value and an explicitly set default
    // look the same through this Dsl.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: app.msp.models.exporter.v1.SummaryPDFRequest.Meta.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: app.msp.models.exporter.v1.SummaryPDFRequest.Meta.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): app.msp.models.exporter.v1.SummaryPDFRequest.Meta = _builder.build()

      /**
       * Paired with hasTitle, so an empty title that was set explicitly can be told apart from one
       * that was never set.
       */
      var title: kotlin.String
        @JvmName("getTitle")
        get() = _builder.getTitle()
        @JvmName("setTitle")
        set(value) {
          _builder.setTitle(value)
        }
      fun clearTitle() {
        _builder.clearTitle()
      }
      fun hasTitle(): kotlin.Boolean {
        return _builder.hasTitle()
      }

      /**
       * Subtitle follows the same presence rules as title and is set independently of it.
       */
      var subtitle: kotlin.String
        @JvmName("getSubtitle")
        get() = _builder.getSubtitle()
        @JvmName("setSubtitle")
        set(value) {
          _builder.setSubtitle(value)
        }
      fun clearSubtitle() {
        _builder.clearSubtitle()
      }
      fun hasSubtitle(): kotlin.Boolean {
        return _builder.hasSubtitle()
      }

      /**
       * An Int stored exactly as given. Nothing in this Dsl checks its range, so a negative value
       * reaches the builder unchanged.
       */
      var precision: kotlin.Int
        @JvmName("getPrecision")
        get() = _builder.getPrecision()
        @JvmName("setPrecision")
        set(value) {
          _builder.setPrecision(value)
        }
      /**
       * Returns precision to its default. With no hasPrecision, a reader cannot tell the result
       * from an explicitly assigned default.
       */
      fun clearPrecision() {
        _builder.clearPrecision()
      }

      /**
       * Free text that the Dsl stores without validation. Presence is available through
       * hasCurrency.
       */
      var currency: kotlin.String
        @JvmName("getCurrency")
        get() = _builder.getCurrency()
        @JvmName("setCurrency")
        set(value) {
          _builder.setCurrency(value)
        }
      fun clearCurrency() {
        _builder.clearCurrency()
      }
      fun hasCurrency(): kotlin.Boolean {
        return _builder.hasCurrency()
      }

      /**
       * Plain text with no date parsing here, so the format is whatever the caller writes.
       */
      var startOfYear: kotlin.String
        @JvmName("getStartOfYear")
        get() = _builder.getStartOfYear()
        @JvmName("setStartOfYear")
        set(value) {
          _builder.setStartOfYear(value)
        }
      fun clearStartOfYear() {
        _builder.clearStartOfYear()
      }

      /**
       * Country and language are plain Strings with no presence methods, so their cleared state
       * reads as their default.
       */
      var country: kotlin.String
        @JvmName("getCountry")
        get() = _builder.getCountry()
        @JvmName("setCountry")
        set(value) {
          _builder.setCountry(value)
        }
      fun clearCountry() {
        _builder.clearCountry()
      }

      var language: kotlin.String
        @JvmName("getLanguage")
        get() = _builder.getLanguage()
        @JvmName("setLanguage")
        set(value) {
          _builder.setLanguage(value)
        }
      fun clearLanguage() {
        _builder.clearLanguage()
      }

      /**
       * A single String, so any combining of a time with a zone happens before it is assigned.
       */
      var timeAndTz: kotlin.String
        @JvmName("getTimeAndTz")
        get() = _builder.getTimeAndTz()
        @JvmName("setTimeAndTz")
        set(value) {
          _builder.setTimeAndTz(value)
        }
      fun clearTimeAndTz() {
        _builder.clearTimeAndTz()
      }
    }
  }

  /**
   * Uses the same pattern as meta { }: a new Data.Builder, the caller's block, then build. For
   * example, data { date = "d"; holdings += h } yields a Data with date "d" and exactly one
   * holding.
   */
  @JvmName("-initializedata")
  inline fun data(block: app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.Dsl.() -> kotlin.Unit): app.msp.models.exporter.v1.SummaryPDFRequest.Data =
    app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.Dsl._create(app.msp.models.exporter.v1.SummaryPDFRequest.Data.newBuilder()).apply { block() }._build()
  /**
   * Holds the Data Dsl plus the entry functions for Holding, Summary, PortfolioHistoricalPoint and
   * AllocationPizzaSlice. Each of those is built separately and then assigned or added inside a
   * data { } block.
   */
  object DataKt {
    // Combines scalar fields, one nested message (summary) and three repeated fields. The repeated
    // fields are exposed as DslList views tagged with the proxy classes declared at the bottom of
    // this class.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): app.msp.models.exporter.v1.SummaryPDFRequest.Data = _builder.build()

      /**
       * A String with no has method, so it reads as its default when never set or after clearDate.
       */
      var date: kotlin.String
        @JvmName("getDate")
        get() = _builder.getDate()
        @JvmName("setDate")
        set(value) {
          _builder.setDate(value)
        }
      fun clearDate() {
        _builder.clearDate()
      }

      /**
       * Holds a nested Summary built with summary { }. Presence is available through hasSummary
       * and summaryOrNull; the plain getter returns the default instance when unset.
       */
      var summary: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Summary
        @JvmName("getSummary")
        get() = _builder.getSummary()
        @JvmName("setSummary")
        set(value) {
          _builder.setSummary(value)
        }
      fun clearSummary() {
        _builder.clearSummary()
      }
      fun hasSummary(): kotlin.Boolean {
        return _builder.hasSummary()
      }
      /**
       * Returns null unless hasSummary is true, through getSummaryOrNull at the end of the file.
       */
      val app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.Dsl.summaryOrNull: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Summary?
        get() = _builder.getSummaryOrNull()

      /**
       * Portfolio holdings is a list of holdings on at the date.
       */
      val holdings: com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding, HoldingsProxy>
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getHoldingsList()
        )
      /**
       * Each read of holdings wraps the builder's current list in a new DslList. All changes go
       * through these extension functions, which act on the builder directly. For example,
       * holdings += h1 and then holdings += listOf(h2, h3) gives [h1, h2, h3]; holdings[1] = h4
       * then gives [h1, h4, h3]; holdings.clear() leaves the list empty.
       */
      @JvmName("addHoldings")
       @kotlin.jvm.JvmSynthetic
      fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding, HoldingsProxy>.add(value: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding) {
        _builder.addHoldings(value)
      }
      /**
       * Delegates to add, so holdings += h and holdings.add(h) have the same effect.
       */
      @JvmName("plusAssignHoldings")
       @kotlin.jvm.JvmSynthetic
      operator fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding, HoldingsProxy>.plusAssign(value: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding) {
        add(value)
      }
      /**
       * Hands the whole Iterable to the builder in one call. An empty iterable leaves the list
       * unchanged.
       */
      @JvmName("addAllHoldings")
       @kotlin.jvm.JvmSynthetic
      fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding, HoldingsProxy>.addAll(values: kotlin.collections.Iterable<app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding>) {
        _builder.addAllHoldings(values)
      }
      /**
       * Overload resolution picks this version for an Iterable argument and the single-value
       * version for one Holding. This version delegates to addAll.
       */
      @JvmName("plusAssignAllHoldings")
       @kotlin.jvm.JvmSynthetic
      operator fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding, HoldingsProxy>.plusAssign(values: kotlin.collections.Iterable<app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding>) {
        addAll(values)
      }
      /**
       * Replaces the element at index instead of appending, so the list length stays the same.
       */
      @JvmName("setHoldings")
       @kotlin.jvm.JvmSynthetic
      operator fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding, HoldingsProxy>.set(index: kotlin.Int, value: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding) {
        _builder.setHoldings(index, value)
      }
      /**
       * Removes every holding. The JvmName matters here: the three clear extensions take only a
       * DslList receiver, which erases to the same JVM signature, so without distinct names they
       * would clash.
       */
      @JvmName("clearHoldings")
       @kotlin.jvm.JvmSynthetic
      fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding, HoldingsProxy>.clear() {
        _builder.clearHoldings()
      }

      /**
       * Uses the same scheme as holdings, for PortfolioHistoricalPoint values built with
       * portfolioHistoricalPoint { }. Elements keep the order in which add and addAll appended
       * them.
       */
      val historicalPoints: com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint, HistoricalPointsProxy>
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getHistoricalPointsList()
        )
      /**
       * Appends one point to the end of the builder's historical points.
       */
      @JvmName("addHistoricalPoints")
       @kotlin.jvm.JvmSynthetic
      fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint, HistoricalPointsProxy>.add(value: app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint) {
        _builder.addHistoricalPoints(value)
      }
      @JvmName("plusAssignHistoricalPoints")
       @kotlin.jvm.JvmSynthetic
      operator fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint, HistoricalPointsProxy>.plusAssign(value: app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint) {
        add(value)
      }
      /**
       * Appends all given points in iteration order. An empty iterable adds nothing.
       */
      @JvmName("addAllHistoricalPoints")
       @kotlin.jvm.JvmSynthetic
      fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint, HistoricalPointsProxy>.addAll(values: kotlin.collections.Iterable<app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint>) {
        _builder.addAllHistoricalPoints(values)
      }
      @JvmName("plusAssignAllHistoricalPoints")
       @kotlin.jvm.JvmSynthetic
      operator fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint, HistoricalPointsProxy>.plusAssign(values: kotlin.collections.Iterable<app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint>) {
        addAll(values)
      }
      /**
       * Overwrites the point at index and does not insert a new one.
       */
      @JvmName("setHistoricalPoints")
       @kotlin.jvm.JvmSynthetic
      operator fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint, HistoricalPointsProxy>.set(index: kotlin.Int, value: app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint) {
        _builder.setHistoricalPoints(index, value)
      }
      /**
       * Empties the historical points on the builder; the JvmName keeps this clear distinct from
       * the other two on the JVM.
       */
      @JvmName("clearHistoricalPoints")
       @kotlin.jvm.JvmSynthetic
      fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint, HistoricalPointsProxy>.clear() {
        _builder.clearHistoricalPoints()
      }

      /**
       * Slices are built with allocationPizzaSlice { } and then added here. The list works like
       * holdings and historicalPoints.
       */
      val allocationSlices: com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice, AllocationSlicesProxy>
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getAllocationSlicesList()
        )
      /**
       * Appends a single slice to the end of allocationSlices.
       */
      @JvmName("addAllocationSlices")
       @kotlin.jvm.JvmSynthetic
      fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice, AllocationSlicesProxy>.add(value: app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice) {
        _builder.addAllocationSlices(value)
      }
      @JvmName("plusAssignAllocationSlices")
       @kotlin.jvm.JvmSynthetic
      operator fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice, AllocationSlicesProxy>.plusAssign(value: app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice) {
        add(value)
      }
      /**
       * Adds every slice from the iterable in one builder call, keeping their order.
       */
      @JvmName("addAllAllocationSlices")
       @kotlin.jvm.JvmSynthetic
      fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice, AllocationSlicesProxy>.addAll(values: kotlin.collections.Iterable<app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice>) {
        _builder.addAllAllocationSlices(values)
      }
      @JvmName("plusAssignAllAllocationSlices")
       @kotlin.jvm.JvmSynthetic
      operator fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice, AllocationSlicesProxy>.plusAssign(values: kotlin.collections.Iterable<app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice>) {
        addAll(values)
      }
      /**
       * Replaces the slice at index in place.
       */
      @JvmName("setAllocationSlices")
       @kotlin.jvm.JvmSynthetic
      operator fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice, AllocationSlicesProxy>.set(index: kotlin.Int, value: app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice) {
        _builder.setAllocationSlices(index, value)
      }
      /**
       * Removes every slice from the builder.
       */
      @JvmName("clearAllocationSlices")
       @kotlin.jvm.JvmSynthetic
      fun com.google.protobuf.kotlin.DslList<app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice, AllocationSlicesProxy>.clear() {
        _builder.clearAllocationSlices()
      }

      /**
       * A Float with no has method, so a cleared value reads as the default. Nothing in this Dsl
       * compares it with the slices' values; it is only stored.
       */
      var allocationOthersThreshold: kotlin.Float
        @JvmName("getAllocationOthersThreshold")
        get() = _builder.getAllocationOthersThreshold()
        @JvmName("setAllocationOthersThreshold")
        set(value) {
          _builder.setAllocationOthersThreshold(value)
        }
      fun clearAllocationOthersThreshold() {
        _builder.clearAllocationOthersThreshold()
      }
      /**
       * These proxy classes have private constructors and no members, and nothing here creates
       * one. They serve only as the second type argument of DslList, so that the extension
       * functions for one repeated field do not resolve on another field's list.
       */
      class HoldingsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      class HistoricalPointsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      class AllocationSlicesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }

    // For example, holding { ticker = "T"; dividends = "1.00" } returns a Holding with those two
    // Strings set and every other field at its default.
    @JvmName("-initializeholding")
    inline fun holding(block: app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.HoldingKt.Dsl.() -> kotlin.Unit): app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding =
      app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.HoldingKt.Dsl._create(app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding.newBuilder()).apply { block() }._build()
    // Holds the Dsl for one Data.Holding entry.
    object HoldingKt {
      // Every Holding field is a String, including amounts and percentages, so the Dsl stores
      // whatever text the caller has already formatted. Only interests has a has method.
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): app.msp.models.exporter.v1.SummaryPDFRequest.Data.Holding = _builder.build()

        /**
         * Name and ticker are independent Strings; the Dsl does not require either one to be set.
         */
        var name: kotlin.String
          @JvmName("getName")
          get() = _builder.getName()
          @JvmName("setName")
          set(value) {
            _builder.setName(value)
          }
        fun clearName() {
          _builder.clearName()
        }

        var ticker: kotlin.String
          @JvmName("getTicker")
          get() = _builder.getTicker()
          @JvmName("setTicker")
          set(value) {
            _builder.setTicker(value)
          }
        fun clearTicker() {
          _builder.clearTicker()
        }

        /**
         * unrealized, unrealizedChange and unrealizedChangePercent are set independently, and
         * nothing here derives one from another, so keeping them consistent is the caller's job.
         */
        var unrealized: kotlin.String
          @JvmName("getUnrealized")
          get() = _builder.getUnrealized()
          @JvmName("setUnrealized")
          set(value) {
            _builder.setUnrealized(value)
          }
        fun clearUnrealized() {
          _builder.clearUnrealized()
        }

        var unrealizedChange: kotlin.String
          @JvmName("getUnrealizedChange")
          get() = _builder.getUnrealizedChange()
          @JvmName("setUnrealizedChange")
          set(value) {
            _builder.setUnrealizedChange(value)
          }
        fun clearUnrealizedChange() {
          _builder.clearUnrealizedChange()
        }

        var unrealizedChangePercent: kotlin.String
          @JvmName("getUnrealizedChangePercent")
          get() = _builder.getUnrealizedChangePercent()
          @JvmName("setUnrealizedChangePercent")
          set(value) {
            _builder.setUnrealizedChangePercent(value)
          }
        fun clearUnrealizedChangePercent() {
          _builder.clearUnrealizedChangePercent()
        }

        /**
         * realized and realizedPercent, like the unrealized fields, are plain text with no
         * computation between them.
         */
        var realized: kotlin.String
          @JvmName("getRealized")
          get() = _builder.getRealized()
          @JvmName("setRealized")
          set(value) {
            _builder.setRealized(value)
          }
        fun clearRealized() {
          _builder.clearRealized()
        }

        var realizedPercent: kotlin.String
          @JvmName("getRealizedPercent")
          get() = _builder.getRealizedPercent()
          @JvmName("setRealizedPercent")
          set(value) {
            _builder.setRealizedPercent(value)
          }
        fun clearRealizedPercent() {
          _builder.clearRealizedPercent()
        }

        var dividends: kotlin.String
          @JvmName("getDividends")
          get() = _builder.getDividends()
          @JvmName("setDividends")
          set(value) {
            _builder.setDividends(value)
          }
        fun clearDividends() {
          _builder.clearDividends()
        }

        /**
         * The only Holding field with presence. hasInterests separates "never set" from "set to
         * empty text", which the getter alone cannot do.
         */
        var interests: kotlin.String
          @JvmName("getInterests")
          get() = _builder.getInterests()
          @JvmName("setInterests")
          set(value) {
            _builder.setInterests(value)
          }
        fun clearInterests() {
          _builder.clearInterests()
        }
        fun hasInterests(): kotlin.Boolean {
          return _builder.hasInterests()
        }

        /**
         * A single String, so any combining of share count and price is done before it is
         * assigned.
         */
        var sharesAndPrice: kotlin.String
          @JvmName("getSharesAndPrice")
          get() = _builder.getSharesAndPrice()
          @JvmName("setSharesAndPrice")
          set(value) {
            _builder.setSharesAndPrice(value)
          }
        fun clearSharesAndPrice() {
          _builder.clearSharesAndPrice()
        }

        /**
         * allTimePl and allTimePlPercent are stored as given, with no check that they agree.
         */
        var allTimePl: kotlin.String
          @JvmName("getAllTimePl")
          get() = _builder.getAllTimePl()
          @JvmName("setAllTimePl")
          set(value) {
            _builder.setAllTimePl(value)
          }
        fun clearAllTimePl() {
          _builder.clearAllTimePl()
        }

        var allTimePlPercent: kotlin.String
          @JvmName("getAllTimePlPercent")
          get() = _builder.getAllTimePlPercent()
          @JvmName("setAllTimePlPercent")
          set(value) {
            _builder.setAllTimePlPercent(value)
          }
        fun clearAllTimePlPercent() {
          _builder.clearAllTimePlPercent()
        }
      }
    }

    // Creates a Summary.Builder, runs the block and builds. The result is meant to be assigned to
    // Data's summary property.
    @JvmName("-initializesummary")
    inline fun summary(block: app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.SummaryKt.Dsl.() -> kotlin.Unit): app.msp.models.exporter.v1.SummaryPDFRequest.Data.Summary =
      app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.SummaryKt.Dsl._create(app.msp.models.exporter.v1.SummaryPDFRequest.Data.Summary.newBuilder()).apply { block() }._build()
    // Holds the Dsl for Data.Summary.
    object SummaryKt {
      // Summary has twenty-four String fields. Only dividendsYtd, interests and interestsYtd carry
      // has methods; the rest read as their defaults when unset or cleared.
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Summary.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: app.msp.models.exporter.v1.SummaryPDFRequest.Data.Summary.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): app.msp.models.exporter.v1.SummaryPDFRequest.Data.Summary = _builder.build()

        /**
         * The allTime group (value, cost basis, change, change percent) is four unrelated Strings
         * here, with no arithmetic linking them.
         */
        var allTimeValue: kotlin.String
          @JvmName("getAllTimeValue")
          get() = _builder.getAllTimeValue()
          @JvmName("setAllTimeValue")
          set(value) {
            _builder.setAllTimeValue(value)
          }
        fun clearAllTimeValue() {
          _builder.clearAllTimeValue()
        }

        var allTimeCostBasis: kotlin.String
          @JvmName("getAllTimeCostBasis")
          get() = _builder.getAllTimeCostBasis()
          @JvmName("setAllTimeCostBasis")
          set(value) {
            _builder.setAllTimeCostBasis(value)
          }
        fun clearAllTimeCostBasis() {
          _builder.clearAllTimeCostBasis()
        }

        var allTimeChange: kotlin.String
          @JvmName("getAllTimeChange")
          get() = _builder.getAllTimeChange()
          @JvmName("setAllTimeChange")
          set(value) {
            _builder.setAllTimeChange(value)
          }
        fun clearAllTimeChange() {
          _builder.clearAllTimeChange()
        }

        var allTimeChangePercent: kotlin.String
          @JvmName("getAllTimeChangePercent")
          get() = _builder.getAllTimeChangePercent()
          @JvmName("setAllTimeChangePercent")
          set(value) {
            _builder.setAllTimeChangePercent(value)
          }
        fun clearAllTimeChangePercent() {
          _builder.clearAllTimeChangePercent()
        }

        /**
         * Stored as text, with no parsing or numeric check.
         */
        var annualizedXirr: kotlin.String
          @JvmName("getAnnualizedXirr")
          get() = _builder.getAnnualizedXirr()
          @JvmName("setAnnualizedXirr")
          set(value) {
            _builder.setAnnualizedXirr(value)
          }
        fun clearAnnualizedXirr() {
          _builder.clearAnnualizedXirr()
        }

        var unrealizedValue: kotlin.String
          @JvmName("getUnrealizedValue")
          get() = _builder.getUnrealizedValue()
          @JvmName("setUnrealizedValue")
          set(value) {
            _builder.setUnrealizedValue(value)
          }
        fun clearUnrealizedValue() {
          _builder.clearUnrealizedValue()
        }

        var unrealizedCostBasis: kotlin.String
          @JvmName("getUnrealizedCostBasis")
          get() = _builder.getUnrealizedCostBasis()
          @JvmName("setUnrealizedCostBasis")
          set(value) {
            _builder.setUnrealizedCostBasis(value)
          }
        fun clearUnrealizedCostBasis() {
          _builder.clearUnrealizedCostBasis()
        }

        var unrealizedChange: kotlin.String
          @JvmName("getUnrealizedChange")
          get() = _builder.getUnrealizedChange()
          @JvmName("setUnrealizedChange")
          set(value) {
            _builder.setUnrealizedChange(value)
          }
        fun clearUnrealizedChange() {
          _builder.clearUnrealizedChange()
        }

        var unrealizedChangePercent: kotlin.String
          @JvmName("getUnrealizedChangePercent")
          get() = _builder.getUnrealizedChangePercent()
          @JvmName("setUnrealizedChangePercent")
          set(value) {
            _builder.setUnrealizedChangePercent(value)
          }
        fun clearUnrealizedChangePercent() {
          _builder.clearUnrealizedChangePercent()
        }

        /**
         * unannualizedXirr and the 5Y, 10Y and 2Y fields are separate Strings. Their declaration
         * order has no effect on how the message is built.
         */
        var unannualizedXirr: kotlin.String
          @JvmName("getUnannualizedXirr")
          get() = _builder.getUnannualizedXirr()
          @JvmName("setUnannualizedXirr")
          set(value) {
            _builder.setUnannualizedXirr(value)
          }
        fun clearUnannualizedXirr() {
          _builder.clearUnannualizedXirr()
        }

        var unannualized5Y: kotlin.String
          @JvmName("getUnannualized5Y")
          get() = _builder.getUnannualized5Y()
          @JvmName("setUnannualized5Y")
          set(value) {
            _builder.setUnannualized5Y(value)
          }
        fun clearUnannualized5Y() {
          _builder.clearUnannualized5Y()
        }

        var unannualized10Y: kotlin.String
          @JvmName("getUnannualized10Y")
          get() = _builder.getUnannualized10Y()
          @JvmName("setUnannualized10Y")
          set(value) {
            _builder.setUnannualized10Y(value)
          }
        fun clearUnannualized10Y() {
          _builder.clearUnannualized10Y()
        }

        var unannualized2Y: kotlin.String
          @JvmName("getUnannualized2Y")
          get() = _builder.getUnannualized2Y()
          @JvmName("setUnannualized2Y")
          set(value) {
            _builder.setUnannualized2Y(value)
          }
        fun clearUnannualized2Y() {
          _builder.clearUnannualized2Y()
        }

        /**
         * Has presence, unlike dividends further down, so an unset dividendsYtd can be told apart
         * from an empty one.
         */
        var dividendsYtd: kotlin.String
          @JvmName("getDividendsYtd")
          get() = _builder.getDividendsYtd()
          @JvmName("setDividendsYtd")
          set(value) {
            _builder.setDividendsYtd(value)
          }
        fun clearDividendsYtd() {
          _builder.clearDividendsYtd()
        }
        fun hasDividendsYtd(): kotlin.Boolean {
          return _builder.hasDividendsYtd()
        }

        /**
         * interests and interests_ytd are optional.
         */
        var interests: kotlin.String
          @JvmName("getInterests")
          get() = _builder.getInterests()
          @JvmName("setInterests")
          set(value) {
            _builder.setInterests(value)
          }
        fun clearInterests() {
          _builder.clearInterests()
        }
        fun hasInterests(): kotlin.Boolean {
          return _builder.hasInterests()
        }

        var interestsYtd: kotlin.String
          @JvmName("getInterestsYtd")
          get() = _builder.getInterestsYtd()
          @JvmName("setInterestsYtd")
          set(value) {
            _builder.setInterestsYtd(value)
          }
        fun clearInterestsYtd() {
          _builder.clearInterestsYtd()
        }
        fun hasInterestsYtd(): kotlin.Boolean {
          return _builder.hasInterestsYtd()
        }

        /**
         * Has no has method, unlike dividendsYtd, so unset and empty look the same here.
         */
        var dividends: kotlin.String
          @JvmName("getDividends")
          get() = _builder.getDividends()
          @JvmName("setDividends")
          set(value) {
            _builder.setDividends(value)
          }
        fun clearDividends() {
          _builder.clearDividends()
        }

        /**
         * Commissions is plain text and is not combined with any other field.
         */
        var commissions: kotlin.String
          @JvmName("getCommissions")
          get() = _builder.getCommissions()
          @JvmName("setCommissions")
          set(value) {
            _builder.setCommissions(value)
          }
        fun clearCommissions() {
          _builder.clearCommissions()
        }

        /**
         * The realized group mirrors the unrealized group: value, cost basis, change and change
         * percent, each set on its own.
         */
        var realizedValue: kotlin.String
          @JvmName("getRealizedValue")
          get() = _builder.getRealizedValue()
          @JvmName("setRealizedValue")
          set(value) {
            _builder.setRealizedValue(value)
          }
        fun clearRealizedValue() {
          _builder.clearRealizedValue()
        }

        var realizedCostBasis: kotlin.String
          @JvmName("getRealizedCostBasis")
          get() = _builder.getRealizedCostBasis()
          @JvmName("setRealizedCostBasis")
          set(value) {
            _builder.setRealizedCostBasis(value)
          }
        fun clearRealizedCostBasis() {
          _builder.clearRealizedCostBasis()
        }

        var realizedChange: kotlin.String
          @JvmName("getRealizedChange")
          get() = _builder.getRealizedChange()
          @JvmName("setRealizedChange")
          set(value) {
            _builder.setRealizedChange(value)
          }
        fun clearRealizedChange() {
          _builder.clearRealizedChange()
        }

        var realizedChangePercent: kotlin.String
          @JvmName("getRealizedChangePercent")
          get() = _builder.getRealizedChangePercent()
          @JvmName("setRealizedChangePercent")
          set(value) {
            _builder.setRealizedChangePercent(value)
          }
        fun clearRealizedChangePercent() {
          _builder.clearRealizedChangePercent()
        }

        /**
         * The realized Ytd pair is kept apart from the all-period realized change fields above;
         * nothing copies values between them.
         */
        var realizedYtdChange: kotlin.String
          @JvmName("getRealizedYtdChange")
          get() = _builder.getRealizedYtdChange()
          @JvmName("setRealizedYtdChange")
          set(value) {
            _builder.setRealizedYtdChange(value)
          }
        fun clearRealizedYtdChange() {
          _builder.clearRealizedYtdChange()
        }

        var realizedYtdChangePercent: kotlin.String
          @JvmName("getRealizedYtdChangePercent")
          get() = _builder.getRealizedYtdChangePercent()
          @JvmName("setRealizedYtdChangePercent")
          set(value) {
            _builder.setRealizedYtdChangePercent(value)
          }
        fun clearRealizedYtdChangePercent() {
          _builder.clearRealizedYtdChangePercent()
        }
      }
    }

    // For example, portfolioHistoricalPoint { value = 1500.0; allTimeChange = 250.0 } gives a
    // point with those two Doubles. Its time is never set, so hasTime is false and timeOrNull is
    // null inside that block.
    @JvmName("-initializeportfolioHistoricalPoint")
    inline fun portfolioHistoricalPoint(block: app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.PortfolioHistoricalPointKt.Dsl.() -> kotlin.Unit): app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint =
      app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.PortfolioHistoricalPointKt.Dsl._create(app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint.newBuilder()).apply { block() }._build()
    // Holds the Dsl for one Data.PortfolioHistoricalPoint.
    object PortfolioHistoricalPointKt {
      // Unlike the text fields in Summary, a point's value and allTimeChange are Doubles, and time
      // is a protobuf Timestamp message.
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint = _builder.build()

        /**
         * A nested Timestamp with presence. When unset, the getter returns the default Timestamp,
         * so check hasTime or timeOrNull instead.
         */
        var time: com.google.protobuf.Timestamp
          @JvmName("getTime")
          get() = _builder.getTime()
          @JvmName("setTime")
          set(value) {
            _builder.setTime(value)
          }
        fun clearTime() {
          _builder.clearTime()
        }
        fun hasTime(): kotlin.Boolean {
          return _builder.hasTime()
        }
        /**
         * Returns null unless hasTime is true, through getTimeOrNull at the end of the file.
         */
        val app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.PortfolioHistoricalPointKt.Dsl.timeOrNull: com.google.protobuf.Timestamp?
          get() = _builder.getTimeOrNull()

        /**
         * The setter's parameter is named value, the same as the property, so inside the setter
         * value means the incoming argument that is passed to setValue.
         */
        var value: kotlin.Double
          @JvmName("getValue")
          get() = _builder.getValue()
          @JvmName("setValue")
          set(value) {
            _builder.setValue(value)
          }
        fun clearValue() {
          _builder.clearValue()
        }

        /**
         * A Double stored as given, with no link to value; it has no has method, so it reads as
         * its default when cleared.
         */
        var allTimeChange: kotlin.Double
          @JvmName("getAllTimeChange")
          get() = _builder.getAllTimeChange()
          @JvmName("setAllTimeChange")
          set(value) {
            _builder.setAllTimeChange(value)
          }
        fun clearAllTimeChange() {
          _builder.clearAllTimeChange()
        }
      }
    }

    // For example, allocationPizzaSlice { ticker = "T"; percent = "12.5"; percentRaw = 12.5f }
    // sets the text and the Float independently. The Dsl does not derive one from the other.
    @JvmName("-initializeallocationPizzaSlice")
    inline fun allocationPizzaSlice(block: app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.AllocationPizzaSliceKt.Dsl.() -> kotlin.Unit): app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice =
      app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.AllocationPizzaSliceKt.Dsl._create(app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice.newBuilder()).apply { block() }._build()
    // Holds the Dsl for one Data.AllocationPizzaSlice.
    object AllocationPizzaSliceKt {
      // A slice has text fields (ticker, percent), a Float percentRaw, and a nested shared Color
      // message, which is the only field with presence.
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice = _builder.build()

        var ticker: kotlin.String
          @JvmName("getTicker")
          get() = _builder.getTicker()
          @JvmName("setTicker")
          set(value) {
            _builder.setTicker(value)
          }
        fun clearTicker() {
          _builder.clearTicker()
        }

        var percent: kotlin.String
          @JvmName("getPercent")
          get() = _builder.getPercent()
          @JvmName("setPercent")
          set(value) {
            _builder.setPercent(value)
          }
        fun clearPercent() {
          _builder.clearPercent()
        }

        /**
         * A Float with no has method. Nothing here checks it against percent or against Data's
         * allocationOthersThreshold.
         */
        var percentRaw: kotlin.Float
          @JvmName("getPercentRaw")
          get() = _builder.getPercentRaw()
          @JvmName("setPercentRaw")
          set(value) {
            _builder.setPercentRaw(value)
          }
        fun clearPercentRaw() {
          _builder.clearPercentRaw()
        }

        /**
         * A message from app.msp.models.shared. Read hasColor or colorOrNull to detect absence,
         * since the getter returns the default when unset.
         */
        var color: app.msp.models.shared.Color
          @JvmName("getColor")
          get() = _builder.getColor()
          @JvmName("setColor")
          set(value) {
            _builder.setColor(value)
          }
        fun clearColor() {
          _builder.clearColor()
        }
        fun hasColor(): kotlin.Boolean {
          return _builder.hasColor()
        }
        /**
         * Returns null unless hasColor is true, through getColorOrNull below.
         */
        val app.msp.models.exporter.v1.SummaryPDFRequestKt.DataKt.AllocationPizzaSliceKt.Dsl.colorOrNull: app.msp.models.shared.Color?
          get() = _builder.getColorOrNull()
      }
    }
  }
}

/**
 * Returns getColor() only when hasColor() is true, and null otherwise, instead of the default
 * Color. JvmSynthetic keeps this helper out of Java's view.
 */
@kotlin.jvm.JvmSynthetic
fun app.msp.models.exporter.v1.SummaryPDFRequest.Data.AllocationPizzaSlice.Builder.getColorOrNull(): app.msp.models.shared.Color? {
  return if (this.hasColor()) this.getColor() else null
}

/**
 * Applies the same has-then-get rule to the point's Timestamp and backs timeOrNull.
 */
@kotlin.jvm.JvmSynthetic
fun app.msp.models.exporter.v1.SummaryPDFRequest.Data.PortfolioHistoricalPoint.Builder.getTimeOrNull(): com.google.protobuf.Timestamp? {
  return if (this.hasTime()) this.getTime() else null
}

/**
 * Returns the Summary if hasSummary is true, and null otherwise; backs summaryOrNull.
 */
@kotlin.jvm.JvmSynthetic
fun app.msp.models.exporter.v1.SummaryPDFRequest.Data.Builder.getSummaryOrNull(): app.msp.models.exporter.v1.SummaryPDFRequest.Data.Summary? {
  return if (this.hasSummary()) this.getSummary() else null
}

/**
 * On a fresh request builder this returns null. After setData(d) it returns the stored Data.
 */
@kotlin.jvm.JvmSynthetic
fun app.msp.models.exporter.v1.SummaryPDFRequest.Builder.getDataOrNull(): app.msp.models.exporter.v1.SummaryPDFRequest.Data? {
  return if (this.hasData()) this.getData() else null
}

/**
 * Returns null until meta has been set, and null again after clearMeta; backs metaOrNull.
 */
@kotlin.jvm.JvmSynthetic
fun app.msp.models.exporter.v1.SummaryPDFRequest.Builder.getMetaOrNull(): app.msp.models.exporter.v1.SummaryPDFRequest.Meta? {
  return if (this.hasMeta()) this.getMeta() else null
}
