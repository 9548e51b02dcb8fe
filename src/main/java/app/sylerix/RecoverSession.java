/*
 * Coroutine body that tries to rebuild a login session from a saved login code. invoke makes a
 * fresh copy for the scope and runs it at once. invokeSuspend sends the code with device details
 * to the core and takes the session from either a success or a needs-PIN-setup outcome. On success
 * it records the user, marks the auth kind as code and starts a background warmup thread. It
 * resolves to TRUE or FALSE and never throws, since any throwable is logged and becomes FALSE.
 */
package app.sylerix;

import android.content.Context;
import android.util.Log;

import app.sylerix.data.DeviceInfo;
import app.sylerix.data.NeedsPinSetup;
import app.sylerix.data.SessionInfo;
import app.sylerix.data.Success;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import coroutines.SuspendBody;
import dev.melsavia.tv.MainActivity;
import functions.BinaryFunction;
import lang.UnitValue;
import uniffi.sylerix_ffi.SylerixCore;

/** Restores the session from the persisted login code; resolves to whether that worked. */
public final class RecoverSession extends SuspendBody implements BinaryFunction {
    public Object scope;
    public final MainActivity activity;
    public final String code;

    public RecoverSession(MainActivity activity, String code, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RecoverSession) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        RecoverSession task = new RecoverSession(activity, code, completion);
        task.scope = scope;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.O(result);
        Context context = activity;
        try {
            DeviceInfo info = new DeviceInfo(DeviceIds.deviceId(context), "android_tv", DeviceProps.osVersion(), DeviceProps.model(context));
            SylerixCore core = CoreHolder.core.get();
            SessionInfo session = null;
            com.bumptech.glide.d_2 outcome = core.loginWithCode(code, null, info).outcome;
            if (outcome instanceof Success) {
                session = ((Success) outcome).session;
            } else if (outcome instanceof NeedsPinSetup) {
                session = ((NeedsPinSetup) outcome).session;
            }
            if (session == null) {
                return Boolean.FALSE;
            }
            String user = session.user;
            // The shared current user is set before the preference write, so it stays set even if
            // a later step throws and FALSE is returned.
            CoreHolder.currentUser = user;
            context.getSharedPreferences("sylerix_session", 0).edit().putString("auth_kind", "code").apply();
            // The warmup thread is not awaited, so TRUE is returned as soon as the thread is
            // launched.
            new Thread(new BackgroundTask(2), "mesh-warmup").start();
            Log.i("SyleRix", "session recovered via persisted code user=".concat(user));
            return Boolean.TRUE;
        } catch (Throwable e) {
            Log.e("SyleRix", "session recover failed", e);
            return Boolean.FALSE;
        }
    }
}
