/*
 * Equalizer state kept as process-wide static fields, which other classes read and write directly.
 */
package com.music.equalizer.model;

public class Settings {
    public static boolean isEqualizerEnabled = true;
    public static boolean isEqualizerReloaded = true;
    public static int presetPos = 0 ;
    /**
     * Holds five slider positions, all zero at first.
     */
    public static int[] seekbarpos = new int[5] ;
    public static short reverbPreset = -1 ;
    public static short bassStrength = -1 ;
    public static double ratio = 1.0D ;
}
