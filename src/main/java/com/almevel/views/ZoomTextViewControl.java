/*
 * An editing panel for one ZoomTextView, with a text field, a text-size seek bar and a colour
 * list. initView inflates and binds the panel, then wires each widget so that a change writes into
 * the target's TextModel and calls refreshView. setZoomTextView picks the target and loads its
 * values into the widgets; until a target is set, every change is ignored.
 */
package com.almevel.views;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shisan.template.R;
import com.almevel.adapter.ColorsAdapter;
import com.almevel.mumuclass.lib_common.entity.TextModel;
import com.almevel.utils.ColorItemClickListener;

public class ZoomTextViewControl extends FrameLayout {


    @BindView(R.id.select_res_viewpage)
    RecyclerView recyclerView;
    @BindView(R.id.unlock_tv)
    AppCompatSeekBar seekBar;
    @BindView(R.id.theme2_img)
    EditText editText;

    /**
     * Target whose model every control edits; it is null until setZoomTextView is called.
     */
    private ZoomTextView zoomTextView;

    public ZoomTextViewControl(Context context) {
        this(context, null);
    }

    public ZoomTextViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        View root = View.inflate(getContext(), com.almevel.template.R.layout.layout_zoom_textview_control, null);
        // Binds the fields from the inflated root before it is added; the three setup methods
        // below need those fields.
        ButterKnife.bind(this,root);

        addView(root);

        setupColors();

        setupSeekBar();

        setupTextWatcher();

    }

    private void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (zoomTextView != null) {

                    // The whole text is copied on each change, so the model always holds the
                    // field's full contents.
                    zoomTextView.getModel().setText(s.toString());
                    zoomTextView.refreshView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar runs from a minimum size of 6. Example: progress 12 gives text size
                // 18. Changes made before a target view is attached are ignored.
                if (zoomTextView != null) {
                    zoomTextView.getModel().setTextSize(progress + 6);
                    zoomTextView.refreshView();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupColors() {

        // A horizontal list showing TextModel.colors in order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //设置颜色
        ColorsAdapter adapter = new ColorsAdapter(getContext(), TextModel.colors);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ColorItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

                // The colour is stored as a position into TextModel.colors, the same array the
                // adapter shows. Taps made before a target view is attached are ignored.
                if (zoomTextView != null) {
                    zoomTextView.getModel().setColorPosition(position);
                    zoomTextView.refreshView();
                }
            }
        });
    }

    /**
     * setText and setProgress both fire the listeners above, which write the values back into the
     * model of the target view.
     */
    public void setValues(TextModel model) {
        editText.setText(model.getText());
        // Undoes the offset of 6 that the seek bar listener adds.
        seekBar.setProgress(model.getTextSize() - 6);
    }

    public void setZoomTextView(ZoomTextView v) {
        // The target is set before setValues because the listeners that setValues fires write into
        // the current target's model. In the other order, these values would be written into the
        // previous target.
        zoomTextView = v;
        setValues(v.getModel());
    }

}
