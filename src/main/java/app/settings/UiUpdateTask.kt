/*
 * A Runnable that runs one of thirteen numbered actions, chosen by kind, and casts target and
 * payload to whatever types that case expects. Most cases apply a background result to a screen.
 * They first return early on the target's suppressed, dismissed or released flag, so that a closed
 * screen is left untouched. Cases 3, 9 and 12 make the work call themselves and then pass the
 * outcome on. Case 3 uses the search page's main handler, case 9 posts a new kind-10 task, and
 * case 12 uses runOnUiThread. A kind outside 0 to 12 does nothing.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.FileProvider
import app.sylerix.Core
import app.sylerix.data.ErrorWithCode
import app.sylerix.data.GiftGrantResult
import app.sylerix.data.UnlockResult
import app.sylerix.data.UpdateInfo
import app.search.PhoneInputController
import app.livetv.EpgOverlay
import app.livetv.FavoritesStore
import com.mingming.tv.leanback.R
import java.io.File
import java.util.Locale
import kotlin.math.ceil

class UiUpdateTask(
    val target: Any,
    val kind: Int,
    val payload: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            // Kind 0 scrolls a detail page so that the section named by the FocusSection payload
            // fits on screen. BUTTONS always scrolls back to the top.
            0 -> {
                val page = target as DetailPresenter
                if (page.released) return
                val block = when (payload as FocusSection) {
                    FocusSection.BUTTONS -> null
                    FocusSection.EPISODES, FocusSection.GROUPS -> page.episodesBlock
                    FocusSection.RELATED -> page.relatedBlock
                }
                val scroll = page.scroll
                val targetScroll = if (block == null) {
                    0
                } else {
                    // Extra room below the block for the enlarged focused card.
                    val theme = page.theme
                    // Half the growth of the scaled card plus its stroke. With focusScale 1.5,
                    // posterHeight 200 and focusStrokeWidth 4: 0.25 * 200 + 4 = 54 px.
                    val overflow = ceil((theme.focusScale - 1.0f) / 2.0f * page.posterHeight + theme.focusStrokeWidth).toInt()
                    val blockTop = block.top
                    val blockBottom = block.bottom + overflow
                    val currentTop = scroll.scrollY
                    val viewBottom = currentTop + scroll.height - page.padBottom / 2
                    // The current scroll is kept when the block, plus overflow, already lies
                    // between scrollY and the visible bottom. The visible bottom excludes half of
                    // padBottom.
                    if (blockTop < currentTop || blockBottom > viewBottom) {
                        // The top wins when the block is taller than the view. Example: top 900,
                        // bottom 1200 + 54 = 1254, height 800, padBottom 80 gives min(900, max(0,
                        // 1254 - 800 + 40)) = 494, which shows 494..1254.
                        val desired = minOf(
                            blockTop,
                            maxOf(0, blockBottom - scroll.height + page.padBottom / 2),
                        )
                        desired
                    } else {
                        currentTop
                    }
                }
                // Skips the call when nothing would move.
                if (targetScroll != scroll.scrollY) scroll.smoothScrollTo(0, targetScroll)
            }
            // Kind 1 only ever scrolls the history panel up, so that the header sits margin px
            // below the top. Example: top 100, margin 24, scrollY 300 scrolls to 76. Negative
            // targets are clamped to 0.
            1 -> {
                val panel = target as HistoryPanel
                if (panel.dismissed) return
                val header = payload as View
                val margin = panel.resources.getDimensionPixelSize(R.dimen.yg_history_label_top)
                val delta = header.top - margin
                if (delta < panel.scrollView.scrollY) {
                    panel.scrollView.smoothScrollTo(0, maxOf(0, delta))
                }
            }
            2 -> {
                val view = target as MoreCollageView
                val item = payload as MoreItem
                // This is an identity check, so a load that finishes after a newer one was started
                // is ignored.
                if (view.currentLoad === item) view.bindItems(item)
            }
            // Kind 3 runs start() on the thread executing this task and delivers its outcome
            // through the search page's main handler.
            3 -> {
                val controller = target as PhoneInputController
                val outcome = controller.start()
                (payload as YgSearchPage).mainHandler.post {
                    controller.notifyServerState(outcome)
                }
            }
            // Kind 4 applies a gift-grant response. Success without data shows the error for the
            // response code, and a thrown error shows the message for its code or a generic one.
            4 -> {
                val panel = target as GiftSettingsPanel
                if (panel.suppressed || !panel.visible) return
                val result = payload as Result<GiftGrantResult>
                val context = panel.context
                result
                    .onSuccess { response ->
                        val data = response.data
                        if (data == null) {
                            panel.showError(panel.errorMessage(response.code), "")
                            return@onSuccess
                        }
                        panel.giftRequestId = data.grantId
                        // Despite its name, this field holds a deadline in elapsedRealtime
                        // milliseconds, built from the expiry seconds. The countdown below is
                        // measured against it.
                        panel.qrRequestedAt = SystemClock.elapsedRealtime() +
                            com.bumptech.glide.d_2.l(data.expiresInSeconds) * 1_000L
                        panel.maxRetries = 0
                        // A null bitmap leaves the QR hidden and shows the generic error. The
                        // grant id and deadline are stored regardless.
                        val bitmap = android.support.v4.media.session.a_2.K(440, data.grantCode)
                        if (bitmap == null) {
                            panel.showError(context.getString(R.string.gift_err_generic), "")
                        } else {
                            panel.qrView.setImageBitmap(bitmap)
                            panel.qrView.visibility = View.VISIBLE
                            panel.placeholderView.visibility = View.GONE
                            panel.hintView.visibility = View.VISIBLE
                            val secondsLeft = com.bumptech.glide.d_2.l(
                                (panel.qrRequestedAt - SystemClock.elapsedRealtime()) / 1_000L,
                            )
                            // The remaining time is shown as mm:ss; 125 seconds becomes "02:05".
                            // Locale.US keeps the digits ASCII.
                            panel.statusView.text = context.getString(
                                R.string.gift_expires_in,
                                String.format(
                                    Locale.US,
                                    "%02d:%02d",
                                    secondsLeft / 60,
                                    secondsLeft % 60,
                                ),
                            )
                            panel.regenerateButton.visibility = View.GONE
                        }
                        // The refresher is started once, one second later, even when the bitmap
                        // failed. qrActive stops duplicate posted callbacks from stacking up.
                        if (!panel.qrActive && !panel.suppressed) {
                            panel.qrActive = true
                            panel.qrView.postDelayed(panel.qrRefresher, 1_000L)
                        }
                    }
                    .onFailure { throwable ->
                        val code = (throwable as? ErrorWithCode)?.code
                        val message = code?.let { panel.errorMessage(it) }
                            ?: panel.context.getString(R.string.gift_err_generic)
                        panel.showError(message, "")
                    }
            }
            // Kind 5 handles the end of a download. A null or empty path switches the panel to a
            // retryable error. The cancel button is shown unless the stored update is forced, and
            // a null updateState counts as not forced.
            5 -> {
                val panel = target as OtaPanel
                if (panel.suppressed) return
                panel.checking = false
                val apkPath = payload as String?
                if (apkPath.isNullOrEmpty()) {
                    panel.bar.visibility = View.GONE
                    panel.progressText.visibility = View.GONE
                    panel.error.setText(R.string.update_failed_title)
                    panel.error.visibility = View.VISIBLE
                    panel.positive.setText(R.string.update_retry)
                    panel.positive.isEnabled = true
                    if (panel.updateState?.isForce != true) {
                        panel.negative.visibility = View.VISIBLE
                    }
                    return
                }
                panel.bar.isIndeterminate = false
                panel.bar.progress = 1000
                val apk = File(apkPath)
                val context = panel.context
                // The authority has to match the app's FileProvider declaration, or getUriForFile
                // throws.
                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    apk,
                )
                val installIntent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, "application/vnd.android.package-archive")
                    // NEW_TASK is set because the context may not be an Activity. The read grant
                    // lets the installer open the content URI.
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_GRANT_READ_URI_PERMISSION,
                    )
                }
                // A failure to start the installer is swallowed. The button is re-enabled either
                // way, so the user can press it again.
                runCatching { context.startActivity(installIntent) }
                panel.positive.setText(R.string.update_install_now)
                panel.positive.isEnabled = true
            }
            // Kind 6 applies an update-check result. The version row is restored first on every
            // path. A null result and a no-update result each show only a toast.
            6 -> {
                val page = target as SettingsPage
                if (page.dismissed) return
                page.versionRow.valueView.text = "4.3.15"
                val info = payload as UpdateInfo?
                val context = page.activity
                if (info == null) {
                    Toast.makeText(
                        context,
                        R.string.settings_update_failed,
                        Toast.LENGTH_SHORT,
                    ).show()
                    return
                }
                if (!info.hasUpdate) {
                    Toast.makeText(
                        context,
                        R.string.settings_update_none,
                        Toast.LENGTH_SHORT,
                    ).show()
                    return
                }
                val panel = page.secondaryPanel
                // The panel is reset before any field is set, so every view state below is the
                // last one written.
                panel.reset()
                panel.updateState = info
                panel.checking = false
                panel.title.setText(if (info.isForce) R.string.update_mandatory_title else R.string.update_optional_title)
                panel.version.text = panel.context.getString(
                    R.string.update_version_size_format,
                    info.versionName,
                    info.fileSizeText,
                )
                val metadata = info.releaseNotes
                // Blank notes hide both the label and the scroll area, and only the text itself is
                // still assigned.
                val noNotes = metadata.isBlank()
                panel.notes.text = metadata
                panel.notesLabel.visibility = if (noNotes) View.GONE else View.VISIBLE
                panel.notesScroll.visibility = if (noNotes) View.GONE else View.VISIBLE
                panel.bar.visibility = View.GONE
                panel.progressText.visibility = View.GONE
                panel.error.visibility = View.GONE
                panel.positive.setText(R.string.update_positive)
                panel.positive.isEnabled = true
                // A forced update hides the cancel button, leaving install as the only choice.
                panel.negative.visibility = if (info.isForce) View.GONE else View.VISIBLE
                panel.show()
                // Focus goes to the install button so that a D-pad user can act at once.
                panel.positive.requestFocus()
            }
            // Kinds 7 and 8 open the soft keyboard after a delay. They do nothing if the field
            // lost focus meanwhile, because the keyboard should follow the focused view.
            7 -> {
                val panel = target as PinSettingsPanel
                if (panel.suppressed) return
                val field = payload as View
                if (!field.isFocused) return
                val manager = panel.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
                manager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
            }
            8 -> {
                val dialog = target as ConfirmPanel2
                if (dialog.suppressed) return
                val field = payload as View
                if (!field.isFocused) return
                val manager = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
                manager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
            }
            // Kind 9 turns any exception from unlockPages into a null result. The result is then
            // posted as kind 10 to the dialog's view, so the UI is updated on that view's thread.
            9 -> {
                val password = payload as String
                val result = runCatching { Core.instance.core.unlockPages(password) }.getOrNull()
                val dialog = target as ConfirmPanel2
                dialog.getPanelView().post(UiUpdateTask(dialog, 10, result))
            }
            10 -> {
                val dialog = target as ConfirmPanel2
                if (dialog.suppressed) return
                val result = payload as UnlockResult?
                val context = dialog.context
                // A null result, meaning the call threw, shows the same message as a rejected
                // password.
                if (result?.success == true) {
                    dialog.hide()
                    Toast.makeText(
                        context,
                        R.string.settings_private_unlock_success,
                        Toast.LENGTH_SHORT,
                    ).show()
                    (dialog.onConfirm as SettingsAction).invoke()
                } else {
                    dialog.showError(context.getString(R.string.settings_private_unlock_failed))
                }
            }
            // Kind 11 applies loaded favorites. loading is cleared in every case. A dirty store or
            // a null list keeps the current contents, so that local edits made during the load are
            // not overwritten.
            11 -> {
                val store = target as FavoritesStore
                val favorites = payload as List<String>?
                store.loading = false
                if (store.dirty || favorites == null) return
                store.loaded = true
                store.favoriteIds.clear()
                store.favoriteIds.addAll(favorites)
                store.favoriteOrder.clear()
                store.favoriteOrder.addAll(favorites)
                // Listeners are copied first, so a listener that registers or removes listeners
                // does not break the iteration.
                store.listeners.toList().forEach { listener -> (listener as () -> Unit)() }
            }
            // Kind 12 finds the programme airing now. A failed getEpg call is logged and treated
            // as an empty schedule.
            12 -> {
                val articleId = payload as String
                val currentSec = System.currentTimeMillis() / 1_000
                val epgResult = runCatching { Core.instance.core.getEpg(articleId) }
                    .onFailure {
                        Log.w("SyleRix", "getEpg failed for $articleId: ${it.message}")
                    }
                    .getOrDefault(emptyList())
                // The interval is half-open and the first match wins. With start 1000 and end
                // 2000, a time of 1999 matches and 2000 does not.
                val programme = epgResult.firstOrNull { currentSec in it.startSec until it.endSec }
                // When no programme matches, the overlay keeps whatever it showed before.
                if (programme != null) {
                    val overlay = target as EpgOverlay
                    overlay.activity.runOnUiThread {
                        overlay.applyEpg(articleId, programme)
                    }
                }
            }
        }
    }
}
