/*
 * Gives a registry keyed by UploadPaymentDocActivity a Binding that builds that activity's module
 * and component when asked. It holds only a weak reference to the activity. Nothing is cached:
 * each getMethod returns a new module, and each getComponent builds a new module and a new
 * component around it.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import android.app.Activity;

import java.lang.ref.WeakReference;

import me.ele.omniknight.Binding;
import me.ele.omniknight.ComponentBuilder;
import me.ele.rc.RegistryModule;

@RegistryModule(classKey = UploadPaymentDocActivity.class, module = "ok_component_builders")
public class UploadPaymentDocComponentFactory implements
        ComponentBuilder<Activity, UploadPaymentDocComponent, UploadPaymentDocModule> {

    @Override
    public Binding build(final WeakReference<Activity> contextRef) {
        return new Binding() {
            @Override
            public UploadPaymentDocComponent getComponent() {
                return createComponent();
            }

            @Override
            public UploadPaymentDocModule getMethod() {
                return createModule();
            }

            public UploadPaymentDocComponent createComponent() {
                return UploadPaymentDocComponentImpl.builder().setModule(createModule()).build();
            }

            public UploadPaymentDocModule createModule() {
                // The activity is read from the weak reference only now; if it has already been
                // collected, null is passed on.
                return new UploadPaymentDocModule(contextRef.get());
            }
        };
    }
}
