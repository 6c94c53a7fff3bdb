/*
 * Stand-in for the PullToRefresh library's list (not served): a ListView with one header row, so
 * the first item is at position 1. A drag of a fifth of its height, seen on release, at the top
 * (down) or bottom (up) edge calls OnRefreshListener2; the header reads "加载中..." until
 * onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private final ListView list;
    private final TextView header;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<ListView> listener;
    private float downY;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        header = new TextView(context);
        list.addHeaderView(header, null, false);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return list;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<ListView> listener) {
        this.listener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        list.setAdapter(adapter);
    }

    public void setEmptyView(View view) {
        list.setEmptyView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    /**
     * Only clears the header text; the library's version also leaves the refreshing state and
     * scrolls the header out of sight.
     */
    public void onRefreshComplete() {
        header.setText("");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null && header.length() == 0
                && Math.abs(dy) > getHeight() / 5 && !list.canScrollVertically(dy > 0 ? -1 : 1)) {
            boolean down = dy > 0;
            if (mode == Mode.BOTH || mode == (down ? Mode.PULL_FROM_START : Mode.PULL_FROM_END)) {
                header.setText("加载中...");
                if (down) {
                    listener.onPullDownToRefresh(this);
                } else {
                    listener.onPullUpToRefresh(this);
                }
            }
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
}
