package app.search;

import org.json.JSONObject;

import app.tv.task.ServerHandshake;
import websocket.Frame;
import websocket.FrameBuffer;
import websocket.Opcode;
import websocket.WebSocketBase;

/**
 * Holds the current remote {@link WebSocketConnection} and sends it
 * {@code {"type":"sync","text":...}} messages.
 */
public final class SyncClient extends WebSocketBase {
    /**
     * This is volatile because closeStreams may clear it from another thread. Readers copy it once
     * into a local variable.
     */
    public volatile WebSocketConnection connection;
    public final String tag;
    public final Listener listener;

    public SyncClient(String tag, Listener listener) {
        frameBuffer = new FrameBuffer(0);
        serverHandshake = new ServerHandshake(6);
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Nothing is sent when there is no connection. Write errors are swallowed. Locking on the
     * connection keeps this frame from interleaving with its pong and close writes.
     */
    public void sendSync(String text) {
        try {
            final var payload = new JSONObject().put("type", "sync").put("text", text).toString();
            final var conn = this.connection;
            if (conn != null) {
                try {
                    final var frame = new Frame(Opcode.Text, true);
                    frame.maskingKey = null;
                    frame.payload = payload.getBytes(Frame.CHARSET);
                    frame.payloadLength = payload.length();
                    frame.text = payload;
                    synchronized (conn) {
                        frame.write(conn.output);
                    }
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
