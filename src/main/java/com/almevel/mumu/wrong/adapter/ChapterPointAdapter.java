/*
 * Shows one checkbox row per question point and keeps the chosen points in WrongDataManager's
 * shared point list. Binding a row looks up the point by id in that list, marking both the shown
 * point and the stored match as checked. Clicking toggles the point in the list, repaints the row
 * and posts a WrongChangedEvent.
 */
package com.almevel.mumu.wrong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almevel.mumu.wrong.R;
import com.almevel.mumu.wrong.event.WrongChangedEvent;
import com.almevel.mumu_view.wrong.WrongDataManager;
import com.almevel.mumu_view.wrong.modle.WrongQuestionPoint;
import com.almevel.mumuclass.lib_common.utils.StringUtils;

import java.util.List;

/**
 * Rows of question points with a checkbox. Selection lives in WrongDataManager's shared point
 * list, so it survives re-creating this adapter.
 */
public class ChapterPointAdapter extends BaseAdapter {
    private Context context;
    private List<WrongQuestionPoint> points;

    public ChapterPointAdapter(Context context, List<WrongQuestionPoint> points) {
        this.context = context;
        this.points = points;
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        final ChapterPointViewHolder holder;
        if (rowView == null) {
            // Uses the same row layout as the chapter child rows, so the view ids looked up in the
            // holder are the same ones.
            rowView = LayoutInflater.from(this.context).inflate(R.layout.item_wrong_chapter_c_layout, null);
            holder = new ChapterPointViewHolder(rowView);

            rowView.setTag(holder);
        } else {
            holder = (ChapterPointViewHolder) rowView.getTag();
        }

        final WrongQuestionPoint point = points.get(position);
        holder.nameText.setText(point.getPointName());

        // Besides returning the state, this marks matching points as checked. That is why the
        // click handler below can trust p.isChecked(). A recycled row takes the background of the
        // point it shows.
        holder.checkBox.setChecked(isPointSelected(point));
        rowView.setBackgroundColor(Color.parseColor(holder.checkBox.isChecked() ? "#EEF8F7" : "#FFFFFF"));

        final View view = rowView;
        // Rebuilt on every bind so a click acts on the position this recycled row shows now.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point is read again at click time, using the position captured in this bind.
                WrongQuestionPoint p = points.get(position);
                // Example: clicking a point that is not checked adds it to the shared list, tints
                // the row and flags it checked. Clicking again removes it and clears the flag.
                if (!p.isChecked()) {
                    WrongDataManager.getInstance().getSelectedPoints().add(p);
                    view.setBackgroundColor(Color.parseColor("#EEF8F7"));
                    p.setChecked(true);
                } else {
                    WrongDataManager.getInstance().getSelectedPoints().remove(p);
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    p.setChecked(false);
                }
                // The event is posted after every toggle, whichever way the state changed.
                org.greenrobot.eventbus.EventBus.getDefault().post(new WrongChangedEvent());
            }
        });
        return rowView;
    }

    class ChapterPointViewHolder {
        ChapterPointViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.chapter_c_tv);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.chapter_c_checkbox);
        }

        TextView nameText;
        AppCompatCheckBox checkBox;
    }

    /**
     * Matches by point id, not by object identity, so a point from a freshly loaded list still
     * shows as selected when an entry with its id is stored. Both copies are flagged on a match.
     * With no match, the flags are left as they were.
     */
    private boolean isPointSelected(WrongQuestionPoint point) {
        if (!StringUtils.isEmpty(WrongDataManager.getInstance().getSelectedPoints())) {
            for (WrongQuestionPoint wrongQuestionPoint : WrongDataManager.getInstance().getSelectedPoints()) {
                if (wrongQuestionPoint.getPointId().equals(point.getPointId())) {
                    point.setChecked(true);
                    wrongQuestionPoint.setChecked(true);
                    return true;
                }
            }
        }
        return false;
    }
}
