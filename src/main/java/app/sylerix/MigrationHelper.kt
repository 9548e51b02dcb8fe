/*
 * Collects startup helpers: UI-variant selection, player launch through Intent extras, partial
 * refresh of a horizontal grid, a swappable cancel scope for the playback engine, and two one-way
 * migrations. migrateKotlinPrefs copies legacy DataStore values into several SharedPreferences
 * files without overwriting existing entries. It then sets a kotlin_v1 flag so later calls return
 * at once. migrateRustData passes the legacy Room database path and the unlocked-page JSON to the
 * core, and asks the core's isMigrated first. Both migrations log every step under one tag.
 */
package app.sylerix

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import app.sylerix.data.CancelScope
import com.mingming.tv.leanback.R
import dev.melsavia.tv.PlayerActivity
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import java.io.File

class MigrationHelper {

    companion object {
        // 当前播放引擎的取消句柄：resetEngine 时取消旧的并换新。
        @JvmField @Volatile var nativeBridge: CancelScope? = null
        val instance = MigrationHelper()
        private val secondInstance = MigrationHelper()
        /**
         * Keys into the legacy DataStore; a key missing from the store reads as null and is logged
         * as absent.
         */
        private val activationCodeKey = stringPreferencesKey("activation_code")
        private val lastLoginCodeKey = stringPreferencesKey("last_login_code")
        private val lastLoginMethodKey = stringPreferencesKey("last_login_method")
        private val lastLoginUsernameKey = stringPreferencesKey("last_login_username")
        private val deviceIdKey = stringPreferencesKey("device_id")
        private val unlockedPageIdsKey = stringPreferencesKey("unlocked_page_ids")
        private val playbackAutoNextKey = booleanPreferencesKey("playback_auto_next")
        private val languageKey = stringPreferencesKey("language")
        private val searchHistoryKey = stringPreferencesKey("search_history")

        // 构建时启用的 UI 风格（逗号分隔），去重。
        fun enabledVariants() = "classic,yogurt".split(",")
            .mapNotNull { findUiVariant(it.trim()) }
            .distinct()

        /** 按 id 查找 UI 风格；空或空白返回 null。 */
        fun findUiVariant(id: String?): UiVariant? {
            val key = id?.takeUnless { it.isBlank() } ?: return null
            // The match is exact and case-sensitive; only enabledVariants trims before calling.
            return UiVariant.entries.firstOrNull { it.id == key }
        }

        /**
         * The when is an expression with no else, so a new UiVariant entry fails to compile until
         * it gets a label here.
         */
        fun labelRes(variant: UiVariant): Int = when (variant) {
            UiVariant.CLASSIC -> R.string.settings_ui_variant_classic
            UiVariant.YOGURT -> R.string.settings_ui_variant_yogurt
        }

        // 仅刷新当前可见条目所在的区间。
        @JvmStatic
        fun notifyVisibleItemsChanged(view: HorizontalGridView, adapter: RecyclerView.Adapter<*>) {
            val childCount = view.childCount
            if (childCount == 0 || adapter.itemCount == 0) return
            // Sentinels: if every child reports NO_POSITION, first stays above last and nothing is
            // notified.
            var first = Int.MAX_VALUE
            var last = Int.MIN_VALUE
            for (i in 0 until childCount) {
                val position = view.getChildAdapterPosition(view.getChildAt(i))
                if (position == RecyclerView.NO_POSITION) continue
                if (position < first) first = position
                if (position > last) last = position
            }
            if (first <= last) {
                // Children at adapter positions 7, 5 and 6 give first=5 and last=7, so three items
                // starting at 5 are rebound. Items between scattered positions are included too.
                adapter.notifyItemRangeChanged(first, last - first + 1)
            }
        }

        fun openPlayer(ctx: Context, kind: String?, contentId: String, playbackUrl: String, title: String, poster: String) {
            // Without a URL the params are the literal "{}" rather than an object holding an empty
            // field.
            val params = if (playbackUrl.isNotEmpty()) JSONObject().put("playback_url", playbackUrl).toString() else "{}"
            launchPlayer(ctx, kind, contentId, params, title, poster)
        }

        /** Opens the player for a card; a non-empty [group] and [url] go into the params. */
        @JvmStatic
        fun startPlaybackWithUrl(ctx: Context, kind: String?, contentId: String, group: String, title: String, url: String) {
            val params = JSONObject()
            if (group.isNotEmpty()) params.put("entry_group", group)
            if (url.isNotEmpty()) params.put("playback_url", url)
            // This path always sends an empty poster.
            launchPlayer(ctx, kind, contentId, params.toString(), title, "")
        }

        fun launchPlayer(ctx: Context, kind: String?, contentId: String, params: String?, title: String, poster: String) {
            // An empty content id starts nothing and gives the caller no signal.
            if (contentId.isEmpty()) return
            ctx.startActivity(
                Intent(ctx, PlayerActivity::class.java)
                    .putExtra("kind", kind)
                    .putExtra("content_id", contentId)
                    .putExtra("params", params)
                    .putExtra("title", title)
                    .putExtra("poster", poster)
            )
        }

        fun logMigration(message: String) {
            Log.i("SyleRixMigrate", message)
        }

        /** 老值写入新 SharedPreferences；新版已有值时不覆盖。返回日志用的结果描述。 */
        fun migrateStringPref(context: Context, prefsName: String, key: String, oldValue: String?): String {
            // Null means the legacy store had no entry; an empty string is still written.
            if (oldValue == null) return "无老值"
            val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            // Any existing entry wins over the legacy value, so running the migration again
            // changes nothing.
            if (prefs.contains(key)) return "跳过(新版已有)"
            // apply() writes to disk asynchronously; readers of the same prefs see the value at
            // once.
            prefs.edit().putString(key, oldValue).apply()
            return "已写入"
        }

        /** 按 用户覆盖 > 租户默认 > 租户上次默认 > 构建默认 逐层选择已启用的 UI 风格，都不可用则回退。 */
        @JvmStatic
        fun resolveUiVariant(ctx: BaseVoiceActivity): UiVariant {
            val enabled = enabledVariants()
            val rejected = ArrayList<String>()
            // A blank override counts as unset and falls through to the tenant layer.
            val userOverride = ctx.getSharedPreferences("ui_variant_prefs", Context.MODE_PRIVATE)
                .getString("variant_override", null)
                ?.takeUnless { it.isBlank() }
            // With no active profile or no variant on it, this is an empty string, which
            // findUiVariant turns into null and the loop skips.
            val tenantDefault = SharedAppState.activeProfile?.uiVariant ?: ""
            val tenantLast = ctx.getSharedPreferences("ui_variant_prefs", Context.MODE_PRIVATE)
                .getString("tenant_default_last", null)
            var resolved: Pair<UiVariant, String>? = null
            // Layers are tried in order. An unknown id is skipped silently, while a known but
            // disabled one is recorded in rejected. Example: override "dark" is unknown and
            // skipped; tenant "yogurt" is enabled, so the result is YOGURT with source tenant.
            for ((value, layer) in listOf(
                userOverride to "user",
                tenantDefault to "tenant",
                tenantLast to "tenant-last",
                "classic" to "build"
            )) {
                val variant = findUiVariant(value) ?: continue
                if (variant in enabled) {
                    resolved = variant to layer
                    break
                }
                rejected.add("$layer:${variant.id}")
            }
            // This is reached only when no layer named an enabled variant. The first enabled one,
            // or CLASSIC if none is enabled, is used with source "fallback".
            val (variant, source) = resolved ?: ((enabled.firstOrNull() ?: UiVariant.CLASSIC) to "fallback")
            val suffix = if (rejected.isNotEmpty()) " rejected=" + rejected.joinToString(",") else ""
            Log.i("SyleRix", "ui-variant=${variant.id} source=$source$suffix")
            return variant
        }
    }

    @Synchronized
    fun resetEngine() {
        // The old scope is cancelled before it is replaced. @Synchronized keeps the
        // cancel-and-replace pair together for callers on the same instance.
        nativeBridge?.cancel()
        nativeBridge = CancelScope()
    }

    /** ① 把老 DataStore 的偏好一次性迁移进 SharedPreferences（幂等，逐项打日志）。 */
    suspend fun migrateKotlinPrefs(context: Context) {
        val done = context.getSharedPreferences("sylerix_migration", Context.MODE_PRIVATE)
        // The flag is set only at the end, so an interrupted run repeats every key; the per-key
        // contains checks make that repeat harmless.
        if (done.getBoolean("kotlin_v1", false)) {
            logMigration("① kotlin-prefs: 已迁移(标志位 kotlin_v1)，短路")
            return
        }
        logMigration("① kotlin-prefs: 开始读老 DataStore(sylerix_prefs)…")
        val x = try {
            // first() suspends until the DataStore emits its current snapshot, then stops
            // collecting.
            LegacyPrefsHolder.getLegacyPrefs(context).data.first()
        } catch (e: Throwable) {
            logMigration("① kotlin-prefs: 读老 DataStore 失败，跳过(下次重试)。err=${e.message}")
            // Returning before the flag is written means the next call reads the legacy store
            // again.
            return
        }
        val deviceId = x[deviceIdKey]
        logMigration("  device_id 老值=${deviceId ?: "<无>"} → ${migrateStringPref(context, "sylerix_device", "device_id", deviceId)}")
        // 激活码：activation_code 优先、last_login_code 兜底。
        val activationCode = x[activationCodeKey] ?: x[lastLoginCodeKey]
        // The code and username are logged by length only.
        logMigration("  activation_code 老值=${activationCode?.let { "有(len=${it.length})" } ?: "<无>"} → ${migrateStringPref(context, "sylerix_session", "activation_code", activationCode)}")
        val lastLoginCode = x[lastLoginCodeKey] ?: x[activationCodeKey]
        logMigration("  last_login_code 老值=${lastLoginCode?.let { "有(len=${it.length})" } ?: "<无>"} → ${migrateStringPref(context, "sylerix_session", "last_login_code", lastLoginCode)}")
        val lastLoginMethod = x[lastLoginMethodKey]
        logMigration("  last_login_method 老值=${lastLoginMethod ?: "<无>"} → ${migrateStringPref(context, "sylerix_session", "last_login_method", lastLoginMethod)}")
        val lastLoginUsername = x[lastLoginUsernameKey]
        logMigration("  last_login_username 老值=${lastLoginUsername?.let { "有(len=${it.length})" } ?: "<无>"} → ${migrateStringPref(context, "sylerix_session", "last_login_username", lastLoginUsername)}")
        val autoNext = x[playbackAutoNextKey]
        // A boolean can't go through migrateStringPref, so the same rule of never overwriting an
        // existing entry is repeated here with putBoolean.
        val autoNextStatus = if (autoNext == null) "无老值" else {
            val p = context.getSharedPreferences("playback_auto_next", Context.MODE_PRIVATE)
            if (p.contains("enabled")) "跳过(新版已有)" else { p.edit().putBoolean("enabled", autoNext).apply(); "已写入" }
        }
        logMigration("  auto_next 老值=${autoNext} → $autoNextStatus")
        val language = x[languageKey]
        // The language moves to a key with a different name, lang_tag, in app_language.
        logMigration("  language 老值=${language} → ${migrateStringPref(context, "app_language", "lang_tag", language)}")
        val searchHistory = x[searchHistoryKey]
        logMigration("  search_history 老值=${searchHistory?.let { "有(len=${it.length})" } ?: "<无>"} → ${migrateStringPref(context, "sylerix_search", "search_history", searchHistory)}")
        // This is also reached when every legacy value was absent, so an empty legacy store is
        // marked done too.
        done.edit().putBoolean("kotlin_v1", true).apply()
        logMigration("① kotlin-prefs: 完成，置标志 kotlin_v1")
    }

    /** ② 设备本地数据迁移：把老 Room sylerix.db 与解锁页清单交给 Rust 导入（已迁移则短路）。 */
    suspend fun migrateRustData(context: Context) {
        // If isMigrated throws, that counts as not migrated, and the import is attempted.
        if (runCatching { Core.instance.getCore().isMigrated() }.getOrDefault(false)) {
            logMigration("② rust-data: 已迁移(Rust 标志 migrated_v1)，短路")
            return
        }
        // 解锁页清单取自老 DataStore，读失败按无处理。
        val unlockedJson = try {
            LegacyPrefsHolder.getLegacyPrefs(context).data.first()[unlockedPageIdsKey]
        } catch (e: Throwable) { null }
        // takeIf passes null rather than the path of a missing file.
        val dbPath = context.getDatabasePath("sylerix.db").takeIf(File::exists)?.absolutePath
        logMigration("② rust-data: 开始。老 Room=${dbPath ?: "<不存在>"}${dbPath?.let { "(${context.getDatabasePath("sylerix.db").length()}B)" } ?: ""}，解锁页=${unlockedJson?.let { "有(len=${it.length})" } ?: "<无>"}")
        // A failed import is only logged. This method writes no local flag, so whether it runs
        // again depends on isMigrated.
        runCatching { Core.instance.getCore().migrateImport(dbPath, unlockedJson) }
            .onSuccess { r ->
                logMigration("② rust-data: 完成 → 历史导入=${r.historyImported} 收藏导入=${r.favoritesImported} 解锁页已写=${r.unlockedSet} (hadOldDb=${r.hadOldDb})；Rust 已置 migrated_v1")
            }
            .onFailure { e -> logMigration("② rust-data: 失败，下次启动重试。err=${e.message}") }
    }
}
