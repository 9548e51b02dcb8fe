/*
 * Runs one loadable at a time on a dedicated single-thread executor and tracks the held task.
 * startLoading must be called on a thread with a Looper and only while no task is held, and
 * cancelLoading needs a held task. release cancels any task, queues the releasable behind it on
 * the same executor and then shuts the executor down so no new work is accepted.
 */
package app.media.loader;

import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import threads.NamedThreadFactory;
import util.AppUtil;
import util.Assertions;

public final class MediaLoader {
    public final ExecutorService executor;
    public IOException lastException;
    public LoadTask loadTask;

    public static final LoadAction ACTION_RETRY = new LoadAction(0, -9223372036854775807L, false);
    public static final LoadAction ACTION_SKIP = new LoadAction(2, -9223372036854775807L, false);
    public static final LoadAction ACTION_ABORT = new LoadAction(3, -9223372036854775807L, false);

    public MediaLoader(String str) {
        String threadName = "ExoPlayer:Loader:".concat(str);
        int sdkVersion = AppUtil.sdkVersion;
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName, 1));
    }

    public final void cancelLoading() {
        LoadTask loadTask = this.loadTask;
        Assertions.checkNotNull(loadTask);
        // Passes false, unlike release, which passes true for the held task.
        loadTask.cancel(false);
    }

    public final boolean isLoading() {
        return this.loadTask != null;
    }

    public final void release(Releasable releasable) {
        LoadTask loadTask = this.loadTask;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        ExecutorService executorService = this.executor;
        if (releasable != null) {
            // Queued on the same single thread, so it runs only after the cancelled task has left
            // the executor.
            executorService.execute(new TaskRunnable(releasable, 0));
        }
        executorService.shutdown();
    }

    public final long startLoading(Loadable loadable, LoadCallback loadCallback, int retryCount) {
        Looper myLooper = Looper.myLooper();
        Assertions.checkNotNull(myLooper);
        this.lastException = null;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        LoadTask loadTask = new LoadTask(this, myLooper, loadable, loadCallback, retryCount, elapsedRealtime);
        // Fails if a task is still held, so a new load can start only once the previous one is no
        // longer tracked.
        Assertions.checkState(this.loadTask == null);
        this.loadTask = loadTask;
        loadTask.error = null;
        this.executor.execute(loadTask);
        return elapsedRealtime;
    }
}
