/*
 * Dagger Factory that creates an instance through the no-argument constructor. An interface type
 * is first swapped for the implementation registered under ok_implements.
 */
package me.ele.omniknight;

import dagger.internal.Factory;

class ReflectiveFactory<T> implements Factory<T> {

    private final Class<T> type;

    public ReflectiveFactory(Class<T> type) {
        this.type = resolveType(type);
    }

    @SuppressWarnings("unchecked")
    public ReflectiveFactory(Factory<T> factory) {
        this.type = resolveType((Class<T>) GenericTypes.getTypeArgument(factory.getClass(), 0));
    }

    @SuppressWarnings("unchecked")
    public <T> Class<T> resolveType(Class<T> type) {
        Class<?> resolved = type;
        if (type.isInterface()) {
            resolved = ComponentRegistry.findImplementation(type);
            if (resolved == null) {
                throw new IllegalStateException(String.format("can not find implementation for interface %s", type));
            }
        }
        return (Class<T>) resolved;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        T instance = null;
        try {
            instance = (T) type.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public Class<T> getType() {
        return type;
    }
}
