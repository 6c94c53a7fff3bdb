/*
 * Renders each wrong-answer question as a row and lets the user toggle it in and out of a shared
 * selection. getView reuses a holder and calls bindItem. bindItem sets the numbered type header
 * and the HTML stem, then in turn the teacher-only statistics, the audio players, the answer area
 * chosen by question type, the select button's handler and the selection colors. A button click
 * updates WrongDataManager, posts a WrongChangedEvent and refreshes the whole list, so every row
 * reads its state again.
 */
package com.almevel.mumu.wrong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevel.mumu.wrong.R;
import com.almevel.mumu.wrong.event.WrongChangedEvent;
import com.almevel.mumu_view.view.exercise.classification.ClassificationNormalView;
import com.almevel.mumu_view.view.exercise.matching.MatchingNormalView;
import com.almevel.mumu_view.wrong.WrongDataManager;
import com.almevel.mumuclass.lib_common.base.GlobalVariable;
import com.almevel.mumuclass.lib_common.entity.ChoiceListBean;
import com.almevel.mumuclass.lib_common.entity.ResQuestionListBean;
import com.almevel.mumuclass.lib_common.utils.StringUtils;
import com.almevel.mumuclass.lib_common.utils.Utils;
import com.almevel.mumuclass.lib_common.view.HtmlTextView;
import com.almevel.mumuclass.lib_common.view.Mp3Player;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * List of wrong-answer questions. Each bind rebuilds the row's dynamic parts, and selection state
 * is read from WrongDataManager.
 */
public class StudentWrongAdapter extends BaseAdapter {

    private Context context;
    private List<ResQuestionListBean> beans;

    public StudentWrongAdapter(Context context, @NonNull List<ResQuestionListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    private void bindItem(StudentWrongViewHolder holder, int position) {
        final ResQuestionListBean bean = beans.get(position);
        if (!bean.isNeedPictureAnswer()) {
            holder.subjectiveText.setVisibility(View.GONE);
        } else {
            holder.subjectiveText.setVisibility(View.VISIBLE);
        }
        String typeNumber;
        // A total score of 0 leaves out the score suffix. Example: the first row (position 0)
        // starts with " 1、" followed by the type name, or by the type string when the name is
        // empty.
        if (bean.getScoreTotal() == 0f) {
            typeNumber = String.format(Locale.getDefault(), " %d、%s", position + 1, TextUtils.isEmpty(bean.getQuestionTypeName()) ? bean.getTypeString() : bean.getQuestionTypeName());
        } else {
            typeNumber = String.format(Locale.getDefault(), " %d、%s (%s分)", position + 1, TextUtils.isEmpty(bean.getQuestionTypeName()) ? bean.getTypeString() : bean.getQuestionTypeName(), Utils.getFormatFloat(bean.getScoreTotal()));
        }
        holder.exercisesNumber.setText(Html.fromHtml(typeNumber));

        String content = bean.getContent();
        // The HTML is set again only when it differs from what the view already holds, so
        // rebinding a recycled row with the same stem skips another setHtmlFromString call.
        if (!content.equals(holder.contentHtml.text)) {
            if (!TextUtils.isEmpty(content)) {
                holder.contentHtml.setHtmlFromString(content, false);
            } else {
                holder.contentHtml.setHtmlFromString("", false);
            }
        }
        bindRoleView(holder, bean);

        bindAttachments(holder, bean);

        bindQuestionType(holder, bean);

        bindConsolidateClick(holder, bean);

        bindSelectState(holder, bean);
    }

    /**
     * Students never see the statistics. Teachers see the lost-score rate when the percent map has
     * a percentError entry, and the option rates for choice questions. A non-choice question hides
     * both, even when the rate is present.
     */
    private void bindRoleView(StudentWrongViewHolder holder, ResQuestionListBean bean) {
        if (GlobalVariable.getInstance().getUser().isStudent()) {
            holder.lostScoreText.setVisibility(View.GONE);
            holder.optionRecycler.setVisibility(View.GONE);
        } else if (GlobalVariable.getInstance().getUser().isTeacher()) {
            Map<String, Float> percentMap = bean.getPercentMap();
            if (percentMap != null && percentMap.containsKey("percentError")) {
                // Example: 0.125 becomes 12.5 before formatting and is shown with a trailing
                // percent sign.
                float value = percentMap.get("percentError");
                value = value * 100;
                holder.lostScoreText.setVisibility(View.VISIBLE);
                holder.lostScoreText.setText(String.format("失分率：%s%%", Utils.getFormatFloat2(value)));
            } else {
                holder.lostScoreText.setVisibility(View.GONE);
            }

            if (bean.isChoose()) {
                holder.optionRecycler.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.optionRecycler.setLayoutManager(manager);

                // A new OptionRateAdapter and layout manager are built on every bind, so the rates
                // always belong to the question now shown.
                OptionRateAdapter optionAdapter = new OptionRateAdapter(context, bean);
                holder.optionRecycler.setAdapter(optionAdapter);
            } else {
                holder.lostScoreText.setVisibility(View.GONE);
                holder.optionRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates one row per choice and appends it to answerLayout, which bindQuestionType has just
     * emptied. The background of each choice follows whether the question is in the shared
     * selection.
     */
    private void bindChoices(StudentWrongViewHolder holder, List<ChoiceListBean> choices, ResQuestionListBean quest) {
        boolean selected = WrongDataManager.getInstance().isQuestionSelected(quest);
        for (int i = 0; i < StringUtils.getListSize(choices); i++) {
            View answer = View.inflate(context, R.layout.item_exercises_choose_view, null);
            AppCompatCheckBox select_checkbox = (AppCompatCheckBox) answer.findViewById(R.id.select_checkbox);
            HtmlTextView answerContent = (HtmlTextView) answer.findViewById(R.id.answer_content);

            if (selected) {
                answerContent.setBackgroundColor(Color.rgb(249, 255, 255));
                answerContent.setBackgroundResource(R.color.wrong_item_selected_color);
            } else {
                answerContent.setBackgroundResource(R.color.white);
            }
            ChoiceListBean choiceListBean = choices.get(i);
            // Each choice shows its HTML value beside a checkbox labeled with the option.
            answerContent.setHtmlFromString(choiceListBean.getValue(), false);
            select_checkbox.setText(choiceListBean.getOption());
            holder.answerLayout.addView(answer);
        }
    }

    private void bindAttachments(StudentWrongViewHolder holder, ResQuestionListBean bean) {
        // Cleared first so a recycled row does not keep the players of its previous question; then
        // one Mp3Player is added per attachment URL.
        holder.musicLayout.removeAllViews();
        // A null or empty attachment list adds nothing.
        if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
            List<ResQuestionListBean.Attach> attachments = bean.getAttachments();
            for (int i = 0; i < StringUtils.getListSize(attachments); i++) {
                Mp3Player player = new Mp3Player(context, 1);
                player.init(attachments.get(i).getUrl());
                holder.musicLayout.addView(player);
            }
        }
    }

    private void bindQuestionType(StudentWrongViewHolder holder, ResQuestionListBean bean) {
        List<ChoiceListBean> choiceList = bean.getChoiceList();
        // Emptied before any branch, so a question of any other type leaves the answer area blank
        // instead of showing a recycled row's answers.
        holder.answerLayout.removeAllViews();
        String questionType = bean.getQuestionType();
        if ("QT009".equals(questionType)) {
            bindMatching(holder, bean);
        } else if ("QT010".equals(questionType)) {
            bindClassification(holder, bean);
        } else if ("QT001".equals(questionType) || "QT002".equals(questionType)) {
            bindChoices(holder, choiceList, bean);
        }
    }

    /**
     * Like the matching view, the classification view is built anew on each bind and set not
     * clickable.
     */
    private void bindClassification(StudentWrongViewHolder holder, ResQuestionListBean bean) {
        ClassificationNormalView classificationView = new ClassificationNormalView(context);
        classificationView.setBackgroundResource(R.color.white);

        classificationView.setDatas(bean);
        classificationView.setClickable(false);
        holder.answerLayout.addView(classificationView);
    }

    private void bindMatching(StudentWrongViewHolder holder, ResQuestionListBean objQuestionsBean) {
        MatchingNormalView matchingView = new MatchingNormalView(context);
        matchingView.setDatas(objQuestionsBean);
        matchingView.setClickable(false);
        holder.answerLayout.addView(matchingView);
    }

    /**
     * Both branches set the same three backgrounds and the button's text, color and drawable, so a
     * recycled row never keeps the other state.
     */
    private void bindSelectState(StudentWrongViewHolder holder, ResQuestionListBean bean) {
        if (WrongDataManager.getInstance().isQuestionSelected(bean)) {
            holder.wrongContentLayout.setBackgroundResource(R.color.wrong_item_selected_color);
            holder.contentLayout.setBackgroundResource(R.color.wrong_item_selected_color);
            holder.contentHtml.setBackgroundResource(R.color.wrong_item_selected_color);
            // A selected question shows the cancel label on the button; an unselected one shows
            // the select label.
            holder.consolidateButton.setText("取消");
            holder.consolidateButton.setTextColor(context.getResources().getColor(R.color.white));
            holder.consolidateButton.setBackground(context.getResources().getDrawable(R.drawable.mumu_task_shape_red_r));
        } else {
            holder.wrongContentLayout.setBackgroundResource(R.color.white);
            holder.contentLayout.setBackgroundResource(R.color.white);
            holder.contentHtml.setBackgroundResource(R.color.white);
            holder.consolidateButton.setText("选中");
            holder.consolidateButton.setTextColor(context.getResources().getColor(R.color.statusBarColor));
            holder.consolidateButton.setBackground(context.getResources().getDrawable(R.drawable.mumu_task_shape_maincolor_stroke_r));
        }
    }

    /**
     * The listener checks the selection at click time, not at bind time, so each tap flips
     * whatever the current state is.
     */
    private void bindConsolidateClick(StudentWrongViewHolder holder, final ResQuestionListBean bean) {
        holder.consolidateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WrongDataManager.getInstance().isQuestionSelected(bean)) {
                    WrongDataManager.getInstance().removeQuestion(bean);
                } else {
                    WrongDataManager.getInstance().addQuestion(bean);
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new WrongChangedEvent());
                // Rebinds every visible row, which reruns bindSelectState and the choice
                // backgrounds for the question just toggled.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentWrongViewHolder holder;
        // A holder is built only for a new row and kept as its tag. Recycled rows reuse it, and
        // bindItem then overwrites every part that varies per question.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_student_wrong, null);
            holder = new StudentWrongViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StudentWrongViewHolder) convertView.getTag();
        }

        bindItem(holder, position);

        return convertView;
    }

    /**
     * Caches every child view that bindItem touches, so each bind avoids findViewById.
     */
    static class StudentWrongViewHolder {
        TextView exercisesNumber;
        TextView subjectiveText;
        Button consolidateButton;
        HtmlTextView contentHtml;
        LinearLayout musicLayout;
        LinearLayout answerLayout;
        TextView lostScoreText;
        RecyclerView optionRecycler;
        LinearLayout contentLayout;
        FrameLayout wrongContentLayout;

        StudentWrongViewHolder(View view) {
            exercisesNumber = (TextView) view.findViewById(R.id.exercises_number);
            subjectiveText = (TextView) view.findViewById(R.id.tv_issubjective);
            consolidateButton = (Button) view.findViewById(R.id.btn_consolidate_joined);
            contentHtml = (HtmlTextView) view.findViewById(R.id.content);
            musicLayout = (LinearLayout) view.findViewById(R.id.music_layout);
            answerLayout = (LinearLayout) view.findViewById(R.id.answer_layout);
            lostScoreText = (TextView) view.findViewById(R.id.lost_socre_tv);
            optionRecycler = (RecyclerView) view.findViewById(R.id.option_rv);
            contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            wrongContentLayout = (FrameLayout) view.findViewById(R.id.wrong_item_content_layout);

        }
    }
}
