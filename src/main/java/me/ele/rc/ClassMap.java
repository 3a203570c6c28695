/*
 * Map from arbitrary keys to classes that stores only class names and loads each Class on every
 * get or remove through the class loader that loaded ClassMap. RegistryCentral fills it with
 * putClassName, so no class is loaded until it is looked up; put stores value.getName() in the
 * same way.
 */
package me.ele.rc;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ClassMap implements Map<Object, Class> {

    /**
     * Backing store for every method here; size, containsKey, keySet and clear read or change it
     * directly.
     */
    private Map<Object, String> classNameMap = new HashMap<>();

    @Override
    public int size() {
        return classNameMap.size();
    }

    @Override
    public boolean isEmpty() {
        return classNameMap.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return classNameMap.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return false;
    }

    @Override
    public Class get(Object key) {
        String className = classNameMap.get(key);
        // loadClass returns null when the name cannot be loaded, so a null here means either a
        // missing key or an unloadable name; containsKey tells the two apart.
        return className != null ? loadClass(className) : null;
    }

    @Override
    public Class put(Object key, Class value) {
        classNameMap.put(key, value.getName());
        return null;
    }

    public String putClassName(Object key, String value) {
        // Returns the class name previously stored under the key, or null if there was none.
        return classNameMap.put(key, value);
    }

    @Override
    public Class remove(Object key) {
        String className = classNameMap.remove(key);
        return className != null ? loadClass(className) : null;
    }

    @Override
    public void putAll(Map<?, ? extends Class> map) {

    }

    @Override
    public void clear() {
        classNameMap.clear();
    }

    @Override
    public Set<Object> keySet() {
        return classNameMap.keySet();
    }

    @Override
    public Collection<Class> values() {
        return null;
    }

    @Override
    public Set<Entry<Object, Class>> entrySet() {
        return null;
    }

    private static Class loadClass(String className) {
        Class clazz = null;
        try {
            // A ClassNotFoundException is printed and swallowed, and the method returns null.
            clazz = ClassMap.class.getClassLoader().loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }
}
