/*
 * Drives the main player screen under Robolectric. Each test builds a Device over a song list,
 * presses controls or moves simulated time, then checks the shown song, the play button's icon and
 * the playback service's state. pending() counts the main thread's queued messages, so a test can
 * show that playing, pausing and changing songs still leave only one progress update queued.
 */
package com.music.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Test
    public void libraryKeepsOnlyMp3AndM4aAndShowsTheFirst() {
        List<String[]> songs = Arrays.asList(
                new String[] {"Memo", "Me", "/music/memo.wav", "3000"},
                new String[] {"Song A", "Artist A", "/music/a.m4a", "3000"},
                new String[] {"Song B", "Artist B", "/music/b.mp3", "3000"},
                new String[] {"Tune", "Band", "/music/tune.ogg", "3000"});
        Device device = Device.allowed(songs);
        // The title view joins title and artist with " - ". The .wav row comes first in the
        // library but is dropped, so the first kept row, a.m4a, is shown.
        assertEquals("Song A - Artist A", device.text(R.id.tv_song_title));
        assertEquals("Artist A", device.text(R.id.tv_artist));
        // Only a.m4a and b.mp3 pass the extension filter, so the .wav and .ogg rows are left out
        // of the list as well.
        assertEquals(2, songsDialog(device).getAdapter().getItemCount());
    }

    @Test
    public void emptyLibraryShowsEmptyPlaylist() {
        Device device = Device.allowed(Device.songs(0));
        // With zero rows there is no song to show, so both views take fixed fallback texts.
        assertEquals("Empty playlist", device.text(R.id.tv_song_title));
        assertEquals("Unknown", device.text(R.id.tv_artist));
    }

    @Test
    public void playPauseNextAndPrevious() {
        Device device = Device.allowed(Device.songs(3));
        device.click(R.id.btn_play);
        assertTrue(device.service.isPlaying());
        assertEquals(0, device.service.getSongIndex());
        assertTrue(MainActivity.isPlaybackStarted);
        assertEquals(R.drawable.ic_pause, device.icon(R.id.btn_play));
        // Taken straight after the first play, so the final check can show that pausing, resuming
        // and skipping leave the queue at this same size.
        int pending = pending();

        device.click(R.id.btn_play);
        assertFalse(device.service.isPlaying());
        assertEquals(R.drawable.ic_play, device.icon(R.id.btn_play));
        device.click(R.id.btn_play);
        assertTrue(device.service.isPlaying());

        // Next takes index 0 to 1 and Previous brings it back, with playback running throughout.
        device.click(R.id.btn_next);
        assertEquals("Song 2 - Artist 2", device.text(R.id.tv_song_title));
        assertEquals("Artist 2", device.text(R.id.tv_artist));
        device.click(R.id.btn_previous);
        assertEquals("Song 1 - Artist 1", device.text(R.id.tv_song_title));
        assertTrue(device.service.isPlaying());
        assertEquals("one progress poll, however often it was restarted", pending, pending());
    }

    @Test
    public void controlsWaitForTheServiceAndTheScreenCanBeRebuilt() {
        Device device = new Device(Device.songs(3));
        MainActivity main = device.main.get();
        // Granted in the shadow first, so any check the activity makes after the result callback
        // sees both permissions.
        shadowOf(device.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Answers with the code and permissions of the activity's own last request, as the system
        // would, so a request-code check in the activity passes.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // These clicks come before settle runs the queued main-thread work, while the service is
        // not yet there. They must be ignored rather than kept, as the not-playing assertion
        // checks.
        main.findViewById(R.id.btn_play).performClick();
        main.findViewById(R.id.btn_next).performClick();
        device.settle();
        assertFalse(device.service.isPlaying());
        device.click(R.id.btn_play);
        assertTrue(device.service.isPlaying());

        // The rebuilt screen still shows song 1 because the early Next press was ignored.
        device.main.recreate();
        device.settle();
        assertEquals("Song 1 - Artist 1", device.text(R.id.tv_song_title));
    }

    @Test
    public void songTappedInTheDialogPlays() {
        Device device = Device.allowed(Device.songs(3));
        device.click(R.id.btn_play);
        RecyclerView list = songsDialog(device);
        // Adapter position 1 is the second song. Tapping it must close the dialog and switch to
        // that song while song 1 is playing.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        device.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, device.service.getSongIndex());
        assertTrue(device.service.isPlaying());
        assertEquals("Song 2 - Artist 2", device.text(R.id.tv_song_title));
    }

    @Test
    public void endOfEachSongMovesOnUntilTheLastThenShowsPlay() {
        Device device = Device.allowed(Device.songs(3));
        device.click(R.id.btn_play);
        int pending = pending();
        // Each 3.5 s step should outlast one song, so exactly one song ends per step: index 0 goes
        // to 1, then 1 to 2, then the last song ends.
        device.pass(Duration.ofMillis(3500));
        assertEquals("Song 2 - Artist 2", device.text(R.id.tv_song_title));
        assertEquals(pending, pending());
        device.pass(Duration.ofMillis(3500));
        assertEquals("Song 3 - Artist 3", device.text(R.id.tv_song_title));
        device.pass(Duration.ofMillis(3500));
        // After the last song the index stays at 2 rather than wrapping to 0, and playback stops.
        assertEquals(2, device.service.getSongIndex());
        assertFalse(device.service.isPlaying());
        assertEquals(R.drawable.ic_play, device.icon(R.id.btn_play));
        // One more second checks that no late update turns the icon back to pause.
        device.pass(Duration.ofSeconds(1));
        assertEquals(R.drawable.ic_play, device.icon(R.id.btn_play));

        device.click(R.id.btn_play);
        assertTrue(device.service.isPlaying());
        device.click(R.id.btn_play);
        assertFalse(device.service.isPlaying());
        assertEquals(R.drawable.ic_play, device.icon(R.id.btn_play));
    }

    /** What waits to run on the main thread. */
    private static int pending() {
        // The cast holds only in Robolectric's paused looper mode; in the legacy mode the queue's
        // shadow is another class and this throws ClassCastException.
        return ((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).internalGetSize();
    }

    /**
     * Opens the song list by clicking the song bar, asserts the dialog is showing so that failures
     * stop here, and returns its RecyclerView.
     */
    private static RecyclerView songsDialog(Device device) {
        device.click(R.id.ln_bg_song);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.recycler_view_songs);
    }
}
