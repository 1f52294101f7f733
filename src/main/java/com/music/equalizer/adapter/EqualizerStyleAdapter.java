/*
 * RecyclerView adapter that shows a list of equalizer style names, one text row each, and passes
 * row taps to a listener. The listener receives the tapped name and its adapter position.
 */
package com.music.equalizer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.equalizer.R;

import java.util.List;

public class EqualizerStyleAdapter extends RecyclerView.Adapter<EqualizerStyleAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mEqualizers;
    private OnClickItemListener mOnClickItemListener;
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }
    /**
     * Keeps the given list reference, so later changes to that list appear only after the adapter
     * is notified.
     */
    public EqualizerStyleAdapter(Context context, List<String> equalizers){
        this.mContext = context;
        this.mEqualizers = equalizers;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_equalizer_style, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row shows the string at its position as is.
        holder.mEqualizerName.setText(mEqualizers.get(position));
    }
    @Override
    public int getItemCount() {
        return mEqualizers.size();
    }
    /**
     * This is an inner (non-static) class so its click handler can read the adapter's list and
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mEqualizerName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mEqualizerName = itemView.findViewById(R.id.tv_equalizer_style);
            // Each holder sets its click handler once, when it is created, and then reuses it for
            // every position it is bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, so it matches the row's current
                    // place in the list. setOnClickItemListener must be called before any tap.
                    mOnClickItemListener.onClick(mEqualizers.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
    public interface OnClickItemListener {
        void onClick(String item, int position);
    }
}
