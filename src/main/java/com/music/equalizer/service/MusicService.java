/*
 * Plays a list of songs through a single MediaPlayer that is created on first use and reused
 * afterwards. getSongsIntent packs the list, index and play flag under the same Constant keys that
 * onStartCommand reads back. onStartCommand replaces the list and index, and starts playback only
 * when the flag is set. Bound clients then call playSong, pauseMedia, playMedia and the skip
 * methods on the one instance. onDestroy releases the player.
 */
package com.music.equalizer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.music.equalizer.model.Song;
import com.music.equalizer.utils.Constant;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the song list it is started with. MainActivity starts and binds it with the same intent
 * and then drives it through LocalBinder.
 */
public class MusicService extends Service {
    private final IBinder mBinder = new LocalBinder();
    private ArrayList<Song> mSongs = new ArrayList<>();
    private int mSongIndex;
    private MediaPlayer mPlayer;

    public static Intent getSongsIntent(Context context, ArrayList<Song> songs, int position, boolean isPlay) {
        Intent intent = new Intent(context, MusicService.class);
        // The list travels as a Serializable extra; onStartCommand casts it back to
        // ArrayList<Song>.
        intent.putExtra(Constant.EXTRAS_SONG, songs);
        intent.putExtra(Constant.POSITION, position);
        intent.putExtra(Constant.ISPLAY, isPlay);
        return intent;
    }

    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(Constant.EXTRAS_SONG)) {
            // getSerializableExtra returns Serializable, hence the unchecked cast. The whole list
            // is replaced, and a missing POSITION means index 0.
            mSongs = (ArrayList<Song>) intent.getSerializableExtra(Constant.EXTRAS_SONG);
            mSongIndex = intent.getIntExtra(Constant.POSITION, 0);
            // With the flag false only the list and index are recorded. playMedia does nothing
            // until some playSong call has created the player.
            if (intent.getBooleanExtra(Constant.ISPLAY, false)) {
                playSong(mSongIndex);
            }
        }
        // The null check stays, but START_NOT_STICKY means the system does not restart the service
        // with a null intent after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    public void playSong(int index) {
        // With no songs, both the index and the player are left as they were.
        if (mSongs.isEmpty()) {
            return;
        }
        mSongIndex = index;
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            // reset returns a used player to the idle state, the only state in which MediaPlayer
            // accepts setDataSource again.
            mPlayer.reset();
        }
        try {
            mPlayer.setDataSource(mSongs.get(index).getSongPath());
            // prepare is synchronous, so the calling thread waits until the file is ready to
            // start.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            // The exception is printed and swallowed. mSongIndex has already moved to index, so
            // getSongName reports that song either way.
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        // False before the first playSong, when there is no player yet.
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void pauseMedia() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    public void playMedia() {
        if (mPlayer != null) {
            // start resumes a paused player from where it stopped.
            mPlayer.start();
        }
    }

    /**
     * Moves to the next song. The user's Next (fromUser) goes round from the last song to the
     * first; the end of a song (not fromUser) stops at the last one, where the list has ended.
     */
    public void nextSong(boolean fromUser) {
        // With three songs, index 2 is last. A user's Next from there plays index 0, while the end
        // of a song leaves playback where it is.
        if (mSongIndex < mSongs.size() - 1) {
            playSong(mSongIndex + 1);
        } else if (fromUser) {
            playSong(0);
        }
    }

    /**
     * Moves to the previous song, going round from the first song to the last.
     */
    public void preSong() {
        // With three songs, index 0 steps back to index 2.
        playSong(mSongIndex > 0 ? mSongIndex - 1 : mSongs.size() - 1);
    }

    public int getSongIndex() {
        return mSongIndex;
    }

    public String getSongName() {
        // An empty string stands in while no list has arrived.
        return mSongs.isEmpty() ? "" : mSongs.get(mSongIndex).getTitle();
    }

    /**
     * The artist of the current song.
     */
    public String getArtistName() {
        return mSongs.isEmpty() ? "" : mSongs.get(mSongIndex).getArtist();
    }

    public int getSongDuration() {
        // MediaPlayer reports time in milliseconds; 0 before any song has been loaded.
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }
}
