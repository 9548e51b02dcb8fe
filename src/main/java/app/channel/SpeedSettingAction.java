/*
 * One callback class for three speed uses, chosen by kind, with target cast to the type that kind
 * expects. Kinds 0 and 2 store the speed on their owner and pass it to the activity's player
 * controller when one exists; kind 0 also redraws the speed options. Kind 1 moves the speed-test
 * gauge to the value and shows it as text from formatMbps.
 */
package app.channel;

import com.mingming.tv.leanback.R;

import app.settings.SpeedTestTool;

import app.livetv.PlayerMenuState;

import uniffi.sylerix_ffi.PlayerController;

// 速度相关回调，按 kind 分派：
//   kind 0：设置面板调整播放速度并刷新速度选项
//   kind 1：测速仪表显示数值与文字
//   kind 2：菜单状态调整播放速度
public final class SpeedSettingAction implements H2.a_2 {
    /**
     * 0 means a settings panel, 1 means a speed-test tool, and any other value means a menu state.
     */
    public final int kind;
    public final Object target;
    public final double speed;

    public SpeedSettingAction(Object target, double speed, int kind) {
        this.kind = kind;
        this.target = target;
        this.speed = speed;
    }

    @Override
    public final Object g() {
        kotlin.Unit unit = v2.l_2.a;
        double speed = this.speed;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                PlayerSettingsPanel mgr = (PlayerSettingsPanel) target;
                // Stored before the controller check, so the panel keeps the value even when no
                // controller is set.
                mgr.playbackSpeed = speed;
                PlayerController controller = mgr.activity.controller;
                if (controller != null) {
                    controller.setSpeed(speed);
                }
                mgr.rebuildOptions(R.id.settings_speed_options, new SettingsMenuBuilder(mgr, 6));
                return unit;
            case 1:
                SpeedTestTool tool = (SpeedTestTool) target;
                tool.gauge.setValue(speed, true);
                String mbps = tool.formatMbps(speed);
                tool.gauge.setValueText(mbps);
                return unit;
            default:
                PlayerMenuState state = (PlayerMenuState) target;
                state.playbackSpeed = speed;
                PlayerController controller2 = state.playerActivity.controller;
                if (controller2 != null) {
                    controller2.setSpeed(speed);
                }
                return unit;
        }
    }
}
