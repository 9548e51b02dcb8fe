/*
 * Draws a vertical timeline behind a column of history entries. A bar runs from the middle of the
 * first node view down to the middle of the anchor text, a square marks each node's centre, and a
 * last square marks the anchor. Callers fill nodeViews and set anchorView, and nothing is drawn
 * until both are present. All shapes share one paint and the x position from resources, with
 * widths halved so each shape is centred on that x.
 */
package app.settings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mingming.tv.leanback.R
import z.ColorResolver

class HistoryLineView(panel: HistoryPanel, context: Context) : LinearLayout(context) {
    var anchorView: TextView? = null
    val nodeViews = ArrayList<View>()
    private val linePaint = Paint().apply {
        color = ColorResolver.resolveColor(context, R.color.yg_history_line)
    }
    private val lineX = panel.resources.getDimension(R.dimen.yg_history_line_x)
    private val lineHalfWidth = panel.resources.getDimension(R.dimen.yg_history_line_w) / 2f
    private val nodeHalfSize = panel.resources.getDimension(R.dimen.yg_history_node) / 2f

    /**
     * A LinearLayout does not run onDraw by default, so this flag must be cleared for the line to
     * be painted.
     */
    init { setWillNotDraw(false) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val first = nodeViews.firstOrNull() ?: return
        val anchor = anchorView ?: return
        val startY = first.top + first.height / 2f
        // The anchor sits inside another child, so its parent's top is added to move its top into
        // this layout's coordinates. Node tops are used unchanged.
        val endY = anchor.top + anchor.parent.let { (it as View).top } + anchor.height / 2f
        canvas.drawRect(
            lineX - lineHalfWidth, startY, lineX + lineHalfWidth, endY, linePaint,
        )
        // A square node centred on each entry.
        for (node in nodeViews) {
            // Each square spans nodeHalfSize on both sides of the node's vertical centre.
            val cy = node.top + node.height / 2f
            canvas.drawRect(
                lineX - nodeHalfSize, cy - nodeHalfSize,
                lineX + nodeHalfSize, cy + nodeHalfSize, linePaint,
            )
        }
        // Anchor node drawn last so it paints over the line.
        canvas.drawRect(
            lineX - nodeHalfSize, endY - nodeHalfSize,
            lineX + nodeHalfSize, endY + nodeHalfSize, linePaint,
        )
    }
}
