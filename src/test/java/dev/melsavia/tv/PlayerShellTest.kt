/*
 * Drives the classic player shell with remote keys and clicks: the programme guide, the channel
 * banner, zap styles, aspect and audio menus, episodes, seeking, the debug seek broadcast, the end
 * of a VOD, loop mode and the error card with its retry. Each test starts a fresh PlayerActivity
 * through startPlayer, and waits on the main looper with idleUntil for Media3 or the core's view
 * state to catch up. Small private helpers reach the Media3 player and its item's tag, and lay the
 * window out before reading texts or visibility, because isShown and RecyclerView rows depend on a
 * layout pass. A change of the current item's tag is how tests tell that a source was opened
 * again. Tests that leave state in the core clear it again in finally: favourites, history and
 * temp files. @After clears Media3's decoder cache after the one test that installs a decoder.
 */
package dev.melsavia.tv

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import app.channel.PlayerUiController
import app.guide.IptvPanelView
import app.sylerix.Core
import com.mingming.tv.leanback.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import uniffi.sylerix_player.Lifecycle
import java.util.concurrent.TimeUnit

/**
 * The classic player shell (PlayerUiController) beyond opening, zapping, the channel list and
 * speed: programme guide, channel banner, info layer, menu options, seek, end of a VOD and error
 * cards, driven by remote keys and clicks on the stand-in's data (stubs/sylerix_data.tsv, its 2 s
 * test card).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerShellTest {
    /**
     * The chain of !! throws NullPointerException if the service, controller or player is not
     * ready yet.
     */
    private fun media3(activity: PlayerActivity) = activity.playbackService!!.playerController!!.player!!
    /**
     * The tag of the loaded media item; the tests compare tags to tell when a source has been
     * opened again.
     */
    private fun tag(activity: PlayerActivity) = media3(activity).currentMediaItem!!.localConfiguration!!.tag
    /**
     * Lays the window out first, so isShown and the RecyclerView rows are up to date when the
     * texts are collected.
     */
    private fun shown(activity: PlayerActivity, v: View = activity.window.decorView): List<String> { layout(activity); return texts(v) }
    private fun visible(activity: PlayerActivity, id: Int): Boolean { layout(activity); return activity.findViewById<View>(id).isShown }
    private fun text(activity: PlayerActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun playing(kind: String, id: String): PlayerActivity {
        val activity = startPlayer(kind, id)
        // Waits up to 5 s for the PLAYING lifecycle, then returns the activity even if that state
        // never came.
        idleUntil(5000) { activity.viewState?.lifecycle == Lifecycle.PLAYING }
        return activity
    }

    private fun click(activity: PlayerActivity, text: String) {
        layout(activity)
        val view = clickableWith(activity.window.decorView, text)
        // On failure the message lists every text on screen, to show what was there instead.
        assertTrue("no '$text' in " + shown(activity), view != null)
        view!!.performClick()
        // Gives the click's posted work 200 ms of main-looper time.
        idleUntil(200)
    }

    @Test fun guideOfACatchUpChannelListsItsProgrammes() {
        val activity = playing("LIVE", "c201")
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val panel = (activity.shell as PlayerUiController).optionsController.extra as IptvPanelView
        // Matches rows by prefix, since a row's text only starts with the programme's title.
        idleUntil(5000) { shown(activity, panel.epgRecyclerView).any { it.startsWith("城市生活") } }
        // The data file's programme on air now, under the channel's name and today's header.
        assertTrue(shown(activity, panel).toString(), shown(activity, panel.epgRecyclerView).any { it.startsWith("城市生活") })
        assertEquals("都市频道", panel.epgChannelNameView.text.toString())
        assertTrue(shown(activity, panel.epgRecyclerView).toString(), "今天" in shown(activity, panel.epgRecyclerView))
    }

    @Test fun tuningInShowsTheChannelBannerWithTheProgrammeOnAir() {
        val activity = playing("LIVE", "c101")
        idleUntil(3000) { text(activity, R.id.iptv_epg_title).isNotEmpty() }
        assertTrue(visible(activity, R.id.iptv_info_overlay))
        // The banner shows the channel number padded to three digits.
        assertEquals("001", text(activity, R.id.iptv_channel_number))
        assertEquals("综合频道", text(activity, R.id.iptv_channel_name))
        assertEquals("午间剧场", text(activity, R.id.iptv_epg_title))
        assertTrue(visible(activity, R.id.iptv_epg_section))
    }

    @Test fun directZapStyleShowsTheBadgeInsteadOfTheDial() {
        val activity = playing("LIVE", "c101")
        press(activity, KeyEvent.KEYCODE_MENU)
        // Chooses the direct zap style in the menu, and BACK closes the menu before the zap.
        click(activity, "直接换台")
        press(activity, KeyEvent.KEYCODE_BACK)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        idleUntil(3000) { visible(activity, R.id.zapBadgeOverlay) }
        assertTrue(visible(activity, R.id.zapBadgeOverlay))
        assertEquals("新闻频道", text(activity, R.id.zapBadgeName))
        // With direct zap the badge names the new channel and the dial overlay stays hidden.
        assertFalse(visible(activity, R.id.iptvDialOverlay))
    }

    /**
     * A video decoder for the test card's H.264, as a device has one (Robolectric has none), so
     * Media3 reports the video size. Media3 caches the decoders it found per class loader.
     */
    private fun installVideoDecoder() {
        // Clears the cache first, so Media3 searches the decoder list again and finds the one
        // added below.
        MediaCodecUtil.clearDecoderInfoCache()
        val level = MediaCodecInfo.CodecProfileLevel()
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
        // AVC High profile at level 6.2, declared on a decoder that handles 1920x1080.
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel62
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)).setIsEncoder(false)
            .setProfileLevels(arrayOf(level)).setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.decoder.avc").setIsEncoder(false).setCapabilities(caps.build()).build())
        // The registered decoder copies each input buffer straight to its output.
        ShadowMediaCodec.addDecoder("test.decoder.avc", ShadowMediaCodec.CodecConfig(100000, 100000) { input, output -> output.put(input) })
    }

    /**
     * Runs after every test, so a later test in the same class loader does not see decoders cached
     * by an earlier one.
     */
    @After fun forgetTheDecoders() = MediaCodecUtil.clearDecoderInfoCache()

    @Test fun aspectChosenInTheMenuResizesTheVideoSurface() {
        installVideoDecoder()
        val activity = playing("VOD", "m1001")
        activity.controller!!.pause()                          // the 2 s card must not end meanwhile
        idleUntil(5000) { (activity.viewState?.videoWidth ?: 0L) > 0L }
        assertFalse(visible(activity, R.id.finished_overlay))
        // startPlayer stands a detached SurfaceView in for the window system's; the layout's one is resized.
        activity.surfaceView = activity.findViewById(R.id.player_surface)
        press(activity, KeyEvent.KEYCODE_MENU)
        click(activity, "4:3")
        // The largest 4:3 box inside the 1280x720 window, centred.
        val params = activity.surfaceView.layoutParams as FrameLayout.LayoutParams
        // The window is 720 high, so the 4:3 box is 960 wide (720 × 4 / 3), which fits within 1280
        // and leaves 160 on each side once centred.
        assertEquals(listOf(960, 720, Gravity.CENTER), listOf(params.width, params.height, params.gravity))
    }

    @Test fun audioTrackChosenInTheMenuIsSelectedInMedia3() {
        // A card with two audio tracks (chi, eng; the yogurt shell's test file): the menu offers audio only with two or more.
        val url = javaClass.getResource("/yg-tracks.mp4")!!.toString()
        // The params extra's playback_url replaces the film's own source with the two-track file.
        val activity = startPlayer("VOD", "m1001") { putExtra("params", JSONObject().put("playback_url", url).toString()) }
        // Waits until the core reports both audio tracks; the menu offers an audio choice only
        // then.
        idleUntil(5000) { activity.viewState?.tracks?.size == 2 }
        press(activity, KeyEvent.KEYCODE_MENU)
        assertEquals(listOf("国语 单声道", "英语 单声道"), shown(activity, activity.findViewById(R.id.settings_audio_options)))
        click(activity, "英语 单声道")
        val player = media3(activity)
        // Type 1 is Media3's C.TRACK_TYPE_AUDIO: the code lists the language of every selected
        // audio group.
        fun selectedAudio() = player.currentTracks.groups.filter { it.type == 1 && it.isSelected }.map { it.getTrackFormat(0).language }
        idleUntil(3000) { selectedAudio() == listOf("en") }
        assertEquals(listOf("en"), selectedAudio())
        // The core reports the choice back and the row is checked.
        idleUntil(3000) { activity.viewState!!.tracks.single { it.selected }.lang == "en" }
        val rows = activity.findViewById<ViewGroup>(R.id.settings_audio_options)
        // The rows' selected flags follow the core's report, so the second row, English, is the
        // checked one.
        assertEquals(listOf(false, true), (0 until rows.childCount).map { rows.getChildAt(it).isSelected })
    }

    @Test fun reversedChannelKeysZapDownToTheChannelBefore() {
        val activity = playing("LIVE", "c101")
        press(activity, KeyEvent.KEYCODE_MENU)
        click(activity, "换台反向：关")
        // The menu label toggles from 关 to 开 once the option is on.
        assertTrue(shown(activity).toString(), "换台反向：开" in shown(activity))
        press(activity, KeyEvent.KEYCODE_BACK)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        // Channels wrap: the one before 综合频道 (1) is the last, 少儿频道 (22).
        idleUntil(5000) { activity.channelContext()!!.currentChannelId == "c202" }
        assertEquals("c202", activity.channelContext()!!.currentChannelId)
    }

    @Test fun vodInfoLayerShowsTheDetailAndItsFavouriteButtonSetsTheFavourite() {
        val core = Core.instance.getCore()
        try {
            // The finally block clears the favourite even if an assertion fails, so later tests do
            // not see it.
            val activity = playing("VOD", "s2002")
            idleUntil(3000) { "海边小馆" in shown(activity, activity.findViewById(R.id.layer_info)) }
            val info = shown(activity, activity.findViewById(R.id.layer_info))
            assertTrue(info.toString(), info.containsAll(listOf("海边小馆", "2020", "喜剧", "7.3分", "2集", "海边一家小饭馆的日常。", "收藏")))
            click(activity, "收藏")
            idleUntil(3000) { text(activity, R.id.info_btn_fav) == "已收藏" }
            assertEquals("已收藏", text(activity, R.id.info_btn_fav))
            // The button's new label comes with a favourite that the core really holds.
            assertTrue(core.isFavorite("s2002"))
        } finally {
            core.setFavorite("s2002", "海边小馆", "", false)
        }
    }

    @Test fun episodeChosenInTheMenuPlays() {
        // The title extra is what the progress title prints, followed by the episode number.
        val activity = startPlayer("VOD", "s2001") { putExtra("title", "城南旧事录") }
        idleUntil(5000) { activity.viewState?.lifecycle == Lifecycle.PLAYING }
        val before = tag(activity)
        press(activity, KeyEvent.KEYCODE_MENU)
        click(activity, "2")
        idleUntil(5000) { tag(activity) != before }
        assertNotEquals(before, tag(activity))
        // episodeIndex counts from zero, so the "2" in the menu is index 1.
        assertEquals(1, activity.episodeIndex)
        assertEquals("城南旧事录 · 第2集", text(activity, R.id.progress_title))
        // The menu's episode strip marks the episode now playing.
        val strip = activity.findViewById<ViewGroup>(R.id.settings_episodes_options)
        // The strip has three episodes, and only the second is marked.
        assertEquals(listOf(false, true, false), (0 until strip.childCount).map { strip.getChildAt(it).isSelected })
    }

    /** Puts a playable file where [file] points. */
    private fun putMedia(file: java.io.File) = javaClass.getResourceAsStream("/yg-tracks.mp4")!!.use { input -> file.outputStream().use { input.copyTo(it) } }

    /** 重试 on the error card opens the source again, at its start. */
    private fun retryOpensAtTheStart(activity: PlayerActivity) {
        // Uses the retry button's own text as the label to click, so the test does not depend on
        // that string.
        click(activity, text(activity, R.id.btn_retry))
        idleUntil(5000) { media3(activity).playbackState == androidx.media3.common.Player.STATE_READY }
        // Under 400 ms means the source played from its start, not from a saved position.
        assertTrue("${media3(activity).currentPosition}", media3(activity).currentPosition < 400)
    }

    @Test fun retryAfterAnEpisodeSwitchOpensTheNewEpisodeAtItsStart() {
        val first = startPlayer("VOD", "s2001")
        // Plays at least 700 ms, so the second start below has a position to resume from.
        idleUntil(5000) { media3(first).currentPosition >= 700 }
        // Ends the first player the way the system does, before the second start.
        playerLifecycle.pause().stop().destroy()
        // Started again, episode 1 resumes; episode 2's file is missing when it is chosen.
        val activity = startPlayer("VOD", "s2001")
        press(activity, KeyEvent.KEYCODE_BACK)                 // the intro layer gives way to the controls
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)          // pause, so episode 1 holds still
        val resume = media3(activity).currentPosition
        // A position of 400 ms or more shows that the second start resumed instead of starting
        // over.
        assertTrue("$resume", resume >= 400)
        // The name is unique and no file exists there yet, so choosing episode 2 fails.
        val file = java.io.File(System.getProperty("java.io.tmpdir"), "ep2-" + System.nanoTime() + ".mp4")
        try {
            activity.episodes[1].playbackUrl = file.toURI().toString()
            press(activity, KeyEvent.KEYCODE_MENU)
            click(activity, "2")
            idleUntil(10000) { visible(activity, R.id.error_overlay) }
            // The file is written only after the error card shows, so the retry finds a playable
            // source.
            putMedia(file)
            retryOpensAtTheStart(activity)
        } finally {
            file.delete()
            // Deletes the history entry, so the saved position cannot reach later tests.
            Core.instance.getCore().deleteHistoryItem("s2001")
        }
    }

    @Test fun retryAfterAFailedReplayOpensTheFilmAtItsStart() {
        val file = java.io.File(System.getProperty("java.io.tmpdir"), "film-" + System.nanoTime() + ".mp4")
        // Both starts use the same params, pointing the film at the temp file.
        val params: Intent.() -> Unit = { putExtra("params", org.json.JSONObject().put("playback_url", file.toURI().toString()).toString()) }
        try {
            putMedia(file)
            val first = startPlayer("VOD", "m1002", params)
            idleUntil(5000) { media3(first).currentPosition >= 700 }
            playerLifecycle.pause().stop().destroy()
            // Started again, the film resumes and plays to its end; its file is gone when 重播 opens it.
            val activity = startPlayer("VOD", "m1002", params)
            assertTrue("${media3(activity).currentPosition}", media3(activity).currentPosition >= 400)
            idleUntil(10000) { visible(activity, R.id.finished_overlay) }
            // The file is removed after the end card shows, so 重播 opens a missing source and
            // fails.
            file.delete()
            click(activity, "重播")
            idleUntil(10000) { visible(activity, R.id.error_overlay) }
            putMedia(file)
            retryOpensAtTheStart(activity)
        } finally {
            file.delete()
            Core.instance.getCore().deleteHistoryItem("m1002")
        }
    }

    @Test fun heldRightKeySeeksTheMedia3Player() {
        val activity = playing("VOD", "m1001")
        val shell = activity.shell as PlayerUiController
        press(activity, KeyEvent.KEYCODE_BACK)                 // the intro layer gives way to the controls
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)          // pause, so the position holds still
        val player = media3(activity)
        idleUntil(3000) { !player.playWhenReady }
        val from = player.currentPosition
        // The key is held down for 100 ms of looper time; the seek indicator shows while it is
        // held.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        assertTrue(visible(activity, R.id.seek_indicator))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        // The seek target is read after the key is released, which commits it.
        val target = shell.transportController.seekState.targetMs
        idleUntil(3000) { player.currentPosition == target }
        // 100 ms held at 10x moves the target about a second on; release commits it.
        assertTrue("$from -> $target", target > from + 500)
        assertEquals(target, player.currentPosition)
        // Once the seek is committed the indicator hides and the player sits at the target.
        assertFalse(visible(activity, R.id.seek_indicator))
    }

    private fun pausedThenDebugSeek(debuggable: Boolean): Long {
        // Only the debuggable case sets FLAG_DEBUGGABLE on the application info, before the player
        // starts.
        if (debuggable) RuntimeEnvironment.getApplication().applicationInfo.apply { flags = flags or ApplicationInfo.FLAG_DEBUGGABLE }
        val activity = playing("VOD", "m1001")
        activity.controller!!.pause()
        val player = media3(activity)
        idleUntil(3000) { !player.playWhenReady }
        // The broadcast asks for a seek to 1500 ms while playback is paused.
        activity.sendBroadcast(Intent("dev.melsavia.tv.DEBUG_SEEK").putExtra("ms", 1500L))
        // If the broadcast is ignored, this wait runs out after 3 s and the position stays where
        // the pause left it.
        idleUntil(3000) { player.currentPosition == 1500L }
        return player.currentPosition
    }

    @Test fun debugSeekBroadcastSeeksTheMedia3PlayerOfADebuggableBuild() {
        assertEquals(1500L, pausedThenDebugSeek(debuggable = true))
    }

    @Test fun aReleaseBuildIgnoresTheDebugSeekBroadcast() {
        assertNotEquals(1500L, pausedThenDebugSeek(debuggable = false))
    }

    @Test fun endOfAVodShowsTheFinishedCardAndReplayPlaysAgain() {
        val activity = playing("VOD", "m1001")
        // The 2 s test card plays to its end, and the finished card shows within 10 s.
        idleUntil(10000) { visible(activity, R.id.finished_overlay) }
        assertEquals(Lifecycle.ENDED, activity.viewState!!.lifecycle)
        assertTrue(shown(activity, activity.findViewById(R.id.finished_overlay)).containsAll(listOf("重播", "返回")))
        val ended = tag(activity)
        click(activity, "重播")
        // Replay opens the source again with a new tag and returns to PLAYING.
        idleUntil(5000) { tag(activity) != ended && activity.viewState?.lifecycle == Lifecycle.PLAYING }
        assertNotEquals(ended, tag(activity))
        assertEquals(Lifecycle.PLAYING, activity.viewState!!.lifecycle)
        assertFalse(visible(activity, R.id.finished_overlay))
    }

    @Test fun singleLoopModeReplaysAtTheEndWithoutTheCard() {
        val activity = playing("VOD", "m1001")
        press(activity, KeyEvent.KEYCODE_MENU)
        // Single loop opens the item again at its end, with a new tag and no finished card.
        click(activity, "单集循环")
        val first = tag(activity)
        idleUntil(10000) { tag(activity) != first }
        assertNotEquals(first, tag(activity))
        assertFalse(visible(activity, R.id.finished_overlay))
    }

    @Test fun aFailingSourceShowsTheErrorCardAndRetryOpensItAgain() {
        val activity = startPlayer("VOD", "x9001")
        idleUntil(10000) { visible(activity, R.id.error_overlay) }
        assertTrue(visible(activity, R.id.error_overlay))
        // The error card's text for this failing source.
        assertEquals("播放中断，无法恢复", text(activity, R.id.error_text))
        // Focus goes to the retry button, so a remote's OK presses it.
        assertTrue(activity.findViewById<View>(R.id.btn_retry).isFocused)
        val failed = tag(activity)
        click(activity, text(activity, R.id.btn_retry))
        // Retry hides the card and opens the source again, which fails again.
        idleUntil(10000) { tag(activity) != failed && visible(activity, R.id.error_overlay) }
        assertNotEquals(failed, tag(activity))
        assertTrue(visible(activity, R.id.error_overlay))
    }
}
