package me.ele.youcai.supplier.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import me.ele.scheme.SchemeHandler;
import me.ele.scheme.SchemeRequest;
import me.ele.youcai.common.BaseWebActivity;

/**
 * Scheme处理类：用外部应用（浏览器等）打开 url 参数中的链接
 * SchemeContext必须为Activity
 */
public class ExternalActivity implements SchemeHandler {
    @Override
    public void handle(SchemeRequest request) {
        // The param is read decoded, e.g. <scheme>://external?url=https%3A%2F%2F... If no app can
        // view the link, startActivity throws and the dispatch reports false.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getParam(BaseWebActivity.URL_EXTRA)));
        ((Activity) request.getContext()).startActivity(intent);
    }
}
