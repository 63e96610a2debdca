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

    // Sorts by timestamp, newest first
    override operator fun compareTo(other: AppComponent): Int =
        other.timestamp.compareTo(timestamp)
}
