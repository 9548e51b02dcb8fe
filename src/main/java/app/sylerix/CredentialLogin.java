/*
 * Coroutine body that logs the device in through the native core. A caller builds it with the
 * activity, a login id and the device credentials. invoke makes a fresh copy bound to the given
 * scope and completion and runs invokeSuspend on it at once. That run gathers device details,
 * passes the serial number and returns the core's result. Any throwable during that work becomes a
 * null result.
 */
package app.sylerix;

import app.sylerix.data.LoginCommon;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import coroutines.SuspendBody;
import dev.melsavia.tv.MainActivity;
import functions.BinaryFunction;
import lang.UnitValue;
import uniffi.sylerix_ffi.AppCore;

/** Logs in with the device credentials; resolves to the core's result, or null on failure. */
public final class CredentialLogin extends SuspendBody implements BinaryFunction {
    public Object scope;
    public final MainActivity activity;
    public final String loginId;
    public final Credentials credentials;

    public CredentialLogin(MainActivity activity, String loginId, Credentials credentials, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.loginId = loginId;
        this.credentials = credentials;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call works on a new instance made by create, so a run never changes this object's
        // fields.
        return ((CredentialLogin) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        CredentialLogin task = new CredentialLogin(activity, loginId, credentials, completion);
        task.scope = scope;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.O(result);
        try {
            LoginCommon info = new LoginCommon(AppUtils.getDeviceId(activity), "android_tv", DeviceInfo.readMachineId(), DeviceInfo.readDeviceName(activity));
            AppCore core = Core.instance.getCore();
            String sn = credentials.sn;
            // A null serial number is sent as an empty string; the MAC address is not passed to
            // the core here.
            return core.loginV2Device(loginId, sn == null ? "" : sn, info);
        } catch (Throwable e) {
            return null;
        }
    }
}
