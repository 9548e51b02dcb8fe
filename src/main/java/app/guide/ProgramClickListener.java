/*
 * Click handler for one EPG program row in the IPTV panel. A playable program records its time
 * window in milliseconds and the channel on the panel, asks every row to rebind, and passes the
 * window to the panel's action handler; any other program only shows a toast.
 */
package app.guide;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.N_2;

import app.sylerix.data.Epg;

import com.mingming.tv.leanback.R;

import kotlin.Pair;

public final class ProgramClickListener implements View.OnClickListener {
    public final boolean isLive;
    public final IptvPanelView owner;
    public final Epg program;
    public final boolean finished;
    public final boolean started;

    public ProgramClickListener(boolean isLive, IptvPanelView fragment, Epg program, boolean finished, boolean started) {
        this.isLive = isLive;
        this.owner = fragment;
        this.program = program;
        this.finished = finished;
        this.started = started;
    }

    @Override
    public final void onClick(View view) {
        IptvPanelView iptvPanelView = this.owner;
        if (this.isLive) {
            String channelId = iptvPanelView.currentChannelId;
            if (channelId == null) {
                // Without a current channel an empty id is recorded and passed on.
                channelId = "";
            }
            Epg epg = this.program;
            long endMs = epg.endSec * 1000L;
            // Seconds are turned into milliseconds: start 60 s and end 120 s become the pair
            // (60000, 120000).
            iptvPanelView.pendingProgramRange = new Pair(Long.valueOf(epg.startSec * 1000L), Long.valueOf(endMs));
            iptvPanelView.programChannelId = channelId;
            N_2 adapter = iptvPanelView.epgAdapter;
            // notifyItemRangeChanged from 0 over a() rows makes the list rebind once the new
            // pending range is stored.
            if (adapter.a() > 0) {
                EpgListAdapter epgAdapter = iptvPanelView.epgAdapter;
                int count = epgAdapter.a();
                epgAdapter.notifyItemRangeChanged(0, count, null);
            }
            app.epg.ProgramActionHandler playbackInfo = iptvPanelView.programActionHandler;
            // With no handler the range and channel are only recorded and nothing plays.
            if (playbackInfo != null) {
                playbackInfo.playRange(channelId, epg.startSec * 1000L, endMs);
            }
        } else {
            // finished is tested before started, so finished=false and started=true picks
            // dvr_epg_program_not_started, and both false picks dvr_epg_program_unavailable.
            int messageRes = this.finished ? R.string.dvr_epg_program_not_finished : this.started ? R.string.dvr_epg_program_not_started : R.string.dvr_epg_program_unavailable;
            Toast.makeText(iptvPanelView.getContext(), messageRes, 0).show();
        }
    }
}
