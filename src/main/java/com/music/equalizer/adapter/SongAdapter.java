/*
 * Lists songs in a RecyclerView, one item_song row per song showing its title and artist. setData
 * swaps in a new list and redraws every row. Each row's click handler reads the adapter's current
 * list and listener when it fires, and passes both the list and the row's position to the
 * listener. setOnItemClickListener has to be called before any row can be tapped, because the
 * handler calls the listener without checking it.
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
import com.music.equalizer.model.Song;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {
    /**
     * Kept by the constructor only; rows inflate from the parent's context instead.
     */
    private Context mContext;
    private ArrayList<Song> mSongs = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public SongAdapter(Context context){
        this.mContext = context;
    }
    public void setData(ArrayList<Song> songs) {
        // Keeps the caller's list object itself, so rows and click callbacks see that same list.
        // notifyDataSetChanged rebinds all rows because no finer change is reported.
        this.mSongs = songs;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_song, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the song at position from whatever list setData last installed; getItemCount
        // bounds position by that list's size.
        holder.mSongTitle.setText(mSongs.get(position).getTitle());
        holder.mSongArtist.setText(mSongs.get(position).getArtist());
    }
    @Override
    public int getItemCount() {
        return mSongs.size();
    }
    /**
     * An inner, non-static class so the click handler can reach the adapter's mSongs and
     * mOnItemClickListener as they are at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mSongTitle;
        TextView mSongArtist;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mSongTitle = itemView.findViewById(R.id.tv_item_song_title);
            mSongArtist = itemView.findViewById(R.id.tv_item_song_artist);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position now, not when it was bound,
                    // because holders are reused for other songs as the list scrolls.
                    mOnItemClickListener.onClick(mSongs, getAdapterPosition());
                }
            });
        }
    }
    public interface OnItemClickListener {
        /**
         * Gets the whole list together with the clicked row's adapter position.
         */
        void onClick(ArrayList<Song> songs, int position);
    }
}
