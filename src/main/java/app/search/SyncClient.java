package app.search;

import org.json.JSONObject;

import java.io.IOException;

import fi.iki.elonen.NanoWSD;
import kotlin.jvm.functions.Function2;

/**
 * The phone-input server: serves the page held in {@code tag} over HTTP, upgrades the page's
 * WebSocket to a {@link WebSocketConnection}, holds the current one and sends it
 * {@code {"type":"sync","text":...}} messages.
 */
public final class SyncClient extends NanoWSD {
    /**
     * This is volatile because the connection clears it from its own thread. Readers copy it once
     * into a local variable.
     */
    public volatile WebSocketConnection connection;
    public final String tag;
    public final Function2<? super String, ? super String, ?> listener;

    public SyncClient(String tag, Function2<? super String, ? super String, ?> listener) {
        // Port 0: the system picks a free port, read back with getListeningPort().
        super(0);
        this.tag = tag;
        this.listener = listener;
    }

    /** Starts the server on daemon threads; sockets have no read timeout, the page keeps them alive. */
    @Override
    public void start() throws IOException {
        start(0, true);
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new WebSocketConnection(handshake, this);
    }

    /** Any plain HTTP request gets the phone-input page. */
    @Override
    protected Response serveHttp(IHTTPSession session) {
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", tag);
    }

    /**
     * Nothing is sent when there is no connection. Write errors are swallowed.
     */
    public void sendSync(String text) {
        try {
            final var payload = new JSONObject().put("type", "sync").put("text", text).toString();
            final var conn = this.connection;
            if (conn != null) {
                try {
                    conn.send(payload);
                } catch (Exception e) {
                    // Sending is best effort.
                }
            }
        } catch (Throwable thrown) {
            // Errors raised while building the JSON are rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, including checked ones. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
