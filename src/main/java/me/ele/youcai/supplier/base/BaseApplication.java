package me.ele.youcai.supplier.base;

import android.app.Application;

import me.ele.base.NetConfig;
import me.ele.config.ConfigBuilder;
import me.ele.config.ConfigFacade;
import me.ele.config.EndPoint;
import me.ele.config.freya.IndexConfig;
import me.ele.foundation.AppInfo;
import me.ele.foundation.DeviceInfo;
import me.ele.naivetoast.ErrorCallback;
import me.ele.naivetoast.NaiveToast;
import me.ele.wp.apfanswers.ApfAnswers;
import me.ele.wp.crasher.CrashReporterHelper;
import me.ele.youcai.common.BaseApplication2;
import me.ele.youcai.common.utils.AppUtils;
import me.ele.youcai.common.utils.EnvConfig;
import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.flowclean.FlowCleanManager;
import me.ele.youcai.flowclean.MiddleTierManager;
import me.ele.youcai.supplier.BuildConfig;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;

/**
 * The app's Application. The common modules start in BaseApplication2; this adds tracking, the
 * crystal config with its freya index, and the remote config, set up against the gate API
 * configuration.
 */
public class BaseApplication extends BaseApplication2 {

    /** A placeholder: the crystal config's numeric app key is not in the tree. */
    private static final String CRYSTAL_APP_KEY_PLACEHOLDER = "10000000";

    public static Application getInstance() {
        return instance;
    }

    /**
     * The application once it has been created; the same as getInstance.
     */
    public static Application afterInit() {
        return instance;
    }

    /** The crystal endpoint of the environment that the debug view keeps; beta has none and uses alpha. */
    private static EndPoint crystalEndPoint() {
        switch (EnvConfig.getEnv()) {
            case EnvConfig.ENV_TYPE_0:
            case EnvConfig.ENV_TYPE_1:
                return EndPoint.PRODUCTION;
            case EnvConfig.ENV_TYPE_6:
                return EndPoint.ALTC;
            case EnvConfig.ENV_TYPE_7:
                return EndPoint.PPE;
            default:
                return EndPoint.ALPHA;
        }
    }

    @Override
    protected void initModules() {
        // The crystal config starts first (the environment is kept in prefs): APM reads it and
        // listens to it as it starts. The app version goes as the secret, as the config sends it.
        PrefsUtils.init(this);
        ConfigFacade.init(ConfigBuilder.create(this).setAppCredentials(CRYSTAL_APP_KEY_PLACEHOLDER, BuildConfig.VERSION_NAME)
                .setEndPoint(crystalEndPoint()).setDebug(AppUtils.isDebug()));
        IndexConfig.getInstance().init(this, CRYSTAL_APP_KEY_PLACEHOLDER, BuildConfig.VERSION_NAME);
        // APM starts the foundation next: the remote config, tracking and HTTP libraries read its
        // context when they load.
        ApfAnswers.init2(this);
        super.initModules();
        new CrashReporterHelper.ReporterBuilder(this, "", "", AppInfo.getVersionName(), NetConfig.getChannel(),
                DeviceInfo.getFoundationDeviceId()).setEnableDebug(AppUtils.isDebug()).enable2();
        CrashReporterHelper.registerLifeCallbacks2(this);
        NaiveToast.init(this, new ErrorCallback() {
            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
            }
        });
        // The request headers read the flow-clean plugin, so it starts before the first client.
        FlowCleanManager.getInstance().init(AppUtils.isDebug() ? MiddleTierManager.MiddleTierEnv.OPEN_MIDDLETIER_ENV_DAILY
                : MiddleTierManager.MiddleTierEnv.OPEN_MIDDLETIER_ENV_ONLINE, this, new FlowCleanManager.FlowCleanListener() {
            @Override
            public void onLoginRequired() {
                LoginActivity.start(BaseApplication.this);
            }

            @Override
            public void onFlowCleanStart() {
            }
        });
        // Runs after the injector is set up, which GateRestAdapter is looked up through.
        initialize(this, GateRestAdapter.rebuildClients());
    }
}
