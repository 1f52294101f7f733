/*
 * Runs the app on a song list read from a file, with permissions allowed. Prints the main screen's
 * song title, artist, equalizer style and each band bar's progress over its max.
 */
package com.music.equalizer;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app as a device would, on the song list named by the system property
 * "songs" (default: the example list src/test/resources/songs.tsv), and prints what the main
 * screen shows. Run: mvn test -Dtest=AppStart [-Dsongs=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The property defaults to the example list when "songs" is not set.
        Device device = Device.allowed(Device.readSongs(System.getProperty("songs", "src/test/resources/songs.tsv")));
        MainActivity screen = device.main.get();
        System.out.println("Song:   " + ((TextView) screen.findViewById(R.id.tv_song_title)).getText());
        System.out.println("Artist: " + ((TextView) screen.findViewById(R.id.tv_artist)).getText());
        System.out.println("Style:  " + ((TextView) screen.findViewById(R.id.tv_equalizer_style)).getText());
        StringBuilder bars = new StringBuilder("Bars:  ");
        for (int band = 0; band < 5; band++) {
            // Band bars carry view ids 0 to 4, equal to their band numbers.
            SeekBar bar = screen.findViewById(band);
            bars.append(' ').append(bar.getProgress()).append('/').append(bar.getMax());
        }
        System.out.println(bars);
    }
}
