/*
 * Screen where a supplier types feedback and submits it. The commit button checks for empty input,
 * then posts the text with the user's supplier id and mobile through UserApi. The injected
 * UserManager supplies those ids, so injection has to happen before the first submit.
 */
package me.ele.youcai.supplier.bu.user.feedback;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.UserApi;

import retrofit2.Response;

/**
 * 用户反馈
 *
 */
public class FeedbackActivity extends BaseLoadingActivity {

    @Inject
    UserManager user;
    @BindView(R.id.feedback_input_et)
    protected EditText feedbackInputEt;

    /**
     * Does nothing when given a null activity, so callers need no check of their own.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, FeedbackActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
        setTitle(R.string.user_center_feedback);
    }

    /**
     * Reached through the view binding's click listener, which drops quick repeated taps.
     */
    @OnClick(R.id.feedback_commit_tv)
    public void onClick() {
        //点击提交处理
        submitFeedback();
    }

    //意见反馈提交按钮点击启动的点击事件
    private void submitFeedback() {
        // The text is sent untrimmed and only a wholly empty field is caught, so input of just
        // spaces passes the check.
        String content = feedbackInputEt.getText().toString();
        if (content.isEmpty()) {
            ToastUtils.showShort(R.string.feedback_empty);
        } else {
            // A fresh service is built on each submit rather than kept in a field.
            UserApi userApi = GateRestAdapter.createService(UserApi.class);
            // The body carries the supplier id, the account mobile and the raw text as typed. user
            // must be injected by now, or this line throws.
            UserApi.FeedbackBody body = new UserApi.FeedbackBody(user.getSupplierId(), user.getAccountMobile(), content);
            userApi.sendFeedback(body, new HttpCallback<Void>(this) {
                @Override
                public void onFailure(Response response, int errorCode, String message) {
                    ToastUtils.showShort(R.string.feedback_sucess);
                    FeedbackActivity.this.finish();
                }
            });
        }
    }
}
