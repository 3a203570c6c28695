/*
 * Hosts any Fragment class. The static starters put the class and any caller extras into an
 * Intent. initData creates the fragment with its no-argument constructor, gives it the remaining
 * extras as arguments and adds it to simple_container.
 */
package me.ele.youcai.supplier.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseFragment;
import me.ele.youcai.supplier.base.BaseLoadingActivity;

/**
 * 容器 Activity
 */
public class ContainerActivity extends BaseLoadingActivity {

    private static final String EXTRA_CLASS = "class";

    public static void start(@NonNull Context context, @NonNull Class fragmentClazz, @Nullable BaseFragment.Args args) {
        // Args is turned into a Bundle here; with null args the Intent carries only the class
        // extra.
        startWithBundle(context, fragmentClazz, args != null ? args.build() : null);
    }

    private static void startWithBundle(@NonNull Context context, @NonNull Class fragmentClazz, @Nullable Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(EXTRA_CLASS, fragmentClazz);

        if (bundle != null) {
            // These extras are added after the class extra, so a bundle key "class" would replace
            // the fragment class.
            intent.putExtras(bundle);
        }

        context.startActivity(intent);
    }

    public static void startForResult(@NonNull Fragment fragment, @NonNull Class fragmentClazz, int requestCode, @Nullable
            Bundle bundle) {
        Intent intent = new Intent(fragment.getActivity(), ContainerActivity.class);
        intent.putExtra(EXTRA_CLASS, fragmentClazz);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this fragment's onActivityResult under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.simple_framelayout;
    }

    @Override
    public void initData() {
        Class fragmentClazz = (Class) getIntent().getSerializableExtra(EXTRA_CLASS);

        try {
            // The class needs an accessible no-argument constructor; if instantiation fails, the
            // exception is only printed and the container stays empty.
            Fragment fragment = (Fragment) fragmentClazz.newInstance();
            Bundle bundle = getIntent().getExtras();
            // The class entry is dropped so the fragment's arguments hold only the caller's
            // extras.
            bundle.remove(EXTRA_CLASS);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.simple_container, fragment).commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
