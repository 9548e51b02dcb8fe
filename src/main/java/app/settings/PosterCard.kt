/*
 * Builds one card of the favorites grid from an inflated layout and keeps its look in step with
 * focus, delete mode and load state. The focus callback installed in the constructor calls
 * applyFocus, which sets text colours, the title marquee and the delete overlay. bind fills text
 * and progress, and setDeletable shows the badge. loadImage and clearImage share the loaded flag,
 * so the poster is fetched once and fetched again only after a clear.
 */
package app.settings

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.compat.ColorResolver
import ui.FocusUtils
import ui.ThemeTokens
import com.bumptech.glide.Glide
import com.mingming.tv.leanback.R

/**
 * Poster card for the favorites grid.
 */
class PosterCard(
    context: Context,
    row: LinearLayout,
    @JvmField val itemId: String,
    val imageUrl: String,
) {
    /**
     * The card is inflated against the row for its layout params but not attached; the caller adds
     * root to the row.
     */
    @JvmField val root: FrameLayout =
        LayoutInflater.from(context).inflate(R.layout.yg_tool_poster_card, row, false) as FrameLayout
    private val clip: View = root.findViewById(R.id.yg_pcard_clip)
    val poster: ImageView = root.findViewById(R.id.yg_pcard_poster)
    private val scrim: View = root.findViewById(R.id.yg_pcard_scrim)
    val title: TextView = root.findViewById(R.id.yg_pcard_title)
    val subtitle: TextView = root.findViewById(R.id.yg_pcard_sub)
    val progress: View = root.findViewById(R.id.yg_pcard_progress)
    val deleteDim: View = root.findViewById(R.id.yg_pcard_delete_dim)
    val deleteIcon: ImageView = root.findViewById(R.id.yg_pcard_delete_icon)
    val badge: View = root.findViewById(R.id.yg_pcard_badge)

    private val colors = ThemeTokens.get(context)
    val cardWidth: Int

    /**
     * True from the first loadImage until clearImage, and guards both against repeat calls.
     */
    var loaded = false
    @JvmField var deletable = false
    @JvmField var dimmed = false

    init {
        val res = context.resources
        cardWidth = res.getDimensionPixelSize(R.dimen.yg_tool_card_w)
        val cardHeight = res.getDimensionPixelSize(R.dimen.yg_tool_card_h)
        // cardWidth is kept because bind scales the progress bar against it.
        root.layoutParams = LinearLayout.LayoutParams(cardWidth, cardHeight)

        // Rounded tile in the theme surface colour behind the poster, clipped
        // by the same outline as the poster.
        val r = colors.radiusCard
        clip.background = GradientDrawable().apply {
            setColor(this@PosterCard.colors.surface)
            cornerRadius = r
        }
        // The outline clips the poster inside clip to the same corner radius as its background.
        clip.outlineProvider = RoundOutlineProvider(r)
        clip.clipToOutline = true

        // The scrim covers the bottom 45% of the card, e.g. 180 px of a 400 px card, fading from
        // transparent at its top to cardScrim.
        scrim.layoutParams.height = (cardHeight * 0.45f).toInt()
        scrim.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0x00000000, colors.cardScrim),
        )

        val iconTint = colors.foreground
        deleteIcon.imageTintList = ColorStateList.valueOf(iconTint)
        badge.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ColorResolver.getColor(context, R.color.yg_tool_delete_badge_bg))
        }
        ((badge as FrameLayout).getChildAt(0) as ImageView).imageTintList = ColorStateList.valueOf(iconTint)

        // Each focus change reaches applyFocus through this callback; the next line sets the
        // unfocused look before any focus arrives.
        FocusUtils.applyFocusEffectDefault(root, r, { _: View, focused: Boolean -> applyFocus(focused) }, 4)
        applyFocus(false)
    }

    /** Show/hide the delete overlay; only a deletable card shows it. */
    fun updateDeleteVisibility(deleteMode: Boolean) {
        // The overlay needs both a deletable card and the flag. applyFocus passes its focus state
        // here, so a deletable card shows the overlay while focused.
        val visible = deletable && deleteMode
        deleteDim.visibility = if (visible) View.VISIBLE else View.GONE
        deleteIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Bind title, subtitle and progress fraction. [subtitle] is shown when
     * non-null and non-empty; a null or non-positive [progress] hides the bar.
     */
    fun bind(title: String, progress: Float?, subtitle: String?) {
        this.title.text = title
        val focused = root.isFocused
        val at = if (focused) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
        // Ellipsize is only reassigned when it differs, so rebinding an already focused card does
        // not restart its marquee.
        val changed = this.title.ellipsize != at
        if (changed) {
            this.title.ellipsize = at
        }
        if (focused) {
            this.title.marqueeRepeatLimit = -1
        }
        if (focused && changed) {
            // Restart the marquee after the new ellipsize takes effect.
            this.title.isSelected = false
            this.title.post { this.title.isSelected = true }
        } else {
            this.title.isSelected = focused
        }
        // An empty subtitle counts as absent: it hides the line and leaves it out of the content
        // description.
        val sub = subtitle?.takeIf { it.isNotEmpty() }
        this.subtitle.text = sub ?: ""
        this.subtitle.visibility = if (sub != null) View.VISIBLE else View.GONE
        // One utterance per card: title, then the subtitle when present.
        root.contentDescription =
            if (sub != null) "$title $sub" else title
        val visible = progress != null && progress > 0f
        this.progress.visibility = if (visible) View.VISIBLE else View.GONE
        // The fraction is capped at 1 and the width kept at 1 px or more. With a 300 px card, 0.5
        // gives 150, 2.0 gives 300 and 0.001 gives 1.
        if (progress != null && visible) {
            val p = if (progress > 1f) 1f else progress
            this.progress.layoutParams.width = (cardWidth * p).toInt().coerceAtLeast(1)
        }
    }

    /** Load the poster once. Idempotent. */
    fun loadImage() {
        if (loaded) return
        // The flag is set even when imageUrl is empty, so such a card makes no later attempt until
        // clearImage runs.
        loaded = true
        if (imageUrl.isNotEmpty()) {
            Glide.with(poster).load(imageUrl).apply(CardViewHolder.imageOptions).into(poster)
        }
    }

    /** Drop the bitmap and re-arm [loadImage]. */
    fun clearImage() {
        if (!loaded) return
        loaded = false
        // Clearing the Glide request releases the poster image, and the next loadImage fetches it
        // again.
        Glide.with(poster).clear(poster)
    }

    /** Text colour + marquee follow focus. */
    fun applyFocus(focused: Boolean) {
        title.setTextColor(if (focused) colors.focusForeground else colors.cardTitle)
        subtitle.setTextColor(if (focused) colors.focusForeground else colors.cardTitle)
        val at = if (focused) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
        val changed = title.ellipsize != at
        if (changed) {
            title.ellipsize = at
        }
        if (focused) {
            title.marqueeRepeatLimit = -1
        }
        if (focused && changed) {
            // Restart the marquee after the new ellipsize takes effect.
            title.isSelected = false
            title.post { title.isSelected = true }
        } else {
            title.isSelected = focused
        }
        updateDeleteVisibility(focused)
    }

    fun setDeletable(value: Boolean) {
        deletable = value
        badge.visibility = if (value) View.VISIBLE else View.GONE
        // The overlay is recomputed with the current focus, so a change of deletability shows at
        // once on a focused card.
        updateDeleteVisibility(root.isFocused)
    }

    /** Disabled look shown while an unfavorite is in flight. */
    fun setDimmed(value: Boolean) {
        dimmed = value
        // Only the alpha changes here, 0.35 while dimmed.
        root.alpha = if (value) 0.35f else 1f
    }
}
