/*
 * Builds a screen or runs a setup step chosen by kind, and every branch reaches the UI through
 * owner.shell cast to MainScreenController. Kind 0 inflates the settings layout, fills each row
 * with its label, subtitle, current value and icon from saved preferences and session state, and
 * attaches click listeners. Kind 1 and any unmatched kind return a renderer for the content
 * container. Kind 2 returns a search view whose callback is a kind-3 factory. Kinds 3 and 4 start
 * the main layout and menu setup on the activity's lifecycle scope and return Unit. Kind 0 also
 * creates a kind-4 factory and hands it to the private-channel listeners.
 */
package app.detail

import android.support.v4.media.session.a_2
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.sylerix.AppLanguage
import app.sylerix.AspectRatios
import app.sylerix.Core
import app.sylerix.DialogClickListener
import app.sylerix.DisplayScales
import app.sylerix.LanguageCatalog
import app.sylerix.MigrationHelper
import app.sylerix.PlaybackSpeeds
import app.sylerix.SharedAppState
import app.sylerix.ViewEventHandler
import app.sylerix.ZapStyles
import app.focus.FocusHelper
import app.gift.LaunchOptionClickListener
import app.gift.OptionPickerClickListener
import app.gift.PickerClickListener
import app.gift.PrivatePasswordTrigger
import app.gift.RowClickListener
import app.gift.SettingsClickHandler
import app.gift.TapCounter
import app.gift.TapTimer
import app.gift.ToggleClickListener
import app.render.RendererFactory
import app.search.SearchView2
import app.view.HistoryView
import com.mingming.tv.leanback.R
import dev.melsavia.tv.MainActivity
import kotlinx.coroutines.launch

/**
 * kind selects the branch of g(). Every branch casts owner.shell to MainScreenController, so a
 * shell of any other type throws ClassCastException.
 */
class SettingsScreenFactory(
    val owner: ToolPanelManager,
    val kind: Int,
) : H2.a_2 {

    /** The Java callers' name for building the screen (UiUpdateTask 6, BackgroundTask). */
    fun create(): Any = g()

    /**
     * The return type is Any because the branches return a View, a renderer, a search view or
     * Unit. Callers must know which kind they built before they use the result.
     */
    override fun g(): Any {
        when (kind) {
            0 -> {
                val container = (owner.shell as MainScreenController).contentHolder.contentContainer
                // This one handler serves both the history and favorites rows, which
                // ToggleClickListener tells apart by the codes 1 and 0.
                val listener = ViewEventHandler(owner, 4)
                // This kind-4 factory is passed to PrivatePasswordTrigger and to the close-all
                // DialogClickListener.
                val factory = SettingsScreenFactory(owner, 4)
                val ctx = container.context
                // The view is inflated with attachToRoot false, so the caller must add the
                // returned view to a parent itself.
                val view = LayoutInflater.from(ctx).inflate(R.layout.fragment_settings, container, false)

                val session = Core.instance
            // An empty grantPin falls back to the default user name string. The avatar letter is
            // the first character of the chosen name, uppercased, and "U" is used only when that
            // name is empty.
            val userName = Core.grantPin.ifEmpty { ctx.getString(R.string.default_username) }
            view.findViewById<TextView>(R.id.userName).text = userName
            view.findViewById<TextView>(R.id.avatarText).text =
                userName.firstOrNull()?.uppercase() ?: "U"

            // 我的内容
            val profile = SharedAppState.activeProfile
            // With no active profile the my-content rows are shown. With a profile, the whole
            // group is hidden unless showProfileMyContent is true.
            if (profile == null || profile.showProfileMyContent) {
                a_2.M(view, R.id.rowHistory, ctx.getString(R.string.history_tab_history), ctx.getString(R.string.settings_view_history), null, true, R.drawable.ic_settings_history)
                a_2.M(view, R.id.rowFavorites, ctx.getString(R.string.history_tab_favorites), ctx.getString(R.string.settings_view_favorites), null, true, R.drawable.ic_settings_heart)
                view.findViewById<View>(R.id.rowHistory).setOnClickListener(ToggleClickListener(listener, 1))
                view.findViewById<View>(R.id.rowFavorites).setOnClickListener(ToggleClickListener(listener, 0))
            } else {
                view.findViewById<View>(R.id.groupMyContent).visibility = View.GONE
            }

            // 账号 + 送礼
            val canGift = runCatching { session.getCore().currentSession()?.canGift }.getOrNull()
            // runCatching turns any exception from the session lookup into null, and a missing
            // session or canGift also gives null. Only an explicit true shows the account group,
            // so a thrown error hides it.
            val canGiftEnabled = canGift == true
            if (canGiftEnabled) {
                view.findViewById<View>(R.id.groupAccount).visibility = View.VISIBLE
                a_2.M(view, R.id.rowGift, ctx.getString(R.string.gift_entry_title), ctx.getString(R.string.gift_entry_subtitle), null, true, R.drawable.ic_settings_gift)
                // SettingsClickHandler serves four rows, told apart by the code: 0 gift, 1 default
                // speed, 2 admin PIN, 3 logout.
                view.findViewById<View>(R.id.rowGift).setOnClickListener(SettingsClickHandler(ctx, 0))
            } else {
                view.findViewById<View>(R.id.groupAccount).visibility = View.GONE
            }

            // 私隐频道（隐藏）
            val groupPrivate = view.findViewById<View>(R.id.groupPrivateChannels)
            val userCard = view.findViewById<View>(R.id.userCard)
            FocusHelper.applyFocusAnimation(userCard)
            // The tap count and the previous tap's time are kept in shared holders so that
            // successive clicks on one listener see the same state. They are created anew each
            // time this screen is built, so counts start at zero.
            val tapCount = TapCounter()
            val tapTime = TapTimer()
            // The next line casts the container's context to LifecycleOwner, so this screen must
            // live in such an activity. launch does not wait, so the rows below are built while
            // the coroutine that sets groupPrivate's visibility may still be running.
            userCard.setOnClickListener(PrivatePasswordTrigger(tapCount, tapTime, ctx, factory, groupPrivate))
            (ctx as androidx.lifecycle.LifecycleOwner).lifecycleScope.launch { PrivateChannelsCoroutine(groupPrivate, null).invoke(this) }
            a_2.M(view, R.id.rowPrivateCloseAll, ctx.getString(R.string.settings_private_close_all), null, null, false, R.drawable.ic_settings_close)
            // DialogClickListener is built with several argument lists. Here it gets the kind-4
            // factory, groupPrivate and code 5, while the kernel and UI-variant rows use other
            // forms.
            view.findViewById<View>(R.id.rowPrivateCloseAll).let { a_2.p(it, ctx); it.setOnClickListener(DialogClickListener(ctx, factory, groupPrivate, 5)) }

            // 播放 — 隐藏下一集行
            view.findViewById<View?>(R.id.rowAutoNext)?.visibility = View.GONE
            // The value column shows the stored speed, loaded and then formatted for display.
            a_2.M(view, R.id.rowDefaultSpeed, ctx.getString(R.string.settings_default_speed), ctx.getString(R.string.settings_default_speed_subtitle),
                PlaybackSpeeds.formatSpeed(ctx, PlaybackSpeeds.loadSpeed(ctx)), true, R.drawable.ic_settings_info)
            view.findViewById<View>(R.id.rowDefaultSpeed).setOnClickListener(SettingsClickHandler(ctx, 1))
            // The saved aspect code is mapped to a label resource id, which is then resolved to
            // text.
            a_2.M(view, R.id.rowDefaultAspect, ctx.getString(R.string.settings_default_aspect), ctx.getString(R.string.settings_default_aspect_subtitle),
                ctx.getString(AspectRatios.labelResForCode(AspectRatios.getAspectCode(ctx))), true, R.drawable.ic_settings_info)
            // OptionPickerClickListener gets both the container and this view, and its code 0
            // selects aspect while 1 selects zap style.
            view.findViewById<View>(R.id.rowDefaultAspect).setOnClickListener(OptionPickerClickListener(container, view, ctx, 0))
            a_2.M(view, R.id.rowZapStyle, ctx.getString(R.string.settings_zap_style), ctx.getString(R.string.settings_zap_style_subtitle),
                ctx.getString(ZapStyles.getStyleLabelRes(ZapStyles.loadStyle(ctx))), true, R.drawable.ic_settings_info)
            view.findViewById<View>(R.id.rowZapStyle).setOnClickListener(OptionPickerClickListener(container, view, ctx, 1))

            // 播放内核
            val kernelOptions = listOf(
                Pair("auto", R.string.player_kernel_auto),
                Pair("mpv", R.string.player_kernel_mpv),
                Pair("media3", R.string.player_kernel_media3),
            )
            // Each entry in kernelOptions pairs a kernel key with its label resource. The same
            // list is passed to the row's dialog listener, so the choices offered match the labels
            // used here.
            a_2.M(view, R.id.rowKernel, ctx.getString(R.string.player_kernel),
                ctx.getString(R.string.settings_kernel_subtitle),
                ctx.getString(a_2.A("auto", kernelOptions)),
                true, R.drawable.ic_settings_info)
            view.findViewById<View>(R.id.rowKernel)
                .setOnClickListener(DialogClickListener(container, view, ctx, kernelOptions))

            // 开机启动
            val launchPageRow = view.findViewById<View>(R.id.rowLaunchPage)
            // The launch-page override is read straight from the launch_prefs file.
            val launchPrefs = ctx.getSharedPreferences("launch_prefs", Context.MODE_PRIVATE)
            // takeIf treats a blank override like a missing one, so "  " shows the follow-tenant
            // label just as null does.
            val pageOverride = launchPrefs.getString("page_code_override", null)?.takeIf { it.isNotBlank() }
            val currentLaunchPage = pageOverride ?: ctx.getString(R.string.settings_launch_follow_tenant)
            a_2.M(view, R.id.rowLaunchPage, ctx.getString(R.string.settings_launch_page), ctx.getString(R.string.settings_launch_page_subtitle),
                currentLaunchPage, true, R.drawable.ic_settings_info)
            // LaunchOptionClickListener gets its own row view. Code 0 is the launch page and code
            // 1 is autoplay.
            launchPageRow.setOnClickListener(LaunchOptionClickListener(ctx, launchPageRow, 0))
            val launchAutoplayRow = view.findViewById<View>(R.id.rowLaunchAutoplay)
            a_2.M(view, R.id.rowLaunchAutoplay, ctx.getString(R.string.settings_launch_autoplay), ctx.getString(R.string.settings_launch_autoplay_subtitle),
                a_2.z(ctx), true, R.drawable.ic_settings_info)
            launchAutoplayRow.setOnClickListener(LaunchOptionClickListener(ctx, launchAutoplayRow, 1))

            // 语言
            val currentLangName = if (AppLanguage.getSavedLanguage(ctx).equals("system"))
                ctx.getString(R.string.settings_language_follow_system)
            else AppLanguage.getLanguageName(AppLanguage.getSavedLanguage(ctx))
            // The saved language is read twice. The literal "system" shows the follow-system
            // label, and any other code is turned into a display name by AppLanguage.
            a_2.M(view, R.id.rowLanguage, ctx.getString(R.string.settings_language), null, currentLangName, true, R.drawable.ic_settings_globe)
            // PickerClickListener is built with container and view here, but with the container
            // alone for the display-size row.
            view.findViewById<View>(R.id.rowLanguage).setOnClickListener(PickerClickListener(container, view))

            // ASR 语言（语音输入时识别的语言）
            val currentAsrName = LanguageCatalog.findLanguageName(LanguageCatalog.getAsrLanguage(ctx))
                ?: ctx.getString(R.string.settings_asr_language_auto)
            // If LanguageCatalog cannot name the saved ASR code, the result is null and the auto
            // label is shown.
            a_2.M(view, R.id.rowAsrLanguage, ctx.getString(R.string.settings_asr_language), null, currentAsrName, true, R.drawable.ic_settings_globe)
            // RowClickListener code 0 is the ASR language row and code 1 is the version row.
            view.findViewById<View>(R.id.rowAsrLanguage).setOnClickListener(RowClickListener(container, view, 0))

            // 显示大小
            a_2.M(view, R.id.rowDisplaySize, ctx.getString(R.string.settings_display_size), null,
                ctx.getString(DisplayScales.nearestSizeLabelRes(ctx)), true, R.drawable.ic_settings_info)
            view.findViewById<View>(R.id.rowDisplaySize).setOnClickListener(PickerClickListener(container))

            // 界面版本（默认跟租户走）
            // 仅当可用的界面版本至少有两套时才显示此行
            val showUiVariant = MigrationHelper.enabledVariants().size >= 2
            if (showUiVariant) {
                val followTenant = ctx.getString(R.string.settings_launch_follow_tenant)
                // uiOptions starts with a null id that stands for follow-tenant, followed by each
                // enabled variant's id and label. For example, two enabled variants give three
                // choices.
                val uiOptions = listOf(Pair<String?, String>(null, followTenant)) +
                    MigrationHelper.enabledVariants().map { Pair<String?, String>(it.id, ctx.getString(MigrationHelper.labelRes(it))) }
                a_2.M(view, R.id.rowUiVariant, ctx.getString(R.string.settings_ui_variant),
                    ctx.getString(R.string.settings_ui_variant_subtitle),
                    a_2.C(ctx, followTenant, uiOptions), true, R.drawable.ic_settings_info)
                // Code 7 gets the same option list and follow-tenant label that were used to fill
                // the row's value.
                view.findViewById<View>(R.id.rowUiVariant).setOnClickListener(DialogClickListener(ctx, uiOptions, followTenant, 7))
            } else {
                view.findViewById<View>(R.id.rowUiVariant).visibility = View.GONE
            }

            // 版本与更新
            a_2.M(view, R.id.rowVersion, ctx.getString(R.string.settings_version_update), null, "4.3.15", true, R.drawable.ic_settings_info)
            view.findViewById<View>(R.id.rowVersion).setOnClickListener(RowClickListener(container, view, 1))

            // This call runs after all rows above are filled and before the admin PIN and logout
            // rows are set up.
            a_2.d(view)

            // 管理员 PIN
            a_2.M(view, R.id.rowAdminPin, ctx.getString(R.string.settings_admin_pin), ctx.getString(R.string.settings_admin_pin_subtitle_block), null, true, R.drawable.ic_settings_lock)
            view.findViewById<View>(R.id.rowAdminPin).setOnClickListener(SettingsClickHandler(ctx, 2))

            // 退出登录
            a_2.M(view, R.id.rowLogout, ctx.getString(R.string.settings_logout), null, null, false, R.drawable.ic_settings_close)
            // The logout row is wired in the same two steps as the close-all row.
            view.findViewById<View>(R.id.rowLogout).let { a_2.p(it, ctx); it.setOnClickListener(SettingsClickHandler(ctx, 3)) }

                // The returned view is not yet attached to container.
                return view
            }
            // Kind 1 and any kind outside 0 to 4 take the same path and return a renderer built
            // for the content container.
            1 -> {
                HistoryView.DEFAULT_TAB_INDEX
                val container = (owner.shell as MainScreenController).contentHolder.contentContainer
                return RendererFactory.createRenderer(container)
            }
            2 -> {
                val container = (owner.shell as MainScreenController).contentHolder.contentContainer
                val listener = SettingsScreenFactory(owner, 3)
                val ctx = container.context
                val searchView = SearchView2(ctx)
                searchView.callback = listener

                // attach is called only after the callback is assigned, and the same view is
                // returned to the caller.
                SearchView2.attach(searchView)

    return searchView
            }
            // Kinds 3 and 4 run identical steps. The layout is set up first because both menu
            // calls need its pages container.
            3 -> {
                // sidebarController.activity must be a MainActivity, or the cast on the next line
                // throws.
                val listener = (owner.shell as MainScreenController).sidebarController
                (listener.activity as MainActivity).lifecycleScope.launch {
        // Only the pages container and the sidebar view are used afterwards, and the root is not.
        val (root, pagesContainer, sidebarView) = MenuCoordinator.setupMainLayout(listener)
        MenuCoordinator.addHeadMenuItems(listener, pagesContainer)
        MenuCoordinator.addDynamicMenuPlaceholder(listener, pagesContainer, sidebarView)
        Unit
    }
    // Unit is returned at once, and the menu setup finishes later inside the launched coroutine.
    return Unit

            }
            // Same sequence as kind 3.
            4 -> {
                val listener = (owner.shell as MainScreenController).sidebarController
                (listener.activity as MainActivity).lifecycleScope.launch {
        val (root, pagesContainer, sidebarView) = MenuCoordinator.setupMainLayout(listener)
        MenuCoordinator.addHeadMenuItems(listener, pagesContainer)
        MenuCoordinator.addDynamicMenuPlaceholder(listener, pagesContainer, sidebarView)
        Unit
    }
    return Unit

            }
            else -> {
                HistoryView.DEFAULT_TAB_INDEX
                val container = (owner.shell as MainScreenController).contentHolder.contentContainer
                return RendererFactory.createRenderer(container)
            }
        }
    }
}
