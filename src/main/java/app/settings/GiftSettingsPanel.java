/*
 * Confirm-style settings panel that shows a gift QR code with a countdown, an error state, and
 * regenerate and close buttons. bindViews wires the layout's views and buttons. showGenerating
 * resets the panel and starts a DispatchRunnable2 on a worker thread, and showError switches to
 * the error layout. AutoScrollTask re-posts itself every second on the QR view for as long as
 * qrActive holds. hide, showGenerating and showError share the same reset steps (cancelQrRefresh,
 * clearQr and dropping giftRequestId), so a pending countdown and the previous bitmap are dropped
 * before each new state. bindViews has to run first, because the show methods stop at the first
 * view that is still null.
 */
package app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import java.util.Iterator;

import app.player.DispatchRunnable2;
import ui.ThemeTokens;

public final class GiftSettingsPanel extends ConfirmPanel {
    public final int layoutId;
	public TextView placeholderView;
    public ImageView qrView;
    /**
     * A single instance is created per panel because removeCallbacks removes by Runnable instance.
     * The instance that run re-posts on qrView is therefore the same one cancelQrRefresh removes.
     */
    public final AutoScrollTask qrRefresher;
    /**
     * The refresher checks this flag on every tick. Clearing it makes any tick that still runs
     * return before re-posting.
     */
    public boolean qrActive;
    public Long giftRequestId;
    /**
     * The refresher reads this as a deadline on the elapsedRealtime clock, in milliseconds.
     * Seconds left are (qrRequestedAt - now) / 1000, so the value must be set on that same clock.
     */
    public long qrRequestedAt;
    public int retryCount;
    public int maxRetries;
    public TextView regenerateButton;
    public TextView closeButton;
    public TextView statusView;
    public boolean loading;
    public TextView hintView;

    public GiftSettingsPanel(Context yg, FrameLayout parent, ThemeTokens t, SettingsAction settings) {
        super(yg, parent, t, settings);
        I2.i_2.e("yg", yg);
        I2.i_2.e("parent", parent);
        I2.i_2.e("t", t);
        this.layoutId = R.layout.yg_settings_gift;
        this.qrRefresher = new AutoScrollTask(8, this, yg, false);
    }

    @Override
    public final int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Stops the countdown and frees the QR bitmap before the base class hides the panel, and
     * clears giftRequestId so no request id survives the hide.
     */
    @Override
    public void hide() {
        GiftSettingsPanel outer = this;
        outer.cancelQrRefresh();
        outer.clearQr();
        outer.giftRequestId = null;
        super.hide();
    }

    @Override
    public void bindViews(View view) {
        GiftSettingsPanel fob = this;
        // Each view is found by id and cast. If the layout has a view of the wrong type under one
        // of these ids, the cast fails here with a ClassCastException.
        fob.applyPanelBackground(view, R.id.yg_settings_gift_panel);
		View asView = view.findViewById(R.id.yg_settings_gift_qr);
		fob.qrView = (ImageView)asView;
        asView = view.findViewById(R.id.yg_settings_gift_placeholder);
        fob.placeholderView = (TextView)asView;
        asView = view.findViewById(R.id.yg_settings_gift_hint);
        fob.hintView = (TextView)asView;
        asView = view.findViewById(R.id.yg_settings_gift_status);
        fob.statusView = (TextView)asView;
        asView = view.findViewById(R.id.yg_settings_gift_regenerate);
        fob.regenerateButton = (TextView)asView;
        asView = view.findViewById(R.id.yg_settings_gift_close);
        fob.closeButton = (TextView)asView;
        // Both buttons are required. If either one was not found, I2.i_2.i is called and the
        // method ends with throw null, before any listener is set.
        if (fob.regenerateButton == null) {
            I2.i_2.i("regenerate");
            throw null;
        }
        if (fob.closeButton == null) {
            I2.i_2.i("close");
            throw null;
        }
        TextView[] btns = new TextView[]{fob.regenerateButton, fob.closeButton};
        Iterator btnIterator = w2.h_2.U(btns).iterator();
        Iterator itr = btnIterator;
        while (itr.hasNext()) {
            Object obj = itr.next();
            TextView btn = (TextView)obj;
            fob.styleButton(btn);
        }

        TextView btn1 = fob.regenerateButton;
        if (btn1 == null) {
            I2.i_2.i("regenerate");
            throw null;
        }
        // Regenerate gets ViewClickListener kind 0, which calls showGenerating. Close gets kind 1,
        // which calls hide.
        btn1.setOnClickListener(new ViewClickListener(fob, 0));
        btn1 = fob.closeButton;
        if (btn1 == null) {
            I2.i_2.i("close");
            throw null;
        }
        btn1.setOnClickListener(new ViewClickListener(fob, 1));
        TextView focusRegen = fob.regenerateButton;
        if (focusRegen == null) {
            I2.i_2.i("regenerate");
            throw null;
        }
        TextView closeFocus = fob.closeButton;
        if (closeFocus == null) {
            I2.i_2.i("close");
            throw null;
        }
        // The inherited focusRows is built from the two buttons, regenerate first and then close.
        focusRows = com.bumptech.glide.c_2.y(w2.h_2.U(new TextView[]{focusRegen, closeFocus}));
    }

    /**
     * Puts the panel back into its waiting state. It drops the request id, stops the countdown,
     * frees the old QR, shows the generating text and the hint, blanks the status line and hides
     * regenerate. The view checks are nested, so if any view is still null, I2.i_2.i is called and
     * every later step is skipped, including the thread start.
     */
    public final void showGenerating() {
        this.giftRequestId = null;
        this.cancelQrRefresh();
        this.clearQr();
        TextView holder = this.placeholderView;
        if (holder == null) {
            I2.i_2.i("placeholder");
        } else {
            holder.setVisibility(View.VISIBLE);
            holder = this.placeholderView;
            if (holder == null) {
                I2.i_2.i("placeholder");
            } else {
                holder.setText((CharSequence)this.context.getString(R.string.gift_generating));
                holder = this.hintView;
                if (holder == null) {
                    I2.i_2.i("hint");
                } else {
                    holder.setVisibility(View.VISIBLE);
                    TextView textView = this.statusView;
                    if (textView == null) {
                        I2.i_2.i("status");
                    } else {
                        textView.setText((CharSequence)"");
                        holder = this.regenerateButton;
                        if (holder == null) {
                            I2.i_2.i("regenerate");
                        } else {
                            holder.setVisibility(View.GONE);
                            // DispatchRunnable2 with kind 29 runs on a new thread named
                            // yg-gift-create, off the calling thread. Each call that reaches this
                            // point starts its own thread.
                            DispatchRunnable2 threaded = new DispatchRunnable2(this, 29);
                            Thread thread = new Thread(threaded, "yg-gift-create");
                            thread.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps an error code to a localized message. Three codes have their own strings, and every
     * other value gets gift_err_generic. errorCode must be non-null, because hashCode is called on
     * it.
     */
    public final String errorMessage(String errorCode) {
        Context context = this.context;
        String string = null;
        // The switch branches on the string's hashCode and then confirms the match with equals, so
        // a different string that shares the hash still gets the generic text. Example:
        // AUTH_SUBSCRIPTION_EXPIRED gives gift_err_subscription, and any unlisted code gives
        // gift_err_generic.
        switch (errorCode.hashCode()) {
            case 89405559: {
                if (errorCode.equals("AUTH_SESSION_INVALID")) {
                    string = context.getString(R.string.gift_err_session);
                } else {
                    string = context.getString(R.string.gift_err_generic);
                }
                break;
            }
            case 103058458: {
                if (errorCode.equals("AUTH_SUBSCRIPTION_EXPIRED")) {
                    string = context.getString(R.string.gift_err_subscription);
                } else {
                    string = context.getString(R.string.gift_err_generic);
                }
                break;
            }
            case -1266385378: {
                if (errorCode.equals("AUTH_NOT_AUTHORIZED")) {
                    string = context.getString(R.string.gift_err_not_authorized);
                } else {
                    string = context.getString(R.string.gift_err_generic);
                }
                break;
            }
            default:
                string = context.getString(R.string.gift_err_generic);
                break;
        }
        I2.i_2.d("getString(...)", string);
        return string;
    }

    /**
     * Hides the QR and releases its bitmap. If bindViews has not yet set qrView, it returns
     * without doing anything.
     */
    public final void clearQr() {
        ImageView localView = this.qrView;
        if (localView == null) {
            return;
        }
        localView.setVisibility(View.GONE);
        localView = this.qrView;
        if (localView == null) {
            I2.i_2.i("qr");
            throw null;
        }
        Drawable localObject = localView.getDrawable();
        // Only a BitmapDrawable supplies a bitmap to recycle. Any other drawable is just detached
        // from the view.
        BitmapDrawable localDrawable = localObject instanceof BitmapDrawable ? (BitmapDrawable)localObject : null;
        Bitmap localBitmap = localDrawable != null ? localDrawable.getBitmap() : null;
        localView = this.qrView;
        if (localView == null) {
            I2.i_2.i("qr");
            throw null;
        }
        // The drawable is detached before the bitmap is recycled, so the view is not left holding
        // a recycled bitmap, which Android refuses to draw.
        localView.setImageDrawable((Drawable)null);
        if (localBitmap != null) {
            localBitmap.recycle();
        }
    }

    /**
     * Switches the panel to its error state. Like showGenerating, it first resets the request id,
     * the countdown and the QR. It then shows message in the placeholder, hides the hint, puts
     * code in the status line and shows regenerate, so a retry is one click away. A null view
     * stops the remaining steps, except that a null closeButton throws.
     */
    public final void showError(String message, String code) {
        this.giftRequestId = null;
        this.cancelQrRefresh();
        this.clearQr();
        TextView holder = this.placeholderView;
        if (holder == null) {
            I2.i_2.i("placeholder");
        } else {
            holder.setVisibility(View.VISIBLE);
            holder = this.placeholderView;
            if (holder == null) {
                I2.i_2.i("placeholder");
            } else {
                holder.setText((CharSequence)message);
                holder = this.hintView;
                if (holder == null) {
                    I2.i_2.i("hint");
                } else {
                    holder.setVisibility(View.GONE);
                    TextView textView = this.statusView;
                    if (textView == null) {
                        I2.i_2.i("status");
                    } else {
                        textView.setText((CharSequence)code);
                        holder = this.regenerateButton;
                        if (holder == null) {
                            I2.i_2.i("regenerate");
                        } else {
                            holder.setVisibility(View.VISIBLE);
                            holder = this.closeButton;
                            if (holder == null) {
                                I2.i_2.i("close");
                                throw null;
                            }
                            // Move focus to close unless one of the two buttons already has it
                            if (!holder.hasFocus()) {
                                holder = this.regenerateButton;
                                if (holder == null) {
                                    I2.i_2.i("regenerate");
                                    throw null;
                                }
                                if (!holder.hasFocus()) {
                                    holder = this.closeButton;
                                    if (holder == null) {
                                        I2.i_2.i("close");
                                        throw null;
                                    }
                                    holder.requestFocus();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the countdown in two ways. Clearing qrActive makes any tick that still runs return at
     * once, and removeCallbacks drops the queued tick from qrView. Before bindViews, only the flag
     * is cleared.
     */
    public final void cancelQrRefresh() {
        this.qrActive = false;
        ImageView localView = this.qrView;
        if (localView != null) {
            localView.removeCallbacks(this.qrRefresher);
        }
    }
}

/**
 * The gift QR's refresher (kind 8): once a second while the QR is shown it counts the code's
 * lifetime down in the status line; when the code has expired a new one is requested.
 */
final class AutoScrollTask implements Runnable {
    final int kind;
    final GiftSettingsPanel panel;
    final Context context;
    final boolean started;

    AutoScrollTask(int kind, GiftSettingsPanel panel, Context context, boolean started) {
        this.kind = kind;
        this.panel = panel;
        this.context = context;
        this.started = started;
    }

    @Override
    public void run() {
        GiftSettingsPanel panel = this.panel;
        // A tick that finds the QR inactive or the panel suppressed returns without re-posting,
        // which ends the loop.
        if (!panel.qrActive || panel.suppressed) {
            return;
        }
        // Integer division truncates, so less than one full second left gives 0 and counts as
        // expired. Example: 125,400 ms left gives 125 s, which is shown as 02:05.
        long secondsLeft = (panel.qrRequestedAt - android.os.SystemClock.elapsedRealtime()) / 1000L;
        if (secondsLeft <= 0) {
            // This path does not re-post. showGenerating also clears qrActive, so the countdown
            // stays stopped until qrActive is set again.
            panel.showGenerating();
            return;
        }
        // Locale.US keeps the digits in ASCII whatever the device locale is. statusView and qrView
        // are used here without null checks, so ticks must only run after bindViews.
        panel.statusView.setText(context.getString(R.string.gift_expires_in,
                String.format(java.util.Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60)));
        // The next tick is posted on qrView's queue, which is the queue that cancelQrRefresh
        // clears.
        panel.qrView.postDelayed(this, 1000L);
    }
}
