package util

/** The stable id of a feed row: the same link or ad key always gives the same id. */
fun feedItemId(key: String): Long = key.hashCode().toLong()
