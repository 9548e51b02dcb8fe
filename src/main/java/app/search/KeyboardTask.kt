/*
 * Runs one of two deferred steps for a SearchView2: mode 0 asks the input method to show the soft
 * keyboard for searchEdit, and any other mode sizes keyboardContainer to its natural width, then
 * scales it to fit its parent.
 */
package app.search

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyboardTask(val owner: SearchView2, val mode: Int) : Runnable {
	override fun run() {
		when (mode) {
			0 -> {
				val imm = owner.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				imm.showSoftInput(owner.searchEdit, InputMethodManager.SHOW_IMPLICIT)
			}
			else -> {
				val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
				owner.keyboardContainer.measure(spec, spec)
				val kbWidth = owner.keyboardContainer.measuredWidth
				if (kbWidth <= 0) return
				val lp = owner.keyboardContainer.layoutParams
				// The width is set on one run and scaling happens on a later run, once layout has
				// given the parent a real width.
				if (lp.width != kbWidth) {
					lp.width = kbWidth
					owner.keyboardContainer.layoutParams = lp
				} else {
					val parent = owner.keyboardContainer.parent as? View ?: return
					val available = parent.width - parent.paddingLeft - parent.paddingRight
					if (available <= 0) return
					// Scale only shrinks: an available width of 900 over a keyboard width of 1200
					// gives 0.75, while a wider parent keeps 1.
					var scale = available.toFloat() / kbWidth.toFloat()
					if (scale > 1f) scale = 1f
					val current = owner.keyboardContainer.scaleX
					if (current != scale) {
						owner.keyboardContainer.pivotX = 0f
						owner.keyboardContainer.pivotY = 0f
						owner.keyboardContainer.scaleX = scale
						owner.keyboardContainer.scaleY = scale
					}
				}
			}
		}
	}
}
