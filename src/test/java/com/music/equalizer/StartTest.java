/*
 * Covers start-up: the welcome screen that launches the main screen and reacts to its result, and
 * the main screen's joint request for storage and microphone permissions. Tests built with new
 * Device start without those permissions and answer the request through Device.answerPermissions.
 */
package com.music.equalizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void welcomeShowsItsLayoutFor2sOnceMainReturnsThenCloses() {
        Device device = Device.allowed(Device.songs(1));
        WellComeActivity welcome = device.welcome.get();
        assertTrue(device.app instanceof AppMain);
        assertSame(device.app, AppMain.getInstance());
        assertEquals(MainActivity.class.getName(), device.mainIntent.getComponent().getClassName());
        // The welcome layout stays hidden while the main screen it started is open.
        assertEquals(View.GONE, welcome.findViewById(R.id.rl).getVisibility());

        device.main.get().onBackPressed();
        device.settle();
        assertTrue(device.main.get().isFinishing());
        // Robolectric does not pass a result back to the starting activity, so the main screen's
        // result code is delivered to the welcome screen by hand.
        shadowOf(welcome).receiveResult(device.mainIntent, shadowOf(device.main.get()).getResultCode(), null);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.rl).getVisibility());
        // Steps of 1.9 s and 0.2 s bracket the 2 s delay: the screen is not finished just before
        // it and is finished just after.
        device.pass(Duration.ofMillis(1900));
        assertFalse(welcome.isFinishing());
        device.pass(Duration.ofMillis(200));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void bothPermissionsAskedTogetherAndAskedAgainWhenDenied() {
        Device device = new Device(Device.songs(1));
        ShadowActivity.PermissionsRequest first = shadowOf(device.main.get()).getLastRequestedPermission();
        String[] both = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        assertArrayEquals(both, first.requestedPermissions);

        // A plain denial must bring a new request for the same two permissions, and no library is
        // read meanwhile, so the title stays empty.
        device.answerPermissions(false);
        ShadowActivity.PermissionsRequest again = shadowOf(device.main.get()).getLastRequestedPermission();
        assertNotSame(first, again);
        assertArrayEquals(both, again.requestedPermissions);
        assertEquals("", device.text(R.id.tv_song_title));

        // Granting on the repeated request finally loads the single song.
        device.answerPermissions(true);
        assertEquals("Song 1 - Artist 1", device.text(R.id.tv_song_title));
    }

    @Test
    public void askedWhileEitherIsMissingAndNotAgainAfterDontAskAgain() {
        Device device = new Device(Device.songs(1));
        ShadowActivity.PermissionsRequest first = shadowOf(device.main.get()).getLastRequestedPermission();
        // Going by the test's name, this answer is a denial with don't ask again, so the activity
        // must not ask again and the last request is still the first.
        device.answerPermissions(false, false);
        assertSame(first, shadowOf(device.main.get()).getLastRequestedPermission());

        shadowOf(device.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A fresh activity with only RECORD_AUDIO granted still asks because storage is missing,
        // and it reads no songs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, device.mainIntent).setup().get();
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        assertEquals("", ((TextView) main.findViewById(R.id.tv_song_title)).getText().toString());
    }
}
