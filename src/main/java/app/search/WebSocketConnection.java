package app.search;

import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

/**
 * One WebSocket connection of a {@link SyncClient}.
 *
 * Text frames (NanoWSD reassembles continuation frames) are parsed as JSON
 * {@code {"type": ..., "text": ...}} and handed to the owner's listener. Malformed JSON or an
 * empty `type` is dropped.
 */
public final class WebSocketConnection extends NanoWSD.WebSocket {
    public final SyncClient owner;

    public WebSocketConnection(NanoHTTPD.IHTTPSession handshake, SyncClient owner) {
        super(handshake);
        this.owner = owner;
    }

    /** The newest connection is the one the TV's text goes to. */
    @Override
    protected void onOpen() {
        owner.connection = this;
    }

    /**
     * The owner is cleared only if it still points here, so a newer connection is left attached.
     */
    @Override
    protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
        if (owner.connection == this)
            owner.connection = null;
    }

    @Override
    protected void onMessage(NanoWSD.WebSocketFrame frame) {
        handleText(frame.getTextPayload());
    }

    @Override
    protected void onPong(NanoWSD.WebSocketFrame pong) {
    }

    @Override
    protected void onException(IOException exception) {
        Log.w("PhoneInputController", "phone connection failed", exception);
    }

    /**
     * Binary frames are decoded as text too. Messages longer than 1024 chars close the connection
     * and are not delivered.
     */
    public void handleText(String text) {
        if (text == null)
            return;

        // Reject oversized messages.
        if (text.length() > 1024) {
            try {
                close(NanoWSD.WebSocketFrame.CloseCode.MessageTooBig, "msg-too-big", false);
            } catch (IOException ignored) {
                // The connection is going away anyway.
            }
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
