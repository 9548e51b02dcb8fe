package app.detail

import app.sylerix.data.MediaItem

/** Click on a card of a home row, with the title of the row it sits in. */
fun interface EventHandler {
    fun invoke(item: MediaItem, sectionTitle: String?)
}
