package app.sylerix

import androidx.recyclerview.widget.DiffUtil
import app.sylerix.data.MediaItem
import app.sylerix.data.Section

/**
 * Diff callback of the home lists: sections and cards are the same item when their ids match and
 * unchanged when they are equal. [kind] names the list (0 sections, 1 channel cards, 2 hero thumbs).
 */
open class ContentDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = idOf(oldItem) == idOf(newItem)

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    private fun idOf(item: Any): Any = when (item) {
        is Section -> item.id
        is MediaItem -> item.id
        else -> item
    }
}
