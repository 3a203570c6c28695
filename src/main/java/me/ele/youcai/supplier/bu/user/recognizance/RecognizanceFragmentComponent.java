/*
 * Declares the fragment-scoped Dagger component whose inject method fills a RecognizanceFragment's
 * fields from RecognizanceFragmentModule. The registry annotation files it under that fragment's
 * class key.
 */
package me.ele.youcai.supplier.bu.user.recognizance;

import dagger.Component;

import me.ele.omniknight.annotation.scope.FragmentScope;
import me.ele.rc.RegistryModule;

@FragmentScope
@Component(modules = RecognizanceFragmentModule.class)
@RegistryModule(classKey = RecognizanceFragment.class, module = "ok_components")
public interface RecognizanceFragmentComponent {

    void inject(RecognizanceFragment recognizanceFragment);
}
