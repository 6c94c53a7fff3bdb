/*
 * Fills the subject grid on the student home screen with one centred TextView per lesson, showing
 * its subject name. setLessons replaces the list and redraws, and getLesson gives callers the
 * lesson at a tapped position.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almevel.mumuclass.lib_common.entity.TeaGiveLessons;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生首页的学科格子，每格显示学科名
 */
public class StudentSubjectAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the grid shows no cells until setLessons is called.
     */
    private List<TeaGiveLessons> lessons = new ArrayList<>();

    public StudentSubjectAdapter(Context context) {
        this.context = context;
    }

    public void setLessons(List<TeaGiveLessons> lessons) {
        // The list passed in is kept as it is, not copied; it must not be null because getCount
        // calls size on it.
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    public TeaGiveLessons getLesson(int position) {
        return lessons.get(position);
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return getLesson(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Gravity, padding and size are set only when a view
        // is created, while the text is set on every call.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, 30 above and 30 below, so it does not scale with
            // screen density.
            textView.setPadding(0, 30, 0, 30);
            textView.setTextSize(16);
        }
        textView.setText(getLesson(position).getSubjectName());
        return textView;
    }
}
