/*
 * Builds a history page: a vertical scroll of poster rows, a clear-all button beneath the rows,
 * and a confirm panel over the page, loaded through a coroutine job. Each load starts from
 * loadItems, which cancels the previous job and launches a HistoryLoader; the panel's state that
 * the shown code reads (sections, itemViews, items, deleteMode) drives focus and the delete hint.
 * Key handling runs in layers: an open confirm panel takes focus first, then delete mode, then row
 * and card navigation. dismiss stops the scroll listener, posted runnables and the running job.
 */
package app.settings

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.yogurt.common.YgVScroll
import ui.FocusUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.search.BoundFunctionAdapter
import app.search.VoiceOverlay
import kotlin.math.abs

class HistoryPanel(
	context: Context,
	@JvmField val lifecycleScope: LifecycleCoroutineScope,
	val callbacks: BoundFunctionAdapter,
	val adapterCallbacks: SelectionCallback,
) : ToolPage(context, R.string.yg_history_title, ToolTitleStyle.TEXT) {
	@JvmField val scrollView = YgVScroll(context, null).apply {
		isVerticalScrollBarEnabled = false
		overScrollMode = View.OVER_SCROLL_NEVER
		clipChildren = false
		clipToPadding = false
	}

	val contentView = HistoryLineView(this, context)
	val clearContainer = FrameLayout(context)
	@JvmField val clearAllButton = TextView(context)
	var emptyValue: Any? = emptyList<String>()

	@JvmField val sections = arrayListOf<RowHolder>()
	/**
	 * Keys are the card views on screen; dismiss, setDeleteMode and onStateChanged walk the keys
	 * to clear images, toggle delete badges or find the focused card.
	 */
	val itemViews = HashMap<PosterCard, Any?>()
	@JvmField var deleteMode = false
	var deleteJob: Job? = null
	val refreshRunnable = VisibilityChecker(this, 0)
	val deferredRefreshRunnable = VisibilityChecker(this, 1)
	/**
	 * Only read by onPageResumed, which reloads only while this is above zero and no load job is
	 * active.
	 */
	var pendingLoads = 0
	@JvmField var loadPosted = false

	/**
	 * Registered on rootView's tree observer in init and removed in dismiss.
	 */
	val scrollListener = ScrollSyncListener(this, 2)

	@JvmField var items: List<*>? = null
	@JvmField var confirmVisible = false
	val emptyState: VoiceOverlay
	@JvmField var searchActive = false
	@JvmField val confirmPanel = LayoutInflater.from(context).inflate(R.layout.yg_tool_confirm, rootView as ViewGroup, false)

	val confirmOk: TextView
	@JvmField val confirmCancel: TextView

	override fun dismiss() {
		dismissed = true
		// Removing from a ViewTreeObserver that is no longer alive throws IllegalStateException,
		// so the isAlive check guards the call.
		rootView.viewTreeObserver.takeIf { it.isAlive }?.removeOnScrollChangedListener(scrollListener)
		rootView.removeCallbacks(refreshRunnable)
		rootView.removeCallbacks(deferredRefreshRunnable)
		deleteJob?.cancel()
		itemViews.keys.forEach { it.clearImage() }
	}

	/**
	 * Reloads through focusSelectedTab only if a load is pending and the current job has finished
	 * or never started, so an active load is never restarted.
	 */
	fun onPageResumed() {
		if (pendingLoads > 0) {
			val currentDeleteJob = deleteJob
			if (currentDeleteJob == null || !currentDeleteJob.isActive) {
				focusSelectedTab()
			}
		}
	}

	/**
	 * Fallback order: Cancel on an open confirm panel, first card of the first row, the
	 * empty-state hint if shown, then the root view.
	 */
	public override fun focusFirst() {
		if (confirmVisible) {
			confirmCancel.requestFocus()
		} else if (sections.isNotEmpty()) {
			focusItem(sections[0].cards[0], 0)
		} else if ((emptyState.hintText as View).visibility == View.VISIBLE) {
			(emptyState.hintText as View).requestFocus()
		} else {
			rootView.requestFocus()
		}
	}

	/**
	 * Back-style handling that consumes one layer per call: first closes the confirm panel, then
	 * leaves delete mode; false means nothing was consumed.
	 */
	public override fun isFocused2(): Boolean {
		if (confirmVisible) {
			hideConfirm()
			return true
		}
		if (deleteMode) {
			setDeleteMode(false)
			return true
		}
		return false
	}

	/**
	 * Direction codes as used here: 0 moves to the previous row, 1 to the next row or the
	 * clear-all button after the last row, 2 and 3 to the previous and next card in the row.
	 */
	public override fun moveFocus(view: View?, dir: Int) {
		if (confirmVisible) {
			if (dir == 2) {
				confirmOk.requestFocus()
			} else if (dir == 3) {
				confirmCancel.requestFocus()
			} else if (view != confirmOk && view != confirmCancel) {
				confirmCancel.requestFocus()
			}
			return
		}
		if (sections.isEmpty()) {
			focusFirst()
			return
		}
		if (view === clearAllButton) {
			if (dir == 0) {
				focusNearestItem(clearAllButton, sections.size - 1)
			}
			return
		}
		// -1 when the view is not a card of any row, which falls back to focusFirst.
		val rowIndex = sections.indexOfFirst { section -> section.cards.any { it.root === view } }
		if (rowIndex < 0) {
			focusFirst()
			return
		}
		val currentRow = sections[rowIndex]
		val cardIndex = currentRow.cards.indexOfFirst { it.root === view }
		when (dir) {
			0 -> if (rowIndex > 0) {
				focusNearestItem(view!!, rowIndex - 1)
			}
			1 -> if (rowIndex < sections.size - 1) {
				focusNearestItem(view!!, rowIndex + 1)
			} else {
				clearAllButton.requestFocus()
				scrollView.post(UiUpdateTask(this, 1, clearContainer))
			}
			// getOrNull makes the first and last cards stop instead of wrapping; at cardIndex 0,
			// index -1 yields null and focus stays.
			2 -> currentRow.cards.getOrNull(cardIndex - 1)?.let { focusItem(it, rowIndex) }
			3 -> currentRow.cards.getOrNull(cardIndex + 1)?.let { focusItem(it, rowIndex) }
		}
	}

	public override fun onMenuKey() {
		if (!confirmVisible) {
			val currentItems = items
			if (currentItems != null && currentItems.isNotEmpty()) {
				setDeleteMode(!deleteMode)
			}
		}
	}

	/**
	 * Skipped while a load job is active. The focused card's id goes first in the list, followed
	 * by its neighbours' ids, and the load counts as a refresh once items has been set.
	 */
	public override fun onStateChanged() {
		if (!dismissed) {
			val currentDeleteJob = deleteJob
			if (currentDeleteJob == null || !currentDeleteJob.isActive) {
				val focusedCard = itemViews.keys.firstOrNull { it.root.isFocused }
				loadItems(focusedCard?.let { listOf(it.itemId) + neighborTitles(it) } ?: emptyList(), items != null)
			}
		}
	}

	/**
	 * After the panel closes, focus returns to the clear-all button when rows exist; otherwise
	 * focusFirst picks the target.
	 */
	fun hideConfirm() {
		confirmVisible = false
		confirmPanel.visibility = View.GONE
		if (sections.isNotEmpty()) {
			clearAllButton.requestFocus()
		} else {
			focusFirst()
		}
	}

	fun focusItem(poster: PosterCard, rowIndex: Int) {
		poster.root.requestFocus()
		val sectionTitle = sections[rowIndex].title
		scrollView.post(UiUpdateTask(this, 1, sectionTitle))
	}

	/**
	 * Chooses the card in the target row whose on-screen horizontal center is nearest the
	 * reference view's. With a reference at 500 and cards centered at 300, 620 and 900, the
	 * distances are 200, 120 and 400, so 620 wins. The strict < keeps the earlier card on ties. An
	 * empty row focuses nothing.
	 */
	fun focusNearestItem(referenceView: View, rowIndex: Int) {
		val referenceCenter = centerX(referenceView)
		val rowCards = sections[rowIndex].cards
		var bestCard: PosterCard? = null
		var bestDistance = 0
		for (card in rowCards) {
			val distance = abs(centerX(card.root) - referenceCenter)
			if (bestCard == null || distance < bestDistance) {
				bestCard = card
				bestDistance = distance
			}
		}
		bestCard?.let { focusItem(it, rowIndex) }
	}

	/**
	 * Only one load job runs at a time: the old one is cancelled before the new one is stored in
	 * deleteJob.
	 */
	fun loadItems(connect: List<String>, isRefresh: Boolean) {
		if (dismissed) return
		deleteJob?.cancel()
		deleteJob = lifecycleScope.launch { HistoryLoader(this@HistoryPanel, isRefresh, connect).load() }
	}

	/**
	 * Returns ids in this order: next card, previous card, first card of the next row, first card
	 * of the previous row, each dropped if absent. For the first card of row 1 out of 3, it gives
	 * the second card's id, row 2's first id and row 0's first id.
	 */
	fun neighborTitles(card: PosterCard): List<String> {
		var sectionIndex = -1
		for ((idx, section) in sections.withIndex()) {
			if (section.cards.contains(card)) {
				sectionIndex = idx
				break
			}
		}
		if (sectionIndex < 0) return emptyList()
		val sectionCards = sections[sectionIndex].cards
		val cardIndex = sectionCards.indexOf(card)
		return listOfNotNull(sectionCards.getOrNull(cardIndex + 1)?.itemId, sectionCards.getOrNull(cardIndex - 1)?.itemId, sections.getOrNull(sectionIndex + 1)?.cards?.firstOrNull()?.itemId, sections.getOrNull(sectionIndex - 1)?.cards?.firstOrNull()?.itemId)
	}

	fun focusSelectedTab() {
		rootView.removeCallbacks(refreshRunnable)
		// Show the loading state only while nothing has been loaded yet.
		if (items == null) {
			emptyState.setState(LoadState.LOADING)
		}
		loadItems(emptyList(), items != null)
	}

	/**
	 * loadPosted stops repeated calls from posting deferredRefreshRunnable more than once; while
	 * it is true, further calls do nothing.
	 */
	fun scheduleLoad() {
		if (!loadPosted && !dismissed) {
			loadPosted = true
			rootView.post(deferredRefreshRunnable)
		}
	}

	fun setDeleteMode(enabled: Boolean) {
		deleteMode = enabled
		itemViews.keys.forEach { it.setDeletable(enabled) }
		updateDeleteHint()
	}

	/**
	 * The hint is hidden when items is null or empty. Otherwise its text depends on whether delete
	 * mode is on.
	 */
	fun updateDeleteHint() {
		val showHintRes = if (items.isNullOrEmpty()) null else if (deleteMode) R.string.yg_delete_mode_hint else R.string.yg_menu_to_delete
		hintView.visibility = if (showHintRes == null) View.GONE else View.VISIBLE
		if (showHintRes != null) {
			hintText.setText(showHintRes)
		}
	}

	companion object {
		/**
		 * Screen x of the left edge plus half the width; a view at x 100 and 240 px wide gives
		 * 220.
		 */
		fun centerX(view: View): Int {
			val loc = IntArray(2)
			view.getLocationOnScreen(loc)
			return loc[0] + view.width / 2
		}
	}

	init {
		// The scroll view fills contentFrame below a top margin; contentView matches its width and
		// wraps its height so it can scroll.
		contentFrame.addView(scrollView, FrameLayout.LayoutParams(-1, -1).apply { topMargin = resources.getDimensionPixelSize(R.dimen.yg_tool_content_top) })
		scrollView.addView(contentView, FrameLayout.LayoutParams(-1, -2))
		contentView.apply {
			orientation = LinearLayout.VERTICAL
			clipChildren = false
			clipToPadding = false
			setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.yg_history_bottom_pad))
		}
		clearContainer.apply {
			clipChildren = false
			clipToPadding = false
			setPadding(resources.getDimensionPixelSize(R.dimen.yg_history_start), 0, resources.getDimensionPixelSize(R.dimen.yg_history_end), 0)
		}
		clearAllButton.apply {
			isFocusable = true
			isFocusableInTouchMode = false
			gravity = Gravity.CENTER
			includeFontPadding = false
			maxLines = 1
			setText(R.string.yg_history_clear_all)
			setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.yg_history_clear_text))
			// mutate keeps the tint applied here from changing other users of the same drawable
			// resource.
			val col = ContextCompat.getDrawable(context, R.drawable.yg_ic_trash)!!.mutate().apply {
				val size = resources.getDimensionPixelSize(R.dimen.yg_history_clear_icon)
				// setCompoundDrawablesRelative uses the drawable's own bounds, so they must be set
				// to the icon size first.
				setBounds(0, 0, size, size)
				setTintList(FocusUtils.createTextColorList(colors))
			}
			setCompoundDrawablesRelative(col, null, null, null)
			compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.yg_history_clear_icon_gap)
			setOnClickListener(ToggleClickListener(this@HistoryPanel, 0))
			applyFocusStyle(this, resources.getDimension(R.dimen.yg_history_clear_h) / 2.0f)
			clearContainer.addView(this, FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.yg_history_clear_w), resources.getDimensionPixelSize(R.dimen.yg_history_clear_h), Gravity.CENTER_HORIZONTAL))
		}
		emptyState = VoiceOverlay(context, contentFrame, R.string.history_empty, DataCallback(this, 0))
		emptyState.onDismiss = DataCallback(this, 1)
		confirmPanel.apply {
			findViewById<View>(R.id.yg_confirm_panel).background = GradientDrawable().apply {
				setColor(ContextCompat.getColor(context, R.color.yg_confirm_panel))
				// The panel's corner radius is twice the card radius from colors.
				cornerRadius = (this@HistoryPanel.colors.radiusCard * 2).toFloat()
			}
			findViewById<TextView>(R.id.yg_confirm_text).setText(R.string.history_clear_confirm)
		}
		confirmOk = confirmPanel.findViewById(R.id.yg_confirm_ok)
		confirmCancel = confirmPanel.findViewById(R.id.yg_confirm_cancel)
		confirmOk.setText(R.string.history_clear_ok)
		confirmCancel.setText(R.string.history_clear_cancel)
		applyFocusStyle(confirmOk, colors.radiusCard)
		applyFocusStyle(confirmCancel, colors.radiusCard)
		confirmOk.setOnClickListener(ToggleClickListener(this, 1))
		confirmCancel.setOnClickListener(ToggleClickListener(this, 2))
		(rootView as ViewGroup).addView(confirmPanel)
		(rootView as ViewGroup).viewTreeObserver.addOnScrollChangedListener(scrollListener)
		// The page opens in the loading state and starts a first load with no focus hints and
		// isRefresh false.
		emptyState.setState(LoadState.LOADING)
		loadItems(emptyList(), false)
	}
}
