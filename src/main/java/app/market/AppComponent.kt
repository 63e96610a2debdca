package app.market

abstract class AppComponent : Comparable<AppComponent> {
    abstract var title: String
    abstract var description: String
    abstract var isActive: Boolean
    abstract var timestamp: Long
    abstract var message: String
    abstract var status: Int
    abstract var priority: Int
    abstract var name: String
    abstract var symbol: String
    abstract var currency: String

    // The news article members that the feeds, the row state and the article screens read. The
    // link is the description (the read history stores it), the read state isActive (the list
    // colours read titles by it), the publisher the message (the hide-publisher prompt shows it)
    // and the publication time the timestamp (the feed order).
    open var link: String
        get() = description
        set(value) { description = value }
    open var summary: String? = null
    open var content: String? = null
    open var imageUrl: String? = null
    open var thumbnailUrl: String? = null
    open var imageWidth: Int = 0
    open var imageHeight: Int = 0
    open var id: String? = null
    open var exchange: String? = null
    open var isDimmed: Boolean
        get() = isActive
        set(value) { isActive = value }
    open var publisher: String?
        get() = message
        set(value) { message = value ?: "" }
    open var publishedAt: Long
        get() = timestamp
        set(value) { timestamp = value }
    val url: String get() = link
    val sourceName: String? get() = publisher
    val sourceId: String? get() = publisher
    val dateTicks: Long get() = publishedAt

    fun publisherName(): String? = publisher

    /** A read article is shown dimmed. */
    fun setRead(read: Boolean) {
        isDimmed = read
    }

    // Sorts by timestamp, newest first
    override operator fun compareTo(other: AppComponent): Int =
        other.timestamp.compareTo(timestamp)
}
