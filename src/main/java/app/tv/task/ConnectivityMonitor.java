/*
 * Serves four unrelated roles chosen by constructor, keeping role-specific objects in the shared
 * untyped fields context, callback and reference. Each method casts those fields to what exactly
 * one constructor stored, so calling it on an instance built for another role throws
 * ClassCastException. The network role registers a default-network callback through a supplied
 * ConnectivityManager, the cache role edits one DiskCache entry, and the Spatializer role tests
 * track formats.
 */
package app.tv.task;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.Spatializer;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import cache.CacheEntry;
import cache.DiskCache;
import media.common.AudioAttributesSpec;
import media.common.TrackFormat;
import media.util.AppUtil;
import network.ConnectivityListener;
import network.DefaultNetworkCallback;
import network.NetworkMonitor;
import supply.CachedSupplier;

/**
 * Depending on the constructor: a default-network callback monitor, an editor for a
 * {@link DiskCache} entry, or a {@link Spatializer} query.
 */
public final class ConnectivityMonitor implements NetworkMonitor {
    public final Object context;
    public boolean active;
    public Object callback;
    public Object reference;

    public ConnectivityMonitor(Context context) {
        this.context = context;
    }

    public ConnectivityMonitor(Spatializer spatializer) {
        this.context = spatializer;
        // active is true when the spatializer reports any immersive level other than 0, the none
        // level.
        this.active = spatializer.getImmersiveAudioLevel() != 0;
    }

    public ConnectivityMonitor(CachedSupplier connectivityManager, ConnectivityListener listener) {
        this.callback = new DefaultNetworkCallback(this);
        this.reference = connectivityManager;
        this.context = listener;
    }

    public ConnectivityMonitor(DiskCache cache, CacheEntry editor) {
        this.callback = cache;
        this.context = editor;
        // A new, not yet readable entry gets one flag per cache value; an already readable entry
        // gets null, and getCacheFile then skips flagging.
        this.reference = editor.readable ? null : new boolean[cache.valueCount];
    }

    @Override
    public void stopMonitoring() {
        CachedSupplier connectivityManager = (CachedSupplier) this.reference;
        ((ConnectivityManager) connectivityManager.get()).unregisterNetworkCallback((DefaultNetworkCallback) this.callback);
    }

    @Override
    public boolean startMonitoring() {
        CachedSupplier connectivityManagerReference = (CachedSupplier) this.reference;
        // active records whether a network existed before registration and stays set even if
        // registration then fails.
        this.active = ((ConnectivityManager) connectivityManagerReference.get()).getActiveNetwork() != null;
        try {
            ((ConnectivityManager) connectivityManagerReference.get()).registerDefaultNetworkCallback((DefaultNetworkCallback) this.callback);
            return true;
        } catch (RuntimeException callback) {
            // Level 5 is Log.WARN, so the failure is logged only when warnings are enabled for
            // this tag; false tells the caller monitoring did not start.
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", callback);
            }
            return false;
        }
    }

    public void commitEdit() throws IOException {
        DiskCache.completeEdit((DiskCache) this.callback, this, false);
    }

    public boolean canSpatialize(AudioAttributesSpec audio, TrackFormat format) {
        // E-AC-3 JOC with 16 channels is queried with a 12-channel mask
        int channels = "audio/eac3-joc".equals(format.mimeType) && format.channelCount == 16 ? 12 : format.channelCount;
        // Encoding 2 is 16-bit PCM; a 16-channel E-AC-3 JOC track is tested with the 12-channel
        // mask, a 6-channel track with the 6-channel mask.
        AudioFormat.Builder audioFormatBuilder = new AudioFormat.Builder().setEncoding(2).setChannelMask(AppUtil.channelMaskFor(channels));
        int sampleRate = format.sampleRate;
        // -1 means the rate is unknown, so the builder keeps its default.
        if (sampleRate != -1) {
            audioFormatBuilder.setSampleRate(sampleRate);
        }
        return ((Spatializer) this.context).canBeSpatialized((AudioAttributes) audio.platform().attributes, audioFormatBuilder.build());
    }

    public File getCacheFile() {
        synchronized (this.callback) {
            CacheEntry editor = (CacheEntry) this.context;
            // An editor whose entry now names a different owner may not hand out files.
            if (editor.owner != this) {
                throw new IllegalStateException();
            } else {
                if (!editor.readable) {
                    ((boolean[]) this.reference)[0] = true;
                }
                File file = editor.cacheFiles[0];
                ((DiskCache) this.callback).directory.mkdirs();
                return file;
            }
        }
    }
}
