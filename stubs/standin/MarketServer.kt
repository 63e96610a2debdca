package standin

import app.msp.models.exporter.v1.SummaryPDFReply
import app.msp.models.exporter.v1.SummaryPDFRequest
import com.google.protobuf.ByteString
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.IsoFields
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Stand-in for the servers the app calls over HTTP: its own backend (config, quotes, charts, movers,
 * news, search, help, price alerts, /users sync, /export/pdf in protobuf), the market-data, news and
 * crypto-chart hosts, and the DNS-over-HTTPS resolvers. It listens on loopback only and answers
 * every request from market-data.json beside this file (instruments with daily closes that end on
 * the last weekday, currencies, exchanges, news, help; any currency pair from the pairs it holds)
 * and from what earlier requests stored (alerts, synced portfolios). Requests are told apart by their path, whatever host they were meant for.
 */
class MarketServer private constructor(private val data: JsonObject) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val alerts = LinkedHashMap<String, JsonObject>()
    private val synced = HashMap<String, LinkedHashMap<String, JsonObject>>()
    private val json = Json { ignoreUnknownKeys = true }
    private val instruments: List<Instrument> = data.getValue("instruments").jsonArray.map { Instrument(it.jsonObject) }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val response = try {
                route(exchange)
            } catch (e: Exception) {
                Reply(422, """{"error":"${e.message?.replace("\"", "'")}"}""")
            }
            exchange.responseHeaders.add("Content-Type", response.type)
            exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
            if (response.body.isNotEmpty()) exchange.responseBody.use { it.write(response.body) }
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private class Reply(val status: Int, val body: ByteArray, val type: String = "application/json") {
        constructor(status: Int, text: String) : this(status, text.toByteArray())
    }

    private fun ok(element: JsonElement) = Reply(200, element.toString())

    private fun route(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.rawPath
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = exchange.requestBody.readBytes()
        val user = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }
        return when {
            path == "/config" -> ok(config())
            path == "/config/versions" -> ok(buildJsonObject { put("config_v3", data.getValue("configVersion").jsonPrimitive.int) })
            path == "/quotes" -> ok(quotes(json.parseToJsonElement(String(body)).jsonObject))
            path == "/charts" -> chart(query)
            path == "/search" -> ok(buildJsonObject { put("results", search(query["query"].orEmpty(), query["type"])) })
            path == "/movers" -> movers(query)
            path == "/news/quote" -> ok(news(query) { item -> item.getValue("symbols").jsonArray.any { it.jsonPrimitive.content.equals(query["query"], true) } })
            path == "/news/market" -> ok(news(query) { item -> query["country"].isNullOrBlank() || item["country"]?.jsonPrimitive?.content == query["country"]?.lowercase() })
            path == "/help/faq" -> ok(buildJsonObject { put("faq", data.getValue("help")) })
            path.startsWith("/alerts/quote/") -> alert(path.substringAfterLast("/"), query, body)
            path.startsWith("/users") -> if (user == null) Reply(401, "{}") else users(exchange.requestMethod, path.removePrefix("/users").trim('/'), user, body)
            path == "/export/pdf" -> exportPdf(body)
            path.contains("/finance/quote") -> ok(yahooQuotes(query["symbols"].orEmpty()))
            path.startsWith("/v8/finance/chart/") -> yahooChart(path.substringAfterLast("/"), query["period1"]!!.toLong() * 1000, query["period2"]!!.toLong() * 1000, query["interval"] ?: "1d")
            path == "/v7/finance/partner/chart" -> yahooChart(query["symbol"]!!, startOfRange(query["range"] ?: "1mo"), System.currentTimeMillis(), query["interval"] ?: "1d")
            path == "/v7/finance/autocomplete" -> ok(yahooSearch(query["query"].orEmpty()))
            path == "/dp/v2/newsfeed" -> ok(yahooNews(query))
            path.startsWith("/api/v3/coins/") && path.endsWith("/market_chart/range") -> coinChart(path.split("/")[4], query)
            path == "/dns-query" || path == "/resolve" -> ok(dns(query["name"].orEmpty(), query["type"] ?: "A"))
            else -> Reply(404, """{"error":"no such endpoint: $path"}""")
        }
    }

    // ── prices ────────────────────────────────────────────────────────────────

    /** One instrument of the data file, its closes laid on the weekdays that end today (UTC). */
    private class Instrument(val spec: JsonObject) {
        val symbol = spec.getValue("symbol").jsonPrimitive.content
        val name = spec.getValue("name").jsonPrimitive.content
        val exchange = spec.getValue("exchange").jsonPrimitive.content
        val currency = spec.getValue("currency").jsonPrimitive.content
        val closes = spec.getValue("closes").jsonArray.map { it.jsonPrimitive.double }
        val volumes = spec.getValue("volumes").jsonArray.map { it.jsonPrimitive.double }
        val times: List<Long> = run {
            var day = LocalDate.now(ZoneOffset.UTC)
            val days = ArrayList<LocalDate>()
            while (days.size < closes.size) {
                if (day.dayOfWeek != DayOfWeek.SATURDAY && day.dayOfWeek != DayOfWeek.SUNDAY) days.add(0, day)
                day = day.minusDays(1)
            }
            days.map { it.atTime(21, 0).toInstant(ZoneOffset.UTC).toEpochMilli().coerceAtMost(System.currentTimeMillis() / 60_000 * 60_000) }
        }
        val price get() = closes.last()
        val previousClose get() = closes[closes.size - 2]
        val change get() = price - previousClose
        val changePercent get() = change / previousClose * 100
        val isCrypto get() = exchange == "CCC"

        /** The close at a time: the bar's own, or a straight line between the bars around it. */
        fun priceAt(time: Long): Double {
            val next = times.indexOfFirst { it >= time }
            if (next <= 0) return if (next == 0) closes.first() else closes.last()
            val fraction = (time - times[next - 1]).toDouble() / (times[next] - times[next - 1])
            return closes[next - 1] + (closes[next] - closes[next - 1]) * fraction
        }

        /** The points of [start]..[end] at [interval]: daily bars, the last bar of each week or month, or intraday steps. */
        fun series(start: Long, end: Long, interval: String): List<Pair<Long, Double>> {
            val daily = times.indices.filter { times[it] in start..end }.map { times[it] to closes[it] }
            val step = when (interval) {
                "1m" -> 60_000L; "2m" -> 120_000L; "5m" -> 300_000L; "15m" -> 900_000L; "30m" -> 1_800_000L
                "1h", "60m" -> 3_600_000L; "90m" -> 5_400_000L
                else -> 0L
            }
            // Intraday intervals give a point at a fixed step from the first close time up to now,
            // at most 2000 of them, priced along straight lines between the daily closes, where
            // the public chart host gives the prices actually traded in each interval; one hour
            // over a day of 24 hours gives 25 points.
            if (step > 0) {
                val from = maxOf(start, times.first())
                val to = minOf(end, System.currentTimeMillis())
                return generateSequence(from) { it + step }.takeWhile { it <= to }.take(2000).map { it to priceAt(it) }.toList()
            }
            // "3mo" groups by calendar month just like "1mo", so it gives monthly bars where the
            // public chart host gives one bar per three months. Each weekly or monthly bar keeps
            // the time and close of the last trading day in its group, where the public host
            // stamps a bar at the start of its period.
            val key: (Long) -> Any = when (interval) {
                "1wk" -> { t -> Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC).let { it.get(IsoFields.WEEK_BASED_YEAR) * 100 + it.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) } }
                "1mo", "3mo" -> { t -> Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC).let { it.year * 100 + it.monthValue } }
                else -> { t -> t }
            }
            return daily.groupBy { key(it.first) }.values.map { it.last() }
        }

        fun volumeAt(time: Long) = times.indexOf(time).let { if (it < 0) 0.0 else volumes[it] }
    }

    private fun instrument(symbol: String) = instruments.firstOrNull { it.symbol.equals(symbol, true) } ?: currencyPair(symbol.uppercase())

    /** A currency pair FROMTO=X that the data file lacks: its inverse's closes, or the cross of FROMUSD and USDTO. */
    private fun currencyPair(symbol: String): Instrument? {
        if (!symbol.matches(Regex("[A-Z]{6}=X"))) return null
        val from = symbol.take(3)
        val to = symbol.substring(3, 6)
        fun rates(from: String, to: String) = instruments.firstOrNull { it.symbol == "$from$to=X" }?.closes
            ?: instruments.firstOrNull { it.symbol == "$to$from=X" }?.closes?.map { 1 / it }
        val closes = rates(from, to) ?: rates(from, "USD")?.let { a -> rates("USD", to)?.let { b -> a.zip(b) { x, y -> x * y } } } ?: return null
        return Instrument(buildJsonObject {
            put("symbol", symbol); put("name", "$from/$to"); put("exchange", "CCY"); put("currency", to); put("type", "CURRENCY")
            put("closes", JsonArray(closes.map { JsonPrimitive(it) })); put("volumes", JsonArray(closes.map { JsonPrimitive(0) }))
        })
    }

    private fun startOfRange(range: String): Long {
        val now = LocalDate.now(ZoneOffset.UTC)
        val day = when (range) {
            "1d" -> now.minusDays(1); "5d" -> now.minusDays(7); "1mo" -> now.minusMonths(1); "3mo" -> now.minusMonths(3)
            "6mo" -> now.minusMonths(6); "1y" -> now.minusYears(1); "2y" -> now.minusYears(2); "5y" -> now.minusYears(5)
            "ytd" -> now.withDayOfYear(1)
            else -> LocalDate.of(1970, 1, 1)
        }
        return day.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
    }

    // ── own backend ───────────────────────────────────────────────────────────

    private fun config() = buildJsonObject {
        put("version", data.getValue("configVersion"))
        put("defaultCurrency", data.getValue("defaultCurrency"))
        put("defaultFxCurrency", data.getValue("defaultFxCurrency"))
        put("countries", data.getValue("countries"))
        put("aliases", data.getValue("aliases"))
        put("currencies", data.getValue("currencies"))
        put("ymExchanges", data.getValue("exchanges"))
        putJsonArray("cryptoCurrencies") { instruments.filter { it.isCrypto }.forEach { add(JsonPrimitive(it.symbol.substringBefore("-"))) } }
    }

    private fun quotes(request: JsonObject): JsonObject {
        val symbols = request["symbols"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        // type 0 asks for the chart fields only, 1 adds the company profile
        val withStats = (request["type"]?.jsonPrimitive?.int ?: 0) != 0
        val found = symbols.mapNotNull { instrument(it) }
        return buildJsonObject {
            put("count", found.size)
            putJsonArray("result") {
                found.forEach { item ->
                    add(buildJsonObject {
                        put("symbol", item.symbol)
                        put("name", item.name)
                        put("exchange", item.exchange)
                        put("currency", item.currency)
                        put("price", item.price)
                        put("change", item.change)
                        put("changePercent", item.changePercent)
                        put("previousClose", item.previousClose)
                        put("open", item.previousClose)
                        put("dayLow", minOf(item.price, item.previousClose))
                        put("dayHigh", maxOf(item.price, item.previousClose))
                        put("fiftyTwoWeekLow", item.closes.min())
                        put("fiftyTwoWeekHigh", item.closes.max())
                        put("volume", item.volumes.last())
                        put("averageVolume", item.volumes.average())
                        put("time", item.times.last())
                        if (withStats) putJsonObject("stats") {
                            put("securityName", item.name)
                            put("issueType", item.spec.getValue("type"))
                            listOf("sector", "industry", "website", "employees").forEach { key -> item.spec[key]?.let { put(key, it) } }
                        }
                    })
                }
            }
        }
    }

    private fun chartJson(item: Instrument, start: Long, end: Long, interval: String): JsonObject {
        val points = item.series(start, end, interval)
        return buildJsonObject {
            putJsonObject("chart") {
                putJsonArray("result") {
                    add(buildJsonObject {
                        putJsonObject("meta") {
                            put("dataGranularity", interval)
                            putJsonArray("validRanges") { listOf("1d", "5d", "1mo", "3mo", "6mo", "1y", "ytd", "max").forEach { add(JsonPrimitive(it)) } }
                            put("previousClose", item.priceAt(start - 1))
                        }
                        putJsonArray("timestamp") { points.forEach { add(JsonPrimitive(it.first / 1000)) } }
                        putJsonObject("indicators") {
                            putJsonArray("quote") {
                                add(buildJsonObject {
                                    // Each bar's open is the close of the bar before it, or for
                                    // the first bar the price just before it. Its high and low are
                                    // only the larger and smaller of that open and its close,
                                    // where bars from the public chart host carry the traded
                                    // extremes.
                                    val opens = points.mapIndexed { i, p -> if (i == 0) item.priceAt(p.first - 1) else points[i - 1].second }
                                    put("close", JsonArray(points.map { JsonPrimitive(it.second) }))
                                    put("open", JsonArray(opens.map { JsonPrimitive(it) }))
                                    put("high", JsonArray(points.mapIndexed { i, p -> JsonPrimitive(maxOf(p.second, opens[i])) }))
                                    put("low", JsonArray(points.mapIndexed { i, p -> JsonPrimitive(minOf(p.second, opens[i])) }))
                                    put("volume", JsonArray(points.map { JsonPrimitive(item.volumeAt(it.first)) }))
                                })
                            }
                        }
                    })
                }
            }
        }
    }

    private fun chart(query: Map<String, String>): Reply {
        val item = instrument(query["symbol"].orEmpty()) ?: return Reply(404, """{"error":"unknown symbol"}""")
        val start = query.getValue("startDateMs").toLong()
        val end = query.getValue("endDateMs").toLong()
        if (end < start) return Reply(422, """{"error":"endDateMs is before startDateMs"}""")
        return ok(buildJsonObject {
            put("requestWith", "YM")
            put("requestUrl", "/charts?symbol=${item.symbol}")
            put("ymResult", chartJson(item, start, end, query["interval"] ?: "1d"))
        })
    }

    private fun search(text: String, type: String?) = JsonArray(
        instruments.filter { it.symbol.contains(text, true) || it.name.contains(text, true) }
            .filter { type != "crypto" || it.isCrypto }
            .filter { type != "market" || !it.isCrypto }
            .map { buildJsonObject { put("symbol", it.symbol); put("name", it.name); put("exchange", it.exchange); put("price", it.price) } }
    )

    private fun movers(query: Map<String, String>): Reply {
        val region = query["region"].orEmpty()
        val inRegion = instruments.filter { region.isBlank() || it.spec["region"]?.jsonPrimitive?.content.equals(region, true) }
        val sorted = when (query["type"]) {
            "gainers" -> inRegion.filter { it.change > 0 }.sortedByDescending { it.changePercent }
            "losers" -> inRegion.filter { it.change < 0 }.sortedBy { it.changePercent }
            else -> return Reply(422, """{"error":"type must be gainers or losers"}""")
        }
        val offset = query["offset"]?.toInt() ?: 0
        val size = query["size"]?.toInt() ?: 25
        return ok(buildJsonObject {
            put("total", sorted.size)
            put("hasNextPage", offset + size < sorted.size)
            putJsonArray("results") {
                sorted.drop(offset).take(size).forEach {
                    add(buildJsonObject {
                        put("symbol", it.symbol); put("price", it.price); put("priceTime", it.times.last())
                        put("changePercent", it.changePercent); put("volume", it.volumes.last()); put("currency", it.currency)
                    })
                }
            }
        })
    }

    private fun newsItems(filter: (JsonObject) -> Boolean) = data.getValue("news").jsonArray.map { it.jsonObject }.filter(filter)
        .sortedBy { it.getValue("hoursAgo").jsonPrimitive.int }

    /** An article as the news hosts give it: published in seconds ([perUnit] 1000), or in milliseconds as the app's own backend gives it ([perUnit] 1). */
    private fun newsItem(item: JsonObject, perUnit: Long = 1000) = buildJsonObject {
        put("title", item.getValue("title"))
        put("link", "https://news.example/" + item.getValue("title").jsonPrimitive.content.lowercase().replace(Regex("[^a-z0-9]+"), "-"))
        put("summary", item.getValue("summary"))
        put("publisher", item.getValue("publisher"))
        put("published_at", (System.currentTimeMillis() - item.getValue("hoursAgo").jsonPrimitive.long * 3_600_000) / perUnit)
        put("content", item.getValue("content"))
    }

    private fun news(query: Map<String, String>, filter: (JsonObject) -> Boolean): JsonObject {
        val items = newsItems(filter)
        val count = query["count"]?.toInt() ?: 20
        val page = maxOf(query["page"]?.toInt() ?: 1, 1)
        return buildJsonObject {
            val pageItems = items.drop((page - 1) * count).take(count)
            put("count", pageItems.size)
            put("page", page)
            put("hasNextPage", page * count < items.size)
            put("result", JsonArray(pageItems.map { newsItem(it, 1) }))
        }
    }

    private fun alert(action: String, query: Map<String, String>, body: ByteArray): Reply = when (action) {
        "update" -> {
            val alert = json.parseToJsonElement(String(body)).jsonObject
            val id = alert.getValue("subscriptionId").jsonPrimitive.content
            if (instrument(alert.getValue("symbol").jsonPrimitive.content) == null) Reply(422, """{"error":"unknown symbol"}""")
            else { alerts[id] = alert; Reply(200, "{}") }
        }
        "delete" -> if (alerts.remove(query["subscriptionId"]) == null) Reply(404, "{}") else Reply(200, "{}")
        "test" -> if (alerts.values.none { it["deviceId"]?.jsonPrimitive?.content == query["deviceId"] }) Reply(404, "{}") else Reply(200, "{}")
        else -> Reply(404, "{}")
    }

    // ── /users: portfolios, quotes and transactions kept per signed-in user ──

    private fun users(method: String, path: String, user: String, body: ByteArray): Reply {
        val store = synced.getOrPut(user) { LinkedHashMap() }
        return when {
            path == "sync" -> {
                val request = json.parseToJsonElement(String(body)).jsonObject
                val since = request["server_last_updated_ms"]?.jsonPrimitive?.long ?: 0L
                val now = System.currentTimeMillis()
                listOf("portfolios", "quotes", "transactions").forEach { kind ->
                    request[kind]?.jsonArray?.forEach { element ->
                        val row = element.jsonObject
                        store["$kind/" + row.getValue("uid").jsonPrimitive.content] =
                            JsonObject(row + mapOf("server_user_id" to JsonPrimitive(user), "server_last_updated_ms" to JsonPrimitive(now)))
                    }
                }
                ok(buildJsonObject {
                    listOf("portfolios", "quotes", "transactions").forEach { kind ->
                        put(kind, JsonArray(store.filterKeys { it.startsWith("$kind/") }.values
                            .filter { it.getValue("server_last_updated_ms").jsonPrimitive.long > since }))
                    }
                })
            }
            path.isEmpty() && method == "DELETE" -> { synced.remove(user); Reply(200, "{}") }
            path.isEmpty() -> ok(buildJsonObject { listOf("portfolios", "quotes", "transactions").forEach { kind -> put(kind, store.keys.count { it.startsWith("$kind/") }) } })
            path.startsWith("quote_transactions/") -> ok(JsonArray(store.filterKeys { it.startsWith("transactions/") }.values
                .filter { it["quote_uid"]?.jsonPrimitive?.content == path.substringAfter("/") }))
            method == "DELETE" -> { store.remove(path); Reply(200, "{}") }
            else -> store[path]?.let { ok(it) } ?: Reply(404, "{}")
        }
    }

    /** Makes a one-page PDF of the summary in the request (its holdings, all-time figures and allocation) and returns it in a SummaryPDFReply. */
    private fun exportPdf(body: ByteArray): Reply {
        val request = SummaryPDFRequest.parseFrom(body)
        if (!request.hasData()) return Reply(422, SummaryPDFReply.newBuilder().setResult(SummaryPDFReply.Result.RESULT_ERROR).build().toByteArray(), "application/x-protobuf")
        val meta = request.meta
        val lines = mutableListOf("Portfolio summary", "Date: ${request.data.date}", "Currency: ${meta.currency}", "")
        request.data.holdingsList.forEach { lines.add("${it.ticker}  ${it.name}  ${it.sharesAndPrice}  ${it.unrealized}  ${it.allTimePl}") }
        val summary = request.data.summary
        lines.add("All-time change ${summary.allTimeChange}, cost basis ${summary.allTimeCostBasis}, commissions ${summary.commissions}")
        lines.add("Allocation: " + request.data.allocationSlicesList.joinToString { "${it.ticker} ${it.percent}" })
        val reply = SummaryPDFReply.newBuilder().setResult(SummaryPDFReply.Result.RESULT_OK).setPdfBytes(ByteString.copyFrom(pdf(lines))).build()
        return Reply(200, reply.toByteArray(), "application/x-protobuf")
    }

    private fun pdf(lines: List<String>): ByteArray {
        val text = lines.joinToString(" T* ") { "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj" }
        val stream = "BT /F1 12 Tf 14 TL 50 800 Td $text ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    // ── market-data, news and crypto-chart hosts ──────────────────────────────

    private fun yahooQuotes(symbols: String) = buildJsonObject {
        putJsonObject("quoteResponse") {
            putJsonArray("result") {
                symbols.split(",").mapNotNull { instrument(it.trim()) }.forEach { item ->
                    add(buildJsonObject {
                        put("symbol", item.symbol); put("exchange", item.exchange); put("shortName", item.name); put("currency", item.currency)
                        put("regularMarketTime", item.times.last() / 1000)
                        // Every figure goes out as a JSON string through toString(), such as
                        // "101.5", where the public quote endpoint sends JSON numbers. The open is
                        // the previous close, and the day's low and high are only the smaller and
                        // larger of price and previous close.
                        mapOf(
                            "regularMarketPrice" to item.price, "regularMarketChange" to item.change,
                            "regularMarketChangePercent" to item.changePercent, "regularMarketPreviousClose" to item.previousClose,
                            "regularMarketOpen" to item.previousClose, "regularMarketDayLow" to minOf(item.price, item.previousClose),
                            "regularMarketDayHigh" to maxOf(item.price, item.previousClose), "fiftyTwoWeekLow" to item.closes.min(),
                            "fiftyTwoWeekHigh" to item.closes.max(), "regularMarketVolume" to item.volumes.last(),
                            "averageDailyVolume3Month" to item.volumes.average(),
                        ).forEach { (key, value) -> put(key, value.toString()) }
                    })
                }
            }
        }
    }

    private fun yahooChart(symbol: String, start: Long, end: Long, interval: String): Reply {
        val item = instrument(symbol) ?: return Reply(404, """{"chart":{"result":null}}""")
        return ok(chartJson(item, start, end, interval))
    }

    private fun yahooSearch(text: String) = buildJsonObject {
        putJsonObject("ResultSet") {
            put("Query", text)
            put("Result", JsonArray(search(text, null).map { found ->
                buildJsonObject { put("symbol", found.jsonObject.getValue("symbol")); put("name", found.jsonObject.getValue("name")); put("exchDisp", found.jsonObject.getValue("exchange")) }
            }))
        }
    }

    private fun yahooNews(query: Map<String, String>) = buildJsonObject {
        val category = query["category"].orEmpty()
        val items = newsItems { item -> category.isBlank() || category == "generalnews" || item.getValue("symbols").jsonArray.any { it.jsonPrimitive.content.equals(category, true) } }
        putJsonObject("items") {
            put("result", JsonArray(items.take(query["count"]?.toInt() ?: 20).map { JsonObject(newsItem(it) + ("type" to JsonPrimitive("STORY"))) }))
        }
    }

    private fun coinChart(coin: String, query: Map<String, String>): Reply {
        val item = instruments.firstOrNull { it.spec["coin"]?.jsonPrimitive?.content == coin } ?: return Reply(404, """{"error":"coin not found"}""")
        val points = item.series(query.getValue("from").toLong() * 1000, query.getValue("to").toLong() * 1000, "1d")
        // Each pair is sent as two JSON strings, the time in milliseconds and the price, where the
        // public coin-chart API sends numbers. Only from and to are read, so a vs_currency
        // parameter changes nothing and the prices stay daily closes in the instrument's own
        // currency.
        return ok(buildJsonObject { put("prices", buildJsonArray { points.forEach { add(buildJsonArray { add(JsonPrimitive(it.first.toString())); add(JsonPrimitive(it.second.toString())) }) } }) })
    }

    /** Every host that the app names is served here, so each name resolves to this machine. */
    private fun dns(name: String, type: String) = buildJsonObject {
        put("Status", if (name.isBlank()) 3 else 0)
        putJsonArray("Answer") {
            if (name.isNotBlank()) add(buildJsonObject {
                put("name", name); put("type", if (type == "AAAA") 28 else 1); put("TTL", 300)
                put("data", if (type == "AAAA") "::1" else "127.0.0.1")
            })
        }
    }

    companion object {
        private var running: MarketServer? = null

        /** Starts the server on a free loopback port, reading the data file that ships beside this file. */
        fun start(dataFile: File = findDataFile()): MarketServer = MarketServer(Json.parseToJsonElement(dataFile.readText()).jsonObject)

        /** Starts one server for the app and points its API_BASE_URL remote-config key, and so every host, at it. */
        @JvmStatic
        fun startForApp(): MarketServer = running ?: start().also {
            running = it
            System.setProperty("remoteconfig.API_BASE_URL", it.url)
            // the purchases library's backend is this server too: it knows no customer, so nothing is bought
            com.revenuecat.purchases.Purchases.proxyURL = java.net.URL(it.url)
        }

        private fun findDataFile(): File =
            generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
                .map { File(it, "stubs/standin/market-data.json") }
                .first { it.exists() }
    }
}
