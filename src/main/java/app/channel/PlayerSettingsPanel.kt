/*
 * Builds and refreshes the option rows of the player's settings layer: episode rows, subtitle and
 * interface options, track labels and which sections are shown. Each rebuild goes through
 * rebuildOptions, which empties a container, lets a populate callback refill it, then posts a
 * deferred task with the index that had focus. updateSettingsVisibility and describeTrack read the
 * activity's viewState each time they run, so they must be called again after its capabilities or
 * tracks change.
 */
package app.channel

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.sylerix.ActionClickListener
import app.sylerix.AppUtils
import app.sylerix.DeferredActionRunnable
import app.common.Callback2
import app.common.Factory
import app.common.LazyAsyncInflater
import app.focus.FocusHelper
import com.mingming.tv.leanback.R
import dev.melsavia.tv.PlayerActivity
import dev.melsavia.tv.ui.common.EqualizerView
import uniffi.sylerix_player.ContinuityKind
import uniffi.sylerix_player.TrackKind
import uniffi.sylerix_player.TrackVs

class PlayerSettingsPanel(@JvmField val activity: PlayerActivity, @JvmField val shell: PlayerUiController) {

    /**
     * Wraps a SettingsMenuAction built with mode 0; refreshEpisodeOptions casts its value to
     * ChannelPager, so that is the type it has to yield.
     */
    @JvmField
    val scrollController = LazyAsyncInflater(SettingsMenuAction(this, 0))

        /**
         * Remembered option view; clearOptions resets it together with pendingIndex before the
         * track rows are rebuilt.
         */
        @JvmField
        var currentView: View? = null
    @JvmField
    var playbackSpeed: Double = 1.0
    @JvmField
    var pending = false
    @JvmField
    var ready = true

    @JvmField
    var enabled = true
    @JvmField
    var highlighted = false
    @JvmField
    var pendingIndex = 0

    /** The settings layer (layer_settings), set by the shell when it binds its views. */
    @JvmField
    var settingsLayer: View? = null

    /** Hash of the track ids and selections the audio and subtitle rows were last built from. */
    @JvmField
    var trackHash = 0

    /** Forgets the remembered option focus before the track rows are rebuilt. */
    fun clearOptions() {
        currentView = null
        pendingIndex = 0
    }

    /** Rebuilds the episode strip (and its page strip) of the settings layer. */
    fun refreshEpisodeOptions() {
        (scrollController.value as ChannelPager).updatePagerVisibility()
    }

    /**
     * Adds one episode row to [container]. The equalizer bars are shown
     * only on the row that is currently playing.
     */
    fun addEpisodeItem(
        container: LinearLayout,
        label: String,
        currentlyPlaying: Boolean,
        showBars: Boolean,
        action: H2.a_2,
    ) {
        // attachToRoot is false so the row takes the container's layout params without being
        // attached yet; the addView at the end attaches it once.
        val item = activity.layoutInflater.inflate(
            R.layout.item_episode,
            container,
            false,
        ) as LinearLayout
        item.findViewById<TextView>(R.id.episode_number).text = label
        item.isSelected = currentlyPlaying
        // Bars need both flags: a playing row with showBars false, or any row that is not playing,
        // gets them stopped and hidden.
        setEqualizer(item, showBars && currentlyPlaying)
        FocusHelper.applyFocusAnimation(item)
        item.setOnClickListener(
            ActionClickListener(action, 1),
        )
        container.addView(item)
    }

    fun rebuildOptions(containerId: Int, populate: H2.l_2) {
        val container = activity.findViewById<LinearLayout>(containerId) ?: return
        // indexOfChild gives -1 when nothing in the container has focus, which skips the deferred
        // step; focus on the third row gives 2.
        val focusedIndex = container.indexOfChild(container.focusedChild)
        container.removeAllViews()
        populate.invoke(container)
        if (focusedIndex >= 0) {
            // Posted rather than run now, so it runs after the new children are attached; the old
            // index may exceed the new row count if populate added fewer rows.
            container.post(DeferredActionRunnable(focusedIndex, 2, container))
        }
    }

    fun refreshSubtitleOptions() {
        rebuildOptions(R.id.settings_subtitle_options, SettingsMenuBuilder(this, 7))
    }

    fun refreshInterfaceOptions() {
        rebuildOptions(R.id.settings_interface_options, SettingsMenuBuilder(this, 8))
    }

    fun updateSettingsVisibility() {
        // Zap continuity hides the speed and mode sections and shows the zap-style section; any
        // other kind, or a null viewState, does the reverse.
        val zapTs = activity.viewState?.capabilities?.continuityKind == ContinuityKind.ZAP
        val pvtVisibility = if (zapTs) View.GONE else View.VISIBLE
        activity.findViewById<View>(R.id.settings_speed_title)?.visibility = pvtVisibility
        activity.findViewById<View>(R.id.settings_speed_scroll)?.visibility = pvtVisibility
        activity.findViewById<View>(R.id.settings_mode_title)?.visibility = pvtVisibility
        activity.findViewById<View>(R.id.settings_mode_options)?.visibility = pvtVisibility
        // Audio rows show only with two or more audio tracks, while the subtitle, size and
        // position rows show with any subtitle track; a null viewState hides both groups.
        val audioCount = activity.viewState?.tracks?.count { it.kind == TrackKind.AUDIO } ?: 0
        val multiAudio = if (audioCount >= 2) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.settings_audio_title)?.visibility = multiAudio
        activity.findViewById<View>(R.id.settings_audio_scroll)?.visibility = multiAudio
        val hasSubtitles = activity.viewState?.tracks?.any { it.kind == TrackKind.SUBTITLE } == true
        val subVis = if (hasSubtitles) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.settings_subtitle_title)?.visibility = subVis
        activity.findViewById<View>(R.id.settings_subtitle_scroll)?.visibility = subVis
        activity.findViewById<View>(R.id.settings_subsize_title)?.visibility = subVis
        activity.findViewById<View>(R.id.settings_subsize_scroll)?.visibility = subVis
        activity.findViewById<View>(R.id.settings_subpos_title)?.visibility = subVis
        activity.findViewById<View>(R.id.settings_subpos_scroll)?.visibility = subVis
        val zapVis = if (zapTs) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.settings_zapstyle_title)?.visibility = zapVis
        activity.findViewById<View>(R.id.settings_zapstyle_options)?.visibility = zapVis
        if (zapTs) {
            // In zap mode the aspect section is moved above the interface section.
            val aspectTitle = activity.findViewById<View>(R.id.settings_aspect_title)
            val aspectOpts = activity.findViewById<View>(R.id.settings_aspect_options)
            val interfaceTitle = activity.findViewById<View>(R.id.settings_interface_title)
            val zapParent = aspectTitle?.parent as? LinearLayout
            // The index check stops the move from repeating once aspect sits above interface. E.g.
            // interface title at 4, aspect title at 8 and options at 9 are reinserted at 4 and 5,
            // pushing interface to 6.
            if (zapParent != null && zapParent.indexOfChild(aspectTitle) > zapParent.indexOfChild(interfaceTitle)) {
                val insertIdx = zapParent.indexOfChild(interfaceTitle)
                zapParent.removeView(aspectTitle)
                zapParent.removeView(aspectOpts)
                zapParent.addView(aspectTitle, insertIdx)
                zapParent.addView(aspectOpts, insertIdx + 1)
            }
        }
    }

    fun describeTrack(track: TrackVs, position: Int): String {
        val lang = AppUtils.normalizeLanguage(track.lang)
        // Known normalized languages map to string resources; any other code falls back to the raw
        // code in upper case, and an empty result falls back to the track title, then a one-based
        // numbered name.
        val base = when (lang) {
            "english" -> activity.getString(R.string.track_lang_english)
            "mandarin" -> activity.getString(R.string.track_lang_mandarin)
            "cantonese" -> activity.getString(R.string.track_lang_cantonese)
            "japanese" -> activity.getString(R.string.track_lang_japanese)
            "korean" -> activity.getString(R.string.track_lang_korean)
            "" -> {
                val nativeName = track.title
                if (!nativeName.isNullOrBlank()) {
                    nativeName
                } else if (track.kind == TrackKind.SUBTITLE) {
                    // position is zero-based, so the first subtitle (position 0) is shown as
                    // number 1.
                    activity.getString(R.string.track_subtitle_n, position + 1)
                } else {
                    activity.getString(R.string.track_audio_n, position + 1)
                }
            }
            else -> track.lang.uppercase()
        }
        // The channel suffix is added only for audio with a positive count; 1, 2, 6 and 8 have
        // their own strings, and any other count is passed into track_ch_n.
        val labeled = if (track.kind == TrackKind.AUDIO && track.channels > 0) {
            val ch = when (track.channels) {
                1 -> activity.getString(R.string.track_ch_mono)
                2 -> activity.getString(R.string.track_ch_stereo)
                6 -> activity.getString(R.string.track_ch_51)
                8 -> activity.getString(R.string.track_ch_71)
                else -> activity.getString(R.string.track_ch_n, track.channels)
            }
            "$base $ch"
        } else {
            base
        }
        if (!track.lang.isNullOrBlank()) {
            // Duplicates share kind, raw language code and channel count; the suffix is the
            // track's one-based place among them in viewState order, e.g. the second of two stereo
            // audio tracks with the same code gets " 2".
            val sameLangTracks = activity.viewState?.tracks
                ?.filter { it.kind == track.kind && it.lang == track.lang && it.channels == track.channels }
                ?: emptyList()
            if (sameLangTracks.size > 1) {
                val idx = sameLangTracks.indexOfFirst { it.id == track.id }
                return "$labeled ${idx + 1}"
            }
        }
        return labeled
    }

    companion object {
        /**
         * When show=true the equalizer bars animate.
         * When show=false the bars stop and hide; layout space is reclaimed.
         */
        @JvmStatic
        fun setEqualizer(item: LinearLayout, show: Boolean) {
            val bars = item.findViewById<EqualizerView>(R.id.episode_equalizer) ?: return
            if (show) {
                bars.visibility = View.VISIBLE
                bars.startAnimating()
            } else {
                bars.stopAnimating()
                bars.visibility = View.GONE
            }
        }
    }

}
