/*
 * Drives the player's subtitle settings panel. The selected row, held in currentSize with ordinals
 * 0–4, decides what adjustByStep changes and which view updateValueView focuses. Ordinal 0 moves a
 * selection index over SubtitlePrefs.SUBTITLE_SIZES, 1 and 2 save a new size or position to
 * SubtitlePrefs and notify the PlayerOverlay, 3 shifts the subtitle delay through the native
 * PlayerController, and 4 has no step action. The update methods read the stored or native value
 * and redraw chip text and arrow alpha, so rootView and the row view fields must be assigned
 * before they run, or throwUninitialized is reached. hide and isVisible work from rootView's
 * visibility.
 */
package app.livetv;

import app.settings.DelayedActionRunnable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.LazyAsyncInflater;

import collect.ArrayUtils;

import com.mingming.tv.leanback.R;

import app.sylerix.SubtitlePrefs;

import dev.melsavia.tv.PlayerActivity;

import kotlin.enums.EnumEntries;
import app.errors.IllegalCommandException;
import app.guide.FocusRequestTask;
import kotlin.ranges.IntProgressionIterator;
import runtime.Intrinsics;
import app.sylerix.data.ConstantProvider;
import app.sylerix.data.Releasable;
import app.ui.ContextHelper;
import ui.FocusUtils;
import ui.ThemeTokens;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.PlayerController;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;

public final class SubtitleSettingsPanel {

    public static final List SIZE_LABEL_IDS = ArrayUtils.listOf(new Integer[]{Integer.valueOf(R.string.sub_size_s), Integer.valueOf(R.string.sub_size_m), Integer.valueOf(R.string.sub_size_l), Integer.valueOf(R.string.sub_size_xl)});

    public final PlayerActivity activity;

    public final Context context;

    public final PlayerOverlay overlayController;
    /**
     * Both providers are read through getValue in bindStepRow and applyChipStyle. themeProvider
     * yields the ThemeTokens used for tints and text colors, and textSizeProvider yields a number
     * passed as a float to the focus background and focus effect.
     */
    public final LazyAsyncInflater themeProvider = new LazyAsyncInflater(new MenuThemeProvider(this, 0));
    public final LazyAsyncInflater textSizeProvider = new LazyAsyncInflater(new MenuThemeProvider(this, 1));

    public View rootView;
    /**
     * Index into SUBTITLE_SIZES used by row 0. It is also the child of sizeRow that
     * updateValueView focuses, so sizeRow needs one child per size.
     */
    public int sizeIndex;
    /**
     * Selected row: its ordinal picks the branch in adjustByStep and updateValueView, and
     * cycleSize replaces it with another HistoryScreen entry.
     */
    public HistoryScreen currentSize = HistoryScreen.SIZE;

    public int focusIndex = -1;

    public LinearLayout sizeRow;

    public View fineValue;
    public ImageView finePrev;
    public ImageView fineNext;

    public View posValue;
    public ImageView posPrev;
    public ImageView posNext;

    public View delayValue;
    public ImageView delayPrev;
    public ImageView delayNext;

    public View resetValue;

    /**
     * The delay step in adjustByStep removes and reposts it, and hide removes it.
     */
    public final DelayedActionRunnable hideRunnable = new DelayedActionRunnable(this, 6);

    /**
     * Supplies the bound that updateDelayValue compares the delay against, built from
     * ConstantProvider(15).
     */
    public final LazyAsyncInflater delayLimitProvider = new LazyAsyncInflater(new ConstantProvider(15));

    public SubtitleSettingsPanel(PlayerActivity yg, Context context, PlayerOverlay overlayController) {
        Intrinsics.checkParameter("yg", context);
        this.activity = yg;
        this.context = context;
        this.overlayController = overlayController;
    }

    // Index of the subtitle size whose value is closest to the target.
    public static int nearestStep(int target) {
        // A linear scan over the indices of SUBTITLE_SIZES keeps the index with the smallest
        // absolute difference. The strict > means a tie keeps the earlier index: with sizes [20,
        // 30] and target 25, both differ by 5 and index 0 is returned.
        Object minStep;
        List sizes = SubtitlePrefs.SUBTITLE_SIZES;
        IntProgressionIterator iterator = (IntProgressionIterator) ArrayUtils.indices(sizes).iterator();
        // An empty size list leaves minStep null, which then reaches checkNotNull instead of
        // yielding an index.
        if (!iterator.hasNext()) {
            minStep = null;
        } else {
            minStep = iterator.next();
            if (iterator.hasNext()) {
                int currentDiff = Math.abs(((Number) sizes.get(((Number) minStep).intValue())).intValue() - target);
                do {
                    Object candidate = iterator.next();
                    int candDiff = Math.abs(((Number) SubtitlePrefs.SUBTITLE_SIZES.get(((Number) candidate).intValue())).intValue() - target);
                    if (currentDiff > candDiff) {
                        minStep = candidate;
                        currentDiff = candDiff;
                    }
                } while (iterator.hasNext());
            }
        }
        Intrinsics.checkNotNull(minStep);
        return ((Number) minStep).intValue();
    }

    public final void adjustByStep(int direction) {
        PlayerActivity activity = this.activity;
        switch (currentSize.ordinal()) {
            case 0:
                // The candidate comes from d_2.o over sizeIndex + direction with 0 and the last
                // index of SUBTITLE_SIZES. An unchanged result returns early, so there is no
                // refocus. This row only moves the selection and focus and saves nothing.
                int newIndex = com.bumptech.glide.d_2.o(this.sizeIndex + direction, 0, ArrayUtils.lastIndex(SubtitlePrefs.SUBTITLE_SIZES));
                if (newIndex == this.sizeIndex) return;
                this.sizeIndex = newIndex;
                updateValueView();
                break;
            case 1:
                // Fine size moves 2 per step with bounds 14 and 60, the same values at which
                // updateFineValue dims its arrows. Nothing is saved, notified or redrawn when the
                // result equals the stored size.
                int size = SubtitlePrefs.loadSize(activity);
                int newSize = com.bumptech.glide.d_2.o(size + direction * 2, 14, 60);
                if (newSize == size) return;
                SubtitlePrefs.saveSize(activity, newSize);
                this.overlayController.onSubtitleStyleChanged();
                updateFineValue();
                break;
            case 2:
                // Position moves 16 per step with bounds 24 and 400, matching the thresholds and
                // the divisor of 16 in updatePosValue.
                int pos = SubtitlePrefs.getSubtitlePosition(activity);
                int newPos = com.bumptech.glide.d_2.o(pos + direction * 16, 24, 400);
                if (newPos == pos) return;
                SubtitlePrefs.savePosition(newPos, activity);
                this.overlayController.onSubtitleStyleChanged();
                updatePosValue();
                break;
            case 3:
                // Each step shifts the delay by 100 ms, negative for a negative direction. With no
                // controller the native call is skipped, but the runnable is still rescheduled
                // below.
                long stepMs = direction * 100L;
                PlayerController player = activity.controller;
                if (player != null) {
                    Releasable cleanable = player.cleanable;
                    AtomicLong callCounter;
                    long count;
                    // Hold a call reference so the native object is not freed during the call.
                    do {
                        // A count of 0 means the controller was already released. The
                        // compare-and-set retries when another thread changes the counter between
                        // get and set.
                        callCounter = player.handleCount;
                        count = callCounter.get();
                        if (count == 0L) {
                            throw new IllegalStateException(PlayerController.class.getSimpleName()
                                    .concat(" object has already been destroyed"));
                        }
                        if (count == Long.MAX_VALUE) {
                            throw new IllegalStateException(PlayerController.class.getSimpleName()
                                    .concat(" call counter would overflow"));
                        }
                    } while (!callCounter.compareAndSet(count, 1L + count));
                    try {
                        long handle = player.cloneHandle();
                        CallErrorHandler errorHandler = CallErrorHandler.INSTANCE;
                        UniffiRustCallStatus status = new UniffiRustCallStatus();
                        UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_playercontroller_adjust_sub_delay(handle, stepMs,
                                status);
                        SylerixFunctions.checkCallStatus(errorHandler, status);
                    } finally {
                        // The reference is dropped even when checkCallStatus throws, and whichever
                        // call brings the counter to 0 runs cleanable.clean().
                        if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                            cleanable.clean();
                        }
                    }
                }
                View view = this.rootView;
                if (view == null) {
                    Intrinsics.throwUninitialized("view");
                    throw null;
                }
                // Removing before reposting restarts the 80 ms wait on every step, so a burst of
                // steps leads to a single run of hideRunnable after the last one.
                view.removeCallbacks(this.hideRunnable);
                View v = this.rootView;
                if (v == null) {
                    Intrinsics.throwUninitialized("view");
                    throw null;
                }
                v.postDelayed(this.hideRunnable, 80L);
                break;
            case 4:
                break;
            default:
                throw new IllegalCommandException(0);
        }
    }

    public final View bindStepRow(View itemView, int minusTextRes, int plusTextRes) {
        TextView minusText = (TextView) itemView.findViewById(R.id.yg_player_subset_step_minus_text);
        minusText.setText(minusTextRes);
        TextView plusText = (TextView) itemView.findViewById(R.id.yg_player_subset_step_plus_text);
        plusText.setText(plusTextRes);
        ImageView prev = (ImageView) itemView.findViewById(R.id.yg_player_subset_step_prev);
        LazyAsyncInflater p = this.themeProvider;
        // Both arrows take the theme foreground tint, and the value view gets the chip style and
        // is handed back to the caller.
        prev.setImageTintList(ColorStateList.valueOf(((ThemeTokens) p.getValue()).foreground));
        ImageView next = (ImageView) itemView.findViewById(R.id.yg_player_subset_step_next);
        next.setImageTintList(ColorStateList.valueOf(((ThemeTokens) p.getValue()).foreground));
        View value = itemView.findViewById(R.id.yg_player_subset_step_value);
        Intrinsics.checkNotNull(value);
        applyChipStyle(value);
        return value;
    }

    public final void updateValueView() {
        View v;
        switch (currentSize.ordinal()) {
            case 0:
                ViewGroup viewGroup = this.sizeRow;
                if (viewGroup == null) {
                    Intrinsics.throwUninitialized("sizeRow");
                    throw null;
                }
                // Row 0 targets the chip at sizeIndex inside sizeRow rather than a single value
                // view.
                v = viewGroup.getChildAt(this.sizeIndex);
                Intrinsics.checkExpression("getChildAt(...)", v);
                break;
            case 1:
                v = this.fineValue;
                if (v == null) {
                    Intrinsics.throwUninitialized("fineValue");
                    throw null;
                }
                break;
            case 2:
                v = this.posValue;
                if (v == null) {
                    Intrinsics.throwUninitialized("posValue");
                    throw null;
                }
                break;
            case 3:
                v = this.delayValue;
                if (v == null) {
                    Intrinsics.throwUninitialized("delayValue");
                    throw null;
                }
                break;
            case 4:
                v = this.resetValue;
                if (v == null) {
                    Intrinsics.throwUninitialized("reset");
                    throw null;
                }
                break;
            default:
                throw new IllegalCommandException(0);
        }

        // Focus is requested through a posted FocusRequestTask, so it runs from the view's message
        // queue after the current work finishes.
        v.post(new FocusRequestTask(v, 7));
    }

    public final void hide() {
        View view = this.rootView;
        if (view == null) return;

        // The pending runnable is cancelled even when the panel is already hidden. The overlay is
        // cleared and notified only if the panel was visible, so repeated hide calls notify it
        // once.
        view.removeCallbacks(this.hideRunnable);
        if (!isVisible()) return;
        view = this.rootView;
        if (view == null) {
            Intrinsics.throwUninitialized("view");
            throw null;
        }
        view.setVisibility(8);
        this.overlayController.activePanel = null;
        this.overlayController.onPanelClosed();
    }

    public final boolean isVisible() {
        View view = this.rootView;
        if (view != null) {
            if (view == null) {
                Intrinsics.throwUninitialized("view");
                throw null;
            }
            // 0 is View.VISIBLE, so INVISIBLE, GONE and a null rootView all count as not visible.
            if (view.getVisibility() == 0) {
                return true;
            }
        }
        return false;
    }

    public final void cycleSize(int direction) {
        // Moves the selected row by direction. The d_2.o result over the raw ordinal and
        // 0..entries-1 is compared to the current ordinal, and an unchanged row skips the refocus.
        int raw = this.currentSize.ordinal() + direction;
        EnumEntries entries = HistoryScreen.ENTRIES;

        int clamped = com.bumptech.glide.d_2.o(raw, 0, entries.size() - 1);
        if (clamped == this.currentSize.ordinal()) return;
        this.currentSize = (HistoryScreen) entries.get(clamped);
        updateValueView();
    }

    public final void updateDelayValue() {
        // Returns before any native call while rootView is unset.
        if (this.rootView == null) return;

        // Stays 0 when there is no controller, which displays as 0.0s.
        long delayMs = 0L;
        PlayerController player = this.activity.controller;
        if (player != null) {
            Releasable cleanable = player.cleanable;
            AtomicLong callCounter;
            long count;
            // Hold a call reference so the native object is not freed during the call.
            do {
                callCounter = player.handleCount;
                count = callCounter.get();
                if (count == 0L) {
                    throw new IllegalStateException(PlayerController.class.getSimpleName()
                            .concat(" object has already been destroyed"));
                }
                if (count == Long.MAX_VALUE) {
                    throw new IllegalStateException(PlayerController.class.getSimpleName()
                            .concat(" call counter would overflow"));
                }
            } while (!callCounter.compareAndSet(count, 1L + count));
            try {
                long handle = player.cloneHandle();
                CallErrorHandler errorHandler = CallErrorHandler.INSTANCE;
                UniffiRustCallStatus status = new UniffiRustCallStatus();
                delayMs = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_method_playercontroller_sub_delay_ms(handle, status);
                SylerixFunctions.checkCallStatus(errorHandler, status);
            } finally {
                if (callCounter.decrementAndGet() == 0L && cleanable != null) {
                    cleanable.clean();
                }
            }
        }

        String text;
        // Zero is written out separately because the %+ flag would print +0.0s. Other values show
        // seconds with one decimal and a sign: 1500 ms gives +1.5s and -200 ms gives -0.2s.
        // Locale.US fixes the decimal point.
        if (delayMs == 0L) {
            text = "0.0s";
        } else {
            text = String.format(Locale.US, "%+.1fs", Arrays.copyOf(new Object[]{(double) delayMs / 1000.0}, 1));
        }

        if (this.delayValue == null) {
            Intrinsics.throwUninitialized("delayValue");
            throw null;
        }
        TextView chip = (TextView) delayValue.findViewById(R.id.yg_player_menu_chip_text);
        // The text is replaced only when it differs, so an unchanged value makes no setText call.
        if (!Intrinsics.areEqual(chip.getText().toString(), text)) {
            chip.setText(text);
        }

        if (this.delayPrev == null) {
            Intrinsics.throwUninitialized("delayPrev");
            throw null;
        }
        // The earlier arrow stays at full alpha only while the delay is above the negated limit,
        // and the later arrow only while the delay is below the limit. At or past either bound,
        // that arrow drops to 0.3.
        long threshold = -((Number) this.delayLimitProvider.getValue()).longValue();
        delayPrev.setAlpha(delayMs > threshold ? 1.0f : 0.3f);

        if (this.delayNext == null) {
            Intrinsics.throwUninitialized("delayNext");
            throw null;
        }
        long upperThreshold = ((Number) this.delayLimitProvider.getValue()).longValue();
        delayNext.setAlpha(delayMs < upperThreshold ? 1.0f : 0.3f);
    }

    public final void updatePosValue() {
        PlayerActivity activity = this.activity;
        int current = SubtitlePrefs.getSubtitlePosition(activity);
        // The default position comes from a resource passed through d_2.o with the same bounds 24
        // and 400 as adjustByStep.
        int midPos = com.bumptech.glide.d_2.o(activity.getResources().getInteger(R.integer.tenant_default_subtitle_pos_dp), 24, 400);
        String text;
        // At or beyond a bound, the fixed min or max label is shown instead of a step count.
        if (current <= 24) {
            text = activity.getString(R.string.yg_player_subset_pos_min);
        } else if (current >= 400) {
            text = activity.getString(R.string.yg_player_subset_pos_max);
        } else {
            // The offset from the default in steps of 16 comes from c_2.D of the float quotient. A
            // result of 0 shows the default label, and other results are printed with their sign,
            // e.g. 2 as +2 and -1 as -1.
            int stepFromMid = com.bumptech.glide.c_2.D((float) (current - midPos) / 16);
            if (stepFromMid == 0) {
                text = activity.getString(R.string.yg_player_subset_pos_default);
            } else {
                text = String.format(Locale.US, "%+d", Arrays.copyOf(new Object[]{Integer.valueOf(stepFromMid)}, 1));
            }
        }
        Intrinsics.checkNotNull(text);

        if (this.posValue == null) {
            Intrinsics.throwUninitialized("posValue");
            throw null;
        }
        ((TextView) posValue.findViewById(R.id.yg_player_menu_chip_text)).setText(text);

        if (this.posPrev == null) {
            Intrinsics.throwUninitialized("posPrev");
            throw null;
        }
        // Arrows dim to 0.3 at the same bounds that adjustByStep passes for position.
        posPrev.setAlpha(current > 24 ? 1.0f : 0.3f);

        if (this.posNext == null) {
            Intrinsics.throwUninitialized("posNext");
            throw null;
        }
        posNext.setAlpha(current < 400 ? 1.0f : 0.3f);
    }

    public final void updateFineValue() {
        List sizes = SubtitlePrefs.SUBTITLE_SIZES;
        int size = SubtitlePrefs.loadSize(this.activity);
        List sizeList = SubtitlePrefs.SUBTITLE_SIZES;
        // indexOf is -1 when the saved size is not one of the presets, and then no chip in sizeRow
        // is selected. The loop expects sizeRow to have a child for every preset.
        int selected = sizeList.indexOf(Integer.valueOf(size));

        int i = 0;
        for (int sizesSize = sizeList.size(); i < sizesSize; ++i) {
            ViewGroup viewGroup = this.sizeRow;
            if (viewGroup == null) {
                Intrinsics.throwUninitialized("sizeRow");
                throw null;
            }
            View v2 = viewGroup.getChildAt(i);
            v2.setSelected(i == selected);
        }

        if (this.fineValue == null) {
            Intrinsics.throwUninitialized("fineValue");
            throw null;
        }
        TextView label = (TextView) fineValue.findViewById(R.id.yg_player_menu_chip_text);
        // The fine chip shows the raw saved size, and its arrows dim at 14 and 60.
        label.setText(String.valueOf(size));
        if (this.finePrev == null) {
            Intrinsics.throwUninitialized("finePrev");
            throw null;
        }
        finePrev.setAlpha(size > 14 ? 1.0f : 0.3f);
        if (this.fineNext == null) {
            Intrinsics.throwUninitialized("fineNext");
            throw null;
        }
        fineNext.setAlpha(size < 60 ? 1.0f : 0.3f);
    }

    public final void applyChipStyle(View view) {
        DecelerateInterpolator decelerateInterpolator = FocusUtils.decelerateInterpolator;
        LazyAsyncInflater colorProvider = this.themeProvider;
        ThemeTokens tokens = (ThemeTokens) colorProvider.getValue();
        LazyAsyncInflater sizeProvider = this.textSizeProvider;
        // The background is built from the theme tokens, the textSizeProvider value as a float and
        // a color resolved from context. The same float then goes to applyFocusEffectDefault.
        view.setBackground(FocusUtils.createFocusBackground(tokens, ((Number) sizeProvider.getValue()).floatValue(), ContextHelper.resolveColor(context)));
        TextView chipText = (TextView) view.findViewById(R.id.yg_player_menu_chip_text);
        chipText.setTextColor(FocusUtils.createTextColorList((ThemeTokens) colorProvider.getValue()));
        FocusUtils.applyFocusEffectDefault(view, ((Number) sizeProvider.getValue()).floatValue(), null, 12);
    }
}
