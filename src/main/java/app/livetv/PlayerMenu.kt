/*
 * Builds and drives a two-row player menu: a row of buttons from host.buildMenuItems and, under
 * it, a row of chips for the focused button from host.getChipItems. Each rebuild hashes its source
 * list and returns early when nothing changed, so the throttled refresh can be called often
 * without re-inflating views. Focus lives in one row at a time, tracked by focusArea plus the
 * focusedButton and focusedChip indices, and updateSelection marks the button that owns the
 * visible chips. The view fields must be assigned before any rebuild or focus call, and
 * rebuildButtons must run before rebuildChips because chips are chosen by the focused button.
 */
package app.livetv

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import player.FocusArea
import app.ui.ContextHelper
import ui.FocusUtils
import ui.ThemeTokens
import app.settings.ToggleClickHandler
import com.mingming.tv.leanback.R

/**
 * Holds no views until the lateinit view fields are assigned; listener is only used by refresh,
 * and only when the button list is empty.
 */
class PlayerMenu(
    @JvmField val context: Context,
    private val host: PlayerMenuState,
    private val listener: EpgValueConsumer,
) {
    /**
     * Only view is guarded, by isVisible; the row fields are read directly by the rebuild and
     * focus methods, so Kotlin throws if one of those runs before the rows are set.
     */
    lateinit var view: View
    lateinit var btnRow: LinearLayout
    lateinit var chipScroll: View
    lateinit var chipRow: LinearLayout

    /**
     * Index into items; besides focus, it picks which button's chips rebuildChips loads.
     */
    @JvmField
    var focusedButton = 0
    @JvmField
    var focusedChip   = 0

    /**
     * Hashes of the last built lists; an equal hash on a non-forced call skips the rebuild.
     */
    private var buttonsHash = 0
    private var chipsHash   = 0

    private var lastRefreshMillis = 0L

    fun isVisible(): Boolean {
            // False before view is assigned, so refresh and hide do nothing then.
            return this::view.isInitialized && view.visibility == View.VISIBLE
        }

    /** Closes the menu (EpgActionCall 4, when the replay panel comes up). */
    fun hide() {
        if (isVisible()) view.visibility = View.GONE
    }

    /**
     * Lazy, so MenuResourceProvider is first asked when the first button or chip is tinted, not at
     * construction.
     */
    private val colorScheme by lazy { MenuResourceProvider(this, 0).g() as ThemeTokens }
    /**
     * The provided value may be any Number; toFloat turns it into the alpha passed to every focus
     * effect.
     */
    private val alpha by lazy { (MenuResourceProvider(this, 1).g() as Number).toFloat() }
    private val buttonCornerRadius by lazy {
        context.resources.getDimensionPixelSize(R.dimen.yg_player_menu_row_focus_corner_radius)
    }
    private val chipCornerRadius by lazy {
        context.resources.getDimensionPixelSize(R.dimen.yg_player_menu_focus_corner_radius)
    }

    private var items     = emptyList<MoreItemViewHolder>()
    /**
     * Chips as last built; chooseFocusedChip takes the action from here by focusedChip, so this
     * must match chipRow's children one to one.
     */
    private var chipItems = emptyList<MenuItem2>()

    @JvmField
    var focusArea: FocusArea = FocusArea.BUTTONS

    var anchorIndex = -1
    private set

    fun rebuildButtons(force: Boolean) {
        val built = host.buildMenuItems()
        val hash = built.hashCode()
        // force skips the hash check, so the row is re-inflated even with identical items.
        if (!force && hash == buttonsHash) return
        buttonsHash = hash
        items = built

        // Clamps a stale index to the new list: with 5 buttons and focusedButton 7 it becomes 4;
        // an empty list gives 0.
        focusedButton = (focusedButton).coerceIn(0, maxOf(0, built.size - 1))

        btnRow.removeAllViews()
        built.forEachIndexed { index, item ->
            val view = LayoutInflater.from(context).inflate(R.layout.yg_player_menu_button, btnRow, false)
            (view.layoutParams as LinearLayout.LayoutParams)
                .apply { marginStart = if (index == 0) 0 else context.resources.getDimensionPixelSize(R.dimen.yg_player_menu_btn_gap) }
            // The when has no else, so a new MoreItemViewHolder case will not compile until it
            // gets an icon here and a string below.
            view.findViewById<ImageView>(R.id.yg_player_menu_button_icon).setImageResource(
                when (item) {
                    MoreItemViewHolder.EPISODES    -> R.drawable.yg_player_menu_ic_episodes
                    MoreItemViewHolder.AUDIO       -> R.drawable.yg_player_menu_ic_audio
                    MoreItemViewHolder.SUBTITLE    -> R.drawable.yg_player_menu_ic_subtitle
                    MoreItemViewHolder.SPEED       -> R.drawable.yg_player_menu_ic_speed
                    MoreItemViewHolder.PLAY_MODE   -> R.drawable.yg_player_menu_ic_play_mode
                    MoreItemViewHolder.DIRECT      -> R.drawable.yg_player_menu_ic_reverse
                    MoreItemViewHolder.PLAYER      -> R.drawable.yg_player_menu_ic_player
                    MoreItemViewHolder.FAVORITE    -> R.drawable.yg_player_menu_ic_favorite
                    MoreItemViewHolder.ZAPSTYLE    -> R.drawable.yg_player_menu_ic_zapstyle
                    MoreItemViewHolder.ZOOM        -> R.drawable.yg_player_menu_ic_zoom
                    MoreItemViewHolder.RATIO       -> R.drawable.yg_player_menu_ic_ratio
                    MoreItemViewHolder.RELOAD_PAGE -> R.drawable.yg_player_menu_ic_clock
                }
            )
            view.findViewById<TextView>(R.id.yg_player_menu_button_text).setText(
                when (item) {
                    MoreItemViewHolder.EPISODES    -> R.string.player_episodes
                    MoreItemViewHolder.AUDIO       -> R.string.settings_audio
                    MoreItemViewHolder.SUBTITLE    -> R.string.settings_subtitle
                    MoreItemViewHolder.SPEED       -> R.string.yg_player_menu_speed
                    MoreItemViewHolder.PLAY_MODE   -> R.string.player_playback_mode
                    MoreItemViewHolder.DIRECT      -> R.string.yg_player_menu_reverse
                    MoreItemViewHolder.PLAYER      -> R.string.yg_player_menu_player
                    MoreItemViewHolder.FAVORITE    -> R.string.yg_player_menu_favorite
                    MoreItemViewHolder.ZAPSTYLE    -> R.string.yg_player_menu_zap_style
                    MoreItemViewHolder.ZOOM        -> R.string.yg_player_menu_zoom
                    MoreItemViewHolder.RATIO       -> R.string.yg_player_menu_ratio
                    MoreItemViewHolder.RELOAD_PAGE -> R.string.yg_player_menu_clock
                }
            )
            applyTint(
                view,
                R.id.yg_player_menu_button_icon,
                R.id.yg_player_menu_button_text,
                buttonCornerRadius
            )
            FocusUtils.applyFocusEffectDefault(
                view, alpha, ToggleClickHandler(
                    index,
                    1, this
                ), 0
            )
            btnRow.addView(view)
        }
        FocusUtils.disableClipChildren(btnRow, 2)
    }

    fun rebuildChips(force: Boolean) {
        // Returns when no button sits at focusedButton, such as an empty list; the local items on
        // the next line shadows the field, so below it means the chips.
        val focus = (items.getOrNull(focusedButton)) ?: return
        val items = host.getChipItems(focus)
        // Only label and checked are hashed, so a change to just disabled or badgeRes is not shown
        // unless force is true.
        val hash = items.map { it.label to it.checked }.hashCode()
        if (!force && hash == chipsHash) return

        // Same labels in the same order: only selection and markers need updating.
        val sameRows = items.size == chipRow.childCount && items.isNotEmpty() && items.indices.all { idx ->
            chipRow.getChildAt(idx)
                .findViewById<TextView>(R.id.yg_player_menu_chip_text).text == items[idx].label
        }

        // Fast path keeps the existing views and focusedChip; chipScroll stays visible since this
        // path needs a non-empty list.
        if (sameRows) {
            chipsHash = hash
            chipItems = items
            items.forEachIndexed { idx, item ->
                val chip = chipRow.getChildAt(idx)
                chip.isSelected = item.checked
                chip.findViewById<ImageView>(R.id.yg_player_menu_chip_marker)
                    .visibility = if (item.disabled) View.VISIBLE else View.GONE
            }
            return
        }

        chipsHash = hash
        chipItems = items
        // INVISIBLE, unlike GONE, keeps the chip row's space in the layout when a button has no
        // chips.
        chipScroll.visibility = if (items.isEmpty()) View.INVISIBLE else View.VISIBLE
        chipRow.removeAllViews()

        val gapPx = context.resources.getDimensionPixelSize(R.dimen.yg_player_menu_chip_gap)

        items.forEachIndexed { index, item ->
            val view = LayoutInflater.from(context).inflate(R.layout.yg_player_menu_chip, chipRow, false)
            (view.layoutParams as LinearLayout.LayoutParams)
                .apply { marginStart = if (index == 0) 0 else gapPx }

            val textView = view.findViewById<TextView>(R.id.yg_player_menu_chip_text)
            textView.text = item.label
            view.findViewById<ImageView>(R.id.yg_player_menu_chip_marker)
                .visibility = if (item.disabled) View.VISIBLE else View.GONE
            view.isSelected = item.checked

            applyTint(
                view,
                R.id.yg_player_menu_chip_marker,
                R.id.yg_player_menu_chip_text,
                chipCornerRadius
            )

            val iconRes = item.badgeRes
            // A badge replaces the label text; contentDescription keeps the label for
            // accessibility and the icon takes the same color list as text.
            if (iconRes != null) {
                textView.visibility = View.GONE
                view.contentDescription = item.label
                val iconView = view.findViewById<ImageView>(R.id.yg_player_menu_chip_icon)
                iconView.setImageResource(iconRes)
                iconView.imageTintList = FocusUtils.createTextColorList(colorScheme)
                iconView.visibility = View.VISIBLE
            }

            FocusUtils.applyFocusEffectDefault(view, alpha, null, 12)
            chipRow.addView(view)
        }
        FocusUtils.disableClipChildren(chipRow, 2)
        // Focus starts on the first checked chip: for checked flags false, true, true it is 1;
        // with none checked indexOfFirst gives -1, raised to 0.
        focusedChip = items.indexOfFirst { it.checked }.coerceAtLeast(0)
    }

    fun refresh() {
        if (!isVisible()) return
        val now = SystemClock.uptimeMillis()
        // Ignore refreshes that arrive less than 400 ms after the previous one.
        if (now - lastRefreshMillis < 400L) return
        lastRefreshMillis = now
        rebuildButtons(false)
        // With no buttons there is no source for chips, so they are not rebuilt and
        // listener.b(false) is called instead.
        if (items.isEmpty()) listener.b(false) else rebuildChips(false)
    }

    /**
     * Shared by both rows: one color list is used for text and icon so both follow the view's
     * state together, and only the corner radius differs between buttons and chips.
     */
    fun applyTint(
        view: View,
        iconId: Int,
        textId: Int,
        cornerRadius: Int
    ) {
        view.background = FocusUtils.createFocusBackground(
            colorScheme,
            cornerRadius.toFloat(),
            ContextHelper.resolveColor(context)
        )
        val textColor = FocusUtils.createTextColorList(colorScheme)
        view.findViewById<TextView>(textId).setTextColor(textColor)
        view.findViewById<ImageView>(iconId).imageTintList = textColor
    }

    fun focusButton(index: Int) {
        // On an empty row lastIndex is 0 and getChildAt returns null, so the index is stored but
        // no focus is requested.
        val lastIndex = (btnRow.childCount - 1).coerceAtLeast(0)
        focusedButton = index.coerceIn(0, lastIndex)
        focusArea = FocusArea.BUTTONS
        updateSelection()
        // post defers requestFocus to a later turn of the UI thread's queue, after views just
        // added by a rebuild are attached.
        btnRow.getChildAt(focusedButton)?.let { child -> child.post { child.requestFocus() } }
    }

    fun focusChip(index: Int) {
        // On an empty chip row nothing changes, focusArea included, so focus stays in the buttons.
        if (chipRow.childCount == 0) return
        focusedChip = index.coerceIn(0, chipRow.childCount - 1)
        focusArea = FocusArea.CHIPS
        updateSelection()
        chipRow.getChildAt(focusedChip)?.let { child -> child.post { child.requestFocus() } }
    }

    /**
     * A button is marked selected only while focus is in the chips, showing whose chips are open;
     * in the BUTTONS area every button is cleared and focus alone highlights.
     */
    fun updateSelection() {
        for (idx in 0 until btnRow.childCount) {
            btnRow
                .getChildAt(idx)
                .isSelected = idx == focusedButton && focusArea == FocusArea.CHIPS
        }
    }

    fun moveFocus(delta: Int) {
        if (focusArea == FocusArea.BUTTONS) {
            val count = btnRow.childCount
            if (count > 0) {
                // Clamps instead of wrapping: at index 0 with delta -1 focus stays on 0.
                focusButton((focusedButton + delta).coerceIn(0, count - 1))
            }
        } else {
            val count = chipRow.childCount
            if (count > 0) {
                focusChip((focusedChip + delta).coerceIn(0, count - 1))
            }
        }
    }

    /** Applies the focused chip's choice (OK on a chip); the chips are rebuilt to show it. */
    fun chooseFocusedChip() {
        val item = chipItems.getOrNull(focusedChip) ?: return
        // The action may change which chip is checked; forcing the rebuild shows that even when
        // the hash still matches, and the fast path keeps the views when labels are unchanged.
        item.action.invoke()
        rebuildChips(true)
    }
}
