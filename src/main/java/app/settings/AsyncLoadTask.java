/*
 * Runs one settings-page job chosen by kind, reads state from the shared Core and posts the
 * results to the page's handler as follow-up runnables. Each Core call is wrapped so that a thrown
 * error becomes a Result failure. That failure is then replaced by a fallback (the page's last
 * count, zero, null or false) instead of being rethrown. Kinds 0 and 4 feed RowUpdateTask, kind 2
 * feeds UiUpdateTask, kinds 1 and 3 recreate the activity, and any other kind feeds the guide's
 * UiUpdateTask.
 */
package app.settings;

import android.app.Activity;

import app.sylerix.Core;
import app.sylerix.data.NavTab;
import app.sylerix.data.SessionInfo;
import app.sylerix.data.UpdateInfo;

import com.bumptech.glide.ResultKt;

import intrinsics.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result.Failure;

public final class AsyncLoadTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 4 each have a case, and every other value takes the default
     * branch.
     */
    public final int kind;
    public final SettingsPage host;

    public AsyncLoadTask(SettingsPage settingsPage, int kind) {
        this.kind = kind;
        this.host = settingsPage;
    }

    @Override
    public final void run() {
        SettingsPage settingsPage = this.host;
        switch (this.kind) {
            case 0: {
                Object obj;
                try {
                    // On failure the count falls back to the page's lastIndex, the count stored by
                    // the previous RowUpdateTask. For example, lastIndex 3 and a throwing call
                    // give 3, so the close-all row keeps its earlier state.
                    obj = Core.instance.getCore().unlockedPrivateCount();
                } catch (Throwable th) {
                    obj = ResultKt.createFailure(th);
                }
                Integer num = settingsPage.lastIndex;
                if (obj instanceof Failure) {
                    obj = num;
                }
                int intValue = ((Number) obj).intValue();
                Object list;
                try {
                    list = Core.instance.getCore().listPages();
                } catch (Throwable th2) {
                    list = ResultKt.createFailure(th2);
                }
                // A failed page list becomes null, and RowUpdateTask then skips passing a nav list
                // to the page's host.
                if (list instanceof Failure) {
                    list = null;
                }
                // Kind 0 selects RowUpdateTask's plain refresh path, which shows no error toast.
                RowUpdateTask rowUpdateTask = new RowUpdateTask(settingsPage, intValue, (List) list, 0);
                settingsPage.handler.post(rowUpdateTask);
                return;
            }
            case 1: {
                // Recreating is skipped once the activity is finishing or destroyed, since there
                // is no live screen left to rebuild.
                if (!settingsPage.activity.isFinishing()) {
                    Activity activity = settingsPage.activity;
                    if (!activity.isDestroyed()) {
                        activity.recreate();
                    }
                }
                return;
            }
            case 2: {
                Object obj;
                try {
                    obj = Core.instance.getCore().checkUpdate();
                } catch (Throwable th) {
                    obj = ResultKt.createFailure(th);
                }
                // A failure is posted as a null UpdateInfo, so UiUpdateTask kind 6 receives either
                // the check result or null.
                UpdateInfo updateInfo = (UpdateInfo) (obj instanceof Failure ? null : obj);
                settingsPage.handler.post(new UiUpdateTask(settingsPage, 6, updateInfo));
                return;
            }
            case 3: {
                if (!settingsPage.activity.isFinishing()) {
                    Activity activity = settingsPage.activity;
                    if (!activity.isDestroyed()) {
                        activity.recreate();
                    }
                }
                return;
            }
            case 4: {
                // A failing lockAllPrivate is ignored, and the rows are reloaded either way.
                try {
                    Core.instance.getCore().lockAllPrivate();
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                Object obj;
                try {
                    obj = Core.instance.getCore().unlockedPrivateCount();
                } catch (Throwable th2) {
                    obj = ResultKt.createFailure(th2);
                }
                Integer num = settingsPage.lastIndex;
                if (obj instanceof Failure) {
                    obj = num;
                }
                int intValue = ((Number) obj).intValue();
                Object list;
                try {
                    list = Core.instance.getCore().listPages();
                } catch (Throwable th3) {
                    list = ResultKt.createFailure(th3);
                }
                if (list instanceof Failure) {
                    list = null;
                }
                // Kind 1 makes RowUpdateTask show an error toast if the count it receives is still
                // above zero.
                RowUpdateTask rowUpdateTask = new RowUpdateTask(settingsPage, intValue, (List) list, 1);
                settingsPage.handler.post(rowUpdateTask);
                return;
            }
            default: {
                Object tabs;
                try {
                    // If listPages or a NavTab cast throws partway through, the whole result
                    // becomes a failure and list is null, not a partial list.
                    Iterable iterable = Core.instance.getCore().listPages();
                    ArrayList visibleTabs = new ArrayList<>();
                    tabs = visibleTabs;
                    // Private tabs are left out
                    for (Object item : iterable) {
                        if (!((NavTab) item).isPrivate) {
                            visibleTabs.add(item);
                        }
                    }
                } catch (Throwable th) {
                    tabs = ResultKt.createFailure(th);
                }
                List list = (List) (tabs instanceof Failure ? null : tabs);
                Object enabled;
                try {
                    SessionInfo session = Core.instance.getCore().currentSession();
                    if (session != null) {
                        enabled = session.canGift;
                    } else {
                        enabled = null;
                    }
                } catch (Throwable th2) {
                    enabled = ResultKt.createFailure(th2);
                }
                // True only when a session exists and its canGift equals Boolean.TRUE; a null
                // session, a null canGift or a thrown error all give false.
                boolean flag = Intrinsics.areEqual(!(enabled instanceof Failure) ? enabled : null, Boolean.TRUE);
                Object pageIndex;
                try {
                    pageIndex = Core.instance.getCore().unlockedPrivateCount();
                } catch (Throwable th3) {
                    pageIndex = ResultKt.createFailure(th3);
                }
                Integer zero = 0;
                // Unlike kinds 0 and 4, a failed count falls back to zero here, not to lastIndex.
                int intValue = ((Number) (pageIndex instanceof Failure ? zero : pageIndex)).intValue();
                settingsPage.handler.post(new app.guide.UiUpdateTask(settingsPage, list, intValue, flag));
                return;
            }
        }
    }
}
