/*
 * Fetches the search media types on the IO dispatcher, then rebuilds the scope tab row on the
 * search page, but only if the page is still open and this call belongs to the current refresh. It
 * resolves the selected scope from the fetched types, recreates one tab per option and shifts the
 * results title right of the row. It then puts focus back where it was and re-runs the query if
 * the scope moved. It reads and writes page state shared with other code: refreshGeneration,
 * scopeChanged, selectedScope, scopeState and scopeTabs.
 */
package app.settings

import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.mingming.tv.leanback.R
import app.sylerix.Core
import app.sylerix.data.MediaTypeOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.sylerix_ffi.SylerixFunctions.privateSearchMediaType
import uniffi.sylerix_ffi.SylerixFunctions.resolveSearchMediaType
import kotlin.coroutines.cancellation.CancellationException

private const val TAG = "SyleRix"

/**
 * Refreshes the scope tabs from the fetched search media types. A failed fetch keeps the
 * current scope. A reload that merely re-confirms the committed scope does not re-search.
 * Stale completions (after dismiss or a newer refresh) are ignored.
 */
internal suspend fun YgSearchPage.searchScopesUpdate(scopeId: Int) {
    val types = try {
        withContext(Dispatchers.IO) { Core.instance.core.getSearchMediaTypes() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w(TAG, "yg search: media types fetch failed; keep current scope", e)
        null
    }
    // Comparing scopeId with refreshGeneration drops completions that a newer refresh has
    // overtaken.
    if (dismissed || scopeId != refreshGeneration || types == null) return
    // When scopeChanged is set, the starting scope comes from privateSearchMediaType(types) rather
    // than selectedScope; the flag is cleared either way.
    val committedBefore = if (scopeChanged) privateSearchMediaType(types) else selectedScope
    scopeChanged = false
    val state = resolveSearchMediaType(committedBefore, types)
    // This has to be computed before selectedScope is overwritten two lines below, since it
    // compares against the previous selection.
    val reconfirm = state.selected == selectedScope
    // Captured before the row is cleared, because removing the views also removes the focused tab.
    val focusInMode = scopeTabs.any { it.isFocused }
    scopeState = state
    selectedScope = state.selected

    scopesRow.removeAllViews()
    scopeTabs.clear()
    // When showSelector is false no tabs are built, and the row is hidden below.
    val options = if (state.showSelector) state.options as List<MediaTypeOption> else emptyList()
    val modeW = resources.getDimensionPixelSize(R.dimen.yg_search_mode_w)
    val modeGap = resources.getDimensionPixelSize(R.dimen.yg_search_mode_gap)
    val modeR = resources.getDimension(R.dimen.yg_search_mode_radius)
    options.forEachIndexed { index, option ->
        val tab = TextView(context, null, 0, R.style.YgSearchSegment).apply {
            text = option.label
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@searchScopesUpdate.resources.getDimension(R.dimen.yg_search_mode_text),
            )
            isSelected = option.code == selectedScope
            isFocusable = true
            isFocusableInTouchMode = false
        }
        tab.setOnClickListener(app.sylerix.ClickHandler(this, 26, option))
        styleTab(tab, modeR, first = index == 0, last = index == options.size - 1)
        scopesRow.addView(tab, LinearLayout.LayoutParams(modeW, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            if (index > 0) marginStart = modeGap
        })
        scopeTabs.add(tab)
    }
    scopesRow.visibility = if (scopeTabs.isEmpty()) View.GONE else View.VISIBLE
    // Shift the committed-query header right of the tab row (row + gap); no shift when the row is hidden.
    val leftPadding = resources.getDimensionPixelSize(R.dimen.yg_search_results_start)
    val offset = if (scopeTabs.isEmpty()) {
        0
    } else {
        // Example: 3 tabs, modeW 100, modeGap 8 and a title gap of 20 give 300 + 16 + 20 = 336 px,
        // which is added to leftPadding.
        modeW * scopeTabs.size +
            modeGap * (scopeTabs.size - 1) +
            resources.getDimensionPixelSize(R.dimen.yg_search_scopes_title_gap)
    }
    resultsTitle.updateLayoutParams<FrameLayout.LayoutParams> {
        marginStart = leftPadding + offset
        // Both margins get the same value, so the shift applies whether the params resolve by
        // start or by left.
        leftMargin = leftPadding + offset
    }
    if (focusInMode) {
        // Focus that was in the tab row returns to the selected tab when possible, otherwise to
        // the first key of the current layout.
        if (isFocusableInScope()) {
            focusSelectedTab()
        } else {
            keyViewsByLayout.getValue(currentLayout).first().requestFocus()
        }
    }
    // A reconfirmed scope skips the search. Otherwise the pending debounced search is dropped, so
    // the query runs once, now, with the new scope.
    if (!reconfirm && !queryBuffer.trimmed().isBlank()) {
        searchPage.removeCallbacks(debounceRunnable)
        startSearch(queryBuffer.trimmed())
    }
}
