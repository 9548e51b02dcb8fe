/*
 * Handles the system voice key without showing any UI, and finish() runs on every path. A live
 * BaseVoiceActivity reached through the weak reference in BaseVoiceActivity.current receives the
 * key through its pendingVoiceKey flag. Otherwise the original intent is forwarded to another
 * app's web search activity, picked after sorting with ResolveInfoComparator.
 */
package dev.melsavia.tv.ui.search

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import androidx.lifecycle.Lifecycle
import app.sylerix.BaseVoiceActivity
import comparators.ResolveInfoComparator
import voice.VoiceKeyRunnable

/**
 * 系统语音键接收器：本 app 有存活的 Activity 时交给它处理，
 * 否则转发给其他 WEB_SEARCH 接收方；无其他接收方则忽略。
 */
class SystemVoiceKeyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A target that is finishing or already destroyed counts as absent, so the key falls
        // through to forwarding.
        val target =
            BaseVoiceActivity.current?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }
        when {
            target != null -> {
                Log.i("VoiceSearch", "系统语音键 → ${target.javaClass.simpleName}")
                // The flag is set first; when the target is not yet RESUMED it stays true and
                // nothing is posted from here.
                target.pendingVoiceKey = true
                val deco = target.window.decorView
                // 已处于 RESUMED 时清除标记并直接投递。
                if (target.lifecycle.currentState >= Lifecycle.State.RESUMED && target.pendingVoiceKey) {
                    target.pendingVoiceKey = false
                    // View.post queues the runnable on the main thread, so it runs after this
                    // onCreate returns.
                    deco.post(VoiceKeyRunnable(target, 6))
                }
            }
            else -> {
                // 本 app 不在前台：转发给排序后第一个其他 WEB_SEARCH 接收方。
                val forwardSearchIntents = packageManager.queryIntentActivities(
                    Intent(RecognizerIntent.ACTION_WEB_SEARCH),
                    PackageManager.MATCH_DEFAULT_ONLY
                ).filter { it.activityInfo.packageName != packageName }
                    .sortedWith(ResolveInfoComparator())
                    .map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
                val nextReceiver = forwardSearchIntents.firstOrNull()
                if (nextReceiver == null) {
                    Log.i("VoiceSearch", "系统语音键：本 app 不在前台，且没有其他接收方，忽略")
                } else {
                    Log.i("VoiceSearch", "系统语音键：本 app 不在前台 → 转给 ${nextReceiver.flattenToShortString()}")
                    // Intent(intent) keeps the original action and extras, setComponent makes the
                    // intent explicit for the one chosen receiver, and NEW_TASK lets that activity
                    // start outside this task.
                    val forward =
                        Intent(intent).setComponent(nextReceiver).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Both failures are only logged, and control still reaches finish().
                    try {
                        startActivity(forward)
                    } catch (e: ActivityNotFoundException) {
                        Log.w("VoiceSearch", "系统语音键：转发失败", e)
                    } catch (e: SecurityException) {
                        Log.w("VoiceSearch", "系统语音键：转发被拒", e)
                    }
                }
            }
        }
        finish()
    }
}
