/*
 * Serves the number-entry channel picker for a PlayerHolder, with kind choosing the job. Kind 0
 * takes a PanelChannel and asks the host PlayerActivity to switch live channel, tagging the switch
 * "num". Any other kind takes a PanelState and copies it onto the holder's panel, digits, preview
 * and status views. Both branches return the shared unit value.
 */
package app.livetv;

import android.view.View;
import android.widget.TextView;

import checks.NullChecks;

import dev.melsavia.tv.PlayerActivity;

import functions.Factory;

import app.player.PlayerHolder;

import app.guide.PanelChannel;
import app.guide.PanelState;

import results.UnitValue;

/**
 * 数字选台：按频道切台，以及渲染输入面板状态。
 */
public final class PlayerEventHandler implements Factory {
    public final int kind;
    public final PlayerHolder owner;

    public PlayerEventHandler(PlayerHolder playerHolder, int kind) {
        this.kind = kind;
        this.owner = playerHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the caller passes anything other than a
                // PanelChannel.
                PanelChannel panelChannel = (PanelChannel) obj;
                NullChecks.checkNotNullParameter("ch", panelChannel);
                ((PlayerActivity) owner.host).zapLive(panelChannel.contentId, panelChannel.title, panelChannel.logo, "num");
                return UnitValue.INSTANCE;
            default:
                // Rendering branch: every kind other than 0 treats the argument as a PanelState.
                PanelState st = (PanelState) obj;
                NullChecks.checkNotNullParameter("st", st);
                var owner = this.owner;
                View root = (View) owner.panelView;
                // With no panel view attached, the whole state is ignored and no child view is
                // touched.
                if (root != null) {
                if (!st.isVisible) {
                    // GONE removes the panel from layout; the child views keep whatever they last
                    // showed.
                    root.setVisibility(View.GONE);
                } else {
                    root.setVisibility(View.VISIBLE);

                    TextView digits = (TextView) owner.digitsView;
                    // The digits, preview and status views must be set once the panel exists; a
                    // null one is reported by name through NullChecks.
                    if (digits == null) {
                    NullChecks.throwUninitializedPropertyAccessException("digits");
                    return 0;
                    }
                    digits.setText(st.input);

                    String matchedPreview = st.matchedPreview;
                    // An empty or missing match uses INVISIBLE rather than GONE, so the preview
                    // keeps its space and the panel does not resize as matches come and go.
                    if (matchedPreview == null || matchedPreview.length() == 0) {
                        View hiddenPreview = (TextView) owner.previewView;
                        if (hiddenPreview == null) {
                            NullChecks.throwUninitializedPropertyAccessException("preview");
                            return 0;
                        }
                        hiddenPreview.setVisibility(View.INVISIBLE);
                    } else {
                        TextView previewText = (TextView) owner.previewView;
                        if (previewText == null) {
                            NullChecks.throwUninitializedPropertyAccessException("preview");
                            return 0;
                        }
                        previewText.setText(matchedPreview);
                        View shownPreview = (TextView) owner.previewView;
                        if (shownPreview == null) {
                            NullChecks.throwUninitializedPropertyAccessException("preview");
                            return 0;
                        }
                        shownPreview.setVisibility(View.VISIBLE);
                    }

                    String statusText;
                    TextView status = (TextView) owner.statusView;
                    if (status == null) {
                        NullChecks.throwUninitializedPropertyAccessException("status");
                        return 0;
                    }
                    Integer error = st.error;

                    // A non-null error is a string resource id and takes precedence over any
                    // countdown.
                    if (error != null) {
                        statusText = ((PlayerActivity) owner.host).getString(error);
                    } else {
                        float countdown = st.countdown;
                        statusText = "";
                        // With no error and a countdown of zero or less, the status is cleared to
                        // an empty string.
                        if (countdown > 0) {
                            // Countdown shown with one decimal, e.g. "1.5s".
                            int tenths = (int) (countdown * (float) 10);
                            int clampedTenths;
                            if (tenths >= 0) {
                                clampedTenths = tenths;
                            } else {
                                clampedTenths = 0;
                            }

                            // Digits are truncated, not rounded: 2.37 gives 23 tenths, whole 2, y
                            // 3, "2.3s"; 0.04 gives 0 tenths and shows "0.0s" even though time
                            // remains.
                            int whole = clampedTenths / 10;
                            int y = clampedTenths % 10;
                            statusText = whole + "." + y + "s";
                        }
                    }
                    status.setText(statusText);
                }
            }


                return UnitValue.INSTANCE;
        }
    }
}
