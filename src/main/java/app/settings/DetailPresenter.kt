/*
 * Builds and drives a detail screen for one media card inside a panel layer. Construction inflates
 * the layout, resolves theme tokens and dimensions, paints the backdrop fades and creates three
 * action buttons. It then fills in the card's own title, rating, year chip, description and image,
 * and starts the metadata and related-card loads on the lifecycle scope. Episode data arrives
 * through setEpisodes, which builds range-group tiles and hands off to selectEpisode to fill a
 * reusable pool of episode tiles. D-pad keys go through isItemVisible, which moves focus between
 * the sections from buildFocusOrder or within one section; dismiss sets released, which blocks
 * later loads and cancels running jobs.
 */
package app.settings

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import app.sylerix.ActionClickListener
import app.sylerix.ClickHandler
import app.sylerix.Core
import app.sylerix.data.SearchPage
import app.sylerix.data.Episode
import app.sylerix.data.EpisodeRange
import app.sylerix.data.MediaItem
import app.sylerix.data.PageEntry
import app.sylerix.data.ResourceId
import app.sylerix.data.Url
import app.search.BoundFunctionAdapter
import com.bumptech.glide.Glide
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.yogurt.common.YgHScroll
import dev.melsavia.tv.ui.yogurt.common.YgVScroll
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import ui.FocusUtils
import ui.ThemeTokens
import uniffi.sylerix_ffi.episodeGroupOf
import uniffi.sylerix_ffi.episodeGroups
import uniffi.sylerix_ffi.SylerixFunctions.episodePolicyFor
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Detail page for a single card: backdrop, title and rating, chips, description,
 * action buttons, episode tiles with range groups, and related cards.
 */
class DetailPresenter(
    val context: Context,
    @JvmField val lifecycleScope: LifecycleCoroutineScope,
    @JvmField val card: MediaItem,
    @JvmField val entry: PageEntry,
    @JvmField val listener: SelectionCallback,
    val spec: BoundFunctionAdapter,
) : PanelLayer {
    /**
     * Position of the action button to focus when the buttons section is entered; scrollToTop
     * resets it to 0, and focusSection clamps it to the last button.
     */
    @JvmField var buttonFocusIndex = 0
    /**
     * Stays null until metadata has been stored; hide and focusFirst both check it before using
     * episode data or retrying the load.
     */
    @JvmField var meta: SearchPage? = null
    /**
     * Despite its name, this holds the index of the selected range group, because selectEpisode
     * stores its groupIndex argument here and focusSection uses it to pick a group tile.
     */
    @JvmField var episodeIndex = 0
    var relatedIndex = 0
    @JvmField var favorited = false
    var posterUrl: String? = null
    @JvmField var synopsisVisible = false
    /**
     * Once dismiss sets this, loadMeta, loadTiles and hide all return without launching anything.
     */
    var released = false
    var metaJob: Job? = null
    var tilesJob: Job? = null
    var episodesJob: Job? = null
    var spareCounterA = 0
    var spareCounterB = 0
    /**
     * focusFirst restarts loadTiles only while this is false.
     */
    var groupsLoaded = false

    @JvmField val root: View = LayoutInflater.from(context).inflate(R.layout.yg_detail, null, false)
    /**
     * The cache is keyed on the identity of the Android theme object, so a new theme instance
     * rebuilds the tokens even if its attributes match.
     */
    val theme: ThemeTokens =
        run {
            // Tokens are cached for as long as the Android theme stays the same.
            val androidTheme = context.theme
            val cached = ThemeTokens.cachedInstance
            if (cached != null && ThemeTokens.cachedTheme === androidTheme) {
                cached
            } else {
                ThemeTokens(context).also {
                    ThemeTokens.cachedInstance = it
                    ThemeTokens.cachedTheme = androidTheme
                }
            }
        }
    val resources = context.resources
    @JvmField val entryId: String = entry.contentId

    @JvmField val scroll: YgVScroll = root.findViewById(R.id.yg_detail_scroll)
    @JvmField val backdropBox: View = root.findViewById(R.id.yg_detail_backdrop_box)
    val backdrop: ImageView = root.findViewById(R.id.yg_detail_backdrop)
    @JvmField val title: TextView = root.findViewById(R.id.yg_detail_title)
    val rating: TextView = root.findViewById(R.id.yg_detail_rating)
    val chips: LinearLayout = root.findViewById(R.id.yg_detail_chips)
    @JvmField val description: TextView = root.findViewById(R.id.yg_detail_desc)
    val buttons: LinearLayout = root.findViewById(R.id.yg_detail_buttons)
    val episodesBlock: View = root.findViewById(R.id.yg_detail_episodes_block)
    val tilesScroll: YgHScroll = root.findViewById(R.id.yg_detail_tiles_scroll)
    val tiles: LinearLayout = root.findViewById(R.id.yg_detail_tiles)
    val groupsScroll: YgHScroll = root.findViewById(R.id.yg_detail_groups_scroll)
    val groups: LinearLayout = root.findViewById(R.id.yg_detail_groups)
    val relatedBlock: View = root.findViewById(R.id.yg_detail_related_block)
    val related: LinearLayout = root.findViewById(R.id.yg_detail_related)
    @JvmField val synopsis: View = root.findViewById(R.id.yg_detail_synopsis)
    @JvmField val synopsisTitle: TextView = root.findViewById(R.id.yg_detail_synopsis_title)
    @JvmField val synopsisScroll: YgVScroll = root.findViewById(R.id.yg_detail_synopsis_scroll)
    @JvmField val synopsisText: TextView = root.findViewById(R.id.yg_detail_synopsis_text)

    val iconTint = FocusUtils.createTextColorList(theme)

    val tileGap = resources.getDimensionPixelSize(R.dimen.yg_detail_tile_gap)

    val posterWidth = resources.getDimensionPixelSize(R.dimen.yg_detail_poster_w)
    val posterHeight = resources.getDimensionPixelSize(R.dimen.yg_detail_poster_h)
    val posterGap = resources.getDimensionPixelSize(R.dimen.yg_detail_poster_gap)

    val padBottom = resources.getDimensionPixelSize(R.dimen.yg_detail_pad_bottom)

    /**
     * Read as a raw float resource through getDimenFloat, which works here because resources is
     * declared above and is already initialized.
     */
    @JvmField val backdropScrolledAlpha: Float = getDimenFloat(R.dimen.yg_detail_backdrop_scrolled_alpha)
    val titleRowWidth = resources.getDimensionPixelSize(R.dimen.yg_detail_title_row_w)
    val titleRowRatedWidth = resources.getDimensionPixelSize(R.dimen.yg_detail_title_row_rated_w)
    val ratingGap = resources.getDimensionPixelSize(R.dimen.yg_detail_rating_gap)

    var episodeList: List<Episode> = emptyList()
    var groupList: List<EpisodeRange> = emptyList()
    var selectedEpisode = -1
    @JvmField var selectedGroup = -1
    val episodeViews = ArrayList<View>()
    val groupViews = ArrayList<View>()
    val relatedViews = ArrayList<CardViewHolder>()

    /**
     * Half the fixed backdrop height, so the dimming threshold does not depend on measured layout;
     * for a 600 px backdrop the cutoff is a scrollY of 300.
     */
    @JvmField val backdropHalfHeight: Float =
        resources.getDimensionPixelSize(R.dimen.yg_detail_backdrop_h) / 2f

    // Dims the backdrop once the page has scrolled past half its height.
    val scrollListener =
        ViewTreeObserver.OnScrollChangedListener {
            // The listener must be declared before the init block below registers it, because
            // property initializers and init blocks run in declaration order.
            val half = backdropHalfHeight
            backdropBox.alpha =
                if (scroll.scrollY > half) backdropScrolledAlpha else 1f
        }

    val metaTask = Runnable { loadMeta() }
    val tilesTask = Runnable { loadTiles() }

    init {
        // Backdrop fades: a horizontal gradient eased by a gamma curve and a
        // vertical gradient, both toward the page background color.
        val fadeH = root.findViewById<View>(R.id.yg_detail_backdrop_fade_h)
        val backdropWidth = resources.getDimensionPixelSize(R.dimen.yg_detail_backdrop_w).toFloat()
        // The width is a fraction of the backdrop width; a fraction of 0.5 on a 1280 px backdrop
        // gives a 640 px fade.
        fadeH.layoutParams.width = (getDimenFloat(R.dimen.yg_detail_backdrop_fade_h_frac) * backdropWidth).toInt()
        val gamma = getDimenFloat(R.dimen.yg_detail_backdrop_fade_h_gamma)
        // Nine colour stops go from fully opaque at step 0 to fully transparent at step 8, with
        // alpha = (1 - (step/8)^gamma) * 255; with gamma 2, step 4 gives 0.75 * 255 = 191.
        val fadeColors =
            IntArray(9) { step ->
                ((1.0 - (step / 8f).toDouble().pow(gamma.toDouble())) * 255).roundToInt()
                    .coerceIn(0, 255) shl 24 or (theme.detailBackground and 0xffffff)
            }
        // Each stop keeps the background's RGB and replaces only the top byte, because shl and or
        // are evaluated left to right here.
        fadeH.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, fadeColors)
        val fadeV = root.findViewById<View>(R.id.yg_detail_backdrop_fade_v)
        val backdropHeight = resources.getDimensionPixelSize(R.dimen.yg_detail_backdrop_h).toFloat()
        fadeV.layoutParams.height = (getDimenFloat(R.dimen.yg_detail_backdrop_fade_v_frac) * backdropHeight).toInt()
        val background = theme.detailBackground
        // A two-stop vertical fade runs from the opaque background at the bottom to the same
        // colour at zero alpha.
        fadeV.background =
            GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(background, background and 0xffffff),
            )
        scroll.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    /**
     * These initializers call createButton, which reads theme, iconTint and buttons, so they have
     * to stay below those declarations; the creation order also gives the buttons indices 0, 1 and
     * 2.
     */
    val playButton =
        createButton(R.drawable.yg_ic_detail_play, R.string.yg_detail_play, ScreenActions(this, 0))
    @JvmField val synopsisButton =
        createButton(R.drawable.yg_ic_detail_synopsis, R.string.yg_detail_synopsis, ScreenActions(this, 1))
    val favoriteButton =
        createButton(R.drawable.yg_ic_detail_favorite, R.string.detail_favorite, ScreenActions(this, 2))
    val favoriteIcon: ImageView = favoriteButton.findViewById(R.id.yg_detail_button_icon)
    val favoriteLabel: TextView = favoriteButton.findViewById(R.id.yg_detail_button_label)
    val focusButtons: List<View> = listOf(playButton, synopsisButton, favoriteButton)

    /**
     * This block has to come after the button properties, because setDescription and setFavorite
     * touch synopsisButton and favoriteButton.
     */
    init {
        synopsisScroll.setOnClickListener(ClickHandler2(this, 0))

        title.text = card.title
        setRating(card.rating)
        val year = card.year
        // A year of zero or less produces no chips, and setChips then hides the chip row.
        setChips(if (year > 0) listOf(year.toString()) else emptyList())
        setDescription(card.description)
        // An empty backdrop URL falls back to the card image.
        setPoster(card.backdropUrl.takeIf { it.isNotEmpty() } ?: card.imageUrl)
        setFavorite(false)
        loadMeta()
        loadTiles()
    }

    /**
     * TypedValue.float reads the resource's raw float payload, so the id must name a float-typed
     * value; references are resolved first because the third argument is true.
     */
    fun getDimenFloat(id: Int): Float {
        val tv = TypedValue()
        resources.getValue(id, tv, true)
        return tv.float
    }

    /**
     * Updates the flag, the selected state, the icon and the label together, so the button never
     * shows a state that differs from favorited.
     */
    fun setFavorite(favorite: Boolean) {
        favorited = favorite
        favoriteButton.isSelected = favorite
        favoriteIcon.setImageResource(if (favorite) R.drawable.yg_ic_detail_favorited else R.drawable.yg_ic_detail_favorite)
        favoriteLabel.setText(if (favorite) R.string.detail_favorited else R.string.detail_favorite)
    }

    /**
     * A score of zero or less hides the rating and gives the title the full row width. Otherwise
     * the score is formatted with one decimal in US locale, so 7.84 shows as "7.8" whatever the
     * device locale.
     */
    fun setRating(score: Double) {
        val hasRating = score > 0.0
        rating.visibility = if (hasRating) View.VISIBLE else View.GONE
        if (hasRating) {
            rating.text = String.format(Locale.US, "%.1f", score)
        }
        // The title is narrowed to leave room for the rating text.
        val measured =
            if (hasRating) {
                // The formatted text is measured with the view's own paint and rounded up, so the
                // title leaves room for every pixel of the rating.
                ceil(rating.paint.measureText(rating.text.toString())).toInt()
            } else {
                0
            }
        val remaining =
            if (hasRating) {
                (titleRowRatedWidth - ratingGap - measured).coerceAtLeast(0)
            } else {
                titleRowWidth
            }
        title.maxWidth = remaining
    }

    /**
     * Maps a focused view to its section by membership in the button, episode, group and related
     * lists, checked in that order; a view in none of them, or null, gives null.
     */
    fun sectionOf(view: View?): FocusSection? =
        when {
            view == null -> null
            view in focusButtons -> FocusSection.BUTTONS
            view in episodeViews -> FocusSection.EPISODES
            view in groupViews -> FocusSection.GROUPS
            relatedViews.any { it.cardBox === view } -> FocusSection.RELATED
            else -> null
        }

    /**
     * Buttons and episode tiles are filtered to visible ones, so the synopsis button and surplus
     * pooled tiles are skipped; group tiles and related cards are returned as they are.
     */
    fun sectionViews(section: FocusSection): List<View> =
        when (section) {
            FocusSection.BUTTONS -> focusButtons.filter { it.visibility == View.VISIBLE }
            FocusSection.EPISODES -> episodeViews.filter { it.visibility == View.VISIBLE }
            FocusSection.GROUPS -> groupViews
            FocusSection.RELATED -> relatedViews.map { it.cardBox }
        }

    fun setPoster(url: String) {
        // Empty URLs are ignored, and so is a repeat of the current URL, which avoids reloading
        // the same image into the backdrop.
        if (url.isEmpty() || url == posterUrl) return
        posterUrl = url
        Glide.with(backdrop).load(url).apply(CardViewHolder.imageOptions).into(backdrop)
    }

    fun loadMeta() {
        // Returns early while a previous metadata job is still active, so repeated calls never run
        // two loads at once.
        if (released || metaJob?.isActive == true) return
        metaJob = lifecycleScope.launch { DetailLoadJob(this@DetailPresenter) }
    }

    fun loadTiles() {
        // Uses the same guard as loadMeta, with its own job field.
        if (released || tilesJob?.isActive == true) return
        tilesJob = lifecycleScope.launch { RelatedLoadJob(this@DetailPresenter) }
    }

    fun setChips(labels: List<String>) {
        // Rebuilds the chip row from scratch, so calling this again replaces the earlier chips
        // instead of adding to them.
        chips.removeAllViews()
        chips.visibility = if (labels.isEmpty()) View.GONE else View.VISIBLE
        val h = resources.getDimension(R.dimen.yg_detail_chip_h)
        val padH = resources.getDimensionPixelSize(R.dimen.yg_detail_chip_pad_h)
        val gap = resources.getDimensionPixelSize(R.dimen.yg_detail_chip_gap)
        labels.forEachIndexed { index, label ->
            chips.addView(
                TextView(context).apply {
                    text = label
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.yg_detail_chip_text))
                    setTextColor(theme.detailChipText)
                    gravity = Gravity.CENTER
                    includeFontPadding = false
                    maxLines = 1
                    setPadding(padH, 0, padH, 0)
                    background =
                        GradientDrawable().apply {
                            setColor(theme.surface)
                            // A radius of half the chip-height dimension rounds the ends into a
                            // pill shape.
                            cornerRadius = h / 2f
                        }
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                    // Only chips after the first get a leading gap, so the row starts flush with
                    // its container.
                    if (index > 0) marginStart = gap
                },
            )
        }
    }

    fun setDescription(text: String) {
        val blank = text.isBlank()
        this.description.text = text
        this.description.visibility = if (blank) View.GONE else View.VISIBLE
        // Without a description the synopsis button is hidden; move focus off it first.
        if (blank && synopsisButton.isFocused) {
            playButton.requestFocus()
        }
        synopsisButton.visibility = if (blank) View.GONE else View.VISIBLE
    }

    /**
     * Returns the index within episodes where playback should start, as resolved by the shared
     * core for this entry.
     */
    fun loadPlayback(episodes: List<Episode>): Int {
        val e = entry
        val policy = episodePolicyFor(e.paramsJson)
        // Input that does not parse gives an empty URL instead of throwing; optString also returns
        // an empty string when the key is absent.
        val url = runCatching { JSONObject(e.paramsJson).optString("playback_url") }.getOrDefault("")
        // An explicit episode id from the policy takes precedence over the playback URL.
        val contentVariant = policy.explicitEpisodeId?.let { ResourceId(it) } ?: Url(url)
        return Core.instance.core.resolvePlaybackStart(entryId, episodes, contentVariant, policy.policy).targetIdx
    }

    /**
     * Sections in top-to-bottom order: buttons always, then episodes, then groups only when the
     * episodes block is shown, then related cards when their block is visible and has cards.
     */
    fun buildFocusOrder(): List<FocusSection> =
        buildList {
            add(FocusSection.BUTTONS)
            if (episodesBlock.visibility == View.VISIBLE) {
                add(FocusSection.EPISODES)
                if (groupsScroll.visibility == View.VISIBLE) add(FocusSection.GROUPS)
            }
            if (relatedBlock.visibility == View.VISIBLE && relatedViews.isNotEmpty()) {
                add(FocusSection.RELATED)
            }
        }

    /**
     * Marks the presenter released first so that no load launched during teardown can start, then
     * detaches listeners, pending tasks, jobs, related cards and the backdrop image.
     */
    override fun dismiss() {
        released = true
        // Removing a listener from a dead tree observer throws, so the observer is checked for
        // isAlive first.
        val observer = scroll.viewTreeObserver.takeIf { it.isAlive }
        observer?.removeOnScrollChangedListener(scrollListener)
        root.removeCallbacks(metaTask)
        root.removeCallbacks(tilesTask)
        metaJob?.cancel()
        tilesJob?.cancel()
        episodesJob?.cancel()
        relatedViews.forEach { it.unbind() }
        Glide.with(backdrop).clear(backdrop)
    }

    /**
     * Returns null for any key other than the four D-pad directions, and true for every D-pad key,
     * even one that moves nothing.
     */
    override fun isItemVisible(keyCode: Int): Boolean? {
        val direction =
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> 0
                KeyEvent.KEYCODE_DPAD_DOWN -> 1
                KeyEvent.KEYCODE_DPAD_LEFT -> 2
                KeyEvent.KEYCODE_DPAD_RIGHT -> 3
                else -> return null
            }
        // While the synopsis overlay is open, all D-pad keys are consumed here; up and down scroll
        // it, and left and right do nothing.
        if (synopsisVisible) {
            // The synopsis overlay scrolls by half a page on up/down.
            val amount = synopsisScroll.height / 2
            when (direction) {
                0 -> synopsisScroll.smoothScrollBy(0, -amount)
                1 -> synopsisScroll.smoothScrollBy(0, amount)
            }
            return true
        }
        val current = root.findFocus()
        val currentSection = sectionOf(current)
        // When focus is outside every known section, the first press only brings focus back to the
        // buttons.
        if (currentSection == null) {
            focusSection(FocusSection.BUTTONS)
            return true
        }
        when (direction) {
            0, 1 -> {
                // up/down switches sections.
                val order = buildFocusOrder()
                // The next or previous entry in the current order is looked up; going up from the
                // first section or down from the last gives null, so focus stays put. For the
                // order [BUTTONS, EPISODES, RELATED], down from EPISODES goes to RELATED.
                order.getOrNull(order.indexOf(currentSection) + if (direction == 1) 1 else -1)
                    ?.let(::focusSection)
            }

            else -> {
                // left/right moves between items of the same section.
                val step = if (direction == 2) -1 else 1
                val targets = sectionViews(currentSection)
                // current is non-null here because sectionOf only returns a section for a non-null
                // view; at either end of the row getOrNull gives null and nothing moves.
                targets.getOrNull(targets.indexOf(current!!) + step)?.let { next ->
                    next.requestFocus()
                    // Only the related row records its position, so focusSection can return to the
                    // same card later.
                    if (currentSection == FocusSection.RELATED) relatedIndex = targets.indexOf(next)
                }
            }
        }

        return true
    }

    override fun hide() {
        if (!released) {
            // Any earlier apply job is cancelled before the next one is launched, so only the
            // latest one runs.
            episodesJob?.cancel()
            // Episodes are passed only when metadata exists and there is more than one episode;
            // otherwise null is passed.
            val episodes = if (meta != null && episodeList.size > 1) episodeList else null
            episodesJob = lifecycleScope.launch { ResultApplier(episodes, this@DetailPresenter).apply() }
        }
    }

    override fun reset() {}

    /**
     * Retries each load that has not finished and is not running. Any posted retry task is removed
     * first, so the same load is not started twice.
     */
    override fun focusFirst() {
        if (meta == null && metaJob?.isActive != true) {
            root.removeCallbacks(metaTask)
            loadMeta()
        }
        if (!groupsLoaded && tilesJob?.isActive != true) {
            root.removeCallbacks(tilesTask)
            loadTiles()
        }
    }

    /**
     * Returns true only when it closes an open synopsis overlay, giving focus back to the synopsis
     * button; it returns false when no overlay is open.
     */
    override fun isFocused2(): Boolean {
        if (!synopsisVisible) return false
        synopsisVisible = false
        synopsis.visibility = View.GONE
        synopsisButton.requestFocus()
        return true
    }

    /**
     * Clears the remembered button position as well, so the next time the buttons section is
     * entered it starts at play.
     */
    override fun scrollToTop() {
        buttonFocusIndex = 0
        playButton.requestFocus()
        scroll.scrollTo(0, 0)
    }

    override fun hasContent(): Boolean = true

    override fun getView(): View = root

    fun focusSection(section: FocusSection) {
        var target: View? = null
        when (section) {
            FocusSection.BUTTONS -> {
                val views = sectionViews(section)
                // The stored index is clamped against all three buttons but applied to the visible
                // list. With the synopsis button hidden, index 2 finds nothing and focus falls
                // back to the first visible button.
                target =
                    views.getOrNull(buttonFocusIndex.coerceAtMost(focusButtons.size - 1))
                        ?.takeIf { it.visibility == View.VISIBLE }
                        ?: views.firstOrNull()
            }

            FocusSection.EPISODES -> {
                // The first tile tried is the one whose tag equals selectedGroup, then the one
                // whose tag equals selectedEpisode, then the first visible tile. Tags are episode
                // indices of 0 or more, so a selectedGroup of -1 never matches.
                target =
                    sectionViews(section).firstOrNull { it.tag == selectedGroup }
                        ?: sectionViews(section).firstOrNull { it.tag == selectedEpisode }
                        ?: sectionViews(section).firstOrNull()
            }

            FocusSection.GROUPS -> {
                // episodeIndex holds the selected group index, so this focuses the selected group
                // tile; an out-of-range index gives null and focus stays where it is.
                target = groupViews.getOrNull(episodeIndex)
            }

            FocusSection.RELATED -> {
                // Clamped to the last card; with no cards the index becomes -1 and getOrNull gives
                // null.
                target = relatedViews.getOrNull(relatedIndex.coerceAtMost(relatedViews.size - 1))?.cardBox
            }
        }

        // The follow-up task is posted only when a target was found and focused.
        target?.let {
            it.requestFocus()
            scroll.post(UiUpdateTask(this, 0, section))
        }
    }

    fun createButton(
        icon: Int,
        label: Int,
        callback: () -> Any?,
    ): View {
        // Inflated against buttons for its layout params but not attached, so the margin can be
        // set before addView.
        val button = LayoutInflater.from(context).inflate(R.layout.yg_detail_button, buttons, false)
        button.background = FocusUtils.createFocusBackground(theme, theme.radiusButton, theme.surface)

        val iconView = button.findViewById<ImageView>(R.id.yg_detail_button_icon)
        iconView.setImageResource(icon)
        // The same colour state list tints both the icon and the label, so both follow the
        // button's focus and selected states.
        iconView.imageTintList = iconTint

        button.findViewById<TextView>(R.id.yg_detail_button_label).apply {
            setText(label)
            setTextColor(iconTint)
        }
        button.contentDescription = context.getString(label)
        if (buttons.childCount > 0) {
            (button.layoutParams as LinearLayout.LayoutParams).marginStart = resources.getDimensionPixelSize(R.dimen.yg_detail_button_gap)
        }
        // Read before addView, so the index is the button's position in the row: 0 for the first
        // button added.
        val index = buttons.childCount
        FocusUtils.applyFocusEffectDefault(button, theme.radiusButton, ViewToggleCallback(this, index, 0), 4)
        button.setOnClickListener(ActionClickListener(callback, 4))
        buttons.addView(button)
        return button
    }

    fun createTileView(): View {
        val tile =
            LayoutInflater.from(context).inflate(R.layout.yg_detail_tile, null, false)
        val radius = resources.getDimension(R.dimen.yg_detail_tile_radius)
        tile.background =
            GradientDrawable().apply {
                setColor(theme.surface)
                cornerRadius = radius
            }
        tile.findViewById<TextView>(R.id.yg_detail_tile_label).setTextColor(iconTint)
        return tile
    }

    /**
     * pageIndex is the episode to mark as selected and is clamped into range. A list of one
     * episode or none hides the whole episodes block and clears the selection.
     */
    fun setEpisodes(
        pageIndex: Int,
        list: List<Episode>,
    ) {
        val item = list
        episodeList = item
        if (item.size <= 1) {
            selectedEpisode = -1
            episodesBlock.visibility = View.GONE
            return
        }
        val focusedSection = sectionOf(root.findFocus())
        // Focus is kept in place only if it was already on an episode or group tile, so that a
        // refresh does not pull the user's position.
        val keepFocus =
            focusedSection == FocusSection.EPISODES ||
                focusedSection == FocusSection.GROUPS
        selectedEpisode = pageIndex.coerceIn(0, item.size - 1)
        val count = item.size
        val ranges = episodeGroups(count.toUInt())
        // The groups are rebuilt when the ranges differ, or when none have been built yet even
        // though there are ranges.
        val rangesChanged = ranges != groupList || (groupViews.isEmpty() && ranges.isNotEmpty())
        groupList = ranges
        if (rangesChanged) {
            groups.removeAllViews()
            groupViews.clear()
            val w = resources.getDimensionPixelSize(R.dimen.yg_detail_group_w)
            ranges.forEachIndexed { index, range ->
                val tile = createTileView()
                // Ranges are used as start-inclusive and end-exclusive, zero-based, so a range
                // from 0 to 50 is labelled "1-50".
                tile.findViewById<TextView>(R.id.yg_detail_tile_label).text = "${range.start + 1}-${range.end}"
                tile.tag = index
                FocusUtils.applyFocusEffectDefault(
                    tile,
                    resources.getDimension(R.dimen.yg_detail_tile_radius),
                    ViewToggleCallback(this, index, 1),
                    4,
                )
                tile.setOnClickListener(ClickHandler2(this, 1))
                val params = LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT)
                params.marginEnd = tileGap
                groups.addView(tile, params)
                groupViews.add(tile)
            }
        }
        groupsScroll.visibility = if (ranges.isEmpty()) View.GONE else View.VISIBLE
        episodesBlock.visibility = View.VISIBLE
        val episodeGroup = episodeGroupOf(selectedEpisode.toUInt(), count.toUInt()).toInt()
        // With focus inside and unchanged groups, the current group is redrawn without scrolling.
        // Otherwise the group containing the selected episode is shown and the tile row scrolls
        // back to its start.
        if (keepFocus && !rangesChanged) {
            selectEpisode(episodeIndex, update = false)
        } else {
            selectedGroup = -1
            selectEpisode(episodeGroup, update = true)
        }
    }

    /**
     * Shows the episodes of one range group, or of the whole list when groupIndex has no group, by
     * reusing a pool of tiles.
     */
    fun selectEpisode(
        groupIndex: Int,
        update: Boolean,
    ) {
        episodeIndex = groupIndex
        val group = groupList.getOrNull(groupIndex)
        // For a group from 50 to 100 the range is 50..99; an out-of-range groupIndex, such as -1,
        // falls back to every episode.
        val range = group?.let { it.start.toInt() until it.end.toInt() } ?: episodeList.indices
        val totalAfterStart = range.last
        val start = range.first
        // For 50..99 this is 50 tiles; an empty episode list gives 0..-1 and a capacity of 0,
        // which hides every tile.
        val countCapacity = totalAfterStart - start + 1
        // Grow the tile pool on demand; surplus tiles are hidden below.
        while (episodeViews.size < countCapacity) {
            val tile = createTileView()
            tile.findViewById<ImageView>(R.id.yg_detail_tile_marker).imageTintList =
                ColorStateList.valueOf(theme.selectedForeground)
            FocusUtils.applyFocusEffectDefault(
                tile,
                resources.getDimension(R.dimen.yg_detail_tile_radius),
                null,
                12,
            )
            tile.setOnClickListener(ClickHandler(tile, 20, this))
            val perPage =
                LinearLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.yg_detail_tile_w),
                    LinearLayout.LayoutParams.MATCH_PARENT,
                )
            perPage.marginEnd = tileGap
            tiles.addView(tile, perPage)
            episodeViews.add(tile)
        }
        var row = 0
        episodeViews.forEach { tile ->
            if (row < countCapacity) {
                val episode = start + row
                // A positive episode number is shown as it is; otherwise the label is the position
                // plus one, so index 57 with number 0 shows "58".
                tile.findViewById<TextView>(R.id.yg_detail_tile_label).text = (
                    episodeList[episode].number.takeIf { it > 0 } ?: (episode + 1)
                ).toString()
                // The tag holds the absolute episode index, which focusSection matches against
                // selectedEpisode.
                tile.tag = episode
                tile.isSelected = episode == selectedEpisode
                tile.findViewById<View>(R.id.yg_detail_tile_marker).visibility =
                    if (episode == selectedEpisode) View.VISIBLE else View.GONE
                tile.visibility = View.VISIBLE
            } else {
                tile.visibility = View.GONE
            }
            row++
        }
        // Marks only the tile for groupIndex as selected; the others are cleared.
        groupViews.forEachIndexed { current, view ->
            view.isSelected = current == groupIndex
        }
        if (update) tilesScroll.scrollTo(0, 0)
    }

    /**
     * A static entry point that forwards to the instance method, so callers without a Kotlin
     * receiver can compute the playback start index.
     */
    companion object {
        /** Static form for the Java load coroutines (CountCoroutine, LoadStatusCoroutine). */
        @JvmStatic
        fun loadPlayback(presenter: DetailPresenter, episodes: List<Episode>): Int = presenter.loadPlayback(episodes)
    }
}
