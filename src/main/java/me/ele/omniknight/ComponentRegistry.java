/*
 * Looks up generated registrations in RegistryCentral by class: component classes, builder classes
 * and interface implementations, each kept in its own named map. Builder and component lookups
 * walk the superclass chain, so a registration on a base class covers its subclasses.
 * createBuilder picks the provider whose scope matches the builder's first type argument, then
 * asks a fresh builder for the Binding.
 */
package me.ele.omniknight;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.Map;

import me.ele.rc.RegistryCentral;

@SuppressWarnings("unchecked")
public class ComponentRegistry {

    public static final String COMPONENTS_KEY = "ok_components";
    public static final String BUILDERS_KEY = "ok_component_builders";
    public static final String IMPLEMENTS_KEY = "ok_implements";

    private ComponentRegistry() {
    }

    /**
     * Example: a builder declared as ComponentBuilder<Application, ...> and requested from a
     * Fragment's provider is built with the application provider's scope reference. If the type
     * argument is none of the three kinds, the given provider is used.
     */
    @NonNull
    static Binding createBuilder(Class<?> type, ComponentProvider scope) throws OKException {
        Class<? extends ComponentBuilder> clazz = findBuilderClass(type);
        if (clazz == null) {
            throw new OKException("can not find OKComponentBuilder for %s!!", type);
        }
        try {
            ComponentProvider theScope = scope;
            // the builder's first type argument decides which scope it is built in
            Class<?> dependency = GenericTypes.getTypeArgument(clazz, 0);
            if (Application.class.isAssignableFrom(dependency)) {
                theScope = scope.getApplicationScope();
            } else if (Activity.class.isAssignableFrom(dependency)) {
                theScope = scope.getActivityScope();
            } else if (Fragment.class.isAssignableFrom(dependency)) {
                theScope = scope.getFragmentScope();
            }
            // getActivityScope or getFragmentScope return null when the target cannot supply that
            // scope, such as a Fragment-scoped builder requested from an Activity.
            if (theScope == null) {
                throw new OKException("can not find OKProvider for %s in %s scope ", type, scope.getTarget());
            }
            // Needs an accessible no-argument constructor. Both this failure and the OKException
            // above are rewrapped by the catch below.
            ComponentBuilder builder = clazz.newInstance();
            return builder.build(theScope.getScopeRef());
        } catch (Exception e) {
            e.printStackTrace();
            throw new OKException(e, "build OKComponentBuilder failed %s !!", type);
        }
    }

    /**
     * Returns null when no builders are registered. The walk stops before Object and does not look
     * at interfaces.
     */
    private static Class<? extends ComponentBuilder> findBuilderClass(Class<?> clazz) {
        Map<Object, Class> map = RegistryCentral.map(BUILDERS_KEY);
        if (map == null || map.isEmpty()) {
            return null;
        }
        while (!Object.class.equals(clazz)) {
            Class<? extends ComponentBuilder> result = map.get(clazz);
            if (result != null) {
                return result;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    @Nullable
    static Class<?> findImplementation(Class<?> interfaze) {
        Map<Object, Class> map = RegistryCentral.map(IMPLEMENTS_KEY);
        if (map == null || map.isEmpty()) {
            return null;
        }
        return map.get(interfaze);
    }

    @Nullable
    static Class<?> findComponent(Object activityOrFragment) {
        Map<Object, Class> map = RegistryCentral.map(COMPONENTS_KEY);
        if (map == null || map.isEmpty()) {
            return null;
        }
        Class<?> clazz = activityOrFragment.getClass();
        while (!Object.class.equals(clazz)) {
            Class<?> result = map.get(clazz);
            if (result != null) {
                return result;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
