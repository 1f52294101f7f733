/*
 * Tests the effect controls on a fresh device with one song and permissions allowed. The tests
 * cover the on/off button, which toggles the equalizer and, once playback has started, bass boost
 * and virtualizer too. They also cover the two knobs, which vibrate on any turn but set strength
 * only after Play, and the volume bar. turn sends a single down event at a fraction of a knob's
 * size.
 */
package com.music.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    private final Device device = Device.allowed(Device.songs(1));

    /**
     * Fractions of the knob's width and height. One down event is enough because the knob maps
     * every action.
     */
    private void turn(int knob, float x, float y) {
        View view = device.main.get().findViewById(knob);
        Device.touch(view, MotionEvent.ACTION_DOWN, x * view.getWidth(), y * view.getHeight());
    }

    @Test
    public void onOffSwitchesAllThreeEffectsOncePlaybackStarted() {
        // Before Play only the equalizer is checked; the button shows bg_off while effects are on.
        device.click(R.id.btn_on_off);
        assertEquals(R.drawable.bg_off, device.icon(R.id.btn_on_off));
        assertTrue(MainActivity.mEqualizer.getEnabled());
        device.click(R.id.btn_on_off);
        assertEquals(R.drawable.bg_on, device.icon(R.id.btn_on_off));

        device.click(R.id.btn_play);
        // Turning both knobs after Play brings bass boost and virtualizer in, so the next toggles
        // switch all three.
        turn(R.id.progress_boost, 0.5f, 0f);
        turn(R.id.progress_virtualizer, 0.5f, 0f);
        device.click(R.id.btn_on_off);
        assertEquals(R.drawable.bg_off, device.icon(R.id.btn_on_off));
        assertFalse(MainActivity.mEqualizer.getEnabled());
        assertFalse(MainActivity.mBass.getEnabled());
        assertFalse(MainActivity.mVirtualizer.getEnabled());
        device.click(R.id.btn_on_off);
        assertEquals(R.drawable.bg_on, device.icon(R.id.btn_on_off));
        assertTrue(MainActivity.mEqualizer.getEnabled());
        assertTrue(MainActivity.mBass.getEnabled());
        assertTrue(MainActivity.mVirtualizer.getEnabled());
    }

    @Test
    public void knobsVibrateAndSetStrengthOncePlaybackStarted() {
        Vibrator vibrator = (Vibrator) device.app.getSystemService(Context.VIBRATOR_SERVICE);
        // The right edge at mid-height is step 16. The phone vibrates, but with no playback the
        // bass stays disabled.
        turn(R.id.progress_boost, 1f, 0.5f);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse(MainActivity.mBass.getEnabled());

        device.click(R.id.btn_play);
        // Top centre is 0°, step round(9.5) = 10, and 10 × 1000 / 19 = 526.3, which rounds down to
        // 526.
        turn(R.id.progress_boost, 0.5f, 0f);
        assertEquals(526, MainActivity.mBass.getRoundedStrength());
        assertTrue(MainActivity.mBass.getEnabled());
        // Step 16 gives 16 × 1000 / 19 = 842.1, which rounds down to 842.
        turn(R.id.progress_virtualizer, 1f, 0.5f);
        assertEquals(842, MainActivity.mVirtualizer.getRoundedStrength());
        // Just right of the bottom clamps to step 19, which is 1000; just left clamps to step 0,
        // which is 0.
        turn(R.id.progress_virtualizer, 0.55f, 1f);
        assertEquals(1000, MainActivity.mVirtualizer.getRoundedStrength());
        turn(R.id.progress_virtualizer, 0.45f, 1f);
        assertEquals(0, MainActivity.mVirtualizer.getRoundedStrength());
    }

    @Test
    public void volumeBarSetsTheMusicVolume() {
        SeekBar volume = device.main.get().findViewById(R.id.seek_volume_progress);
        AudioManager audio = (AudioManager) device.app.getSystemService(Context.AUDIO_SERVICE);
        // The bar's max follows the music stream's maximum, and its progress becomes the stream
        // volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
