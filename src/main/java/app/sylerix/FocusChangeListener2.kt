/*
 * Reacts to focus changes on list rows and form fields. The kind value picks the branch and
 * decides how target and state are cast. Poster cards and channel rows scale or restyle their
 * titles for a marquee. Sidebar entries scale, update their adapter and recolor their text.
 * Section items, guide programs and tab rows report focus to their owners. The PIN field redraws
 * its border and either schedules a task or hides the soft keyboard.
 */
package app.sylerix

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.focus.FocusHelper
import app.focus.OutlineProvider
import app.focus.ScrollRunnable
import app.guide.EpgProgramViewHolder
import app.guide.IptvPanelView
import app.livetv.LiveChannelPanel
import app.livetv.LiveRowViewHolder
import app.nav.ItemEvent
import app.nav.SectionAdapter
import app.player.DispatchRunnable2
import app.settings.PinSettingsPanel
import app.settings.TabRow
import app.settings.UiUpdateTask
import com.mingming.tv.leanback.R

class FocusChangeListener2(val target: Any, val kind: Int, val state: Any) :
        View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Both target and state are cast per branch, so a kind that does not match their runtime
        // types throws ClassCastException; any kind outside 0 to 5 falls through to the live
        // channel row branch.
        when (kind) {
            0 -> {
                val adapter = target as PosterCardAdapter
                if (adapter.isLibraryLayout) {
                    val cardInner = view.findViewById<View>(R.id.card_inner)
                    if (cardInner != null) {
                        val density = view.resources.displayMetrics.density
                        val elevation = 8f * density
                        val layoutParams: View? = cardInner
                        if (layoutParams != null) {
                            if (hasFocus) {
                                // Focused library cards clip to an OutlineProvider built from 12dp
                                // and 2dp values; at density 2.0 that passes 24f and 4.
                                layoutParams.outlineProvider = OutlineProvider(12f * density, (2f * density).toInt(), 1)
                                layoutParams.clipToOutline = true
                            } else {
                                // Restoring the background outline and turning clipping off undoes
                                // the focused shape.
                                layoutParams.outlineProvider = ViewOutlineProvider.BACKGROUND
                                layoutParams.clipToOutline = false
                            }
                        }
                        // Focus lifts the card by 8dp and scales it 5% over 120 ms; losing focus
                        // returns it over a quicker 80 ms.
                        if (hasFocus) cardInner.animate().scaleX(1.05f).scaleY(1.05f).translationZ(elevation).setDuration(120L).setInterpolator(FocusHelper.interpolator).start()
                        else cardInner.animate().scaleX(1f).scaleY(1f).translationZ(0f).setDuration(80L).setInterpolator(FocusHelper.interpolator).start()
                    }
                } else FocusHelper.animateFocus(view, hasFocus)
                val holder = state as PosterCardViewHolder
                val color = view.context.getColor(if (hasFocus) R.color.slate_50 else R.color.slate_300)
                holder.titleView.setTextColor(color)
                val truncateAt = if (hasFocus) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
                // Ellipsize is written only when it differs, and that difference decides below
                // whether the marquee path restarts.
                val ellipsizeChanged = holder.titleView.ellipsize != truncateAt
                if (ellipsizeChanged) holder.titleView.ellipsize = truncateAt
                // A repeat limit of -1 makes the marquee loop without end.
                if (hasFocus) holder.titleView.marqueeRepeatLimit = -1
                // When the title has just switched to marquee, selection is cleared and a
                // ScrollRunnable is posted instead of selecting at once; otherwise selection just
                // follows focus, which is what starts or stops a TextView marquee.
                if (hasFocus && ellipsizeChanged) {
                    holder.titleView.isSelected = false
                    holder.titleView.post(ScrollRunnable(holder.titleView, 0))
                } else holder.titleView.isSelected = hasFocus
            }
            1 -> {
                val position = (target as SidebarViewHolder).bindingAdapterPosition
                val adapter = state as SidebarAdapter
                // getOrNull returns null for an unbound holder's position of -1 or a stale index,
                // so the whole branch is skipped.
                val item = (adapter.items as List<NavItem>).getOrNull(position)
                if (item != null) {
                    if (hasFocus) {
                        view.animate().scaleX(1.03f).scaleY(1.03f).setDuration(180L).start()
                        // The lock is set only on the first focused entry, so refreshSelection
                        // runs once until something clears it.
                        if (!adapter.hasFocusLock) {
                            adapter.hasFocusLock = true
                            adapter.refreshSelection()
                        }
                        val listener = adapter.onItemSelected
                        if (listener != null) listener.onSelected(item)
                        adapter.onItemFocused?.run()
                    } else {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(180L).start()
                        // Losing focus posts DispatchRunnable2 with 9 to the view's queue rather
                        // than acting immediately.
                        view.post(DispatchRunnable2(adapter, 9))
                    }
                    val pageId = adapter.currentPageId
                    // Text color depends on both focus and whether this entry's id equals the
                    // adapter's current page id.
                    SidebarAdapter.applyTextColor(target, hasFocus, item.id == pageId)
                }
            }
            2 -> {
                if (hasFocus) {
                    // Only gaining focus forwards the event's item to the adapter's data handler.
                    val data = (target as SectionAdapter).data
                    (data as ViewEventHandler).invoke((state as ItemEvent).item())
                }
            }
            3 -> {
                val holder = target as EpgProgramViewHolder
                holder.titleView.isSelected = hasFocus
                if (hasFocus) {
                    val panel = state as IptvPanelView
                    // In catchup mode a focused program clears the pending date-focus request.
                    if (panel.catchupMode) panel.dateFocusRequested = false
                }
            }
            4 -> {
                val editText = target as EditText
                val drawable = editText.background as GradientDrawable
                val panel = state as PinSettingsPanel
                // The stroke is half the focus stroke dimension while focused, for example 6px
                // gives 3, and 0 otherwise, which removes the border.
                val strokeWidth = if (hasFocus) panel.resources.getDimensionPixelSize(R.dimen.yg_focus_stroke_width) / 2 else 0
                val strokeColor = panel.settings.focusStrokeColor
                drawable.setStroke(strokeWidth, strokeColor)
                // A focused field runs UiUpdateTask with code 7 after 200 ms.
                if (hasFocus) editText.postDelayed(UiUpdateTask(panel, 7, editText), 200L)
                else {
                    val windowToken = editText.windowToken
                    // Without a window token the view is detached, so there is no keyboard to hide
                    // from it.
                    if (windowToken != null) {
                        val imm = panel.context.getSystemService("input_method") as InputMethodManager
                        imm.hideSoftInputFromWindow(windowToken, 0)
                    }
                }
            }
            5 -> {
                // Only gaining focus passes this tab's NavItem to the row's callbacks.
                if (hasFocus) (target as TabRow).callbacks.invoke(state as NavItem)
            }
            else -> {
                val holder = target as LiveRowViewHolder
                val title = holder.epgTitle
                val truncateAt = if (hasFocus) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
                val ellipsizeChanged = title.ellipsize != truncateAt
                if (ellipsizeChanged) title.ellipsize = truncateAt
                if (hasFocus) title.marqueeRepeatLimit = -1
                if (hasFocus && ellipsizeChanged) {
                    title.isSelected = false
                    title.post(ScrollRunnable(title, 0))
                } else title.isSelected = hasFocus
                val position = holder.bindingAdapterPosition
                // A position of -1 means the holder is unbound, so the panel learns of a focus
                // target only for a real row.
                if (hasFocus && position >= 0) {
                    (state as LiveChannelPanel).setFocusTarget(2, position)
                }
            }
        }
    }
}
