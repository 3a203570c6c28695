/*
 * Keeps the modules whose version provider says they should update for one given okhttp Request.
 * The kept modules go into a new list in input order, and the input list is left unchanged.
 */
package me.ele.mt.grand.internal.filter;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.grand.GrandModule;

import okhttp3.Request;

public class RequestFilter implements Filter {

    private final Request request;

    public RequestFilter(Request request) {
        this.request = request;
    }

    @Override
    public List<GrandModule> filter(List<GrandModule> modules) {
        List<GrandModule> filtered = new ArrayList<>();
        for (GrandModule module : modules) {
            if (module.getVersionProvider().shouldUpdate(request)) filtered.add(module);
        }
        return filtered;
    }
}
