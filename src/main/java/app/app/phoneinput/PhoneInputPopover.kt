package app.app.phoneinput

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.search.PhoneInputController
import com.mingming.tv.leanback.R

/**
 * The box beside the phone mode key: the QR code of the phone-input page and its address, or a
 * waiting hint while the LAN server is not up.
 */
class PhoneInputPopover(private val view: View) {
    private val qrView: ImageView = view.findViewById(R.id.phone_input_qr)
    private val urlView: TextView = view.findViewById(R.id.phone_input_url)

    /** Shows the controller's current address and QR; a stopped or missing server shows the hint. */
    fun update(controller: PhoneInputController?) {
        val (url, qr) = controller?.let { synchronized(it) { it.url to it.qrBitmap } } ?: (null to null)
        qrView.setImageBitmap(qr)
        qrView.visibility = if (qr != null) View.VISIBLE else View.GONE
        urlView.text = url ?: view.context.getString(R.string.phone_input_hint_waiting)
    }

    fun show(anchor: View) {
        view.visibility = View.VISIBLE
    }

    fun hide() {
        view.visibility = View.GONE
    }
}
