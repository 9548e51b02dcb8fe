/*
 * Drives the channel banner. showInfo fills name, number and logo through bindInfo, hides the
 * program row and progress bar, cancels a pending hideTask and shows the root; hide cancels
 * hideTask, hides the root and clears shown. loadEpg starts a worker thread per call to fetch the
 * current program, and applyEpg hands a result to an ActionTask. Every view field is null until
 * set. showInfo and hide return quietly on a null root, while other null view lookups go to
 * I2.i_2.i.
 */
package app.livetv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dev.melsavia.tv.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.settings.DelayedActionRunnable;
import app.settings.UiUpdateTask;
import app.sylerix.data.Epg;
import app.tv.task.ActionTask;

/**
 * 频道信息浮层：台标、频道号、频道名与节目单行。
 */
public final class EpgOverlay {
    public final PlayerActivity activity;
    public final Context context;
    public View loadingView;
    public View root;
    public View epgRow;
    public View skeleton;
    public TextView epgTime;
    public TextView epgTitle;
    public View prog;
    public View progFill;
    public View progRest;
    public ImageView logo;
    public TextView name;
    public TextView number;
    public boolean shown;
    public boolean visible;
    public String lastLabel;
    public final DelayedActionRunnable hideTask;
    /** Refetches the current program of the channel on the banner. */
    public final Runnable updateTask;

    public EpgOverlay(PlayerActivity playerActivity, Context context) {
        I2.i_2.e("yg", context);
        this.activity = playerActivity;
        this.context = context;
        // visible starts true; shown starts false, is set by showInfo and is cleared by hide.
        this.visible = true;
        this.hideTask = new DelayedActionRunnable(this, 3);
        // The lambda reads activity.contentId when it runs, not at construction, so it targets
        // whichever channel is current at that moment.
        this.updateTask = () -> loadEpg(this.activity.contentId);
    }

    public static final void showInfo(EpgOverlay epgOverlay, String str, Integer num, String str2) {
        View view = epgOverlay.root;
        if (view == null) {
            return;
        }
        epgOverlay.shown = true;
        epgOverlay.bindInfo(str, num, str2);
        View view2 = epgOverlay.epgRow;
        if (view2 == null) {
            I2.i_2.i("epgRow");
            throw null;
        }
        view2.setVisibility(8);
        View view3 = epgOverlay.prog;
        if (view3 == null) {
            I2.i_2.i("prog");
            throw null;
        }
        view3.setVisibility(8);
        // Removing hideTask first means an earlier posting of it does not run against the banner
        // just shown.
        view.removeCallbacks(epgOverlay.hideTask);
        view.setVisibility(0);
    }

    public final void bindInfo(String str, Integer num, String str2) {
        TextView m = this.name;
        if (m == null) {
            I2.i_2.i("name");
            throw null;
        }
        m.setText(str);
        // Null and non-positive numbers are treated alike. With 0 or -1 the number view is left
        // empty and GONE, while 12 shows "12".
        if (num == null || num.intValue() <= 0) {
            num = null;
        }
        TextView nvms2txt = this.number;
        if (nvms2txt == null) {
            I2.i_2.i("number");
            throw null;
        }
        String numberText = null;
        if (num != null) {
            numberText = num.toString();
        }

        nvms2txt.setText(numberText == null ? "" : numberText);
        if (num == null) {
            View view = this.number;
            if (view == null) {
                I2.i_2.i("number");
                throw null;
            }
            view.setVisibility(8);
        } else {
            View view2 = this.number;
            if (view2 == null) {
                I2.i_2.i("number");
                throw null;
            }
            view2.setVisibility(0);
        }
        // A non-null logo URL is loaded by Glide and fitted to the centre of logo. With null, any
        // Glide request on logo is cleared and the drawable removed, so a logo from an earlier
        // call is not left on screen.
        if (str2 != null) {
            ImageView logo_1 = this.logo;
            if (logo_1 == null) {
                I2.i_2.i("logo");
                throw null;
            }

            com.bumptech.glide.RequestBuilder load2 = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(logo_1)
                    .load(str2)
                    .fitCenter();
            ImageView logo1 = this.logo;

            if (logo1 == null) {
                I2.i_2.i("logo");
                throw null;
            }
            load2.into(logo1);
            return;
        } else {
            ImageView logo3 = this.logo;
            if (logo3 == null) {
                I2.i_2.i("logo");
                throw null;
            }
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(logo3);
            ImageView logo4 = this.logo;

            if (logo4 == null) {
                I2.i_2.i("logo");
                throw null;
            }

            requestManager.clear(logo4);
            ImageView logo5 = this.logo;
            if (logo5 == null) {
                I2.i_2.i("logo");
                throw null;
            }
            logo5.setImageDrawable(null);
        }
    }

    public final void hide() {
            View m = this.root;

            // With no root, hide does nothing and shown keeps its value.
            if (m == null) {
            return;
        }

        m.removeCallbacks(this.hideTask);
        m.setVisibility(8);
        this.shown = false;
    }

    /** Fetches the channel's program list on a worker thread; the current program lands in applyEpg. */
    public final void loadEpg(String channelId) {
        // Each call starts its own thread, so two quick calls run two separate fetches.
        new Thread(new UiUpdateTask(this, 12, channelId), "yg-live-info-epg").start();
    }

    /** Shows the program on air on the banner (main thread), if it is still that channel's banner. */
    public final void applyEpg(String channelId, Epg program) {
        new ActionTask(this, channelId, program, 14).run();
    }

    public static final SimpleDateFormat timeFormat;
    static {
        // Locale.US keeps ASCII digits, and the fixed Asia/Shanghai zone makes times read the same
        // whatever the device zone is. SimpleDateFormat holds internal state, so calls on this
        // shared instance must not overlap across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        timeFormat = simpleDateFormat;
    }
}
