/*
 * A drawing board that wraps a MyDrawableView with buttons for undo, redo, clear, eraser, pen
 * settings, canvas lengthening, background toggle and save. One DrawableViewConfig, created in the
 * constructor and passed to the drawing view, holds the pen colour and width, the eraser flag and
 * the canvas height. The buttons and the pen settings popup change this config, and setConfig is
 * called again after the height changes. updateButtonStates enables the buttons from the drawing
 * view's path lists and runs after each touch and after clear, undo and redo. setDrawableMode
 * switches between the draft, normal and answer modes, which differ in visible buttons and
 * background.
 */
package com.almevel.views.canvasview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shisan.template.R;
import com.almevel.mumuclass.lib_common.base.BaseViewActivity;
import com.almevel.mumuclass.lib_common.utils.PictureUtil;
import com.almevel.mumuclass.lib_common.utils.StringUtils;

public class MyCanvasView extends FrameLayout {

    /**
     * Values for setDrawableMode, stored both in drawMode and in the drawing view's mode.
     */
    public static int MODE_DRAFT = 1;
    public static int MODE_NORMAL = 2;
    public static int MODE_ANSWER = 3;//答案
    public int drawMode;
    @BindView(R.id.scroe_parent)
    public MyDrawableView paintView;
    Context context;
    private PopupWindow colorPopup;

    @BindView(R.id.btn_back)
    ImageButton btnBack;//返回
    @BindView(R.id.btn_cachu)
    ImageButton btnCachu;//橡皮擦
    @BindView(R.id.btn_clear)
    ImageButton btnClear;//清屏
    @BindView(R.id.btn_clearbg)
    Button btnClearbg;//清除背景
    @BindView(R.id.btn_more)
    ImageButton btnMore;//画笔颜色
    @BindView(R.id.btn_redo)
    ImageButton btnRedo;
    @BindView(R.id.btn_save)
    public Button btnSave;//保存
    @BindView(R.id.btn_undo)
    ImageButton btnUndo;
    @BindView(R.id.options_count_jia_btn)
    RelativeLayout canvasBackground;
    @BindView(R.id.add_bt)
    RelativeLayout frameBtn;
    /**
     * Pen and canvas settings, passed to paintView with setConfig, which is called again after the
     * canvas height changes.
     */
    private DrawableViewConfig config;
    /**
     * Height the canvas is raised to when the background is shown; it is set once, to the screen
     * height, in the constructor.
     */
    private int backgroundHeight;

    private void updateButtonStates() {

        // With no strokes, clear, undo, save and eraser are disabled and the eraser is switched
        // off, so it cannot stay on over an empty canvas; the save text is also greyed.
        if (StringUtils.isEmpty(paintView.getPaths())) {
            btnClear.setEnabled(false);
            btnUndo.setEnabled(false);
            btnSave.setEnabled(false);
            btnCachu.setEnabled(false);
            btnCachu.setSelected(false);//设置取消橡皮擦
            config.setDelte(false);
            btnSave.setTextColor(getResources().getColor(com.almevel.template.R.color.black_12));
        } else {
            btnClear.setEnabled(true);
            btnUndo.setEnabled(true);
            btnSave.setEnabled(true);
            btnCachu.setEnabled(true);
            btnSave.setTextColor(getResources().getColor(com.almevel.template.R.color.blue_choice));
        }


        // Redo is enabled while paintView.deletePaths holds any path.
        if (StringUtils.isEmpty(paintView.deletePaths)) {
            btnRedo.setEnabled(false);
        } else {
            btnRedo.setEnabled(true);
        }
    }

    public void resetEraser() {
        // Does nothing while either the button or the config is null.
        if (btnCachu != null && config != null) {
            btnCachu.setSelected(false);
            config.setDelte(false);//设置取消橡皮擦
        }
    }

    /**
     * Receives the saved PNG's absolute path; it is empty here, for a subclass to override.
     */
    public void onImageSaved(String url) {

    }

    protected void onBack() {

    }

    /**
     * Runs the same steps as the clear button.
     */
    public void clearCanvas() {
        paintView.clear();
        if (btnCachu.isSelected()) {
            btnCachu.setSelected(false);
            config.setDelte(false);//设置取消橡皮擦
        }
        updateButtonStates();
    }

    /**
     * Reads the mode from the drawing view, not from drawMode.
     */
    public int getDrawbleMode() {
        return paintView.mode;
    }

    @OnClick({R.id.btn_back, R.id.btn_clear, R.id.btn_undo, R.id.btn_redo, R.id.btn_clearbg, R.id.btn_more, R.id.btn_cachu, R.id.btn_save, R.id.btn_pen, R.id.btn_Lengthen})
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.almevel.template.R.id.btn_back) {
            onBack();
        } else if (id == com.almevel.template.R.id.btn_clear) {
            paintView.clear();
            if (btnCachu.isSelected()) {
                btnCachu.setSelected(false);
                config.setDelte(false);//设置取消橡皮擦
            }
            updateButtonStates();

        } else if (id == com.almevel.template.R.id.btn_undo){
            // Undo and redo change the path lists, so the buttons are refreshed after each one.
            paintView.undo();
            updateButtonStates();

        }else if (id == com.almevel.template.R.id.btn_redo){
            paintView.redo();
            updateButtonStates();

        }else if (id == com.almevel.template.R.id.btn_more){
            showColorPopup();

        }else if (id == com.almevel.template.R.id.btn_cachu){

            // The button's selected state and the config's eraser flag are always toggled
            // together.
            if (btnCachu.isSelected()){
                btnCachu.setSelected(false);
                config.setDelte(false);//设置取消橡皮擦
            }else{
                btnCachu.setSelected(true);
                config.setDelte(true);//设置橡皮擦

            }

        }else if (id == com.almevel.template.R.id.btn_save){
            // The file name is the current time in milliseconds plus .png. onImageSaved gets the
            // absolute path before onBack runs.
            Bitmap bitmap = paintView.obtainBitmap();
            File file = PictureUtil.getFile(bitmap, System.currentTimeMillis() + ".png");
            onImageSaved(file.getAbsolutePath());
            onBack();

        }else if (id == com.almevel.template.R.id.btn_Lengthen){

            // The canvas grows by 200 px while its height is at most 4400, so the last step can
            // pass that value. Example: from 1920, twelve taps reach 4320, one more gives 4520,
            // and the next tap shows the toast.
            if (config.getCanvasHeight()>4400){

                Toast.makeText(context, "已经达到最大长度啦", Toast.LENGTH_SHORT).show();
            }else {
                config.setCanvasHeight(config.getCanvasHeight()+200);
                // setConfig is called again so the drawing view takes the new height before
                // scrolling to the bottom.
                paintView.setConfig(config);
                paintView.moveToBottom();
                paintView.invalidate();
            }


        }else if (id == com.almevel.template.R.id.btn_clearbg){
            // Hiding the background resets the canvas to screen height only when nothing is drawn.
            // Showing it raises the height to at least backgroundHeight.
            if (paintView.isShowBitmap()) {
                paintView.setShowBitmap(false);
                btnClearbg.setText("显示背景");
                // 恢复可画布大小
                if(StringUtils.isEmpty(paintView.getPaths())){
                    config.setCanvasHeight(BaseViewActivity.getScreenHeigth((Activity) context));
                    paintView.setConfig(config);
                    paintView.moveToTop();
                    paintView.invalidate();
                }
            } else {
                paintView.setShowBitmap(true);
                btnClearbg.setText("清除背景");
                // 恢复可画布大小
                if(config.getCanvasHeight()<backgroundHeight){
                    config.setCanvasHeight(backgroundHeight);
                    paintView.setConfig(config);
                    paintView.invalidate();
                }
            }
            paintView.invalidate();
        }else if (id == com.almevel.template.R.id.btn_pen){
            // Flips the drawing view's moving flag on each tap.
            paintView.setMoving(!paintView.isMoving());
        }
    }


    public void setBtnBack(int visibility) {

        btnBack.setVisibility(visibility);

    }

    /**
     * DRAFT hides the save and frame buttons and uses a different background colour; ANSWER shows
     * both buttons; any other value shows save and hides the frame button. The drawer gets the
     * same mode.
     */
    public void setDrawableMode(int mode) {
        drawMode = mode;
        paintView.mode = mode;
        paintView.canvasDrawer.setMode(mode);
        if (mode == MODE_DRAFT) {
            Toast.makeText(context, "草稿内容不用于答案提交", Toast.LENGTH_LONG).show();
            frameBtn.setVisibility(GONE);
            btnSave.setVisibility(GONE);
            canvasBackground.setBackgroundColor(getResources().getColor(com.almevel.template.R.color.white_54));//设置醒目半透明标记

        } else if (mode == MODE_ANSWER) {
            frameBtn.setVisibility(VISIBLE);
            canvasBackground.setBackgroundColor(getResources().getColor(com.almevel.template.R.color.white));
            btnSave.setVisibility(VISIBLE);
        } else {
            //normal
            frameBtn.setVisibility(GONE);
            canvasBackground.setBackgroundColor(getResources().getColor(com.almevel.template.R.color.white));
            btnSave.setVisibility(VISIBLE);

        }
        paintView.invalidate();
    }

    /**
     * Sets the drawing view's background bitmap; the canvas height is left as it is.
     */
    public void setImgBitmap(Bitmap bitmap) {
        paintView.canvasDrawer.setBitmap(bitmap);
        paintView.invalidate();
    }

    /**
     * Choosing a colour also turns the eraser off.
     */
    public void setPaintColor(int color) {
        config.setStrokeColor(color);
        btnCachu.setSelected(false);
        config.setDelte(false);//设置取消橡皮擦
    }

    public void setSaveVisible(int visibility) {
        // Applies only in answer mode; in any other mode the call is ignored.
        if (paintView.mode == MODE_ANSWER) {
            btnSave.setVisibility(visibility);
        }
    }

    public void showColorPopup() {
        // A new panel is built on each call, and its overrides write the choices into config and
        // turn the eraser off. A colour tap also closes the popup, but a width change does not.
        CanvasPaintControl paintControl = new CanvasPaintControl(context) {
            @Override
            public void onColorChanged(int color) {
                super.onColorChanged(color);
                setPaintColor(color);
                colorPopup.dismiss();
            }

            @Override
            public void onStrokeWidthChanged(int strokeWidth) {
                super.onStrokeWidthChanged(strokeWidth);

                config.setStrokeWidth(strokeWidth);

                btnCachu.setSelected(false);
                config.setDelte(false);//设置取消橡皮擦
            }
        };

        //设置初始值
        paintControl.setStrokeWidthAndColor((int) config.getStrokeWidth(),config.getStrokeColor());
        // A background drawable together with outside touch lets a tap outside the popup close it,
        // and focusable lets the popup take key events such as back.
        colorPopup = new PopupWindow(paintControl, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //点击消失
        colorPopup.setBackgroundDrawable(new ColorDrawable());
        colorPopup.setTouchable(true);
        colorPopup.setFocusable(true);
        colorPopup.setOutsideTouchable(true);

        // The popup opens below the pen settings button.
        colorPopup.showAsDropDown(btnMore);
    }

    public MyCanvasView(Context context) {
        this(context, null);
    }

    /**
     * Inflates and binds the board. The pen starts as the first colour of CanvasPaintControl, 5 px
     * wide; the canvas, and the height kept for the background, start as tall as the screen. The
     * buttons follow the strokes after every touch on the drawing surface.
     */
    public MyCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates into this view itself, so ButterKnife.bind(this) finds the children.
        View.inflate(context, com.almevel.template.R.layout.layout_my_canvas, this);
        ButterKnife.bind(this);
        config = new DrawableViewConfig();
        config.setStrokeColor(0xDE000000);
        config.setStrokeWidth(5);
        // Needs an Activity context to read the screen height.
        config.setCanvasHeight(BaseViewActivity.getScreenHeigth((Activity) context));
        backgroundHeight = config.getCanvasHeight();
        paintView.setConfig(config);
        paintView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events go straight to the drawing view, so the button states follow each event
                // as soon as it has been handled; returning true consumes the event.
                paintView.onTouchEvent(event);
                updateButtonStates();
                return true;
            }
        });
        updateButtonStates();
    }

}
