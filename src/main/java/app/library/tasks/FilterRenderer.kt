/*
 * Loads facets off the main thread, then rebuilds the filter panel with one bold heading and one
 * wrapping chip row per facet, and records each chip in summaryChipViews under the key
 * "kind/code". Next it moves selected filter codes filed under a key that is no longer a facet
 * kind onto whichever current facet holds a matching option. Finally it refreshes selection and
 * summary state and fills the quick row with chips from the first facet. Both chip maps use the
 * same key format, and initialFocusPosted makes sure the first focus post is made only once.
 */
package app.library.tasks

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sylerix.FocusFirstItemRunnable
import app.sylerix.data.Facet
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.common.FlowLayout
import app.focus.FocusHelper
import dev.melsavia.tv.ui.library.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import theme.ThemeColors

class FilterRenderer(private val activity: LibraryActivity) {

    suspend fun render() {
        // withContext returns on the caller's dispatcher, so facets are set before any view work
        // starts below.
        activity.facets = withContext(Dispatchers.IO) { activity.loadFacets() }
        // Clearing the map together with the views keeps summaryChipViews from holding chips that
        // are no longer attached.
        activity.filterGroups.removeAllViews(); activity.summaryChipViews.clear()
        var firstView: View? = null
        for (f in activity.facets) {
            activity.filterGroups.addView(TextView(activity).apply {
                text = f.name; setTextColor(ThemeColors.textColor(activity)); textSize = 12f; setTypeface(typeface, Typeface.BOLD)
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { topMargin = activity.dp(14); bottomMargin = activity.dp(6) }
            })
            val row = FlowLayout(activity).apply {
                lineSpacing = activity.dp(6)
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { bottomMargin = activity.dp(6) }
            }
            for (opt in f.options) {
                val chip = (activity.layoutInflater.inflate(R.layout.item_filter_chip, activity.filterGroups, false) as TextView).apply {
                    // An option with an empty name shows its code instead.
                    text = opt.name.ifEmpty { opt.code }
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { marginEnd = activity.dp(8) }
                }
                FocusHelper.applyFocusAnimation(chip)
                chip.setOnClickListener(SelectionClickListener(activity, f, opt, 1))
                // Only the very first chip across all facets gets a generated id, and that id is
                // stored as firstFilterChipId.
                if (firstView == null) { chip.id = View.generateViewId(); activity.firstFilterChipId = chip.id; firstView = chip }
                // For kind "genre" and code "drama" the key is "genre/drama"; a repeated code
                // within one kind replaces the earlier chip in the map.
                activity.summaryChipViews["${f.kind}/${opt.code}"] = chip
                row.addView(chip)
            }
            activity.filterGroups.addView(row)
        }
        // Remap selected filter keys whose kind is no longer offered onto the current facets
        if (activity.facets.isNotEmpty() && activity.selectedFilters.isNotEmpty()) {
            // Set difference: the selected keys that match no current facet kind.
            val unresolved = activity.selectedFilters.keys - activity.facets.map(Facet::kind).toSet()
            // A copy is iterated because the loop removes and adds entries in selectedFilters.
            for (ambiguous in unresolved.toList()) {
                val codes = activity.selectedFilters.remove(ambiguous) ?: continue
                val retained = linkedSetOf<String>()
                for (code in codes) {
                    val legacy = "$ambiguous:$code"
                    // Resolution order for key "year" and code "1999": first any option coded
                    // "year:1999"; then, only if exactly one option in all facets ends with
                    // ":1999", that option; otherwise any facet with an option coded "1999".
                    val exact = activity.facets.firstOrNull { f -> f.options.any { it.code == legacy } }?.let { it.kind to legacy }
                    val dotted = exact ?: activity.facets.flatMap { f -> f.options.filter { it.code.endsWith(":$code") }.map { f.kind to it.code } }
                        .takeIf { it.size == 1 }?.single()
                        ?: activity.facets.firstOrNull { f -> f.options.any { it.code == code } }?.let { it.kind to code }
                    if (dotted != null) {
                        activity.selectedFilters.getOrPut(dotted.first) { linkedSetOf() }.add(dotted.second)
                    } else retained.add(code)
                }
                // Codes that could not be resolved go back under the old key; if none remain, the
                // key stays removed.
                if (retained.isNotEmpty()) activity.selectedFilters[ambiguous] = retained
            }
        }
        activity.refreshFilterSelection(); activity.renderSummaryChips(); activity.quickChips.removeAllViews(); activity.quickChipViews.clear()
        // With no facets the quick row is hidden and the method returns early; focus is then
        // posted to the grid instead.
        val first = activity.facets.firstOrNull() ?: run {
            activity.quickFilterRow.visibility = View.GONE
            if (activity.focusOnLoad && !activity.initialFocusPosted) { activity.initialFocusPosted = true; activity.findViewById<RecyclerView>(R.id.library_grid).post(
                FocusFirstItemRunnable(activity.findViewById(R.id.library_grid), 2)) }
            return
        }
        activity.quickFilterRow.visibility = View.VISIBLE
        // The quick row shows at most the first five options of the first facet.
        for (opt in first.options.take(5)) {
            val chip = (activity.layoutInflater.inflate(R.layout.item_filter_chip, activity.quickChips, false) as TextView).apply {
                text = opt.name.ifEmpty { opt.code }
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { marginEnd = activity.dp(8) }
            }
            FocusHelper.applyFocusAnimation(chip)
            chip.setOnClickListener(SelectionClickListener(activity, first, opt, 0))
            activity.quickChipViews["${first.kind}/${opt.code}"] = chip; activity.quickChips.addView(chip)
        }
        // Called again so the newly built quick chips reflect the current selection.
        activity.refreshFilterSelection()
        if (activity.focusOnLoad && !activity.initialFocusPosted) { activity.initialFocusPosted = true; activity.quickChips.post(FocusTask(activity, 1)) }
    }
}
