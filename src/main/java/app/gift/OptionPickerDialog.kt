package app.gift

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sylerix.UiSupplier

/**
 * The settings pickers (a_2.P and a_2.Q): a dialog with the title over the options
 * (item_option_picker rows, the current one checked). Choosing an option closes the dialog and
 * hands the option's label to [onPick]; BACK closes it without a choice.
 */
object OptionPickerDialog {
    @JvmStatic
    fun show(context: Context, title: String, options: List<*>, current: String, onPick: (Any?) -> Any?) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val density = context.resources.displayMetrics.density
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setBackgroundColor(0xFF1E293B.toInt())
        val pad = (20 * density).toInt()
        column.setPadding(pad, pad, pad, pad)
        val titleView = TextView(context)
        titleView.text = title
        titleView.textSize = 20f
        titleView.setTextColor(Color.WHITE)
        column.addView(titleView)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        val choose: (Any?) -> Any? = { option ->
            dialog.dismiss()
            onPick(option)
        }
        val adapter = OptionPickerAdapter(options, current, choose, UiSupplier(dialog, 9))
        list.adapter = adapter
        column.addView(list, LinearLayout.LayoutParams((360 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setContentView(column)
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.CENTER)
        }
        dialog.show()
        // The current option takes focus once the rows are laid out.
        val index = options.indexOf(current).coerceAtLeast(0)
        list.post { list.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus() }
    }
}
