package me.ele.youcai.supplier.base;

import android.app.Application;

import me.ele.base.NetConfig;
import me.ele.foundation.AppInfo;
import me.ele.foundation.DeviceInfo;
import me.ele.naivetoast.ErrorCallback;
import me.ele.naivetoast.NaiveToast;
import me.ele.wp.apfanswers.ApfAnswers;
import me.ele.wp.crasher.CrashReporterHelper;
import me.ele.youcai.common.BaseApplication2;
import me.ele.youcai.common.utils.AppUtils;
import me.ele.youcai.flowclean.FlowCleanManager;
import me.ele.youcai.flowclean.MiddleTierManager;
import me.ele.youcai.supplier.biz.user.LoginActivity;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;

/**
 * The app's Application. The common modules start in BaseApplication2; this adds tracking and the
 * remote config, set up against the gate API configuration.
 */
public class BaseApplication extends BaseApplication2 {

    public static Application getInstance() {
        return instance;
    }

    /**
     * The application once it has been created; the same as getInstance.
     */
    public static Application afterInit() {
        return instance;
    }

    @Override
    protected void initModules() {
        // APM starts the foundation first: the config, tracking and HTTP libraries read its context
        // when they load.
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
        initialize2(this, GateRestAdapter.rebuildClients());
    }
}
