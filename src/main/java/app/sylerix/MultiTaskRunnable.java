/*
 * Runs one of several background or UI-thread steps chosen by kind, casting target and payload per
 * kind and using arg as a token, generation or serial. The background kinds (0, 3, 5, 9) make
 * blocking core calls, turn failures into an empty list or null, and post a follow-up to the
 * owner's UI thread or handler, often as another MultiTaskRunnable. The UI kinds (1, 6, 7, 8, 10
 * and default) first check that arg still matches the owner's current token, generation, round or
 * serial, so results of superseded requests are dropped. The four constructors differ only in
 * argument order.
 */
package app.sylerix;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.channel.PlayerResources;
import app.channel.PlayerViewCallbacks;
import collections.Defaults;
import kotlin.Result.Failure;
import core.ResultUtils;
import app.sylerix.data.DvrCoverage;
import app.sylerix.data.MediaTypeOption;
import app.sylerix.data.MediaTypeSelection;
import app.sylerix.data.UnknownError;
import functions.Callback2;
import app.guide.EpgResultRunnable;
import app.guide.IptvPanelView;
import app.guide.PanelChannel;
import hero.video.HeroVideoView;
import app.livetv.Channel;
import app.livetv.LiveChannelPanel;
import runtime.Checks;
import app.search.SearchView2;
import app.search.VoiceOverlay;
import app.settings.SpeedTestTool;
import text.ChannelNumberFormatter;
import uniffi.sylerix_ffi.SylerixFunctions;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;
    public final Object payload;

    /**
     * Argument order is arg, target, payload, kind.
     */
    public MultiTaskRunnable(int i, Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.arg = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        String requestedType;
        List list;
        Object obj;
        // Empty list that replaces failed results in kinds 0, 5 and 9.
        kotlin.collections.EmptyList defaults = Defaults.INSTANCE;
        String query = null;
        switch (this.kind) {
            case 0:
                String url = (String) this.payload;
                List entries = PlayerActivity.registryEntries;
                try {
                    result = Core.instance.getCore().getRelated(url);
                } catch (Throwable th) {
                    result = com.bumptech.glide.c_2.g(th);
                }
                // A failed lookup becomes an empty list, and an empty list posts nothing, so the
                // related row stays as it was.
                if (result instanceof Failure) {
                    result = defaults;
                }
                List channels = (List) result;
                if (!channels.isEmpty()) {
                    ((PlayerActivity) this.target).runOnUiThread(new MultiTaskRunnable(this.arg, this.target, channels, 1));
                    break;
                }
                break;
            case 1:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                int token = this.arg;
                if (token == playerActivity.loadToken) {
                    PlayerViewCallbacks playerViewCallbacks = playerActivity.shell;
                    if (playerViewCallbacks != null) {
                        playerViewCallbacks.showRelated((List) this.payload);
                        break;
                    } else {
                        Checks.throwUninitializedPropertyAccessException("shell");
                        throw null;
                    }
                }
                break;
            case 3:
                String videoUrl = (String) this.payload;
                HeroVideoView heroVideoView = (HeroVideoView) this.target;
                int pageToken = this.arg;
                try {
                    // keeps the catch of the cancellation type below valid
                    if (false) {
                        throw (UnknownError) null;
                    }
                    // Blocking cache call. Both failure paths below leave result null, and every
                    // outcome, including a failure, still posts a MediaTask with the page token,
                    // URL and result.
                    result = Core.instance.getCore().cacheVideo(videoUrl, MigrationHelper.nativeBridge);
                } catch (UnknownError unused) {
                    Log.i("HeroVideo", "cacheVideo cancelled by page switch url=..." + ChannelNumberFormatter.redactUrl(videoUrl));
                    result = null;
                } catch (Throwable th2) {
                    Log.w("HeroVideo", "cacheVideo failed url=..." + ChannelNumberFormatter.redactUrl(videoUrl) + ": " + th2.getMessage());
                    result = null;
                }
                heroVideoView.mainHandler.post(new MediaTask(pageToken, heroVideoView, videoUrl, (String) result));
                break;
            case 5:
                PanelChannel panelChannel = (PanelChannel) this.payload;
                try {
                    obj = Core.instance.getCore().getEpg(panelChannel.contentId);
                } catch (Throwable th3) {
                    obj = com.bumptech.glide.c_2.g(th3);
                }
                Throwable epgError = ResultUtils.exceptionOrNull(obj);
                if (epgError != null) {
                    Log.w("SyleRix", "epg err " + panelChannel.contentId + ": " + epgError.getMessage());
                }
                // A failed EPG call gives an empty program list, but the DVR coverage call below
                // is still made, and a failure there gives null coverage.
                if (obj instanceof Failure) {
                    obj = defaults;
                }
                List programs = (List) obj;
                try {
                    result = Core.instance.getCore().getDvrCoverage(panelChannel.contentId);
                } catch (Throwable th4) {
                    result = com.bumptech.glide.c_2.g(th4);
                }
                DvrCoverage coverage = (DvrCoverage) (!(result instanceof Failure) ? result : null);
                IptvPanelView iptvPanelView = (IptvPanelView) this.target;
                // Programs and coverage are delivered together through the panel's
                // debounceHandler, with arg as the request token.
                iptvPanelView.debounceHandler.post(new EpgResultRunnable(this.arg, iptvPanelView, panelChannel, programs, coverage));
                break;
            case 6:
                SearchView2 searchView2 = (SearchView2) this.target;
                // A stale generation, or a null list from a failed fetch, leaves the media type
                // and selector untouched.
                if (this.arg == searchView2.getLoadGeneration() && (list = (List) this.payload) != null) {
                    boolean autoType = searchView2.pendingAutoType;
                    // The flag is cleared as soon as it is read, so a later list picks a type
                    // automatically only if something sets the flag again.
                    searchView2.pendingAutoType = false;
                    String previousType = searchView2.mediaType;
                    if (autoType) {
                        requestedType = SylerixFunctions.privateSearchMediaType(list);
                    } else {
                        requestedType = previousType;
                    }
                    // mediaType is assigned before the buttons are built, because each button's
                    // selected state and background read it.
                    MediaTypeSelection resolveSearchMediaType = SylerixFunctions.resolveSearchMediaType(requestedType, list);
                    searchView2.mediaType = resolveSearchMediaType.selected;
                    searchView2.setAdultTheme(resolveSearchMediaType.privateMode);
                    searchView2.updateMediaTypeBackground(); searchView2.refreshCursorColor();
                    // The search is re-run only when the automatic pick changed the type and the
                    // query is not blank. Queued callbacks tagged "search" are removed first, so
                    // an earlier pending search does not also run.
                    if (autoType && !resolveSearchMediaType.selected.equals(previousType)) {
                        String currentQuery = searchView2.getBuffer().query();
                        if (!ChannelNumberFormatter.isBlank(currentQuery)) {
                            query = currentQuery;
                        }
                        if (query != null) {
                            searchView2.getMainHandler().removeCallbacksAndMessages("search");
                            searchView2.runSearch(query);
                        }
                    }
                    if (resolveSearchMediaType.showSelector) {
                        View view = searchView2.mediaTypeSegment;
                        if (view != null) {
                            // 0 is View.VISIBLE.
                            view.setVisibility(0);
                            searchView2.updateMediaTypeBackground();
                            ViewGroup viewGroup = searchView2.mediaTypeSegment;
                            if (viewGroup != null) {
                                // The buttons are rebuilt from scratch each time, one TextView per
                                // option, tagged with the option's code so clicks can identify it.
                                viewGroup.removeAllViews();
                                Iterator optionIterator = ((Iterable) resolveSearchMediaType.options).iterator();
                                while (optionIterator.hasNext()) {
                                    MediaTypeOption mediaTypeOption = (MediaTypeOption) optionIterator.next();
                                    ViewGroup viewGroup2 = searchView2.mediaTypeSegment;
                                    if (viewGroup2 != null) {
                                        TextView textView = new TextView(searchView2.getContext());
                                        textView.setTag(mediaTypeOption.code);
                                        textView.setText(mediaTypeOption.label);
                                        textView.setFocusable(true);
                                        textView.setFocusableInTouchMode(true);
                                        textView.setSelected(mediaTypeOption.code.equals(searchView2.mediaType));
                                        // Gravity 17 is CENTER, and typeface style 1 below is
                                        // BOLD.
                                        textView.setGravity(17);
                                        // The background is bg_segmented_item only while mediaType
                                        // is "video"; any other type gets the adult variant.
                                        textView.setBackgroundResource(Checks.areEqual(searchView2.mediaType, "video") ? R.drawable.bg_segmented_item : R.drawable.bg_segmented_item_adult);
                                        textView.setTextColor(PlayerResources.getSegmentedTextColors(textView.getResources(), textView.getContext().getTheme()));
                                        textView.setTextSize(14.0f);
                                        textView.setTypeface(textView.getTypeface(), 1);
                                        // Padding is 16 dp horizontal and 6 dp vertical, with a 34
                                        // dp minimum height, all converted through searchView2.dp.
                                        textView.setPadding(searchView2.dp(16), searchView2.dp(6), searchView2.dp(16), searchView2.dp(6));
                                        textView.setMinHeight(searchView2.dp(34));
                                        textView.setOnClickListener(new ClickHandler(mediaTypeOption, 15, searchView2));
                                        viewGroup2.addView(textView);
                                    } else {
                                        Checks.throwUninitializedPropertyAccessException("mediaTypeSegment");
                                        throw null;
                                    }
                                }
                                break;
                            } else {
                                Checks.throwUninitializedPropertyAccessException("mediaTypeSegment");
                                throw null;
                            }
                        } else {
                            Checks.throwUninitializedPropertyAccessException("mediaTypeSegment");
                            throw null;
                        }
                    } else {
                        View view2 = searchView2.mediaTypeSegment;
                        if (view2 != null) {
                            // 8 is View.GONE. With no selector to show, the segment is hidden and
                            // emptied.
                            view2.setVisibility(8);
                            ViewGroup viewGroup3 = searchView2.mediaTypeSegment;
                            if (viewGroup3 != null) {
                                viewGroup3.removeAllViews();
                                break;
                            } else {
                                Checks.throwUninitializedPropertyAccessException("mediaTypeSegment");
                                throw null;
                            }
                        } else {
                            Checks.throwUninitializedPropertyAccessException("mediaTypeSegment");
                            throw null;
                        }
                    }
                }
                break;
            case 7:
                VoiceOverlay voiceOverlay = (VoiceOverlay) this.target;
                // The callback runs only if the overlay is still on the same voice round.
                if (this.arg == voiceOverlay.round) {
                    ((H2.a_2) this.payload).invoke();
                    break;
                }
                break;
            case 8:
                SpeedTestTool speedTestTool = (SpeedTestTool) this.target;
                // Skipped once the tool is dismissed or a newer test generation has started.
                if (!speedTestTool.dismissed && this.arg == speedTestTool.generation) {
                    ((kotlin.jvm.functions.Function0) this.payload).invoke();
                    break;
                }
                break;
            case 9:
                Channel liveChannel = (Channel) this.payload;
                try {
                    // Fetches the inline EPG first and posts it as kind 10 only when it is
                    // non-empty. It then fetches the full EPG and always posts that outcome,
                    // failure included, as the default kind.
                    result = Core.instance.getCore().getEpgInline(liveChannel.id);
                } catch (Throwable th5) {
                    result = com.bumptech.glide.c_2.g(th5);
                }
                Throwable inlineError = ResultUtils.exceptionOrNull(result);
                if (inlineError != null) {
                    Log.w("SyleRix", "getEpgInline failed for " + liveChannel.id + ": " + inlineError.getMessage());
                }
                if (result instanceof Failure) {
                    result = defaults;
                }
                Collection inlinePrograms = (List) result;
                LiveChannelPanel panel = (LiveChannelPanel) this.target;
                int serial = this.arg;
                if (!inlinePrograms.isEmpty()) {
                    // This constructor takes target, arg, payload, kind.
                    panel.activity.runOnUiThread(new MultiTaskRunnable(panel, serial, inlinePrograms, 10));
                }
                try {
                    result = Core.instance.getCore().getEpg(liveChannel.id);
                } catch (Throwable th6) {
                    result = com.bumptech.glide.c_2.g(th6);
                }
                Throwable fullError = ResultUtils.exceptionOrNull(result);
                if (fullError != null) {
                    Log.w("SyleRix", "getEpg failed for " + liveChannel.id + ": " + fullError.getMessage());
                }
                panel.activity.runOnUiThread(new MultiTaskRunnable(panel, serial, result, 11));
                break;
            case 10:
                LiveChannelPanel liveChannelPanel = (LiveChannelPanel) this.target;
                // Dropped if the panel is detached or a newer request has changed requestSerial;
                // otherwise the UI change is held until layout through deferUntilLayout.
                if (!liveChannelPanel.detached && this.arg == liveChannelPanel.requestSerial) {
                    liveChannelPanel.deferUntilLayout(new UiAction(liveChannelPanel, 11, (List) this.payload));
                    break;
                }
                break;
            default:
                LiveChannelPanel liveChannelPanel2 = (LiveChannelPanel) this.target;
                if (!liveChannelPanel2.detached && this.arg == liveChannelPanel2.requestSerial) {
                    // Same guard as kind 10; the full EPG outcome is handed over as UiAction kind
                    // 12.
                    liveChannelPanel2.deferUntilLayout(new UiAction(liveChannelPanel2, 12, v2.f.box(this.payload)));
                    break;
                }
                break;
        }
    }

    /**
     * Argument order is target, arg, payload, kind.
     */
    public MultiTaskRunnable(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg = i;
        this.payload = obj2;
    }

    /**
     * Argument order is target, payload, arg, kind.
     */
    public MultiTaskRunnable(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.payload = obj2;
        this.arg = i;
    }

    /**
     * Kind 3 shortcut taking the video URL, the view and the page token.
     */
    public MultiTaskRunnable(String str, HeroVideoView heroVideoView, int i) {
        this.kind = 3;
        this.payload = str;
        this.target = heroVideoView;
        this.arg = i;
    }
}
