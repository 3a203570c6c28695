/*
 * Fixed routing table. getRoutes maps full base urls to handler classes that SchemeDispatcher
 * instantiates, and getAliases returns an empty map here. Each call builds a new HashMap.
 */
package me.ele.scheme;

import java.util.HashMap;
import java.util.Map;

import me.ele.scheme.database.SchemeTable;

public class SchemeDispatcher$$SchemeDatabase implements SchemeTable {

	@Override
	public Map<String, Class> getRoutes() {
		Map<String, Class> map = new HashMap<String, Class>();
		map.put("youcai://finish", me.ele.youcai.supplier.scheme.FinishActivityHandler.class);
		map.put("youcai://external", me.ele.youcai.supplier.scheme.ExternalActivity.class);
		map.put("youcai://login", me.ele.youcai.supplier.scheme.LoginActivityHandler.class);
		return map;
	}

	@Override
	public Map<String, Class> getAliases() {
		Map<String, Class> map = new HashMap<String, Class>();
		return map;
	}

}
