/*
 * Wraps a platform Dialog that shows a progress layout with an optional message. The dialog is
 * built only for an Activity that is not finishing; otherwise dialog and messageView stay null,
 * every method does nothing, and isShowing returns false. Show, dismiss and isShowing print and
 * swallow any exception instead of throwing, and a back-key listener, once set, takes over the
 * back key.
 */
package me.ele.youcai.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.ele.youcai.common.R;

public class LoadingDialog {

    /**
     * Null when the constructor's context check failed; every method tests it before use.
     */
    private Dialog dialog;
    private TextView messageView;
    private BackKeyListener backKeyListener;

    public LoadingDialog(Context context, String message) {
        // An application context or a finishing Activity gets no dialog at all.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
            messageView = (TextView) view.findViewById(R.id.progress_dialog_msg);
            // A null or empty message hides the text view; setMessage later changes only the text,
            // so that view stays hidden.
            if (message == null || "".equals(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
            dialog = new Dialog(context, R.style.Dialog);
            dialog.setContentView(view);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The listener is read at key time, so one set after construction still
                    // applies; returning true consumes the key, so the dialog does not cancel
                    // itself on back.
                    if (keyCode == KeyEvent.KEYCODE_BACK && backKeyListener != null) {
                        backKeyListener.onBackKey();
                        return true;
                    }
                    // With no listener the key goes on to the dialog's own handling.
                    return false;
                }
            });
        }
    }

    public void setCancelable(boolean flag) {
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void show() {
        if (dialog != null) {
            // Any exception from showing is printed and swallowed, so callers never see it.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            try {
                // If isShowing throws, the exception is printed and false is returned.
                return dialog.isShowing();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBackKeyListener(BackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    /**
     * Callback for the back key while the dialog has focus; it replaces the dialog's default back
     * handling.
     */
    public interface BackKeyListener {
        void onBackKey();
    }
}
