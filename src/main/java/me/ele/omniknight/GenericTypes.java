/*
 * Reads a generic type argument from the first interface a class directly implements. That
 * interface must be parameterized with a plain class, or the casts fail.
 */
package me.ele.omniknight;

import android.support.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings("unchecked")
class GenericTypes {

    private GenericTypes() {
    }

    @Nullable
    static Class<?> getTypeArgument(Class<?> clazz, int index) {
        Type[] types = clazz.getGenericInterfaces();
        return (Class<?>) ((ParameterizedType) types[0]).getActualTypeArguments()[index];
    }
}
