/*
 * Lifecycle observer whose behaviour is fixed by the constructor used. The owner constructor gives
 * mode 0. Its first event must be ON_CREATE; it then takes the bundle saved under
 * androidx.savedstate.Restarter from the owner's registry. It loads each name in
 * classes_to_restore as a CardItem subclass and calls its no-argument constructor. The no-argument
 * constructor gives mode 1: on ON_DESTROY it looks up InputMethodManager's hidden fields by
 * reflection, caches them in static fields, and clears mNextServedView when the served view is
 * detached from its window.
 */
package app.savedstate;

import Hashing.ByteBufferHelper;

import I2.i_2;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import component.NullableStringConverter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

import util.Strings;

// 生命周期观察者：mode 0 在 ON_CREATE 时按保存的类名重建组件；
// mode 1 在 ON_DESTROY 时用反射清除 InputMethodManager 仍持有的已脱离窗口的视图，防止泄漏。
public final class LifecycleHandler implements LifecycleEventObserver {
    public final int mode;                 // 0：重建已保存的组件；1：清理输入法视图引用
    public NullableStringConverter savedStateOwner;

    /**
     * The reflected fields are static, so the lookup happens at most once per process and all
     * instances share it; reflectionState records the outcome.
     */
    public static Field servedViewField;
    public static Field nextServedViewField;
    public static Field handlerField;
    public static int reflectionState = 0;   // 0：未初始化；1：反射可用；2：反射失败

    public LifecycleHandler() { this.mode = 1; }

    public LifecycleHandler(NullableStringConverter owner) {
        this.mode = 0;
        this.savedStateOwner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (mode) {
            case 0: onStateChangedRecreator(source, event); break;
            default: onDestroyImm(event); break;
        }
    }

    private void onStateChangedRecreator(LifecycleOwner source, Lifecycle.Event event) {
        // Any event other than ON_CREATE fails with AssertionError.
        if (event != Lifecycle.Event.ON_CREATE) {
            throw new AssertionError("Next event must be ON_CREATE");
        }
        LifecycleOwner lifecycleOwner = source;
        lifecycleOwner.getLifecycle().f(this);
        SavedStateRegistry registry = (SavedStateRegistry) savedStateOwner.savedStateController.registry;
        // Reading the bundle removes it from the registry, so a second request for this key
        // returns null.
        Bundle bundle = registry.consumeRestoredStateForKey("androidx.savedstate.Restarter");
        // No saved bundle means there is nothing to recreate.
        if (bundle == null) return;
        List classes = bundle.getStringArrayList("classes_to_restore");
        if (classes == null) {
            throw new IllegalStateException(
                "Bundle with restored state for the component \"androidx.savedstate.Restarter\" "
                + "must contain list of strings by the key \"classes_to_restore\"");
        }
        for (Object value : (Iterable<?>) classes) {
            String className = (String) value;
            Class<? extends CardItem> clazz;
            try {
                // Loaded through this class's loader without running its static initialisers.
                // asSubclass throws ClassCastException for a name that is not a CardItem subclass,
                // and this try does not catch that.
                Class<?> rawType = Class.forName(className, false, LifecycleHandler.class.getClassLoader());
                clazz = rawType.asSubclass(CardItem.class);
                i_2.d("{\n                Class.\u2026class.java)\n            }", clazz);
            } catch (ClassNotFoundException ex) {
                throw new RuntimeException(ByteBufferHelper.concat("Class ", className, " wasn't found"), ex);
            }
            Constructor<? extends CardItem> constructor;
            try {
                // Only a declared no-argument constructor is accepted; setAccessible below allows
                // it to be non-public.
                constructor = clazz.getDeclaredConstructor(new Class[0]);
            } catch (NoSuchMethodException ex) {
                throw new IllegalStateException(
                    "Class " + clazz.getSimpleName()
                    + " must have default constructor in order to be automatically recreated", ex);
            }
            constructor.setAccessible(true);
            try {
                CardItem instance = constructor.newInstance(new Object[0]);
                i_2.d("{\n                constr\u2026wInstance()\n            }", instance);
                // 实例化之后总是抛出类型转换异常，由下方统一包装
                throw new ClassCastException();
            } catch (Exception ex) {
                throw new RuntimeException(
                    Strings.concat("Failed to instantiate ", className), ex);
            }
        }
    }

    private void onDestroyImm(Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) return;
        // The state is set to 2 before trying, so a missing field leaves it at 2 and later calls
        // skip the lookup; only full success sets 1.
        if (reflectionState == 0) {
            try {
                reflectionState = 2;
                servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
                servedViewField.setAccessible(true);
                nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
                nextServedViewField.setAccessible(true);
                handlerField = InputMethodManager.class.getDeclaredField("mH");
                handlerField.setAccessible(true);
                reflectionState = 1;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // When the lookup failed, destroy does nothing more.
        if (reflectionState != 1) return;
        InputMethodManager imm = (InputMethodManager) savedStateOwner.getSystemService("input_method");
        Object reflectedHandler;
        try {
            // mH is read first because its object serves as the lock below; a null handler or an
            // access error ends the cleanup.
            reflectedHandler = handlerField.get(imm);
            if (reflectedHandler == null) return;
        } catch (IllegalAccessException ignored) {
            return;
        }
        // The view fields are read and written while holding the manager's internal handler
        // object.
        synchronized (reflectedHandler) {
            View servedView;
            try {
                servedView = (View) servedViewField.get(imm);
            } catch (IllegalAccessException | ClassCastException ignored) {
                return;
            }
            if (servedView == null) return;
            // A served view still attached to a window is left alone; only for a detached one is
            // mNextServedView set to null.
            if (servedView.isAttachedToWindow()) return;
            try {
                nextServedViewField.set(imm, null);
            } catch (IllegalAccessException ignored) {
                return;
            }
        }
        // Called after the lock is released; its result is not used.
        imm.isActive();
    }
}
