/*
 * Discovers startup components listed in a metadata Bundle and creates each one after its
 * dependencies. Every result is cached, so each class is built at most once per instance.
 * discoverComponents records the Initializer classes whose key maps to the androidx_startup
 * string, then runs initializeComponent on each. initializeComponent recurses into dependencies
 * before calling create, and a set of classes in progress detects cycles.
 */
package app.startup;

import app.errors.IllegalCommandException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.bumptech.glide.d_2;
import com.mingming.tv.leanback.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.startup.Initializer;

public final class StartupInitializer {

    /**
     * Created lazily with double-checked locking; volatile makes the fully built object visible to
     * threads that skip the lock.
     */
    public static volatile StartupInitializer instance;
    public static final Object lock = new Object();
    public final Context context;
    public final HashSet<Class<?>> componentClasses;
    // 키: 클래스, 값: 해당 클래스 인스턴스의 반환 값
    public final HashMap<Class<?>, Object> initialized;

    public StartupInitializer(Context context) {
        // Keeps the application context, so a short-lived context passed in is not retained.
        this.context = context.getApplicationContext();
        this.componentClasses = new HashSet<>();
        this.initialized = new HashMap<>();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static StartupInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle metadata) {
        String startupProviderName = this.context.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                // One in-progress set is shared by every initializeComponent call in this pass.
                HashSet <Class<?>> activeInitializers = new HashSet<>();
                // Keys name classes, and only entries whose value equals the provider string
                // count. A listed class that is not an Initializer is skipped silently. A class
                // that cannot be found aborts discovery with IllegalCommandException.
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startupProviderName.equals(value)) {
                        Class<?> componentClass = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(componentClass)) {
                            componentClasses.add(componentClass);
                        }
                    }
                }
                // Also covers classes recorded by earlier calls; classes already initialized just
                // return their cached result.
                Iterator<Class<?>> iterator = componentClasses.iterator();
                while (iterator.hasNext()) {
                    initializeComponent((Class<?>) iterator.next(), activeInitializers);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalCommandException(e);
            }
        }
    }

    public final Object initializeComponent(Class<?> component, HashSet<Class<?>> initializing) {
        if (d_2.D()) {
            Trace.beginSection(component.getSimpleName());
        }
        try {
            // 순환 참조 감지
            if (initializing.contains(component)) {
                throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
            }
            // initialized - 초기화된 클래스와 반환 값을 담아 놓은 해시맵
            // 초기화 된적이 없다면
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // Requires a no-argument constructor; any reflection failure ends up wrapped
                    // in IllegalCommandException.
                    Constructor<?> constructor = component.getDeclaredConstructor();
                    Initializer initializer = (Initializer) constructor.newInstance();
                    // Dependencies are created before this component's create call, so their
                    // results are already cached when it runs.
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<?> dependency : (List<Class<?>>) dependencies) {
                            if (!initialized.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    Object result = initializer.create(context);
                    // The class leaves the in-progress set and its result is cached only after
                    // create succeeds. A null result is cached too, because containsKey, not get,
                    // decides.
                    initializing.remove(component);
                    initialized.put(component, result);
                    return result;
                } catch (Throwable th) {
                    throw new IllegalCommandException(th);
                }
            }
            // The cached path returns the stored result without constructing the class again.
            return initialized.get(component);
        } finally {
            Trace.endSection();
        }
    }
}
