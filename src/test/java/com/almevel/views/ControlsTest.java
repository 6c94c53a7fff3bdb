/*
 * Robolectric tests of the MyCanvasView drawing board and of the ZoomTextView text box with its
 * ZoomTextViewControl panel, each hosted in a bare Activity. Board tests act only through touches,
 * button clicks and the colour popup. They read the outcome back by drawing paintView into a fresh
 * Canvas, whose shadow records paths, paints and bitmaps, and from button states, visibilities and
 * toasts. setUp builds a new board for every test as an anonymous subclass whose overrides record
 * the saved image path and the back call in fields.
 */
package com.almevel.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almevel.activity.AppCache;
import com.almevel.mumuclass.lib_common.entity.TextModel;
import com.almevel.server.Host;
import com.almevel.template.R;
import com.almevel.views.canvasview.CanvasPaintControl;
import com.almevel.views.canvasview.MyCanvasView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The drawing board and the text box, each in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private Activity activity;
    private MyCanvasView board;
    /**
     * Set by the board's onImageSaved override; stays null until a save completes.
     */
    private String saved;
    /**
     * Set by the onBack override, which saveWritesPngThenCloses expects after a save.
     */
    private boolean back;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        board = new MyCanvasView(activity) {
            @Override
            public void onImageSaved(String url) {
                saved = url;
            }

            @Override
            protected void onBack() {
                back = true;
            }
        };
        activity.setContentView(board);
        // Idles so the board is laid out before tests read paintView's bitmap or height.
        Host.idle(100);
    }

    /**
     * Sends six events: DOWN at the start, MOVEs at f = 0.25, 0.5, 0.75 and 1, then UP at the end,
     * since min(5, 4) / 4 is also 1. For 20,30 to 200,30 the x values are 20, 65, 110, 155, 200,
     * 200.
     */
    private static void drag(View v, float x1, float y1, float x2, float y2) {
        for (int i = 0; i <= 5; i++) {
            float f = Math.min(i, 4) / 4f;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, 0));
        }
    }

    /**
     * A horizontal stroke across paintView at height y, from x 20 to 200.
     */
    private void drag(float y) {
        drag(board.paintView, 20, y, 200, y);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void tap(int id) {
        view(id).performClick();
        // Idles after each click so the board's posted work runs before the next assertion.
        Host.idle(10);
    }

    private static void tapSwatch(View control, int position) {
        ((RecyclerView) control.findViewById(R.id.select_res_viewpage)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** + or - for clear, undo, save, eraser and redo. */
    private String enabled() {
        // For example, "++++-" after one stroke: clear, undo, save and eraser enabled, redo
        // disabled.
        String s = "";
        for (int id : new int[]{R.id.btn_clear, R.id.btn_undo, R.id.btn_save, R.id.btn_cachu, R.id.btn_redo}) {
            s += view(id).isEnabled() ? "+" : "-";
        }
        return s;
    }

    private ShadowCanvas drawn() {
        // A new Canvas each time, so the shadow's history holds only what this one draw produced.
        Canvas canvas = new Canvas();
        board.paintView.draw(canvas);
        return shadowOf(canvas);
    }

    private int canvasHeight() {
        // Height of paintView's bitmap, which the Lengthen button grows.
        return board.paintView.obtainBitmap().getHeight();
    }

    private String shown() {
        // View visibility codes, 0 for VISIBLE and 8 for GONE; "8 0" means add_bt is hidden and
        // save is shown.
        return view(R.id.add_bt).getVisibility() + " " + view(R.id.btn_save).getVisibility();
    }

    private CanvasPaintControl colours() {
        tap(R.id.btn_more);
        // Assumes the most recent popup window is the one btn_more just opened and that its
        // content view is the CanvasPaintControl.
        return (CanvasPaintControl) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static SeekBar bar(View control) {
        return control.findViewById(R.id.unlock_tv);
    }

    private static String text(ZoomTextView box) {
        return box.textView.getText() + " " + box.textView.getTextSize() + " " + box.textView.getCurrentTextColor();
    }

    @Test
    public void strokesWithUndoRedoAndClear() {
        assertEquals("-----", enabled());
        drag(30);
        // The default pen colour, also used by the popup's preview line.
        assertEquals(0xDE000000, drawn().getDrawnPathPaint(0).getColor());
        assertEquals("++++-", enabled());
        tap(R.id.btn_undo);
        // Undo leaves no path drawn and only redo enabled; redo brings the one path back.
        assertEquals("0 ----+", drawn().getPathPaintHistoryCount() + " " + enabled());
        tap(R.id.btn_redo);
        assertEquals("1 ++++-", drawn().getPathPaintHistoryCount() + " " + enabled());
        tap(R.id.btn_clear);
        assertEquals("0 -----", drawn().getPathPaintHistoryCount() + " " + enabled());
    }

    @Test
    public void eraserUntilAWidthOrColourIsPicked() {
        drag(30);
        tap(R.id.btn_cachu);
        drag(board.paintView, 100, 5, 100, 60);
        // The eraser stroke is the second path drawn and uses BlendMode.CLEAR.
        assertEquals(BlendMode.CLEAR, drawn().getDrawnPathPaint(1).getBlendMode());
        // Changing the width turns the eraser off, and so does picking a swatch.
        bar(colours()).setProgress(9);
        assertFalse(view(R.id.btn_cachu).isSelected());
        tap(R.id.btn_cachu);
        assertTrue(view(R.id.btn_cachu).isSelected());
        tapSwatch(colours(), 3);
        assertFalse(view(R.id.btn_cachu).isSelected());
        drag(80);
        // After a swatch the next stroke draws with no blend mode, a normal pen again.
        assertNull(drawn().getDrawnPathPaint(2).getBlendMode());
    }

    @Test
    public void colourPopupSetsThePen() {
        CanvasPaintControl control = colours();
        View line = control.findViewById(R.id.lock_tv);
        assertEquals(15, ((RecyclerView) control.findViewById(R.id.select_res_viewpage)).getAdapter().getItemCount());
        // The width bar starts at 5.
        assertEquals(5, bar(control).getProgress());
        assertEquals(0xDE000000, ((ColorDrawable) line.getBackground()).getColor());
        bar(control).setProgress(12);
        // For progress 12 the preview line is 13 high, while the stroke width below comes out as
        // 12.0.
        assertEquals(13, line.getLayoutParams().height);
        tapSwatch(control, 2);
        // Tapping a swatch closes the popup as well as setting the colour.
        assertFalse(control.isShown());
        drag(30);
        Paint paint = drawn().getDrawnPathPaint(0);
        assertEquals(control.colors[2] + " 12.0", paint.getColor() + " " + paint.getStrokeWidth());
    }

    @Test
    public void lengthenStopsPast4400() {
        int height = canvasHeight();
        // Each Lengthen adds 200 while the height is at most 4400. If the bitmap started 800 high,
        // the taps run at 800 through 4400 and the loop ends at 4600.
        for (; height <= 4400; height += 200) {
            tap(R.id.btn_Lengthen);
            assertEquals(height + 200, canvasHeight());
        }
        // After lengthening, the board is scrolled to its bottom: scrollY is the bitmap height
        // minus the view height.
        assertEquals(height - board.paintView.getHeight(), board.paintView.getScrollY());
        tap(R.id.btn_Lengthen);
        // One more tap past 4400 only shows the toast and leaves the height unchanged.
        assertEquals("已经达到最大长度啦 " + height, ShadowToast.getTextOfLatestToast() + " " + canvasHeight());
    }

    @Test
    public void backgroundHidesAndShows() {
        int screen = canvasHeight();
        board.setImgBitmap(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888));
        drag(30);
        // The background bitmap is drawn first, so the description starts with it.
        assertTrue(drawn().getDescription().startsWith("Bitmap (100 x 300)"));
        tap(R.id.btn_undo);
        tap(R.id.btn_Lengthen);
        // Hiding the background also undoes the earlier lengthening: the height returns to the
        // screen height and the scroll to 0.
        tap(R.id.btn_clearbg);
        assertEquals("显示背景", ((TextView) view(R.id.btn_clearbg)).getText());
        assertFalse(drawn().getDescription().contains("Bitmap"));
        assertEquals(screen + " 0", canvasHeight() + " " + board.paintView.getScrollY());
        tap(R.id.btn_clearbg);
        assertEquals("清除背景", ((TextView) view(R.id.btn_clearbg)).getText());
        assertTrue(drawn().getDescription().startsWith("Bitmap (100 x 300)"));
    }

    @Test
    public void modesAndMovingMode() {
        board.setDrawableMode(MyCanvasView.MODE_DRAFT);
        // Draft mode shows a toast, gives the add button a translucent white background and hides
        // both add_bt and save.
        assertEquals("草稿内容不用于答案提交", ShadowToast.getTextOfLatestToast());
        assertEquals(0x8AFFFFFF, ((ColorDrawable) view(R.id.options_count_jia_btn).getBackground()).getColor());
        assertEquals("8 8", shown());
        board.setDrawableMode(MyCanvasView.MODE_ANSWER);
        assertEquals("0 0", shown());
        board.setDrawableMode(MyCanvasView.MODE_NORMAL);
        assertEquals("8 0", shown());

        // Lengthens first so the board sits scrolled to its bottom and can scroll back.
        tap(R.id.btn_Lengthen);
        int bottom = board.paintView.getScrollY();
        tap(R.id.btn_pen);
        drag(board.paintView, 100, 100, 100, 150);
        // After btn_pen, a 50-pixel downward drag scrolls the board up by 50 and draws no path.
        assertEquals(bottom - 50, board.paintView.getScrollY());
        assertEquals(0, drawn().getPathPaintHistoryCount());
    }

    @Test
    public void saveWritesPngThenCloses() {
        drag(30);
        tap(R.id.btn_save);
        File file = new File(saved);
        assertEquals(AppCache.cachePath, file.getParent());
        // The PNG lands in AppCache.cachePath, is not empty, and the save is followed by the
        // onBack call.
        assertTrue(file.getName().endsWith(".png") && file.length() > 0 && back);
    }

    @Test
    public void textBoxAndItsPanel() {
        // Slot 0 gets the model passed to onModelRemoved, slot 1 the box passed to onEditStarted.
        final Object[] heard = new Object[2];
        TextModel model = new TextModel();
        model.setText("你好");
        model.setTextSize(20);
        model.setColorPosition(2);
        model.setX(30);
        model.setY(40);
        model.setWidth(200);
        model.setHeight(120);
        RelativeLayout parent = new RelativeLayout(activity);
        ZoomTextViewControl panel = new ZoomTextViewControl(activity);
        parent.addView(panel);
        ZoomTextView box = new ZoomTextView(activity);
        box.initWithModel(model);
        box.setOnStatuChangeListener(new ZoomTextView.StatusChangeListener() {
            @Override
            public void onModelRemoved(TextModel removed) {
                heard[0] = removed;
            }

            @Override
            public void onEditStarted(ZoomTextView started) {
                heard[1] = started;
            }
        });
        parent.addView(box);
        activity.setContentView(parent);
        Host.idle(100);
        // The box is placed and sized from the model's x, y, width and height.
        assertEquals("30.0 40.0 200 120", box.getX() + " " + box.getY() + " " + box.getWidth() + " " + box.getHeight());
        assertEquals("你好 20.0 " + TextModel.colors[2], text(box));
        // The zoom handle stays hidden until the box is clicked.
        assertFalse(box.zoomIv.isShown());
        box.performClick();
        assertTrue(box.zoomIv.isShown());
        assertSame(box, heard[1]);

        drag(box, 10, 10, 60, 30);
        // Dragging by 50 and 20 moves the model from 30,40 to 80,60.
        assertEquals("80.0 60.0", model.getX() + " " + model.getY());
        // Left and top are stored as the box centre's fraction of the parent: (80 + 200 / 2) /
        // width and (60 + 120 / 2) / height.
        assertEquals((80 + 100f) / parent.getWidth() + " " + (60 + 60f) / parent.getHeight(), model.getLeft() + " " + model.getTop());
        drag(box.zoomIv, 5, 5, 45, -35);
        // Moving the handle by 40 and -40 makes the box 240 by 100.
        assertEquals("240 100", model.getWidth() + " " + model.getHeight());
        drag(box.zoomIv, 5, 5, 5005, 5005);
        // A far larger drag is capped at the parent's width and height.
        assertEquals(parent.getWidth() + " " + parent.getHeight(), model.getWidth() + " " + model.getHeight());

        // Set before binding, and then overwritten by setZoomTextView.
        panel.seekBar.setProgress(10);
        tapSwatch(panel, 1);
        panel.setZoomTextView(box);
        // Binding loads the box's text, and its size 20 shows as progress 14; with 30 giving 36.0
        // below, size is progress plus 6.
        assertEquals("你好 14", panel.editText.getText() + " " + panel.seekBar.getProgress());
        panel.editText.setText("早上好");
        panel.seekBar.setProgress(30);
        Host.idle(100);
        tapSwatch(panel, 4);
        assertEquals("早上好 36.0 " + TextModel.colors[4], text(box));

        // Delete removes the box from its parent and hands the model to onModelRemoved.
        box.delete.performClick();
        assertNull(box.getParent());
        assertSame(model, heard[0]);
    }
}
