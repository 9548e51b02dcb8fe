/*
 * The which field picks one of two startup paths on the given main activity. Path 0 drops the
 * splash overlay and clears the "splash" gate in the shared StrongTrackerSet, posting a
 * ServiceCallTask to the main thread when that was the last gate. It then replays a stored action,
 * a stored page request and pending playback. Any other value marks an update check as pending and
 * runs it.
 */
package app.sylerix;

import android.os.Handler;
import android.os.Looper;

import dev.melsavia.tv.MainActivity;

import app.detail.HomeHost;
import kotlin.Unit;
import functions.Callback2;
import runtime.Intrinsics;
import hero.video.StrongTrackerSet;
import hero.video.WeakTrackerSet;

import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Case 0 runs when the splash screen is released and replays pending work; the other case
 * marks the update check as pending and runs it.
 */
public final class MainStartupTask implements Callback2 {

    public final MainActivity activity;
    public final int which;

    public MainStartupTask(MainActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Falls to 0 unless removing "splash" both succeeds and leaves the set empty. {"splash"}
        // clears it and {"splash","net"} does not; an empty set does not either, because remove
        // returns false.
        int gatesCleared = 1;
        switch (this.which) {
            case 0: {
                MainActivity mainActivity = this.activity;
                mainActivity.splashOverlay = null;
                Set pending = StrongTrackerSet.strongSet;
                // Both steps run under the set's own lock, so no other thread can change the gates
                // between remove and isEmpty.
                synchronized (pending) {
                    if (!pending.remove("splash") || !pending.isEmpty()) {
                        gatesCleared = 0;
                    }
                }
                if (gatesCleared != 0) {
                    Set listeners = WeakTrackerSet.trackedSet;
                    new Handler(Looper.getMainLooper()).post(new ServiceCallTask(3));
                }
                Function0 pendingAction = mainActivity.pendingAction;
                if (pendingAction != null) {
                    pendingAction.invoke();
                }
                // Cleared after the call so the same action is not replayed on a later run.
                mainActivity.pendingAction = null;
                String pageId = mainActivity.pendingPageId;
                if (pageId != null) {
                    boolean flag = mainActivity.pendingPageFlag;
                    // Both fields are reset before the search opens, so each stored request is
                    // used once.
                    mainActivity.pendingPageId = null;
                    mainActivity.pendingPageFlag = false;
                    HomeHost shell = mainActivity.shell;
                    // With no shell, the branch ends in Intrinsics.i and throw null instead of
                    // opening the search.
                    if (shell == null) {
                        Intrinsics.i("shell");
                        throw null;
                    }
                    shell.openSearchWithQuery(pageId, flag);
                }
                mainActivity.flushPendingPlayback();
                return Unit.INSTANCE;
            }
            default: {
                MainActivity mainActivity = this.activity;
                mainActivity.otaCheckPending = true;
                mainActivity.runPendingUpdate();
                return Unit.INSTANCE;
            }
        }
    }

}
