/*
 * Adds Kotlin builder-style construction, copying and null-returning field access to the
 * SummaryPDFRequest message and its nested Meta, Data, Summary, PortfolioHistoricalPoint,
 * AllocationPizzaSlice and Holding messages. Each copy function seeds a Dsl wrapper with
 * toBuilder() of its receiver, runs the caller's block against that wrapper, then builds a new
 * immutable message, so the receiver itself is left unchanged.
 */
@file:JvmName("SummaryPDFRequestKtKt")
package app.msp.models.exporter.v1

import app.msp.models.shared.Color
import com.google.protobuf.Timestamp

/**
 * Starts from an empty builder, so any field the block does not assign keeps its protobuf default
 * in the built request.
 */
@kotlin.jvm.JvmName("-initializesummaryPDFRequest")
inline fun summaryPDFRequest(block: SummaryPDFRequestKt.Dsl.() -> Unit): SummaryPDFRequest =
  SummaryPDFRequestKt.Dsl._create(SummaryPDFRequest.newBuilder()).apply { block() }._build()

/**
 * Because the builder comes from toBuilder(), only fields assigned inside the block differ; for
 * example, setting one field on a request that has data and meta keeps both.
 */
@kotlin.jvm.JvmSynthetic
inline fun SummaryPDFRequest.copy(block: SummaryPDFRequestKt.Dsl.() -> Unit): SummaryPDFRequest =
  SummaryPDFRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Protobuf getters on an unset message field return the default instance, so these properties
 * check the has-method first and give null instead, which tells absence apart from an empty
 * submessage.
 */
val SummaryPDFRequest.Data.AllocationPizzaSliceOrBuilder.colorOrNull: Color?
  get() = if (hasColor()) getColor() else null

val SummaryPDFRequestOrBuilder.dataOrNull: SummaryPDFRequest.Data?
  get() = if (hasData()) getData() else null

val SummaryPDFRequestOrBuilder.metaOrNull: SummaryPDFRequest.Meta?
  get() = if (hasMeta()) getMeta() else null

val SummaryPDFRequest.DataOrBuilder.summaryOrNull: SummaryPDFRequest.Data.Summary?
  get() = if (hasSummary()) getSummary() else null

val SummaryPDFRequest.Data.PortfolioHistoricalPointOrBuilder.timeOrNull: Timestamp?
  get() = if (hasTime()) getTime() else null

@kotlin.jvm.JvmSynthetic
inline fun SummaryPDFRequest.Meta.copy(block: SummaryPDFRequestKt.MetaKt.Dsl.() -> Unit): SummaryPDFRequest.Meta =
  SummaryPDFRequestKt.MetaKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun SummaryPDFRequest.Data.copy(block: SummaryPDFRequestKt.DataKt.Dsl.() -> Unit): SummaryPDFRequest.Data =
  SummaryPDFRequestKt.DataKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun SummaryPDFRequest.Data.Summary.copy(block: SummaryPDFRequestKt.DataKt.SummaryKt.Dsl.() -> Unit): SummaryPDFRequest.Data.Summary =
  SummaryPDFRequestKt.DataKt.SummaryKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun SummaryPDFRequest.Data.PortfolioHistoricalPoint.copy(block: SummaryPDFRequestKt.DataKt.PortfolioHistoricalPointKt.Dsl.() -> Unit): SummaryPDFRequest.Data.PortfolioHistoricalPoint =
  SummaryPDFRequestKt.DataKt.PortfolioHistoricalPointKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun SummaryPDFRequest.Data.AllocationPizzaSlice.copy(block: SummaryPDFRequestKt.DataKt.AllocationPizzaSliceKt.Dsl.() -> Unit): SummaryPDFRequest.Data.AllocationPizzaSlice =
  SummaryPDFRequestKt.DataKt.AllocationPizzaSliceKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun SummaryPDFRequest.Data.Holding.copy(block: SummaryPDFRequestKt.DataKt.HoldingKt.Dsl.() -> Unit): SummaryPDFRequest.Data.Holding =
  SummaryPDFRequestKt.DataKt.HoldingKt.Dsl._create(this.toBuilder()).apply { block() }._build()
