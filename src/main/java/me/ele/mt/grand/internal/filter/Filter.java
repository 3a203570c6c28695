/*
 * Narrows a list of GrandModule entries to those an implementation keeps.
 */
package me.ele.mt.grand.internal.filter;

import java.util.List;

import me.ele.mt.grand.GrandModule;

public interface Filter {

    List<GrandModule> filter(List<GrandModule> modules);
}
