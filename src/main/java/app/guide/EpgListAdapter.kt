/*
 * Binds a mixed list of date headers, program rows and skeleton placeholder rows. b maps each
 * item's class to a type number, g builds the row for that number, and f fills it. A program row's
 * label marker, colors and dimming come from whether the panel is playing that program and from
 * the item's state number. Each program row also gets a click listener carrying those flags. Focus
 * handling on program rows and in i reads and writes the panel's shared focusedProgramIndex and
 * its restoreFocusRunnable.
 */
package app.guide

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.N_2
import androidx.recyclerview.widget.d0_2
import androidx.recyclerview.widget.u0_2
import app.livetv.TitleViewHolder
import theme.ThemeColors
import com.mingming.tv.leanback.R

class EpgListAdapter(
    private val epgPanel: IptvPanelView,
) : N_2<EpgItem, u0_2>(IptvPanelView.defaultFactory) {

    /**
     * Theme colors and the badge string are read once from the panel's context when the adapter is
     * created, and every later bind reuses these values.
     */
    private val dimTextColor = ThemeColors.dimTextColor(epgPanel.context)
    private val secondaryTextColor = ThemeColors.secondaryTextColor(epgPanel.context)
    private val primaryTextColor = ThemeColors.primaryTextColor(epgPanel.context)
    private val liveColor = ThemeColors.liveColor(epgPanel.context)
    private val selectedColor = ThemeColors.selectedColor(epgPanel.context)
    private val liveBadgeText = epgPanel.context.getString(R.string.iptv_epg_live_badge)
    /**
     * Density turns the skeleton row's dp sizes into pixels in g; at density 2.0, 10 dp padding
     * becomes 20 px.
     */
    private val density = epgPanel.resources.displayMetrics.density

    /**
     * The when has no else branch, so it compiles only while these three classes cover every
     * EpgItem; the numbers must match g, which builds a header for 0, a skeleton for 2 and a
     * program row for anything else.
     */
    override fun b(position: Int): Int = when (l(position)) {
        is HeaderItem -> 0
        is ProgramItem -> 1
        is SkeletonItem -> 2
    }

    /**
     * Each branch casts the holder to the class g built for the type number b returned for the
     * same item.
     */
    override fun f(holder: u0_2, position: Int) {
        when (val item = l(position)) {
            is HeaderItem -> {
                (holder as TitleViewHolder).title.setText(item.label)
            }
            is ProgramItem -> {
                val h = holder as EpgProgramViewHolder
                val program = item.program
                val isSelected = epgPanel.isPlayingProgram(program)
                // States 1, 2, 3 and 0 set the four flags; any other number matches none of them,
                // so it gets the plain title and the else styling.
                val isCurrentlyLive = item.state == 1
                val isFuture = item.state == 2
                val isPast = item.state == 3
                val isReviewProgram = item.state == 0
                val timeLabel = item.timeLabel

                h.timeView.text = timeLabel

                // Only the first matching case adds a marker, so a playing program in state 1 gets
                // the leading marker and no live badge text.
                val itemLabel = if (isSelected) "\u25B6 ${program.title}"
                    else if (isPast) "${program.title}   \u2298"
                    else if (isFuture) "${program.title}   \u23F3"
                    else if (isCurrentlyLive) "${program.title}   \u23FA $liveBadgeText"
                    else program.title
                h.titleView.text = itemLabel
                // The badge is hidden on every bind because rows are reused, and only the state-1
                // branch shows it again.
                h.liveBadge.visibility = View.GONE

                // isSelected is tested first, so a playing row gets the selected accent and full
                // opacity whatever its state. State 0 rows keep the selected accent with dimmer
                // text at 0.85 alpha. Past rows and all remaining rows drop to 0.4.
                when {
                    isSelected -> {
                        h.accentBar.setBackgroundColor(selectedColor)
                        h.timeView.setTextColor(selectedColor)
                        h.titleView.setTextColor(primaryTextColor)
                        h.a.alpha = 1.0f
                    }
                    isCurrentlyLive -> {
                        h.accentBar.setBackgroundColor(liveColor)
                        h.timeView.setTextColor(liveColor)
                        h.titleView.setTextColor(primaryTextColor)
                        h.a.alpha = 1.0f
                        h.liveBadge.visibility = View.VISIBLE
                    }
                    isReviewProgram -> {
                        h.accentBar.setBackgroundColor(selectedColor)
                        h.timeView.setTextColor(dimTextColor)
                        h.titleView.setTextColor(secondaryTextColor)
                        h.a.alpha = 0.85f
                    }
                    isPast -> {
                        h.accentBar.setBackgroundColor(Color.TRANSPARENT)
                        h.timeView.setTextColor(dimTextColor)
                        h.titleView.setTextColor(dimTextColor)
                        h.a.alpha = 0.4f
                    }
                    else -> {
                        h.accentBar.setBackgroundColor(Color.TRANSPARENT)
                        h.timeView.setTextColor(dimTextColor)
                        h.titleView.setTextColor(dimTextColor)
                        h.a.alpha = 0.4f
                    }
                }

                // Every program row is made focusable. The narrower flag below, true only for
                // state 0 or the playing program, goes to the click listener instead.
                h.a.isFocusable = true
                val focusable = isReviewProgram || isSelected
                h.a.setOnClickListener(
                    ProgramClickListener(
                        focusable,
                        epgPanel,
                        program,
                        isCurrentlyLive,
                        isFuture,
                    )
                )

                // In catchup mode each program bind is reported to the panel; i makes the same
                // call with holder.d().
                if (epgPanel.catchupMode) {
                    IptvPanelView.onProgramBound(epgPanel, holder, position)
                }
            }
            is SkeletonItem -> {
                val h = holder as TwoLineViewHolder
                // Alpha is applied again on each bind so reused skeleton rows follow the panel's
                // current skeletonAlpha.
                h.titleView.alpha = epgPanel.skeletonAlpha
                h.subtitleView.alpha = epgPanel.skeletonAlpha
            }
        }
    }

    override fun g(parent: ViewGroup, viewType: Int): u0_2 {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_iptv_epg_header, parent, false) as TextView
                TitleViewHolder(view)
            }
            2 -> {
                // 骨架占位行：色条 + 时间块 + 标题块
                val context = epgPanel.context
                val parent = LinearLayout(context)
                parent.orientation = LinearLayout.HORIZONTAL
                parent.layoutParams = d0_2(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                // Sizes are dp times density, truncated to whole pixels; at density 1.5, 10 dp is
                // 15 px and 8 dp is 12 px.
                val padH = (10 * density).toInt()
                val padV = (8 * density).toInt()
                parent.setPadding(padH, padV, padH, padV)
                parent.gravity = Gravity.CENTER_VERTICAL
                // The placeholder row is built in code instead of inflated, and is set
                // non-focusable so focus cannot rest on it.
                parent.isFocusable = false
                // A 3 by 20 dp bar comes first, followed by a spacer that reuses padV as its width
                // and is 1 px tall.
                val timeWidth = (3 * density).toInt()
                val timeHeight = (20 * density).toInt()
                parent.addView(
                    View(epgPanel.context),
                    LinearLayout.LayoutParams(timeWidth, timeHeight)
                )
                parent.addView(View(epgPanel.context), LinearLayout.LayoutParams(padV, 1))
                val titleView = View(epgPanel.context).apply {
                    setId(android.R.id.text1)
                    setBackgroundColor(0xFFFFFFFF.toInt())
                    alpha = epgPanel.skeletonAlpha
                }
                // The title block is a fixed 54 by 12 dp. The subtitle block has width 0 and
                // weight 1, so it fills the width left in the row.
                val titleWidth = (54 * density).toInt()
                parent.addView(titleView, LinearLayout.LayoutParams(titleWidth, (12 * density).toInt()))
                parent.addView(View(epgPanel.context), LinearLayout.LayoutParams(padV, 1))
                val subtitleView = View(epgPanel.context).apply {
                    setId(android.R.id.text2)
                    setBackgroundColor(0xFFFFFFFF.toInt())
                    alpha = epgPanel.skeletonAlpha
                }
                parent.addView(subtitleView, LinearLayout.LayoutParams(0, (14 * density).toInt(), 1f))
                TwoLineViewHolder(parent)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_iptv_epg, parent, false)
                // The row cannot take focus in touch mode.
                view.isFocusableInTouchMode = false
                val holder = EpgProgramViewHolder(view)
                // The listener reads holder.d() at each focus change, not a value fixed when the
                // row was created.
                view.onFocusChangeListener = View.OnFocusChangeListener { focusedView, hasFocus ->
                    if (hasFocus) {
                        // Panel callbacks run only when focus lands on an index other than
                        // focusedProgramIndex, so focusing the same row again does not repeat
                        // them.
                        if (epgPanel.focusedProgramIndex != holder.d()) {
                            epgPanel.focusedProgramIndex = holder.d()
                            epgPanel.advancePendingFocusIfAny(holder.d())
                            epgPanel.onEpgProgramFocusLost(holder.d())
                        }
                        epgPanel.debounceHandler.removeCallbacks(epgPanel.restoreFocusRunnable)
                    } else {
                        // The runnable is removed before it is posted again, so only one copy is
                        // queued. A focus gain before it runs cancels it through the branch above.
                        epgPanel.debounceHandler.removeCallbacks(epgPanel.restoreFocusRunnable)
                        epgPanel.debounceHandler.post(epgPanel.restoreFocusRunnable)
                    }
                    epgPanel.cancelAutoHideTimer()
                    // Every focus change also cancels the auto-hide timer. The focused row shows
                    // at full opacity and an unfocused one at 0.65, overriding the alpha set in f.
                    focusedView.alpha = if (hasFocus) 1.0f else 0.65f
                }
                view.setOnKeyListener(EpgKeyListener2(epgPanel, holder, this, 0))
                holder
            }
        }
    }

    override fun i(holder: u0_2) {
        if (epgPanel.catchupMode) {
            IptvPanelView.onProgramBound(epgPanel, holder, holder.d())
        } else if (epgPanel.focusedProgramIndex >= 0 && holder.d() == epgPanel.focusedProgramIndex) {
            val itemView = holder.a
            if (itemView.isFocusable()) {
                // The index is cleared to -1 before requestFocus, so a later call here with the
                // same holder does not request focus again.
                epgPanel.focusedProgramIndex = -1
                itemView.requestFocus()
            }
        }
    }
}
