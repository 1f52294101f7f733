/*
 * Checks MainActivity's ad areas in two network states under Robolectric. Online, with permissions
 * allowed, the native banner container holds one filled ad view and the template stays hidden. The
 * single LoadAdsDialog shown was closed once the ad appeared. Offline, the banner, template and ll
 * area stay empty or gone, no dialog is ever shown, and Back still finishes the activity, while
 * songs still load and show.
 */
package com.music.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void onlineTheBannerFillsAndTheConfigAdDialogClosesWhenTheAdShows() {
        // The network is left as Robolectric provides it; allowed answers MainActivity's
        // permission request with Allow.
        Device device = Device.allowed(Device.songs(1));
        MainActivity screen = device.main.get();
        ViewGroup banner = screen.findViewById(R.id.native_banner_ad_container);
        assertEquals(1, banner.getChildCount());
        assertEquals("Placeholder ad", ((TextView) banner.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.my_template).getVisibility());

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MainActivity.LoadAdsDialog);
        // Shown once and no longer showing: the dialog was dismissed after the ad filled.
        assertFalse(shown.get(0).isShowing());
    }

    @Test
    public void offlineBannerAndTemplateHideFetchFailsQuietlyAndBackStillFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how the test takes the device offline before the app starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Granted before the Device is built, so no request waits for an answer; settle alone runs
        // the startup work.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Device device = new Device(Device.songs(1));
        device.settle();
        MainActivity screen = device.main.get();
        // The title view joins the song's title and artist with " - ".
        assertEquals("Song 1 - Artist 1", device.text(R.id.tv_song_title));
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.native_banner_ad_container)).getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.my_template).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll).getVisibility());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        screen.onBackPressed();
        // Runs whatever Back queued before finishing is checked.
        device.settle();
        assertTrue(screen.isFinishing());
    }
}
