/*
 * Declares the activity-scoped Dagger component whose inject method fills an
 * UploadPaymentDocActivity's fields from UploadPaymentDocModule. The registry annotation files it
 * under that activity's class key.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import dagger.Component;

import me.ele.omniknight.annotation.scope.ActivityScope;
import me.ele.rc.RegistryModule;

@ActivityScope
@Component(modules = UploadPaymentDocModule.class)
@RegistryModule(classKey = UploadPaymentDocActivity.class, module = "ok_components")
public interface UploadPaymentDocComponent {
  void inject(UploadPaymentDocActivity uploadPaymentDocActivity);
}
