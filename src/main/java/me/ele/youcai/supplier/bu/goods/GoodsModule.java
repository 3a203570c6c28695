/*
 * Supplies UserManager to Dagger by fetching the application-scope singleton from a
 * ComponentProvider built from the Application.
 */
package me.ele.youcai.supplier.bu.goods;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@Module
public class GoodsModule {
    protected final ComponentProvider omniknight;

    public GoodsModule(Application application) {
        omniknight = ComponentProvider.forApplication(application);
    }

    @Provides
    public UserManager provideUser() {
        return omniknight.getApplicationScope().getSingleton(UserManager.class);
    }
}
