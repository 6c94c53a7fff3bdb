/*
 * A single-method callback, so it can be supplied as a lambda.
 */
package com.almevel.utils;

import android.view.View;

/**
 * 颜色列表的点击回调，position 为颜色数组的下标
 */
public interface ColorItemClickListener {

    void onItemClick(int position, View view);
}
