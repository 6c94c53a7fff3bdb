/*
 * A pen settings panel with a colour list and a stroke-width seek bar above a sample line. Each
 * change is reported through onColorChanged or onStrokeWidthChanged. Both do nothing here; a
 * subclass overrides them to act on the values. The seek bar also sets the sample line's height,
 * and setStrokeWidthAndColor loads the starting width and colour.
 */
package com.almevel.views.canvasview;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shisan.template.R;
import com.almevel.adapter.ColorsAdapter;
import com.almevel.utils.ColorItemClickListener;

public class CanvasPaintControl extends FrameLayout {

    /**
     * 颜色
     */
    @BindView(R.id.select_res_viewpage)
    RecyclerView recyclerView;

    /**
     * 线宽
     */
    @BindView(R.id.unlock_tv)
    AppCompatSeekBar seekBar;
    /**
     * Sample line whose height follows the stroke width.
     */
    @BindView(R.id.lock_tv)
    View view_line;

    /**
     * Palette shown by the adapter; a tapped position is mapped back to a colour through this same
     * array.
     */
    public int colors[] = new int[]{0xDE000000, 0xFF1292B3, 0xFF0062B8, 0xFF6666FF,
            0xFF7749F5, 0xFF9621C1, 0xFFCC29B1, 0xFFF41484,
            0xFFF074AC, 0xFFF16C74, 0xFFE01E36, 0xFFFC532B,
            0xFFF97F2D, 0xFF17A53C, 0xFF0C9467};

    public CanvasPaintControl(Context context) {
        this(context, null);
    }

    public CanvasPaintControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        View root = View.inflate(getContext(), com.almevel.template.R.layout.layout_canvas_paint_control, null);
        ButterKnife.bind(this,root);

        addView(root);

        setupColors();

        setupSeekBar();

    }


    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onStrokeWidthChanged(progress);
                // The height is progress + 1 px, so progress 0 still leaves a 1 px line. Example:
                // progress 4 gives 5 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,progress+1);
                view_line.setLayoutParams(layoutParams);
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //设置颜色
        ColorsAdapter adapter = new ColorsAdapter(getContext(), colors);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ColorItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Only the callback runs. The sample line's colour changes only through
                // setStrokeWidthAndColor.
                onColorChanged(colors[position]);
            }
        });
    }

    public void onStrokeWidthChanged(int strokeWidth) {

    }

    public void onColorChanged(int color) {

    }

    /**
     * setProgress fires the listener only when the value changes, so the line's height is also set
     * here directly to cover an unchanged value.
     */
    public void setStrokeWidthAndColor(int strokeWidth,int color){
        seekBar.setProgress(strokeWidth);
        view_line.setBackgroundColor(color);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,strokeWidth+1);
        view_line.setLayoutParams(layoutParams);
    }

}
