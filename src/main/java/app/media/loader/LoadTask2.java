/*
 * Loads one URI through a byte-counting wrapper around the given source and hands the opened
 * stream to a UriResolver, keeping its output as the result. The stream is closed after each load,
 * whether resolving succeeds or throws.
 */
package app.media.loader;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import datasource.CountingDataSource;
import datasource.DataSource;
import datasource.DataSourceStream;
import datasource.DataSpec;
import source.MediaPeriodId;
import util.AppUtil;
import util.Assertions;

public final class LoadTask2 implements Loadable {
    /**
     * Volatile because load writes it on the loading thread while other threads read it
     * afterwards.
     */
    public volatile Object result;

    public final CountingDataSource dataSource;
    public final DataSpec dataSpec;
    public final int dataType;
    public final UriResolver resolver;
    public final long sequenceNumber;

    public LoadTask2(DataSource source, Uri uri, UriResolver uriResolver) {
        Map emptyMap = Collections.emptyMap();
        Assertions.requireNotNull("The uri must be set.", uri);
        DataSpec spec = new DataSpec(uri, 1, null, emptyMap, 0L, -1L, 1);
        this.dataSource = new CountingDataSource(source);
        this.dataSpec = spec;
        this.dataType = 4;
        this.resolver = uriResolver;
        this.sequenceNumber = MediaPeriodId.idCounter.getAndIncrement();
    }

    @Override
    public final void cancelLoad() {
    }

    @Override
    public final void load() throws IOException {
        // Resets the count so a repeated load reports only its own bytes.
        this.dataSource.bytesRead = 0L;
        DataSourceStream stream = new DataSourceStream(this.dataSource, this.dataSpec);
        try {
            stream.open();
            // Resolves against the URI the source reports once open rather than the requested one;
            // getClass makes a missing URI fail with a NullPointerException.
            Uri uri = this.dataSource.upstream.getUri();
            uri.getClass();
            this.result = this.resolver.resolve(uri, stream);
        } finally {
            AppUtil.closeQuietly(stream);
        }
    }
}
