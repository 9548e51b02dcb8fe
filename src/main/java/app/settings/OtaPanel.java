/*
 * The over-the-air update panel built on ConfirmPanel. bindViews looks up the title, version,
 * notes, progress bar, progress text, error and the two buttons, styles them from the theme and
 * wires their clicks to OtaClickListener. A positive click sets checking, starts a download thread
 * and routes progress through OtaProgressListener, which posts OtaProgressRunnable to redraw the
 * bar and text, using formatBytes for the byte counts. The panel refuses to hide while checking is
 * set or while updateState is forced. reset clears the progress state between attempts.
 */
package app.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import I2.Intrinsics;
import ui.ThemeTokens;
import z.ColorResolver;
import w2.ArrayUtils;
import app.sylerix.data.UpdateInfo;

public final class OtaPanel extends ConfirmPanel {
    /**
     * True from a positive click until reset; while set, further downloads and hiding are blocked.
     */
    public boolean checking;
    public TextView progressText;
    public View notesLabel;
    public View notesScroll;
    public ProgressBar bar;
    public TextView error;
    public TextView title;
    public TextView version;
    public TextView notes;
    public TextView positive;
    public TextView negative;
    /**
     * The offered update. While it is null the positive click does nothing, and isForce keeps the
     * panel from hiding.
     */
    public UpdateInfo updateState;
    public final int layoutId;

    public OtaPanel(Context context, FrameLayout frameLayout, ThemeTokens themeTokens, SettingsAction settingsAction) {
        super(context, frameLayout, themeTokens, settingsAction);
        Intrinsics.e("yg", context);
        Intrinsics.e("parent", frameLayout);
        Intrinsics.e("t", themeTokens);
        this.layoutId = R.layout.yg_settings_ota;
    }

    /**
     * Uses binary units (factor 1024) and Locale.US, so the decimal mark is a dot. Examples: 512
     * gives "512 B", 1536 gives "1.5 KB", 5242880 gives "5.0 MB", and 3221225472 gives "3.00 GB".
     */
    public static final String formatBytes(OtaPanel otaPanel, long bytes) {
        otaPanel.getClass();
        if (bytes < 1024) {
            return bytes + " B";
        }
        double kb = bytes / 1024.0d;
        if (kb < 1024.0d) {
            return String.format(Locale.US, "%.1f KB", Arrays.copyOf(new Object[]{Double.valueOf(kb)}, 1));
        }
        double mb = kb / 1024.0d;
        if (mb < 1024.0d) {
            return String.format(Locale.US, "%.1f MB", Arrays.copyOf(new Object[]{Double.valueOf(mb)}, 1));
        }
        return String.format(Locale.US, "%.2f GB", Arrays.copyOf(new Object[]{Double.valueOf(mb / 1024.0d)}, 1));
    }

    @Override
    public final int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public final void hide() {
        // A running download keeps the panel open whatever updateState holds.
        if (this.checking) {
            return;
        }
        UpdateInfo updateInfo = this.updateState;
        // With no update info the panel closes normally. A forced update never reaches super.hide,
        // so the negative button does nothing for it.
        if (updateInfo == null || !updateInfo.isForce) {
            super.hide();
        }
    }

    /**
     * Clears what an earlier check or download left: progress, its text and the error are hidden
     * and the bar starts again from 0.
     */
    public final void reset() {
        // Clearing checking lets hide and the positive click handler act again.
        this.checking = false;
        // The bar leaves indeterminate mode before it is zeroed, so the next attempt starts from a
        // determinate 0.
        this.bar.setIndeterminate(false);
        this.bar.setProgress(0);
        this.bar.setVisibility(View.GONE);
        this.progressText.setVisibility(View.GONE);
        this.error.setVisibility(View.GONE);
    }

    @Override
    public final void bindViews(View view) {
        // The background goes on first; every lookup below expects the getLayoutId layout to
        // contain that id.
        applyPanelBackground(view, R.id.yg_settings_ota_panel);
        this.title = (TextView) view.findViewById(R.id.yg_settings_ota_title);
        this.version = (TextView) view.findViewById(R.id.yg_settings_ota_version);
        this.notesLabel = view.findViewById(R.id.yg_settings_ota_notes_label);
        this.notesScroll = view.findViewById(R.id.yg_settings_ota_notes_scroll);
        this.notes = (TextView) view.findViewById(R.id.yg_settings_ota_notes);
        this.bar = (ProgressBar) view.findViewById(R.id.yg_settings_ota_progress);
        this.progressText = (TextView) view.findViewById(R.id.yg_settings_ota_progress_text);
        this.error = (TextView) view.findViewById(R.id.yg_settings_ota_error);
        this.positive = (TextView) view.findViewById(R.id.yg_settings_ota_positive);
        this.negative = (TextView) view.findViewById(R.id.yg_settings_ota_negative);
        ProgressBar progressBar = this.bar;
        // Each field is checked before use, and a null view ends binding through Intrinsics.i and
        // a throw naming the field.
        if (progressBar == null) {
            Intrinsics.i("bar");
            throw null;
        }
        // The filled part uses focusGlowColor and the track uses yg_settings_progress_track.
        progressBar.setProgressTintList(ColorStateList.valueOf(this.settings.focusGlowColor));
        ProgressBar progressBar2 = this.bar;
        if (progressBar2 == null) {
            Intrinsics.i("bar");
            throw null;
        }
        progressBar2.setProgressBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(this.context, R.color.yg_settings_progress_track)));
        TextView textView = this.positive;
        if (textView == null) {
            Intrinsics.i("positive");
            throw null;
        }
        TextView textView2 = this.negative;
        if (textView2 == null) {
            Intrinsics.i("negative");
            throw null;
        }
        // Both buttons receive the shared ConfirmPanel button styling.
        Iterator it = ArrayUtils.listOf(new TextView[]{textView, textView2}).iterator();
        while (it.hasNext()) {
            styleButton((TextView) it.next());
        }
        TextView textView3 = this.positive;
        if (textView3 == null) {
            Intrinsics.i("positive");
            throw null;
        }
        textView3.setOnClickListener(new OtaClickListener(this, 0));
        TextView textView4 = this.negative;
        if (textView4 == null) {
            Intrinsics.i("negative");
            throw null;
        }
        textView4.setOnClickListener(new OtaClickListener(this, 1));
        TextView textView5 = this.positive;
        if (textView5 == null) {
            Intrinsics.i("positive");
            throw null;
        }
        TextView textView6 = this.negative;
        if (textView6 != null) {
            // focusRows is assigned here from positive and negative, replacing the empty default
            // set in ConfirmPanel.
            this.focusRows = com.bumptech.glide.c_2.y(ArrayUtils.listOf(new TextView[]{textView5, textView6}));
        } else {
            Intrinsics.i("negative");
            throw null;
        }
    }
}

/**
 * The update panel's buttons: which 0 (positive) downloads the update on a worker thread
 * (app.tv.task.ActionTask kind 13, progress through OtaProgressListener, the result back in
 * UiUpdateTask kind 5, which starts the install); which 1 (negative) closes the panel.
 */
final class OtaClickListener implements View.OnClickListener {
    final OtaPanel panel;
    final int which;

    OtaClickListener(OtaPanel panel, int which) {
        this.panel = panel;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        OtaPanel panel = this.panel;
        if (which != 0) {
            panel.hide();
            return;
        }
        UpdateInfo info = panel.updateState;
        // A download already running, or no update to fetch, leaves the click without effect.
        if (panel.checking || info == null) {
            return;
        }
        // checking is set before any view changes, so a second click or a hide request during the
        // download is ignored.
        panel.checking = true;
        panel.error.setVisibility(View.GONE);
        // The negative button is hidden and the positive one disabled, so neither can be used
        // while the download thread runs.
        panel.negative.setVisibility(View.GONE);
        panel.positive.setEnabled(false);
        // The bar stays indeterminate until OtaProgressRunnable receives a positive total.
        panel.bar.setIndeterminate(true);
        panel.bar.setVisibility(View.VISIBLE);
        panel.progressText.setText("");
        panel.progressText.setVisibility(View.VISIBLE);
        // The download runs on the "yg-ota-download" thread, so onClick returns at once and
        // progress arrives through the listener.
        new Thread(new app.tv.task.ActionTask(panel, info, new OtaProgressListener(panel), 13), "yg-ota-download").start();
    }
}
