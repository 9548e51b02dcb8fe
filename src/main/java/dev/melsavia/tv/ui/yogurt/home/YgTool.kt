package dev.melsavia.tv.ui.yogurt.home

import com.mingming.tv.leanback.R

/**
 * The yogurt home's toolbar tools. YogurtHome.onNavLoaded decides by ordinal which are shown:
 * customer service only with tenant contacts, search and history as the tenant allows, style only
 * with two UI variants or more, and ordinal 8 (restart) never.
 */
enum class YgTool(val icon: Int, val label: Int, val wide: Boolean) {
    CUSTOMER_SERVICE(R.drawable.yg_ic_tool_customer_service, R.string.yg_tool_customer_service, false),
    SEARCH(R.drawable.yg_ic_tool_search, R.string.yg_tool_search, true),
    FAVORITES(R.drawable.yg_ic_tool_favorites, R.string.yg_tool_favorites, false),
    HISTORY(R.drawable.yg_ic_tool_history, R.string.yg_tool_history, false),
    SPEED_TEST(R.drawable.yg_ic_tool_speed_test, R.string.yg_tool_speed_test, false),
    CLEAN(R.drawable.yg_ic_tool_clean, R.string.yg_tool_clean, false),
    STYLE(R.drawable.yg_ic_tool_style, R.string.yg_tool_style, false),
    SETTINGS(R.drawable.yg_ic_tool_settings, R.string.yg_tool_settings, false),
    RESTART(R.drawable.yg_ic_tool_restart, R.string.yg_tool_restart, false),
}
