/*
 * Handles a scheme request by finishing the Activity that the request's context refers to.
 */
package me.ele.youcai.supplier.scheme;

import android.app.Activity;

import me.ele.scheme.SchemeHandler;
import me.ele.scheme.SchemeRequest;

/**
 * Scheme处理类：关闭Activity
 */
public class FinishActivityHandler implements SchemeHandler {
    @Override
    public void handle(SchemeRequest request) {
        ((Activity) request.getContext()).finish();
    }
}
