/*
 * Injects objects through the one-argument methods of their registered component classes. Each
 * inject overload passes a target and the Activity, Fragment or Application whose
 * ComponentProvider holds the built bindings. The one-argument overloads use the scope as its own
 * target. dispatch gets the ComponentBinder cached for the target's class, which finds the
 * injection method once. It then takes the target's Binding from the scope's provider and calls
 * that method on its component.
 */
package me.ele.omniknight;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class ComponentInjector {

    /**
     * Holds one binder per concrete target class, created on first dispatch and kept for the life
     * of the process.
     */
    private static final Map<Class<?>, ComponentBinder> cache = new LinkedHashMap<>();

    private ComponentInjector() {
    }

    public static void inject(@Nullable Object target, @Nullable Activity activity) {
        dispatch(target, activity);
    }

    public static void inject(@Nullable Activity activity) {
        dispatch(activity, activity);
    }

    public static void inject(@Nullable Object target, @Nullable Fragment fragment) {
        dispatch(target, fragment);
    }

    public static void inject(@Nullable Fragment fragment) {
        dispatch(fragment, fragment);
    }

    public static void inject(@Nullable Object target, @Nullable Application application) {
        dispatch(target, application);
    }

    public static void inject(@Nullable Application application) {
        dispatch(application, application);
    }

    /**
     * A null target or scope is ignored. This is package-private so ComponentProvider can inject
     * the objects it creates.
     */
    static void dispatch(@Nullable Object target, @Nullable Object scope) {
        if (target == null || scope == null) {
            return;
        }
        if (target.getClass().isPrimitive()) {
            return;
        }
        getBinder(target).dispatch(target, scope);
    }

    private static ComponentBinder getBinder(@NonNull Object target) {
        synchronized (cache) {
            ComponentBinder binder = cache.get(target.getClass());
            if (binder == null) {
                // A binder is cached even when it found no method, so classes without a component
                // are skipped quickly on later calls.
                binder = new ComponentBinder(target);
                cache.put(target.getClass(), binder);
            }
            return binder;
        }
    }

    private static class ComponentBinder {

        private static final Map<Class<?>, Map<Class<?>, Method>> methodCache = new HashMap<>();
        /**
         * Null when the target class has no registered component or no matching method; dispatch
         * then does nothing.
         */
        private Method method;

        private ComponentBinder(Object activityOrFragment) {
            Class<?> clazz = activityOrFragment.getClass();
            Class<?> component = ComponentRegistry.findComponent(activityOrFragment);
            method = findMethod(clazz, component);
        }

        /**
         * Walks from the target's class up to, but not including, Object, and returns the method
         * for the first class that matches. Example: for MainActivity extends BaseActivity, with a
         * component that only declares inject(BaseActivity), MainActivity misses and BaseActivity
         * matches. Interfaces are not checked.
         */
        private Method findMethod(Class<?> clazz, Class<?> component) {
            if (component == null) {
                return null;
            }
            Map<Class<?>, Method> methodMap = getMethods(component);
            while (!Object.class.equals(clazz)) {
                if (methodMap.containsKey(clazz)) {
                    return methodMap.get(clazz);
                }
                clazz = clazz.getSuperclass();
            }
            return null;
        }

        // maps the parameter type of each single-argument method of the component to that method
        private Map<Class<?>, Method> getMethods(Class<?> component) {
            synchronized (methodCache) {
                Map<Class<?>, Method> map = methodCache.get(component);
                if (map == null) {
                    map = new HashMap<>();
                    Method[] methods = component.getMethods();
                    for (Method method : methods) {
                        Class<?>[] types = method.getParameterTypes();
                        if (types.length == 1) {
                            // If two methods take the same parameter type, the one listed later by
                            // getMethods replaces the earlier one.
                            map.put(types[0], method);
                        }
                    }
                    methodCache.put(component, map);
                }
                return map;
            }
        }

        void dispatch(Object activityOrFragment, Object scope) {
            if (method == null) {
                return;
            }
            try {
                // The provider is keyed by the scope object, so targets injected in one Activity
                // share that Activity's bindings.
                ComponentProvider provider = ComponentProvider.getOrCreate(scope);
                Binding binding = provider.getBinding(activityOrFragment);
                method.invoke(binding.getComponent(), activityOrFragment);
                if (activityOrFragment instanceof Initializable) {
                    ((Initializable) activityOrFragment).onInjected();
                }
            } catch (Exception e) {
                // Any failure is printed and swallowed, so inject never throws. This includes an
                // OKException for a missing builder, an error thrown by the injection method, or
                // one thrown by onInjected.
                e.printStackTrace();
            }
        }
    }
}
