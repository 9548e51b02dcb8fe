@file:Suppress("UNCHECKED_CAST")

package app.errors

import app.bitmap.BitmapStore
import app.bitmap.ByteArrayPool
import app.sylerix.data.DvrWindow
import app.sylerix.UiSupplier
import app.bytes.BufferStream
import app.bytes.Buffers
import app.bytes.Require
import app.bytes.SourceStream
import app.cache.CacheHelper
import app.codec.CodecAdapter
import app.codec.FrameListener
import app.compat.ModelStore
import app.compat.TypefaceHelper
import app.crypto.CryptoData
import app.engine.CacheKey
import app.engine.CachedResource
import app.engine.EngineHelper
import app.engine.HeldResource
import app.engine.ResourceEngine
import app.engine.ResourceRef
import app.extract.ExtractorFactory
import app.extract.ExtractorSink
import app.extract.SeekIndex
import app.extract.StreamExtractor
import app.extract.StreamInput
import app.extract.TrackSink
import app.extras.MutableCreationData
import app.extras.NoCreationData
import app.fontcb.FontCallback
import app.fonts.FontCallbackTask
import app.fonts.FontFamilyParser
import app.format.FormatBuilder
import app.format.FormatInfo
import app.format.Mimes
import app.gif.AnimatedDrawable
import app.guide.EpgListAdapter
import app.guide.FavoritesLoader
import app.guide.IptvPanelView
import app.guide.NumberEntry
import app.guide.PanelChannel
import app.helpers.Helpers
import app.home.MainShell
import app.imaging.DecodeOptions
import app.imaging.HeaderParser
import app.input.ContentInfo
import app.settings.PanelLayer
import app.settings.LayerState
import app.location.LightState
import app.misc.BitmapBytes
import app.misc.KeyedComparator
import app.misc.Resetter
import app.media.loader.TaskRunnable
import app.model.ModelFactory
import app.panel.CatchupAction
import app.period.PeriodOutput
import app.playback.SilenceProcessor
import app.channel.PlayerUiController
import app.player.ShellAction
import app.pool.ObjectPool
import app.pools.PoolFactory
import app.pools.Poolable
import app.render.FrameRenderedCallback
import app.source.ByteReader
import app.subtitle.CueParserFactory
import app.subtitle.CueTimeline
import app.subtitle.TranscodingTrackSink
import app.support.CreationData
import app.support.UnreadableStreamException
import app.text.TextCue
import app.threads.NamedThreadFactory
import app.transcode.AnimatedBytesTranscoder
import app.transcode.Transcoder
import app.ts.SectionReader
import app.ts.TrackIds
import app.ui.ViewCallback
import app.util.ByteArrayReader
import app.util.Checks
import app.util.Compat
import app.util.TimestampShifter
import app.webvtt.TimedCue
import app.audio.SoundFormat
import app.audio.SoundProcessor
import app.audio.SpeedProcessor
import app.appcompat.DrawableManager
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.x_2
import androidx.lifecycle.I_2
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.q_2

import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.h_2
import com.mingming.tv.leanback.R

import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.PlayerActivity

import java.io.BufferedReader
import java.io.EOFException
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.Executors

import org.xmlpull.v1.XmlPullParserException

import uniffi.sylerix_player.ChannelsState
import uniffi.sylerix_player.ChannelVs

// One class serving several roles; `mode` tells which role an instance plays
// and what the three untyped slots hold.
class PlayerBridge : Transcoder, ContentInfo, ExtractorSink, CueTimeline, SectionReader, CodecAdapter {

    /**
     * Selects the role of this instance; each constructor sets a fixed value, and the three slots
     * below hold different types for each value.
     */
    @JvmField
    var mode: Int = 0

    @JvmField
    var owner: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var extra: Any? = null

    companion object {
        @JvmField
        var instance: PlayerBridge? = null

        /**
         * The returned instance owns the TypedArray, so callers must call recycleAttributes() when
         * they are done with it.
         */
        @JvmStatic fun obtainFromAttributes(context: Context, attrs: AttributeSet?, styleable: IntArray, attrsResId: Int): PlayerBridge {
            val a = context.obtainStyledAttributes(attrs, styleable, attrsResId, 0)
            return PlayerBridge(context, a)
        }
    }

    constructor(owner: Any?, state: Any?, extra: Any?, mode: Int) {
        this.mode = mode
        this.owner = owner
        this.state = state
        this.extra = extra
    }

    private fun doNothing() {}

    private fun skip() {}

    override fun getSourceUri(): Uri? = owner as Uri?

    override fun getOutputFormat2(): MediaFormat = (owner as MediaCodec).outputFormat

    override fun sampleCount(): Int = (extra as LongArray).size

    /**
     * Takes an object from the pool, or creates one through the factory when the pool is empty.
     * Either way a Poolable is marked as not released before it is handed out.
     */
    fun acquirePooledObject(): Any? {
        var pooled = (extra as ObjectPool).acquire()
        if (pooled == null) {
            pooled = (owner as PoolFactory).create()
            // The verbose log only fires for newly created objects, so pool misses can be traced
            // without logging every acquire.
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + pooled!!.javaClass)
            }
        }
        if (pooled is Poolable) {
            pooled.verifier().released = false
        }
        return pooled
    }

    /**
     * Replaces any reference already held for the key. The old reference loses its resource, so a
     * later onResourceReleased for it returns early and does not pass a stale resource to the
     * engine.
     */
    @Synchronized
    fun putResource(key: CacheKey, resource: CachedResource) {
        val ref = ResourceRef(key, resource, state as ReferenceQueue<Any>)
        val previous = (owner as HashMap<CacheKey, ResourceRef>).put(key, ref)
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    fun onResourceReleased(ref: ResourceRef) {
        // Only the map update and the checks are done under the lock; the engine is called after
        // the lock is released.
        val resource: HeldResource = synchronized(this) {
            (owner as HashMap<Any?, Any?>).remove(ref.key)
            // A reference that is not cacheable is dropped from the map and never passed to the
            // engine.
            if (!ref.cacheable) {
                return
            }
            ref.resource ?: return
        }
        val released = CachedResource(resource, true, false, ref.key, extra as ResourceEngine)
        (extra as ResourceEngine).onResourceReleased(ref.key, released)
    }

    /**
     * Pops every layer from the top down and restores the visibility each push saved. Unlike
     * popLayer, it does not restore focus or reveal the layer below, because all layers go.
     */
    fun clearOverlays() {
        var root: FrameLayout
        while (true) {
            val stack = state as ArrayList<LayerState>
            val empty = stack.isEmpty()
            root = owner as FrameLayout
            if (empty) {
                break
            }
            val entry = stack.removeAt(stack.size - 1)
            for (saved in entry.items as ArrayList<Pair<View, Int>>) {
                saved.first.visibility = saved.second
            }
            val layer = entry.layer
            layer.show()
            root.removeView(layer.getView())
        }
        // 8 is View.GONE; the container is hidden once no layer is left.
        root.visibility = 8
    }

    /**
     * Each branch rewinds its source first, so the same data can be decoded more than once, for
     * example once for bounds and once for pixels.
     */
    fun decodeBitmap(opts: BitmapFactory.Options?): Bitmap? {
        return when (mode) {
            0 -> {
                val buffer = Buffers.rewound(owner as ByteBuffer)
                BitmapFactory.decodeStream(BufferStream(buffer), null, opts)
            }
            1 -> {
                val stream = (owner as h_2).j as BufferedImageStream
                stream.reset()
                BitmapFactory.decodeStream(stream, null, opts)
            }
            else -> BitmapFactory.decodeFileDescriptor((owner as h_2).e().fileDescriptor, null, opts)
        }
    }

    /**
     * The channel list is copied in lazily until the entry reports it as loaded. If the lookup
     * throws, the old channels are kept, and the digit is still appended.
     */
    fun onDigit(digit: Char) {
        val entry = extra as NumberEntry? ?: return
        if (!entry.status.loaded) {
            val channels = runCatching { (owner as PlayerActivity).zapOrder() as List<ChannelVs>? }.getOrNull()
            if (channels != null) {
                entry.channels = channels.map {
                    PanelChannel(it.contentId, it.title, it.number, it.logo, it.group, it.dvrScheme, it.dvrRangeTemplate)
                }
            }
        }
        entry.append(digit)
    }

    /**
     * Models are keyed by canonical class name. For example, class a.b.C is stored under
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.C". Local and anonymous classes have no
     * canonical name, so they are rejected.
     */
    fun getViewModel(modelClass: Class<*>): ViewModel {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
        val factory = state as ModelFactory
        val store = owner as ModelStore
        val models = store.map as LinkedHashMap<String, ViewModel>
        var model = models[key]
        // A stored model is reused only if it is an instance of the requested class; otherwise a
        // new one is created.
        if (!modelClass.isInstance(model)) {
            val extras: CreationData = MutableCreationData(extra as CreationData)
            (extras.map as LinkedHashMap<Any?, Any?>)[I_2.b] = key
            model = try {
                factory.create(modelClass)
            } catch (e: AbstractMethodError) {
                factory.create(modelClass)
            }
            // a() is called on any model displaced from the same key.
            models.put(key, model)?.a()
        }
        return model!!
    }

    /**
     * A resource id is resolved through the helper first. If there is no id, or the helper returns
     * null, the TypedArray's own value is used, for example an inline color.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val attrs = state as TypedArray
        if (attrs.hasValue(index)) {
            val resourceId = attrs.getResourceId(index, 0)
            if (resourceId != 0) {
                val list = Helpers.colorStateList(owner as Context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return attrs.getColorStateList(index)
    }

    fun currentPosition(): Long {
        val input = extra as StreamInput?
        return input?.position ?: -1L
    }

    fun getDrawable(index: Int): Drawable? {
        val attrs = state as TypedArray
        if (attrs.hasValue(index)) {
            val resourceId = attrs.getResourceId(index, 0)
            if (resourceId != 0) {
                return Helpers.drawable(owner as Context, resourceId)
            }
        }
        return attrs.getDrawable(index)
    }

    /**
     * Unlike getDrawable, there is no TypedArray fallback: without a non-zero resource id this
     * returns null.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        val attrs = state as TypedArray
        if (attrs.hasValue(index)) {
            val resourceId = attrs.getResourceId(index, 0)
            if (resourceId != 0) {
                val drawableManager = DrawableManager.get()
                val context = owner as Context
                synchronized(drawableManager) {
                    return drawableManager.cache.getDrawable(context, resourceId, true)
                }
            }
        }
        return null
    }

    /**
     * Returns null without calling the callback when the attribute has no font resource or the
     * context is restricted. Every other path either posts a success to the main looper or calls
     * callback.fail().
     */
    fun getFont(index: Int, style: Int, callback: FontCallback): Typeface? {
        val resourceId = (state as TypedArray).getResourceId(index, 0)
        var typeface: Typeface? = null
        if (resourceId == 0) {
            return null
        }
        // One TypedValue is created lazily and reused across calls through the extra slot.
        if (extra as TypedValue? == null) {
            extra = TypedValue()
        }
        val value = extra as TypedValue
        val context = owner as Context
        if (!context.isRestricted) {
            val resources = context.resources
            resources.getValue(resourceId, value, true)
            val string = value.string
                ?: throw Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                    + Integer.toHexString(resourceId) + ") is not a Font: " + value)
            val path = string.toString()
            // Only paths under res/ are loaded; any other path fails the callback and returns
            // null.
            if (!path.startsWith("res/")) {
                callback.fail()
            } else {
                val assetCookie = value.assetCookie
                val cache = TypefaceHelper.cache
                val cached = cache.get(TypefaceHelper.cacheKey(resources, resourceId, path, assetCookie, style)) as Typeface?
                if (cached != null) {
                    // Even a cached typeface is delivered through a post to the main looper, so
                    // the callback never runs inside this call.
                    Handler(Looper.getMainLooper()).post(FontCallbackTask(callback, 0, cached))
                    typeface = cached
                } else {
                    try {
                        // An .xml path is a font family and goes through the family loader; any
                        // other path is read as a single font file and cached when loading
                        // succeeds.
                        if (path.lowercase(Locale.getDefault()).endsWith(".xml")) {
                            val family = FontFamilyParser.parse(resources.getXml(resourceId), resources)
                            if (family == null) {
                                Log.e("ResourcesCompat", "Failed to find font-family tag")
                                callback.fail()
                                return typeface
                            }
                            return TypefaceHelper.fromFamily(context, family, resources, resourceId, path, value.assetCookie, style, callback)
                        }
                        val cookie = value.assetCookie
                        typeface = TypefaceHelper.impl.fromFontFile(context, resources, resourceId, path, style)
                        if (typeface != null) {
                            cache.put(TypefaceHelper.cacheKey(resources, resourceId, path, cookie, style), typeface)
                        }
                        if (typeface != null) {
                            Handler(Looper.getMainLooper()).post(FontCallbackTask(callback, 0, typeface))
                        } else {
                            callback.fail()
                        }
                        return typeface
                    } catch (e: XmlPullParserException) {
                        Log.e("ResourcesCompat", "Failed to parse xml resource " + path, e)
                    } catch (e: IOException) {
                        Log.e("ResourcesCompat", "Failed to read xml resource " + path, e)
                    }
                    // Reached only after a parse or read error has been logged.
                    callback.fail()
                    typeface = null
                }
            }
        }
        return typeface
    }

    /**
     * Returns the first type any parser recognises, in list order. It returns UNKNOWN when the
     * list is empty or every parser returns UNKNOWN.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageType {
        when (mode) {
            0 -> {
                val buffer = Buffers.rewound(owner as ByteBuffer)
                return Helpers.typeOfBuffer(state as ArrayList<*>, buffer)
            }
            1 -> {
                val stream = (owner as h_2).j as BufferedImageStream
                stream.reset()
                return Helpers.typeOfStream(state as ArrayList<*>, stream, extra as ByteArrayPool)
            }
            else -> {
                // For a descriptor source, each parser gets a fresh stream over the descriptor.
                // rewinder.e() is called after every attempt, including before rethrowing a
                // failure.
                val rewinder = owner as h_2
                val pool = extra as ByteArrayPool
                val parsers = state as ArrayList<*>
                val size = parsers.size
                var index = 0
                while (true) {
                    if (index >= size) {
                        return ImageType.UNKNOWN
                    }
                    val parser = parsers[index] as HeaderParser
                    var stream: BufferedImageStream? = null
                    val type = try {
                        stream = BufferedImageStream(FileInputStream(rewinder.e().fileDescriptor), pool)
                        parser.getType(stream)
                    } catch (e: Throwable) {
                        stream?.release()
                        rewinder.e()
                        throw e
                    }
                    stream!!.release()
                    rewinder.e()
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                    index++
                }
            }
        }
    }

    fun getTopLayer(): PanelLayer? {
        return (state as ArrayList<LayerState>).lastOrNull()?.layer
    }

    /**
     * Peeks at the next non-blank line and keeps it in the extra slot until readLine() consumes
     * it. Queued lines are returned first as they are, without trimming or blank skipping.
     */
    @Throws(IOException::class)
    fun readLine2(): Boolean {
        if (extra as String? != null) return true
        val pending = state as ArrayDeque<String>
        if (!pending.isEmpty()) {
            extra = pending.poll()!!
            return true
        }
        var line: String
        do {
            val raw = (owner as BufferedReader).readLine()
            extra = raw
            if (raw == null) {
                return false
            }
            // Trimming drops every character up to and including space (code points 0 to 32), not
            // just spaces. For example, "\t 12 \r" becomes "12".
            line = raw.trim { it <= ' ' }
            extra = line
        } while (line.isEmpty())
        return true
    }

    /**
     * The input wrapper is replaced on every call, but the extractor chosen the first time is
     * kept. Later calls only feed it new input.
     */
    @Throws(IOException::class)
    fun prepare(reader: ByteReader, uri: Uri, responseHeaders: Map<String, List<String>>, position: Long, length: Long, output: PeriodOutput) {
        val input = StreamInput(reader, position, length)
        extra = input
        if (state as StreamExtractor? != null) {
            return
        }
        val extractors = (owner as ExtractorFactory).create(uri, responseHeaders)
        // With exactly one candidate, sniffing is skipped and that extractor is used directly.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(input)) {
                        state = extractor
                        break
                    }
                } catch (e: EOFException) {
                    // Ran out of input while sniffing; try the next extractor.
                } finally {
                    // A rejected sniff must not have advanced the read position, and the peek
                    // position is reset so the next candidate sniffs from the start.
                    Checks.checkState(state != null || input.position == position)
                    input.peekPosition = 0
                }
            }
            if (state as StreamExtractor? == null) {
                val builder = StringBuilder("None of the available extractors (")
                val names = StringBuilder()
                for (index in extractors.indices) {
                    names.append(extractors[index].javaClass.simpleName)
                    if (index < extractors.size - 1) {
                        names.append(", ")
                    }
                }
                val message = builder.append(names.toString()).append(") could read the stream.").toString()
                // The message lists every candidate, for example "None of the available extractors
                // (A, B) could read the stream.".
                throw UnreadableStreamException(message, null, false, 1)
            }
        } else {
            state = extractors[0]
        }
        (state as StreamExtractor).init(output)
    }

    /**
     * Throws NoSuchElementException at end of input; otherwise returns the peeked line and clears
     * it, so the next call reads ahead again.
     */
    @Throws(IOException::class)
    fun readLine(): String {
        if (!readLine2()) {
            throw NoSuchElementException()
        }
        val line = extra as String
        extra = null
        return line
    }

    /**
     * Returns false on an empty stack. Otherwise it restores the hidden views and focus, then
     * either hides the container or tells the new top layer it is visible again.
     */
    fun popLayer(): Boolean {
        val stack = state as ArrayList<LayerState>
        val entry = (if (stack.isEmpty()) null else stack.removeAt(stack.lastIndex)) ?: return false
        for (saved in entry.items as ArrayList<Pair<View, Int>>) {
            saved.first.visibility = saved.second
        }
        entry.restoreFocus.invoke()
        val layer = entry.layer
        layer.show()
        val view = layer.getView()
        val root = owner as FrameLayout
        root.removeView(view)
        if (stack.isEmpty()) {
            root.visibility = 8
        } else {
            stack.last().layer.focusFirst()
        }
        return true
    }

    /**
     * The panel is built at most once; once the extra slot holds it, later calls return
     * immediately.
     */
    fun showChannels(refresh: Boolean) {
        if (extra as IptvPanelView? != null) {
            return
        }
        val activity = owner as PlayerActivity
        val result = runCatching {
            if (refresh) activity.channelContextForPanel() else activity.channelContext()
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            Log.e("SyleRixPlayer", "channelContext failed", error)
        }
        val context = result.getOrNull() ?: return
        // While channels are not ready, nothing is built. Only a refresh shows the loading banner,
        // and only once: the pending hide task is cancelled so the banner stays up.
        if (context.state != ChannelsState.READY) {
            if (refresh) {
                val shell = state as PlayerUiController
                if (!shell.overlay.loadingShown) {
                    activity.mainHandler.removeCallbacks(shell.overlay.hideTask)
                    val overlay = shell.overlay
                    overlay.loadingShown = true
                    val banner = overlay.banner
                    if (banner != null) {
                        val message = activity.getString(R.string.player_channels_loading)
                        banner.show(message)
                    }
                    Log.w("SyleRixPlayer",
                        "channel panel: channels " + context.state
                            + " \u2192 \u8f6c\u76d8\u663e\u793a\u52a0\u8f7d\u4e2d\uff0cRust \u8865\u9f50\u540e\u518d\u5f00")
                }
            }
            return
        }
        val list = context.channels.map {
            PanelChannel(it.contentId, it.title, it.number, it.logo, it.group, it.dvrScheme, it.dvrRangeTemplate)
        }
        // An empty channel list never creates a panel, so a later call tries again.
        if (list.isEmpty()) {
            return
        }
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        val currentChannelId = context.currentChannelId
        val select = ShellAction(this, 0)
        val catchup = CatchupAction(this, 1, list)
        val close = ShellAction(this, 1)
        val dateMode = ViewCallback(this, 5)
        val panel = IptvPanelView(root.context)
        panel.layoutParams = ViewGroup.LayoutParams(-1, -1)
        panel.hasCatchup = list.any { it.dvrScheme.length > 0 }
        panel.selectCallback = select
        panel.catchupCallback = catchup
        panel.closeCallback = close
        panel.dateModeQuery = dateMode
        val hint = panel.findViewById<TextView>(R.id.iptvPanelHint)
        if (hint != null) {
            hint.setText(if (panel.hasCatchup) R.string.iptv_panel_hint_catchup else R.string.iptv_panel_hint)
        }
        LayoutInflater.from(panel.context).inflate(R.layout.overlay_iptv_panel, panel, true)
        panel.getChildAt(0).visibility = 0
        panel.groupList = panel.findViewById(R.id.groupList)
        panel.channelList = panel.findViewById(R.id.channelList)
        panel.groupInfoName = panel.findViewById(R.id.groupInfoName)
        panel.groupInfoCount = panel.findViewById(R.id.groupInfoCount)
        panel.epgColumn = panel.findViewById(R.id.epgColumn)
        panel.epgSeparator = panel.findViewById(R.id.epgSeparator)
        panel.epgChannelName = panel.findViewById(R.id.epgChannelName)
        panel.epgRecycler = panel.findViewById(R.id.epgRecycler)
        panel.drawer = panel.findViewById(R.id.iptvDrawer)
        panel.groupScroll = panel.findViewById(R.id.groupScroll)
        panel.groupSeparator = panel.findViewById(R.id.groupSeparator)
        panel.channelColumn = panel.findViewById(R.id.channelColumn)
        panel.dateSeparator = panel.findViewById(R.id.dateSeparator)
        panel.dateColumn = panel.findViewById(R.id.dateColumn)
        panel.dateList = panel.findViewById(R.id.dateList)
        panel.epgAdapter = EpgListAdapter(panel)
        panel.epgRecycler.layoutManager = LinearLayoutManager(panel.context)
        panel.epgRecycler.adapter = panel.epgAdapter
        panel.epgRecycler.setItemViewCacheSize(16)
        panel.epgRecycler.isFocusable = false
        panel.channels = list
        panel.groups = list.groupBy { it.group }.entries.map { (group, channels) ->
            Pair(group, channels.sortedWith(q_2(2)))
        }
        panel.visibleGroups = panel.buildVisibleGroups()
        panel.currentChannelId = currentChannelId
        panel.focusedChannelId = currentChannelId
        panel.renderGroups()
        // Opens on the group that contains the current channel, or on the first group when there
        // is no current channel or no group contains it.
        val groupIndex = if (currentChannelId != null) {
            panel.visibleGroups.indexOfFirst { group ->
                group.second.any { it.contentId == currentChannelId }
            }.takeIf { it >= 0 } ?: 0
        } else {
            0
        }
        val largest = panel.visibleGroups.maxOfOrNull { it.second.size }
        // Row capacity is sized to the largest group, so switching groups never needs more rows.
        panel.ensureRowCapacity(largest ?: 0)
        if (!panel.visibleGroups.isEmpty()) {
            panel.selectGroup(groupIndex, true)
            panel.showGroupChannels(groupIndex)
        }
        panel.hiding = false
        // Favourites load on a separate thread named "fav-load" and are not awaited.
        Thread(FavoritesLoader(panel, 0), "fav-load").start()
        // The panel is attached hidden; openChannelPanel makes it visible.
        panel.visibility = 8
        extra = panel
        activity.addContentView(panel, FrameLayout.LayoutParams(-1, -1))
    }

    /**
     * A layer that hides what is below hides only the current top layer, or the callback's views
     * when the stack is empty. The old visibilities are recorded before views are set to 4
     * (View.INVISIBLE), so popLayer can restore them.
     */
    fun pushLayer(layer: PanelLayer, restoreFocus: () -> Any?) {
        val stack = state as ArrayList<LayerState>
        val hidden: Iterable<View> = if (!layer.hasContent()) {
            emptyList()
        } else {
            val top = stack.lastOrNull()
            if (top != null) {
                listOf(top.layer.getView())
            } else {
                (extra as UiSupplier).invoke() as ArrayList<View>
            }
        }
        val view = layer.getView()
        val params = FrameLayout.LayoutParams(-1, -1)
        val root = owner as FrameLayout
        root.addView(view, params)
        root.visibility = 0
        layer.scrollToTop()
        val saved = hidden.map { Pair(it, it.visibility) }
        for (hiddenView in hidden) {
            hiddenView.visibility = 4
        }
        stack.add(LayerState(layer, ArrayList(saved), restoreFocus))
    }

    fun recycleAttributes() {
        (state as TypedArray).recycle()
    }

    /**
     * Marks a Poolable as released and clears list contents unless the resetter kind is 22.
     * Returns whatever the pool returns for the release.
     */
    fun releaseToPool(obj: Any?): Boolean {
        if (obj is Poolable) {
            obj.verifier().released = true
        }
        when ((state as Resetter).kind) {
            22 -> {}
            else -> (obj as MutableList<*>).clear()
        }
        return (extra as ObjectPool).release(obj)
    }

    /**
     * The cached buffer arrays are dropped before the codec is released.
     */
    override fun releaseCodec() {
        state = null
        extra = null
        (owner as MediaCodec).release()
    }

    /**
     * Builds the panel if needed, then shows it. If the panel is already visible, nothing is
     * changed.
     */
    fun openChannelPanel() {
        val activity = owner as PlayerActivity
        showChannels(true)
        val panel = extra as IptvPanelView? ?: return
        if (panel.visibility == 0) {
            return
        }
        val currentChannelId = runCatching { activity.channelContext()?.currentChannelId }.getOrNull()
        panel.visibility = 0
        val window: DvrWindow? = runCatching { activity.currentDvrWindow() }.getOrNull()
        val currentGroup = activity.entryGroup
        val start = window?.start ?: 0L
        val end = window?.end ?: 0L
        panel.currentChannelId = currentChannelId
        panel.focusedChannelId = currentChannelId
        // A catch-up window is kept only when start is positive and before end. For example,
        // 1000..2000 is kept, while 0..2000 or 2000..1000 gives null.
        val range = if (end > start && start > 0L) Pair(start, end) else null
        panel.dvrRange = range
        panel.dvrChannelId = if (range != null) currentChannelId else null
        // Group choice order: the playing group if it holds the current channel, then any group
        // holding it, then the group selected last.
        var groupIndex: Int? = if (currentGroup != null) {
            panel.visibleGroups.indexOfFirst { (name, channels) ->
                name == currentGroup && channels.any { it.contentId == currentChannelId }
            }.takeIf { it >= 0 }
        } else {
            null
        }
        if (groupIndex == null) {
            groupIndex = if (currentChannelId != null) {
                panel.visibleGroups.indexOfFirst { group ->
                    group.second.any { it.contentId == currentChannelId }
                }.takeIf { it >= 0 }
            } else {
                null
            }
        }
        val index = groupIndex ?: panel.selectedGroup
        if (!panel.visibleGroups.isEmpty()) {
            panel.selectGroup(index, true)
            panel.showGroupChannels(index)
        }
        val hint = panel.findViewById<TextView>(R.id.iptvPanelHint)
        if (hint != null) {
            hint.setText(
                if (panel.dateModeQuery() as Boolean) R.string.iptv_panel_hint_catchup_dates
                else if (panel.hasCatchup) R.string.iptv_panel_hint_catchup
                else R.string.iptv_panel_hint
            )
        }
        // The drawer is slid back when either its offset or its translation is not zero.
        if (panel.drawerOffset == 0.0f) {
            if (panel.drawer.translationX != 0.0f) {
                panel.slideDrawer(false, false, true)
            }
        } else {
            panel.slideDrawer(false, false, true)
        }
        panel.hiding = false
        val selectedId = panel.currentChannelId
        var channel: PanelChannel? = null
        if (selectedId != null) {
            channel = panel.channels.firstOrNull { it.contentId == selectedId }
        }
        // The programme guide is shown only for a channel with a catch-up scheme.
        if (channel != null && channel.dvrScheme.length != 0) {
            panel.showEpg(channel)
        } else {
            panel.hideEpg()
        }
    }

    /**
     * -9223372036854775807 marks "no time" here. The sample time is the last unadjusted time plus
     * the offset, or the first sample timestamp when none has been seen. No sample is written
     * while either time is unknown.
     */
    override fun consume(data: ByteArrayReader) {
        Checks.checkStateNotNull(state as TimestampShifter?)
        val shifter = state as TimestampShifter
        val sampleTimeUs = synchronized(shifter) {
            val last = shifter.lastUnadjustedUs
            if (last != -9223372036854775807L) last + shifter.offsetUs else shifter.firstSampleTimestampUs()
        }
        val offsetUs = (state as TimestampShifter).timestampOffsetUs()
        if (sampleTimeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = owner as FormatInfo
            // The format is re-sent to the track only when the offset actually changes.
            if (offsetUs != format.subsampleOffsetUs) {
                val builder = format.buildUpon()
                builder.subsampleOffsetUs = offsetUs
                val updated = FormatInfo(builder)
                owner = updated
                (extra as TrackSink).format(updated)
            }
            // All remaining bytes become a single sample.
            val size = data.bytesLeft()
            (extra as TrackSink).sampleData(size, data)
            (extra as TrackSink).sampleMetadata(sampleTimeUs, 1, size, 0, null)
        }
    }

    override fun setCodecParameters(bundle: Bundle?) {
        (owner as MediaCodec).setParameters(bundle)
    }

    override fun queueSecureInput(index: Int, crypto: CryptoData, timeUs: Long, flags: Int) {
        (owner as MediaCodec).queueSecureInputBuffer(index, 0, crypto.frameworkInfo, timeUs, flags)
    }

    override fun queueInput(index: Int, size: Int, timeUs: Long, flags: Int) {
        (owner as MediaCodec).queueInputBuffer(index, 0, size, timeUs, flags)
    }

    override fun init(shifter: TimestampShifter, output: ExtractorSink, ids: TrackIds) {
        state = shifter
        ids.generateNewId()
        ids.checkInitialized()
        val track = output.track(ids.trackId, 5)
        extra = track
        track.format(owner as FormatInfo)
    }

    override fun flush() {
        (owner as MediaCodec).flush()
    }

    /**
     * Non-blocking (timeout 0). Index -3 is MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED; it is never
     * returned. Below API 21 it also refreshes the cached output buffer array.
     */
    override fun dequeueOutputIndex(info: MediaCodec.BufferInfo): Int {
        var index: Int
        do {
            val codec = owner as MediaCodec
            index = codec.dequeueOutputBuffer(info, 0L)
            if (index == -3 && Compat.sdkInt < 21) {
                extra = codec.outputBuffers
            }
        } while (index == -3)
        return index
    }

    /**
     * Returns the first sorted event time at or after timeUs, as found by binarySearchCeil, or -1
     * when the index runs past the last time.
     */
    override fun seekIndex(timeUs: Long): Int {
        val times = extra as LongArray
        val index = Compat.binarySearchCeil(times, timeUs, false)
        return if (index >= times.size) -1 else index
    }

    /**
     * Below API 21 there is no per-index getter, so the array cached at construction is used.
     */
    override fun getInputBuffer2(index: Int): ByteBuffer? {
        if (Compat.sdkInt >= 21) {
            return (owner as MediaCodec).getInputBuffer(index)
        }
        return (state as Array<ByteBuffer>)[index]
    }

    override fun requestPermission() {}

    override fun setOutputSurface2(surface: Surface) {
        (owner as MediaCodec).setOutputSurface(surface)
    }

    override fun setFrameRenderedListener(callback: FrameRenderedCallback, handler: Handler) {
        val listener = FrameListener(this, callback, 1)
        (owner as MediaCodec).setOnFrameRenderedListener(listener, handler)
    }

    override fun releaseOutput(index: Int, render: Boolean) {
        (owner as MediaCodec).releaseOutputBuffer(index, render)
    }

    override fun getLocation(): Uri? = extra as Uri?

    override fun endTracks() {
        (owner as ExtractorSink).endTracks()
    }

    override fun getOutputBuffer2(index: Int): ByteBuffer? {
        if (Compat.sdkInt >= 21) {
            return (owner as MediaCodec).getOutputBuffer(index)
        }
        return (extra as Array<ByteBuffer>)[index]
    }

    /**
     * Only type 3 tracks are wrapped, with one wrapper per id reused on later calls; other types
     * pass straight through.
     */
    override fun track(id: Int, type: Int): TrackSink {
        val output = owner as ExtractorSink
        if (type != 3) {
            return output.track(id, type)
        }
        val tracks = extra as SparseArray<TranscodingTrackSink>
        val existing = tracks.get(id)
        if (existing != null) {
            return existing
        }
        val created = TranscodingTrackSink(output.track(id, type), state as CueParserFactory)
        tracks.put(id, created)
        return created
    }

    /**
     * Bitmap drawables are re-wrapped and encoded, and animated drawables use their own
     * transcoder. Any other drawable yields null.
     */
    override fun transcode(resource: HeldResource, options: DecodeOptions): HeldResource? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            val bitmapResource = BitmapResource.obtain(drawable.bitmap, owner as BitmapStore)
            return (state as BitmapBytes).transcode(bitmapResource, options)
        }
        if (drawable is AnimatedDrawable) {
            return (extra as AnimatedBytesTranscoder).transcode(resource, options)
        }
        return null
    }

    override fun getCues(timeUs: Long): List<TextCue> {
        val result = ArrayList<TextCue>()
        val unpositioned = ArrayList<TimedCue>()
        var index = 0
        while (true) {
            val infos = owner as List<TimedCue>
            if (index >= infos.size) {
                break
            }
            val times = state as LongArray
            // Times hold start and end pairs, and a cue is active on the half-open range start <=
            // t < end. For example, with times [0, 5, 2, 8], at t = 5 only the second cue applies.
            if (times[index * 2] <= timeUs && timeUs < times[index * 2 + 1]) {
                val info = infos[index]
                val cue = info.cue
                // Cues without a line position are stacked from the bottom below.
                if (cue.line == -3.4028235E38f) {
                    unpositioned.add(info)
                } else {
                    result.add(cue)
                }
            }
            index++
        }
        Collections.sort(unpositioned, KeyedComparator(5))
        for (i in unpositioned.indices) {
            val cue = unpositioned[i].cue
            // The sorted unpositioned cues get lines -1, -2, -3 and so on, in sort order.
            result.add(
                TextCue(
                    cue.text, cue.textAlignment, cue.multiRowAlignment, cue.bitmap, (-1 - i).toFloat(), 1,
                    cue.lineAnchor, cue.position, cue.positionAnchor, cue.textSizeType, cue.textSize, cue.size,
                    cue.bitmapHeight, cue.windowColorSet, cue.windowColor, cue.verticalType, cue.shearDegrees
                )
            )
        }
        return result
    }

    override fun releaseOutputAt(index: Int, renderTimeNs: Long) {
        (owner as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    override fun dequeueInputIndex(): Int = (owner as MediaCodec).dequeueInputBuffer(0L)

    override fun setScalingMode(mode: Int) {
        (owner as MediaCodec).setVideoScalingMode(mode)
    }

    override fun getClipDescription(): ClipDescription? = state as ClipDescription?

    override fun getSampleTime(index: Int): Long {
        // Index must be within 0 until the number of event times.
        Checks.checkArgument(index >= 0)
        val times = extra as LongArray
        Checks.checkArgument(index < times.size)
        return times[index]
    }

    override fun seekMap(map: SeekIndex) {
        (owner as ExtractorSink).seekMap(map)
    }

    override fun contentInfo(): Any? = null

    constructor(activity: PlayerActivity, shell: PlayerUiController, mode: Int) {
        this.mode = mode
        this.owner = activity
        this.state = shell
    }

    constructor(root: View) {
        mode = 16
        owner = root
        val qrImage: View = root.findViewById(R.id.phone_input_qr_image)
        state = qrImage as ImageView
        val urlText: View = root.findViewById(R.id.phone_input_url)
        extra = urlText as TextView
    }

    constructor(activity: MainActivity, shell: MainShell) {
        mode = 12
        owner = activity
        state = shell
    }

    /**
     * Mode 23 stores the map and queue before the background task starts, so the task sees them.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            21 -> {
                owner = null
                state = null
                extra = null
            }
            23 -> {
                val executor = Executors.newSingleThreadExecutor(NamedThreadFactory(1))
                owner = HashMap<Any?, Any?>()
                state = ReferenceQueue<Any>()
                executor.execute(TaskRunnable(this, 26))
            }
            25 -> {}
            else -> {
                owner = x_2(1)
                state = x_2(0)
                // In the default case, state and extra refer to the same instance.
                extra = state
            }
        }
    }

    /**
     * Cues are copied into an unmodifiable list. Start and end times go into one flat array, and a
     * sorted copy of every boundary is kept for seeking. For example, [0,5) and [2,8) give times
     * [0,5,2,8] and sorted [0,2,5,8].
     */
    constructor(cues: ArrayList<TimedCue>) {
        mode = 9
        owner = Collections.unmodifiableList(ArrayList(cues))
        state = LongArray(cues.size * 2)
        for (index in 0 until cues.size) {
            val cue = cues[index]
            val times = state as LongArray
            times[index * 2] = cue.startTimeUs
            times[index * 2 + 1] = cue.endTimeUs
        }
        val times = state as LongArray
        val sorted = Arrays.copyOf(times, times.size)
        extra = sorted
        Arrays.sort(sorted)
    }

    constructor(mimeType: String) {
        mode = 11
        val builder = FormatBuilder()
        builder.sampleMimeType = Mimes.normalize(mimeType)
        owner = FormatInfo(builder)
    }

    constructor(output: ExtractorSink, parserFactory: CueParserFactory) {
        mode = 6
        owner = output
        state = parserFactory
        extra = SparseArray<TranscodingTrackSink>()
    }

    constructor(store: ModelStore, factory: ModelFactory) {
        mode = 8
        owner = store
        state = factory
        extra = NoCreationData.instance
    }

    constructor(factory: ExtractorFactory) {
        mode = 22
        owner = factory
    }

    constructor(root: FrameLayout, callback: UiSupplier) {
        mode = 19
        owner = root
        extra = callback
        state = ArrayList<LayerState>()
    }

    constructor(context: Context, attributes: TypedArray) {
        mode = 17
        owner = context
        state = attributes
    }

    constructor(context: Context, locationManager: LocationManager) {
        mode = 10
        extra = LightState()
        owner = context
        state = locationManager
    }

    constructor(codec: MediaCodec) {
        mode = 20
        owner = codec
        // Below API 21 both buffer arrays are fetched once up front and reused by index.
        if (Compat.sdkInt < 21) {
            state = codec.inputBuffers
            extra = codec.outputBuffers
        }
    }

    /**
     * The chain holds the given processors, then silence, then speed. For example, 2 processors
     * give a chain of 4, with silence at 2 and speed at 3. Speed starts at normal rate and pitch
     * with unset formats and empty buffers.
     */
    constructor(processors: Array<SoundProcessor>) {
        mode = 15
        val silence = SilenceProcessor()
        val speed = SpeedProcessor()
        speed.speed = 1.0f
        speed.pitch = 1.0f
        val unset = SoundFormat.UNSET
        speed.pendingInputFormat = unset
        speed.pendingOutputFormat = unset
        speed.inputFormat = unset
        speed.outputFormat = unset
        val empty = SoundProcessor.EMPTY
        speed.buffer = empty
        speed.shortBuffer = empty.asShortBuffer()
        speed.outputBuffer = empty
        speed.pendingOutputSampleRate = -1
        val chain = arrayOfNulls<SoundProcessor>(processors.size + 2)
        owner = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        state = silence
        extra = speed
        chain[processors.size] = silence
        chain[processors.size + 1] = speed
    }

    constructor(pool: ObjectPool, factory: PoolFactory, resetter: Resetter) {
        mode = 5
        extra = pool
        owner = factory
        state = resetter
    }

    constructor(stream: SourceStream, parsers: ArrayList<*>, arrayPool: ByteArrayPool) {
        mode = 1
        Require.nonNull("Argument must not be null", arrayPool)
        extra = arrayPool
        Require.nonNull("Argument must not be null", parsers)
        state = parsers
        owner = h_2(stream, arrayPool)
    }

    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, arrayPool: ByteArrayPool) {
        mode = 2
        Require.nonNull("Argument must not be null", arrayPool)
        extra = arrayPool
        Require.nonNull("Argument must not be null", parsers)
        state = parsers
        owner = h_2(descriptor)
    }

    constructor(engine: ResourceEngine, cacheHelper: CacheHelper, engineHelper: EngineHelper) {
        mode = 26
        extra = engine
        state = cacheHelper
        owner = engineHelper
    }

    constructor(pendingLines: ArrayDeque<String>, reader: BufferedReader) {
        mode = 18
        state = pendingLines
        owner = reader
    }
}
