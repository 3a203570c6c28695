/*
 * Locates and instantiates the generated route table by reflection. It derives that class's
 * package and simple name from SchemeDispatcher's fully qualified name.
 */
package me.ele.scheme.database;

import me.ele.scheme.SchemeDispatcher;

/**
 * SchemeTable 实现类与 SchemeDispatcher 同包，类名为 SchemeDispatcher 的简单类名加上 $$SchemeDatabase 后缀
 */
public final class SchemeDatabaseLoader {

  public static final String SUFFIX = "$$SchemeDatabase";

  private static final String DISPATCHER_NAME = SchemeDispatcher.class.getName();

  public static String getDatabaseSimpleName() {
    // For me.ele.scheme.SchemeDispatcher this yields SchemeDispatcher$$SchemeDatabase.
    // getDatabaseClassName then prefixes the me.ele.scheme package.
    return DISPATCHER_NAME.substring(DISPATCHER_NAME.lastIndexOf(".") + 1) + SUFFIX;
  }

  public static String getDatabaseClassName() {
    return getPackageName() + "." + getDatabaseSimpleName();
  }

  public static SchemeTable loadDatabase()
      throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    // The class needs an accessible no-arg constructor. A loaded class that is not a SchemeTable
    // fails at the cast with ClassCastException.
    return (SchemeTable) (Class.forName(getDatabaseClassName())).newInstance();
  }

  public static String getPackageName() {
    return DISPATCHER_NAME.substring(0, DISPATCHER_NAME.lastIndexOf("."));
  }

}
