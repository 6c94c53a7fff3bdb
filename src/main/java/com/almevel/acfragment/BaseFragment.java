/*
 * Releases the ButterKnife binding a subclass stores in unbinder when the fragment's view is
 * destroyed, then drops the reference.
 */
package com.almevel.acfragment;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

/**
 * 基础Fragment：持有 ButterKnife 绑定，视图销毁时解绑
 */
public class BaseFragment extends Fragment {
    protected Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
