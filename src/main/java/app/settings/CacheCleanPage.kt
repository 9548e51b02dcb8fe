/*
 * Builds a settings panel with two focusable blocks, one for clearing cache and one for clearing
 * local data, plus a speech-bubble text view and a usage hint line. Focusing a block rewrites the
 * bubble with that block's two-line description and moves the bubble under it. Clicking a block
 * opens a confirmation dialog, and OK starts runClean. runClean shows a working message, runs
 * performClear on the IO dispatcher, then shows the freed megabytes and reloads the hint. The hint
 * is also loaded at construction and on reset, each time through a coroutine in the lifecycle
 * scope.
 */
package app.settings

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.mingming.tv.leanback.R
import app.sylerix.Core
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.FocusUtils
import ui.SpeechBubbleDrawable
import ui.ThemeTokens
import z.ColorResolver

/**
 * 清理缓存 / 清理数据 两块卡片. 聚焦时在气泡中显示对应说明, 点击后执行清理并
 * 通过气泡显示清理结果.
 */
internal class CacheCleanPage(
    @JvmField val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
) : PanelLayer {

    var resultText: String? = null
    var cleaning = false
    var started = false

    private val resources = context.resources
    private val colors = ThemeTokens.get(context)

    /**
     * Inflated without a parent, so the host attaches this view through getView.
     */
    private val root = LayoutInflater.from(context)
        .inflate(R.layout.yg_tools2_clean, null, false)

    private val cacheBlock: View = root.findViewById(R.id.yg_tools2_clean_block_cache)
    private val dataBlock: View = root.findViewById(R.id.yg_tools2_clean_block_data)
    private val bubble: TextView = root.findViewById(R.id.yg_tools2_clean_bubble)
    val hint: TextView = root.findViewById(R.id.yg_tools2_clean_hint)

    init {
        // Both blocks get the same styling. Only the clean type, icon and label differ, and the
        // focus and click listeners capture the type.
        setupBlock(cacheBlock, CleanType.CACHE, R.drawable.yg_tools2_ic_clean_cache, R.string.yg_tools2_clean_cache)
        setupBlock(dataBlock, CleanType.DATA, R.drawable.yg_tools2_ic_clean_data, R.string.yg_tools2_clean_data)

        (dataBlock.layoutParams as LinearLayout.LayoutParams).apply {
            // The gap is applied only to the data block's start margin, which leaves one gap
            // between the two blocks. setBubbleText adds the same gap dimension to place the
            // bubble under the data block.
            marginStart = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_block_gap)
        }

        val padH = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_bubble_pad_h)
        val padV = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_bubble_pad_v)
        val tailH = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_bubble_tail_h)
        bubble.background = SpeechBubbleDrawable(
            resources.getDimension(R.dimen.yg_tools2_clean_bubble_radius),
            tailH.toFloat(),
            resources.getDimension(R.dimen.yg_tools2_clean_bubble_tail_start),
            resources.getDimension(R.dimen.yg_tools2_clean_bubble_tail_w),
            resources.getDimension(R.dimen.yg_tools2_clean_bubble_tail_apex),
            ColorResolver.getColor(context, R.color.yg_tools2_bubble_bg)
        )
        // The bottom padding is enlarged by tailH, the same value given to the drawable as its
        // tail height, so the text does not run into that extra area.
        bubble.setPadding(padH, padV, padH, padV + tailH)
        // The cache description is shown before any block has focus, and focus changes replace it.
        setBubbleText(CleanType.CACHE)
        refreshUsageHint()
    }

    override fun dismiss() {
        started = true
    }

    // ========================================================
    // 设置
    // ========================================================

    private fun setupBlock(block: View, type: CleanType, iconRes: Int, titleRes: Int) {
        val radius = resources.getDimension(R.dimen.yg_tools2_clean_block_radius)
        // The background and the focus effect below use the same radius.
        block.background = FocusUtils.createFocusBackground(colors, radius, colors.surface)

        val icon = block.findViewById<ImageView>(R.id.yg_tools2_clean_block_icon)
        icon.setImageResource(iconRes)
        icon.imageTintList = FocusUtils.createTextColorList(colors)
        val label = block.findViewById<TextView>(R.id.yg_tools2_clean_block_label)
        label.setText(titleRes)
        label.setTextColor(FocusUtils.createTextColorList(colors))

        block.contentDescription = context.getString(titleRes)

        // Only focus gain is handled, so losing focus leaves the last text in the bubble. A result
        // or cancelled message is replaced as soon as a block gains focus again.
        FocusUtils.applyFocusEffectDefault(block, radius, { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                setBubbleText(type)
            }
        }, 4)
        block.setOnClickListener { onClick(type) }
    }

    override fun isFocused2(): Boolean = false

    // ========================================================
    // 点击 -> 对话框 -> 执行
    // ========================================================

    private fun onClick(type: CleanType) {
        // The title and message are picked per clean type. Confirming runs the clean, and
        // cancelling puts the cancelled message in the bubble.
        showConfirmDialog(
            context = context,
            titleRes = when (type) {
                CleanType.CACHE -> R.string.yg_tools2_clean_cache_dialog_title
                CleanType.DATA -> R.string.yg_tools2_clean_data_dialog_title
            },
            subRes = when (type) {
                CleanType.CACHE -> R.string.yg_tools2_clean_cache_dialog_sub
                CleanType.DATA -> R.string.yg_tools2_clean_data_dialog_sub
            },
            onConfirm = { runClean(type) },
            onCancel = { bubble.text = context.getString(R.string.yg_tools2_clean_cancelled) },
        )
    }

    fun runClean(type: CleanType) {
        bubble.text = context.getString(R.string.yg_tools2_clean_working)
        // The coroutine starts on the lifecycle scope's main dispatcher, so the bubble and hint
        // are only touched on the main thread while the disk work runs on IO. The job is cancelled
        // with the lifecycle.
        lifecycleScope.launch {
            // Only the freed count is used, and the remaining usage in the second slot is dropped.
            val freedBytes = withContext(Dispatchers.IO) { performClear(this@CacheCleanPage, type).first }
            // Integer division converts bytes to whole megabytes: 5,242,880 freed bytes show as 5,
            // and anything under 1,048,576 shows as 0.
            bubble.text = context.getString(R.string.yg_tools2_clean_result, (freedBytes / (1024L * 1024)).toInt())
            refreshUsageHint()
        }
    }

    // ========================================================
    // bubble / hint 更新
    // ========================================================

    fun setBubbleText(type: CleanType) {
        // Each type maps to a pair of string resources, joined by a newline into the two-line
        // bubble text.
        val (line1, line2) = when (type) {
            CleanType.CACHE -> R.string.yg_tools2_clean_cache_line1 to R.string.yg_tools2_clean_cache_line2
            CleanType.DATA -> R.string.yg_tools2_clean_data_line1 to R.string.yg_tools2_clean_data_line2
        }
        bubble.text = "${context.getString(line1)}\n${context.getString(line2)}"
        // The bubble's horizontal offset is the block start plus the bubble offset. For DATA it
        // also adds one block width and the gap. With block_start 40, offset 20, block_w 300 and
        // gap 24, the cache bubble sits at 60 and the data bubble at 384.
        val margin = resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_block_start) +
            resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_bubble_offset_start) +
            when (type) {
                CleanType.CACHE -> 0
                CleanType.DATA -> resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_block_w) +
                    resources.getDimensionPixelSize(R.dimen.yg_tools2_clean_block_gap)
            }
        (bubble.layoutParams as FrameLayout.LayoutParams).apply {
            // Both marginStart and leftMargin are set, so the offset holds whether start or
            // absolute left is resolved. Reassigning the params makes the view lay out again.
            marginStart = margin
            leftMargin = margin
        }.let { bubble.layoutParams = it }
    }

    // ========================================================
    // PanelLayer 协议
    // ========================================================

    override fun reset() {
        // Reset only reloads the usage hint, and the bubble keeps its current text.
        refreshUsageHint()
    }

    override fun hide() {}
    override fun focusFirst() {}
    /**
     * Scrolling to the top here means focusing the cache block, the first of the two.
     */
    override fun scrollToTop() {
        cacheBlock.requestFocus()
    }

    override fun hasContent(): Boolean = false
    override fun getView(): View = root

    /**
     * A non-null result means the key is handled here. MENU, UP and DOWN are consumed with no
     * action, LEFT and RIGHT jump straight to the cache or data block, and any other key gets
     * null.
     */
    override fun isItemVisible(code: Int): Boolean? = when (code) {
        KeyEvent.KEYCODE_MENU,
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_DOWN -> true
        KeyEvent.KEYCODE_DPAD_LEFT -> {
            cacheBlock.requestFocus()
            true
        }

        KeyEvent.KEYCODE_DPAD_RIGHT -> {
            dataBlock.requestFocus()
            true
        }

        else -> null
    }

    /**
     * Reads usage on IO and picks the unit by usage.bytes alone: below 1 MiB the no-data text,
     * below 1 GiB whole megabytes, otherwise whole gigabytes. foreignBytes is scaled by the same
     * unit but does not affect the choice. For example, 2.5 GiB shows as 2 because of integer
     * division.
     */
    private fun refreshUsageHint() {
        lifecycleScope.launch {
            val usage = withContext(Dispatchers.IO) { Core.instance.core.cacheUsage() }
            hint.text = when {
                usage.bytes < 1024L * 1024 -> {
                    context.getString(R.string.yg_tools2_clean_usage_hint_no_data)
                }

                usage.bytes < 1024L * 1024 * 1024 -> {
                    context.getString(
                        R.string.yg_tools2_clean_usage_hint_mb,
                        usage.bytes / (1024L * 1024),
                        usage.foreignBytes / (1024L * 1024)
                    )
                }

                else -> {
                    context.getString(
                        R.string.yg_tools2_clean_usage_hint_gb,
                        usage.bytes / (1024L * 1024 * 1024),
                        usage.foreignBytes / (1024L * 1024 * 1024)
                    )
                }
            }
        }
    }

    /**
     * performClear needs a page only for its context, so it can run inside the IO block without
     * touching views.
     */
    companion object {
        // 清理数据时清空的应用偏好.
        @JvmField val CLEARABLE_PREF_NAMES = listOf(
            "sylerix_search",
            "subtitle_prefs",
            "playback_default_speed",
            "playback_default_aspect",
            "playback_auto_next",
            "playback_zap_style",
            "app_display_scale",
            "asr_language",
            "launch_prefs",
            "player_kernel",
            "splash_cfg",
            "cs_cfg",
        )

        // 永不清理; performClear 运行期再守卫一次, 即便出现在 CLEARABLE_PREF_NAMES 中也跳过.
        val KEPT_PREF_NAMES = setOf(
            "sylerix_session",
            "sylerix_device",
            "app_passcode",
            "sylerix_migration",
            "ui_variant_prefs",
        )

        // 执行清理, 返回 (释放字节数, 清理后占用字节数).
        @JvmStatic fun performClear(page: CacheCleanPage, type: CleanType): Pair<Long, Long> {
            val context = page.context
            // The before and after figures add foreign bytes to the app's own bytes, so the freed
            // amount covers both.
            val before = Core.instance.core.cacheUsage().let { it.bytes + it.foreignBytes }

            // Preferences are cleared below only for DATA, so a cache-only clean leaves them
            // untouched.
            when (type) {
                CleanType.CACHE -> Core.instance.core.clearCache()

                CleanType.DATA -> Core.instance.core.clearLocalData()
            }
            // The image loader's disk cache is cleared for both types. A failure is only logged,
            // and the clean continues. Glide expects this call off the main thread, which holds
            // when runClean calls it from its IO block.
            runCatching {
                Glide.get(context.applicationContext).clearDiskCache()
            }.onFailure {
                Log.w("SyleRix", "yogurt: glide disk cache not cleared", it)
            }
            if (type == CleanType.DATA) {
                CLEARABLE_PREF_NAMES.forEach { name ->
                    if (name in KEPT_PREF_NAMES) {
                        Log.w("SyleRix", "yogurt: refusing to clear kept prefs $name")
                        return@forEach
                    }
                    runCatching {
                        // commit blocks until the file is written, and the call already runs on
                        // IO. Each file has its own runCatching, so one failure does not stop the
                        // rest.
                        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
                    }.onFailure {
                        Log.w("SyleRix", "yogurt: prefs $name not cleared", it)
                    }
                }
            }
            val after = Core.instance.core.cacheUsage().let { it.bytes + it.foreignBytes }
            // For example, 800 MiB before and 200 MiB after returns 600 MiB freed and 200 MiB
            // remaining.
            return Pair(((before - after)), after)
        }
    }
}

/** Asks to confirm a clean: OK runs onConfirm; Cancel, BACK or a touch outside run onCancel. */
fun showConfirmDialog(
    context: Context,
    titleRes: Int,
    subRes: Int,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    AlertDialog.Builder(context)
        .setTitle(titleRes)
        .setMessage(subRes)
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
        .setOnCancelListener { onCancel() }
        .show()
}

