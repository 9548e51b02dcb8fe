/*
 * Turns an opened stream for a URI into a parse result, possibly throwing IOException.
 */
package app.media.loader;

import android.net.Uri;

import java.io.IOException;

import datasource.DataSourceStream;
import parser.ParseResult;

public interface UriResolver {
    ParseResult resolve(Uri uri, DataSourceStream stream) throws IOException;
}
