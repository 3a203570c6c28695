/*
 * Supplies UserManager for the feedback screen by asking the activity's ComponentProvider for the
 * application-scope singleton of that class.
 */
package me.ele.youcai.supplier.bu.user.feedback;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.supplier.biz.user.UserManager;

@Module
public class FeedbackModule {

    protected final ComponentProvider helper;

    public FeedbackModule(Activity context) {
        this.helper = ComponentProvider.forActivity(context);
    }

    @Provides
    public UserManager provideUser() {
        return helper.getApplicationScope().getSingleton(UserManager.class);
    }
}
