/*
 * Image, search result, update check, password change and private-page unlock steps, packed into
 * one Runnable whose mode selects the branch and whose four Object fields are cast per branch.
 * Search branches 1, 2 and 8 first report the response to a pager with the request generation and
 * stop when told to cancel, then update the result views. Branches 3, 4 and 5 call the core
 * directly on the running thread and hand the outcome to a UI-thread step; branch 5 does this by
 * posting a mode 6 instance of this class.
 */
package app.sylerix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import app.sylerix.data.CancelCommand;
import app.sylerix.data.SearchPageRequest;
import app.sylerix.data.SearchResult;
import app.sylerix.data.UnlockResult;
import app.sylerix.data.UpdateInfo;
import app.detail.SettingsScreenFactory;
import app.livetv.GridFocusRunnable;
import app.livetv.VoiceSearchView;
import app.search.ChannelHolder;
import app.player.FirstItemFocusListener;
import app.search.SearchView2;
import tasks.SplashLoader;
import channel.PlayerHelper;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import uniffi.sylerix_ffi.SearchPagerHandle;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** 按 mode 分派的 Runnable：字段含义视 mode 而定（见各分支）。 */
public final class UiUpdateTask implements Runnable {

    /**
     * Selects the branch in run; a mode outside 0 to 8 does nothing.
     */
    public final int mode;
    /**
     * target, query, payload and host are untyped; each branch casts them to the types it expects,
     * so a wrong pairing of mode and fields fails with ClassCastException.
     */
    public final Object target;
    public final Object query;
    public final Object payload;
    public final Object host;

    /** 通用构造：按 mode 自行约定字段含义，由对应 run() 分支解释。 */
    public UiUpdateTask(Object target, Object query, Object payload, Object host, int mode) {
        this.mode = mode;
        this.target = target;
        this.query = query;
        this.payload = payload;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Mode 0 expects target the ImageView, query the URL, payload a local file path
                // and host the placeholder view.
                Handler mainHandler = ImageLoader.mainHandler;
                // 确认这张图没被后续加载覆盖。
                ImageView iv = (ImageView) target;
                String u = (String) query;
                if (!I2.i_2.a(iv.getTag(R.id.tag_cs_image_url), u)) return;
                com.bumptech.glide.RequestManager rm = com.bumptech.glide.Glide.with(iv);
                File file = new File((String) payload);
                rm.getClass();
                // Unlike ImageLoader.loadInto, no fit-center or dontAnimate is applied here; only
                // the same cross-fade-disabled transition and placeholder-hiding listener are
                // used.
                com.bumptech.glide.RequestBuilder req = rm.load(file);
                com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions transition = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
                transition.transition(new DrawableCrossFadeFactory.Builder(11).setCrossFadeEnabled(false).build());
                com.bumptech.glide.RequestBuilder withTransition = req.transition(transition);
                View hideView = (View) host;
                withTransition.listener(new HideViewOnLoadListener(hideView)).into(iv);
                return;
            }
        
            case 1: {
                // Mode 1: target is the SearchResult or null on failure, query the search text,
                // payload the ChannelHolder and host the SearchPageRequest.
                SearchResult available = (SearchResult) target;
                ChannelHolder holder = (ChannelHolder) payload;
                SearchPageRequest req = (SearchPageRequest) host;
                SearchPagerHandle pager = holder.getPager();
                // The pager is told of failure, or of success with whether more pages remain,
                // under the request's generation; a CancelCommand reply means this response is not
                // wanted, so nothing on screen changes.
                if ((available == null ? pager.onFailure(req.generation)
                        : pager.onSuccess(req.generation, available.hasMore)) instanceof CancelCommand) return;

                String actualQuery = (String) query;

                if (available == null) {
                    String str = "播放页片库搜索失败 query=「" + actualQuery + "」";
                    Log.w("VoiceSearch", str);
                    // On failure the empty view shows the search-failed text, and items already in
                    // the holder are left in place.
                    TextView emptyText = holder.emptyView;
                    if (emptyText != null) emptyText.setText(R.string.search_failed);
                    else { I2.i_2.i("emptyText"); throw null; }

                    View emptyView = holder.emptyView;
                    if (emptyView != null) emptyView.setVisibility(0);
                    else { I2.i_2.i("emptyText"); throw null; }
                } else {
                    ArrayList items = available.items;
                    int page = items.size();
                    // total comes from the SearchResult and can exceed this page's size; e.g.
                    // total 120 with 30 items logs total=120 首页=30 and the count text shows 120.
                    int totalAvailable = available.total;
                    String str = "片库搜索「" + actualQuery + "」" + "total=" + totalAvailable + " 首页=" + page;
                    Log.i("VoiceSearch", str);

                    // Each page is appended to the holder's list, so later pages add to earlier
                    // ones, and the adapter is given a list built from the whole accumulated list.
                    holder.getItems().addAll(items);
                    ArrayList results = holder.getItems();
                    List resultList = w2.g_2.o0(results);
                    holder.adapter.submitList(resultList);

                    // An empty list after appending means no results at all, so the holder's empty
                    // state is shown instead of the count.
                    if (results.isEmpty()) {
                        holder.showEmpty(true);
                    } else {
                        TextView countText = holder.countView;
                        if (countText != null) countText.setText(holder.getContext().getString(R.string.search_results_count, totalAvailable));
                        else { I2.i_2.i("countText"); throw null; }

                        View emptyView = holder.emptyView;
                        if (emptyView != null) emptyView.setVisibility(8);
                        else { I2.i_2.i("emptyText"); throw null; }

                        RecyclerView grid = holder.grid;
                        if (grid != null) {
                            // Focus goes straight to the first grid item when its view holder
                            // already exists and accepts focus.
                            RecyclerView.ViewHolder viewHolder = grid.findViewHolderForAdapterPosition(0);
                            if (viewHolder != null) {
                                View targetView = viewHolder.itemView;
                                if (targetView != null && targetView.requestFocus()) return;
                            }
                        } else { I2.i_2.i("grid"); throw null; }

                        // 首项还没挂上时，改为等子 View 挂载后再抢焦点。
                        FirstItemFocusListener listener = holder.focusListener;
                        // A listener left from an earlier response is removed first so only one
                        // focus listener stays attached to the grid.
                        if (listener != null) {
                            RecyclerView oldGrid = holder.grid;
                            if (oldGrid != null) oldGrid.removeOnChildAttachStateChangeListener(listener);
                            else { I2.i_2.i("grid"); throw null; }
                        }

                        FirstItemFocusListener newListener = new FirstItemFocusListener(holder);
                        holder.focusListener = newListener;

                        RecyclerView newGrid = holder.grid;
                        if (newGrid != null) {
                            newGrid.addOnChildAttachStateChangeListener(newListener);
                        } else {
                            I2.i_2.i("grid");
                            throw null;
                        }
                    }
                }
                return;
            }
        
            case 2: {
                // Mode 2 mirrors mode 1 for a SearchView2 held in payload, but it replaces the
                // shown results instead of appending and also records search history.
                SearchResult available = (SearchResult) target;
                SearchView2 searchView = (SearchView2) payload;
                SearchPageRequest req = (SearchPageRequest) host;
                SearchPagerHandle pager = searchView.getPagerHandle();
                if ((available == null ? pager.onFailure(req.generation)
                        : pager.onSuccess(req.generation, available.hasMore)) instanceof CancelCommand) return;

                String actualQuery = (String) query;

                if (available == null) {
                    String str = "搜索失败 query=「" + actualQuery + "」——" +
                            " 保持空列表并提示重试";
                    Log.w("VoiceSearch", str);
                    // Failure only shows the failed text; the hot-search area and earlier results
                    // keep their current state.
                    TextView resultsEmpty = searchView.resultsEmpty;
                    if (resultsEmpty != null) resultsEmpty.setText(R.string.search_failed);
                    else { I2.i_2.i("resultsEmpty"); throw null; }

                    View emptyView = searchView.resultsEmpty;
                    if (emptyView != null) emptyView.setVisibility(0);
                    else { I2.i_2.i("resultsEmpty"); throw null; }
                } else {
                    // On success the hot-search area is hidden and the results box shown before
                    // the list is filled.
                    View hotScroll = searchView.hotScroll;
                    if (hotScroll != null) hotScroll.setVisibility(8);
                    else { I2.i_2.i("hotScroll"); throw null; }

                    View resultsBox = searchView.resultsBox;
                    if (resultsBox != null) resultsBox.setVisibility(0);
                    else { I2.i_2.i("resultsBox"); throw null; }

                    TextView resultsCount = searchView.resultsCount;
                    if (resultsCount != null) {
                        Context context = searchView.getContext();
                        int totalAvailable = available.total;
                        resultsCount.setText(context.getString(R.string.search_results_count, totalAvailable));
                    } else { I2.i_2.i("resultsCount"); throw null; }

                    ArrayList list = searchView.getPendingResults();
                    // Clearing before addAll makes each response replace the pending results
                    // rather than add to them.
                    list.clear();
                    list.addAll(available.items);
                    List searchResults = w2.g_2.o0(list);
                    searchView.getAdapter().submitList(searchResults);

                    RecyclerView recyclerView = searchView.resultsGrid;
                    // Scrolling to position 0 shows the new list from its start.
                    if (recyclerView != null) recyclerView.scrollToPosition(0);
                    else { I2.i_2.i("resultsGrid"); throw null; }

                    TextView resultsEmpty = searchView.resultsEmpty;
                    // The empty text is reset to the no-results string so a previous failure
                    // message is not shown for an empty success.
                    if (resultsEmpty != null) resultsEmpty.setText(R.string.search_no_results);
                    else { I2.i_2.i("resultsEmpty"); throw null; }

                    View emptyView = searchView.resultsEmpty;
                    if (emptyView == null) { I2.i_2.i("resultsEmpty"); throw null; }

                    // Visibility 0 is VISIBLE and 8 is GONE, so the empty text shows only when the
                    // list is empty.
                    int emptyVisibility = list.isEmpty() ? 0 : 8;
                    emptyView.setVisibility(emptyVisibility);

                    // History is written only when total is above zero and term is non-empty;
                    // loadHistory runs for any positive total.
                    if (available.total > 0) {
                        Context context = searchView.getContext();
                        I2.i_2.d("getContext(...)", context);

                        String term = N2.f.l0(actualQuery).toString();

                        if (term.length() != 0) {
                            // 搜索历史：去掉空行，把本次词条移到最前，最多保留 20 条。
                            String rawHistory = context.getSharedPreferences("sylerix_search", 0)
                                    .getString("search_history", null);
                            Collection history;
                            if (rawHistory != null) {
                                Iterable lines = N2.f.g0(new String[]{"\n"}, rawHistory);
                                ArrayList nonBlank = new ArrayList<>();
                                history = nonBlank;
                                for (Object line : lines) {
                                    if (!N2.f.b0((String) line)) {
                                        nonBlank.add(line);
                                    }
                                }
                            } else {
                                history = w2.o_2.i;
                            }

                            ArrayList updated = new ArrayList<>(history);
                            // Removing term before inserting it at index 0 keeps a single copy;
                            // e.g. history [a, b, term] becomes [term, a, b].
                            updated.remove(term);
                            updated.add(0, term);
                            List cleanedHistory = w2.g_2.m0(20, updated);

                            // Written with the same "\n" separator used when reading it back
                            // above.
                            String str = w2.g_2.g0(cleanedHistory, "\n", null, null, null, 62);
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background.
                            context.getSharedPreferences("sylerix_search", 0)
                                    .edit().putString("search_history", str).apply();
                        }

                        searchView.loadHistory();
                    }
                }
                return;
            }
        
            // Mode 3: target TextView, query text, payload Context, host FrameLayout; the blocking
            // update check runs on whatever thread runs this task.
            case 3: {
                Object result;
                try { result = Core.instance.getCore().checkUpdate(); } catch (Throwable t) { result = com.bumptech.glide.c_2.g(t); }
                // post queues SplashLoader mode 1 on the view's thread with the info, which is
                // null after any failure.
                UpdateInfo info = (UpdateInfo) (result instanceof kotlin.Result.Failure ? null : result);
                TextView view = (TextView) target;
                Context context = (Context) payload;
                FrameLayout layout = (FrameLayout) host;
                CharSequence text = (CharSequence) query;
                view.post(new SplashLoader(view, text, info, context, layout, 1));
                return;
            }
            case 4: {
                // Mode 4: query new password, payload old password, host PlayerHelper, target
                // Activity; the raw result, possibly a kotlin.Result.Failure, goes to SplashLoader
                // mode 2 on the UI thread.
                String newPwd = (String) query;
                String oldPwd = (String) payload;
                Object result;
                try { result = Core.instance.getCore().setAdminPassword(newPwd, oldPwd); } catch (Throwable t) { result = com.bumptech.glide.c_2.g(t); }
                PlayerHelper helper = (PlayerHelper) host;
                Activity activity = (Activity) target;
                activity.runOnUiThread(new SplashLoader(result, helper,
                        activity, oldPwd, newPwd, 2));
                return;
            }
            case 5: {
                String pin = (String) query;
                Object result;
                // Mode 5: query is the PIN; a failed call is passed on as a null UnlockResult.
                try { result = Core.instance.getCore().unlockPages(pin); } catch (Throwable t) { result = com.bumptech.glide.c_2.g(t); }
                UnlockResult r = (UnlockResult) (result instanceof kotlin.Result.Failure ? null : result);
                SettingsScreenFactory factory = (SettingsScreenFactory) payload;
                View view = (View) host;
                Activity activity = (Activity) target;
                // The generic constructor is picked because the fourth argument is a View, so mode
                // 6 gets target r, query activity, payload factory and host view.
                activity.runOnUiThread(new UiUpdateTask(r, activity, factory, view, 6));
                return;
            }
            case 6: {
                UnlockResult r = (UnlockResult) target;
                // A null result counts as failure, so an error from unlockPages shows the failed
                // toast.
                boolean success = r != null && r.success;
                int msgRes = success ? R.string.settings_private_unlock_success
                        : R.string.settings_private_unlock_failed;
                Activity activity = (Activity) query;
                Toast.makeText(activity, activity.getString(msgRes), Toast.LENGTH_SHORT).show();
                // Only on success is the host view passed to a_2.B and the settings screen
                // factory's create called.
                if (success) {
                    android.support.v4.media.session.a_2.B((View) host);
                    ((SettingsScreenFactory) payload).create();
                }
                return;
            }
            case 7: {
                // Mode 7: target holds either a Boolean or a kotlin.Result.Failure, payload the
                // PlayerHelper, host the Activity, and query text passed to the message builder.
                Serializable outcome = (Serializable) target;
                boolean failure = outcome instanceof kotlin.Result.Failure;
                PlayerHelper dropdown = (PlayerHelper) payload;
                Activity activity = (Activity) host;
                if (!failure) {
                    Boolean cleared = (Boolean) outcome;
                    // The dialog held in dropdown.host may be null, in which case only the toast
                    // appears.
                    Dialog pinDialog = (Dialog) dropdown.host;
                    if (pinDialog != null) {
                        pinDialog.dismiss();
                    }
                    Toast.makeText(activity, activity.getString(R.string.pin_manage_cleared_success),
                            Toast.LENGTH_SHORT).show();
                }
                // A non-null Throwable taken from the outcome becomes a message through a_2.c with
                // the activity and query, shown by the helper.
                Throwable ex = v2.f.a(outcome);
                if (ex != null) {
                    dropdown.showMessage(android.support.v4.media.session.a_2.c(activity, ex, (String) query, null));
                }
                return;
            }
            case 8: {
                // Mode 8 follows mode 1 for VoiceSearchView: target the view, query the text,
                // payload the SearchResult or null, host the SearchPageRequest.
                VoiceSearchView voiceView = (VoiceSearchView) target;
                // When flagUnused is set, the response is dropped before the pager hears of it.
                if (voiceView.flagUnused) return;

                SearchResult available = (SearchResult) payload;
                SearchPageRequest req = (SearchPageRequest) host;
                SearchPagerHandle pager = voiceView.catalogClient;

                if ((available == null ? pager.onFailure(req.generation)
                        : pager.onSuccess(req.generation, available.hasMore)) instanceof CancelCommand) return;

                String actualQuery = (String) query;
                if (available == null) {
                    Log.w("VoiceSearch", "yogurt 播放页片库搜索失败 query=「" + actualQuery + "」");
                    TextView emptyText = voiceView.emptyText;
                    if (emptyText == null) { I2.i_2.i("emptyText"); throw null; }
                    emptyText.setText(R.string.search_failed);
                    
                    View emptyView = voiceView.emptyText;
                    if (emptyView == null) { I2.i_2.i("emptyText"); throw null; }
                    emptyView.setVisibility(0);
                    // Failure returns right after showing the failed text, leaving earlier results
                    // in place.
                    return;
                }

                ArrayList items = available.items;
                int page = items.size();
                int totalAvailable = available.total;
                Log.i("VoiceSearch", "yogurt 片库搜索「" + actualQuery + "」" + "total=" + totalAvailable + " 首页=" + page);

                // The empty check reads gridItems after appendResults has run.
                voiceView.appendResults(items);

                if (voiceView.gridItems.isEmpty()) {
                    voiceView.showEmpty(actualQuery);
                } else {
                    TextView countText = voiceView.countText;
                    if (countText == null) { I2.i_2.i("countText"); throw null; }
                    countText.setText(voiceView.getContext().getString(R.string.search_results_count, totalAvailable));

                    View emptyView = voiceView.emptyText;
                    if (emptyView == null) { I2.i_2.i("emptyText"); throw null; }
                    emptyView.setVisibility(8);

                    View grid = voiceView.grid;
                    if (grid == null) { I2.i_2.i("grid"); throw null; }
                    // Focus is handed to GridFocusRunnable mode 1, posted to the grid to run on a
                    // later main-thread pass.
                    grid.post(new GridFocusRunnable(voiceView, 1));
                }
                return;
            }
        }
    }

    /** query 为字符串时的构造，参数顺序与通用构造不同。 */
    public UiUpdateTask(Object target, Object payload, Object host, String query, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.host = host;
        this.query = query;
    }
}
