/*
 * A movable, resizable text box kept in step with a TextModel. initWithModel must run first: it
 * builds the inner TextView, inflates the control layout that holds the resize and delete handles,
 * and places and sizes the view from the model. In status 384 the controls are hidden and touches
 * get default handling. Tapping the box switches it to 388, shows the controls and tells the
 * listener; after that, touches drag the box and a tap raises the keyboard. Dragging, resizing and
 * every setX or setY call write back into the model, and the drag and resize handlers share lastX
 * and lastY.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shisan.template.R;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.entity.TextModel;

public class ZoomTextView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.self_res_close_img)
    ImageView zoomIv;
    @BindView(R.id.delete)
    ImageView delete;
    public TextView textView;
    private View controlLayout;

    private TextModel model;
    private StatusChangeListener listener;

    /**
     * Last pointer position of the current gesture. The resize handle stores coordinates local to
     * the handle, and the drag in onTouchEvent stores raw screen coordinates. Each gesture sets
     * them afresh on ACTION_DOWN.
     */
    float lastX, lastY;

    public ZoomTextView(Context context) {
        this(context, null);
    }

    /**
     * Builds no children here, so textView, controlLayout and the bound handles stay null until
     * initWithModel runs.
     */
    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupResizeTouch() {
        zoomIv.setOnClickListener(this);
        // Resizes by how far the pointer moved since the last event. The listener always returns
        // true, so these touches never reach the handle's own click handling.
        zoomIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup.LayoutParams param = getLayoutParams();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastX = event.getX();
                    lastY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    float width = param.width;
                    float height = param.height;

                    float detX = event.getX() - lastX;
                    float detY = event.getY() - lastY;

                    width = width + detX;
                    height = height + detY;

                    // Each side has a floor of 100 px. Example: width 300 with detX -250 gives 50,
                    // which is raised to 100.
                    if (height < 100) {
                        height = 100;
                    }

                    if (width < 100) {
                        width = 100;
                    }

                    param.width = (int) width;
                    param.height = (int) height;

                    lastX = event.getX();
                    lastY = event.getY();
                }

                // The cap to the parent's size runs on every event, not only on moves, so a box
                // larger than its parent is cut back even on ACTION_DOWN.
                if (param.height > ((ViewGroup) getParent()).getHeight()) {
                    param.height = ((ViewGroup) getParent()).getHeight();
                }

                if (param.width > ((ViewGroup) getParent()).getWidth()) {
                    param.width = ((ViewGroup) getParent()).getWidth();
                }

                setLayoutParams(param);

                // The model stores the size after both the floor and the cap have been applied.
                model.setHeight(param.height);
                model.setWidth(param.width);

                return true;
            }
        });
    }


    /**
     * Copies the model's text, colour and size into the TextView, and gives the hint the same
     * colour. Callers change the model first and then call this.
     */
    public void refreshView() {
        textView.setText(model.getText());
        textView.setTextColor(model.getColor());
        textView.setHintTextColor(model.getColor());
        textView.setTextSize(model.getTextSize());
    }

    public void initWithModel(TextModel model) {
        this.model = model;

        // The TextView fills the whole box and centres its text. Its padding is 10 times the
        // screen scale on every side, which needs the context to be an Activity.
        textView = new TextView(getContext());
        textView.setHint("编辑文字");
        textView.setText(model.getText());
        textView.setTextSize(model.getTextSize());
        textView.setTextColor(model.getColor());
        textView.setBackground(new ColorDrawable());
        textView.setPadding(
                (int) (10 * BaseViewActivity.getScreenScale((Activity) getContext())),
                (int) (10 * BaseViewActivity.getScreenScale((Activity) getContext())),
                (int) (10 * BaseViewActivity.getScreenScale((Activity) getContext())),
                (int) (10 * BaseViewActivity.getScreenScale((Activity) getContext()))
        );

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        addView(textView);

        // The control layout is added after textView, so the controls are drawn above the text.
        // Binding here fills zoomIv and delete.
        controlLayout = View.inflate(getContext(), com.almevel.template.R.layout.layout_zoom_textview, null);
        ButterKnife.bind(this, controlLayout);
        addView(controlLayout);

        // This must follow the inflate, because setStatus changes controlLayout's visibility.
        setStatus(384);

        setOnClickListener(this);
        delete.setOnClickListener(this);

        setupResizeTouch();

        // setX and setY are overridden to write back into the model, so these calls store the same
        // values again.
        setX(model.getX());
        setY(model.getY());

        // The size comes from the model; the resize handle and setWidth/setHight later edit these
        // same params.
        setLayoutParams(new LayoutParams(model.getWidth(), model.getHeight()));
    }

    public TextModel getModel() {
        return model;
    }


    public int getStatus() {
        return status;
    }

    /**
     * Starts at 384, where the controls are hidden and onTouchEvent does no dragging.
     */
    private int status = 384;

    @Override
    public void onClick(View v) {
        // The first tap on an inactive box reports onEditStarted and shows the controls. Once the
        // box is active (388), each further tap forces the soft keyboard.
        if (v == this) {
            if (status == 388) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            } else {
                if (listener != null)
                    listener.onEditStarted(this);
                status = 388;
                controlLayout.setVisibility(VISIBLE);
            }
        } else {
            if (v.getId() == com.almevel.template.R.id.delete) {
                ((ViewGroup) getParent()).removeView(this);
                if (listener != null)
                    listener.onModelRemoved(model);
            }
        }
    }

    /**
     * Time of the last ACTION_DOWN in milliseconds, used to tell a tap from a longer press.
     */
    long pressTime = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When inactive, default handling runs, so the click that activates the box can still
        // fire.
        if (status == 384)
            return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressTime = System.currentTimeMillis();
            lastX = event.getRawX();
            lastY = event.getRawY();
            return super.onTouchEvent(event);

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Raw coordinates are used because the view itself moves; coordinates local to the
            // view would shift along with it.
            float detX = event.getRawX() - lastX;
            float detY = event.getRawY() - lastY;

            float x = getX();
            float y = getY();
            setX(x + detX);
            setY(y + detY);

            model.setX(getX());
            model.setY(getY());
            // left and top hold the box centre as a fraction of the parent size. Example: x 100,
            // width 200 and parent width 1000 give (100 + 100) / 1000 = 0.2.
            model.setLeft((getX() + (model.getWidth() / 2)) / ((RelativeLayout) getParent()).getWidth());
            model.setTop((getY() + (model.getHeight() / 2)) / ((RelativeLayout) getParent()).getHeight());

            lastX = event.getRawX();
            lastY = event.getRawY();

            return super.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A press of up to 200 ms reaches super and can become a click. A longer press, such
            // as a drag, is consumed and triggers no click.
            if (System.currentTimeMillis() - pressTime <= 200) {
                return super.onTouchEvent(event);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Updates the model and the layout height together, using the layout params set by
     * initWithModel.
     */
    public void setHight(int height) {
        model.setHeight(height);
        ViewGroup.LayoutParams param = getLayoutParams();
        param.height = height;
        setLayoutParams(param);
    }

    /**
     * Swaps the model reference only; the TextView is not refreshed.
     */
    public void setModel(TextModel model) {
        this.model = model;
    }

    public void setOnStatuChangeListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 384 hides the controls, and any other value shows them.
     */
    public void setStatus(int status) {
        this.status = status;
        if (this.status == 384) {
            controlLayout.setVisibility(GONE);
        } else {
            controlLayout.setVisibility(VISIBLE);
        }
    }

    public void setWidth(int width) {
        model.setWidth(width);
        ViewGroup.LayoutParams param = getLayoutParams();
        param.width = width;
        setLayoutParams(param);
    }

    /**
     * Keeps the model's x in step with every horizontal move, including the drag in onTouchEvent.
     */
    @Override
    public void setX(float left) {
        super.setX(left);
        model.setX(left);
    }

    /**
     * Keeps the model's y in step with every vertical move.
     */
    @Override
    public void setY(float top) {
        super.setY(top);
        model.setY(top);
    }

    public interface StatusChangeListener {

        void onModelRemoved(TextModel model);

        void onEditStarted(ZoomTextView startedText);
    }
}
