/*
 * A read-only vertical list with one row per choice: the left item, a gap, then the right item,
 * parsed as HTML.
 */
package com.almevel.mumu_view.view.exercise.matching;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevel.mumuclass.lib_common.entity.ChoiceListBean;
import com.almevel.mumuclass.lib_common.entity.ResQuestionListBean;

/**
 * 连线题（只读）：每行左边一项，右边一项
 */
public class MatchingNormalView extends LinearLayout {

    public MatchingNormalView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setDatas(ResQuestionListBean bean) {
        // Clears old rows so repeated calls replace the list instead of appending. The bean must
        // have a non-null choice list.
        removeAllViews();
        for (ChoiceListBean choice : bean.getChoiceList()) {
            TextView row = new TextView(getContext());
            // Four full-width spaces set the gap between the left item (option) and the right item
            // (value).
            row.setText(Html.fromHtml(choice.getOption() + "　　　　" + choice.getValue()));
            addView(row);
        }
    }
}
