/*
 * Callback for settings rows that pick by position, with kind choosing the row. Kind 0 takes a
 * size from SubtitlePrefs.SUBTITLE_SIZES, saves it, reapplies subtitle sizing and redraws the size
 * options. Any other kind stores the index on the activity, applies the aspect ratio named at that
 * index in PlayerActivity.channelTitles and redraws the aspect options.
 */
package app.channel;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.SubtitlePrefs;

import java.util.List;

// 按序号选择的设置回调：
//   kind 0：保存字幕字号并刷新字幕
//   kind 1：切换画面比例
public final class SubtitleSizeAction implements H2.a_2 {
    public final int kind;
    public final PlayerSettingsPanel player;
    public final int index;

    public SubtitleSizeAction(PlayerSettingsPanel player, int index, int kind) {
        this.kind = kind;
        this.player = player;
        this.index = index;
    }

    @Override
    public final Object g() {
        kotlin.Unit unit = v2.l_2.a;
        int index = this.index;
        PlayerSettingsPanel mgr = this.player;
        switch (this.kind) {
            case 0:
                List sizes = SubtitlePrefs.SUBTITLE_SIZES;
                PlayerActivity activity = mgr.activity;
                List sizes2 = SubtitlePrefs.SUBTITLE_SIZES;
                int i = w2.h_2.T(sizes2);
                // Saves the size value found in the list, not the index; the index first goes
                // through d_2.o with 0 and the list's w2.h_2.T value.
                SubtitlePrefs.saveSize(activity, ((Number) sizes2.get(com.bumptech.glide.d_2.o(index, 0, i))).intValue());
                mgr.shell.subtitleController.updateSubtitleSize();
                mgr.rebuildOptions(R.id.settings_subsize_options, new SettingsMenuBuilder(mgr, 3));
                return unit;
            default:
                PlayerActivity channel = mgr.activity;
                // The aspect index is stored in restartCount before the ratio is applied.
                channel.restartCount = index;
                // Here the index goes straight to channelTitles.get, so it must be within that
                // list or get throws.
                channel.applyAspectRatio((String) PlayerActivity.channelTitles.get(index));
                mgr.rebuildOptions(R.id.settings_aspect_options, new SettingsMenuBuilder(mgr, 5));
                return unit;
        }
    }
}
