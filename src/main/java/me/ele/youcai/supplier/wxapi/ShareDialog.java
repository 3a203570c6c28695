/*
 * Shows a bottom sheet with three buttons: cancel, share to a WeChat chat, and share to WeChat
 * moments. A share tap sends a fixed download link, title, description and launcher icon to
 * WeChatShareHelper. Callers build the dialog with create and then call show. The constructor
 * inflates the panel and binds its clicks before wrapping it in the dialog. Each share handler
 * sends its request and then dismisses the sheet.
 */
package me.ele.youcai.supplier.wxapi;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.supplier.R;

public class ShareDialog {

    private static final String SHARE_URL = "https://download.example/supplier";

    private Context context;
    private BottomSheetDialog dialog;

    private ShareDialog(Context context) {
        this.context = context;
        View panel = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);

        // Binding must run on the inflated panel before it becomes the dialog's content so the
        // three click handlers are wired. The binding looks up each button as a required view.
        ButterKnife.bind(this, panel);

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(panel);
    }

    public static ShareDialog create(Context context) {
        return new ShareDialog(context);
    }

    public void show() {
        dialog.show();

        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            // Setting the peek height to the full screen height makes the sheet open fully
            // expanded rather than partly. The design_bottom_sheet view is only found after show,
            // which is why this step follows show.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ViewUtils.getScreenHeight(context));
        }
    }

    @OnClick(R.id.tv_cancel)
    void onCancel() {
        dialog.dismiss();
    }

    @OnClick(R.id.tv_share_wechat)
    void shareToWechat() {
        WeChatShareHelper.getInstance(context)
                .shareToSession(context.getString(R.string.share_title),
                        context.getString(R.string.share_description),
                        SHARE_URL,
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_yc));
        dialog.dismiss();
    }

    @OnClick(R.id.tv_share_moment)
    void shareToMoment() {
        WeChatShareHelper.getInstance(context)
                .shareToTimeline(context.getString(R.string.share_title),
                        context.getString(R.string.share_description),
                        SHARE_URL,
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_yc));
        dialog.dismiss();
    }
}
