/*
 * Implements a small fixed-size square view that opens the debug panel built by DebugModeView. In
 * debug builds it is painted black, and one click opens the panel straight away. In other builds
 * it is transparent, and it needs seven clicks in a row, each within 1.5 seconds of the previous
 * one. It then asks for a password, and only a matching entry opens the panel. Nothing happens on
 * click until bindClick is called, and tap progress is kept in the button's own ClickCounter.
 */
package me.ele.youcai.common.component.backdoor;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import me.ele.configmanager.ConfigManager;
import me.ele.youcai.common.component.backdoor.DebugModeView.DebugCallback;
import me.ele.youcai.common.utils.AppUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.utils.ViewUtils;
import me.ele.youcai.common.utils.api.ApiConfig;

/**
 * 用于打开测试人员开关
 */
public class BackdoorButton extends TextView {

    /**
     * ConfigManager key that can supply the password; DEFAULT_PASSWORD is passed as the fallback
     * value when reading it.
     */
    public static final String DEBUG_PASSWORD_KEY = "debug_view_password";
    public static final String DEFAULT_PASSWORD = "<debug_password>";
    /**
     * One counter per button instance, so tap progress carries across clicks on the same button
     * but is never shared between buttons.
     */
    private ClickCounter clickCounter = new ClickCounter();

    public BackdoorButton(Context context) {
        super(context);
        applyBackground();
    }

    public BackdoorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    public BackdoorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBackground();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BackdoorButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyBackground();
    }

    /**
     * The panel opens only when the typed text exactly equals the configured password,
     * case-sensitively. This path always passes false for homePreviewEnabled, so the home preview
     * button stays hidden here whatever the caller wanted.
     */
    public static void showPasswordDialog(final Context context, final ApiConfig apiConfig, final DebugCallback callback) {
        new MaterialDialog.Builder(context)
                .title("请输入密码")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .positiveText("确定")
                .negativeText("取消")
                .input(null, null, false, new MaterialDialog.InputCallback() {
                    // Left empty on purpose; the entered text is read from the dialog's EditText
                    // in onPositive instead.
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                    }
                }).callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                if (dialog.getInputEditText().getText().toString().equals(ConfigManager.getString(DEBUG_PASSWORD_KEY, DEFAULT_PASSWORD))) {
                    showDebugDialog(context, apiConfig, callback, false);
                } else {
                    ToastUtils.showShort("密码错误");
                }
            }

        }).show();
    }

    public static void showDebugDialog(Context context, ApiConfig apiConfig, DebugCallback callback, boolean homePreviewEnabled) {
        Dialog dialog = new Dialog(context);
        DebugModeView view = new DebugModeView(context);
        view.setup(apiConfig, dialog, callback, homePreviewEnabled);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Transparent in non-debug builds so nothing marks the spot; black in debug builds so testers
     * can find it.
     */
    private void applyBackground() {
        if (!AppUtils.isDebug()) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs entirely and always reports a 30dp by 30dp square.
        setMeasuredDimension(ViewUtils.dp2px(getContext(), 30.0F), ViewUtils.dp2px(getContext(), 30.0F));
    }

    /**
     * Captures the arguments for every later click. Only the debug-build path honours
     * homePreviewEnabled; the counter and password path drops it.
     */
    public void bindClick(final ApiConfig apiConfig, final DebugCallback callback, final boolean homePreviewEnabled) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isDebug()) {

                    clickCounter.registerTap();

                    if (clickCounter.isUnlocked()) {
                        showPasswordDialog(v.getContext(), apiConfig, callback);
                    }

                } else {
                    showDebugDialog(v.getContext(), apiConfig, callback, homePreviewEnabled);
                }
            }
        });
    }

    /**
     * Counts rapid taps and reports whether the last tap completed a run of CLICK_COUNT taps, each
     * at most CLICK_VALID_INTERVAL milliseconds apart.
     */
    class ClickCounter {

        private static final int CLICK_COUNT = 7; // 7次跳转测试入口
        private static final int CLICK_VALID_INTERVAL = 1500;
        private long currentTime;
        private long lastTapTime;
        private int tapCount;
        private boolean unlocked;

        public void registerTap() {
            currentTime = System.currentTimeMillis();

            // A gap longer than 1.5 s restarts the count. Example: taps at 0, 1000, 2000, ...,
            // 6000 ms make seven taps and unlock, but a pause of 1600 ms anywhere sends the count
            // back to 1.
            if (currentTime - lastTapTime > CLICK_VALID_INTERVAL) {
                tapCount = 0;
            }

            tapCount++;
            if (tapCount >= CLICK_COUNT) {
                // Zeroing lastTapTime makes the next tap's gap huge, so the count restarts and
                // unlocked turns false again. Each further unlock therefore needs another seven
                // taps.
                lastTapTime = 0;
                unlocked = true;
            } else {
                lastTapTime = currentTime;
                unlocked = false;
            }
        }

        public boolean isUnlocked() {
            return unlocked;
        }
    }

}
