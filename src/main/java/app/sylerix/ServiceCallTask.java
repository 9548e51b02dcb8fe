/*
 * Runs argument-free background core calls chosen by mode: modes 0 to 2 call warmUpMesh, mode 3
 * reloads every tracked HeroVideoView at its requested URL, and mode 4 or any other value logs
 * out. Each core call and each view reload is wrapped so that a failure goes to c_2.g instead of
 * escaping run.
 */
package app.sylerix;

import dev.melsavia.tv.LoginActivity;
import dev.melsavia.tv.MainActivity;

import hero.video.HeroVideoView;
import hero.video.WeakTrackerSet;

import java.util.Set;

public final class ServiceCallTask implements Runnable {
    public final int mode;

    public ServiceCallTask(int i) {
        this.mode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int thisMode = this.mode;
        switch (thisMode) {
            // Modes 0, 1 and 2 all end in the same warmUpMesh call.
            case 0: {
                int i = LoginActivity.DEFAULT_VALUE;
                try {
                    Core.instance.getCore().warmUpMesh();
                } catch (Throwable th) {
                    com.bumptech.glide.c_2.g(th);
                }
                return;
            }
            case 1: {
                int i = MainActivity.defaultCode;
                try {
                    Core.instance.getCore().warmUpMesh();
                } catch (Throwable th) {
                    com.bumptech.glide.c_2.g(th);
                }
                return;
            }
            case 2: {
                try {
                    Core.instance.getCore().warmUpMesh();
                } catch (Throwable th) {
                    com.bumptech.glide.c_2.g(th);
                }
                return;
            }
            case 3: {
                Set trackedSet = WeakTrackerSet.trackedSet;
                Iterable snapshot;
                // Copies the set under its lock, then reloads each view outside of it.
                synchronized (trackedSet) {
                    snapshot = w2.g_2.o0(trackedSet);
                }
                for (HeroVideoView heroVideoView : (Iterable<HeroVideoView>) snapshot) {
                    try {
                        // Failures are caught per view, so one failing load does not skip the rest
                        // of the snapshot.
                        heroVideoView.load(heroVideoView.requestedUrl);
                    } catch (Throwable th) {
                        com.bumptech.glide.c_2.g(th);
                    }
                }
                return;
            }
            case 4: {
                // A failing logout is caught here, so the caller of run gets no sign of it.
                try {
                    Core.instance.getCore().logout();
                } catch (Throwable th) {
                    com.bumptech.glide.c_2.g(th);
                }
                return;
            }
            default: {
                try {
                    Core.instance.getCore().logout();
                } catch (Throwable th) {
                    com.bumptech.glide.c_2.g(th);
                }
                return;
            }
        }
    }
}
