/*
 * ThreadFactory whose kind picks the thread name: 0 gives cs-image, 1 gives hero-video-dl, and any
 * other value gives splash-prefetch, so all threads from one factory share one name.
 */
package app.sylerix;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory
        implements ThreadFactory {
    /**
     * Fixed at construction, so one factory does not mix names.
     */
    public final int kind;

    public NamedDaemonThreadFactory(int kind) {
        this.kind =
                kind;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (kind) {
            case 0: {
                Thread t =
                        new Thread(
                                r,
                                "cs-image"
                        );
                // Daemon threads do not keep the JVM alive, so work still pending on them does not
                // hold the process open at exit.
                t.setDaemon(
                        true
                );
                return t;
            }
            case 1: {
                Thread t =
                        new Thread(
                                r,
                                "hero-video-dl"
                        );
                t.setDaemon(
                        true
                );
                return t;
            }
            default: {
                Thread t =
                        new Thread(
                                r,
                                "splash-prefetch"
                        );
                t.setDaemon(
                        true
                );
                return t;
            }
        }
    }
}
