/*
 * Drives sharing from the user-center page of MainActivity. share taps the share row, then a
 * target in the newest dialog, and takes the next intent started on the application. It checks
 * that the intent names the package-relative WXEntryActivity class and builds WeChatEntryActivity
 * from it, whose setup shows the toast. After each share the test reads the request that
 * WXAPIFactory recorded last and the latest toast. The answer code set with setAnswerErrCode is
 * static and stays set across calls, so finally puts it back to 0 as well as stopping the server.
 */
package me.ele.youcai.supplier.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import stubs.server.SupplierServer;

/** J57: user center → share → WeChat gets the download page; its answer shows as a toast. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Taps share, then a target in the sheet; WeChat's answer arrives at the entry activity, which shows its toast. */
    private static WeChatEntryActivity share(MainActivity main, int target) {
        main.findViewById(R.id.user_center_share_ll).performClick();
        AppTestSupport.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(target).performClick();
        AppTestSupport.idle();
        // getNextStartedActivity removes the intent from the application shadow's queue, so each
        // share reads the answer of its own tap.
        Intent answer = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(AppTestSupport.app().getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
        // setup runs the activity through create, start and resume with the answer intent; the
        // toast and finish checked below come from that run.
        return Robolectric.buildActivity(WeChatEntryActivity.class, answer).setup().get();
    }

    @Test
    public void sharingSendsTheDownloadPageAndEachAnswerShowsItsToast() {
        SupplierServer server = AppTestSupport.startServer();
        try {
            AppTestSupport.loginAs(server, "13800000001", "supplier123");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) main.findViewById(R.id.main_pager_vp)).setCurrentItem(2);
            AppTestSupport.idle();

            WeChatEntryActivity entry = share(main, R.id.tv_share_wechat);
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
            // The chat target asks for the session scene; the moments target, checked later, asks
            // for the timeline scene.
            assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
            assertEquals("供应商 App", req.message.title);
            assertEquals("随时随地接单、管理商品，一起来试试吧", req.message.description);
            assertEquals("https://download.example/supplier", req.message.mediaObject.webpageUrl);
            // The message must carry a non-empty thumbnail image.
            assertTrue(req.message.thumbData.length > 0);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            // The entry activity finishes itself once it has handled the answer.
            assertTrue(entry.isFinishing());

            // The code is set before the share because the answer sent for that share uses it: -2
            // gives the cancelled toast, and -3 below gives the failure toast.
            WXAPIFactory.setAnswerErrCode(-2);
            share(main, R.id.tv_share_moment);
            assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.getLastRequest()).scene);
            assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

            WXAPIFactory.setAnswerErrCode(-3);
            share(main, R.id.tv_share_wechat);
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        } finally {
            WXAPIFactory.setAnswerErrCode(0);
            server.stop();
        }
    }
}
