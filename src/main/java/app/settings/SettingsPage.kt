/*
 * Builds the TV settings screen: a vertical list of setting rows plus a set of overlay panels, and
 * it routes remote-control focus between them. The constructor creates the panels and the rows,
 * refreshes every row and adds it to the list, then starts a background load. Directional input
 * goes to the first visible panel in `panels` order if one is open; otherwise it steps through
 * `rows`, skipping hidden ones. Showing or hiding a row goes through `setRowVisible`, which
 * recomputes the gaps between rows and moves focus off a row it hides. After `dismiss()`,
 * `onStateChanged` and `focusRow` do nothing.
 */
package app.settings

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.sylerix.AppLanguage
import app.sylerix.AspectRatios
import app.sylerix.Core
import app.sylerix.DisplayScales
import app.sylerix.LanguageCatalog
import app.sylerix.MigrationHelper
import app.sylerix.PlaybackSpeeds
import app.sylerix.UiAction
import app.sylerix.ZapStyles
import app.sylerix.data.ConstantProvider
import app.guide.SettingsValueProvider
import com.mingming.tv.leanback.R
import dev.melsavia.tv.MainActivity
import uniffi.sylerix_ffi.SylerixFunctions.legacyAspectCodes as getAspectRatios
import uniffi.sylerix_ffi.SylerixFunctions.playbackSpeedOptions as getPlaybackSpeeds

class SettingsPage(
    context: Context, @JvmField val activity: MainActivity,
    @JvmField val host: UnaryFunctionReference, val dialogHost: (PanelLayer, () -> Any?) -> Unit,
    val callbacks: AppAction
) : ToolPage(context, R.string.tab_settings, ToolTitleStyle.TEXT) {

    /**
     * Order matters: `isFocused2` and `moveFocus` act on the first panel in this list whose
     * `visible` is true.
     */
    val panels: List<ConfirmPanel>
    @JvmField val primaryPanel = PinSettingsPanel(context, rootView as FrameLayout, colors,
        SettingsAction(this, 0))
    val secondaryPanel = OtaPanel(context, rootView as FrameLayout, colors,
        SettingsAction(this, 3))
    @JvmField val thirdPanel = GiftSettingsPanel(context, rootView as FrameLayout, colors,
        SettingsAction(this, 10))
    @JvmField val basicPanel = ConfirmPanel2(context, rootView as FrameLayout, colors)
    val extraPanel = ConfirmPanel2(context, rootView as FrameLayout, colors,
        SettingsAction(this, 13),
        SettingsAction(this, 18))

    @JvmField var lastIndex = 0
    /** Main-thread handler the settings workers post their results to. */
    @JvmField val handler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * Set to true on every directional move, whether it lands in a panel or in the row list.
     */
    var interacted = false


    /**
     * List order is the on-screen order, and the focus-stepping methods treat an index here as a
     * row position.
     */
    val rows = mutableListOf<SettingsRow>()
    /**
     * Callbacks run and removed together by `cancelPending`; the linked map keeps them in
     * insertion order.
     */
    val disposables = linkedMapOf<Any, () -> Unit>()

    @JvmField val settingsList: LinearLayout
    @JvmField val accountRow: AvatarRow
    @JvmField val rowGift: ValueRow
    val launchPageRow: FilterRow
    val rowUiVariant: FilterRow
    @JvmField val versionRow: ValueRow
    @JvmField val adminPinRow: ValueRow
    @JvmField val rowCloseAll: ValueRow


    init {
        // `panels` must be assigned here because it is a `val` without an initializer; the panel
        // fields above are already built when this runs.
        panels = listOf(basicPanel, primaryPanel, secondaryPanel, thirdPanel, extraPanel)
        applySettingsTitleStyle()
        val body = LayoutInflater.from(context).inflate(R.layout.yg_settings_page, contentFrame, false)
        contentFrame.addView(body)
        settingsList = body.findViewById(R.id.yg_settings_list)

        val defaultLabel = context.getString(R.string.settings_launch_follow_tenant)
        // Shows `Core.grantPin`, or the default username string when that is empty.
        accountRow = AvatarRow(this, Core.grantPin.ifEmpty { context.getString(R.string.default_username) })
        rows += accountRow
        rowGift = ValueRow(this, R.string.gift_entry_title, ConstantProvider(14), SettingsAction(this, 2))
        // Starts hidden; only a later `setRowVisible` call can show it.
        rowGift.root.visibility = View.GONE
        rows += rowGift
        rows += FilterRow(this, R.string.settings_language,
            listOf(KeyLabel("system", context.getString(R.string.settings_language_follow_system))) +
                AppLanguage.LANGUAGES.map { (tag, name) -> KeyLabel(tag, name) },
            SettingsValueProvider(context, 6), PrefsWriter(context, 7), SettingsAction(this, 12))
        rows += FilterRow(this, R.string.settings_asr_language,
            listOf(KeyLabel("auto", context.getString(R.string.settings_asr_language_auto))) +
                LanguageCatalog.LANGUAGES.map { (code, native) -> KeyLabel(code, native) },
            SettingsValueProvider(context, 7), PrefsWriter(context, 8), LanguageAction(context, this))
        launchPageRow = FilterRow(this, R.string.settings_launch_page,
            listOf(KeyLabel("\u0000follow", defaultLabel)),
            SettingsValueProvider(context, 8), PrefsWriter(context, 9), null)
        rows += launchPageRow
        rows += FilterRow(this, R.string.settings_launch_autoplay,
            listOf(
                KeyLabel("\u0000follow", defaultLabel),
                KeyLabel("on", context.getString(R.string.settings_launch_on)),
                KeyLabel("off", context.getString(R.string.settings_launch_off))),
            SettingsValueProvider(context, 9), PrefsWriter(context, 1), null)
        rows += FilterRow(this, R.string.settings_default_speed, getPlaybackSpeeds().map { v -> val s = v.toDouble(); KeyLabel(s.toString(), PlaybackSpeeds.formatSpeed(context, s)) },
            SettingsValueProvider(context, 3), PrefsWriter(context, 2), null)
        rows += FilterRow(this, R.string.settings_default_aspect, getAspectRatios().map { code -> KeyLabel(code, context.getString(AspectRatios.labelResForCode(code))) },
            LanguageAction(this, context), PrefsWriter(context, 3), null)
        rows += FilterRow(this, R.string.settings_zap_style, ZapStyles.styles.map { (key, labelRes) -> KeyLabel(key, context.getString(labelRes)) },
            SettingsValueProvider(context, 4), PrefsWriter(context, 4), null)
        rows += FilterRow(this, R.string.settings_display_size, DisplayScales.DISPLAY_SCALES.map { (scaleRes, scale) -> KeyLabel(scale.toString(), context.getString(scaleRes)) },
            SettingsAction(this, 1), PrefsWriter(context, 5),
            SettingsAction(this, 4))
        rowUiVariant = FilterRow(this, R.string.settings_ui_variant,
            listOf(KeyLabel("\u0000follow-variant", defaultLabel)) + MigrationHelper.enabledVariants().map {
                KeyLabel(it.id, context.getString(MigrationHelper.labelRes(it)))
            },
            SettingsValueProvider(context, 5), PrefsWriter(context, 6),
            SettingsAction(this, 5))
        // With one enabled variant the row would offer only "follow" plus that variant, so it is
        // hidden unless at least two exist.
        if (MigrationHelper.enabledVariants().size < 2) {
            rowUiVariant.root.visibility = View.GONE
        }
        rows += rowUiVariant
        versionRow = ValueRow(this, R.string.settings_version_update, ConstantProvider(13), SettingsAction(this, 6))
        rows += versionRow
        adminPinRow = ValueRow(this, R.string.settings_admin_pin, ConstantProvider(14), SettingsAction(this, 7))
        rows += adminPinRow
        rowCloseAll = ValueRow(this, R.string.settings_private_close_all, true,
            SettingsAction(this, 8), SettingsAction(this, 9))
        rowCloseAll.root.visibility = View.GONE
        rows += rowCloseAll
        rows += ValueRow(this, R.string.settings_logout, true,
            ConstantProvider(14), SettingsAction(this, 11))

        // Every row is refreshed before its view is attached, so it is added already showing its
        // current value.
        rows.forEach { it.refresh() }
        rows.forEach { row ->
            settingsList.addView(row.root, LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.yg_settings_row_w),
                resources.getDimensionPixelSize(R.dimen.yg_settings_row_h)
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                // Every row gets the gap here, and `updateRowMargins` then sets the first visible
                // row's margin to zero.
                topMargin = resources.getDimensionPixelSize(R.dimen.yg_settings_row_gap)
            })
        }
        updateRowMargins()
        // The row refresh above is followed by a separate background load of page state, and the
        // same happens again in `onStateChanged`.
        Thread(AsyncLoadTask(this, 5), "yg-settings-state").start()
    }
    /**
     * Closes the first visible panel and returns true; returns false only when no panel is open,
     * so the caller gets the key event back.
     */
    override fun isFocused2(): Boolean {
        val visiblePanel = panels.firstOrNull {
            it.visible
        } ?: return false
        visiblePanel.hide()
        return true
    }


    override fun dismiss() {
        // Pending callbacks run first, while the panels are still in their current state.
        cancelPending()
        primaryPanel.suppressed = true
        secondaryPanel.suppressed = true
        thirdPanel.suppressed = true
        // The gift panel also has its QR refresh cancelled and its QR cleared, not only
        // suppressed.
        thirdPanel.cancelQrRefresh()
        thirdPanel.clearQr()
        extraPanel.suppressed = true
        // From here on, `onStateChanged` and `focusRow` return immediately.
        dismissed = true
    }

    override fun onStateChanged() {
        // Once dismissed, this skips both the row refresh and the new background load.
        if (dismissed) return
        rows.forEach { it.refresh() }
        Thread(AsyncLoadTask(this, 5), "yg-settings-state").start()
    }

    fun cancelPending() {
        if (disposables.isEmpty()) return
        // The values are copied and the map cleared before any callback runs, so a callback that
        // adds to or removes from `disposables` does not change the collection being iterated.
        val pending = disposables.values.toList()
        disposables.clear()
        // `runCatching` swallows each callback's exception, so one failure does not stop the rest.
        pending.forEach { runCatching { it() } }
    }


    fun focusRow(row: SettingsRow) {
        if (dismissed) return
        // A row that is not visible cannot take focus, so focus goes to the first visible row
        // instead.
        if (row.root.visibility == View.VISIBLE) {
            row.root.requestFocus()
        } else {
            scrollToTop()
        }
    }

    override fun scrollToTop() {
        val first = rows.firstOrNull { it.root.visibility == View.VISIBLE }
        if (first == null) {
            // With no visible row, the page root takes focus so that focus is not lost.
            rootView.requestFocus()
        } else {
            first.root.requestFocus()
        }
    }

    override fun moveFocus(view: View?, deltaX: Int) {
        interacted = true
        val panel = panels.firstOrNull { it.visible }
        if (panel != null) {
            var pos: Pair<Int, Int>? = null
            if (view != null) {
                // Searches the panel's focus grid for the cell that currently has focus; the
                // labeled break leaves both loops at the first match, giving its (row, column).
                search@ for ((r, cells) in (panel.focusRows as List<List<View>>).withIndex()) {
                    for ((c, cell) in cells.withIndex()) {
                        if (cell === view) {
                            pos = r to c
                            break@search
                        }
                    }
                }
            }
            if (pos == null) {
                // If the focused view is not in the panel's grid, or no view was passed, focus
                // resets to the panel's first cell.
                panel.focusFirst()
            } else {
                val (r, c) = pos
                // Direction codes: 0 up, 1 down, 2 left, 3 right
                when (deltaX) {
                    0 -> ConfirmPanel.moveFocus(panel, r, c, -1, 0, 8)
                    1 -> ConfirmPanel.moveFocus(panel, r, c, 1, 0, 8)
                    2 -> ConfirmPanel.moveFocus(panel, r, c, 0, -1, 4)
                    3 -> ConfirmPanel.moveFocus(panel, r, c, 0, 1, 4)
                }
            }
            return
        }
        // Matches by identity against each row's root view; a view that is not a row root gives -1
        // and focus goes to the first visible row.
        val index = rows.indexOfFirst { it.root === view }
        if (index < 0) {
            scrollToTop()
            return
        }
        when (deltaX) {
            0 -> moveFocus(index, -1)
            1 -> moveFocus(index, 1)
            // Left and right do not move between rows; on a `FilterRow` they open its option
            // picker, and on any other row they do nothing.
            2, 3 -> {
                val row = rows[index]
                if (row is FilterRow) {
                    showOptionsDialog(row)
                }
            }
        }
    }
    /**
     * Walks from `from` in steps of `step`, skipping hidden rows, and focuses the first visible
     * one it finds. For example, with `from`=2 and `step`=1, and row 3 hidden, row 4 gets focus.
     * Returns false, and focus stays where it was, when the walk leaves either end of `rows`.
     */
    fun moveFocus(from: Int, step: Int): Boolean {
        var index = from + step
        while (index in rows.indices) {
            if (rows[index].root.visibility == View.VISIBLE) {
                rows[index].root.requestFocus()
                return true
            }
            index += step
        }
        return false
    }
    fun showOptionsDialog(row: FilterRow) {
        // A picker with one option or none offers no real choice, so no dialog is shown.
        if (row.options.size < 2) return
        val options = ArrayList((row.options as List<KeyLabel>).map { it.key to it.label })
        // The row's current value is passed in as a String so the picker can mark the selected
        // option.
        val current = row.currentValue.invoke() as String
        val page = OptionPage(context, row.labelRes, options, current, OptionSelectListener(row, 8, this))
        dialogHost.invoke(page, UiAction(this, 7, row))
    }

    fun setRowVisible(row: SettingsRow, visible: Boolean) {
        val targetVisibility = if (visible) View.VISIBLE else View.GONE
        // Does nothing when the row is already in the target state, so it does not relayout or
        // move focus.
        if (row.root.visibility == targetVisibility) return
        // Focus must be read before the view is hidden, because a view set to GONE can no longer
        // hold focus.
        val hadFocus = row.root.isFocused
        row.root.visibility = targetVisibility
        updateRowMargins()
        if (!visible && hadFocus) {
            val index = rows.indexOf(row)
            // Focus moves to the next visible row below, or to the one above if there is none
            // below.
            if (!moveFocus(index, 1)) {
                moveFocus(index, -1)
            }
        }
    }
    /**
     * Gives the first visible row a top margin of 0 and every row after it the standard gap.
     * Hidden rows before the first visible row also get 0. For example, with rows A (hidden), B
     * and C, A and B get 0 and C gets the gap.
     */
    fun updateRowMargins() {
        var hasPreviousVisibleRow = false
        val spacing = resources.getDimensionPixelSize(R.dimen.yg_settings_row_gap)
        rows.forEach { row ->
            val params = row.root.layoutParams as? LinearLayout.LayoutParams ?: return@forEach
            val nextMargin = if (hasPreviousVisibleRow) spacing else 0
            if (row.root.visibility == View.VISIBLE) {
                hasPreviousVisibleRow = true
            }
            if (params.topMargin != nextMargin) {
                params.topMargin = nextMargin
                // Layout params are reassigned only when the margin changed, so unchanged rows
                // cause no relayout request.
                row.root.layoutParams = params
            }
        }
    }
}
