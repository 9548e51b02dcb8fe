/*
 * Runs a LAN HTTP server that serves an asset page to a phone and relays the phone's messages
 * back. start() finds a LAN IPv4 address, loads phone-input/index.html, and starts a SyncClient
 * whose messages go through a BoundFunctionAdapter (index 0) onto the main-thread handler. It then
 * publishes the URL and a bitmap built from it. stop() tears all of that down, and sendText pushes
 * text out through the same server. start, stop, sendText and getUrl share one lock, and
 * running-state changes are posted to the main looper as a StateRunnable.
 */
package app.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import collections.CollectionUtils;
import kotlin.jvm.functions.Function1;
import runnables.StateRunnable;
import runtime.NullChecks;
import fi.iki.elonen.NanoHTTPD;
import text.TextCharsets;

public final class PhoneInputController {
    /**
     * Last state posted to the main thread; notifyServerState compares against it, so repeating
     * the same state posts nothing.
     */
    public boolean serverRunning;
    public SyncClient server;
    public String url;
    public Bitmap qrBitmap;
    /**
     * Last text pushed to the phone, kept to skip duplicates; stop() clears it, so the first text
     * after a restart is not skipped.
     */
    public String lastText;
    public final Context context;
    public final Function1 onInput;
    public final Function1 onSubmit;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posted it.
     */
    public final Handler handler;

    public PhoneInputController(Context context, Function1<? super String, ?> onInput, Function1<Object, ?> onSubmit) {
        this.context = context;
        this.onInput = onInput;
        this.onSubmit = onSubmit;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** First IPv4 address of an active interface that is neither loopback nor link-local, or null. */
    public static String findLanIp() {
        String ip = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            NullChecks.checkExpressionValue("getNetworkInterfaces(...)", networkInterfaces);
            Iterable interfaces = Collections.list(networkInterfaces);
            NullChecks.checkExpressionValue("list(...)", interfaces);
            ArrayList activeInterfaces = new ArrayList<>();
            for (Object item : interfaces) {
                NetworkInterface ni = (NetworkInterface) item;
                // Interfaces that are down or loopback are dropped before their addresses are
                // read.
                if (ni.isUp() && !ni.isLoopback()) {
                    activeInterfaces.add(item);
                }
            }
            ArrayList addresses = new ArrayList<>();
            for (NetworkInterface ni : (ArrayList<NetworkInterface>) activeInterfaces) {
                Enumeration<InetAddress> inetAddresses = ni.getInetAddresses();
                NullChecks.checkExpressionValue("getInetAddresses(...)", inetAddresses);
                ArrayList interfaceAddresses = Collections.list(inetAddresses);
                NullChecks.checkExpressionValue("list(...)", interfaceAddresses);
                CollectionUtils.addAll(addresses, interfaceAddresses);
            }
            Iterator iterator = addresses.iterator();
            Object found;
            InetAddress address;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
                address = (InetAddress) found;
            } while (!(address instanceof Inet4Address) || ((Inet4Address) address).isLoopbackAddress()
                    || ((Inet4Address) address).isLinkLocalAddress());
            InetAddress lanAddress = (InetAddress) found;
            if (lanAddress != null) {
                ip = lanAddress.getHostAddress();
            }
            return ip;
        } catch (Exception e) {
            Log.w("PhoneInputController", "IP detection failed", e);
        }
        return ip;
    }

    public final String readIndexHtml() {
        try {
            // The page comes from the app's assets and is read as text with TextCharsets.DEFAULT;
            // a missing file or a read error is logged and returns null.
            InputStream inputStreamOpen = this.context.getAssets().open("phone-input/index.html");
            String text;
            try {
                NullChecks.checkNotNull(inputStreamOpen);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpen, TextCharsets.DEFAULT);
                text = com.bumptech.glide.d_2.M(new BufferedReader(inputStreamReader, 8192));
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    android.support.v4.media.session.a_2.i(inputStreamOpen, th);
                    throw th2;
                }
            }
            android.support.v4.media.session.a_2.i(inputStreamOpen, null);
            return text;
        } catch (Exception e) {
            Log.e("PhoneInputController", "Asset load failed: phone-input/index.html", e);
            return null;
        }
    }

    public final synchronized String getUrl() {
        return this.url;
    }

    public final void notifyServerState(boolean running) {
        // Posts only on a change, e.g. two stop() calls in a row post at most one false.
        if (this.serverRunning == running) {
            return;
        }
        this.serverRunning = running;
        this.handler.post(new StateRunnable(this, running, 1));
    }

    public final synchronized void sendText(String text) {
        // text must be non-null; lastText is recorded even while no server runs, so the same text
        // is not sent after a later start unless stop() cleared it in between.
        if (text.equals(this.lastText)) {
            return;
        }
        this.lastText = text;
        SyncClient syncClient = this.server;
        if (syncClient != null) {
            syncClient.sendSync(text);
        }
    }

    public final synchronized void stop() {
        NanoHTTPD httpServer = this.server;
        if (httpServer != null) {
            httpServer.stop();
        }
        this.server = null;
        this.url = null;
        Bitmap bitmap = this.qrBitmap;
        this.qrBitmap = null;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.lastText = null;
        // Pending posts are dropped first; the false state posted just after this line survives
        // because it is queued after the removal.
        this.handler.removeCallbacksAndMessages(null);
        notifyServerState(false);
    }

    public final synchronized boolean start() {
        // With a server already present, start does nothing and reports success.
        if (server != null) {
            return true;
        }
        String ip = findLanIp();
        // Only a missing IP posts the stopped state; the later failures return false without
        // posting.
        if (ip == null) {
            Log.w("PhoneInputController", "No LAN IP — cannot start server");
            notifyServerState(false);
            return false;
        }
        String html = readIndexHtml();
        if (html == null) {
            Log.e("PhoneInputController", "phone-input/index.html missing from assets");
            return false;
        }
        // Messages from the phone reach index 0 of the adapter; the name and signature strings are
        // ignored by it.
        SyncClient syncClient = new SyncClient(html, new BoundFunctionAdapter(2, this,
                PhoneInputController.class, "handlePhoneMessage",
                "handlePhoneMessage(Ljava/lang/String;Ljava/lang/String;)V", 0, 0));
        try {
            syncClient.start();
        } catch (Exception e) {
            Log.e("PhoneInputController", "Server start failed", e);
            return false;
        }
        String serverUrl = "http://" + ip + ":" + syncClient.getListeningPort() + "/r";
        // Fields are set only after the server started, so a failed start leaves server null and a
        // later start tries again.
        server = syncClient;
        this.url = serverUrl;
        // The bitmap built from the URL at size 360 is held here and recycled in stop().
        this.qrBitmap = android.support.v4.media.session.a_2.K(360, serverUrl);
        Log.i("PhoneInputController", "Phone-input server ready at ".concat(serverUrl));
        notifyServerState(true);
        return true;
    }
}
