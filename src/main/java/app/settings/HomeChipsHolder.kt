/*
 * A RecyclerView row that positions five chip views by absolute margins inside a single
 * FrameLayout. The init block builds the chips and collects each chip's label into chipTexts.
 * indexOf maps a chip view back to its slot. viewAt returns a chip only when chipAdapterData has
 * an item at that position.
 */
package app.settings

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mingming.tv.leanback.R
import ui.FocusUtils

/**
 * 快捷 chip 行（5 个按钮）。
 */
class HomeChipsHolder(val config: YgHomeController) :
    RecyclerView.ViewHolder(FrameLayout(config.context)), ViewLookup {

    val container: FrameLayout = itemView as FrameLayout
    val chipViews: ArrayList<FrameLayout>
    val chipTexts: ArrayList<TextView>
    @JvmField var chipAdapterData: ChipsSection? = null

    init {
        val styles = config.styleCache
        val margin = config.chipGap

        // The row height includes the gap, and the bottom padding reserves that gap below the
        // chips.
        container.layoutParams = RecyclerView.LayoutParams(-1, config.chipHeight + margin)
        container.setPadding(0, 0, 0, margin)
        // Disabling clipping keeps anything a chip draws outside the row's bounds from being cut
        // off.
        container.clipChildren = false
        container.clipToPadding = false

        chipViews = ArrayList(5)
        val colors = styles.surface
        for (i in 0 until 5) {
            val inflater = LayoutInflater.from(config.context)
            val layout = inflater.inflate(R.layout.yg_home_chip, container, false) as FrameLayout

            val drawable = GradientDrawable()
            drawable.setColor(colors)
            drawable.cornerRadius = styles.radiusCard
            layout.background = drawable

            val params = layout.layoutParams as FrameLayout.LayoutParams
            // For example, with chipWidth 200, gap 20 and contentStart 48, chip 2 starts at 48 +
            // 220 × 2 = 488.
            params.leftMargin = (config.chipWidth + margin) * i + config.contentStart
            FocusUtils.applyFocusEffectDefault(layout, styles.radiusCard, null, 12)
            layout.setOnClickListener(ClickHandler(this, i, config, 1))
            container.addView(layout)
            chipViews.add(layout)
        }

        chipTexts = ArrayList(Collections2.sizeOrDefault(chipViews))
        for (chip in chipViews) {
            val label = chip.findViewById<TextView>(R.id.yg_chip_text)
            chipTexts.add(label)
        }
    }

    // SectionHolder.indexOf(View) / SectionHolder.viewAt(Int)

    override fun indexOf(view: View): Int {
        // Matches by identity and returns -1 for any view that is not one of the five chips.
        for ((i, v) in chipViews.withIndex()) {
            if (v === view) return i
        }
        return -1
    }

    override fun viewAt(position: Int): View? {
        val data = chipAdapterData
        // Returns null when no data is set or the data has no chip at this position, even though a
        // chip view exists there.
        val item = if (data != null) ListUtils2.getOrNull(position, data.chips) else null
        if (item == null) return null
        return ListUtils2.getOrNull(position, chipViews)
    }

}
