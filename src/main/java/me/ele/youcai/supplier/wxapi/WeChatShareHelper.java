/*
 * Holds one process-wide WeChat API handle, created from the application context and registered
 * under APP_ID on first use. Both share methods build the same webpage message: a link with a
 * title, a description and a PNG thumbnail. They differ only in the scene, a chat or the moments
 * timeline. handleIntent lets the entry activity route WeChat's reply through the same handle.
 */
package me.ele.youcai.supplier.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import okhttp3.internal.Util;

public class WeChatShareHelper {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static WeChatShareHelper instance;

    private IWXAPI api;

    private WeChatShareHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Only the first caller's context is used. Later calls return the same instance whatever
     * context they pass.
     */
    public static WeChatShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareHelper(context);
        }
        return instance;
    }

    /**
     * PNG compression ignores the quality argument. On any exception this logs and returns an
     * empty array, so the message goes out with no thumbnail bytes.
     */
    private static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Util.closeQuietly(baos);
        }
        return new byte[0];
    }

    public void shareToSession(String title, String description, String url, Bitmap thumb) {
        sendWebpage(SendMessageToWX.Req.WXSceneSession, title, description, url, thumb);
    }

    public void shareToTimeline(String title, String description, String url, Bitmap thumb) {
        sendWebpage(SendMessageToWX.Req.WXSceneTimeline, title, description, url, thumb);
    }

    private void sendWebpage(int scene, String title, String description, String url, Bitmap thumb) {
        WXWebpageObject webPageObject = new WXWebpageObject(url);
        WXMediaMessage msg = new WXMediaMessage(webPageObject);
        msg.title = title;
        msg.description = description;

        // 设置缩略图
        msg.thumbData = toPngBytes(thumb);

        // 构造Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Joining a tag with the current millisecond time gives each request sent at a different
        // moment its own label.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        api.handleIntent(intent, eventHandler);
    }
}
