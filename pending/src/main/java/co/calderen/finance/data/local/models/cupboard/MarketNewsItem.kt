/*
 * A market news article built on NewsItem, with mutable fields that start empty, zero or false. A
 * private nullable _id is reachable only through get_id and set_id.
 */
package co.calderen.finance.data.local.models.cupboard

import lib.core.data.model.api.news.base.NewsItem

class MarketNewsItem : NewsItem() {

    private var _id: Long? = null

    override var description: String? = null

    override var url: String = ""

    override var date: Long = 0

    override var title: String = ""

    override var source: String? = null

    override var thumbnailUrl: String? = null

    override var width: Int = 0

    override var height: Int = 0

    override var hasRead: Boolean = false

    /**
     * Marked transient, so serializers that honor transient fields skip this property.
     */
    @Transient
    override var content: String? = null

    fun get_id(): Long? {
        return _id
    }

    fun set_id(value: Long?) {
        _id = value
    }
}
