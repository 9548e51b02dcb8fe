/*
 * Checks two jobs of the classic home once the activity is past the login gate: the hero card's
 * muted video preview, and the update dialog with its download and installer hand-off. @Before
 * gives each test a fresh MainActivity from mainBehindTheGate and casts its shell to
 * MainScreenController. @After stops every tracked HeroVideoView, so the process-wide hero player
 * count starts from zero in the next test. The hero test finds the grid's single HeroViewHolder
 * and follows its player through a page switch and a pause and resume. The update tests hand an
 * UpdateInfo in through pendingPlayback and flushPendingPlayback, then click the dialog's buttons
 * and poll the main looper.
 */
package dev.melsavia.tv

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.test.platform.app.InstrumentationRegistry
import app.detail.MainScreenController
import app.sylerix.HeroViewHolder
import app.sylerix.ServiceCallTask
import app.sylerix.data.UpdateInfo
import com.mingming.tv.leanback.R
import hero.video.HeroExoTracker
import hero.video.HeroVideoView
import hero.video.WeakTrackerSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The classic home's hero preview and its OTA update dialog, behind the lock gate. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private lateinit var main: MainActivity
    private lateinit var home: MainScreenController

    @Before fun homeBehindTheGate() {
        main = mainBehindTheGate()
        // The cast throws ClassCastException if the activity's shell is not the classic
        // MainScreenController.
        home = main.shell as MainScreenController
    }

    /** The hero player is one per process (HeroExoTracker): the activity's end releases it, as onDestroy does. */
    @After fun releaseTheHeroPlayers() {
        // The filtered list is built while the set's lock is held; stopPlayback runs on that list
        // after the lock is released.
        synchronized(WeakTrackerSet.trackedSet) { WeakTrackerSet.trackedSet.filterIsInstance<HeroVideoView>() }.forEach { it.stopPlayback() }
    }

    private fun heroHolder(): HeroViewHolder {
        // Without a measure and layout pass the RecyclerView has no attached children, and
        // single() below would throw.
        layout(main)
        val grid = home.contentHolder.contentRv
        // single() throws if no hero holder is on screen, or if more than one is.
        return (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }
            .filterIsInstance<HeroViewHolder>().single()
    }

    @Test fun theHeroItemsPreviewPlaysMutedOnTheHomeAndStopsOnAPageSwitch() {
        val holder = heroHolder()
        assertEquals("星海漫游", holder.titleView.text.toString())
        val video = holder.heroVideo!!
        // Polls for up to 10 s, advancing the main looper 50 ms per round, until the preview's
        // player has loaded an item.
        idleUntil(10000) { video.player?.currentMediaItem != null }
        val player = video.player!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/stubs/testcard.mp4"))
        // A volume of 0 with REPEAT_MODE_ALL and playWhenReady means the preview loops silently
        // and starts by itself.
        assertEquals(0f, player.volume)
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertTrue(player.playWhenReady)
        assertEquals(1, HeroExoTracker.instance.liveCount())
        openPage(main, "电影", "全部电影")
        // Opening another page releases the player: the view drops it and the tracker's count
        // falls from 1 to 0.
        assertNull(video.player)
        assertEquals(0, HeroExoTracker.instance.liveCount())
        // The hidden home's hero stays held through the activity's pause and resume: the reload
        // that the splash's end posts starts nothing.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnResume(main) }
        // Runs the task directly on the test thread, then lets 1.5 s of posted work run; the
        // hidden home's view must still have no player.
        ServiceCallTask(3).run()
        idleUntil(1500) { video.player != null }
        assertNull(video.player)
    }

    /** An offered update, handed over as the boot hands over check_update's answer. */
    private fun offer(url: String, force: Boolean): android.app.Dialog {
        // fileSizeText and versionName are what the dialog prints, as in "版本 4.4.0，大小 200.0 KB"
        // below; hasUpdate and isForce choose the optional or mandatory form.
        main.pendingPlayback = UpdateInfo().apply {
            hasUpdate = true; isForce = force; versionName = "4.4.0"; versionCode = 117; fileSizeText = "200.0 KB"
            releaseNotes = "修复播放卡顿"; downloadUrl = url; fileHash = ""
        }
        main.flushPendingPlayback()
        // getLatestDialog returns the dialog shown most recently, which is the one
        // flushPendingPlayback opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return dialog
    }

    @Test fun anOfferedUpdateDownloadsItsPackageAndHandsItToTheInstaller() {
        // 200 × 1024 = 204800 bytes, the same 200.0 KB the offer announces, so the progress line
        // ends at "200.0 KB / 200.0 KB (100%)".
        val pkg = File(main.cacheDir, "update.apk").apply { writeBytes(ByteArray(200 * 1024) { it.toByte() }) }
        val dialog = offer("file://" + pkg.path, force = false)
        val text = { id: Int -> dialog.findViewById<TextView>(id).text.toString() }
        assertEquals(main.getString(R.string.update_optional_title), text(R.id.ota_title))
        assertEquals("版本 4.4.0，大小 200.0 KB", text(R.id.ota_version_size))
        assertEquals("修复播放卡顿", text(R.id.ota_release_notes))
        dialog.findViewById<View>(R.id.ota_btn_positive).performClick()
        var install: Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue, so it is stored as it is
        // read, and the loop stops once one appears.
        idleUntil(10000) { install = shadowOf(main).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("com.mingming.tv.leanback.fileprovider", install!!.data!!.authority)
        assertEquals("200.0 KB / 200.0 KB (100%)", text(R.id.ota_progress_text))
        assertEquals(main.getString(R.string.update_install_now), text(R.id.ota_btn_positive))
    }

    @Test fun aMandatoryUpdateKeepsItsDialogAndOffersARetryWhenTheDownloadFails() {
        // No file exists at this path, so the download fails; force = true asks for the mandatory
        // form of the dialog.
        val dialog = offer("file:///nonexistent/update.apk", force = true)
        assertEquals(main.getString(R.string.update_mandatory_title), dialog.findViewById<TextView>(R.id.ota_title).text.toString())
        // The mandatory dialog hides its negative button, which leaves no way to decline the
        // update.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ota_btn_negative).visibility)
        dialog.findViewById<View>(R.id.ota_btn_positive).performClick()
        val error = dialog.findViewById<TextView>(R.id.ota_error)
        idleUntil(10000) { error.visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.update_failed_title), error.text.toString())
        assertEquals(main.getString(R.string.update_retry), dialog.findViewById<TextView>(R.id.ota_btn_positive).text.toString())
        // After the failure no installer intent was queued.
        assertNull(shadowOf(main).nextStartedActivity)
        // A full back press, down then up, leaves the mandatory dialog showing.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(dialog.isShowing)
    }
}
