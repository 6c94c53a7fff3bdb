/*
 * Stand-in for com.zhaojin.myviews.TagViewPager (a library that is not served): a banner pager
 * whose pages come from OnGetView, with a row of dots (the selected and normal drawables) at the
 * bottom. Between start() and stop() it moves on one page every N ms; its item count runs far
 * past the page count, so the current item grows on and the pages repeat.
 */
package com.zhaojin.myviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TagViewPager extends FrameLayout {
    public interface OnGetView {
        /** Makes page `position`, adds it to the parent and returns it. */
        View getView(ViewGroup parent, int position);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int selectRes, normalRes, selectWidth, dotSize, dotSpace;
    private OnGetView onGetView;
    private int count;
    private boolean autoNext;
    private int delay;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (count > 0) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            handler.postDelayed(this, delay);
        }
    };

    public TagViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /** The dots' drawables, the selected dot's width, a dot's size, the space between dots and below them (dp). */
    public void init(int selectRes, int normalRes, int selectWidth, int dotSize, int dotSpace, int bottomMargin) {
        float dp = getResources().getDisplayMetrics().density;
        this.selectRes = selectRes;
        this.normalRes = normalRes;
        this.selectWidth = (int) (selectWidth * dp);
        this.dotSize = (int) (dotSize * dp);
        this.dotSpace = (int) (dotSpace * dp);
        ((LayoutParams) dots.getLayoutParams()).bottomMargin = (int) (bottomMargin * dp);
    }

    public void setAutoNext(boolean autoNext, int delay) {
        this.autoNext = autoNext;
        this.delay = delay;
        schedule();
    }

    public void setOnGetView(OnGetView onGetView) {
        this.onGetView = onGetView;
    }

    /** Shows `count` pages, starting at page `start`. */
    public void setAdapter(int count, int start) {
        this.count = count;
        dots.removeAllViews();
        for (int i = 0; i < count; i++) {
            dots.addView(new ImageView(getContext()));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TagViewPager.this.count == 0 ? 0 : Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return onGetView.getView(container, position % TagViewPager.this.count);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(start);
        showDot(start);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Moves on every N ms from now until stop(), once setAutoNext has asked for it. */
    public void start() {
        running = true;
        schedule();
    }

    public void stop() {
        running = false;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (running && autoNext) {
            handler.postDelayed(next, delay);
        }
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            boolean selected = i == position % count;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(selected ? selectWidth : dotSize, dotSize);
            params.setMargins(dotSpace, 0, dotSpace, 0);
            dots.getChildAt(i).setLayoutParams(params);
            dots.getChildAt(i).setBackgroundResource(selected ? selectRes : normalRes);
        }
    }
}
