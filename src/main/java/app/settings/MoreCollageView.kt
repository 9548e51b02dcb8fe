/*
 * Builds the "more" tile from yg_home_more: a collage of up to four rounded thumbnails with a
 * gradient scrim and a label. init styles each thumbnail slot, builds the scrim with square top
 * corners and rounded bottom corners, and reads the scrim fraction. It also sets a focus effect
 * that recolours the label. bindItems picks image URLs from an item's thumbs, leaving out blanks
 * and entries found in hiddenIds. It tells the collage how many it has and loads those into the
 * slots in order, clearing any slot left over.
 */
package app.settings

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ui.FocusUtils
import ui.ThemeTokens
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import android.graphics.drawable.Drawable
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.yogurt.home.YgMoreCollage

class MoreCollageView(context: Context, layout: FrameLayout) {
    @JvmField val root =
        LayoutInflater.from(context).inflate(R.layout.yg_home_more, layout, false) as FrameLayout
    private val collage = root.findViewById<YgMoreCollage>(R.id.yg_more_collage)
    val scrim = root.findViewById<View>(R.id.yg_more_scrim)
    private val label = root.findViewById<TextView>(R.id.yg_more_label)
    val thumbs = listOf(
        root.findViewById<ImageView>(R.id.yg_more_thumb0),
        root.findViewById<ImageView>(R.id.yg_more_thumb1),
        root.findViewById<ImageView>(R.id.yg_more_thumb2),
        root.findViewById<ImageView>(R.id.yg_more_thumb3),
    )

    // Shared tokens, rebuilt when the context's theme changes.
    private val themeCache = ThemeTokens.get(context)
    /**
     * The entries are compared with image URLs in bindItems, not with item ids.
     */
    @JvmField val hiddenIds = HashSet<String>()
    @JvmField var currentLoad: MoreItem? = null
    val scrimFraction: Float

    init {
        val radius = context.resources.getDimension(R.dimen.yg_more_thumb_radius)
        for (imageView in thumbs) {
            imageView.setBackground(
                GradientDrawable().apply {
                    setColor(themeCache.surface)
                    setCornerRadius(radius)
                },
            )
            imageView.outlineProvider = RoundOutlineProvider(radius)
            imageView.setClipToOutline(true)
        }
        scrim.setBackground(
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(0, themeCache.cardScrim),
            ).apply {
                // There are four corner pairs in the order top-left, top-right, bottom-right,
                // bottom-left. The top corners stay square and the bottom ones match the thumbnail
                // radius.
                cornerRadii = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius)
            },
        )
        val rawFraction = TypedValue()
        // The value is read as a plain float rather than a pixel size, which requires the resource
        // to be stored as a float.
        context.resources.getValue(R.dimen.yg_card_scrim_frac, rawFraction, true)
        scrimFraction = rawFraction.getFloat()
        FocusUtils.applyFocusEffectDefault(
            root,
            themeCache.radiusCard,
            { _: View, focused: Boolean ->
                label.setTextColor(if (focused) themeCache.focusForeground else themeCache.cardTitle)
            },
            4,
        )
    }

    fun bindItems(item: MoreItem) {
        val uris = ArrayList<String>()
        for (mediaItem in item.thumbs) {
            // The poster is preferred, with the backdrop used only when the poster is empty. If
            // both are empty, or the URL is in hiddenIds, the item is skipped.
            val uri = if (mediaItem.posterUrl.length == 0) mediaItem.backdropUrl else mediaItem.posterUrl
            val urlToAdd = if (
                uri.length > 0 &&
                !hiddenIds.contains(uri)
            ) {
                uri
            } else {
                null
            }
            if (urlToAdd != null) {
                uris.add(urlToAdd)
            }
        }
        // For example, six thumbs with one having no URLs and one hidden give four URLs, and
        // take(4) keeps all of them. With only two URLs, the last two slots are cleared.
        val pane = uris.take(thumbs.size)
        collage.setCount(pane.size)
        root.setBackground(
            if (pane.isEmpty()) {
                GradientDrawable().apply {
                    setColor(themeCache.surface)
                    setCornerRadius(themeCache.radiusCard)
                }
            } else {
                null
            },
        )
        for ((index, imageView) in thumbs.withIndex()) {
            val url = pane.getOrNull(index)
            if (url != null) {
                Glide.with(imageView).load(url).apply(CardViewHolder.imageOptions)
                    .listener(ImageLoadListener(this, url) as RequestListener<Drawable>)
                    .into(imageView)
            } else {
                // Clearing cancels any pending Glide request on this view, so an earlier load
                // cannot later fill a slot that should be empty.
                val requestManager = Glide.with(imageView)
                requestManager.clear(imageView)
                imageView.setImageDrawable(null)
            }
        }
    }
}
