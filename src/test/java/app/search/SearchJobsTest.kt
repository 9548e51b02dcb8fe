package app.search

import android.Manifest
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.detail.MainScreenController
import app.sylerix.Core
import app.sylerix.data.MediaItem
import com.mingming.tv.leanback.R
import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.idleUntil
import dev.melsavia.tv.layout
import dev.melsavia.tv.mainBehindTheGate
import dev.melsavia.tv.openTool
import dev.melsavia.tv.texts
import dev.melsavia.tv.unreachable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.net.http.WebSocket
import java.util.concurrent.CompletionStage
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The search tool of the classic home, opened from the sidebar behind the lock gate: its keyboard
 * modes, the private PIN typed as a query, phone input over the LAN and the voice key.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    private lateinit var main: MainActivity
    private lateinit var search: SearchView2

    @Before fun openSearch() {
        main = mainBehindTheGate()
        search = openTool(main, "搜索") as SearchView2
        idleUntil(1000)
        layout(main)
    }

    @After fun lockAgain() {
        ShadowAudioRecord.clearSource()
        Core.instance.getCore().lockAllPrivate()
    }

    private val shownText get() = search.findViewById<TextView>(R.id.search_text).text.toString()

    private fun key(label: String) = search.findViewById<View>(R.id.search_keyboard).let { kb ->
        dev.melsavia.tv.clickableWith(kb, label) ?: throw AssertionError("no key $label in ${texts(kb)}")
    }

    private fun results(): List<String> = search.adapter.currentList.map { (it as MediaItem).id }

    @Test fun eachKeyboardModeTypesIntoTheSearchBox() {
        val letters = search.findViewById<View>(R.id.kb_letters)
        val zhuyin = search.findViewById<View>(R.id.kb_zhuyin)
        val edit = search.searchEdit
        // Full keyboard (the first mode): letter keys, backspace and clear.
        assertEquals(View.VISIBLE, letters.visibility)
        key("x").performClick()
        key("y").performClick()
        key("z").performClick()
        assertEquals("xyz", shownText)
        // The query runs by itself once typing pauses; nothing in the catalogue matches it.
        idleUntil(5000) { search.resultsEmpty.text == main.getString(R.string.search_no_results) }
        assertEquals(View.VISIBLE, search.resultsBox.visibility)
        assertEquals(View.VISIBLE, search.resultsEmpty.visibility)
        assertEquals(main.getString(R.string.search_no_results), search.resultsEmpty.text.toString())
        key(main.getString(R.string.search_keyboard_backspace)).performClick()
        assertEquals("xy", shownText)
        key(main.getString(R.string.search_keyboard_clear)).performClick()
        assertEquals(main.getString(R.string.search_input_placeholder), shownText)
        assertEquals(View.GONE, search.resultsBox.visibility)

        // Zhuyin: its keys replace the letters and show their symbol.
        search.findViewById<View>(R.id.search_mode_zhuyin).performClick()
        assertEquals(View.GONE, letters.visibility)
        assertEquals(View.VISIBLE, zhuyin.visibility)
        key("ㄅ").performClick()
        assertEquals("ㄅ", shownText)

        // System input: the IME's EditText takes over and carries the text typed so far.
        search.findViewById<View>(R.id.search_mode_system).performClick()
        assertEquals(View.VISIBLE, edit.visibility)
        assertEquals(View.GONE, search.keyboardContainer.visibility)
        assertEquals("ㄅ", edit.text.toString())

        // Phone input: no keyboard, the text box again, the phone page's address beside the key.
        val phone = search.findViewById<View>(R.id.search_mode_phone)
        phone.requestFocus()
        phone.performClick()
        assertEquals(View.GONE, search.keyboardContainer.visibility)
        assertEquals(View.GONE, edit.visibility)
        assertEquals("ㄅ", shownText)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.phone_input_popover).visibility)
    }

    @Test fun theMediaTypeSegmentNarrowsTheResults() {
        idleUntil(5000) { search.mediaTypeSegment.childCount > 0 }
        assertEquals(listOf("全部", "电影", "剧集"), texts(search.mediaTypeSegment))
        dev.melsavia.tv.clickableWith(search.mediaTypeSegment, "剧集")!!.performClick()
        search.findViewById<View>(R.id.search_mode_system).performClick()
        // "海" is in a film's title (星海漫游) and a series' (海边小馆): only the series is left.
        search.searchEdit.setText("海")
        idleUntil(5000) { results().isNotEmpty() }
        assertEquals(listOf("s2002"), results())
    }

    @Test fun aQueryWithResultsGoesToTheHistoryAndItsChipSearchesAgain() {
        search.findViewById<View>(R.id.search_mode_system).performClick()
        val edit = search.searchEdit
        edit.setText("列车")
        idleUntil(5000) { results().isNotEmpty() }
        edit.setText("xyz")
        idleUntil(5000) { search.resultsEmpty.text == main.getString(R.string.search_no_results) }
        edit.setText("")
        // Only the query that found something is kept.
        val history = search.findViewById<View>(R.id.search_history_chips)
        assertEquals(View.VISIBLE, search.hotScroll.visibility)
        assertEquals(listOf("列车"), texts(history))
        dev.melsavia.tv.clickableWith(history, "列车")!!.performClick()
        idleUntil(5000) { results().isNotEmpty() }
        assertEquals(listOf("m1002"), results())
    }

    // On the TV's screen, where a page of results is taller than the results pane.
    @Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
    @Test fun scrollingDownTheResultsLoadsTheNextPage() {
        // The private page holds 21 items named 私藏…: behind its PIN they are searched in pages of 20.
        assertTrue(Core.instance.getCore().unlockPages("8888").success)
        search.findViewById<View>(R.id.search_mode_system).performClick()
        search.searchEdit.setText("私藏")
        idleUntil(5000) { results().isNotEmpty() }
        assertEquals(20, results().size)
        // The count is the core's total, not the items shown so far.
        val total = main.getString(R.string.search_results_count, 21)
        assertEquals(total, search.resultsCount.text.toString())
        layout(main)
        search.resultsGrid.scrollBy(0, 2000)
        idleUntil(5000) { results().size > 20 }
        assertEquals(21, results().size)
        assertEquals(total, search.resultsCount.text.toString())
    }

    @Test fun aSearchTheServiceCannotAnswerSaysItFailed() {
        unreachable("search", 1)
        search.findViewById<View>(R.id.search_mode_system).performClick()
        search.searchEdit.setText("列车")
        val failed = main.getString(R.string.search_failed)
        idleUntil(5000) { search.resultsEmpty.text == failed }
        assertEquals(failed, search.resultsEmpty.text.toString())
        assertEquals(View.VISIBLE, search.resultsEmpty.visibility)
        assertTrue(results().isEmpty())
    }

    @Test fun thePrivatePinTypedAsAQueryUnlocksThePrivatePages() {
        for (d in "8888") key(d.toString()).performClick()
        idleUntil(5000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.settings_private_unlock_success), ShadowToast.getTextOfLatestToast())
        assertEquals(main.getString(R.string.search_input_placeholder), shownText)
        assertTrue(Core.instance.getCore().unlockedPrivateCount() > 0)
    }

    @Test fun thePhoneTypesIntoTheSearchBoxOverTheLan() {
        val phone = search.findViewById<View>(R.id.search_mode_phone)
        phone.requestFocus()
        phone.performClick()
        val url = search.findViewById<TextView>(R.id.phone_input_url)
        idleUntil(5000) { url.text.startsWith("http://") }
        // The address the TV shows, asked on this machine's loopback.
        val port = URI(url.text.toString()).port
        val http = HttpClient.newHttpClient()
        val page = http.send(HttpRequest.newBuilder(URI("http://127.0.0.1:$port/r")).build(), HttpResponse.BodyHandlers.ofString())
        assertEquals(200, page.statusCode())
        assertTrue(page.body().contains("new WebSocket("))
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.phone_input_qr).visibility)

        // The page's socket: what the phone types lands in the search box and is searched.
        val received = LinkedBlockingQueue<String>()
        val socket = http.newWebSocketBuilder().buildAsync(URI("ws://127.0.0.1:$port/ws"), object : WebSocket.Listener {
            override fun onText(ws: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
                received.add(data.toString()); ws.request(1); return null
            }
        }).get(5, TimeUnit.SECONDS)
        socket.sendText("""{"type":"input","text":"列车"}""", true).get(5, TimeUnit.SECONDS)
        idleUntil(10000) { results().isNotEmpty() }
        assertEquals("列车", shownText)
        assertEquals(listOf("m1002"), results())

        // What the TV types goes back to the phone's box.
        search.findViewById<View>(R.id.search_mode_full).performClick()
        key("a").performClick()
        assertEquals("""{"type":"sync","text":"列车a"}""", received.poll(5, TimeUnit.SECONDS))
        socket.abort()
    }

    /** The microphone of a voice round: [loud] samples of speech, then silence, at 16 kHz as a recorder delivers them. */
    private fun microphone(loud: Int) = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        var read = 0
        override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
            Thread.sleep(size / 16L)
            for (i in offset until offset + size) data[i] = if (read++ < loud) (if (i % 2 == 0) 3000 else -3000).toShort() else 0
            return size
        }
    })

    private fun voiceKey() {
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH))
    }

    @Test fun theVoiceKeyRecordsAndShowsTheRecognizersAnswer() {
        // Without the microphone permission the key asks for it.
        voiceKey()
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).lastRequestedPermission.requestedPermissions.single())
        assertNull(search.searchPanel.current)

        shadowOf(main.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        microphone(loud = 3200 + 16000)
        voiceKey()
        assertNotNull(search.searchPanel.current)
        layout(main)
        assertTrue(texts(search).contains(main.getString(R.string.voice_listening)))
        // The stand-in has no speech service: the round ends with the recognizer's failure.
        idleUntil(30000) { search.searchPanel.current == null }
        assertNull(search.searchPanel.current)
        assertEquals(main.getString(R.string.voice_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(search.searchPanel.isListening)
    }

    @Test fun aRecognizedPhraseHandedToTheHomeIsSearched() {
        // How a voice overlay outside the search hands its transcript on (BaseVoiceActivity.startVoiceSearch).
        ReflectionHelpers.callInstanceMethod<Unit>(main, "onNewIntent",
            ReflectionHelpers.ClassParameter.from(Intent::class.java, Intent(main, MainActivity::class.java).putExtra("voice_query", "列车")))
        val shown = (main.shell as MainScreenController).contentRouter.currentTool as SearchView2
        idleUntil(5000) { shown.adapter.currentList.isNotEmpty() }
        assertEquals("列车", shown.findViewById<TextView>(R.id.search_text).text.toString())
        assertEquals(listOf("m1002"), shown.adapter.currentList.map { (it as MediaItem).id })
    }

    @Test fun aSilentVoiceRoundSaysNothingWasHeard() {
        shadowOf(main.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        microphone(loud = 0)
        voiceKey()
        idleUntil(30000) { search.searchPanel.current == null }
        assertEquals(main.getString(R.string.voice_no_speech), ShadowToast.getTextOfLatestToast())
    }
}
