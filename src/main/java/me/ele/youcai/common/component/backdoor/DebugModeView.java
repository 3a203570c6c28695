/*
 * Builds a vertical panel, inflated in setup, that lets a tester switch the app's backend
 * environment and run a few debug actions. Each environment button runs the same fixed sequence:
 * it notifies onEnvSwitchStart, points the given ApiConfig and the shared HostConfig at new hosts,
 * stores a code in EnvConfig, and then notifies onEnvSwitchEnd. When setup runs,
 * updateButtonStates reads that stored code back and disables the button for the current
 * environment. The other controls toggle home preview, trigger auto-login and open a typed URL,
 * each through DebugCallback. setup must be called before the view is shown, because every field
 * stays null until then.
 */
package me.ele.youcai.common.component.backdoor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.youcai.common.R;
import me.ele.youcai.common.utils.AppUtils;
import me.ele.youcai.common.utils.EnvConfig;
import me.ele.youcai.common.utils.StringUtils;
import me.ele.youcai.common.utils.api.ApiConfig;
import me.ele.youcai.common.utils.api.HostConfig;

/**
 * 用于切换App的环境等信息
 */
public class DebugModeView extends LinearLayout {

    /**
     * Assigned in bindButtons; null until setup has run.
     */
    private EditText urlInput;
    private Button alphaDevButton;
    private Button alphaQaButton;
    private Button alphaStableButton;
    private Button betaButton;
    private Button productButton;
    private Button safeProductButton;
    private Button ppeButton;
	private Button altcButton;

    private ApiConfig apiConfig;
    /**
     * The process-wide HostConfig instance; every environment switch updates it together with
     * apiConfig.
     */
    private HostConfig webConfig;
    private Dialog dialog;
    private TextView versionText;
    private DebugCallback callback;
    private Button homePreviewButton;
    /**
     * Only controls whether the home preview button is visible, not whether preview is on.
     */
    private boolean homePreviewEnabled = false;

    public DebugModeView(Context context) {
        super(context);
    }

    public DebugModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DebugModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DebugModeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The order matters. The layout must be inflated before bindButtons can find its children, and
     * bindButtons must assign the fields before updateButtonStates and bindVersionText read them.
     * The callback may be null, and every use of it is guarded.
     */
    public void setup(final ApiConfig apiConfig, final Dialog dialog, DebugCallback callback, boolean homePreviewEnabled) {
        this.callback = callback;
        this.homePreviewEnabled = homePreviewEnabled;
        this.dialog = dialog;
        this.webConfig = HostConfig.getInstance();
        this.apiConfig = apiConfig;
        LayoutInflater.from(getContext()).inflate(R.layout.app_debugmode_view, this, true);
        setOrientation(VERTICAL);

        bindButtons();
        updateButtonStates();
        bindVersionText();
    }

    /**
     * Assumes the view was created with an Activity context; any other context makes this cast
     * throw.
     */
    private Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Builds a multi-line block from AppUtils build metadata: version code, version name, commit,
     * build type and build time.
     */
    private void bindVersionText() {
        versionText.setText("版本代号：" + AppUtils.getVersionCode(getContext()) +
                "\n版本名称：" + AppUtils.getVersionName(getContext()) +
                "\nCommit：" + AppUtils.getCommitHash() +
                "\n构建类型：" + AppUtils.getBuildType() +
                "\n构建时间" + AppUtils.getBuildTime());
    }

    private void bindButtons() {

        alphaDevButton = (Button) findViewById(R.id.app_debugmode_go_alpha_dev);
        alphaDevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity is captured once, so the start and end callbacks get the same
                // instance. Start fires before any host changes, and end fires only after the env
                // code is stored.
                Activity activity = getActivity();
                if (callback != null) {
                    callback.onEnvSwitchStart(activity);
                }
                apiConfig.setHost("http://api-dev.alpha.example");
                webConfig.setHost("http://web-2.alpha.example");
                // This code is what updateButtonStates matches on to disable this button the next
                // time the panel is set up; each environment button stores a different code.
                EnvConfig.setEnv("5");
                if (callback != null) {
                    callback.onEnvSwitchEnd(activity);
                }
            }
        });

        alphaQaButton = (Button) findViewById(R.id.app_debugmode_go_alpha_qa);
        alphaQaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (callback != null) {
                    callback.onEnvSwitchStart(activity);
                }
                apiConfig.setHost("http://api.web-1.alpha.example");
                webConfig.setHost("http://web-1.alpha.example");
                EnvConfig.setEnv("4");
                if (callback != null) {
                    callback.onEnvSwitchEnd(activity);
                }
            }
        });
        // Hidden right after wiring, so its handler and its code "4" stay in place but it cannot
        // be clicked.
        alphaQaButton.setVisibility(GONE);

        alphaStableButton = (Button) findViewById(R.id.app_debugmode_go_alpha_stable);
        alphaStableButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (callback != null) {
                    callback.onEnvSwitchStart(activity);
                }
                apiConfig.setHost("http://api.alpha.example");
                webConfig.setHost("http://web.alpha.example");
                EnvConfig.setEnv("3");
                if (callback != null) {
                    callback.onEnvSwitchEnd(activity);
                }
            }
        });

        betaButton = (Button) findViewById(R.id.app_debugmode_go_beta);
        betaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (callback != null) {
                    callback.onEnvSwitchStart(activity);
                }
                apiConfig.setHost("http://api.beta.example");
                webConfig.setHost("http://web.beta.example");
                EnvConfig.setEnv("2");
                if (callback != null) {
                    callback.onEnvSwitchEnd(activity);
                }
            }
        });

        ppeButton = (Button) findViewById(R.id.app_debugmode_go_ppe);
        ppeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
            if (callback != null) {
                callback.onEnvSwitchStart(activity);
            }
            apiConfig.setHost("https://api.ppe.example");
            webConfig.setHost("https://web.ppe.example");
            EnvConfig.setEnv("7");
            if (callback != null) {
                callback.onEnvSwitchEnd(activity);
            }
        }
        });

		altcButton = (Button) findViewById(R.id.app_debugmode_go_altc);
		altcButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
                Activity activity = getActivity();
				if (callback != null) {
					callback.onEnvSwitchStart(activity);
				}
				apiConfig.setHost("http://api.stage.example");
				webConfig.setHost("http://web.stage.example");
				EnvConfig.setEnv("6");
				if (callback != null) {
					callback.onEnvSwitchEnd(activity);
				}
			}
		});

        productButton = (Button) findViewById(R.id.app_debugmode_go_product);
        productButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                if (callback != null) {
                    callback.onEnvSwitchStart(activity);
                }
                apiConfig.setHost("http://api.example");
                webConfig.setHost("https://web.example");
                EnvConfig.setEnv("1");
                if (callback != null) {
                    callback.onEnvSwitchEnd(activity);
                }
            }
        });

        safeProductButton = (Button) findViewById(R.id.app_debugmode_go_safe_product);
        safeProductButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (callback != null) {
                    callback.onEnvSwitchStart(activity);
                }
                apiConfig.setHost("https://api.example");
                webConfig.setHost("https://web.example");
                EnvConfig.setEnv("0");
                if (callback != null) {
                    callback.onEnvSwitchEnd(activity);
                }
            }
        });

        // Looked up here so that bindVersionText, which setup calls later, can fill it.
        versionText = (TextView) findViewById(R.id.app_debugmode_version);

        homePreviewButton = (Button) findViewById(R.id.app_debugmode_home_preview);
        homePreviewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // Toggles first so that isHomePreview reports the new state to the callback, then
                // closes the dialog. The environment buttons leave the dialog open.
                apiConfig.toggleHomePreview();
                if (callback != null) {
                    callback.onHomePreviewToggle(activity, apiConfig.isHomePreview());
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        findViewById(R.id.app_debugmode_autoLogin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only handler that checks for an Activity context before calling
                // getActivity; without one, the click does nothing.
                if (callback != null && getContext() instanceof Activity) {
                    callback.onAutoLogin(getActivity());
                }
            }
        });

        urlInput = (EditText) findViewById(R.id.app_debugmode_url);
        findViewById(R.id.app_debugmode_browse).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input trims to empty and is ignored, as is any input when there
                // is no callback.
                String url = urlInput.getText().toString().trim();
                if (!StringUtils.isEmpty(url)) {
                    if (callback != null) {
                        if (!url.startsWith("http")) {
                            url = "http://" + url.replace(" ", "");
                        }
                        callback.onOpenUrl(getActivity(), url);
                    }
                }
            }
        });
    }

    /**
     * Runs once from setup, so the disabled button reflects the environment at the time the panel
     * opened, not later switches. A code matching no case leaves every button enabled. The preview
     * button's label reflects the state read from apiConfig at that moment.
     */
    private void updateButtonStates() {

        switch (EnvConfig.getEnv()) {

            case "0":
                safeProductButton.setEnabled(false);
                break;

            case "1":
                productButton.setEnabled(false);
                break;

            case "2":
                betaButton.setEnabled(false);
                break;

            case "3":
                alphaStableButton.setEnabled(false);
                break;

            case "4":
                alphaQaButton.setEnabled(false);
                break;

            case "5":
                alphaDevButton.setEnabled(false);
                break;

            case "6":
                altcButton.setEnabled(false);
                break;
            
			case "7":
                ppeButton.setEnabled(false);
                break;
        }

        homePreviewButton.setVisibility(homePreviewEnabled ? VISIBLE : GONE);
        homePreviewButton.setText(apiConfig.isHomePreview() ? "点击关闭首页预览" : "点击打开首页预览");
    }

    /**
     * Hooks the host app implements to react to panel actions. onEnvSwitchStart and onEnvSwitchEnd
     * bracket each host change, onHomePreviewToggle receives the new preview state, and every
     * method gets the panel's context cast to Activity.
     */
    public interface DebugCallback {

        void onEnvSwitchStart(Activity activity);

        void onOpenUrl(Activity activity, String url);

        void onHomePreviewToggle(Activity activity, boolean enabled);

        void onEnvSwitchEnd(Activity activity);

        void onAutoLogin(Activity activity);
    }
}
