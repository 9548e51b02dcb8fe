/*
 * Glide fetcher that asks the native core to cache a URL and then streams the cached file back.
 * loadData checks the cancelled flag both before and after the core call, so a cancel stops the
 * load at either point. cleanup sets the same flag and closes the stream opened by the last load.
 * The result always reaches Glide through the callback, either as an input stream or as a failure.
 */
package app.sylerix;

import app.sylerix.data.UnknownError;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/** Glide data fetcher: loads an image through the core and streams the resulting local file. */
public final class FileFetcher implements DataFetcher<InputStream> {
    public FileInputStream stream;
    /**
     * Volatile because cancel and cleanup can be called from a thread other than the one running
     * loadData.
     */
    public volatile boolean cancelled;
    public final String url;

    public FileFetcher(String url) {
        this.url = url;
    }

    /** Marks the load cancelled and closes the opened stream. */
    @Override
    public final void cleanup() {
        cancelled = true;
        try {
            InputStream stream = this.stream;
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            // close failures are ignored
        }
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public final void cancel() {
        cancelled = true;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        if (cancelled) {
            callback.onLoadFailed(new CancellationException("image load cancelled before fetch"));
            return;
        }
        try {
            // lets the checked UnknownError be caught below
            if (false) {
                throw (UnknownError) null;
            }
            // Blocking core call that returns a local file path. A cancel that arrives while it
            // runs is caught by the check right after it.
            String path = Core.instance.getCore().cacheResource(url, MigrationHelper.nativeBridge);
            if (cancelled) {
                callback.onLoadFailed(new CancellationException("image load cancelled during fetch"));
                return;
            }
            callback.onDataReady(stream = new FileInputStream(new File(path)));
        } catch (UnknownError e) {
            callback.onLoadFailed(new CancellationException("image load cancelled by page switch"));
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }
}
