/*
 * Shows the user name beside a round avatar icon in a settings row, and opens the settings extra
 * panel after repeated activations. The constructor adds the avatar to the base row's root and
 * moves the label past it. Selection changes swap the avatar's fill and tint colours.
 */
package app.settings

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.mingming.tv.leanback.R

/**
 * Avatar banner. Five activations within 5 s open the settings extra panel.
 */
class AvatarRow(private val settings: SettingsPage, name: String) :
        SettingsRow(settings, R.string.default_username, false) {

    private val avatar: ImageView

    init {
        val res = settings.resources
        val size = res.getDimensionPixelSize(R.dimen.yg_settings_avatar)
        avatar = ImageView(settings.context).apply {
            setImageResource(R.drawable.yg_ic_user)
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Padding is a fifth of the avatar size, so a 100 px avatar gets 20 px on each side.
            val pad = (size * 0.2f).toInt()
            setPadding(pad, pad, pad, pad)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
        }
        labelView.text = name
        // The casts below assume the base row's root is a FrameLayout and the label uses
        // FrameLayout params; otherwise they throw.
        val start = res.getDimensionPixelSize(R.dimen.yg_settings_label_start)
        (root as FrameLayout).addView(avatar, FrameLayout.LayoutParams(size, size).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            marginStart = start
        })
        // Label sits right of the avatar instead of overlapping it.
        (labelView.layoutParams as FrameLayout.LayoutParams).marginStart =
                start + size + res.getDimensionPixelSize(R.dimen.yg_settings_avatar_gap)
        // The oval has no fill colour until this runs, so the unselected colours are set up front.
        onSelectionChanged(false)
    }

    /**
     * Selection inverts the pair: a glow fill with a detailBackground icon, versus a
     * detailBackground fill with a glow icon.
     */
    override fun onSelectionChanged(selected: Boolean) {
        val colors = settings.colors
        (avatar.background as GradientDrawable).setColor(if (selected) colors.focusGlowColor else colors.detailBackground)
        avatar.imageTintList = ColorStateList.valueOf(if (selected) colors.detailBackground else colors.focusGlowColor)
    }

    private var tapCount = 0
    private var lastTapMs = 0L

    override fun activate() {
        val now = SystemClock.elapsedRealtime()
        // The 5 s window is measured from the previous activation, not the first one. Taps at 0,
        // 4, 8, 12 and 16 s still reach five, while any gap over 5 s restarts the count at 1.
        tapCount = if (now - lastTapMs <= 5_000L) tapCount + 1 else 1
        lastTapMs = now
        if (tapCount < 5) return
        // The count resets so a sixth tap starts a new count instead of reopening the panel.
        tapCount = 0
        settings.extraPanel.apply {
            show()
            (input as EditText).setText("")
            messageText.visibility = View.GONE
            okButton.isEnabled = true
            (input as EditText).requestFocus()
        }
    }

    override fun refresh() {
        valueView.text = ""
    }
}
