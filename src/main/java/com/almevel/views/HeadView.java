/*
 * A vertical, centered LinearLayout built in code with three children: a 72dp square image, a 24sp
 * name line and a number line. showUser swaps between the image and the name depending on whether
 * a head URL is given, and always sets both texts.
 */
package com.almevel.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevel.mumuclass.lib_common.utils.ImageLoader;

/**
 * 用户头像：有头像显示头像图片，没有头像显示姓名，下面显示学号
 */
public class HeadView extends LinearLayout {
    private final ImageView headImage;
    private final TextView nameText;
    private final TextView numberText;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 72dp to pixels; for example, density 3.0 gives 216 px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        headImage = new ImageView(context);
        addView(headImage, new LayoutParams(size, size));
        nameText = new TextView(context);
        nameText.setTextSize(24);
        addView(nameText);
        numberText = new TextView(context);
        addView(numberText);
    }

    public void showUser(String userNo, String realName, String head) {
        boolean hasHead = !TextUtils.isEmpty(head);
        headImage.setVisibility(hasHead ? VISIBLE : GONE);
        nameText.setVisibility(hasHead ? GONE : VISIBLE);
        // The name is set even while hidden, so it is already correct if a later call passes no
        // head.
        nameText.setText(realName);
        numberText.setText(userNo);
        // Called even when head is empty; in that case the image view is already GONE.
        ImageLoader.load(getContext(), headImage, head);
    }
}
