/*
 * Holds, per scope object (an Application, Activity or Fragment), the component bindings and the
 * singletons created in that scope. Providers live in a static WeakHashMap keyed by the scope, are
 * reached through getOrCreate or the for* methods, and are dropped when their scope is collected
 * or released. A Fragment's activity scope is its host Activity's provider. The application scope
 * is found through ActivityThread. Every object made by getCached or create is injected in this
 * scope.
 */
package me.ele.omniknight;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import dagger.internal.Factory;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Provider;

public class ComponentProvider {

    private static Application application;
    /**
     * Keys are held weakly, so the entry goes away once its scope object is garbage collected.
     */
    private static WeakHashMap<Object, ComponentProvider> instances = new WeakHashMap<>();

    /**
     * Singletons of this scope. getSingleton keys them by class name; getCached uses whatever key
     * the caller chooses.
     */
    private Map<String, Object> values;
    private Map<Class, Binding> bindings;
    private WeakReference<Object> scopeRef;

    /**
     * When true, each getOrCreate logs every live provider.
     */
    public static boolean debug;

    private ComponentProvider(Object target) {
        this.scopeRef = new WeakReference<>(target);
        this.values = new HashMap<>();
        this.bindings = new HashMap<>();
    }

    /**
     * Lookup uses the scope's equals and hashCode, and a provider is created on first request.
     */
    static synchronized ComponentProvider getOrCreate(Object activityOrFragment) {
        synchronized (instances) {
            ComponentProvider provider = instances.get(activityOrFragment);
            logInstances();
            if (provider == null) {
                provider = new ComponentProvider(activityOrFragment);
                instances.put(activityOrFragment, provider);
            }
            return provider;
        }
    }

    private static void logInstances() {
        if (debug) {
            StringBuilder sb = new StringBuilder("OKProvider size: ");
            sb.append(instances.entrySet().size());
            for (Map.Entry<Object, ComponentProvider> entry : instances.entrySet()) {
                Object key = entry.getKey();
                ComponentProvider value = entry.getValue();
                if (key != null && value != null) {
                    sb.append("\n");
                    sb.append(key);
                    sb.append(" with scope ");
                    sb.append((Object) value.getTarget());
                }
            }
            Log.d(ComponentProvider.class.getCanonicalName(), sb.toString());
        }
    }

    public static synchronized ComponentProvider forApplication(Application application) {
        return getOrCreate(application);
    }

    public static synchronized ComponentProvider forCurrentApplication() {
        return getOrCreate(currentApplication());
    }

    public static synchronized ComponentProvider forActivity(Activity activity) {
        return getOrCreate(activity);
    }

    public static synchronized ComponentProvider forFragment(Fragment fragment) {
        return getOrCreate(fragment);
    }

    /**
     * After removal, the next getOrCreate for the same object builds a fresh provider with empty
     * bindings and singletons.
     */
    private static synchronized void removeInstance(Object activityOrFragment) {
        instances.remove(activityOrFragment);
    }

    public static synchronized void releaseFragment(Fragment fragment) {
        removeInstance(fragment);
    }

    public static synchronized void releaseActivity(Activity activity) {
        removeInstance(activity);
    }

    // asks ActivityThread.currentApplication() through reflection each time, so a new Application (as each
    // Robolectric test makes) gets its own providers; the last one found stays as the fallback
    private static Application currentApplication() {
        Application app = application;
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method method = atClass.getMethod("currentApplication");
            Application current = (Application) method.invoke(null, (Object[]) null);
            if (current != null) {
                app = current;
                application = current;
            }
        } catch (Exception ignore) {
        }
        // Null if the reflective call has never returned an Application.
        return app;
    }

    public ComponentProvider getApplicationScope() {
        return forCurrentApplication();
    }

    /**
     * A Fragment maps to its host Activity's provider, or to null when it is detached. An Activity
     * maps to itself. Anything else, including an Application, gives null.
     */
    @Nullable
    public ComponentProvider getActivityScope() {
        ComponentProvider scope = this;
        Object target = getTarget();
        if (target instanceof Fragment) {
            Activity activity = ((Fragment) target).getActivity();
            scope = activity == null ? null : forActivity(activity);
        } else if (!(target instanceof Activity)) {
            scope = null;
        }
        return scope;
    }

    @Nullable
    public ComponentProvider getFragmentScope() {
        ComponentProvider scope = this;
        Object target = getTarget();
        if (!(target instanceof Fragment)) {
            scope = null;
        }
        return scope;
    }

    /**
     * The key is the resolved class name, so asking for an interface or for its registered
     * implementation returns the same instance.
     */
    public <T> T getSingleton(Class<T> clazz) {
        ReflectiveFactory<T> factory = new ReflectiveFactory<>(clazz);
        String key = factory.getType().getName();
        return getCached(key, factory);
    }

    /**
     * Runs the factory under the values lock, so concurrent callers with the same key get one
     * instance. A null result is stored but reads as absent, so the factory runs again on the next
     * call.
     */
    public <T> T getCached(String key, Factory<T> factory) {
        synchronized (values) {
            T instance = (T) values.get(key);
            if (instance == null) {
                instance = factory.get();
                values.put(key, instance);
                registerInjected(instance);
            }
            return instance;
        }
    }

    public <T> Provider<T> providerOf(final Class<T> clazz) {
        return new Provider<T>() {
            @Override
            public T get() {
                return getSingleton(clazz);
            }
        };
    }

    /**
     * Unlike getCached, this makes a new instance on every call and keeps no reference to it; the
     * instance is still injected.
     */
    public <T> T create(Factory<T> factory) {
        T instance = factory.get();
        registerInjected(instance);
        return instance;
    }

    public <T> T createInstance(Class<T> clazz) {
        return create(new ReflectiveFactory<T>(clazz));
    }

    public <T> Provider<T> createProvider(final Class<T> clazz) {
        return new Provider<T>() {
            @Override
            public T get() {
                return createInstance(clazz);
            }
        };
    }

    <T> WeakReference<T> getScopeRef() {
        return (WeakReference<T>) this.scopeRef;
    }

    /**
     * Takes the Application from the scope itself or from a Fragment's Activity. It falls back to
     * ActivityThread when the scope is gone, detached, or of another type.
     */
    public Application getApplication() {
        Object scope = getTarget();
        Application result;
        if (scope instanceof Application) {
            result = (Application) scope;
        } else {
            if (scope instanceof Fragment) {
                scope = ((Fragment) scope).getActivity();
            }
            if (scope instanceof Activity) {
                result = ((Activity) scope).getApplication();
            } else {
                result = currentApplication();
            }
        }
        return result;
    }

    public <T> T getTarget() {
        return (T) getScopeRef().get();
    }

    /**
     * Nothing is injected when the instance is null or the scope object has been collected,
     * because dispatch ignores null.
     */
    private <T> void registerInjected(T instance) {
        ComponentInjector.dispatch(instance, getTarget());
    }

    /**
     * One Binding per exact target class. ComponentRegistry may build it in a wider scope, such as
     * an Application-scoped builder requested through an Activity provider.
     */
    @NonNull
    Binding getBinding(Object target) throws OKException {
        synchronized (bindings) {
            Binding binding = bindings.get(target.getClass());
            if (binding == null) {
                binding = ComponentRegistry.createBuilder(target.getClass(), this);
                bindings.put(target.getClass(), binding);
            }
            return binding;
        }
    }
}
