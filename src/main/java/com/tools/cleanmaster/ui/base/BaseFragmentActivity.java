/*
 * Hosts a single fragment whose class name arrives in the "fragment_name" intent extra, placing it
 * in the fragment container of the base_fragment_activity layout.
 */
package com.tools.cleanmaster.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.smart.AppResources;

public class BaseFragmentActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.base_fragment_activity);
        showFragment(getIntent().getStringExtra("fragment_name"));
    }

    public boolean showFragment(String fragmentName) {
        // Returns false for an empty name or a null instance, and true once the replace is
        // committed; any fragment already in the container is replaced.
        if (TextUtils.isEmpty(fragmentName)) {
            return false;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = Fragment.instantiate(this, fragmentName);
        if (fragment == null) {
            return false;
        } else {
            transaction.replace(AppResources.IdResources.fragment, fragment);
            // commitAllowingStateLoss does not throw when the activity state was already saved,
            // but the change may be lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
            return true;
        }
    }
}
