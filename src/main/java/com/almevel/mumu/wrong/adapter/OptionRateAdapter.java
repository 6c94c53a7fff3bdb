/*
 * Lists each answer option of one question with the share of answers that picked it. The
 * constructor copies the question's percent map into a sorted map, leaving out the overall error
 * entry. Each bind then walks that map to the row's position, picks the label color by whether the
 * option equals the correct answer, and shows the rate as a percentage.
 */
package com.almevel.mumu.wrong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almevel.mumu.wrong.R;
import com.almevel.mumuclass.lib_common.entity.ResQuestionListBean;
import com.almevel.mumuclass.lib_common.utils.Utils;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class OptionRateAdapter extends RecyclerView.Adapter {
    private ResQuestionListBean answerBean;
    // Per-option rates, without the overall "percentError" entry
    private Map<String, Float> rateMap = new TreeMap<>();
    private Context context;

    public OptionRateAdapter(Context context, ResQuestionListBean answerBean) {
        this.answerBean = answerBean;
        this.context = context;
        // With no percent map the adapter has zero rows.
        if (answerBean.getPercentMap() != null) {
            for (Map.Entry<String, Float> stringFloatEntry : answerBean.getPercentMap().entrySet()) {
                String key = stringFloatEntry.getKey();
                float value = stringFloatEntry.getValue();
                // Example: {A=0.1, B=0.25, percentError=0.4} becomes the rows A and B, in key
                // order because the map is a TreeMap.
                if(!"percentError".equals(key)){
                    rateMap.put(key, value);
                }
            }
        }
    }

    public OptionRateViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_option_rate_layout, null);
        return new OptionRateViewHolder(view);
    }

    public void bindOptionViewHolder(OptionRateViewHolder holder, int position) {
        // The fourth row (position 3) hides its rate view and every other row shows it. The else
        // branch resets a row recycled from position 3.
        if (position == 3) {
            holder.rateView.setVisibility(View.GONE);
        } else {
            holder.rateView.setVisibility(View.VISIBLE);
        }

        String rightAnswer = answerBean.getAnswer();

        String curOption = "";
        float curOptionRate = 0;

        // Position n takes the n-th entry in key order, which matches the row order given by
        // getItemCount.
        int i = 0;
        for (Map.Entry<String, Float> stringFloatEntry : rateMap.entrySet()) {
            if (i == position) {
                curOption = stringFloatEntry.getKey();
                curOptionRate = stringFloatEntry.getValue();
                break;
            }
            ++i;
        }

        String content;
        // The correct option gets one font color and every other option another.
        if (rightAnswer.equals(curOption)) {
            content = "<font color=\"#47B311\">选%s %s</font> ";
        } else {
            content = "<font color=\"#FF6600\">选%s %s</font> ";
        }

        // The stored rates are fractions, so each is scaled by 100 before formatting; for B above,
        // 0.25 is passed as 25 and a percent sign is appended.
        String rate = Utils.getFormatFloat2(curOptionRate * 100) + "%";

        content = String.format(Locale.getDefault(), content, curOption, rate);

        holder.rateText.setText(Html.fromHtml(content));

    }

    @Override
    public int getItemCount() {
        return rateMap == null ? 0 : rateMap.entrySet().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an OptionRateViewHolder.
        bindOptionViewHolder((OptionRateViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionViewHolder(parent, viewType);
    }

    class OptionRateViewHolder extends RecyclerView.ViewHolder {

        public OptionRateViewHolder(View itemView) {
            super(itemView);


            rateText = (TextView) itemView.findViewById(R.id.item_option_rate_tv);
            rateView = itemView.findViewById(R.id.item_option_rate_view);
        }

        TextView rateText;
        View rateView;
    }
}
