/*
 * Progress dialog set up through its nested Builder: build creates and caches one ProgressDialog2
 * and gives it the Builder, and setupView reads the message, cancelable flag and back-press
 * listener when the view is created. show3 shows builder.build() with the Builder's
 * FragmentManager, so the dialog must have come from build and the Builder must hold a
 * FragmentManager first.
 */
package me.ele.youcai.common.view.dialog;

import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import me.ele.youcai.common.R;
import me.ele.youcai.common.utils.StringUtils;

public class ProgressDialog2 extends BaseDialogFragment {

    public Builder getBuilder() {
        return builder;
    }

    private Builder builder;

    static ProgressDialog2 create() {
        return new ProgressDialog2();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.progress_dialog;
    }

    /**
     * Returning 0 for both style and theme makes BaseDialogFragment use its fallbacks.
     */
    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public int getTheme() {
        return 0;
    }

    @Override
    public void setupView(View view) {
        TextView msg = findView(R.id.progress_dialog_msg);

        // A missing builder or an empty message hides the text view.
        if (builder != null && !StringUtils.isEmpty(builder.message)) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(builder.message);
        } else {
            msg.setVisibility(View.GONE);
        }

        if (builder != null) {
            setCancelable(builder.cancelable);
        }
        // Back is consumed only when a listener is set; otherwise returning false leaves the key
        // to default handling.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (builder != null && builder.listener != null) {
                        builder.listener.onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void show3() {
        // Because build returns the cached dialog, this shows the very instance it is called on
        // when that instance came from build.
        builder.build().show(builder.fragmentManager, "dialog");
    }

    public void dismissDialog() {
        // Allowing state loss lets the dismissal run after the host's state is saved without
        // throwing.
        dismissAllowingStateLoss();
    }

    public interface BackPressedListener {
        public void onBackPressed();
    }

    public static class Builder {
        private String message;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Defaults to false, so a built dialog is not cancelable unless setCancelable2(true) is
         * called.
         */
        private boolean cancelable;

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        private FragmentManager fragmentManager;

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        private BackPressedListener listener;

        public Builder setOnBackPressedListener(BackPressedListener listener) {
            this.listener = listener;
            return this;
        }

        private ProgressDialog2 dialog;

        /**
         * Repeated calls return the same dialog, so one Builder backs at most one dialog.
         */
        public ProgressDialog2 build() {
            if (dialog == null) {
                dialog = ProgressDialog2.create();
                dialog.builder = this;
            }
            return dialog;
        }

    }
}
