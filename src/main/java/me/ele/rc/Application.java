package me.ele.rc;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Finds the running application for RegistryCentral through ActivityThread.currentApplication().
 */
final class Application {

    private Application() {
    }

    /**
     * Null while no application is running.
     */
    static Context getApplicationContext() {
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method method = atClass.getMethod("currentApplication");
            return (Context) method.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
