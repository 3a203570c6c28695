/*
 * Handles a scheme request by opening the login screen from the request's context, which must be
 * an Activity for the cast to succeed.
 */
package me.ele.youcai.supplier.scheme;

import android.app.Activity;

import me.ele.scheme.SchemeHandler;
import me.ele.scheme.SchemeRequest;
import me.ele.youcai.supplier.biz.user.LoginActivity;

/**
 * Scheme处理类：登录
 * SchemeContext必须为Activity
 */
public class LoginActivityHandler implements SchemeHandler {
    @Override
    public void handle(SchemeRequest request) {
        LoginActivity.start((Activity) request.getContext());
    }
}
