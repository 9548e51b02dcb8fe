/*
 * Drives a live-TV side panel with four columns: channel groups, the channels of the selected
 * group, and a program guide. The guide is one flat list with day headers, or, when playback
 * capabilities report PROGRAM continuity, a date column plus the rows of the selected day.
 * Channels come from the activity's channel context; they are grouped, indexed by id and drawn
 * into reusable row views that are inflated ahead of need. focusMode (0 groups, 1 channels, 2
 * guide, 3 dates, -1 hidden) and the selected indexes are the shared state that refreshRowStates
 * paints and updateColumnLayout turns into widths and slides.
 */
package app.livetv;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sylerix.MultiTaskRunnable;
import app.sylerix.data.DvrWindow;
import app.sylerix.data.Epg;
import app.sylerix.data.EpgDay;
import app.sylerix.data.EpgDayPlan;
import kotlin.jvm.functions.Function0;
import app.checks.Checks;
import app.collections.ArrayUtils;
import app.collections.CollectionUtils;
import app.collections.Collections2;
import app.collections.Defaults;
import app.collections.ListUtils2;
import app.collections.MapDefaults;
import app.collections.MapUtils;
import app.errors.PlayerBridge;
import app.common.UnmatchedBranchException;
import app.guide.FocusRequestTask;
import app.guide.RemoteKeyListener;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import kotlin.Pair;
import kotlin.jvm.internal.CallableReference;
import kotlin.Result.Failure;
import app.lang.LazyValue;
import app.lang.ResultUtils;
import app.nav.SectionAdapter;
import app.player.PlayerController;
import ui.ThemeTokens;
import com.mingming.tv.leanback.R;
import dev.melsavia.tv.PlayerActivity;
import dev.melsavia.tv.ui.yogurt.player.YgPlayingBars;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_player.Capabilities;
import uniffi.sylerix_player.ChannelContextVs;
import uniffi.sylerix_player.ChannelVs;
import uniffi.sylerix_player.ChannelsState;
import uniffi.sylerix_player.ContinuityKind;
import uniffi.sylerix_player.PlaybackViewState;

public final class LiveChannelPanel {
    public static final float[] LEVEL_FACTORS = {0.72F, 0.55F, 0.84F, 0.63F, 0.78F, 0.58F, 0.7F};

    public final PlayerActivity activity;
    public final Context context;
    public final FavoritesStore store;
    public final PlayerController playerController;
    public final CallableReference playProgramAction;
    /**
     * Each LazyValue builds its value on the first getValue call through a PanelValueFactory with
     * its own selector number; theme() reads this one for every row colour.
     */
    public final LazyValue style;
    /**
     * Callbacks queued by deferUntilLayout while the guide is still settling; cancelPendingEpg
     * empties it.
     */
    public final ArrayList pendingCallbacks;
    public final LazyValue rowInflaterHolder;

    /**
     * Posted 150 ms after a guide load starts; deferUntilLayout and cancelPendingEpg remove it.
     */
    public final PanelRunnable scrollRunnable;

    /**
     * Posted by deferUntilLayout to run when the 300 ms quiet time after the last guide layout
     * ends; cancelPendingEpg removes it.
     */
    public final PanelRunnable flushRunnable;

    /**
     * Posted 80 ms after the selected group changes. Each newer change removes the older post
     * first, so quick scrolling through groups leaves only the last one pending; hide removes it
     * too.
     */
    public final PanelRunnable channelRunnable;

    /**
     * Removed by cancelHide, which also drops pendingHide.
     */
    public final PanelRunnable hideRunnable;

    public final LazyValue headerHeightHolder;
    /**
     * The distances the strip and the tail slide left in updateColumnLayout; dateColumnWidthHolder
     * gives the strip width while the date column is shown.
     */
    public final LazyValue stripShiftHolder;
    public final LazyValue tailShiftHolder;
    public final LazyValue dateColumnWidthHolder;
    /**
     * End padding given to a channel title while its favorite icon is visible, so the text does
     * not run under the icon.
     */
    public final LazyValue favoriteIconPadding;
    /**
     * refreshRowStates passes this value to applyRowState as the default text colour of guide
     * rows.
     */
    public final LazyValue epgPaddingHolder;

    // ---- Cached UI refs ----
    public View rootView;
    public TextView headerName;
    public TextView headerCount;
    public LinearLayout groupList;
    public LinearLayout channelList;
    public RecyclerView epgList;
    public LinearLayout dateList;
    public View strip;
    public View tail;
    public ImageView arrow;
    public TextView epgStateText;
    public TextView dateStateText;
    public View epgColumn;
    public View dateColumn;
    public TextView status;
    /**
     * Backs the guide RecyclerView; its data list is replaced whole and notifyDataSetChanged is
     * called after every swap.
     */
    public SectionAdapter epgAdapter;
    public View focusedView;

    // ---- State ----
    public List groups;
    public Object displayGroups;
    /**
     * Map from channel id to Channel, kept in insertion order, used to turn stored favorite ids
     * back into channels.
     */
    public Object channelsById;
    /**
     * Channel list of the shown group. It is one of the list objects held in groups, and
     * currentGroupName and syncCurrentChannel find its group by object identity rather than by
     * content.
     */
    public List channels;
    /**
     * Id of the playing channel; empty until loadChannels or syncCurrentChannel learns it, and
     * never set back to empty by an empty id.
     */
    public String currentChannelId;

    /**
     * When true, the rebuilding methods return without touching views.
     */
    public boolean detached;
    /**
     * Group index chosen by findPlayingGroup, or -1 when no group holds the playing channel;
     * refreshRowStates marks that group row.
     */
    public int playingGroupIndex;
    public int selectedGroup;
    public int selectedChannel;
    /**
     * Raised by focusDateRow only around a successful requestFocus; setFocusTarget, onShown and
     * hide clear it.
     */
    public boolean suppressFocusChange;

    /**
     * Reads the capabilities each time it is called, so the layout mode follows the latest view
     * state; a missing view state or capabilities object counts as the flat-list mode.
     */
    public final boolean continuity() {
        PlaybackViewState vs = activity.viewState;
        if (vs == null) return false;
        Capabilities caps = vs.getCapabilities();
        if (caps == null) return false;
        return caps.getContinuityKind() == ContinuityKind.PROGRAM;
    }

    /**
     * Adapter position of the highlighted guide row, or -1 when no row is chosen.
     */
    public int epgFocusIndex;
    /**
     * Which column holds focus: 0 groups, 1 channels, 2 guide, 3 dates, and -1 while the panel is
     * hidden.
     */
    public int focusMode;
    /**
     * Time window of what is playing, in milliseconds. onShown fetches it only in continuity mode
     * and otherwise sets it to null, which turns off the playing-program match.
     */
    public DvrWindow nowPlaying;
    /**
     * In continuity mode a List of DaySnapshot, one per date row; otherwise the empty list.
     */
    public Object epgData;
    public int selectedDateIndex;
    public LoadState loadState;
    public boolean epgFromCache;
    /**
     * Date rows are repainted and focused only while this is 0 (focusDate allows 0 or less);
     * bindDateRows, loadEpg, showEpgError and clearEpg set it back to 0.
     */
    public int epgScrollState;
    /**
     * Uptime in milliseconds of the last guide layout, or -1 when none is recorded, which makes
     * deferUntilLayout run its callback at once.
     */
    public long lastLayoutTime;
    public ValueAnimator scrollAnimator;

    /**
     * Set while an asynchronous channel-row inflation is running, so ensureChannelRows starts only
     * one at a time; dateRowsPending does the same for date rows.
     */
    public boolean channelRowsPending;
    /**
     * The largest row count asked for so far; it only grows, so rows inflated for a big group stay
     * for smaller ones.
     */
    public int maxChannelRows;
    public boolean dateRowsPending;
    public boolean hideArmed;

    /**
     * Group name saved when a guide load starts from the channel column in continuity mode.
     */
    public String pendingReturnChannel;
    /**
     * Incremented by loadEpg and clearEpg; a worker thread gets the value current when it started,
     * so its serial equals requestSerial only while its load is still the latest one.
     */
    public int requestSerial;
    public String loadingChannelId;
    /**
     * The serial of the load most recently started by loadEpg, or -1 before any.
     */
    public int loadSerial;
    /**
     * requestSerial at the time callbacks were last queued by deferUntilLayout.
     */
    public int pendingSerial;
    public View pendingHide;
    /** Bumped when a key moves focus; queued focus restores of an older generation are dropped. */
    public int focusGeneration;

    /**
     * Last translations applied to the strip and the tail; updateColumnLayout compares against
     * them to skip unchanged moves.
     */
    public float stripTranslation;
    public float tailTranslation;
    public float dimRatio;
    /**
     * Channel row wanted by focusChannel that could not be focused because fewer rows exist; -1
     * when there is none.
     */
    public int pendingChannelFocus;
    public int focusedChannelRow;
    /**
     * Guide position that focusEpg scrolled to because its row view was not attached yet; -1 when
     * there is none.
     */
    public int pendingEpgFocus;
    public int scrollOffset;

    public LiveChannelPanel(PlayerActivity activity, Context context, FavoritesStore store,
                            PlayerController playerController, CallableReference playProgramAction) {
        // Fails fast on a null context, because theme lookup, inflation and every string below
        // depend on it.
        Checks.requireParam("yg", context);
        this.activity = activity;
        this.context = context;
        this.store = store;
        this.playerController = playerController;
        this.playProgramAction = playProgramAction;
        style = new LazyValue(new PanelValueFactory(this, 3));
        // All list-valued state starts as the shared empty list and every index as -1, so lookups
        // before the first load find nothing instead of failing.
        kotlin.collections.EmptyList empty = Defaults.INSTANCE;
        groups = empty;
        displayGroups = empty;
        channelsById = MapDefaults.INSTANCE;
        channels = empty;
        currentChannelId = "";
        playingGroupIndex = -1;
        epgFocusIndex = -1;
        focusMode = -1;
        epgData = empty;
        selectedDateIndex = -1;
        loadState = LoadState.NONE;
        lastLayoutTime = -1L;
        loadSerial = -1;
        scrollRunnable = new PanelRunnable(this, 1);
        pendingCallbacks = new ArrayList<>();
        pendingSerial = -1;
        flushRunnable = new PanelRunnable(this, 2);
        dimRatio = 0.18F;
        rowInflaterHolder = new LazyValue(new PanelValueFactory(this, 7));
        // Registers with the favorites store's listener list through PanelValueFactory selector 8.
        store.listeners.add(new PanelValueFactory(this, 8));
        channelRunnable = new PanelRunnable(this, 3);
        favoriteIconPadding = new LazyValue(new PanelValueFactory(this, 0));
        epgPaddingHolder = new LazyValue(new PanelValueFactory(this, 1));
        hideRunnable = new PanelRunnable(this, 0);
        pendingChannelFocus = -1;
        focusedChannelRow = -1;
        stripShiftHolder = new LazyValue(new PanelValueFactory(this, 2));
        tailShiftHolder = new LazyValue(new PanelValueFactory(this, 4));
        dateColumnWidthHolder = new LazyValue(new PanelValueFactory(this, 5));
        pendingEpgFocus = -1;
        headerHeightHolder = new LazyValue(new PanelValueFactory(this, 6));
    }

    // ---- Focus predicates ----
    public final boolean isCurrentProgram(int i) {
        // True only for the highlighted guide row while the guide column itself has focus.
        return i == epgFocusIndex && focusMode == 2;
    }

    public final String currentGroupName() {
        // Returns the name of the group whose list is the very object in channels, or null when
        // none matches, for example after groups were rebuilt with new list objects.
        Iterator it = groups.iterator();
        Object match;
        do {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
        } while (((Pair) match).getSecond() != channels);
        Pair bp = (Pair) match;
        if (bp != null) {
            return (String) bp.getFirst();
        }
        return null;
    }

    /** The on-air badge only shows when the playing bars don't. */
    public final void bindProgramRow(LiveRowViewHolder vh, ProgramItem item, boolean isCurrent) {
        // The playing bars mark the program that matches the playing window; the badge marks a
        // program that is on air by the clock but is not that one, so at most one of the two marks
        // shows per row.
        boolean isOnAir = isProgramOnAir(item.program);
        YgPlayingBars indicator = vh.playingBars;
        boolean vis = isOnAir;
        indicator.setVisibility(vis ? View.VISIBLE : View.GONE);
        indicator.setPlaying(isOnAir);
        View badge = vh.epgBadge;
        boolean badgeVis = item.onAir && !isOnAir;
        badge.setVisibility(badgeVis ? View.VISIBLE : View.GONE);
        // Programs that have not started are drawn at 40% opacity, except the row that is
        // currently highlighted.
        float alpha = (item.notStarted && !isCurrent) ? 0.4f : 1.0f;
        vh.epgTime.setAlpha(alpha);
        vh.epgTitle.setAlpha(alpha);
    }

    public final boolean isProgramOnAir(Epg epg) {
        // Needs a known playing window and a guide that belongs to the playing channel; any other
        // case reports false.
        DvrWindow window = nowPlaying;
        if (window == null) {
            return false;
        }
        if (loadingChannelId == null) {
            return false;
        }
        String cur = currentChannelId;
        if (!loadingChannelId.equals(cur)) {
            return false;
        }
        // The playing window matches a program when both ends agree within two seconds.
        long startMs = epg.startSec * 1000L;
        if (Math.abs(window.start - startMs) >= 2000L) return false;
        long endMs = epg.endSec * 1000L;
        if (Math.abs(window.end - endMs) >= 2000L) return false;
        return true;
    }

    public final void setFocusTarget(int mode, int index) {
        // Focus callbacks call this with the column and row now focused; the state is stored
        // before the rows are repainted.
        focusMode = mode;
        suppressFocusChange = false;
        switch (mode) {
            case 0:
                int oldGroup = selectedGroup;
                selectedGroup = index;
                // Only a real group change schedules channelRunnable, so re-focusing the same
                // group does not restart the delay.
                if (oldGroup != index) {
                    View view = rootView;
                    PanelRunnable cr = channelRunnable;
                    if (view != null) {
                        view.removeCallbacks(cr);
                    }
                    View view2 = rootView;
                    if (view2 != null) {
                        view2.postDelayed(cr, 80L);
                    }
                }
                break;
            case 1:
                selectedChannel = index;
                break;
            case 2:
                epgFocusIndex = index;
                break;
            case 3:
                // A date change is taken only for a new index inside epgData; the guide then shows
                // that day's rows and the highlight lands on the day's landing row, or none when
                // landing is -1.
                if (index != selectedDateIndex && index >= 0 && index < ((Collection) epgData).size()) {
                    selectedDateIndex = index;
                    SectionAdapter sa = epgAdapter;
                    if (sa == null) {
                        Checks.throwUninitialized("epgAdapter");
                        throw null;
                    }
                    sa.data = ((DaySnapshot) ((List) epgData).get(index)).rows;
                    sa.notifyDataSetChanged();
                    DaySnapshot landing = (DaySnapshot) ListUtils2.getOrNull(selectedDateIndex, (List) epgData);
                    int num = landing != null ? landing.landing : -1;
                    epgFocusIndex = num;
                    if (num >= 0) {
                        scrollEpgTo(num);
                    }
                }
                break;
        }
        // Repaints all rows, then updates the columns with animation; flags 2 only clears
        // dateChanged, which is already false here.
        refreshRowStates();
        updateColumnLayout(this, true, false, 2);
    }

    public final void focusDateRow(int i) {
        // Focuses a date row only when it is visible and focusable, flagging the move through
        // suppressFocusChange and lowering the flag again if the request is refused.
        ViewGroup vg = dateList;
        View target = null;
        if (vg == null) {
            Checks.throwUninitialized("dateList");
            throw null;
        }
        View v = vg.getChildAt(i);
        if (v != null) {
            if (v.getVisibility() == View.VISIBLE && v.isFocusable()) {
                target = v;
            }
            if (target != null) {
                suppressFocusChange = true;
                if (!target.requestFocus()) {
                    suppressFocusChange = false;
                }
            }
        }
    }

    /** Runs the action at once, or queues it until 300 ms after the last EPG layout. */
    public final void deferUntilLayout(Function0 cb) {
        // Any pending scrollRunnable is removed first, so a queued action replaces that delayed
        // post.
        View view = rootView;
        if (view != null) {
            view.removeCallbacks(scrollRunnable);
        }
        long lt = lastLayoutTime;
        long remainingMs;
        // Example: a layout 120 ms ago leaves 300 - 120 = 180 ms to wait; with no layout on record
        // the wait is 0.
        if (lt < 0L) {
            remainingMs = 0L;
        } else {
            long elapsed = SystemClock.uptimeMillis() - lt;
            remainingMs = 300L - elapsed;
        }
        View view3 = rootView;
        ArrayList arrayList = pendingCallbacks;
        // The callback runs at once when there is no root view, or when the wait is over and
        // nothing is queued before it; otherwise it joins the queue so queued actions keep their
        // order.
        if (remainingMs <= 0L && arrayList.isEmpty() || view3 == null) {
            cb.invoke();
            return;
        }
        // The queue is stamped with the current request serial, and flushRunnable is posted again
        // so it fires after the full remaining wait.
        pendingSerial = requestSerial;
        arrayList.add(cb);
        PanelRunnable flush = flushRunnable;
        view3.removeCallbacks(flush);
        view3.postDelayed(flush, com.bumptech.glide.d_2.l(remainingMs));
    }

    // ---- Row state ----

    public final void applyRowState(View row, PlayerBridge rs, View bar,
                                    boolean isOwner, boolean isDim, int activeColor, TextView... ts) {
        // rs caches the owner and focused flags last applied to this row; equal flags skip all
        // view calls, and a fresh cache holding nulls never matches, so the first call always
        // paints.
        if (Checks.areEqual((Boolean) rs.owner, isOwner) && Checks.areEqual((Boolean) rs.state, isDim)) {
            return;
        }
        rs.owner = isOwner;
        rs.state = isDim;
        TextView[] copy = Arrays.copyOf(ts, ts.length);
        // A selected row in the focused column gets the focus background; a selected row in an
        // unfocused column shows the side bar instead, so the selection stays visible when focus
        // moves on.
        row.setBackgroundColor(isOwner && isDim ? theme().focusBackground : 0);
        bar.setVisibility(isOwner && !isDim ? View.VISIBLE : View.GONE);
        if (isOwner) {
            // Selected rows use the theme's selected colour; all others use the colour passed in.
            activeColor = theme().selectedForeground;
        }
        for (TextView t : copy) {
            t.setTextColor(activeColor);
        }
    }

    public final void refreshRowStates() {
        // Nothing to paint before the views exist or after the panel is detached.
        if (rootView == null || detached) {
            return;
        }

        // Group rows
        ViewGroup groups1 = groupList;
        if (groups1 == null) {
            Checks.throwUninitialized("groupList");
            throw null;
        }
        int groupCount = groups1.getChildCount();
        for (int i = 0; i < groupCount; i++) {
            ViewGroup groups2 = groupList;
            if (groups2 == null) {
                Checks.throwUninitialized("groupList");
                throw null;
            }
            View row = groups2.getChildAt(i);
            Object tag = row.getTag();
            GroupRowHolder gh = (tag instanceof GroupRowHolder) ? (GroupRowHolder) tag : null;
            if (gh != null) {
                // The playing marker is switched with INVISIBLE rather than GONE, so the group
                // text keeps its place, and only when the cached flag changes.
                boolean isPlayingGroup = (i == playingGroupIndex);
                PlayerBridge playerState = gh.rowState;
                if (!Checks.areEqual((Boolean) playerState.extra, isPlayingGroup)) {
                    playerState.extra = isPlayingGroup;
                    int bar = isPlayingGroup ? View.VISIBLE : View.INVISIBLE;
                    gh.playingIndicator.setVisibility(bar);
                }

                // The selected group keeps its owner look in every focus mode; isDim is true only
                // while the group column has focus.
                boolean isOwner = (i == selectedGroup);
                boolean isDim = (focusMode == 0);
                int fg = theme().foreground;
                TextView[] texts = new TextView[]{gh.name, gh.sub};
                applyRowState(row, playerState, gh.bar, isOwner, isDim, fg, texts);
            }
        }

        // Channel rows
        int chCount = channels.size();
        ViewGroup channels1 = channelList;
        if (channels1 == null) {
            Checks.throwUninitialized("channelList");
            throw null;
        }
        // Only rows that are both inflated and backed by a channel are painted; extra rows stay as
        // they are.
        int count = Math.min(chCount, channels1.getChildCount());
        for (int i = 0; i < count; i++) {
            ViewGroup channels2 = channelList;
            if (channels2 == null) {
                Checks.throwUninitialized("channelList");
                throw null;
            }
            View row = channels2.getChildAt(i);
            Object tag = row.getTag();
            ChannelRowHolder ch = (tag instanceof ChannelRowHolder) ? (ChannelRowHolder) tag : null;
            if (ch != null) {
                // The selected channel stays marked while focus is in the channel, date or guide
                // column, because those columns show that channel's guide.
                boolean isOwner = (i == selectedChannel) &&
                    (focusMode == 1 || focusMode == 3 || focusMode == 2);
                boolean isDim = (focusMode == 1);
                int fg = theme().foreground;
                TextView[] texts = new TextView[]{ch.number, ch.title};
                applyRowState(row, ch.rowState, ch.bar, isOwner, isDim, fg, texts);

                Channel holder = ch.channel;
                // Bars are updated only when their visibility differs from the playing state,
                // which saves restarting the bar animation on every repaint.
                boolean isPlaying = Checks.areEqual(holder != null ? holder.id : null,
                    currentChannelId);
                YgPlayingBars bars = ch.playingBars;
                boolean isVis = bars.getVisibility() == View.VISIBLE;
                if (isVis != isPlaying) {
                    bars.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
                    bars.setPlaying(isPlaying);
                }
            }
        }

        // EPG program rows
        ViewGroup epg1 = epgList;
        if (epg1 == null) {
            Checks.throwUninitialized("epgList");
            throw null;
        }
        // Only attached guide rows are visited; rows scrolled out are painted when the adapter
        // binds them.
        int epgCount = epg1.getChildCount();
        for (int i = 0; i < epgCount; i++) {
            ViewGroup epg2 = epgList;
            if (epg2 == null) {
                Checks.throwUninitialized("epgList");
                throw null;
            }
            View child = epg2.getChildAt(i);
            RecyclerView epg3 = epgList;
            if (epg3 == null) {
                Checks.throwUninitialized("epgList");
                throw null;
            }
            RecyclerView.ViewHolder rawVh = epg3.getChildViewHolder(child);
            LiveRowViewHolder vh = (rawVh instanceof LiveRowViewHolder) ? (LiveRowViewHolder) rawVh : null;
            if (vh != null) {
                RecyclerView epg4 = epgList;
                if (epg4 == null) {
                    Checks.throwUninitialized("epgList");
                    throw null;
                }
                int pos = epg4.getChildAdapterPosition(child);
                // A child that is being removed has no adapter position (-1) and is skipped.
                if (pos >= 0) {
                    View itemView = vh.itemView;
                    Checks.requireResult("itemView", itemView);
                    boolean isCurrent = isCurrentProgram(pos);
                    boolean isDim = (focusMode == 2);
                    int fg = ((Number) epgPaddingHolder.getValue()).intValue();
                    TextView[] texts = new TextView[]{vh.epgTime, vh.epgTitle};
                    // Guide rows keep their cached flags in vh.progressBar and their side bar in
                    // vh.liveRow.
                    applyRowState(itemView, vh.progressBar, vh.liveRow, isCurrent, isDim, fg, texts);

                    SectionAdapter sa = epgAdapter;
                    if (sa == null) {
                        Checks.throwUninitialized("epgAdapter");
                        throw null;
                    }
                    // Day-header rows are not ProgramItem and get no program badges.
                    LiveItem li = (LiveItem) ListUtils2.getOrNull(pos, (List) sa.data);
                    ProgramItem pi;
                    if (li instanceof ProgramItem) {
                        pi = (ProgramItem) li;
                    } else {
                        pi = null;
                    }
                    if (pi != null) {
                        bindProgramRow(vh, pi, isCurrentProgram(pos));
                    }
                }
            }
        }

        // Date rows
        if (epgScrollState == 0) {
            Iterator it = ((List) epgData).iterator();
            // Finds the first day whose playing index is 0 or more; example: with playing values
            // -1, 3, -1 the playing day is 1, and with none it is -1.
            int playingDay = 0;
            while (true) {
                if (!it.hasNext()) {
                    playingDay = -1;
                    break;
                }
                if (((DaySnapshot) it.next()).playing >= 0) {
                    break;
                }
                playingDay++;
            }

            int dateCount = ((List) epgData).size();
            ViewGroup dates1 = dateList;
            if (dates1 == null) {
                Checks.throwUninitialized("dateList");
                throw null;
            }
            int count2 = Math.min(dateCount, dates1.getChildCount());
            for (int k = 0; k < count2; k++) {
                ViewGroup dates2 = dateList;
                if (dates2 == null) {
                    Checks.throwUninitialized("dateList");
                    throw null;
                }
                View child = dates2.getChildAt(k);
                Object tag = child.getTag();
                DateRowHolder dh = (tag instanceof DateRowHolder) ? (DateRowHolder) tag : null;
                if (dh != null) {
                    boolean isPlaying = (k == playingDay);
                    PlayerBridge playerState = dh.state;
                    if (!Checks.areEqual((Boolean) playerState.extra, isPlaying)) {
                        playerState.extra = isPlaying;
                        int bar = isPlaying ? View.VISIBLE : View.INVISIBLE;
                        dh.playingView.setVisibility(bar);
                    }

                    // A date row keeps its selected look while focus is in the date or guide
                    // column, and counts as the focused column only in mode 3.
                    boolean isOwner = (k == selectedDateIndex) && (focusMode == 3 || focusMode == 2);
                    boolean isDim = (focusMode == 3);
                    int fg = theme().foreground;
                    TextView dayLabel = dh.nameText;
                    TextView dateLabel = dh.subText;
                    TextView[] texts = new TextView[]{dayLabel, dateLabel};
                    applyRowState(child, dh.state, dh.barView, isOwner, isDim, fg, texts);

                    // Per-date dim
                    boolean isActiveDate = (k == selectedDateIndex) && (focusMode == 3);
                    // A day made only of future programs is drawn at 40% opacity unless it is the
                    // focused date; both labels change together, so checking one label's alpha is
                    // enough.
                    boolean isAllFuture = ((DaySnapshot) ((List) epgData).get(k)).allFuture && !isActiveDate;
                    float targetAlpha = isAllFuture ? 0.4f : 1.0f;
                    if (dayLabel.getAlpha() != targetAlpha) {
                        dayLabel.setAlpha(targetAlpha);
                        dateLabel.setAlpha(targetAlpha);
                    }
                }
            }
        }

        // Channel count
        if (!channels.isEmpty()) {
            // The header count is left untouched for an empty group.
            updateCountHeader();
        }

        // Arrow points back while the EPG column has focus
        View arrowView = arrow;
        if (arrowView == null) {
            Checks.throwUninitialized("arrow");
            throw null;
        }
        // A horizontal scale of -1 mirrors the arrow.
        arrowView.setScaleX(focusMode == 2 ? -1.0F : 1.0F);
    }

    /**
     * Shows or hides the EPG column and sets the strip width and the strip and tail
     * translations. Bit 1 of {@code flags} clears {@code animate}, bit 2 clears {@code dateChanged}.
     */
    public static void updateColumnLayout(LiveChannelPanel p, boolean animate, boolean dateChanged, int flags) {
        // Callers pass 2 to keep animate, 1 to skip animation and force both translations, and 3
        // for a plain non-animated update.
        if ((flags & 1) != 0) animate = false;
        if ((flags & 2) != 0) dateChanged = false;

        View view = p.rootView;
        if (view == null) return;

        // The date layout widens only in continuity mode with focus on the date or guide column.
        boolean program = p.continuity();
        boolean fillWidth = false;
        if (program) {
            int fm = p.focusMode;
            fillWidth = fm == 3 || fm == 2;
        }

        boolean showProgram = false;
        if (program) {
            View col = p.epgColumn;
            if (col == null) {
                Checks.throwUninitialized("epgCol");
                throw null;
            }
            // A GONE guide column is left alone; a present one is VISIBLE while widened and
            // INVISIBLE otherwise, so it keeps its space without being drawn.
            showProgram = col.getVisibility() != View.GONE;
        }
        if (showProgram) {
            int targetVis = fillWidth ? View.VISIBLE : View.INVISIBLE;
            View col2 = p.epgColumn;
            if (col2 == null) {
                Checks.throwUninitialized("epgCol");
                throw null;
            }
            int curVis = col2.getVisibility();
            if (curVis != targetVis) {
                View col3 = p.epgColumn;
                if (col3 == null) {
                    Checks.throwUninitialized("epgCol");
                    throw null;
                }
                col3.setVisibility(targetVis);
            }
        }

        // Strip width
        int targetWidth = -2; // WRAP_CONTENT
        if (program) {
            View col = p.dateColumn;
            if (col == null) {
                Checks.throwUninitialized("dateCol");
                throw null;
            }
            if (col.getVisibility() != View.GONE) {
                targetWidth = ((Number) p.dateColumnWidthHolder.getValue()).intValue();
            }
        }

        View strip = p.strip;
        if (strip == null) {
            Checks.throwUninitialized("strip");
            throw null;
        }
        ViewGroup.LayoutParams lp = strip.getLayoutParams();
        if (lp != null && lp.width != targetWidth) {
            lp.width = targetWidth;
            View strip2 = p.strip;
            if (strip2 == null) {
                Checks.throwUninitialized("strip");
                throw null;
            }
            strip2.setLayoutParams(lp);
        }

        // Translation
        float tailTween = 0.0f;
        // Example: widened, the strip slides left by the strip shift and the tail stays at 0; not
        // widened with the guide column present, the strip returns to 0 and the tail slides left
        // by the tail shift.
        float stripTween = fillWidth ? -((Number) p.stripShiftHolder.getValue()).floatValue() : 0.0f;
        if (showProgram && !fillWidth) {
            tailTween = -((Number) p.tailShiftHolder.getValue()).floatValue();
        }

        // dateChanged forces the translation to be set again, jumping without animation even if
        // the value matches the cached one; otherwise an unchanged value is skipped.
        if (dateChanged || stripTween != p.stripTranslation) {
            p.stripTranslation = stripTween;
            View strip2 = p.strip;
            if (strip2 == null) {
                Checks.throwUninitialized("strip");
                throw null;
            }
            // Cancelling the running animation first keeps an older slide from finishing after the
            // new target is set.
            strip2.animate().cancel();
            if (animate && !dateChanged) {
                View strip3 = p.strip;
                if (strip3 == null) {
                    Checks.throwUninitialized("strip");
                    throw null;
                }
                strip3.animate().translationX(stripTween).setDuration(180L).start();
            } else {
                View strip3 = p.strip;
                if (strip3 == null) {
                    Checks.throwUninitialized("strip");
                    throw null;
                }
                strip3.setTranslationX(stripTween);
            }
        }

        if (dateChanged || tailTween != p.tailTranslation) {
            p.tailTranslation = tailTween;
            View tail2 = p.tail;
            if (tail2 == null) {
                Checks.throwUninitialized("tail");
                throw null;
            }
            tail2.animate().cancel();
            if (animate && !dateChanged) {
                View tail3 = p.tail;
                if (tail3 == null) {
                    Checks.throwUninitialized("tail");
                    throw null;
                }
                tail3.animate().translationX(tailTween).setDuration(180L).start();
            } else {
                View tail3 = p.tail;
                if (tail3 == null) {
                    Checks.throwUninitialized("tail");
                    throw null;
                }
                tail3.setTranslationX(tailTween);
            }
        }
    }

    public final void updateCountHeader() {
        TextView textView = headerCount;
        if (textView == null) {
            Checks.throwUninitialized("headerCount");
            throw null;
        }
        // Example: with selectedChannel 4 in a 20-channel group the format string gets 5 and 20.
        Object[] objArr = {selectedChannel + 1, channels.size()};
        textView.setText(context.getString(R.string.yg_live_count_fmt, objArr));
    }

    /** Links up/down focus of the first {@code count} children; the ends point at themselves. */
    public static void linkVerticalFocus(LinearLayout layout, int count) {
        // Example with count 3: child 0 goes up to itself and down to child 1, child 2 goes down
        // to itself, so D-pad focus cannot leave the column at either end; children need ids for
        // this to work.
        for (int i = 0; i < count; i++) {
            View child = layout.getChildAt(i);
            if (child != null) {
                child.setNextFocusUpId((i == 0 ? child : layout.getChildAt(i - 1)).getId());
                child.setNextFocusDownId((i == count - 1 ? child : layout.getChildAt(i + 1)).getId());
            }
        }
    }

    public final void loadEpg(Channel channel) {
        // Channels without a DVR scheme have no guide, so the guide is cleared.
        if (!channel.dvr) {
            clearEpg();
            return;
        }
        int mode = focusMode;
        // Focus leaves the date or guide column for the channel column before those columns are
        // emptied.
        if (mode == 2 || mode == 3) {
            focusChannel(selectedChannel);
        }
        // Pending flushes, queued callbacks and scroll animation of the previous load are dropped
        // before the new serial is taken.
        cancelPendingEpg();
        cancelScrollAnimation();
        int serial = requestSerial + 1;
        requestSerial = serial;
        loadingChannelId = channel.id;
        loadState = LoadState.LOADING;
        epgFromCache = false;
        lastLayoutTime = -1L;
        epgFocusIndex = -1;
        pendingEpgFocus = -1;
        SectionAdapter adapter = epgAdapter;
        if (adapter == null) {
            Checks.throwUninitialized("epgAdapter");
            throw null;
        }
        // The adapter and date rows are emptied and all date rows hidden, so no old programs show
        // while the new load runs.
        kotlin.collections.EmptyList empty = (kotlin.collections.EmptyList) (adapter.data = Defaults.INSTANCE);
        adapter.notifyDataSetChanged();
        View stateText = epgStateText;
        if (stateText == null) {
            Checks.throwUninitialized("epgStateText");
            throw null;
        }
        stateText.setVisibility(8);
        epgData = empty;
        selectedDateIndex = -1;
        epgScrollState = 0;
        bindDateRows(0, true);
        View dateState = dateStateText;
        if (dateState == null) {
            Checks.throwUninitialized("dateStateText");
            throw null;
        }
        dateState.setVisibility(8);
        updateColumns();
        refreshRowStates();
        // The worker thread gets this serial; its result reaches the panel through
        // MultiTaskRunnable selector 9.
        loadSerial = serial;
        View root = rootView;
        if (root != null) {
            root.postDelayed(scrollRunnable, 150L);
        }
        new Thread(new MultiTaskRunnable(this, channel, serial, 9), "yg-live-epg").start();
    }

    public final void onChannelSelected(Channel channel) {
        // In flat mode selecting a channel plays it at once, remembers its group for
        // findPlayingGroup and closes the panel.
        if (channel == null) {
            return;
        }
        boolean program = continuity();
        PlayerActivity activity = this.activity;
        String id = channel.id;
        if (!program) {
            String group = currentGroupName();
            if (group != null) {
                activity.entryGroup = group;
            }
            hide();
            playerController.play(id, channel.title, channel.logo);
            return;
        }
        // In continuity mode a channel without a DVR scheme only shows a short toast and keeps
        // everything as it is.
        if (!channel.dvr) {
            Toast.makeText(activity, R.string.yg_live_no_catchup, 0).show();
            return;
        }
        // For the channel whose guide is already loaded, load-state ordinals 0, 1 and 3 do
        // nothing, ordinal 2 moves focus into the date column in continuity mode or the guide
        // otherwise, ordinal 4 reloads, and any other ordinal throws.
        if (Checks.areEqual(loadingChannelId, id)) {
            int ordinal = loadState.ordinal();
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            throw new UnmatchedBranchException(0);
                        }
                        pendingReturnChannel = currentGroupName();
                        loadEpg(channel);
                    }
                } else if (continuity()) {
                    focusDate(selectedDateIndex);
                } else {
                    focusEpg();
                }
            }
        } else {
            // A different channel starts its own guide load, after saving the current group name.
            pendingReturnChannel = currentGroupName();
            loadEpg(channel);
        }
    }

    public final void loadChannels(boolean refresh) {
        // Builds the channel data once: it returns at once when groups are already filled, the
        // panel is detached or the root view is missing.
        if (!detached && groups.isEmpty()) {
            View root = rootView;
            if (root == null) {
                return;
            }
            PlayerActivity activity = this.activity;
            Object result;
            try {
                // refresh reads channelContext and may show the status view when channels are not
                // ready; otherwise channelContextForPanel is read. A thrown error is logged and
                // turned into a failure result, which becomes null here and ends the call.
                if (refresh) {
                    result = activity.channelContext();
                } else {
                    result = activity.channelContextForPanel();
                }
            } catch (Throwable e) {
                result = com.bumptech.glide.c_2.g(e);
            }
            Throwable error = ResultUtils.exceptionOrNull(result);
            if (error != null) {
                Log.e("SyleRix", "channelContext failed", error);
            }
            ChannelContextVs channelContext = (ChannelContextVs) (result instanceof Failure ? null : result);
            if (channelContext == null) {
                return;
            }
            if (channelContext.getState() != ChannelsState.READY) {
                if (refresh) {
                    View statusView = status;
                    if (statusView == null) {
                        Checks.throwUninitialized("status");
                        throw null;
                    }
                    statusView.setVisibility(0);
                }
                return;
            }
            Iterable source = channelContext.getChannels();
            ArrayList all = new ArrayList<>(CollectionUtils.sizeOrDefault(source));
            for (ChannelVs vs : (Iterable<ChannelVs>) source) {
                // A channel counts as having a guide only when its DVR scheme string is not empty.
                all.add(new Channel(vs.getContentId(), vs.getTitle(), vs.getNumber(), vs.getLogo(), vs.getGroup(),
                        vs.getDvrScheme().length() > 0));
            }
            if (!all.isEmpty()) {
                currentChannelId = channelContext.getCurrentChannelId();
                // LinkedHashMap keeps groups in the order their first channel appears; each group
                // is then sorted with ChannelComparator selector 1.
                LinkedHashMap byGroup = new LinkedHashMap<>();
                for (Object item : all) {
                    String group = ((Channel) item).group;
                    Object bucket = byGroup.get(group);
                    if (bucket == null) {
                        bucket = new ArrayList<>();
                        byGroup.put(group, bucket);
                    }
                    ((List) bucket).add(item);
                }
                Iterable entries = byGroup.entrySet();
                Checks.requireResult("<get-entries>(...)", entries);
                ArrayList grouped = new ArrayList<>(CollectionUtils.sizeOrDefault(entries));
                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                    Checks.requireNonNull(entry);
                    Object key = entry.getKey();
                    Checks.requireResult("component1(...)", key);
                    String name = (String) key;
                    Object value = entry.getValue();
                    Checks.requireResult("component2(...)", value);
                    List sorted = ListUtils2.sortedWith((List) value, new ChannelComparator(this, 1));
                    grouped.add(new Pair(name, sorted));
                }
                displayGroups = grouped;
                int capacity = MapUtils.mapCapacity(CollectionUtils.sizeOrDefault(all));
                // The id map is sized from the channel count but never below 16 entries.
                int initial = capacity < 16 ? 16 : capacity;
                Map byId = new LinkedHashMap<>(initial);
                for (Object item : all) {
                    byId.put(((Channel) item).id, item);
                }
                channelsById = byId;
                // Favorites are put before the source groups, and the group rows are rebuilt from
                // scratch.
                groups = buildGroups();
                buildGroupRows();
                // Finds the largest group so the channel column gets enough rows for any group;
                // example: groups of 12 and 40 channels ask for 40 rows, and no groups ask for 0.
                Iterator it = groups.iterator();
                Integer largest;
                if (!it.hasNext()) {
                    largest = null;
                } else {
                    largest = ((List) ((Pair) it.next()).getSecond()).size();
                    while (it.hasNext()) {
                        Integer size = ((List) ((Pair) it.next()).getSecond()).size();
                        if (((Comparable) largest).compareTo((Object) size) < 0) {
                            largest = size;
                        }
                    }
                }
                ensureChannelRows(largest != null ? largest.intValue() : 0);
                // Setting -1 makes syncCurrentChannel see a group change and call showGroup, which
                // fills the channel column.
                selectedGroup = -1;
                syncCurrentChannel(channelContext.getCurrentChannelId());
                store.load();
                if (continuity()) {
                    prefetchDateRows();
                }
            }
            // The status view is hidden even when no channel came back, and onShown runs now if
            // the panel is already visible.
            View statusView = status;
            if (statusView == null) {
                Checks.throwUninitialized("status");
                throw null;
            }
            statusView.setVisibility(8);
            if (root.getVisibility() == 0) {
                onShown();
            }
        }
    }

    public final ProgramItem toProgramItem(Epg program, SimpleDateFormat format, long nowSec) {
        // The start time is printed with the given format, so the caller chooses the time zone.
        long startMs = program.startSec * 1000L;
        String time = format.format(new Date(startMs));
        Checks.requireResult("format(...)", time);
        long start = program.startSec;
        // On air uses the half-open range [start, end); example: start 100 and end 200 are on air
        // at 150 but not at 200. notStarted is only set in continuity mode.
        boolean onAir = start <= nowSec && nowSec < program.endSec;
        boolean notStarted = continuity() && start > nowSec;
        return new ProgramItem(program, time, onAir, notStarted);
    }

    public final void syncCurrentChannel(String channelId) {
        // Needs built groups; before loadChannels succeeds this does nothing.
        if (groups.isEmpty()) {
            return;
        }
        PlayerActivity activity = this.activity;
        Integer found = null;
        // A null id means the activity is asked again; a thrown error gives null, and an empty id
        // leaves currentChannelId as it was.
        if (channelId == null) {
            Object result;
            try {
                ChannelContextVs vs = activity.channelContext();
                if (vs != null) {
                    result = vs.getCurrentChannelId();
                } else {
                    result = null;
                }
            } catch (Throwable e) {
                result = com.bumptech.glide.c_2.g(e);
            }
            channelId = (String) (result instanceof Failure ? null : result);
        }
        if (channelId != null) {
            if (channelId.length() <= 0) {
                channelId = null;
            }
            if (channelId != null) {
                currentChannelId = channelId;
            }
        }
        // Without a playing group the first group is used.
        int playing = findPlayingGroup();
        playingGroupIndex = playing;
        Integer playingBoxed = playing;
        if (playing < 0) {
            playingBoxed = null;
        }
        int fallback = 0;
        int groupIndex;
        if (playingBoxed != null) {
            groupIndex = playingBoxed;
        } else {
            groupIndex = 0;
        }
        // When that group is already shown with the same list object, only the selected channel is
        // moved to the playing one, or to row 0 when it is missing; otherwise the group is
        // switched and showGroup picks the row.
        if (groupIndex == selectedGroup && channels == ((Pair) groups.get(groupIndex)).getSecond()) {
            Iterator it = ((List) ((Pair) groups.get(groupIndex)).getSecond()).iterator();
            int index = 0;
            while (true) {
                if (!it.hasNext()) {
                    index = -1;
                    break;
                }
                if (Checks.areEqual(((Channel) it.next()).id, currentChannelId)) {
                    break;
                }
                index++;
            }
            Integer boxed = index;
            if (index >= 0) {
                found = boxed;
            }
            selectedChannel = found != null ? found.intValue() : fallback;
        } else {
            selectedGroup = groupIndex;
            showGroup(groupIndex);
        }
        refreshRowStates();
    }

    public final void onEpgLoaded(List programs, boolean fromCache) {
        // A new result stops any scroll animation and forgets the last layout time, so deferred
        // actions run at once until the guide lays out again.
        cancelScrollAnimation();
        lastLayoutTime = -1L;
        boolean program = continuity();
        Context context = this.context;
        Integer found = null;
        if (program) {
            Number focusedStart;
            // Before rebuilding, the start time of the focused program and the key of the focused
            // day are saved, so focus can land on the same item in the new data.
            if (focusMode == 2) {
                SectionAdapter adapter = epgAdapter;
                if (adapter == null) {
                    Checks.throwUninitialized("epgAdapter");
                    throw null;
                }
                LiveItem item = (LiveItem) ListUtils2.getOrNull(epgFocusIndex, (List) adapter.data);
                ProgramItem programItem;
                if (item instanceof ProgramItem) {
                    programItem = (ProgramItem) item;
                } else {
                    programItem = null;
                }
                if (programItem != null) {
                    Epg epg = programItem.program;
                    if (epg != null) {
                        focusedStart = epg.startSec;
                    } else {
                        focusedStart = null;
                    }
                } else {
                    focusedStart = null;
                }
            } else {
                focusedStart = null;
            }
            int mode = focusMode;
            Number focusedDay;
            if (mode == 3 || mode == 2) {
                DaySnapshot day = (DaySnapshot) ListUtils2.getOrNull(selectedDateIndex, (List) epgData);
                if (day != null) {
                    focusedDay = day.key;
                } else {
                    focusedDay = null;
                }
            } else {
                focusedDay = null;
            }
            boolean dateFocused = focusMode == 3;
            DvrWindow window = nowPlaying;
            String loadingId;
            // The playing window only applies to the channel whose EPG is loading.
            if (window == null || (loadingId = loadingChannelId) == null || !loadingId.equals(currentChannelId)) {
                window = null;
            }
            EpgDayPlan plan = SylerixFunctions.planEpgDays(programs, window);
            // Times use the fixed Asia/Shanghai zone; weekday names follow the device locale,
            // while HH:mm and MM/dd use US digits.
            long nowSec = System.currentTimeMillis() / 1000;
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
            Locale locale = Locale.US;
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);
            timeFormat.setTimeZone(timeZone);
            Locale defaultLocale = Locale.getDefault();
            DateFormat weekdayFormat = new SimpleDateFormat("EEE", defaultLocale);
            weekdayFormat.setTimeZone(timeZone);
            DateFormat dateFormat = new SimpleDateFormat("MM/dd", locale);
            dateFormat.setTimeZone(timeZone);
            ArrayList days = plan.days;
            ArrayList snapshots = new ArrayList<>(CollectionUtils.sizeOrDefault(days));
            for (EpgDay day : (ArrayList<EpgDay>) days) {
                long dayMs = day.labelSec * 1000L;
                Date date = new Date(dayMs);
                String label;
                // Relative-day ordinals map one above themselves: 1 today, 2 yesterday, 3
                // tomorrow, 4 weekday name; any other value throws.
                switch (day.rel.ordinal() + 1) {
                    case 1:
                        label = context.getString(R.string.yg_live_date_today);
                        break;
                    case 2:
                        label = context.getString(R.string.yg_live_date_yesterday);
                        break;
                    case 3:
                        label = context.getString(R.string.yg_live_date_tomorrow);
                        break;
                    case 4:
                        label = weekdayFormat.format(date);
                        break;
                    default:
                        throw new UnmatchedBranchException(0);
                }
                Checks.requireNonNull(label);
                String dateLabel = dateFormat.format(date);
                Checks.requireResult("format(...)", dateLabel);
                ArrayList dayPrograms = day.programs;
                ArrayList rows = new ArrayList<>(CollectionUtils.sizeOrDefault(dayPrograms));
                for (Epg epg : (ArrayList<Epg>) dayPrograms) {
                    rows.add(toProgramItem(epg, timeFormat, nowSec));
                }
                // Each snapshot keeps the day key, both labels, the program rows, the all-future
                // flag and the playing and landing row indexes from the plan.
                snapshots.add(new DaySnapshot(day.cstDay, label, dateLabel, rows, day.allFuture,
                        day.playingIndex, day.landingIndex));
            }
            epgData = snapshots;
            int dayIndex;
            resolve: {
                Integer match;
                // The day is chosen as the first day holding the focused program's start, else the
                // day with the same key as the focused day, else the plan's default day.
                if (focusedStart != null) {
                    long start = focusedStart.longValue();
                    Iterator it = snapshots.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        }
                        ArrayList rows = ((DaySnapshot) it.next()).rows;
                        scan: {
                            if (!rows.isEmpty()) {
                                Iterator rowIt = rows.iterator();
                                do {
                                    if (!rowIt.hasNext()) {
                                        break scan;
                                    }
                                } while (((ProgramItem) rowIt.next()).program.startSec != start);
                                break;
                            }
                        }
                        index++;
                    }
                    match = index;
                    if (index < 0) {
                        match = null;
                    }
                    if (match != null) {
                        dayIndex = match;
                        break resolve;
                    }
                }
                if (focusedDay != null) {
                    long dayStart = focusedDay.longValue();
                    Iterator it = snapshots.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (((DaySnapshot) it.next()).key == dayStart) {
                            break;
                        }
                        index++;
                    }
                    match = index;
                    if (index < 0) {
                        match = null;
                    }
                } else {
                    match = null;
                }
                if (match == null) {
                    dayIndex = plan.defaultDay;
                } else {
                    dayIndex = match;
                }
            }
            selectedDateIndex = dayIndex;
            loadState = LoadState.READY;
            epgFromCache = fromCache;
            View dateState = dateStateText;
            if (dateState == null) {
                Checks.throwUninitialized("dateStateText");
                throw null;
            }
            dateState.setVisibility(8);
            View stateText = epgStateText;
            if (stateText == null) {
                Checks.throwUninitialized("epgStateText");
                throw null;
            }
            stateText.setVisibility(8);
            // Date rows are bound for the new day count before focus moves. Focus goes to the date
            // row when a guide program was focused, or through focusDate when the date column was
            // focused.
            bindDateRows(((List) epgData).size(), false);
            if (focusedStart != null) {
                focusDateRow(selectedDateIndex);
            } else if (dateFocused) {
                focusDate(selectedDateIndex);
            }
            // Rows left over from a longer earlier list are hidden.
            hideDateRowsFrom(((List) epgData).size());
            DaySnapshot selected = (DaySnapshot) ListUtils2.getOrNull(selectedDateIndex, (List) epgData);
            List rows;
            if (selected != null) {
                rows = selected.rows;
            } else {
                rows = null;
            }
            // A selected index outside the days shows an empty guide.
            if (rows == null) {
                rows = Defaults.INSTANCE;
            }
            SectionAdapter adapter = epgAdapter;
            if (adapter == null) {
                Checks.throwUninitialized("epgAdapter");
                throw null;
            }
            adapter.data = rows;
            adapter.notifyDataSetChanged();
            int focusIndex;
            DaySnapshot landingDay;
            // The highlight goes to the row with the saved start in the chosen day, and otherwise
            // to that day's landing row, or -1 when there is none.
            if (focusedStart != null) {
                long start = focusedStart.longValue();
                Iterator it = rows.iterator();
                int index = 0;
                while (true) {
                    if (!it.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (((ProgramItem) it.next()).program.startSec == start) {
                        break;
                    }
                    index++;
                }
                Integer boxed = index;
                if (index >= 0) {
                    found = boxed;
                }
                if (found != null) {
                    focusIndex = found;
                } else {
                    landingDay = (DaySnapshot) ListUtils2.getOrNull(selectedDateIndex, (List) epgData);
                    focusIndex = landingDay != null ? landingDay.landing : -1;
                }
            } else {
                landingDay = (DaySnapshot) ListUtils2.getOrNull(selectedDateIndex, (List) epgData);
                focusIndex = landingDay != null ? landingDay.landing : -1;
            }
            epgFocusIndex = focusIndex;
            updateColumns();
            int target = epgFocusIndex;
            if (target >= 0) {
                scrollEpgTo(target);
            }
            refreshRowStates();
            // Focus returns to the guide only when a guide program had focus before the reload.
            if (focusedStart != null) {
                focusEpg();
            }
            return;
        }
        // Flat-list mode: the focused program's start is saved in the same way, and focus is first
        // put back on the channel column while the list is replaced.
        Long focusedStart;
        if (focusMode == 2) {
            SectionAdapter adapter = epgAdapter;
            if (adapter == null) {
                Checks.throwUninitialized("epgAdapter");
                throw null;
            }
            LiveItem item = (LiveItem) ListUtils2.getOrNull(epgFocusIndex, (List) adapter.data);
            ProgramItem programItem;
            if (item instanceof ProgramItem) {
                programItem = (ProgramItem) item;
            } else {
                programItem = null;
            }
            if (programItem != null) {
                Epg epg = programItem.program;
                if (epg != null) {
                    focusedStart = epg.startSec;
                } else {
                    focusedStart = null;
                }
            } else {
                focusedStart = null;
            }
        } else {
            focusedStart = null;
        }
        if (focusedStart != null) {
            focusChannel(selectedChannel);
        }
        // Programs are sorted by start time so day headers come out in order; 8 extra slots leave
        // room for header rows.
        List sorted = ListUtils2.sortedWith(programs, (first, second) -> Long.compare(((Epg) first).startSec, ((Epg) second).startSec));
        int capacity = sorted.size() + 8;
        ArrayList rows = new ArrayList<>(capacity);
        long currentTimeMillis = System.currentTimeMillis();
        long millisPerSecond = 1000;
        long nowSec = currentTimeMillis / millisPerSecond;
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Locale locale = Locale.US;
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);
        timeFormat.setTimeZone(timeZone);
        DateFormat dayKeyFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        dayKeyFormat.setTimeZone(timeZone);
        String headerPattern = context.getString(R.string.epg_day_header_date_format);
        Locale defaultLocale = Locale.getDefault();
        DateFormat headerFormat = new SimpleDateFormat(headerPattern, defaultLocale);
        headerFormat.setTimeZone(timeZone);
        // Day keys for today, yesterday and tomorrow are built with DAY_OF_YEAR (field 6) steps in
        // the same zone as the program keys, so string equality is enough to compare days.
        String today = dayKeyFormat.format(Calendar.getInstance(timeZone).getTime());
        Calendar yesterdayCal = Calendar.getInstance(timeZone);
        yesterdayCal.add(6, -1);
        String yesterday = dayKeyFormat.format(yesterdayCal.getTime());
        Calendar tomorrowCal = Calendar.getInstance(timeZone);
        tomorrowCal.add(6, 1);
        String tomorrow = dayKeyFormat.format(tomorrowCal.getTime());
        String lastDay = "";
        // A day header goes before the first program of each day.
        for (Epg epg : (List<Epg>) sorted) {
            long startMs = epg.startSec * 1000L;
            Date date = new Date(startMs);
            if (epg.startSec > 0L) {
                String dayKey = dayKeyFormat.format(date);
                if (!Checks.areEqual(dayKey, lastDay)) {
                    String header = headerFormat.format(date);
                    // The date header is wrapped in the today, yesterday or tomorrow text when it
                    // matches one of them.
                    if (Checks.areEqual(dayKey, today)) {
                        header = context.getString(R.string.epg_day_today, header);
                    } else if (Checks.areEqual(dayKey, yesterday)) {
                        header = context.getString(R.string.epg_day_yesterday, header);
                    } else if (Checks.areEqual(dayKey, tomorrow)) {
                        header = context.getString(R.string.epg_day_tomorrow, header);
                    }
                    Checks.requireNonNull(header);
                    rows.add(new DayLabel(header));
                    lastDay = dayKey;
                }
            }
            rows.add(toProgramItem(epg, timeFormat, nowSec));
        }
        SectionAdapter adapter = epgAdapter;
        if (adapter == null) {
            Checks.throwUninitialized("epgAdapter");
            throw null;
        }
        adapter.data = rows;
        adapter.notifyDataSetChanged();
        loadState = LoadState.READY;
        epgFromCache = fromCache;
        View stateText = epgStateText;
        if (stateText == null) {
            Checks.throwUninitialized("epgStateText");
            throw null;
        }
        stateText.setVisibility(8);
        View column = epgColumn;
        if (column == null) {
            Checks.throwUninitialized("epgCol");
            throw null;
        }
        column.setVisibility(0);
        // Chooses the row to highlight: the program matching the playing window wins, else the
        // last program on air by the clock, else the last program that has ended.
        long now = System.currentTimeMillis() / millisPerSecond;
        int index = 0;
        int playingRow = -1;
        int onAirRow = -1;
        int lastEndedRow = -1;
        for (Object row : rows) {
            int next = index + 1;
            if (index < 0) {
                Collections2.throwIndexOverflow();
                throw null;
            }
            LiveItem item = (LiveItem) row;
            ProgramItem programItem;
            if (item instanceof ProgramItem) {
                programItem = (ProgramItem) item;
            } else {
                programItem = null;
            }
            if (programItem != null) {
                Epg epg = programItem.program;
                if (epg != null) {
                    if (isProgramOnAir(epg)) {
                        playingRow = index;
                    }
                    long end = epg.endSec;
                    if (epg.startSec <= now && now < end) {
                        onAirRow = index;
                    }
                    // For a program still running, index is set to lastEndedRow, so the next line
                    // keeps the old value; only ended programs update lastEndedRow, and index is
                    // reset from next afterwards.
                    if (now < end) {
                        index = lastEndedRow;
                    }
                    lastEndedRow = index;
                }
            }
            index = next;
        }
        // Example: rows header, p1 ended, p2 on air, p3 future with no playing window give
        // onAirRow 2 and lastEndedRow 1, so row 2 is highlighted.
        if (playingRow < 0) {
            if (onAirRow >= 0) {
                playingRow = onAirRow;
            } else {
                playingRow = lastEndedRow;
            }
        }
        epgFocusIndex = playingRow;
        // A saved focused program overrides that choice when its start is still in the new rows.
        if (focusedStart != null) {
            Iterator it = rows.iterator();
            int position = 0;
            while (true) {
                if (!it.hasNext()) {
                    position = -1;
                    break;
                }
                LiveItem item = (LiveItem) it.next();
                ProgramItem programItem;
                if (item instanceof ProgramItem) {
                    programItem = (ProgramItem) item;
                } else {
                    programItem = null;
                }
                Epg epg;
                Long start;
                if (programItem != null && (epg = programItem.program) != null) {
                    start = epg.startSec;
                } else {
                    start = null;
                }
                if (Checks.areEqual(start, focusedStart)) {
                    break;
                }
                position++;
            }
            Integer boxed = position;
            if (position >= 0) {
                found = boxed;
            }
            if (found != null) {
                epgFocusIndex = found.intValue();
            }
        }
        int target = epgFocusIndex;
        if (target >= 0) {
            scrollEpgTo(target);
        }
        refreshRowStates();
        if (focusedStart != null) {
            focusEpg();
        }
    }

    /**
     * Finds the group to mark as playing: the remembered group if it holds the current channel,
     * then any group other than favorites, then any group; -1 if none does.
     */
    public final int findPlayingGroup() {
        // none is set to -1 on every pass and keeps that value for the final return.
        Iterator it = groups.iterator();
        int any = 0;
        int index = 0;
        int none;
        while (true) {
            boolean hasNext = it.hasNext();
            none = -1;
            if (!hasNext) {
                index = -1;
                break;
            }
            Pair pair = (Pair) it.next();
            String name = (String) pair.getFirst();
            List list = (List) pair.getSecond();
            remembered: {
                // First pass: the group named like the activity's remembered entry group, only
                // when it holds the playing channel; empty lists are skipped.
                if (Checks.areEqual(name, activity.entryGroup) && (!(list instanceof Collection) || !list.isEmpty())) {
                    Iterator channelIt = list.iterator();
                    do {
                        if (!channelIt.hasNext()) {
                            break remembered;
                        }
                    } while (!Checks.areEqual(((Channel) channelIt.next()).id, currentChannelId));
                    break;
                }
            }
            index++;
        }
        if (index >= 0) {
            return index;
        }
        Iterator it2 = groups.iterator();
        int regular = 0;
        while (true) {
            if (!it2.hasNext()) {
                regular = -1;
                break;
            }
            Pair pair = (Pair) it2.next();
            String name = (String) pair.getFirst();
            List list = (List) pair.getSecond();
            // Second pass: any group other than the one named like the favorites string that holds
            // the playing channel, so a channel is marked in its source group rather than in
            // favorites.
            String favorites = context.getString(R.string.favorites);
            Checks.requireResult("getString(...)", favorites);
            notFavorites: {
                if (!Checks.areEqual(name, favorites) && (!(list instanceof Collection) || !list.isEmpty())) {
                    Iterator channelIt = list.iterator();
                    do {
                        if (!channelIt.hasNext()) {
                            break notFavorites;
                        }
                    } while (!Checks.areEqual(((Channel) channelIt.next()).id, currentChannelId));
                    break;
                }
            }
            regular++;
        }
        if (regular >= 0) {
            return regular;
        }
        // Last pass: the first group of any name that holds the playing channel.
        for (Pair pair : (List<Pair>) groups) {
            List list = (List) pair.getSecond();
            anyGroup: {
                if (!(list instanceof Collection) || !list.isEmpty()) {
                    Iterator channelIt = list.iterator();
                    do {
                        if (!channelIt.hasNext()) {
                            break anyGroup;
                        }
                    } while (!Checks.areEqual(((Channel) channelIt.next()).id, currentChannelId));
                    return any;
                }
            }
            any++;
        }
        return none;
    }

    public final void onShown() {
        Object found = null;
        // The playing channel is read again before anything is shown.
        syncCurrentChannel(null);
        DvrWindow window;
        if (continuity()) {
            Object result;
            try {
                result = activity.currentDvrWindow();
            } catch (Throwable e) {
                result = com.bumptech.glide.c_2.g(e);
            }
            // The playing window is fetched only in continuity mode; a failed call leaves it null.
            window = (DvrWindow) (result instanceof Failure ? null : result);
        } else {
            window = null;
        }
        nowPlaying = window;
        View root = rootView;
        ViewGroup group;
        if (root instanceof ViewGroup) {
            group = (ViewGroup) root;
        } else {
            group = null;
        }
        if (group != null) {
            // 262144 is FOCUS_AFTER_DESCENDANTS, so children of the root can take focus again.
            group.setDescendantFocusability(262144);
        }
        // The panel always opens with focus in the channel column, and the columns jump into place
        // without animation.
        focusMode = 1;
        suppressFocusChange = false;
        refreshRowStates();
        updateColumnLayout(this, false, true, 1);
        focusChannel(selectedChannel);
        View arrowView = arrow;
        if (arrowView == null) {
            Checks.throwUninitialized("arrow");
            throw null;
        }
        arrowView.setScaleX(focusMode == 2 ? -1.0F : 1.0F);
        // The guide to load comes from the playing channel, looked up first in the shown group and
        // then across all groups; with no match, or a channel without DVR, the guide is cleared.
        Iterator it = channels.iterator();
        Object candidate;
        do {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
        } while (!Checks.areEqual(((Channel) candidate).id, currentChannelId));
        Channel channel = (Channel) candidate;
        if (channel == null) {
            Iterable all = groups;
            ArrayList flat = new ArrayList<>();
            for (Pair pair : (Iterable<Pair>) all) {
                ArrayUtils.addAll(flat, (Iterable) pair.getSecond());
            }
            for (Object item : flat) {
                if (Checks.areEqual(((Channel) item).id, currentChannelId)) {
                    found = item;
                    break;
                }
            }
            channel = (Channel) found;
        }
        if (channel != null && channel.dvr) {
            loadEpg(channel);
        } else {
            clearEpg();
        }
    }

    /** Scrolls the EPG list so that the row at {@code position} sits in the middle. */
    public final void scrollEpgTo(int position) {
        RecyclerView list = epgList;
        if (list == null) {
            Checks.throwUninitialized("epgList");
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        LinearLayoutManager manager;
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        } else {
            manager = null;
        }
        // Without a LinearLayoutManager the list can only bring the row into view, not center it.
        if (manager == null) {
            RecyclerView list1 = epgList;
            if (list1 == null) {
                Checks.throwUninitialized("epgList");
                throw null;
            }
            list1.scrollToPosition(position);
            return;
        }
        int rowHeight = context.getResources().getDimensionPixelSize(R.dimen.yg_live_row_h);
        View list2 = epgList;
        if (list2 == null) {
            Checks.throwUninitialized("epgList");
            throw null;
        }
        // Example: a 600 px list with 60 px rows gives an offset of 270; a list shorter than one
        // row, such as before layout at height 0, gives 0.
        int centered = (list2.getHeight() - rowHeight) / 2;
        int offset = centered < 0 ? 0 : centered;
        manager.scrollToPositionWithOffset(position, offset);
    }

    public final void showEpgError(LoadState state) {
        cancelScrollAnimation();
        lastLayoutTime = -1L;
        SectionAdapter adapter = epgAdapter;
        if (adapter == null) {
            Checks.throwUninitialized("epgAdapter");
            throw null;
        }
        // The guide is emptied and its highlight cleared before the message is shown, so no stale
        // rows stay under it.
        kotlin.collections.EmptyList empty = (kotlin.collections.EmptyList) (adapter.data = Defaults.INSTANCE);
        adapter.notifyDataSetChanged();
        epgFocusIndex = -1;
        pendingEpgFocus = -1;
        loadState = state;
        epgFromCache = false;
        TextView stateText;
        // Continuity mode shows the message in the date column and drops all date rows; flat mode
        // uses the guide column.
        if (continuity()) {
            stateText = dateStateText;
            if (stateText == null) {
                Checks.throwUninitialized("dateStateText");
                throw null;
            }
        } else {
            stateText = epgStateText;
            if (stateText == null) {
                Checks.throwUninitialized("epgStateText");
                throw null;
            }
        }
        if (continuity()) {
            epgData = empty;
            selectedDateIndex = -1;
            epgScrollState = 0;
            bindDateRows(0, true);
        }
        // EMPTY shows the no-programs text; any other state shows a failure text, with a retry
        // hint in continuity mode.
        stateText.setText(state == LoadState.EMPTY ? R.string.yg_live_epg_empty
                : continuity() ? R.string.yg_live_epg_failed_retry
                : R.string.yg_live_epg_failed);
        stateText.setVisibility(0);
        updateColumns();
        refreshRowStates();
    }

    public final void updateColumns() {
        // Continuity mode shows the date column and turns a GONE guide column into INVISIBLE, so
        // it keeps its space until focus reaches it; flat mode simply shows the guide column.
        if (continuity()) {
            View dates = dateColumn;
            if (dates == null) {
                Checks.throwUninitialized("dateCol");
                throw null;
            }
            dates.setVisibility(0);
            View column = epgColumn;
            if (column == null) {
                Checks.throwUninitialized("epgCol");
                throw null;
            }
            if (column.getVisibility() == 8) {
                View column1 = epgColumn;
                if (column1 == null) {
                    Checks.throwUninitialized("epgCol");
                    throw null;
                }
                column1.setVisibility(4);
            }
        } else {
            View column = epgColumn;
            if (column == null) {
                Checks.throwUninitialized("epgCol");
                throw null;
            }
            column.setVisibility(0);
        }
        updateColumnLayout(this, false, false, 3);
    }

    public final void cancelScrollAnimation() {
        ValueAnimator animator = scrollAnimator;
        if (animator != null) {
            animator.cancel();
        }
        // Cleared after cancelling, so a later cancel finds nothing to stop.
        scrollAnimator = null;
    }

    public final void addDateRow(View view) {
        ViewGroup list = dateList;
        if (list == null) {
            Checks.throwUninitialized("dateList");
            throw null;
        }
        // The new row's listeners are bound to its index, taken as the child count before it is
        // added; rows start GONE until bindDateRows fills them.
        int index = list.getChildCount();
        view.setId(View.generateViewId());
        view.setTag(new DateRowHolder(view));
        view.setVisibility(8);
        view.setOnFocusChangeListener(new FocusListener(index, 1, this));
        view.setOnKeyListener(new RemoteKeyListener(index, 1, this));
        ViewGroup list1 = dateList;
        if (list1 == null) {
            Checks.throwUninitialized("dateList");
            throw null;
        }
        list1.addView(view);
    }

    public final void showGroup(int index) {
        // Out-of-range indexes and a detached panel are ignored.
        if (!detached && index >= 0 && index < groups.size()) {
            Pair pair = (Pair) groups.get(index);
            String name = (String) pair.getFirst();
            List list = (List) pair.getSecond();
            channels = list;
            int match = -1;
            pendingChannelFocus = -1;
            focusedChannelRow = -1;
            TextView header = headerName;
            if (header == null) {
                Checks.throwUninitialized("headerName");
                throw null;
            }
            header.setText(name);
            // With focus on the channel column the row number is kept, bounded by the new list's
            // size; otherwise the playing channel's row is picked, or row 0 when the group lacks
            // it.
            boolean channelFocused = focusMode == 1;
            int selected;
            if (!channelFocused) {
                int position = 0;
                for (Channel channel : (List<Channel>) list) {
                    if (Checks.areEqual(channel.id, currentChannelId)) {
                        match = position;
                        break;
                    }
                    position++;
                }
                Integer boxed = match;
                if (match < 0) {
                    boxed = null;
                }
                selected = boxed != null ? boxed.intValue() : 0;
            } else {
                selected = com.bumptech.glide.d_2.o(selectedChannel, 0, Math.max(0, list.size() - 1));
            }
            selectedChannel = selected;
            updateCountHeader();
            int size = channels.size();
            ViewGroup rows = channelList;
            if (rows == null) {
                Checks.throwUninitialized("channelList");
                throw null;
            }
            // Rows past the group's size are set GONE, and only the visible rows are linked for up
            // and down focus, so D-pad focus stops at the group's last channel.
            int shown = Math.min(size, rows.getChildCount());
            ViewGroup rows1 = channelList;
            if (rows1 == null) {
                Checks.throwUninitialized("channelList");
                throw null;
            }
            int childCount = rows1.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ViewGroup rows2 = channelList;
                if (rows2 == null) {
                    Checks.throwUninitialized("channelList");
                    throw null;
                }
                rows2.getChildAt(i).setVisibility(i < shown ? 0 : 8);
            }
            LinearLayout rows3 = channelList;
            if (rows3 == null) {
                Checks.throwUninitialized("channelList");
                throw null;
            }
            linkVerticalFocus(rows3, shown);
            bindChannelRows();
            refreshRowStates();
            if (channelFocused) {
                focusChannel(selectedChannel);
            }
            int total = channels.size();
            ViewGroup rows4 = channelList;
            if (rows4 == null) {
                Checks.throwUninitialized("channelList");
                throw null;
            }
            // When the group has more channels than inflated rows, more rows are requested; the
            // visible ones are bound meanwhile.
            if (total > rows4.getChildCount()) {
                ensureChannelRows(channels.size());
            }
        }
    }

    public final void bindChannelRow(View view, Channel channel, int position) {
        Object tag = view.getTag();
        ChannelRowHolder holder;
        if (tag instanceof ChannelRowHolder) {
            holder = (ChannelRowHolder) tag;
        } else {
            holder = null;
        }
        // Views without a ChannelRowHolder tag are left alone.
        if (holder == null) {
            return;
        }
        holder.index = position;
        holder.channel = channel;
        int number = channel.number;
        // Numbers of 0 or less show as empty text.
        String numberText = number > 0 ? String.valueOf(number) : "";
        TextView numberView = holder.number;
        numberView.setText(numberText);
        TextView titleView = holder.title;
        titleView.setText(channel.title);
        String current = currentChannelId;
        String id = channel.id;
        boolean playing = Checks.areEqual(id, current);
        int barsVisibility = playing ? 0 : 8;
        YgPlayingBars bars = holder.playingBars;
        bars.setVisibility(barsVisibility);
        bars.setPlaying(playing);
        FavoritesStore store = this.store;
        Checks.requireParam("id", id);
        boolean favorite = store.favoriteIds.contains(id);
        int favoriteVisibility = favorite ? 0 : 8;
        holder.favoriteIcon.setVisibility(favoriteVisibility);
        int padding;
        if (favorite) {
            padding = ((Number) favoriteIconPadding.getValue()).intValue();
        } else {
            padding = 0;
        }
        // Padding is set only when it changes, which avoids extra layout passes.
        if (titleView.getPaddingEnd() != padding) {
            titleView.setPaddingRelative(0, 0, padding, 0);
        }
        String logo = channel.logo;
        if (logo.length() <= 0) {
            logo = null;
        }
        // The logo URL is cached in the holder, so rebinding the same channel does not start a new
        // image load; an empty logo clears any pending load and the shown image.
        if (!Checks.areEqual(logo, holder.logoUrl)) {
            holder.logoUrl = logo;
            ImageView logoView = holder.logo;
            // Glide loads the logo at 96 by 80 pixels in RGB_565 and fits it centered.
            if (logo != null) {
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(logoView)
                        .load(logo).override(96, 80)).format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)).fitCenter()).into(logoView);
            } else {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(logoView);
                requestManager.getClass();
                requestManager.clear(logoView);
                logoView.setImageDrawable(null);
            }
        }
        // Selection follows the same rule as refreshRowStates: the selected channel stays marked
        // while focus is in the channel, date or guide column.
        boolean selected;
        if (position == selectedChannel) {
            int mode = focusMode;
            selected = mode == 1 || mode == 3 || mode == 2;
        } else {
            selected = false;
        }
        boolean columnFocused = focusMode == 1;
        int color = theme().foreground;
        TextView[] texts = {numberView, titleView};
        applyRowState(view, holder.rowState, holder.bar, selected, columnFocused, color, texts);
    }

    public final void bindDateRows(int count, boolean hideRest) {
        // count must not exceed the size of epgData, because each row reads its day with get(i);
        // the rows are inflated synchronously first.
        epgScrollState = 0;
        ensureDateRows(count);
        for (int i = 0; i < count; i++) {
            ViewGroup list = dateList;
            DateRowHolder holder = null;
            if (list == null) {
                Checks.throwUninitialized("dateList");
                throw null;
            }
            View child = list.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof DateRowHolder) {
                holder = (DateRowHolder) tag;
            }
            if (holder != null) {
                DaySnapshot day = (DaySnapshot) ((List) epgData).get(i);
                // A bound row swaps its skeleton for the date labels and becomes focusable.
                holder.dateView.setVisibility(0);
                holder.skeletonView.setVisibility(8);
                child.setFocusable(true);
                holder.nameText.setText(day.big);
                holder.subText.setText(day.small);
                child.setVisibility(0);
            }
        }
        if (hideRest) {
            hideDateRowsFrom(count);
        }
    }

    public final void bindChannelRows() {
        int size = channels.size();
        ViewGroup rows = channelList;
        if (rows == null) {
            Checks.throwUninitialized("channelList");
            throw null;
        }
        // Rows are bound only up to the number already inflated.
        int count = Math.min(size, rows.getChildCount());
        for (int i = 0; i < count; i++) {
            ViewGroup rows1 = channelList;
            if (rows1 == null) {
                Checks.throwUninitialized("channelList");
                throw null;
            }
            View child = rows1.getChildAt(i);
            Checks.requireResult("getChildAt(...)", child);
            bindChannelRow(child, (Channel) channels.get(i), i);
        }
    }

    public final void buildGroupRows() {
        ViewGroup list = groupList;
        if (list == null) {
            Checks.throwUninitialized("groupList");
            throw null;
        }
        // The group column is rebuilt from scratch; each row gets a generated id so
        // linkVerticalFocus can point at it.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        Iterator it = groups.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object item = it.next();
            int next = index + 1;
            if (index < 0) {
                Collections2.throwIndexOverflow();
                throw null;
            }
            String name = (String) ((Pair) item).getFirst();
            LinearLayout parent = groupList;
            if (parent == null) {
                Checks.throwUninitialized("groupList");
                throw null;
            }
            View view = inflater.inflate(R.layout.yg_live_group_row, parent, false);
            view.setId(View.generateViewId());
            View bar = view.findViewById(R.id.yg_live_row_bar);
            Checks.requireResult("findViewById(...)", bar);
            View playingView = view.findViewById(R.id.yg_live_group_playing);
            Checks.requireResult("findViewById(...)", playingView);
            View nameView = view.findViewById(R.id.yg_live_group_name);
            Checks.requireResult("findViewById(...)", nameView);
            TextView nameText = (TextView) nameView;
            View subView = view.findViewById(R.id.yg_live_group_sub);
            Checks.requireResult("findViewById(...)", subView);
            TextView subText = (TextView) subView;
            view.setTag(new GroupRowHolder(bar, playingView, nameText, subText));
            nameText.setText(name);
            // The secondary text of group rows stays hidden.
            subText.setVisibility(8);
            view.setOnFocusChangeListener(new FocusListener(index, 0, this));
            view.setOnKeyListener(new KeyListener(this, 0));
            ViewGroup list1 = groupList;
            if (list1 == null) {
                Checks.throwUninitialized("groupList");
                throw null;
            }
            list1.addView(view);
            index = next;
        }
        LinearLayout list2 = groupList;
        if (list2 == null) {
            Checks.throwUninitialized("groupList");
            throw null;
        }
        linkVerticalFocus(list2, groups.size());
    }

    /**
     * Drops the delayed scroll, the pending flush and every queued callback of the current guide
     * load.
     */
    public final void cancelPendingEpg() {
        View root = rootView;
        if (root != null) {
            root.removeCallbacks(scrollRunnable);
        }
        View root1 = rootView;
        if (root1 != null) {
            root1.removeCallbacks(flushRunnable);
        }
        pendingCallbacks.clear();
    }

    public final void cancelHide() {
        View root = rootView;
        if (root != null) {
            root.removeCallbacks(hideRunnable);
        }
        pendingHide = null;
    }

    /** Source groups, preceded by a favorites group when any favorite channel exists. */
    public final List buildGroups() {
        // Favorites follow the store's saved order, then are sorted with ChannelComparator
        // selector 0; ids with no loaded channel are skipped.
        ArrayList ids = store.favoriteOrder;
        ArrayList favorites = new ArrayList<>();
        for (String id : (ArrayList<String>) ids) {
            Channel channel = (Channel) ((Map) channelsById).get(id);
            if (channel != null) {
                favorites.add(channel);
            }
        }
        Collection sorted = ListUtils2.sortedWith(favorites, new ChannelComparator(this, 0));
        Object result;
        // Without any favorite channel the source groups are returned as they are.
        if (!sorted.isEmpty()) {
            String name = context.getString(R.string.favorites);
            Checks.requireResult("getString(...)", name);
            result = ListUtils2.plus(com.bumptech.glide.c_2.y(new Pair(name, sorted)), (Iterable) displayGroups);
        } else {
            result = displayGroups;
        }
        return (List) result;
    }

    public final void ensureDateRows(int count) {
        ViewGroup list = dateList;
        if (list == null) {
            Checks.throwUninitialized("dateList");
            throw null;
        }
        // Rows are inflated synchronously, one at a time, until the column has count children.
        if (list.getChildCount() >= count) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        while (true) {
            ViewGroup list1 = dateList;
            if (list1 == null) {
                break;
            }
            if (list1.getChildCount() >= count) {
                return;
            }
            LinearLayout parent = dateList;
            if (parent == null) {
                Checks.throwUninitialized("dateList");
                throw null;
            }
            View view = inflater.inflate(R.layout.yg_live_date_row, parent, false);
            Checks.requireResult("inflate(...)", view);
            addDateRow(view);
        }
        Checks.throwUninitialized("dateList");
        throw null;
    }

    public final View findEpgRowView(int position) {
        // Negative positions and rows not attached to the list give null.
        if (position < 0) {
            return null;
        }
        ViewGroup list = epgList;
        if (list == null) {
            Checks.throwUninitialized("epgList");
            throw null;
        }
        int childCount = list.getChildCount();
        int i = 0;
        while (i < childCount) {
            ViewGroup list1 = epgList;
            if (list1 == null) {
                Checks.throwUninitialized("epgList");
                throw null;
            }
            View child = list1.getChildAt(i);
            RecyclerView list2 = epgList;
            if (list2 == null) {
                Checks.throwUninitialized("epgList");
                throw null;
            }
            if (list2.getChildAdapterPosition(child) == position) {
                return child;
            }
            i++;
        }
        return null;
    }

    public final void focusChannel(int index) {
        // With no visible rows the wanted index is kept in pendingChannelFocus for later and
        // nothing is focused.
        int size = channels.size();
        ViewGroup rows = channelList;
        if (rows == null) {
            Checks.throwUninitialized("channelList");
            throw null;
        }
        int last = Math.min(size, rows.getChildCount());
        if (last == 0) {
            pendingChannelFocus = index;
            focusedChannelRow = -1;
            return;
        }
        last--;
        int clamped = com.bumptech.glide.d_2.o(index, 0, last);
        // Remember the wanted row when it isn't inflated yet.
        pendingChannelFocus = clamped == index ? -1 : index;
        focusedChannelRow = clamped;
        ViewGroup rows1 = channelList;
        if (rows1 == null) {
            Checks.throwUninitialized("channelList");
            throw null;
        }
        View child = rows1.getChildAt(clamped);
        if (child == null) {
            return;
        }
        // A row that is laid out is focused now; a row still waiting for layout gets the request
        // posted to run afterwards.
        if (!child.isLayoutRequested() && child.getWidth() != 0) {
            child.requestFocus();
        } else {
            child.post(new FocusRequestTask(child, 2));
        }
    }

    public final void focusDate(int index) {
        // Refused for indexes outside epgData and while epgScrollState is above 0.
        if (index >= 0 && index < ((Collection) epgData).size() && epgScrollState <= 0) {
            ViewGroup list = dateList;
            if (list == null) {
                Checks.throwUninitialized("dateList");
                throw null;
            }
            View child = list.getChildAt(index);
            if (child == null) {
                return;
            }
            if (!child.isLayoutRequested() && child.getWidth() != 0) {
                child.requestFocus();
            } else {
                child.post(new FocusRequestTask(child, 3));
            }
        }
    }

    public final void focusEpg() {
        // An attached, focusable row is focused directly; otherwise the list scrolls to it and
        // remembers the position in pendingEpgFocus.
        int index = epgFocusIndex;
        if (index < 0) {
            return;
        }
        View view = findEpgRowView(index);
        if (view != null && view.isFocusable()) {
            view.requestFocus();
            return;
        }
        scrollEpgTo(pendingEpgFocus = epgFocusIndex);
    }

    public final void focusGroup(int index) {
        ViewGroup list = groupList;
        if (list == null) {
            Checks.throwUninitialized("groupList");
            throw null;
        }
        // An index with no row falls back to the first group row, and nothing happens when the
        // column is empty.
        View child = list.getChildAt(index);
        if (child == null) {
            ViewGroup list1 = groupList;
            if (list1 == null) {
                Checks.throwUninitialized("groupList");
                throw null;
            }
            child = list1.getChildAt(0);
            if (child == null) {
                return;
            }
        }
        child.requestFocus();
    }

    public final ThemeTokens theme() {
        return (ThemeTokens) style.getValue();
    }

    public final void prefetchDateRows() {
        if (!detached && rootView != null) {
            ViewGroup list = dateList;
            if (list == null) {
                Checks.throwUninitialized("dateList");
                throw null;
            }
            // Starts one asynchronous date-row inflation while fewer than 8 date rows exist;
            // dateRowsPending blocks a second start, and ChannelRowBinder selector 1 receives the
            // row.
            if (list.getChildCount() < 8 && !dateRowsPending) {
                dateRowsPending = true;
                AsyncLayoutInflater inflater = (AsyncLayoutInflater) rowInflaterHolder.getValue();
                LinearLayout parent = dateList;
                if (parent == null) {
                    Checks.throwUninitialized("dateList");
                    throw null;
                }
                inflater.inflate(R.layout.yg_live_date_row, parent, new ChannelRowBinder(this, 1));
            }
        }
    }

    public final void ensureChannelRows(int count) {
        if (detached) {
            return;
        }
        // maxChannelRows only grows, and a new inflation starts only when none is running.
        maxChannelRows = Math.max(maxChannelRows, count);
        ViewGroup rows = channelList;
        if (rows == null) {
            Checks.throwUninitialized("channelList");
            throw null;
        }
        if (rows.getChildCount() < maxChannelRows && !channelRowsPending) {
            channelRowsPending = true;
            // The channel rows are inflated off the main thread rather than all at once.
            inflateChannelRows();
        }
    }

    public final void hide() {
        View root = rootView;
        if (root == null) {
            return;
        }
        // Stops the pending group switch, the hide timer, guide work and scrolling before hiding,
        // so none of them act on a hidden panel.
        root.removeCallbacks(channelRunnable);
        cancelHide();
        cancelPendingEpg();
        cancelScrollAnimation();
        root.setVisibility(8);
        // With focus mode -1 no column is drawn as focused, and flags 1 snaps the strip and tail
        // back without animation.
        focusMode = -1;
        suppressFocusChange = false;
        refreshRowStates();
        updateColumnLayout(this, false, true, 1);
    }

    public final void hideDateRowsFrom(int start) {
        ViewGroup list = dateList;
        if (list == null) {
            Checks.throwUninitialized("dateList");
            throw null;
        }
        int childCount = list.getChildCount();
        // Every date row from start on is hidden; earlier rows are untouched.
        for (; start < childCount; start++) {
            ViewGroup list1 = dateList;
            if (list1 == null) {
                Checks.throwUninitialized("dateList");
                throw null;
            }
            list1.getChildAt(start).setVisibility(8);
        }
    }

    public final void clearEpg() {
        // Resets all guide state and bumps requestSerial, so the serial held by a running load no
        // longer matches.
        loadingChannelId = null;
        loadState = LoadState.NONE;
        epgFromCache = false;
        epgFocusIndex = -1;
        pendingEpgFocus = -1;
        requestSerial++;
        cancelPendingEpg();
        cancelScrollAnimation();
        lastLayoutTime = -1L;
        SectionAdapter adapter = epgAdapter;
        if (adapter == null) {
            Checks.throwUninitialized("epgAdapter");
            throw null;
        }
        kotlin.collections.EmptyList empty = (kotlin.collections.EmptyList) (adapter.data = Defaults.INSTANCE);
        adapter.notifyDataSetChanged();
        View stateText = epgStateText;
        if (stateText == null) {
            Checks.throwUninitialized("epgStateText");
            throw null;
        }
        stateText.setVisibility(8);
        View column = epgColumn;
        if (column == null) {
            Checks.throwUninitialized("epgCol");
            throw null;
        }
        // Both the guide and the date column are set GONE, so updateColumnLayout gives the strip
        // its WRAP_CONTENT width and no slide.
        column.setVisibility(8);
        epgData = empty;
        selectedDateIndex = -1;
        epgScrollState = 0;
        bindDateRows(0, true);
        View dateState = dateStateText;
        if (dateState == null) {
            Checks.throwUninitialized("dateStateText");
            throw null;
        }
        dateState.setVisibility(8);
        View dates = dateColumn;
        if (dates == null) {
            Checks.throwUninitialized("dateCol");
            throw null;
        }
        dates.setVisibility(8);
        refreshRowStates();
        updateColumnLayout(this, false, false, 3);
    }

    public final void inflateChannelRows() {
        if (!detached) {
            ViewGroup rows = channelList;
            if (rows == null) {
                Checks.throwUninitialized("channelList");
                throw null;
            }
            // Inflates one channel row per call, through ChannelRowBinder selector 0, while the
            // column is short of maxChannelRows; once enough rows exist, or the panel is detached,
            // the pending flag is cleared.
            if (rows.getChildCount() < maxChannelRows) {
                AsyncLayoutInflater inflater = (AsyncLayoutInflater) rowInflaterHolder.getValue();
                LinearLayout parent = channelList;
                if (parent == null) {
                    Checks.throwUninitialized("channelList");
                    throw null;
                }
                inflater.inflate(R.layout.yg_live_channel_row, parent, new ChannelRowBinder(this, 0));
                return;
            }
        }
        channelRowsPending = false;
    }

    public final boolean isVisible() {
        View root = rootView;
        // Visible means the root view exists and is VISIBLE; INVISIBLE and GONE both count as
        // hidden.
        return root != null && root.getVisibility() == 0;
    }

}
