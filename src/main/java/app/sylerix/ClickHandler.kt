/*
 * Dispatches view clicks for many screens through one OnClickListener. The integer action picks a
 * branch of the when; that branch casts the captured activity and arg to the types it expects and
 * forwards the click to them. Most card branches turn a MediaItem into an entry with
 * SylerixFunctions.resolveCardEntry, then send VOD entries to a two-argument callback and other
 * kinds to a one-argument listener. A few branches start playback directly through
 * MigrationHelper, and the dialog branches dismiss the dialog before running their captured
 * action. The casts are unchecked, so each action value must be paired with objects of exactly the
 * types its branch casts to, or the click throws ClassCastException.
 */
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
import app.search.ChannelHolder
import app.nav.ItemEvent
import app.nav.SectionAdapter
import app.search.KeyEntry
import app.search.SearchView2
import app.settings.BrowserView
import app.settings.CardViewHolder
import app.settings.CleanType
import app.settings.DetailPresenter
import app.settings.FavoritesTab
import app.settings.FilterViewModel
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
     * Runs for each click and returns nothing, so every branch acts only through side effects. The
     * view v is read only for its context in the two direct-playback branches.
     */
    override fun onClick(v: android.view.View) {
        // Action values 0 to 28 each have their own branch. Any other value, negative ones
        // included, reaches the final branch, which hands arg as a String to the OptionPage
        // listener.
        when (action) {
            // Poster card click. An image loader on the adapter takes precedence. Without one,
            // adult items go to the item click listener together with the adapter subtitle,
            // provided a listener is set. Everything else starts VOD playback with an empty
            // section name.
            0 -> run {
                val adapter = activity as PosterCardAdapter
                val loader = adapter.imageLoader
                val item = arg as MediaItem
                if (loader != null) {
                    loader.load(item)
                } else {
                    val click = adapter.itemClickListener
                    if (item.adult && click != null) {
                        click.invoke(item, adapter.subtitle)
                    } else {
                        val ctx = v.context
                        // The card's play URL is its trailerUrl slot.
                        val u = item.trailerUrl
                        MigrationHelper.startPlaybackWithUrl(
                            ctx, "VOD", item.id, "", item.title, u)
                    }
                }
            }
            1 -> run {
                val adapter = activity as ChannelCardAdapter
                val owner = adapter.owner
                val item = arg as MediaItem
                // Catch-up channel cards go to the owner only when it is set. Other items go to the event
                // handler, and only with neither set does LIVE playback start here.
                if (SylerixFunctions.resolveCardEntry(item, "")?.kind == "CATCHUP" && owner != null) {
                    owner.invoke(item)
                } else {
                    val handler = adapter.eventHandler
                    if (handler != null) {
                        handler.invoke(item, adapter.sectionTitle)
                    } else {
                        val ctx = v.context
                        val u = item.trailerUrl
                        // A null section title is passed as an empty string, so the LIVE launch
                        // always receives a non-null section name.
                        MigrationHelper.startPlaybackWithUrl(
                            ctx, "LIVE", item.id, adapter.sectionTitle.orEmpty(), item.title, u)
                    }
                }
            }
            // Actions 2, 3, 4, 7 and 8 share one pattern. The dialog is dismissed first and the
            // captured action runs afterwards, so whatever the action opens is started only after
            // dismissal has been requested.
            2 -> run {
                (activity as Dialog).dismiss()
                (arg as UiSupplier).invoke()
            }
            // Action 8 repeats this branch exactly; both expect a DeferredLaunchAction in arg.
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
            // Actions 6 and 17 open the same customer-service dialog with the captured list.
            // Action 6 requires a LoginActivity, while action 17 accepts any Activity.
            6 -> run {
                AppUtils.showCustomerServiceDialog(activity as LoginActivity, arg as List<CustomerService>)
            }
            7 -> run {
                (activity as Dialog).dismiss()
                (arg as app.guide.SettingsValueProvider).invoke()
            }
            8 -> run {
                (activity as Dialog).dismiss()
                (arg as DeferredLaunchAction).invoke()
            }
            // Sidebar row click. The holder's adapterPosition is read at click time, so the lookup
            // uses the row's current position. getOrNull turns an out-of-range index, including a
            // negative one, into null, and the click is then dropped rather than throwing.
            9 -> run {
                val holder = activity as SidebarViewHolder
                val raw = holder.adapterPosition
                val sidebar = arg as SidebarAdapter
                val nav = sidebar.items.getOrNull(raw) as NavItem?
                if (nav != null) sidebar.listener.onSelected(nav)
            }
            // The section adapter's data object serves as the event handler and receives the
            // payload of the ItemEvent captured in arg.
            10 -> run {
                val adapter = activity as SectionAdapter
                val handler = adapter.data as ViewEventHandler
                handler.invoke((arg as ItemEvent).payload())
            }
            11 -> run {
                // History row click. Starts VOD playback for the item's contentId with an empty
                // section name, passing imageUrl in the URL slot.
                val ctx = (activity as HistoryView).context
                val item = arg as HistoryItem
                MigrationHelper.startPlaybackWithUrl(
                    ctx, "VOD", item.contentId, "", item.title, item.imageUrl)
            }
            // Channel row click. A view with no bound channel returns from onClick at once. When
            // catch-up is enabled on the panel and the channel has a non-empty dvrScheme, the
            // panel handles the selection and the action handler is skipped. Otherwise the
            // handler, if set, receives the channel.
            12 -> run {
                val view = activity as ChannelItemViews
                val ch = view.channel ?: return
                val page = arg as IptvPanelView
                if (page.catchupSetting() && ch.dvrScheme.isNotEmpty()) {
                    page.onChannelSelected(ch)
                    return
                }
                val cb = page.channelActionHandler
                if (cb != null) cb.b(ch)
            }
            // Search result click. Forwards the captured ChannelVs to the holder's result handler;
            // with no handler set, the click does nothing.
            13 -> run {
                val holder = activity as ChannelHolder
                val selected = holder.resultHandler
                if (selected != null) selected.invoke(arg as ChannelVs)
            }
            14 -> run {
                (activity as SearchView2).submitQuery(arg as String)
            }
            // Media-type chip click. Nothing happens when the chip's code is already the page's
            // mediaType. Otherwise the new code is stored and the background and cursor colour are
            // refreshed. Each child of the segment is then marked selected only when its String
            // tag equals the code; children with a missing or non-String tag end up unselected.
            15 -> run {
                val opt = activity as MediaTypeOption
                val page = arg as SearchView2
                if (opt.code != page.mediaType) {
                    page.mediaType = opt.code
                    page.updateMediaTypeBackground()
                    page.refreshCursorColor()

                    for (j in 0 until page.mediaTypeSegment.childCount) {
                        val tv = page.mediaTypeSegment.getChildAt(j)
                        val storedCode = tv.tag as? String
                        tv.isSelected = storedCode == page.mediaType
                    }

                    // A non-blank query is searched again at once under the new type. Messages and
                    // callbacks posted with the "search" token are removed first, so a queued
                    // debounced search does not also run.
                    val currentText = page.buffer.query()
                    if (currentText.isNotBlank()) {
                        page.mainHandler.removeCallbacksAndMessages("search")
                        page.runSearch(currentText)
                    }
                }
            }
            // Gift relation click. The adapter's data object is cast and invoked with the captured
            // GiftRelation.
            16 -> run {
                val adapter = activity as SectionAdapter
                (adapter.data as H2.l_2).invoke(arg as GiftRelation)
            }
            17 -> run { AppUtils.showCustomerServiceDialog(activity as android.app.Activity, arg as List<CustomerService>) }
            // Option picker click. The captured string is passed to the adapter's picker.
            18 -> run {
                val adapter = activity as app.gift.OptionPickerAdapter
                adapter.picker.invoke(arg as String)
            }
            19 -> {
                val page = activity as app.settings.CacheCleanPage
                // The page's own clean job shows "working", clears on IO and then the result.
                val task = arg as CleanType
                page.runClean(task)
            }
            // Episode click. The clicked view's tag must be an Int index into the presenter's
            // episode list. A missing or non-Int tag, or an index beyond the list, means the click
            // is ignored.
            20 -> run {
                val tag = (activity as View).getTag()
                val idx = (tag as? Int)
                if (idx != null) {
                    val holder = arg as DetailPresenter
                    val episode = holder.episodeList.getOrNull(idx) as Episode?
                    if (episode != null) {
                        val epId = episode.id
                        // An episode with a blank id still launches, but with the presenter's
                        // unchanged entry, so playback starts without a chosen episode. The
                        // warning records the index.
                        if (epId.isBlank()) {
                            Log.w(
                                "SyleRix",
                                "yg detail: episode without id at idx=" + idx +
                                    " → launching without explicit episode",
                            )
                            holder.listener.invoke(holder.entry)
                        } else {
                            // Otherwise a new PageEntry is built from the original. Only
                            // paramsJson is replaced, by what withLaunchEpisode returns for this
                            // episode id; contentId, kind, title and poster are passed through
                            // unchanged.
                            val original = holder.entry
                            val updated = SylerixFunctions.withLaunchEpisode(original.paramsJson, epId)
                            val contentId = original.contentId
                            val kind = original.kind
                            val title = original.title
                            val poster = original.poster
                            val entry = PageEntry(
                                contentId,
                                kind,
                                updated,
                                title,
                                poster,
                            )
                            holder.listener.invoke(entry)
                        }
                    }
                }
            }
            // Detail card click. Items that resolveCardEntry cannot turn into an entry are
            // ignored. VOD entries go to spec together with the source item, and other kinds go to
            // listener with only the entry.
            21 -> run {
                val holder = activity as DetailPresenter
                val source = arg as MediaItem
                val entry = SylerixFunctions.resolveCardEntry(source, "")
                if (entry != null) {
                    if (entry.kind == "VOD") {
                        holder.spec.invoke(source, entry)
                    } else {
                        holder.listener.invoke(entry)
                    }
                }
            }
            // Favorites card click. A card not found in rowMap is ignored. In delete mode the card
            // is dimmed and a coroutine removes the favourite. Because the dimmed check comes
            // first, repeated clicks on a dimmed card do not launch a second removal.
            22 -> run {
                val tab = activity as FavoritesTab
                val mediaItem = tab.rowMap.get(arg as PosterCard)
                if (mediaItem != null) {
                    val card = arg as PosterCard
                    if (tab.deleteMode) {
                        if (!card.dimmed) {
                            card.setDimmed(true)
                            // The itemIds of the rows after and before this card are collected, in
                            // that order. At either end of rows, getOrNull yields null and
                            // listOfNotNull drops it. For example, at index 0 of three rows, next
                            // holds only row 1's id. If the card is absent from rows, indexOf
                            // gives -1 and only row 0's id is collected.
                            val index = tab.rows.indexOf(card)
                            val r1 = tab.rows.getOrNull(index + 1)?.itemId
                            val s1 = tab.rows.getOrNull(index - 1)?.itemId
                            val next = listOfNotNull(r1, s1)
                            tab.scope.launch(block = app.settings.RemoveFavoriteContinuation(mediaItem, tab, card, next))
                        }
                    } else {
                        // Outside delete mode the card opens like the other cards: VOD entries go
                        // to callbacks with the media item, and other kinds go to listener.
                        val entry = SylerixFunctions.resolveCardEntry(mediaItem, "")
                        if (entry != null) {
                            if (entry.kind == "VOD") {
                                tab.callbacks.invoke(mediaItem, entry)
                            } else {
                                tab.listener.invoke(entry)
                            }
                        }
                    }
                }
            }
            // History card click. Follows the same delete-or-open split as the favorites branch.
            // Here the neighbours come from neighborTitles, and a DeleteHistoryTask is launched on
            // the panel's lifecycle scope.
            23 -> run {
                val panel = activity as HistoryPanel
                val map = panel.itemViews
                val card = arg as PosterCard
                val history = map.get(card) as HistoryItem?
                if (history != null) {
                    if (panel.deleteMode) {
                        if (!card.dimmed) {
                            card.setDimmed(true)
                            val next = panel.neighborTitles(card)
                            panel.lifecycleScope.launch(
                                block = app.settings.DeleteHistoryTask(panel, card, next, history))
                        }
                    } else {
                        // Opening needs a MediaItem, so one is built from the history record.
                        // stableId, contentId, title, imageUrl, mediaType and episodeCount are
                        // carried over, and the remaining positional fields are fixed literals,
                        // mostly empty strings, zeros, false and null.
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
                        // The entry is resolved from this rebuilt item; a null result means the
                        // click does nothing.
                        val entry = SylerixFunctions.resolveCardEntry(card2, "")
                        if (entry != null) {
                            if (entry.kind == "VOD") {
                                panel.callbacks.invoke(card2, entry)
                            } else {
                                panel.adapterCallbacks.invoke(entry)
                            }
                        }
                    }
                }
            }
            // Filter grid card click. A holder with no bound item is ignored. Otherwise the item
            // is routed like other cards: VOD entries to vodCallbacks, anything else to listener.
            24 -> run {
                val holder = activity as CardViewHolder
                val source = holder.item
                if (source != null) {
                    val filter = arg as FilterViewModel
                    val entry = SylerixFunctions.resolveCardEntry(source, "")
                    if (entry != null) {
                        if (entry.kind == "VOD") {
                            filter.vodCallbacks.invoke(source, entry)
                        } else {
                            filter.listener.invoke(entry)
                        }
                    }
                }
            }
            // More-tile click on the home screen. currentLoad, focusedTab and the gridDecoration
            // entry for that tab must all be non-null. The section whose id matches the load's
            // sectionId is then located in the group, and rightEdge receives the group and that
            // index. indexOfFirst returns -1 when no section matches, and in that case nothing is
            // called.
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
                            val index = group.sections.indexOfFirst { it.id == load.sectionId }
                            if (index >= 0) {
                                home.rightEdge.invoke(group, index)
                            }
                        }
                    }
                }
            }
            // Search scope tab click. scopeChanged is cleared on every click, even when the tapped
            // scope is already selected and nothing else changes.
            26 -> run {
                val opt = arg as MediaTypeOption
                val code = opt.code
                val page = activity as YgSearchPage
                page.scopeChanged = false
                if (code != page.selectedScope) {
                    // resolveSearchMediaType computes the new scope state from the tapped code and
                    // the current options. Its selected value, not the raw code, becomes
                    // selectedScope.
                    val result = SylerixFunctions.resolveSearchMediaType(code, page.scopeState.options as List<*>)
                    page.scopeState = result
                    page.selectedScope = result.selected
                    // Each tab is marked selected when the option at the same index has the
                    // selected code. Tabs beyond the end of the options list get null from
                    // getOrNull and are left unselected.
                    page.scopeTabs.forEachIndexed { idx, item ->
                        val btn = item as TextView
                        btn.isSelected = (page.scopeState.options as List<MediaTypeOption>).getOrNull(idx)?.code == page.selectedScope
                    }
                    // A non-blank trimmed query is searched immediately under the new scope. The
                    // pending debounce runnable is removed first, so it cannot start a second
                    // search.
                    if (page.queryBuffer.trimmed().isNotBlank()) {
                        page.searchPage.removeCallbacks(page.debounceRunnable)
                        page.startSearch(page.queryBuffer.trimmed())
                    }
                }
            }
            // On-screen key click. A key counts as typed only when its label and its query text
            // are each one character long and the buffer still has room. The query character, not
            // the label, is appended, and scheduleSearch queues the search.
            27 -> run {
                val page = activity as YgSearchPage
                val q = page.queryBuffer.builder
                val before = q.length
                val entry = arg as KeyEntry
                val chars = entry.display
                val n = chars.length

                val limit = page.maxQueryChars

                // Single-character keys are appended to both query buffers while the limit allows it.
                val typed = n == 1 && entry.query.length == 1 &&
                    q.length + 1 <= limit
                if (typed) {
                    q.append(entry.query[0])
                    page.scheduleSearch()
                }

                // Key labels are checked after every press, whether or not it was typed, with the
                // key's label included in the context text.
                page.verifyKeyLabels("key click '" + chars + "'")

                // The expected length assumes one character is added whenever room remained. With
                // maxQueryChars 20, a press at length 19 expects 20, and a press at length 20 also
                // expects 20. When the actual length differs, a warning is logged.
                val expectedAfter = if (before + 1 <= limit) before + 1 else before
                val actualAfter = q.length
                if (actualAfter != expectedAfter) {
                    val after = q.length
                    Log.w(
                        "SyleRix",
                        "yg search: key press did not reach the query buffer",
                    )
                }
            }
            // Browser card click. The item is resolved with the title of the browser's current
            // section, so a currentSection outside page.sections drops the click. VOD entries go
            // to callbacks with the item, and other kinds go to listener.
            28 -> run {
                val holder = activity as CardViewHolder
                val source = holder.item
                if (source != null) {
                    val browser = arg as BrowserView
                    val page = browser.page
                    val section = page.sections.getOrNull(browser.currentSection)
                    if (section != null) {
                        val entry = SylerixFunctions.resolveCardEntry(source, section.title)
                        if (entry != null) {
                            if (entry.kind == "VOD") {
                                browser.callbacks.invoke(source, entry)
                            } else {
                                browser.listener.invoke(entry)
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
