/*
 * Defines fixed string constants: lookup keys, playback repeat and shuffle mode names, action
 * strings and equalizer preset labels. The class is final and holds only static constants, so its
 * values are read directly through the class name.
 */
package com.music.equalizer.utils;

public final class Constant {

    public static final String ISPLAY = "isPlay";
    public static final String EXTRAS_SONG = "EXTRAS_SONG";
    public static final String SETUP = "setup";
    public static final String POSITION = "position";

    /**
     * Name of a preferences store, kept separate from the keys above that are stored inside it.
     */
    public static final String SETUP_MUSIC_PREFERENCES = "setup_music_preferences";

    /**
     * The four mode values are distinct strings, so a mode can be told apart with equals.
     */
    public static final String REPEAT_ONE = "repeat_one";
    public static final String SHUFFLE = "shuffle";
    public static final String REPEAT = "repeat";
    public static final String NON_REPEAT = "non_repeat";

    /**
     * Every action shares one prefix and differs only in its suffix.
     */
    public static final String ACTION_PLAY = "com.music.boost.equalizer.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.music.boost.equalizer.ACTION_PAUSE";
    public static final String ACTION_NEXT = "com.music.boost.equalizer.ACTION_NEXT";
    public static final String ACTION_PREVIOUS = "com.music.boost.equalizer.ACTION_PREVIOUS";

    //EqualizerShape
    public static final String CLASSICAL = "CLASSICAL";
    public static final String CUSTOM = "CUSTOM";
    public static final String DANCE = "DANCE";
    public static final String FLAT = "FLAT";
    public static final String FOLK = "FOLK";
    /**
     * Unlike their field names, these two values contain a space.
     */
    public static final String HEAVY_METAL = "HEAVY METAL";
    public static final String HIP_HOP = "HIP HOP";
    public static final String JAZZ = "JAZZ";
    public static final String NORMAL = "NORMAL";
    public static final String POP = "POP";
    public static final String ROCK = "ROCK";
}
