/*
 * Hosts the downloads list full-screen: a bare FrameLayout becomes the whole content, the launch
 * extras go into a DownloadsController with multi-select off, and loadDownloads runs in
 * lifecycleScope. The controller's job field is the state shared between onCreate and onDestroy,
 * and onDestroy cancels it and drops the controller.
 */
package dev.melsavia.tv.ui.downloads.classic

import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.sylerix.BaseVoiceActivity
import app.sylerix.ViewEventHandler
import downloads.DownloadsController
import downloads.loadDownloads
import kotlinx.coroutines.launch

/**
 * 下载列表入口：读取 Intent 中的 `dl_offline`/`dl_group_content_id`/`dl_removed` extra，
 * 用 [DownloadsController] 直接填满 Activity 内容，onDestroy 时取消加载任务。
 */
class DownloadsActivity : BaseVoiceActivity() {
    // 控制器实例：onCreate 创建，onDestroy 释放。
    private var downloadsController: DownloadsController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same FrameLayout is both the content view and the controller's host, so
        // controller.view is added to it only after the controller is built.
        val content = FrameLayout(this)
        setContentView(content)
        // A missing dl_group_content_id extra gives null here, and missing boolean extras default
        // to false.
        val controller =
            DownloadsController(
                /* activity = */ this,
                /* host = */ content,
                /* initialIsOffline = */ intent.getBooleanExtra("dl_offline", false),
                /* initialFilterGroupId = */ intent.getStringExtra("dl_group_content_id"),
                /* initialShowRemoved = */ intent.getBooleanExtra("dl_removed", false),
                /* initialMultiSelect = */ false,
                /* remoteCallbacks = */ ViewEventHandler(this, 7)
            )
        content.addView(controller.view)
        downloadsController = controller
        // 尚无加载任务时才启动，onDestroy 时取消。
        if (controller.job == null) {
            // lifecycleScope also cancels this coroutine when the activity is destroyed; the
            // explicit cancel in onDestroy also resets job to null.
            controller.job =
                lifecycleScope.launch { loadDownloads(controller) }
        }
    }

    override fun onDestroy() {
        downloadsController?.also { ctl ->
            ctl.job?.cancel()
            ctl.job = null
        }
        // Cleared before super.onDestroy, so a repeated call finds nothing to cancel.
        downloadsController = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
