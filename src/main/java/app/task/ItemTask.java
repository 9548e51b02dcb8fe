package app.task;

import app.guide.KeyInterceptLayout;

/**
 * The CH+/CH- dial of the classic home as its advance task (DispatchRunnable2 kind 11) reads it:
 * the dial overlay, the home's MainScreenController and the centred index. IptvDialController is
 * the dial.
 */
public abstract class ItemTask {
    public KeyInterceptLayout view;
    public Object context;
    public int key;
}
