/*
 * Checks the two buttons of the main screen's rate dialog. Each press must close the dialog and
 * move the task to the back. Rate must also start a view of the app's store page, using the web
 * address when no app handles the market link.
 */
package com.music.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * JUnit creates a new instance of the class for each test, so every test gets its own one-song
     * Device.
     */
    private final Device device = Device.allowed(Device.songs(1));

    private void press(int button) {
        device.main.get().showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(device.main.get()).isTaskMovedToBack());
    }

    @Test
    public void closeSendsTheTaskBack() {
        press(R.id.btnClose);
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPage() {
        press(R.id.btnRate);
        // Activity checks are off at this point, so the market link is recorded even though
        // nothing could open it.
        assertEquals("market://details?id=com.music.equalizer",
                shadowOf(device.main.get()).getNextStartedActivity().getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves. Only the https filter added below resolves, so Rate must fall back to
        // the web address.
        shadowOf(device.app).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(device.app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(device.app.getPackageManager()).addIntentFilterForActivity(browser, web);
        press(R.id.btnRate);
        assertEquals("https://play.google.com/store/apps/details?id=com.music.equalizer",
                shadowOf(device.main.get()).getNextStartedActivity().getDataString());
    }
}
