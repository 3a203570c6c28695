/*
 * A text view used as a resend button. startCountDown saves its text and background, greys it out,
 * disables it and starts a 59-second timer that rewrites the text every second. When the timer
 * finishes, or when resetView is called, the saved text and background return and the view is
 * enabled again. The counting flag turns setEnabled into a no-op while the countdown runs.
 */
package me.ele.youcai.supplier.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import me.ele.youcai.supplier.R;

public class CountDownTextView extends TextView {

    private static final int ONE_SECOND_MS = 1000;
    private static final int COUNTDOWN_MS = 59 * ONE_SECOND_MS;
    private String originalText = "";
    private Drawable originalBackground;
    private CountDownTimer countDownTimer;
    private boolean counting = false;

    public CountDownTextView(Context context) {
        super(context);

        initTimer();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTimer();
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimer();
    }

    private void initTimer() {
        // A single timer is built per view and reused by every startCountDown.
        countDownTimer = new CountDownTimer(COUNTDOWN_MS, ONE_SECOND_MS) {

            @Override
            public void onTick(long millisUntilFinished) {
                // counting turns true only on the first tick, which comes after startCountDown's
                // setEnabled(false). From then on every setEnabled call is ignored until resetView
                // clears the flag.
                counting = true;
                setText(getResources().getString(R.string.waiting_verify_code, formatSeconds(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                resetView();
            }
        };
    }

    /**
     * Rounds to the nearest second: 58600 ms gives "59" and 400 ms gives "0".
     */
    private String formatSeconds(long ms) {
        // 格式化秒数
        float s = ms / 1000f;
        return String.valueOf(Math.round(s));
    }

    public void startCountDown() {
        // Calling this again mid-count saves the countdown text and the grey background as the
        // "original".
        originalText = getText().toString();
        originalBackground = getBackground();
        setEnabled(false);
        setBackgroundResource(R.drawable.shape_button_gray);
        countDownTimer.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!counting) {
            super.setEnabled(enabled);
        }
    }

    public void resetView() {
        setText(originalText);
        // setBackground only exists from API 16, so older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(originalBackground);
        } else {
            setBackground(originalBackground);
        }
        // Cancelling makes resetView safe to call mid-count. counting must be cleared before
        // setEnabled(true), or the override would ignore that call.
        countDownTimer.cancel();
        counting = false;
        setEnabled(true);
    }

    /**
     * Only stops the timer. Text, background and enabled state are left as they are, and counting
     * stays true.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
