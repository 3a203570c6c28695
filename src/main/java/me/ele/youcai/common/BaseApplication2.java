/*
 * Application base class. onCreate stores the instance in a static field and initializes the
 * shared modules only in the app's main process. The static initialize sets up tracking and then
 * picks and loads the remote configuration environment from the API config's debug flag.
 */
package me.ele.youcai.common;

import android.app.Application;

import me.ele.configmanager.ConfigEnv;
import me.ele.configmanager.ConfigManager;
import me.ele.omniknight.ComponentInjector;
import me.ele.youcai.common.lib.image.ImageLoaderHelper;
import me.ele.youcai.common.utils.AppUtils;
import me.ele.youcai.common.utils.PrefsUtils;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.utils.TrackUtils;
import me.ele.youcai.common.utils.api.ApiConfig;

public class BaseApplication2 extends Application {

    /**
     * This is set in onCreate before the process check, so it is set in every process of the app,
     * including those that skip initModules.
     */
    public static Application instance;

    public static void initialize(Application application, ApiConfig apiConfig) {
        TrackUtils.initGandalf(application);
        configureEnvironment(apiConfig);
    }

    private static void configureEnvironment(ApiConfig apiConfig) {
        // The debug flag chooses TESTING; anything else chooses PRODUCTION. The environment is set
        // before init and refresh so both use it.
        if (apiConfig.isDebug()) {
            ConfigManager.setEnv(ConfigEnv.TESTING);
        } else {
            ConfigManager.setEnv(ConfigEnv.PRODUCTION);
        }
        ConfigManager.init();
        ConfigManager.refresh();
    }

    private void afterInit() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only the main process has a name equal to the package name. A secondary process named,
        // for example, "pkg:remote" skips module setup.
        if (this.getPackageName().equals(AppUtils.getCurrentProcessName(this))) {
            initModules();
        }
    }

    /**
     * Overridable. A subclass that overrides it without calling super skips all five
     * initializations.
     */
    protected void initModules() {
        PrefsUtils.init(this);
        ComponentInjector.inject(this);

        // The returned loader is discarded; the call is made for its effect of obtaining the
        // loader with this context.
        ImageLoaderHelper.getImageLoader(this);
        ToastUtils.init(this);
        AppUtils.init(this);
    }
}
