/*
 * Opens bundled assets as input streams and posts results to an executor, and picks a
 * per-API-level byte array at construction. openStream reads an asset through a file descriptor
 * and tells the callback about compressed assets instead of throwing. postResult wraps a code and
 * a Serializable value in a MultiTaskRunnable and runs it on the executor.
 */
package app.asset;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import app.sylerix.MultiTaskRunnable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {

    public final Executor executor;
    public final CardItem callback;
    public final String path;
    public final File file;
    public final byte[] key;

    public Initializer[] loaders;
    public byte[] fileData;
    public boolean loaded = false;

    public AssetFileLoader(AssetManager assets, Executor executor, CardItem callback, String path, File file) {
        this.executor = executor;
        this.callback = callback;
        this.path = path;
        this.file = file;
        // Picks the format version bytes that match the running API level; null outside 24..33.
        int sdk = Build.VERSION.SDK_INT;
        byte[] version = null;
        // Several API levels share one array: 24 and 25, 28 to 30, and 31 to 33 each map to a
        // single FormatVersions entry.
        if (sdk >= 24 && sdk <= 33) {
            switch (sdk) {
                case 24:
                case 25:
                    version = FormatVersions.API_24;
                    break;
                case 26:
                    version = FormatVersions.API_26;
                    break;
                case 27:
                    version = FormatVersions.API_27;
                    break;
                case 28:
                case 29:
                case 30:
                    version = FormatVersions.API_28;
                    break;
                case 31:
                case 32:
                case 33:
                    version = FormatVersions.API_31;
                    break;
                default:
                    break;
            }
        }
        key = version;
    }

    public final FileInputStream openStream(AssetManager assets, String path) throws IOException {
        FileInputStream stream;
        try {
            // openFd works only for assets stored uncompressed in the package; a compressed asset
            // raises FileNotFoundException, and the catch below turns that into a null return.
            AssetFileDescriptor fd = assets.openFd(path);
            stream = fd.createInputStream();
        } catch (FileNotFoundException e) {
            String msg = e.getMessage();
            // Only a message that mentions compression notifies the callback. Any other
            // FileNotFoundException still returns null with no notice, and other IOExceptions
            // propagate to the caller.
            if (msg != null && msg.contains("compressed")) {
                callback.onCompressedAsset();
            }
            stream = null;
        }
        return stream;
    }

    public final void postResult(int what, Serializable value) {
        MultiTaskRunnable msg = new MultiTaskRunnable(this, what, value, 4);
        executor.execute(msg);
    }
}
