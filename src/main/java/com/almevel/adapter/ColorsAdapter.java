/*
 * Shows a row of plain coloured squares, one for each int in colors. A tap reports the square's
 * adapter position and view to a ColorItemClickListener, which may be set at any time.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.almevel.utils.ColorItemClickListener;

/**
 * 一排颜色色块，点击回调色块的位置
 */
public class ColorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int[] colors;
    private ColorItemClickListener listener;

    public ColorsAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setOnItemClickListener(ColorItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The size is 32dp in pixels; for example, at density 2.0 it is 64 px, so each margin is
        // 64 / 4 = 16 px.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 4, size / 4, size / 4, size / 4);
        View view = new View(context);
        view.setLayoutParams(params);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the plain View.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(colors[position]);
        // The position is read at click time with getAdapterPosition instead of using the bound
        // value, so it stays correct after items move; for a holder no longer in the adapter it is
        // RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the square is clicked, so one set after binding still
                // gets the click.
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
