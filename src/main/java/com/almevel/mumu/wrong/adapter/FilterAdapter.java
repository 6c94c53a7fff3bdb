/*
 * Lists question filter options as text rows, copying each option's selected flag into the row's
 * view state; the bean list is only read here.
 */
package com.almevel.mumu.wrong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almevel.mumu.wrong.R;
import com.almevel.mumuclass.lib_common.entity.QuestionFilterBean;

import java.util.List;

public class FilterAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionFilterBean> filters;

    public FilterAdapter(Context context, List<QuestionFilterBean> filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return filters == null ? 0 : filters.size();
    }

    public QuestionFilterBean getFilterAt(int position) {
        return filters.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getFilterAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilterViewHolder holder;
        // The row and its holder are created only on first use; a recycled row hands back its
        // holder through the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_filter_layout, null);
            // The holder attaches itself as the view's tag
            holder = new FilterViewHolder(convertView);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }

        QuestionFilterBean bean = getFilterAt(position);
        holder.nameText.setText(bean.getName());
        // The selected state is set in both directions because a recycled view may still carry the
        // previous row's state.
        if (bean.isSelected()) {
            holder.nameText.setSelected(true);
        } else {
            holder.nameText.setSelected(false);
        }

        return convertView;
    }

    static class FilterViewHolder {
        TextView nameText;

        public FilterViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.item_filter_tye_tv);
            convertView.setTag(this);
        }
    }
}
