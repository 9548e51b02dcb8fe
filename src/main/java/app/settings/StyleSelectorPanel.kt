/*
 * Builds a settings panel that shows each enabled UI variant as a focusable block, with a speech
 * bubble pointing at one of them. Construction measures the panel title to compute bubbleStart,
 * inflates one block per style in list order, and places the bubble over the yogurt block. Key
 * codes passed to isItemVisible move focus between blocks by index and swallow menu, up and down;
 * focusing a block rewords the bubble and moves it to that block. Clicking the block that matches
 * selectedIndex() shows a hint, while clicking any other block saves that style to
 * SharedPreferences and recreates the activity. Most PanelLayer methods do nothing; dismiss only
 * sets a flag.
 */
package app.settings

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mingming.tv.leanback.R
import compat.ColorResolver
import dev.melsavia.tv.MainActivity
import app.sylerix.MigrationHelper
import app.sylerix.UiVariant
import ui.FocusUtils
import ui.SpeechBubbleDrawable
import ui.ThemeTokens
import androidx.core.widget.TintableCompoundDrawablesView
import androidx.core.widget.TextViewCompat

/**
 * "화면 스타일" 패널. 클래식/요거트 두 블록 + 안내용 말풍선.
 *
 * 동작:
 *  - 패널 포커스 시 요거트 블록으로 이동
 *  - OK: 현재 스타일이면 안내 메시지 / 아니면 스타일 변경 + 재시작
 *  - 좌/우: 블록 이동, 메뉴·상/하: 패널 내부에서 소비
 */
class StyleSelectorPanel(
    private val context: Context,
    @JvmField val activity: MainActivity,
) : PanelLayer {
    /** true이면 좌/우 포커스 이동을 무시한다. */
    @JvmField var inputLocked = false

    /** [onDismiss]가 호출되었는지 여부. */
    @JvmField var dismissed = false

    /**
     * Inflated with no parent, so the root's layout_* attributes are not turned into layout params
     * here.
     */
    @JvmField val view: View =
        LayoutInflater.from(context).inflate(R.layout.yg_tools2_style, null, false)

    /** dimen 조회용 Resources. */
    private val resources = context.resources
    /** 테마가 같으면 재사용되는 테마 토큰. */
    private val colors = ThemeTokens.get(context)

    private val blocks: LinearLayout = view.findViewById(R.id.yg_tools2_style_blocks)
    private val bubble: TextView = view.findViewById(R.id.yg_tools2_style_bubble)
    @JvmField val hint: TextView = view.findViewById(R.id.yg_tools2_style_hint)

    /**
     * 선택 가능한 스타일 variant 목록.
     */
    private val styles = MigrationHelper.enabledVariants()

    /**
     * Kept in the same order as styles, so a block's index is its style's index; moveFocus,
     * scrollToTop and updateBubble all depend on that.
     */
    private val blockViews = ArrayList<View>()

    /** 말풍선/블록 시작 인셋(마진값 전달용). */
    private val bubbleStart: Int = run {
        // The start inset is the end of the title plus a gap, minus the bubble offset, but never
        // less than minInset; for example, 48 + 200 + 16 − 24 = 240, which beats a 64px minimum.
        val titleStart = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_title_start)
        // measureText returns a float; the +1 covers the fraction lost by toInt, and the result is
        // capped at the view's maxWidth.
        val titleWidth = view.findViewById<TextView>(R.id.yg_tools2_style_title).run {
            minOf(
                paint.measureText(text.toString()).toInt() + 1,
                maxWidth,
            )
        }
        val gap = resources.getDimensionPixelSize(R.dimen.yg_tools2_style_title_bubble_gap)
        val offset = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_bubble_offset_start)
        // 블록 시작 최소 인셋
        val minInset = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_block_start)
        maxOf(minInset, titleStart + titleWidth + gap - offset)
    }

    init {
        (blocks.layoutParams as FrameLayout.LayoutParams).let {
            // Sets both the relative start margin and the plain left margin to the same inset.
            it.marginStart = bubbleStart
            @Suppress("DEPRECATION")
            it.leftMargin = bubbleStart
        }
        // 스타일별 블록 인플레이트
        val inflater = LayoutInflater.from(context)
        val gapPx = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_block_gap)
        styles.forEachIndexed { index, style ->
            val block = inflater.inflate(R.layout.yg_tools2_clean_block, blocks, false)
            // The gap goes only between blocks, never before the first one.
            if (index > 0) {
                (block.layoutParams as LinearLayout.LayoutParams).marginStart = gapPx
            }
            bindBlock(block, index, style)
            blocks.addView(block)
            blockViews.add(block)
        }
        // The bubble background and padding are set before the first updateBubble positions it.
        styleBubble()
        updateBubble(selectedIndex())
    }

    // ─── 포커스 라우팅 ────────────────────────────────────────────────────────

    override fun dismiss() {
        dismissed = true
    }

    override fun hasContent(): Boolean = false

    override fun getView(): View = view

    /**
     * focusFirst, hide and reset do nothing for this panel.
     */
    override fun focusFirst() {}

    override fun hide() {}

    override fun reset() {}

    override fun scrollToTop() {
        // Focuses the yogurt block, or the first block when yogurt is not enabled.
        blockViews.getOrNull(selectedIndex())?.requestFocus()
    }

    override fun isFocused2(): Boolean = false

    /**
     * true means the key was consumed; null leaves other keys, such as OK, to the normal view
     * handling and the block click listeners.
     */
    override fun isItemVisible(keyCode: Int): Boolean? = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_LEFT -> {
            moveFocus(-1)
            true
        }

        KeyEvent.KEYCODE_DPAD_RIGHT -> {
            moveFocus(1)
            true
        }

        // 메뉴/상하 키는 패널 내부에서 소비
        KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> true

        // OK는 각 블록의 click 핸들러가 처리한다.
        else -> null
    }

    fun moveFocus(delta: Int) {
        if (inputLocked) return
        // Starts from the focused block, or from selectedIndex() when none has focus. Moving past
        // either end finds no block, so nothing happens; with two blocks and yogurt at 1, pressing
        // right gives index 2 and no move.
        val focused = blockViews.indexOfFirst { it.isFocused }.takeIf { it >= 0 }
        blockViews.getOrNull((focused ?: selectedIndex()) + delta)?.requestFocus()
    }

    /** 요거트 스타일의 인덱스(없으면 0). */
    fun selectedIndex(): Int {
        val index = styles.indexOf(UiVariant.YOGURT)
        return if (index < 0) 0 else index
    }

    fun updateBubble(selectedIndex: Int) {
        // An index outside styles leaves the bubble's text and position unchanged.
        val style = styles.getOrNull(selectedIndex) ?: return
        bubble.setText(
            if (style == UiVariant.YOGURT) {
                R.string.yg_tools2_style_bubble_current
            } else {
                R.string.yg_tools2_style_bubble_switch
            },
        )
        // 말풍선을 해당 블록 위치로 옮긴다.
        val start = bubbleStart + resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_bubble_offset_start)
        // One stride is a block's width plus the gap; with 160 + 16, index 1 shifts the bubble
        // 176px past the first block's position.
        val blockStride = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_block_w) +
            resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_block_gap)
        (bubble.layoutParams as FrameLayout.LayoutParams).let {
            it.marginStart = start + selectedIndex * blockStride
            @Suppress("DEPRECATION")
            it.leftMargin = it.marginStart
            // The params are reassigned so the new margin triggers a layout pass.
            bubble.layoutParams = it
        }
    }

    // ─── 뷰 바인딩 ────────────────────────────────────────────────────────────

    private fun bindBlock(block: View, index: Int, style: UiVariant) {
        val radius = resources.getDimension(R.dimen.yg_tools2_clean_block_radius)
        val textColors = FocusUtils.createTextColorList(colors)
        block.background = FocusUtils.createFocusBackground(
            colors,
            radius,
            colors.surface,
        )
        // 요거트 블록을 선택 상태로 표시
        block.isSelected = style == UiVariant.YOGURT

        // 아이콘
        block.findViewById<ImageView>(R.id.yg_tools2_clean_block_icon).let {
            // The when expression covers both UiVariant values, CLASSIC and YOGURT, each mapped to
            // its own icon.
            it.setImageResource(
                when (style) {
                    UiVariant.CLASSIC -> R.drawable.yg_ic_style_classic

                    UiVariant.YOGURT -> R.drawable.yg_ic_style_yogurt
                },
            )
            it.imageTintList = textColors
        }

        // 라벨
        val label = block.findViewById<TextView>(R.id.yg_tools2_clean_block_label)
        label.setText(MigrationHelper.labelRes(style))
        label.setTextColor(textColors)

        // 요거트 블록 라벨 앞에 현재 표시 아이콘
        if (style == UiVariant.YOGURT) {
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.yg_settings_ic_current, 0, 0, 0,
            )
            label.compoundDrawablePadding =
                resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_hint_gap)
            // 아이콘도 라벨과 같은 색 상태로 틴트
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above the compound drawable is tinted through TextViewCompat;
                // below that, only labels that implement the support tint interface are tinted.
                TextViewCompat.setCompoundDrawableTintList(label, textColors)
            } else {
                (label as? TintableCompoundDrawablesView)?.setSupportCompoundDrawablesTintList(textColors)
            }
        }

        // 라벨 긴 문자열은 블록 폭 안에서 1줄 축소
        val innerWidth = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_block_w) -
            resources.getDimensionPixelSize(R.dimen.yg_tools2_style_label_pad_h) * 2 -
            label.compoundPaddingStart - label.compoundPaddingEnd
        // Measured after the compound drawable and padding are set, so innerWidth already excludes
        // the icon.
        val labelWidth = label.paint.measureText(label.text.toString())
        if (labelWidth > innerWidth && labelWidth > 0f) {
            // The text size is scaled by the width ratio to fit one line: 120px of room for a
            // 150px label at 30px text gives 24px.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.textSize * innerWidth / labelWidth)
        }

        // The content description repeats the label text for accessibility services.
        block.contentDescription = context.getString(MigrationHelper.labelRes(style))

        // 블록 포커스 시 말풍선이 해당 블록을 가리키도록
        FocusUtils.applyFocusEffectDefault(block, radius, { _: View, focused: Boolean ->
            if (focused) updateBubble(index)
        }, 4)

        block.setOnClickListener {
            // Compares against the style at selectedIndex(), which is yogurt when enabled and
            // otherwise the first style.
            val selected = styles.getOrNull(selectedIndex()) ?: return@setOnClickListener
            if (style == selected) {
                // 현재 스타일 선택 — 재시작 없이 안내
                hint.setText(R.string.yg_tools2_style_already_active)
                hint.visibility = View.VISIBLE
                hint.requestFocus()
            } else {
                setVariant(style)
                activity.recreate()
            }
        }
    }

    /** Stores the chosen style as the user's override, which resolveUiVariant reads first. */
    private fun setVariant(style: UiVariant) {
        // commit writes synchronously, so the preference is already stored when recreate runs
        // right after it.
        context.getSharedPreferences("ui_variant_prefs", Context.MODE_PRIVATE).edit()
            .putString("variant_override", style.id).commit()
    }

    private fun styleBubble() {
        bubble.background = SpeechBubbleDrawable(
            resources.getDimension(R.dimen.yg_tools2_clean_bubble_radius),
            resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_bubble_tail_h).toFloat(),
            resources.getDimension(R.dimen.yg_tools2_clean_bubble_tail_start),
            resources.getDimension(R.dimen.yg_tools2_clean_bubble_tail_w),
            resources.getDimension(R.dimen.yg_tools2_clean_bubble_tail_apex),
            ColorResolver.getColor(context, R.color.yg_tools2_bubble_bg),
        )
        val padH = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_bubble_pad_h)
        val padV = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_bubble_pad_v)
        // 본문 하단 패딩에 꼬리 높이(tail_h)만큼 추가
        val tailH = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_bubble_tail_h)
        // The extra bottom padding equals the tail height, which keeps the text above the tail
        // drawn by SpeechBubbleDrawable.
        bubble.setPadding(padH, padV, padH, padV + tailH)
    }

}
