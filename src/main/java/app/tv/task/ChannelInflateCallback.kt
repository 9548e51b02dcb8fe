package app.tv.task

import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import app.guide.IptvPanelView

/**
 * Kind 6: a channel row of the classic IPTV panel finished inflating off the main thread: it is set
 * up and added to the channel list, and the next row is requested.
 */
class ChannelInflateCallback(private val panel: IptvPanelView, private val kind: Int) :
    AsyncLayoutInflater.OnInflateFinishedListener {

    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        panel.setupChannelRow(view)
        panel.channelListView.addView(view)
        panel.inflateChannelViews()
    }
}
