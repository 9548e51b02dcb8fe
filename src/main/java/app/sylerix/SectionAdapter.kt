package app.sylerix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.detail.EventHandler
import app.sylerix.data.MediaItem
import app.sylerix.data.Section
import com.bumptech.glide.request.RequestOptions
import com.mingming.tv.leanback.R

/**
 * The classic home's page list: one row per section of the page, stacked in a one-column grid.
 * A "hero*" template is the hero banner with its thumbnails, a "live*" template a row of channel
 * cards, any other template a row of poster cards.
 */
class SectionAdapter(diffCallback: ContentDiffCallback) :
    ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /** A live card was chosen: channel id, playback URL, channel name, entry group. */
    var onLiveSelected: ((String, String, String, String) -> Unit)? = null
    /** A catch-up card was chosen (PageController's logCatchup, ViewEventHandler kind 3). */
    var onCatchupSelected: ViewEventHandler? = null
    var playableItemsProvider: (() -> List<MediaItem>)? = null

    fun submitSections(sections: List<*>) = submitList(ArrayList<Any>(sections.filterNotNull()))

    private fun section(position: Int) = getItem(position) as Section

    @Suppress("UNCHECKED_CAST")
    private fun cardsOf(section: Section): List<MediaItem> = (section.cards as List<MediaItem>?) ?: emptyList()

    override fun getItemViewType(position: Int): Int {
        val template = section(position).template ?: ""
        return when {
            template.startsWith("hero") -> TYPE_HERO
            template.startsWith("live") -> TYPE_CHANNELS
            else -> TYPE_POSTERS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HERO -> HeroViewHolder(inflater.inflate(R.layout.item_home_hero, parent, false))
            TYPE_CHANNELS -> ChannelGroupHolder(inflater.inflate(R.layout.item_channel_group, parent, false)).also {
                // A catch-up card (one the core names a DVR scheme for) goes to the catch-up handler (the
                // adapter's owner); any other plays live within its row, the row's title its entry group.
                it.adapter.owner = onCatchupSelected
                it.adapter.eventHandler = EventHandler { item, sectionTitle ->
                    onLiveSelected?.invoke(item.id, "", item.title, sectionTitle ?: "")
                }
            }
            else -> PosterRowHolder(inflater.inflate(R.layout.item_poster_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = section(position)
        val cards = cardsOf(section)
        when (holder) {
            is HeroViewHolder -> {
                holder.items = cards
                holder.adapter.submitList(cards)
                cards.firstOrNull()?.let { holder.bind(it) }
                holder.startAutoScroll()
            }
            is ChannelGroupHolder -> {
                holder.titleView.text = section.title
                holder.adapter.sectionTitle = section.title ?: ""
                holder.adapter.submitList(cards)
            }
            is PosterRowHolder -> {
                holder.titleView.text = section.title
                holder.adapter.title = section.title ?: ""
                holder.adapter.submitList(cards)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is HeroViewHolder) holder.stopAutoScroll()
    }

    companion object {
        const val TYPE_HERO = 0
        const val TYPE_CHANNELS = 1
        const val TYPE_POSTERS = 2

        @JvmField
        val DIFF_CALLBACK = ContentDiffCallback(0)

        /** Hero backdrops are cropped to fill the banner. */
        @JvmField
        val options: RequestOptions = RequestOptions().centerCrop()
    }
}
