/*
 * Reproduces a device for the app under Robolectric. The constructor resets static state shared
 * across tests and makes AsyncTasks run inline. It installs the song library and each song's
 * MediaPlayer data, and creates one MusicService whose binder every bindService receives. It then
 * launches WellComeActivity and builds MainActivity from the intent it started, leaving
 * MainActivity's permission request pending. answerPermissions, click and settle then drive the
 * app. settle feeds each startService intent to that same service instance, because Robolectric
 * only records such intents.
 */
package com.music.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.equalizer.model.Settings;
import com.music.equalizer.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's part under Robolectric, shared by the start and the tests: the media library, what
 * MediaPlayer knows of each file, the user's answer to the permission request, and starting and
 * binding MusicService. The app's own classes do the rest, joined as Android joins them.
 */
public final class Device {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ActivityController<WellComeActivity> welcome;
    public final Intent mainIntent;
    public final ActivityController<MainActivity> main;
    public final MusicService service;

    /**
     * Reads a song list: a song a line, tab-separated title, artist, path and duration in ms;
     * blank lines and lines starting with # are skipped.
     */
    public static List<String[]> readSongs(String file) throws IOException {
        List<String[]> songs = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                songs.add(line.split("\t"));
            }
        }
        return songs;
    }

    /** Songs "Song i" by "Artist i" at /music/song_i.mp3, 3 s long, for i from 1 to count. */
    public static List<String[]> songs(int count) {
        List<String[]> songs = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            songs.add(new String[] {"Song " + i, "Artist " + i, "/music/song_" + i + ".mp3", "3000"});
        }
        return songs;
    }

    /**
     * Fills the device with the songs, launches WellComeActivity and creates the MainActivity it
     * starts from that very intent; the permission request is then waiting for the user.
     */
    public Device(List<String[]> songs) {
        // These statics outlive a test in the same JVM. Resetting them keeps an earlier test's
        // playback state or saved band curve from leaking in, and the five zeros are a flat curve.
        MainActivity.isPlaybackStarted = false;
        Settings.seekbarpos = new int[5];
        // AsyncTasks run at once on the calling thread, so their results are in place when the
        // main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The song rows are served by the MediaLibrary provider registered under the authority
        // "media".
        Robolectric.setupContentProvider(MediaLibrary.class, "media").songs = songs;
        for (String[] song : songs) {
            // ShadowMediaPlayer needs info for each data source it is asked to load. Each path
            // gets its duration from the fourth column, e.g. 3000 ms, and a preparation delay of
            // 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song[2]),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(song[3]), 0));
        }
        // Created directly rather than through startService. The binding below hands its binder to
        // the app, so both the activity's calls and the intents passed in settle reach this one
        // object.
        service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
        welcome = Robolectric.buildActivity(WellComeActivity.class).setup();
        // The intent WellComeActivity started is reused unchanged, so MainActivity sees exactly
        // the extras it would on a device.
        mainIntent = shadowOf(welcome.get()).getNextStartedActivityForResult().intent;
        main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
    }

    /** The device with the songs, the user having allowed what the app asked for. */
    public static Device allowed(List<String[]> songs) {
        Device device = new Device(songs);
        device.answerPermissions(true);
        return device;
    }

    /** The user's Allow or Deny to every permission of the pending request. */
    public void answerPermissions(boolean allow) {
        // Allow pairs with no rationale, and Deny with a rationale, which is what a plain Deny
        // without "Don't ask again" leaves.
        answerPermissions(allow, !allow);
    }

    /**
     * The user's answer to every permission of the pending request; askAgain is what Android then
     * tells of showing a rationale: true after a Deny, false after "Don't ask again".
     */
    public void answerPermissions(boolean allow, boolean askAgain) {
        // A request must already be pending from MainActivity; its permissions and code form the
        // answer.
        ShadowActivity.PermissionsRequest request = shadowOf(main.get()).getLastRequestedPermission();
        if (allow) {
            // Granted before the result is delivered, so permission checks made in the callback
            // already see the new state.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        for (String permission : request.requestedPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The "@android:requestPermissions:" target makes the activity treat this as a permission
        // result, as the framework delivers one, reaching onRequestPermissionsResult.
        shadowOf(main.get()).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, answer);
        settle();
    }

    /** Runs what is due on the main thread, handing MusicService each intent it was started with. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Repeats until no started intent is left, so services started by work run inside
        // onStartCommand are delivered too. The looper is idled after each one.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            service.onStartCommand(started, 0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the time pass, running what falls due on the main thread. */
    public void pass(Duration time) {
        // idleFor moves the clock forward, so delayed posts such as playback progress updates
        // become due and run.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The text of a main screen's view. */
    public String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    /** A tap on a main screen's view, then what falls due. */
    public void click(int id) {
        main.get().findViewById(id).performClick();
        settle();
    }

    /** The drawable resource an image view of the main screen shows. */
    public int icon(int id) {
        return shadowOf(((ImageView) main.get().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A touch event on a view, at a point in the view's own coordinates. */
    public static void touch(View view, int action, float x, float y) {
        // downTime and eventTime are 0 and metaState is 0. dispatchTouchEvent routes through the
        // view's touch listeners before onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
