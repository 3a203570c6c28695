/*
 * Static helpers for the upgrade package. One resolves a usable application Context. The other
 * builds a dynamic proxy that moves callback method calls onto the Android main thread.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import me.ele.foundation.AppInfo;

class UpgradeUtils {

    /**
     * With null it falls back to the AppInfo context; otherwise it returns the given context's
     * application context rather than the context itself.
     */
    public static Context applicationContextOrDefault(Context context) {
        return context == null ? AppInfo.getContext() : context.getApplicationContext();

    }

    /**
     * Wraps the callback so that calls made off the main thread are posted to it; those calls return null.
     */
    public static <T> T newMainThreadProxy(Class<T> interfaceClass, T callback) {
        return (T) Proxy.newProxyInstance(
                interfaceClass.getClassLoader(),
                new Class<?>[]{interfaceClass},
                new InvocationHandler() {
                    // One Handler per proxy, bound to the main looper, so every posted runnable
                    // runs on the main thread.
                    final Handler mainHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public Object invoke(final Object proxy, final Method method, final Object[] args) throws IllegalAccessException, InvocationTargetException {
                        // On the main thread the call is direct and its return value passes
                        // through; from any other thread the call is queued and the proxy returns
                        // null at once.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            return method.invoke(callback, args);
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        method.invoke(callback, args);
                                    } catch (InvocationTargetException e) {
                                        // A RuntimeException thrown by the callback is rethrown on
                                        // the main thread; checked exceptions and reflection
                                        // failures are swallowed.
                                        if (e.getTargetException() instanceof RuntimeException) {
                                            throw (RuntimeException) e.getTargetException();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }

                        return null;
                    }
                });
    }
}
