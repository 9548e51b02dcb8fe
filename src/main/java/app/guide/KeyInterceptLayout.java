/*
 * Lets mode 1 intercept key events through a SearchInputHandler before normal FrameLayout
 * dispatch; other modes dispatch as usual.
 */
package app.guide;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import app.settings.SearchInputHandler;

import runtime.Intrinsics;

import java.util.ArrayList;

public final class KeyInterceptLayout extends FrameLayout {
    /**
     * In mode 1 it starts null and must be set to a SearchInputHandler, because dispatchKeyEvent
     * casts it. Other modes start it as an empty ArrayList.
     */
    public Object keyHandler;
    public final int mode;
    public KeyInterceptLayout(Context context, int mode) {
        super(context);
        this.mode = mode;
        switch (mode) {
            case 1:
                break;
            default:
                keyHandler = new ArrayList(5);
                break;
        }
    }

    public static final int DEFAULT_MODE = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter("event", keyEvent);
                SearchInputHandler handler = (SearchInputHandler) keyHandler;
                // A true result from the handler consumes the event; a false result or a null
                // handler falls through to the normal FrameLayout dispatch.
                return (handler != null && (Boolean) handler.invoke(keyEvent)) || super.dispatchKeyEvent(keyEvent);
            default:
                return super.dispatchKeyEvent(keyEvent);
        }
    }
}
