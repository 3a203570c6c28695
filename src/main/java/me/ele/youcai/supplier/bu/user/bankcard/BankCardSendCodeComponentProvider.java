/*
 * Registers, under BankCardSendCodeActivity's class in the ok_component_builders registry, a
 * builder that turns a weakly held activity into a Binding. Each getComponent call builds a new
 * BankCardSendCodeModule and a new Dagger component around it, while getMethod returns another,
 * separate module.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@SuppressWarnings("unused")
@RegistryModule(classKey = BankCardSendCodeActivity.class, module = "ok_component_builders")
public class BankCardSendCodeComponentProvider implements ComponentBuilder<Activity, BankCardSendCodeComponent, BankCardSendCodeModule> {

    @Override
    public Binding build(final WeakReference<Activity> activityRef) {
        // Only a WeakReference is captured, so the Binding does not keep the activity reachable;
        // once it is collected, get() yields null and that null is what the module constructor
        // receives.
        return new Binding() {
           @Override
           public BankCardSendCodeComponent getComponent() {
                return createComponent();
           }

           @Override
           public BankCardSendCodeModule getMethod() {
                return createModule();
           }

           public BankCardSendCodeComponent createComponent() {
                return DaggerBankCardSendCodeComponent.builder().setModule(createModule()).build();
           }

           /**
            * 这里里真正实例化我们的module的地方,传入需要的数据
            */
           public BankCardSendCodeModule createModule() {
                return new BankCardSendCodeModule(activityRef.get());
           }
        };
    }
}
