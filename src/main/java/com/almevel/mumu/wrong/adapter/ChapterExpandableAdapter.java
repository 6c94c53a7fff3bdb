/*
 * Group rows show only a section title, while each child row gets a checkbox tied to the shared
 * chapter selection. Binding a child first matches the item against that selection by id, which
 * both checks the box and raises the item's own selected flag. A click reads that flag to decide
 * between adding and removing the item, repaints the row and posts a WrongChangedEvent. Because
 * the selection sits outside the adapter, checked rows come back correctly after rows are
 * recycled.
 */
package com.almevel.mumu.wrong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.almevel.mumu.wrong.R;
import com.almevel.mumu.wrong.event.WrongChangedEvent;
import com.almevel.mumu_view.wrong.WrongDataManager;
import com.almevel.mumu_view.wrong.modle.WrongQuestionChapter;
import com.almevel.mumuclass.lib_common.utils.StringUtils;

import java.util.List;

/**
 * Expandable list of chapter sections (groups) and their items (children). Item selection is kept
 * in WrongDataManager's shared chapter-item list.
 */
public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<WrongQuestionChapter.Section> chapters;

    /**
     * The section list is kept by reference, not copied, so group and child counts read whatever
     * the list holds at call time.
     */
    public ChapterExpandableAdapter(Context context, List<WrongQuestionChapter.Section> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getItems().get(childPosition);
    }

    /**
     * A child id is only its position inside its group, so children of different groups share ids;
     * hasStableIds returning false is consistent with that.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View rowView, ViewGroup parent) {
        final ChapterChildViewHolder holder;
        // A row is inflated only when no recycled one is offered. Its holder is stored as the tag
        // so later binds skip the findViewById lookups.
        if (rowView == null) {
            rowView = LayoutInflater.from(this.context).inflate(R.layout.item_wrong_chapter_c_layout, null);
            holder = new ChapterChildViewHolder(rowView);

            rowView.setTag(holder);
        } else {
            holder = (ChapterChildViewHolder) rowView.getTag();
        }

        final WrongQuestionChapter.Section.Item item = chapters.get(groupPosition).getItems().get(childPosition);
        holder.titleText.setText(item.getName());
        // isChildSelected also sets item.selected when a selected entry has the same id. The click
        // handler relies on that flag. A recycled row takes the background of the item it shows.
        holder.checkBox.setChecked(isChildSelected(item));
        rowView.setBackgroundColor(Color.parseColor(holder.checkBox.isChecked() ? "#EEF8F7" : "#FFFFFF"));

        final View view = rowView;
        // The listener is replaced on every bind so it captures the item and row shown now, not
        // those from an earlier bind of a recycled row.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: clicking an unselected item appends it to the shared list, tints the
                // row and sets its flag. A second click removes it, restores the white background
                // and clears the flag.
                if (!item.isSelected()) {
                    WrongDataManager.getInstance().getSelectedChapters().add(item);
                    view.setBackgroundColor(Color.parseColor("#EEF8F7"));
                    item.setSelected(true);
                } else {
                    WrongDataManager.getInstance().getSelectedChapters().remove(item);
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    item.setSelected(false);
                }
                // Posted after every toggle, in either direction, so subscribers can react to the
                // new selection.
                org.greenrobot.eventbus.EventBus.getDefault().post(new WrongChangedEvent());
            }
        });
        return rowView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return chapters.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View rowView, ViewGroup parent) {
        final ChapterGroupViewHolder holder;
        if (rowView == null) {
            rowView = LayoutInflater.from(this.context).inflate(R.layout.item_wrong_chapter_p_layout, null);
            holder = new ChapterGroupViewHolder(rowView);

            rowView.setTag(holder);
        } else {
            holder = (ChapterGroupViewHolder) rowView.getTag();
        }

        // Only the section title is bound; isExpanded is not used.
        holder.groupTitleText.setText(chapters.get(groupPosition).getTitle());
        return rowView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChapterChildViewHolder {
        ChapterChildViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.chapter_c_tv);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.chapter_c_checkbox);
        }

        TextView titleText;
        AppCompatCheckBox checkBox;
    }

    class ChapterGroupViewHolder {
        ChapterGroupViewHolder(View view) {
            groupTitleText = (TextView) view.findViewById(R.id.item_chapter_p_tv);
        }

        TextView groupTitleText;
    }

    /**
     * Scans the shared list for an entry with the same id. On a match it sets the item's flag to
     * true and returns true. With no match, or when the list is reported empty, it returns false
     * and leaves the flag unchanged.
     */
    private boolean isChildSelected(WrongQuestionChapter.Section.Item item) {
        if (!StringUtils.isEmpty(WrongDataManager.getInstance().getSelectedChapters())) {
            for (WrongQuestionChapter.Section.Item selectedItem : WrongDataManager.getInstance().getSelectedChapters()) {
                if (selectedItem.getId().equals(item.getId())) {
                    item.setSelected(true);
                    return true;
                }
            }
        }
        return false;
    }
}
