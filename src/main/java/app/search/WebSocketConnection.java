package app.search;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.logging.Level;

import org.json.JSONObject;

import common.Helpers;
import websocket.CloseFrame;
import websocket.ConnectionOptions;
import websocket.Frame;
import websocket.HandshakeResponse;
import websocket.HeaderMap;
import websocket.Opcode;
import websocket.ProtocolException;
import websocket.WebSocketBase;

/**
 * One WebSocket connection of a {@link SyncClient}.
 *
 * Text frames (whole or reassembled from continuation frames) are parsed
 * as JSON {@code {"type": ..., "text": ...}} and handed to the owner's
 * listener. Malformed JSON or an empty `type` is dropped.
 */
public final class WebSocketConnection {
    /**
     * Every writer of this stream holds this connection's monitor, including SyncClient.sendSync,
     * so frames from different threads never interleave on the wire.
     */
    public OutputStream output;
    public final boolean masked;
    public final SyncClient owner;
    public Opcode continuationOpcode;
    public final LinkedList<Frame> fragments;
    /**
     * Starts at 1. sendClose writes a close frame only when the state was 3, and 4 means closing
     * has begun. 5 means the streams are closed, and nothing leaves that state.
     */
    public int state;
    public final HandshakeResponse handshake;
    public final BufferedInputStream input;

    public WebSocketConnection(ConnectionOptions options, boolean masked, SyncClient owner) {
        this.masked = masked;
        this.owner = owner;
        continuationOpcode = null;
        fragments = new LinkedList<>();
        state = 1;
        handshake = new HandshakeResponse(this);
        input = options.inputStream;
        final HeaderMap headers = handshake.headers;
        headers.put("upgrade", "websocket");
        headers.put("connection", "Upgrade");
    }

    /**
     * Close, ping and pong frames are handled at once, even between fragments of a data message.
     * Data frames must follow the fragmentation order: one starting frame, any number of middle
     * frames, then a final continuation frame.
     */
    public void handleFrame(Frame frame) throws ProtocolException {
        final var opcode = frame.opcode;

        if (opcode == Opcode.Close) {
            int code;
            String text;

            if (frame instanceof CloseFrame) {
                final var closeFrame = (CloseFrame) frame;
                code = closeFrame.code;
                text = closeFrame.reason;
            } else {
                text = "";
                code = 1;
            }

            // State 4 means our close was sent first, so the peer's close ends the exchange.
            // Otherwise the peer's code and reason are echoed back, using code 1 and an empty
            // reason when the frame is not a CloseFrame.
            if (state == 4)
                closeStreams();
            else
                sendClose(code, text, true);
        } else if (opcode == Opcode.Ping) {
            // The pong carries the ping's payload unchanged.
            final var pong = new Frame(Opcode.Pong, frame.payload);
            synchronized (this) {
                pong.write(output);
            }
        } else if (opcode != Opcode.Pong) {

            // A complete single frame may not arrive while a fragmented message is still open.
            if (frame.fin && opcode != Opcode.Continuation) {
                if (continuationOpcode != null)
                    throw new ProtocolException(3, "Continuous frame sequence not completed.");
                if (opcode != Opcode.Text && opcode != Opcode.Binary)
                    throw new ProtocolException(3, "Non control or continuous frame expected.");
                handleText(frame);
            } else {
                if (opcode != Opcode.Continuation) {
                    if (continuationOpcode != null)
                        throw new ProtocolException(3, "Previous continuous frame sequence not completed.");

                    // The starting frame fixes the opcode of the whole message and drops any
                    // leftover fragments.
                    continuationOpcode = opcode;
                    fragments.clear();
                    fragments.add(frame);
                } else if (frame.fin) {
                    if (continuationOpcode == null)
                        throw new ProtocolException(3, "Continuous frame sequence was not started.");

                    fragments.add(frame);

                    // Join all fragments into one frame of the starting opcode.
                    final var newFrame = new Frame();
                    newFrame.opcode = continuationOpcode;
                    newFrame.fin = true;
                    // The total is summed as a long so that it cannot wrap. Two fragments of
                    // 1,500,000,000 bytes each give 3,000,000,000, which is above the int limit,
                    // so the method throws with code 9 instead of allocating.
                    long total = 0L;
                    for (Frame fragment : fragments)
                        total += (long) fragment.payload.length;
                    if (total < 0L || total > 2147483647L)
                        throw new ProtocolException(9, "Max frame length has been exceeded.");
                    final int length = (int) total;
                    newFrame.payloadLength = length;
                    final byte[] payload = new byte[length];
                    int offset = 0;
                    for (Frame fragment : fragments) {
                        System.arraycopy(fragment.payload, 0, payload, offset, fragment.payload.length);
                        offset += fragment.payload.length;
                    }
                    newFrame.payload = payload;
                    newFrame.payloadLength = length;
                    newFrame.text = null;

                    handleText(newFrame);
                    // This reset runs only after handleText returns, and it lets the next message
                    // start.
                    continuationOpcode = null;
                    fragments.clear();
                } else {
                    if (continuationOpcode == null)
                        throw new ProtocolException(3, "Continuous frame sequence was not started.");

                    fragments.add(frame);
                }
            }
        }
    }

    /**
     * The state is set to 4 before anything is written, so a close that arrives later goes
     * straight to closeStreams. Code 0 sends an empty payload. Any other code sends n + 2 bytes
     * for an n-byte reason, and the message must then be non-null.
     */
    public void sendClose(int code, String message, boolean peerInitiated) {
        final int previous = state;
        state = 4;
        if (previous == 3) {
            byte[] payload;
            if (code != 0) {
                final byte[] bytes = message.getBytes(Frame.CHARSET);
                payload = new byte[bytes.length + 2];
                // Two-byte close code (high byte 3), then the reason text.
                payload[0] = (byte) 3;
                payload[1] = (byte) (Helpers.closeCode(code) & 0xff);
                System.arraycopy(bytes, 0, payload, 2, bytes.length);
            } else {
                payload = new byte[0];
            }
            final Frame frame = new CloseFrame(Opcode.Close, payload);
            synchronized (this) {
                frame.write(output);
            }
        } else {
            // In any state other than 3, no frame is sent and the streams are closed directly.
            closeStreams();
        }
    }

    public void closeStreams() {
        // Repeat calls after the first do nothing.
        if (state == 5)
            return;
        if (input != null) try {
            input.close();
        } catch (IOException e) {
            // Failures are logged at FINE and ignored, so the output is still closed even when
            // closing the input fails.
            WebSocketBase.LOG.log(Level.FINE, "close failed", e);
        }
        if (output != null) try {
            output.close();
        } catch (IOException e) {
            WebSocketBase.LOG.log(Level.FINE, "close failed", e);
        }

        // The owner is cleared only if it still points here, so a newer connection is left
        // attached.
        state = 5;
        // Detach from the owning client.
        if (owner.connection == this)
            owner.connection = null;
    }

    /**
     * Binary frames are decoded as text too. Messages longer than 1024 chars close the connection
     * with code 9 and are not delivered.
     */
    public void handleText(Frame frame) {
        if (frame.text == null) {
            frame.text = new String(frame.payload, Frame.CHARSET);
        }

        final var text = frame.text;
        if (text == null)
            return;

        // Reject oversized messages.
        if (text.length() > 1024) {
            sendClose(9, "msg-too-big", false);
            return;
        }

        String type;
        String text2 = null;
        try {
            final var obj = new JSONObject(text);
            // A missing type becomes "" and the message is dropped. The text is null when it is
            // absent or JSON null.
            type = obj.optString("type", "");
            if (!obj.isNull("text"))
                text2 = obj.optString("text", null);
        } catch (Exception ignored) {
            return;
        }
        if (type.isEmpty())
            return;
        owner.listener.invoke(type, text2);
    }
}
