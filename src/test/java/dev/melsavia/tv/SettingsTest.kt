/*
 * Robolectric tests with native graphics that drive settings pickers and tools, then check what
 * was written to SharedPreferences and what the window shows. Classic tests build the main
 * activity behind the gate and open "我的". Yogurt tests first switch the variant, then click the
 * toolbar view whose content description matches the tool's label. Picks go through platform
 * dialogs found with ShadowDialog, and screen checks read every text after a layout pass. Tests
 * whose pick recreates the activity wait for the old instance's isDestroyed.
 */
package dev.melsavia.tv

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.settings.HistoryLineView
import app.settings.ShowResultsAction
import app.settings.YogurtHome
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.yogurt.home.YgSpeedGauge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import uniffi.sylerix_ffi.SpeedTestListenerVTable
import uniffi.sylerix_ffi.UniffiLib

/**
 * The profile tool's pickers ("我的" on the classic home: a pick is stored and shown on its row), and
 * the yogurt home's toolbar tools: speed test, clean, style, customer service and history.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    /**
     * Set by classic() or yogurtTool(); shown() and the tool tests read it, so one of those must
     * run first.
     */
    private lateinit var main: MainActivity

    private fun profile() = openTool(main, "我的")

    /**
     * Reads a settings row's current value text; pickOnProfile compares it with the label just
     * picked.
     */
    private fun value(row: View) = row.findViewById<TextView>(R.id.settingsValue).text.toString()

    /** Opens [rowId]'s picker and chooses [label] in it. */
    private fun pick(screen: View, rowId: Int, label: String) {
        // The dialog showing before the click is kept, so the wait below ends only on a new dialog
        // and not on one left from an earlier pick.
        val before = ShadowDialog.getLatestDialog()
        screen.findViewById<View>(rowId).performClick()
        idleUntil(5000) { ShadowDialog.getLatestDialog().let { it != null && it != before && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        // The dialog has its own decor view, so it is laid out separately before its options can
        // be found by text.
        layout(root)
        idleUntil(200)
        // When the label is missing, the failure lists every text in the dialog, so a renamed
        // option shows in the message.
        val option = clickableWith(root, label) ?: throw AssertionError("$label not in ${texts(root)}")
        option.performClick()
        // Callers read the row or the preferences only after the dialog has closed.
        idleUntil(3000) { !dialog.isShowing }
    }

    /**
     * Each setting lives in its own preferences file, named by the test that reads it.
     */
    private fun prefs(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun classic() { main = mainBehindTheGate() }

    /** On the classic profile, picks [label] in [rowId]'s picker; the row then shows it. */
    private fun pickOnProfile(rowId: Int, label: String) {
        classic()
        val screen = profile()
        pick(screen, rowId, label)
        assertEquals(label, value(screen.findViewById(rowId)))
    }

    /** The yogurt home behind the gate with [label]'s toolbar tool opened; returns the window's view. */
    private fun yogurtTool(label: String): View {
        // The variant has to be set before the gate builds the main activity; otherwise the shell
        // is not a YogurtHome and the cast fails.
        yogurtVariant()
        main = mainBehindTheGate()
        val yogurt = main.shell as YogurtHome
        layout(main)
        // first throws NoSuchElementException when no toolbar view carries the label as its
        // content description.
        yogurt.toolbar.toolViews.first { it.contentDescription == label }.performClick()
        idleUntil(300)
        // A second layout after the idle measures the opened tool's views before callers search
        // them.
        layout(main)
        return main.window.decorView
    }

    private fun shown(): List<String> { layout(main); return texts(main.window.decorView) }

    /**
     * Depth-first search that returns the first view of the given type, starting with v itself and
     * then following child order; it returns null when none matches.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test fun speedPickerStoresTheSpeed() {
        pickOnProfile(R.id.rowDefaultSpeed, "1.5x")
        // The default 0f makes a missing key fail against 1.5f.
        assertEquals(1.5f, prefs("playback_default_speed").getFloat("speed", 0f))
    }

    @Test fun aspectPickerStoresTheCode() {
        pickOnProfile(R.id.rowDefaultAspect, "16:9")
        assertEquals("16:9", prefs("playback_default_aspect").getString("aspect_code", null))
    }

    @Test fun zapStylePickerStoresTheStyle() {
        pickOnProfile(R.id.rowZapStyle, "直接换台")
        // The label shown and the stored value differ: "直接换台" is stored as the code "direct".
        assertEquals("direct", prefs("playback_zap_style").getString("zap_style", null))
    }

    @Test fun kernelPickerStoresTheKernel() {
        pickOnProfile(R.id.rowKernel, "Media3")
        assertEquals("media3", prefs("player_kernel").getString("kernel_choice", null))
    }

    @Test fun autoplayPickerStoresTheOverride() {
        pickOnProfile(R.id.rowLaunchAutoplay, "关")
        // Because the default is true, the check passes only if false was actually written.
        assertEquals(false, prefs("launch_prefs").getBoolean("autoplay_override", true))
    }

    @Test fun launchPagePickerStoresThePage() {
        pickOnProfile(R.id.rowLaunchPage, "电影")
        assertEquals("movies", prefs("launch_prefs").getString("page_code_override", null))
    }

    @Test fun languagePickerStoresTheLanguage() {
        classic()
        val screen = profile()
        pick(screen, R.id.rowLanguage, "English")
        assertEquals("en", prefs("app_language").getString("lang_tag", null))
        // The picker opened again has the stored language checked.
        screen.findViewById<View>(R.id.rowLanguage).performClick()
        idleUntil(300)
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        layout(root)
        // The stored language shows as checked because the option's optionCheck view is VISIBLE.
        assertEquals(View.VISIBLE, (clickableWith(root, "English")!!).findViewById<View>(R.id.optionCheck).visibility)
    }

    @Test fun asrLanguagePickerStoresTheLanguage() {
        pickOnProfile(R.id.rowAsrLanguage, "粤语")
        assertEquals("yue", prefs("asr_language").getString("lang_code", null))
    }

    @Test fun displaySizePickerStoresTheScaleAndRecreates() {
        classic()
        // The finally block sets c_2.d back to 1.0f even when an assertion here fails, so later
        // tests start from 1.0f.
        try {
            pick(profile(), R.id.rowDisplaySize, "大")
            // Picking "大" stores a scale of 1.15f.
            assertEquals(1.15f, prefs("app_display_scale").getFloat("scale", 0f))
            // Storing the scale recreates the main activity, which shows up as the old instance
            // being destroyed.
            idleUntil(3000) { main.isDestroyed }
            assertTrue(main.isDestroyed)
        } finally {
            com.bumptech.glide.c_2.d = 1.0f
        }
    }

    @Test fun uiVariantPickerStoresTheVariantAndRecreates() {
        classic()
        val screen = profile()
        pick(screen, R.id.rowUiVariant, "酸奶")
        assertEquals("yogurt", prefs("ui_variant_prefs").getString("variant_override", null))
        idleUntil(3000) { main.isDestroyed }
        assertTrue(main.isDestroyed)
    }

    @Test fun speedTestMeasuresThisMachine() {
        // Test classes run in several class loaders over the one native core: this one takes the listener calls.
        UniffiLib.uniffi_sylerix_ffi_fn_init_callback_vtable_speedtestlistener(SpeedTestListenerVTable.SPEED_TEST_LISTENER_VTABLE)
        val page = yogurtTool("测速")
        assertTrue(shown().toString(), shown().contains("网络测速"))
        // No further click is needed; the test only waits for the finished text.
        idleUntil(10000) { shown().contains("测速完成") }
        assertTrue(shown().toString(), shown().containsAll(listOf("测速完成", "重新测速")))
        val gauge = find(page, YgSpeedGauge::class.java)!!
        // The gauge gets its own wait; a reading above 0f shows that a measured speed reached it.
        idleUntil(3000) { gauge.value > 0f }
        assertTrue(gauge.value > 0f)
    }

    @Test fun cleanDataClearsSettingsButKeepsTheStyle() {
        // commit writes synchronously, so the seeded 1.5f is stored before the tool opens.
        prefs("playback_default_speed").edit().putFloat("speed", 1.5f).commit()
        val page = yogurtTool("清理")
        // Each call opens the confirm dialog from the "清理数据" button and answers it with the given
        // button.
        fun confirm(button: Int) {
            clickableWith(page, "清理数据")!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            idleUntil(300)
        }
        // Nothing is cleared until the dialog is confirmed.
        confirm(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(shown().toString(), shown().contains("已取消"))
        // The seeded speed is still there after cancelling.
        assertEquals(1.5f, prefs("playback_default_speed").getFloat("speed", 0f))
        confirm(DialogInterface.BUTTON_POSITIVE)
        idleUntil(5000) { shown().contains("已释放 0 MB") }
        assertTrue(shown().toString(), shown().contains("已释放 0 MB"))
        // The speed key is removed while variant_override stays "yogurt", so clearing keeps the
        // style.
        assertFalse(prefs("playback_default_speed").contains("speed"))
        assertEquals("yogurt", prefs("ui_variant_prefs").getString("variant_override", null))
    }

    @Test fun styleSwitchesToClassicAndRecreates() {
        val page = yogurtTool("风格")
        // The current style only says so.
        clickableWith(page, "酸奶")!!.performClick()
        assertTrue(shown().toString(), shown().contains("已是当前风格"))
        // Picking the current style writes nothing, so the activity is not recreated.
        assertFalse(main.isDestroyed)
        clickableWith(page, "经典")!!.performClick()
        // Picking "经典" stores "classic", and then the activity is recreated.
        assertEquals("classic", prefs("ui_variant_prefs").getString("variant_override", null))
        idleUntil(3000) { main.isDestroyed }
        assertTrue(main.isDestroyed)
    }

    @Test fun customerServiceShowsTheTenantContacts() {
        yogurtTool("客服")
        assertTrue(shown().toString(), shown().containsAll(listOf("客服热线", "扫码联系客服")))
    }

    @Test fun customerServiceAndExitShowNoCardsAfterCleanData() {
        val page = yogurtTool("清理")
        clickableWith(page, "清理数据")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(5000) { shown().contains("已释放 0 MB") }
        // Nothing stored and none packaged: the tenant has no contacts.
        press(main, KeyEvent.KEYCODE_BACK)
        val yogurt = main.shell as YogurtHome
        yogurt.toolbar.toolViews.first { it.contentDescription == "客服" }.performClick()
        idleUntil(300)
        assertTrue(shown().toString(), shown().contains("扫码联系客服"))
        assertFalse(shown().contains("客服热线"))
        // The exit panel (BACK on the tab row) builds the same cards.
        (yogurt.nav.extraController as ShowResultsAction).invoke()
        idleUntil(300)
        assertTrue(shown().toString(), shown().contains("退出"))
        // With no contacts, the exit cards container is GONE rather than shown empty.
        assertEquals(View.GONE, main.window.decorView.findViewById<View>(R.id.yg_exit_cards).visibility)
    }

    @Test fun yogurtSettingsPickerStoresTheSpeed() {
        val page = yogurtTool("设置")
        clickableWith(page, "默认播放速度")!!.performClick()
        idleUntil(300)
        // The option list shows in the activity window rather than in a dialog, so the decor view
        // is laid out and searched again.
        clickableWith(main.window.decorView.also { layout(it) }, "1.5x")!!.performClick()
        idleUntil(300)
        assertEquals(1.5f, prefs("playback_default_speed").getFloat("speed", 0f))
        // The row is looked up again after the pick, because its own texts must now include
        // "1.5x".
        val row = clickableWith(main.window.decorView.also { layout(it) }, "默认播放速度")!!
        assertTrue(texts(row).toString(), texts(row).contains("1.5x"))
    }

    @Test fun historyListsWhatWasWatchedUnderItsDayAndClearAllEmptiesIt() {
        // Today's: a film played and left; the data file's history was watched 1, 3 and 10 days ago.
        startPlayer("VOD", "m1001") { putExtra("title", "山河之间") }
        // Leaving the player records today's entry before the history tool reads it.
        playerLifecycle.pause().stop().destroy()
        val page = yogurtTool("记录")
        // "更早" is the last heading expected, so the wait ends once the list reaches it.
        idleUntil(5000) { shown().contains("更早") }
        assertEquals(listOf("今天", "山河之间", "第 1 集", "昨天", "夜航列车", "3 天前", "星海漫游", "更早", "海边小馆"),
            texts(find(page, HistoryLineView::class.java)).filter { it != "清空全部" })
        clickableWith(page, "清空全部")!!.performClick()
        // "清空" confirms the clear-all.
        clickableWith(page, "清空")!!.performClick()
        idleUntil(5000) { shown().contains("暂无观看记录") }
        assertFalse(shown().contains("山河之间"))
    }
}
