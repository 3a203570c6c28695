/*
 * Wraps a public Method found by name on a provider's class, taking the name from a frame of the
 * current call stack. It exposes the method's annotations and return type. of lets a method
 * describe itself without spelling out its own name.
 */
package me.ele.omniknight.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class MethodHolder {

    /**
     * Never null after construction, because the constructor throws otherwise.
     */
    private Method method;

    /**
     * If getMethod fails, the constructor throws IllegalArgumentException carrying the cause.
     */
    private MethodHolder(Class<?> clazz, String methodName, Class<?>... paramTypes) {
        try {
            this.method = clazz.getMethod(methodName, paramTypes);
        } catch (Exception e) {
            throw new IllegalArgumentException("No public method " + methodName + " in " + clazz.getName(), e);
        }
    }

    public static MethodHolder of(Object provider, Class<?>... paramTypes) {
        return new MethodHolder(provider.getClass(), currentMethodName(1), paramTypes);
    }

    /**
     * Larger offsets reach further up the call stack, for calls routed through helper methods.
     */
    public static MethodHolder of(Object provider, int stackOffset, Class<?>... paramTypes) {
        return new MethodHolder(provider.getClass(), currentMethodName(stackOffset), paramTypes);
    }

    // skips getStackTrace, this method and its direct caller before applying the offset
    public static String currentMethodName(int stackOffset) {
        // With the offset of 1 that of passes, this reads trace element 4. An offset past the end
        // of the trace throws ArrayIndexOutOfBoundsException.
        return Thread.currentThread().getStackTrace()[stackOffset + 3].getMethodName();
    }

    public <A extends Annotation> A getAnnotation(Class<A> annotationClass) {
        return this.method.getAnnotation(annotationClass);
    }

    public <A extends Annotation> A getReturnTypeAnnotation(Class<A> annotationClass) {
        // Reads annotations on the declared return class, not on the method itself.
        return this.method.getReturnType().getAnnotation(annotationClass);
    }

    public Type getGenericReturnType() {
        return this.method.getGenericReturnType();
    }

    public Class<?> getReturnType() {
        return this.method.getReturnType();
    }

    public boolean hasAnnotation(Class<? extends Annotation> annotationClass) {
        return this.method.isAnnotationPresent(annotationClass);
    }
}
