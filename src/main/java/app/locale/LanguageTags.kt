package app.locale

/** Language and region tags as the search servers take them ("en-US"). */
object LanguageTags {
    /** Android writes a locale as "en_US"; the servers read "en-US". A bare country ("US") stays. */
    fun normalize(tag: String): String = tag.replace('_', '-')
}
