/*
 * A TextView that works as a status picker. Each tap builds a new popup listing the two statuses.
 * Tapping an item closes the popup, changes this view's label and passes the matching status code
 * to the listener. The popup's vertical offset comes from the value set through setMagin; if it
 * was never set, the offset is 0.
 */
package com.almevel.mumu.wrong.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 错题状态选择：点击后在标题栏下方弹出状态列表，选中后通知状态码，默认 002
 */
public class StudentWrongTypePop extends TextView implements View.OnClickListener {
    /**
     * Parallel with NAMES: the row at index i shows NAMES[i] and reports STATUS[i], so both arrays
     * must keep the same length and order.
     */
    private static final String[] STATUS = {"002", "003"};
    private static final String[] NAMES = {"未掌握", "已掌握"};

    private int magin;
    private OnTypeChangeListener listener;

    public interface OnTypeChangeListener {
        void onTypeChange(String status);
    }

    /**
     * Shows the first label without calling the listener, so the listener receives a status only
     * after a tap.
     */
    public StudentWrongTypePop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(NAMES[0] + " ▼");
        setOnClickListener(this);
    }

    /** 弹出列表离窗口顶部的距离 */
    public void setMagin(int magin) {
        this.magin = magin;
    }

    public void setOnChangeListener(OnTypeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The popup is focusable (last argument true), so it takes key input such as back. Because
        // the popup and its layout are rebuilt on every tap, nothing carries over from a previous
        // opening.
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < STATUS.length; i++) {
            // Copied to a final local so each row's handler keeps its own index rather than the
            // loop variable.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(NAMES[i]);
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the popup before relabelling and notifying, so the listener runs with
                    // the list already gone.
                    popup.dismiss();
                    setText(NAMES[index] + " ▼");
                    listener.onTypeChange(STATUS[index]);
                }
            });
            layout.addView(item);
        }
        // Placed relative to the window that holds this view. With Gravity.TOP, y = magin puts the
        // list magin pixels below the window's top; for example, 0 puts it against the top edge.
        popup.showAtLocation(this, Gravity.TOP, 0, magin);
    }
}
