/*
 * Exposes two maps from path strings to classes: primary routes and aliases.
 */
package me.ele.scheme.database;

import java.util.Map;

/**
 * 路由表：路径到类的映射
 */
public interface SchemeTable {

  Map<String, Class> getRoutes();

  Map<String, Class> getAliases();

}
