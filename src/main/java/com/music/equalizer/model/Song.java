/*
 * Holds one song's title, artist, file path and duration, set field by field through the setters.
 * Every field is a String or an int, so Java serialization of a Song, and of an ArrayList of them,
 * needs nothing further.
 */
package com.music.equalizer.model;

import java.io.Serializable;

/**
 * One song of the device's media library. The list travels to MusicService in its intent.
 */
public class Song implements Serializable {
    private String title;
    private String artist;
    private String songPath;
    private int duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSongPath() {
        return songPath;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
