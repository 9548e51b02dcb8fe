package channel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.a0_2;

import actions.ActionModeBase;
import actions.ActionModeWrapper;
import app.sylerix.data.Episode;
import checks.Preconditions;
import cues.SubtitleCue;
import dev.melsavia.tv.MainActivity;
import dev.melsavia.tv.PlayerActivity;
import dev.melsavia.tv.ui.OutlineTextView;
import emoji.GlyphMetadata;
import emoji.MetadataNode;
import app.event.EventDispatcher;
import events.SessionEventListener;
import media.common.TrackFormat;
import glyphs.MetadataItem;
import app.detail.MainScreenController;
import jobs.CompletionAdapter;
import jobs.JobHandle;
import jobs.JobImpl;
import jobs.JobKey;
import kotlinx.coroutines.CoroutineScope;
import legacy.LegacyParsing;
import maps.SimpleMap;
import media.LoadData;
import media.LoadInfo;
import media.MediaEventListener;
import media.MediaSourceList;
import media.PeriodId;
import media.TrackGroups;
import menu.MenuItemWrapper;
import menu.MenuModel;
import menu.MenuWrapper;
import menuapi.MenuItemSpec;
import metadata.MetadataList;
import pgs.CueBuilder;
import app.channel.PlayerUiController;
import pools.SimplePool;
import queue.BufferedQueue;
import queue.OverflowPolicy;
import app.sylerix.SubtitlePrefs;
import strings.CompletionCallback;
import strings.TextChecks;
import strings.TextReplace;
import subtitle.CueParser;
import subtitle.ParseOptions;
import subtitle.ParsedSubtitle;
import subtitle.TimedCues;
import util.ByteReader;
import util.Sink;
import util.Utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import uniffi.sylerix_player.PlaybackViewState;

/**
 * One class serves several roles, chosen by the constructor and recorded in variant. The four
 * Object fields hold different things per variant, and each method casts them for its own variant,
 * so a method called on another variant fails on a cast.
 */
public final class PlayerHelper implements CueParser, MediaEventListener, SessionEventListener {
    public final int variant;
    public Object host;
    public Object target;
    public Object view;
    public Object extra;

    @Override
    public void onLoadError(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // These listener methods forward an event only when its period maps to a child period, and
        // they convert its times first.
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.target).loadError(loadEventInfo, adjustMediaTime(mediaLoadData, mediaPeriodId), error, wasCanceled);
        }
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, PeriodId mediaPeriodId, LoadData mediaLoadData) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.target).downstreamFormatChanged(adjustMediaTime(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public void onLoadCanceled(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.target).loadCanceled(loadEventInfo, adjustMediaTime(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public void onLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.target).loadCompleted(loadEventInfo, adjustMediaTime(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public void onLoadStarted(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) {
        if (updateMediaPeriod(windowIndex, mediaPeriodId)) {
            ((EventDispatcher) this.target).loadStarted(loadEventInfo, adjustMediaTime(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public ParsedSubtitle toLegacySubtitle(byte[] bArr, int i, int i6) {
        return LegacyParsing.toSubtitle(this, bArr, i6);
    }

    @Override
    public void reset() {
    }

    @Override
    public void decodeSubtitleSamples(byte[] data, int offset, int length, ParseOptions options, Sink output) {
        ByteReader buffer = (ByteReader) this.host;
        // The limit is offset + length, so reading stops at the end of this sample rather than the
        // end of the array.
        buffer.wrap(data, offset + length);
        buffer.setPosition(offset);
        // 0x78 marks a zlib-compressed payload, which is inflated into the second buffer
        inflate: {
            if (buffer.bytesLeft() > 0 && (buffer.data[buffer.position] & 0xff) == 120) {
                // The Inflater is created once and kept in extra for later samples.
                if ((Inflater) this.extra == null) {
                    this.extra = new Inflater();
                }
                Inflater cachedInflater = (Inflater) this.extra;
                int sdkVersion = Utils.SDK_VERSION;
                if (buffer.bytesLeft() > 0) {
                    ByteReader inflatedBuffer = (ByteReader) this.target;
                    // A buffer smaller than the compressed input is asked to grow to twice that
                    // size. For example, 300 compressed bytes and a 256-byte buffer ask for 600.
                    if (inflatedBuffer.data.length < buffer.bytesLeft()) {
                        inflatedBuffer.ensureCapacity(buffer.bytesLeft() * 2);
                    }
                    Inflater inflater = cachedInflater == null ? new Inflater() : cachedInflater;
                    inflater.setInput(buffer.data, buffer.position, buffer.bytesLeft());
                    int outputSize = 0;
                    inflated: {
                        try {
                            while (true) {
                                byte[] outBytes = inflatedBuffer.data;
                                // Output is written after the bytes already inflated.
                                outputSize += inflater.inflate(outBytes, outputSize, outBytes.length - outputSize);
                                if (inflater.finished()) {
                                    inflatedBuffer.setLimit(outputSize);
                                    break inflated;
                                }
                                // A dictionary request, a lack of input or a format error leaves
                                // the compressed bytes in place, and they are parsed as they are.
                                if (inflater.needsDictionary() || inflater.needsInput()) {
                                    break;
                                }
                                byte[] grownBytes = inflatedBuffer.data;
                                // The buffer doubles only when it is completely full.
                                if (outputSize == grownBytes.length) {
                                    inflatedBuffer.ensureCapacity(grownBytes.length * 2);
                                }
                            }
                        } catch (DataFormatException unused) {
                        } finally {
                            // Reset on every path so the cached Inflater can take the next sample.
                            inflater.reset();
                        }
                        break inflate;
                    }
                    // Only a finished stream replaces the input with the inflated bytes.
                    buffer.wrap(inflatedBuffer.data, inflatedBuffer.limit);
                }
            }
        }
        // Builder state is cleared on every call, so nothing carries over from an earlier sample.
        CueBuilder builder = (CueBuilder) this.view;
        builder.planeWidth = 0;
        builder.planeHeight = 0;
        builder.bitmapX = 0;
        builder.bitmapY = 0;
        builder.bitmapWidth = 0;
        builder.bitmapHeight = 0;
        ByteReader bitmapData = builder.bitmapData;
        bitmapData.reset(0);
        builder.colorsSet = false;
        ArrayList arrayList = new ArrayList();
        // Each section starts with a 1-byte type and a 2-byte length, so fewer than 3 bytes left
        // ends parsing.
        while (buffer.bytesLeft() >= 3) {
            int limit = buffer.limit;
            int sectionType = buffer.readUnsignedByte();
            int sectionLength = buffer.readUnsignedShort();
            int nextPosition = buffer.position + sectionLength;
            SubtitleCue cue = null;
            // A section that runs past the limit ends parsing by jumping to the limit.
            if (nextPosition > limit) {
                buffer.setPosition(limit);
                cue = null;
            } else {
                int[] colors = builder.colors;
                // 20: palette, 21: bitmap data, 22: presentation, 128: end of display set
                if (sectionType != 128) {
                    switch (sectionType) {
                        case 20: {
                            // The section holds 2 header bytes, then 5-byte entries. For example,
                            // length 12 gives 2 entries; any other remainder skips the section.
                            if (sectionLength % 5 != 2) {
                                break;
                            }
                            buffer.skip(2);
                            // Palette slots not listed in this section become 0.
                            Arrays.fill(colors, 0);
                            int entries = sectionLength / 5;
                            for (int entry = 0; entry < entries; entry++) {
                                int index = buffer.readUnsignedByte();
                                int y = buffer.readUnsignedByte();
                                int cr = buffer.readUnsignedByte();
                                int cb = buffer.readUnsignedByte();
                                int alpha = buffer.readUnsignedByte();
                                double luma = y;
                                double crOffset = cr - 128;
                                double cbOffset = cb - 128;
                                // Converts YCrCb to ARGB, clamping each channel to 0..255. For
                                // example, Y, Cr and Cb of 128 with alpha 255 give 0xFF808080.
                                colors[index] = Utils.clamp((int) (1.402d * crOffset + luma), 0, 255) << 16 | alpha << 24
                                        | Utils.clamp((int) (luma - 0.34414d * cbOffset - crOffset * 0.71414d), 0, 255) << 8
                                        | Utils.clamp((int) (cbOffset * 1.772d + luma), 0, 255);
                            }
                            builder.colorsSet = true;
                            break;
                        }
                        case 21: {
                            if (sectionLength < 4) {
                                break;
                            }
                            buffer.skip(3);
                            // The high bit of the fourth byte marks the first fragment, which
                            // carries the total length and the bitmap size.
                            boolean isFirstFragment = (buffer.readUnsignedByte() & 0x80) != 0;
                            int remaining = sectionLength - 4;
                            if (isFirstFragment) {
                                // The first fragment needs 7 more bytes: a 3-byte length and two
                                // 2-byte dimensions.
                                if (remaining < 7) {
                                    break;
                                }
                                int totalLength = buffer.readUnsignedInt24();
                                if (totalLength < 4) {
                                    break;
                                }
                                builder.bitmapWidth = buffer.readUnsignedShort();
                                builder.bitmapHeight = buffer.readUnsignedShort();
                                // The total counts the 4 dimension bytes, so a total of 1004
                                // leaves room for 1000 pixel bytes.
                                bitmapData.reset(totalLength - 4);
                                // 11 bytes are used by then: 4 header bytes plus 7.
                                remaining = sectionLength - 11;
                            }
                            int position = bitmapData.position;
                            int bitmapLimit = bitmapData.limit;
                            if (position < bitmapLimit && remaining > 0) {
                                // Bytes beyond the announced total are dropped.
                                int count = Math.min(remaining, bitmapLimit - position);
                                buffer.readBytes(bitmapData.data, position, count);
                                bitmapData.setPosition(position + count);
                            }
                            break;
                        }
                        case 22:
                            // 19 bytes are needed: a 2-byte width and height, 11 skipped bytes,
                            // then a 2-byte x and y.
                            if (sectionLength < 19) {
                                break;
                            }
                            builder.planeWidth = buffer.readUnsignedShort();
                            builder.planeHeight = buffer.readUnsignedShort();
                            buffer.skip(11);
                            builder.bitmapX = buffer.readUnsignedShort();
                            builder.bitmapY = buffer.readUnsignedShort();
                            break;
                        default:
                            break;
                    }
                } else {
                    // A cue is built only with non-zero plane and bitmap sizes, complete bitmap
                    // data and a palette seen since the last reset.
                    if (builder.planeWidth != 0 && builder.planeHeight != 0 && builder.bitmapWidth != 0 && builder.bitmapHeight != 0) {
                        int bitmapLimit = bitmapData.limit;
                        if (bitmapLimit != 0 && bitmapData.position == bitmapLimit && builder.colorsSet) {
                            bitmapData.setPosition(0);
                            int pixelCount = builder.bitmapWidth * builder.bitmapHeight;
                            int[] pixels = new int[pixelCount];
                            int pixel = 0;
                            // Run-length decoding: a zero byte introduces a run
                            while (pixel < pixelCount) {
                                int colorIndex = bitmapData.readUnsignedByte();
                                if (colorIndex != 0) {
                                    pixels[pixel] = colors[colorIndex];
                                    pixel++;
                                    continue;
                                }
                                // A second zero byte emits nothing. Otherwise bit 6 selects a
                                // 14-bit length and bit 7 a palette colour instead of 0. For
                                // example, 0x00 0x45 0x10 gives 1296 pixels of 0.
                                int switchBits = bitmapData.readUnsignedByte();
                                if (switchBits != 0) {
                                    int runLength = (switchBits & 0x40) == 0 ? switchBits & 0x3f : (switchBits & 0x3f) << 8 | bitmapData.readUnsignedByte();
                                    int runColor = (switchBits & 0x80) == 0 ? 0 : colors[bitmapData.readUnsignedByte()];
                                    // Runs are clipped to the pixel count.
                                    int runEnd = Math.min(runLength + pixel, pixelCount);
                                    Arrays.fill(pixels, pixel, runEnd, runColor);
                                    pixel = runEnd;
                                }
                            }
                            Bitmap createBitmap = Bitmap.createBitmap(pixels, builder.bitmapWidth, builder.bitmapHeight, Bitmap.Config.ARGB_8888);
                            float bitmapX = builder.bitmapX;
                            float planeWidth = builder.planeWidth;
                            float bitmapY = builder.bitmapY;
                            float planeHeight = builder.planeHeight;
                            float widthFraction = builder.bitmapWidth / planeWidth;
                            float heightFraction = builder.bitmapHeight / planeHeight;
                            // Position and size are fractions of the plane. For example, x 480 on
                            // a 1920-wide plane gives 0.25.
                            cue = new SubtitleCue(null, null, null, createBitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0, Integer.MIN_VALUE,
                                    -3.4028235E38f, widthFraction, heightFraction, false, -16777216, Integer.MIN_VALUE, 0.0f);
                        }
                    }
                    // The end section clears the builder whether or not a cue was built.
                    builder.planeWidth = 0;
                    builder.planeHeight = 0;
                    builder.bitmapX = 0;
                    builder.bitmapY = 0;
                    builder.bitmapWidth = 0;
                    builder.bitmapHeight = 0;
                    bitmapData.reset(0);
                    builder.colorsSet = false;
                }
                // Parsing resumes at the declared end of the section, however much its handler
                // read.
                buffer.setPosition(nextPosition);
            }
            if (cue != null) {
                arrayList.add(cue);
            }
        }
        // All cues of the sample go out in one batch, even when there are none.
        output.accept(new TimedCues(arrayList, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * extra holds the running animator. It is cancelled and dropped, and the view is set to GONE
     * (8).
     */
    public void cancelAnimation() {
        ObjectAnimator objectAnimator = (ObjectAnimator) this.extra;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        this.extra = null;
        View view = (View) this.view;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    /**
     * Variant 7: the platform callback in host gets wrappers built with the context in target. A
     * new item wrapper is made on each click.
     */
    public boolean onActionItemClicked(ActionModeBase actionMode, MenuItem menuItem) {
        ActionModeWrapper wrapper = getOrCreateItem(actionMode);
        MenuItemWrapper menuItemWrapper = new MenuItemWrapper((Context) this.target, (MenuItemSpec) menuItem);
        return ((ActionMode.Callback) this.host).onActionItemClicked(wrapper, menuItemWrapper);
    }

    public boolean onCreateActionMode(ActionModeBase actionMode, MenuModel menuModel) {
        ActionModeWrapper wrapper = getOrCreateItem(actionMode);
        SimpleMap menus = (SimpleMap) this.extra;
        // Menu wrappers are cached per menu model in extra, so repeated calls reuse one wrapper.
        Menu menu = (Menu) menus.getOrDefault(menuModel, null);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.target, menuModel);
            menus.put(menuModel, menu);
        }
        return ((ActionMode.Callback) this.host).onCreateActionMode(wrapper, menu);
    }

    /**
     * An empty program title falls back to the activity's fallback title.
     */
    public void updateTitle() {
        if (((TextView) this.extra) == null)
            return;
        PlayerActivity playerActivity = (PlayerActivity) this.host;
        PlaybackViewState state = playerActivity.viewState;
        String str = state != null ? state.getProgramTitle() : null;
        if (str == null)
            str = "";
        if (str.length() == 0)
            str = playerActivity.contentTitle;
        List list = (List) playerActivity.episodes;
        int i = playerActivity.episodeIndex;
        StringBuilder title = new StringBuilder();
        title.append(str);
        // The episode title is appended only when the index is within the list.
        if (!list.isEmpty() && i >= 0 && i < list.size()) {
            title.append(" - ");
            title.append(((Episode) list.get(i)).title);
        }
        TextView titleView = (TextView) this.extra;
        if (titleView == null) {
            Preconditions.throwUninitialized("title");
            throw null;
        }
        titleView.setText(title.toString());
    }

    /**
     * Each view is touched only when present. The error view is shown, and the other two are
     * enabled.
     */
    public void showMessage(String msg) {
        TextView tvError = (TextView) this.target;
        if (tvError != null) {
            tvError.setText(msg);
            tvError.setVisibility(0);
        }

        TextView tvRetry = (TextView) this.view;
        if (tvRetry != null) {
            tvRetry.setEnabled(true);
        }

        TextView tvStatus = (TextView) this.extra;
        if (tvStatus != null) {
            tvStatus.setEnabled(true);
        }
    }

    /**
     * Wrappers are matched by identity, so each action mode gets a single wrapper.
     */
    public ActionModeWrapper getOrCreateItem(ActionModeBase actionMode) {
        ArrayList wrappers = (ArrayList) this.view;
        int size = wrappers.size();
        for (int s = 0; s < size; s++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) wrappers.get(s);
            if (wrapper != null && wrapper.wrapped == actionMode) {
                return wrapper;
            }
        }
        ActionModeWrapper created = new ActionModeWrapper((Context) this.target, actionMode);
        wrappers.add(created);
        return created;
    }

    public OutlineTextView getSubtitleOverlay() {
        OutlineTextView overlay = (OutlineTextView) this.view;
        if (overlay != null)
            return overlay;
        Preconditions.throwUninitialized("subtitleOverlay");
        throw null;
    }

    /**
     * Variant 3 sets up subtitle decoding, 10 sets up a pool, map, list and set, and 4 leaves
     * every field null. Any other value gets two a0_2 objects: target and view share one, host and
     * extra the other.
     */
    public PlayerHelper(int i) {
        this.variant = i;
        switch (i) {
            case 3:
                this.host = new ByteReader();
                this.target = new ByteReader();
                this.view = new CueBuilder();
                return;
            case 4:
                return;
            case 10:
                this.host = new SimplePool(10);
                this.target = new SimpleMap();
                this.view = new ArrayList();
                this.extra = new HashSet();
                return;
            default:
                a0_2 vertical = new a0_2();
                this.host = vertical;
                a0_2 horizontal = new a0_2();
                this.view = horizontal;
                this.target = horizontal;
                this.extra = vertical;
                return;
        }
    }

    /**
     * Text size is set in sp (unit 2).
     */
    public void updateSubtitleSize() {
        List unused = SubtitlePrefs.SIZES;
        PlayerActivity player = (PlayerActivity) this.host;
        float subtitleSize = SubtitlePrefs.getTextSize(player);
        OutlineTextView sh = (OutlineTextView) this.getSubtitleOverlay();
        sh.setTextSize(2, subtitleSize);
        float subtitleBottomDp = SubtitlePrefs.getBottomOffset(player);
        Resources res = player.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float density = dm.density;
        // dp to pixels: 24 dp at density 2.0 gives 48 px.
        int mapped = (int) (subtitleBottomDp * density);
        ViewGroup.LayoutParams lp = this.getSubtitleOverlay().getLayoutParams();
        // The margin is applied only when the overlay sits in a FrameLayout.
        FrameLayout.LayoutParams flp = (lp instanceof FrameLayout.LayoutParams) ? (FrameLayout.LayoutParams) lp : null;
        if (flp != null) {
            flp.bottomMargin = mapped;
            sh.setLayoutParams(flp);
        }
    }

    public PlayerHelper(Context context, ActionMode.Callback callback) {
        this.variant = 7;
        this.target = context;
        this.host = callback;
        this.view = new ArrayList();
        this.extra = new SimpleMap();
    }

    /**
     * view and extra get one flag per track group, all false at first.
     */
    public PlayerHelper(TrackGroups trackGroups, boolean[] zArr) {
        this.variant = 12;
        this.host = trackGroups;
        this.target = zArr;
        int i = trackGroups.length;
        this.view = new boolean[i];
        this.extra = new boolean[i];
    }

    public PlayerHelper(MainActivity mainActivity, MainScreenController mainScreenController) {
        this.variant = 5;
        Preconditions.requireNonNullArg("shell", mainScreenController);
        this.host = mainActivity;
        this.target = mainScreenController;
    }

    public PlayerHelper(PlayerActivity playerActivity, PlayerUiController playerUiController) {
        this.variant = 8;
        Preconditions.requireNonNullArg("shell", playerUiController);
        this.host = playerActivity;
        this.target = playerUiController;
        // extra caches the last text shown, so setSubtitleText skips repeats.
        this.extra = "";
    }

    public PlayerHelper(MediaSourceList sourceList, Object uid) {
        this.variant = 11;
        this.extra = sourceList;
        // Both dispatchers start with window 0 and no period. updateMediaPeriod replaces them when
        // an event maps elsewhere.
        this.target = new EventDispatcher(sourceList.eventDispatcher.listeners, 0, null);
        this.view = new EventDispatcher(sourceList.drmEventDispatcher.listeners, 0, null);
        this.host = uid;
    }

    public void setSubtitleText(String text) {
        Preconditions.requireNonNullArg("text", text);
        // Nothing changes while the controller state is frozen or when the text equals the last
        // one shown.
        if (!((PlayerUiController) this.target).state.frozen && !text.equals((String) this.extra)) {
            this.extra = text;
            // Blank text hides the overlay (8 is GONE) and clears it.
            if (TextChecks.isBlank(text)) {
                getSubtitleOverlay().setVisibility(8);
                getSubtitleOverlay().setText("");
            } else {
                // The two characters backslash and N become a line break.
                getSubtitleOverlay().setText(TextReplace.replace(text, "\\N", "\n"));
                getSubtitleOverlay().setVisibility(0);
            }
        }
    }

    @Override
    public String toString() {
        switch (variant) {
            case 2:
                return "horizontal=" + ((a0_2) this.target) + "; vertical=" + ((a0_2) this.host);
            default:
                return super.toString();
        }
    }

    /**
     * Returns the same object when neither time changes, otherwise a new one with the mapped
     * times.
     */
    public LoadData adjustMediaTime(LoadData loadInfo, PeriodId mediaSource) {
        MediaSourceList sourceList = (MediaSourceList) this.extra;
        Object uid = this.host;
        long adjustedFrom = sourceList.getMediaTime(loadInfo.startTime, uid);
        long adjustedTo = sourceList.getMediaTime(loadInfo.endTime, uid);
        if ((adjustedFrom == loadInfo.startTime) && (adjustedTo == loadInfo.endTime)) {
            return loadInfo;
        }
        int trackType = loadInfo.dataType;
        int dataType = loadInfo.trackType;
        TrackFormat format = loadInfo.trackFormat;
        int selectionReason = loadInfo.selectionReason;
        Object trackData = loadInfo.selectionData;
        return new LoadData(trackType, dataType, format, selectionReason, trackData, adjustedFrom, adjustedTo);
    }

    /**
     * Returns false, so the event is dropped, when a given period has no child mapping. A null
     * period is allowed and stays null.
     */
    public boolean updateMediaPeriod(int windowIndex, PeriodId mediaSource) {
        MediaSourceList sourceList = (MediaSourceList) this.extra;
        Object uid = this.host;
        PeriodId adjustedSource = null;
        if (mediaSource != null) {
            adjustedSource = sourceList.getChildPeriodId(uid, mediaSource);
            if (adjustedSource == null) {
                return false;
            }
        }

        int absoluteWindowIndex = sourceList.getWindowIndex(windowIndex, uid);
        EventDispatcher window = (EventDispatcher) this.target;
        // Dispatchers are rebuilt only when the window or the period changed.
        if (window.windowIndex != absoluteWindowIndex || !Utils.areEqual(window.mediaPeriodId, adjustedSource)) {
            this.target = new EventDispatcher(sourceList.eventDispatcher.listeners, absoluteWindowIndex, adjustedSource);
        }

        EventDispatcher mediaPeriod = (EventDispatcher) this.view;
        if (mediaPeriod.windowIndex != absoluteWindowIndex || !Utils.areEqual(mediaPeriod.mediaPeriodId, adjustedSource)) {
            this.view = new EventDispatcher(sourceList.drmEventDispatcher.listeners, absoluteWindowIndex, adjustedSource);
        }
        return true;
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, PeriodId mediaSource, LoadData loadEventInfo) {
        if (updateMediaPeriod(windowIndex, mediaSource)) {
            ((EventDispatcher) this.target).upstreamDiscarded(adjustMediaTime(loadEventInfo, mediaSource));
        }
    }

    public PlayerHelper(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.variant = 6;
        this.host = linearLayout;
        this.target = textView;
        this.view = textView2;
    }

    /**
     * Depth-first visit that adds a node to visited only after its dependencies from target's map,
     * so A depending on B yields [B, A]. visiting holds the current path, and meeting a node on it
     * means a cycle.
     */
    public void topologicalVisit(Object node, ArrayList visited, HashSet visiting) {
        if (visited.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList arrayList2 = (ArrayList) ((SimpleMap) this.target).getOrDefault(node, null);
        if (arrayList2 != null) {
            int size2 = arrayList2.size();
            for (int i = 0; i < size2; i++) {
                topologicalVisit(arrayList2.get(i), visited, visiting);
            }
        }
        visiting.remove(node);
        visited.add(node);
    }

    public PlayerHelper(final PlayerActivity playerActivity, Context context) {
        this.variant = 9;
        Preconditions.requireNonNullArg("yg", context);
        this.host = playerActivity;
        this.target = context;
    }

    /**
     * Variant 0: the queue has capacity Integer.MAX_VALUE.
     */
    public PlayerHelper(CoroutineScope scope, CompletionCallback completionCallback, MessageHandler messageHandler) {
        this.variant = 0;
        this.host = scope;
        this.target = messageHandler;
        OverflowPolicy update = OverflowPolicy.DROP_OLDEST;
        this.view = new BufferedQueue(Integer.MAX_VALUE, null);
        this.extra = new AtomicInteger(0);
        JobHandle parentJob = (JobHandle) scope.getContext().get(JobKey.KEY);
        if (parentJob != null) {
            CancelHandler cancelHandler = new CancelHandler(completionCallback, this);
            JobImpl job = (JobImpl) parentJob;
            // Only when the scope has a job does its completion run CancelHandler, which closes
            // the queue.
            job.onCompletion(true, new CompletionAdapter(cancelHandler, 2));
        }
    }

    public PlayerHelper(Typeface typeface, MetadataList table) {
        this.variant = 1;
        this.extra = typeface;
        this.host = table;

        MetadataNode array = new MetadataNode(1024);
        this.view = array;

        // A zero field offset gives length 0. Otherwise a relative offset leads to the vector,
        // whose first int is its length.
        int codepointsOffset = table.offset(6);
        int capacity;
        if (codepointsOffset != 0) {
            int vectorPosition = codepointsOffset + table.position;
            int vectorStart = ((ByteBuffer) table.buffer).getInt(vectorPosition) + vectorPosition;
            capacity = ((ByteBuffer) table.buffer).getInt(vectorStart);
        } else {
            capacity = 0;
        }

        // Two chars per entry leave room for a surrogate pair. For example, 10 entries give 20
        // chars.
        this.target = new char[capacity * 2];

        int listOffset = table.offset(6);
        int count;
        if (listOffset != 0) {
            int vectorPosition = listOffset + table.position;
            int vectorStart = ((ByteBuffer) table.buffer).getInt(vectorPosition) + vectorPosition;
            count = ((ByteBuffer) table.buffer).getInt(vectorStart);
        } else {
            count = 0;
        }

        for (int i = 0; i < count; i++) {
            GlyphMetadata glyph = new GlyphMetadata(this, i);
            MetadataItem item = glyph.getItem();
            int fieldOffset = item.offset(4);
            int codepoint = fieldOffset != 0 ? ((ByteBuffer) item.buffer).getInt(fieldOffset + item.position) : 0;
            char[] chars = (char[]) this.target;
            int charIndex = i * 2;
            Character.toChars(codepoint, chars, charIndex);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("invalid metadata codepoint length");
            // Each glyph must have at least one codepoint, and the tree is entered with its last
            // index.
            boolean bl = glyph.getCodepointsLength() > 0;
            com.bumptech.glide.c_2.d(stringBuilder.toString(), bl);
            int nodes = glyph.getCodepointsLength() - 1;
            ((MetadataNode) this.view).put(glyph, 0, nodes);
        }
    }

}
