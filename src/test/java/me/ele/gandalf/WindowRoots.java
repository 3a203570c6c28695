package me.ele.gandalf;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/** The root views of every window added through a WindowManager (toasts included). */
final class WindowRoots {
    private WindowRoots() {
    }

    static List<View> all() {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                WindowRoots.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        return roots;
    }
}
