/*
 * Supplies the UserManager to an injector. It looks the manager up as a singleton in the
 * application scope of a ComponentProvider built from the given Application.
 */
package me.ele.youcai.supplier.bu.goods;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@Module
public class ApplicationModule {

    protected final ComponentProvider registry;

    public ApplicationModule(Application application) {
        registry = ComponentProvider.forApplication(application);
    }

    @Provides
    public UserManager provideUser() {
        return registry.getApplicationScope().getSingleton(UserManager.class);
    }
}
