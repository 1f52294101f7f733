/*
 * Tests the five band bars, the style list and the saved custom curve. Bars have view ids 0 to 4
 * and range over 0..3000, and progress minus 1500 is the band level in mB. chooseStyle opens the
 * list, brings the row onto the screen and taps it. Style position n + 1 is preset n, and position
 * 0 is CUSTOM, which restores the saved curve.
 */
package com.music.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.music.equalizer.model.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    private final Device device = Device.allowed(Device.songs(1));

    private SeekBar bar(int band) {
        return device.main.get().findViewById(band);
    }

    private void chooseStyle(int position) {
        // Opens the style list; the same view closes it again.
        device.click(R.id.sp_equalizer_style);
        RecyclerView styles = device.main.get().findViewById(R.id.recycler_view_equalizer);
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the row is
        // scrolled in and laid out before the tap.
        styles.scrollToPosition(position);
        device.settle();
        styles.findViewHolderForAdapterPosition(position).itemView.performClick();
        device.settle();
    }

    @Test
    public void draggingABarUpRaisesItsBandAndShowsCustom() {
        // Position 4 is FLAT, preset 3, so every band starts at 0 mB, which is progress 1500.
        chooseStyle(4);
        assertEquals("FLAT", device.text(R.id.tv_equalizer_style));
        SeekBar bar = bar(2);
        assertEquals(3000, bar.getMax());
        // x only has to fall inside the bar. The down event alone already switches the label to
        // CUSTOM.
        Device.touch(bar, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 2f);
        assertEquals("CUSTOM", device.text(R.id.tv_equalizer_style));
        // height/10 maps to 3000 − 300 = 2700, and 2700 − 1500 = 1200 mB. Band 1 is untouched and
        // stays at 0.
        Device.touch(bar, MotionEvent.ACTION_MOVE, 5, bar.getHeight() / 10f);
        Device.touch(bar, MotionEvent.ACTION_UP, 5, bar.getHeight() / 10f);
        assertEquals(1200, MainActivity.mEqualizer.getBandLevel((short) 2));
        assertEquals(1200, Settings.seekbarpos[2]);
        assertEquals(0, MainActivity.mEqualizer.getBandLevel((short) 1));
    }

    @Test
    public void styleBoxOpensAndClosesTheList() {
        View list = device.main.get().findViewById(R.id.ln_value_spinner);
        assertEquals(View.GONE, list.getVisibility());
        device.click(R.id.sp_equalizer_style);
        assertEquals(View.VISIBLE, list.getVisibility());
        device.click(R.id.sp_equalizer_style);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void styleAppliesThePresetBeforeItsPositionAndCustomPutsBackTheSavedCurve() {
        // Progress 1700 is 200 mB on band 0; the other bands hold FLAT-free zeros from the reset,
        // which is progress 1500.
        bar(0).setProgress(1700);
        device.click(R.id.btn_save_equalizer);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // Position 10 is ROCK, preset 9. Choosing it closes the list, and each bar shows its
        // preset level plus 1500.
        chooseStyle(10);
        assertEquals("ROCK", device.text(R.id.tv_equalizer_style));
        assertEquals(View.GONE, device.main.get().findViewById(R.id.ln_value_spinner).getVisibility());
        assertEquals(9, MainActivity.mEqualizer.getCurrentPreset());
        for (int band = 0; band < 5; band++) {
            assertEquals(DeviceEqualizer.PRESET_LEVELS[9][band] + 1500, bar(band).getProgress());
            assertEquals(DeviceEqualizer.PRESET_LEVELS[9][band], Settings.seekbarpos[band]);
        }
        // Position 1 is NORMAL, preset 0.
        chooseStyle(1);
        assertEquals(0, MainActivity.mEqualizer.getCurrentPreset());

        // CUSTOM restores the curve saved before: band 0 at 1700, which is 200 mB, and the other
        // bands at 1500, which is 0 mB.
        chooseStyle(0);
        assertEquals("CUSTOM", device.text(R.id.tv_equalizer_style));
        assertEquals(1700, bar(0).getProgress());
        assertEquals(200, MainActivity.mEqualizer.getBandLevel((short) 0));
        for (int band = 1; band < 5; band++) {
            assertEquals(1500, bar(band).getProgress());
        }
        assertTrue(MainActivity.mEqualizer.getEnabled());
    }
}
