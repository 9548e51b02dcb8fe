package app.sylerix

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.sylerix.data.Episode
import app.sylerix.data.GiftRelation
import app.sylerix.data.HistoryItem
import app.sylerix.data.CustomerService
import app.sylerix.data.MediaItem
import app.sylerix.data.MediaTypeOption
import app.sylerix.data.PageEntry
import app.guide.ChannelItemViews
import app.guide.IptvPanelView
import app.image.ChannelHolder
import app.nav.ItemEvent
import app.nav.SectionAdapter
import app.search.KeyEntry
import app.search.SearchView2
import app.settings.BrowserView
import app.settings.CardViewHolder
import app.settings.CleanCoroutine
import app.settings.CleanType
import app.settings.DetailPresenter
import app.settings.FavoritesTab
import app.settings.FilterController
import app.settings.HistoryPanel
import app.settings.MoreCollageView
import app.settings.OptionPage
import app.settings.PosterCard
import app.settings.YgHomeController
import app.settings.YgSearchPage
import app.view.HistoryView
import com.mingming.tv.leanback.R
import dev.melsavia.tv.LoginActivity
import kotlinx.coroutines.launch
import uniffi.sylerix_ffi.SylerixFunctions
import uniffi.sylerix_player.ChannelVs

/**
 * Click listener shared by several screens; [action] selects the behaviour,
 * [activity] and [arg] are the two objects captured for it.
 */
class ClickHandler(
    val activity: Any?,
    val action: Int,
    val arg: Any?,
) : android.view.View.OnClickListener {

    /**
     * Each action casts activity and arg to fixed types, so pairing an action with other objects
     * throws ClassCastException on click.
     */
    override fun onClick(v: android.view.View) {
        when (action) {
            0 -> run {
                val adapter = activity as PosterCardAdapter
                val loader = adapter.imageLoader
                val item = arg as MediaItem
                if (loader != null) {
                    loader.load(item)
                } else {
                    val click = adapter.itemClickListener
                    // Private items go to the click listener only when one is set. Otherwise they
                    // play directly as VOD with an empty group id.
                    if (item.isPrivate && click != null) {
                        click.invoke(item, adapter.subtitle)
                    } else {
                        val ctx = v.context
                        // An empty playback URL falls back to the stream URL.
                        val u = item.playbackUrl.ifEmpty { item.streamUrl }
                        MigrationHelper.startPlaybackWithUrl(
                            ctx, "VOD", item.contentId, "", item.title, u)
                    }
                }
            }
            1 -> run {
                val adapter = activity as ChannelCardAdapter
                val owner = adapter.owner
                val item = arg as MediaItem
                // Live channels go to the owner only when it is set. Other items go to the event
                // handler, and only with neither set does LIVE playback start here.
                if (item.isLiveChannel && owner != null) {
                    owner.invoke(item)
                } else {
                    val handler = adapter.eventHandler
                    if (handler != null) {
                        handler.invoke(item, adapter.sectionTitle)
                    } else {
                        val ctx = v.context
                        val u = item.playbackUrl.ifEmpty { item.streamUrl }
                        MigrationHelper.startPlaybackWithUrl(
                            ctx, "LIVE", item.contentId, item.groupId, item.title, u)
                    }
                }
            }
            // The dialog is dismissed before its action runs.
            2 -> run {
                (activity as Dialog).dismiss()
                (arg as LiftHelper).run()
            }
            3 -> run {
                (activity as Dialog).dismiss()
                (arg as DeferredLaunchAction).invoke()
            }
            4 -> run {
                (activity as Dialog).dismiss()
                (arg as app.detail.DialogActionListener).run()
            }
            5 -> run {
                val activity = activity as LoginActivity
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The support text in arg is copied under the "sylerix-support" label before the
                // toast confirms it.
                clipboard.setPrimaryClip(ClipData.newPlainText(
                    "sylerix-support", arg as String))
                Toast.makeText(activity, R.string.login_support_copied, Toast.LENGTH_SHORT).show()
            }
            6 -> run {
                AppUtils.showCustomerServiceDialog(activity as LoginActivity, arg as List<CustomerService>)
            }
            7 -> run {
                (activity as Dialog).dismiss()
                (arg as app.guide.SettingsValueProvider).run()
            }
            8 -> run {
                (activity as Dialog).dismiss()
                (arg as DeferredLaunchAction).invoke()
            }
            9 -> run {
                val holder = activity as SidebarViewHolder
                val raw = holder.adapterPosition
                val sidebar = arg as SidebarAdapter
                // A negative or out-of-range position yields null, and the click is ignored.
                val nav = sidebar.items.getOrNull(raw) as NavItem?
                if (nav != null) sidebar.listener.onSelected(nav)
            }
            10 -> run {
                val adapter = activity as SectionAdapter
                val handler = adapter.data as ViewEventHandler
                handler.handle((arg as ItemEvent).payload())
            }
            11 -> run {
                val ctx = (activity as HistoryView).context
                val item = arg as HistoryItem
                MigrationHelper.startPlaybackWithUrl(
                    ctx, "VOD", item.contentId, "", item.title, item.imageUrl)
            }
            12 -> run {
                val view = activity as ChannelItemViews
                // This return leaves onClick itself, because run is inline. A holder with no
                // channel ignores the click.
                val ch = view.channel ?: return
                val page = arg as IptvPanelView
                // While a selection is pending, a channel with a DVR scheme is consumed as the
                // selection and the favourite listener is not called.
                if (page.pendingSelection && ch.dvrScheme.isNotEmpty()) {
                    page.onChannelSelected(ch)
                    return
                }
                val cb = page.favoriteChangeListener
                if (cb != null) cb.handleChannelAction(ch)
            }
            13 -> run {
                val holder = activity as ChannelHolder
                val selected = holder.resultHandler
                if (selected != null) selected.invoke(arg as ChannelVs)
            }
            14 -> run {
                SearchView2.submitQuery(activity as SearchView2, arg as String)
            }
            15 -> run {
                val opt = activity as MediaTypeOption
                val page = arg as SearchView2
                // Clicking the type that is already selected does nothing, so the search is not
                // rerun.
                if (opt.code != page.currentMediaType) {
                    page.dirty = false
                    page.currentMediaType = opt.code
                    // Every code other than "video" counts as non-video.
                    page.isNonVideo = opt.code != "video"
                    page.refreshTabs()
                    page.refreshChips()

                    for (j in 0 until page.mediaTypeSegment.childCount) {
                        val tv = page.mediaTypeSegment.getChildAt(j)
                        // Children whose tag is missing or is not a String are deselected.
                        val storedCode = tv.tag as? String
                        tv.isSelected = storedCode == page.currentMediaType
                    }

                    val currentText = page.buffer.text()
                    if (currentText.isNotBlank()) {
                        // This drops pending work posted with the "search" token, so a queued
                        // debounced search does not repeat the immediate one below.
                        page.handler.removeCallbacksAndMessages("search")
                        page.search(currentText)
                    }
                }
            }
            16 -> run {
                val adapter = activity as SectionAdapter
                (adapter.data as O2.T_2).b(arg as GiftRelation)
            }
            17 -> run { AppUtils.showCustomerServiceDialog(activity as android.app.Activity, arg as List<CustomerService>) }
            18 -> run {
                val adapter = activity as app.gift.OptionPickerAdapter
                adapter.picker.handle(arg as String)
            }
            19 -> {
                val page = activity as app.settings.CacheCleanPage
                // Setting cleared before launching makes repeated clicks start no second clean
                // job. Once cleared or started is true, the click does nothing.
                if (!page.cleared && !page.started) {
                    page.cleared = true
                    page.hint.setText(R.string.yg_tools2_clean_running)
                    val task = arg as CleanType
                    page.scope.launch(
                        block = CleanCoroutine(page, task))
                }
            }
            20 -> run {
                val tag = (activity as View).getTag()
                // Only an Int tag is used as the episode index. Any other tag ignores the click.
                val idx = (tag as? Int)
                if (idx != null) {
                    val holder = arg as DetailPresenter
                    val episode = holder.episodeList.getOrNull(idx) as Episode?
                    if (episode != null) {
                        val epId = episode.id
                        // An episode with a blank id launches the unchanged entry instead.
                        if (epId.isBlank()) {
                            Log.w(
                                "SyleRix",
                                "yg detail: episode without id at idx=" + idx +
                                    " → launching without explicit episode",
                            )
                            holder.listener.handle(holder.entry)
                        } else {
                            val original = holder.entry
                            // Only the params change. The other fields are copied from the
                            // original entry.
                            val updated = SylerixFunctions.withLaunchEpisode(original.paramsJson, epId)
                            val contentId = original.contentId
                            val kind = original.kind
                            val title = original.title
                            val poster = original.poster
                            val entry = PageEntry(
                                contentId = contentId,
                                kind = kind,
                                paramsJson = updated,
                                title = title,
                                poster = poster,
                            )
                            holder.listener.handle(entry)
                        }
                    }
                }
            }
            21 -> run {
                val holder = activity as DetailPresenter
                val source = arg as MediaItem
                // A null entry ignores the click. VOD entries go to the callbacks with the source
                // item, and all other kinds go to the listener.
                val entry = SylerixFunctions.resolveCardEntry(source, "")
                if (entry != null) {
                    if (entry.kind == "VOD") {
                        holder.callbacks.invoke(source, entry)
                    } else {
                        holder.listener.handle(entry)
                    }
                }
            }
            22 -> run {
                val tab = activity as FavoritesTab
                // Cards missing from rowMap are ignored.
                val mediaItem = tab.rowMap.get(arg as PosterCard)
                if (mediaItem != null) {
                    val card = arg as PosterCard
                    if (tab.deleteMode) {
                        // A dimmed card already has a removal under way, so further clicks on it
                        // launch nothing.
                        if (!card.dimmed) {
                            card.setDimmed(true)
                            // The ids of the following and preceding rows are passed on. Either is
                            // null at the ends of the list.
                            val index = tab.rows.indexOf(card)
                            val r1 = tab.rows.getOrNull(index + 1)?.itemId
                            val s1 = tab.rows.getOrNull(index - 1)?.itemId
                            val next = w2.f.X(arrayOf(r1, s1))
                            tab.scope.launch(block = app.settings.RemoveFavoriteContinuation(mediaItem, tab, card, next))
                        }
                    } else {
                        val entry = SylerixFunctions.resolveCardEntry(mediaItem, "")
                        if (entry != null) {
                            if (entry.kind == "VOD") {
                                tab.callbacks.invoke(mediaItem, entry)
                            } else {
                                tab.listener.handle(entry)
                            }
                        }
                    }
                }
            }
            23 -> run {
                val panel = activity as HistoryPanel
                val map = panel.itemViews
                val card = arg as PosterCard
                val history = map.get(card)
                if (history != null) {
                    if (panel.deleteMode) {
                        // A dimmed card already has a deletion under way, so further clicks on it
                        // launch nothing.
                        if (!card.dimmed) {
                            card.setDimmed(true)
                            val next = panel.neighborTitles(card)
                            panel.scope.launch(
                                block = app.settings.DeleteHistoryTask(panel, card, next, history))
                        }
                    } else {
                        // Only the id, content id, title, image, media type and episode count come
                        // from the history entry. Every other field is empty, zero, false or null.
                        val card2 = MediaItem(
                            history.stableId,
                            history.contentId,
                            history.title,
                            history.imageUrl,
                            "",
                            "",
                            "",
                            history.mediaType,
                            0.0,
                            history.episodeCount,
                            0,
                            "",
                            0,
                            "",
                            "",
                            false,
                            "",
                            true,
                            "",
                            "",
                            false,
                            null,
                            emptyList(),
                            false,
                            null,
                        )
                        val entry = SylerixFunctions.resolveCardEntry(card2, "")
                        if (entry != null) {
                            if (entry.kind == "VOD") {
                                panel.callbacks.invoke(card2, entry)
                            } else {
                                panel.adapterCallbacks.handle(entry)
                            }
                        }
                    }
                }
            }
            24 -> run {
                val holder = activity as CardViewHolder
                val source = holder.item
                if (source != null) {
                    val filter = arg as FilterController
                    val entry = SylerixFunctions.resolveCardEntry(source, "")
                    if (entry != null) {
                        if (entry.kind == "VOD") {
                            filter.vodCallbacks.invoke(source, entry)
                        } else {
                            filter.listener.handle(entry)
                        }
                    }
                }
            }
            25 -> run {
                val collageView = activity as MoreCollageView
                val load = collageView.currentLoad
                if (load != null) {
                    val home = arg as YgHomeController
                    val focusedTab = home.focusedTab
                    if (focusedTab != null) {
                        val scanResult = home.gridDecoration.get(focusedTab)
                        if (scanResult != null) {
                            val group = scanResult.source
                            // A section id not found in the group gives -1, and the click is
                            // ignored.
                            val index = group.sections.indexOfFirst { it.id == load.sectionId }
                            if (index >= 0) {
                                home.rightEdge.invoke(group, index)
                            }
                        }
                    }
                }
            }
            26 -> run {
                val opt = arg as MediaTypeOption
                val code = opt.code
                val page = activity as YgSearchPage
                // scopeChanged is cleared on every click, even when the same scope is clicked
                // again.
                page.scopeChanged = false
                if (code != page.scopeKey) {
                    val result = SylerixFunctions.resolveSearchMediaType(code, page.scopeState.options)
                    page.scopeState = result
                    // The stored key comes from the resolved result, which may differ from the
                    // clicked code.
                    page.scopeKey = result.selected
                    page.focusables.forEachIndexed { idx, item ->
                        val btn = item as TextView
                        // Buttons and options are paired by index. A button with no matching
                        // option ends up deselected.
                        btn.isSelected = page.scopeState.options.getOrNull(idx)?.code == page.scopeKey
                    }
                    if (page.queryBuilder.text().isNotBlank()) {
                        // The pending debounce runnable is removed first, so the immediate search
                        // is not followed by a duplicate.
                        page.searchPage.removeCallbacks(page.debounceRunnable)
                        page.startSearch(page.queryBuilder.text())
                    }
                }
            }
            27 -> run {
                val page = activity as YgSearchPage
                val q = page.queryBuilder
                val before = q.display.length
                val entry = arg as KeyEntry
                val chars = entry.display
                val n = chars.length

                val limit = page.maxQueryChars

                // Single-character keys are appended to both query buffers while the limit allows it.
                val typed = n == 1 && entry.query.length == 1 &&
                    q.display.length + 1 <= limit
                if (typed) {
                    val ch = chars[0]
                    val piEntry = entry.query[0]
                    q.display.append(ch)
                    q.query.append(piEntry)
                    page.scheduleSearch()
                }

                // This check runs on every key click, whether or not a character was appended.
                page.verifyKeyLabels("key click '" + chars + "'")

                // The expected length counts one added character only while the limit allows it.
                // With a limit of 32, a length of 31 should become 32, and a length of 32 should
                // stay 32. Any other result logs a warning but changes nothing.
                val expectedAfter = if (before + 1 <= limit) before + 1 else before
                val actualAfter = q.display.length
                if (actualAfter != expectedAfter) {
                    val after = q.display.length
                    Log.w(
                        "SyleRix",
                        "yg search: key press did not reach the query buffer",
                    )
                }
            }
            28 -> run {
                val holder = activity as CardViewHolder
                val source = holder.item
                if (source != null) {
                    val browser = arg as BrowserView
                    val page = browser.page
                    // An out-of-range current section ignores the click. The section title is
                    // passed when resolving the entry.
                    val section = page.sections.getOrNull(browser.currentSection)
                    if (section != null) {
                        val entry = SylerixFunctions.resolveCardEntry(source, section.title)
                        if (entry != null) {
                            if (entry.kind == "VOD") {
                                browser.callbacks.invoke(source, entry)
                            } else {
                                browser.listener.handle(entry)
                            }
                        }
                    }
                }
            }
            else -> run {
                (activity as OptionPage).listener.handle(arg as String)
            }
        }
    }
}
