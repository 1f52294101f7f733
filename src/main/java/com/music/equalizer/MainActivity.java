/*
 * Shows a five-band equalizer with bass-boost and virtualizer dials, a music-volume slider and a
 * small player for local MP3 and M4A files, along with native ads, interstitial ads and a rate
 * dialog. Once storage and record-audio permissions are granted, setup runs in a fixed order: a
 * background MediaStore scan that then starts and binds MusicService, view lookup that also
 * creates the Equalizer, BassBoost and Virtualizer, a remote-config fetch that leads to an
 * interstitial, a dial reset, the style list and the click handlers. The effects and the two dials
 * are static fields. Band levels are mirrored in Settings.seekbarpos. Playback progress is
 * followed by a self-rescheduling handler task that advances through the songs and stops after the
 * last one.
 */
package com.music.equalizer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.music.equalizer.adapter.EqualizerStyleAdapter;
import com.music.equalizer.adapter.SongAdapter;
import com.music.equalizer.customview.AnalogController;
import com.music.equalizer.model.Settings;
import com.music.equalizer.model.Song;
import com.music.equalizer.service.MusicService;
import com.music.equalizer.utils.Constant;
import com.music.equalizer.utils.Utilities;
import com.music.equalizer.utils.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Colour that setUpBassBoost paints into both dial controllers; it starts as white, and no
     * shown code here changes it.
     */
    public static int themeColor = Color.WHITE;

    /**
     * Request code for the joint storage and record-audio request; onRequestPermissionsResult acts
     * only on results carrying this value.
     */
    private static final int REQUEST_SONG = 222;
    /**
     * Delay between progress polls, so mUpdateTimeTask runs about ten times a second while a song
     * plays.
     */
    private static final int DELAY_MILLISECONDS = 100;
    private RelativeLayout          mLayoutSpinner;
    private CardView                mCardValueEqualizerStyle;
    private RecyclerView            mRecyclerViewEqualizer;
    private  TextView               mTvEqualizerStyle;
    private  ImageView              mButtonOnOff;
    private  ImageView              mButtonSave;
    private  LinearLayout           mLayoutSong;
    private  TextView               mTvSongName;
    private  TextView               mTvArtist;
    private  ImageView              mButtonPlayPause;
    private  ImageView              mButtonNext;
    private  ImageView              mButtonPrevious;
    private AudioManager            mAudioManager;
    /**
     * Both dials are assigned in initView, and setUpBassBoost and onClick dereference them, so
     * those two must run after initView.
     */
    public  static AnalogController mBassController;
    public  static AnalogController mVirtualizerController;
    /**
     * Replaced by loadSongs on a background thread, then read on the main thread by the song
     * dialog, setUpSongDefault and the last-song check.
     */
    private  ArrayList<Song>        mSongs;
    private  ProgressDialog         mProgressDialog;
    private  Utilities              mUtilities;
    private SeekBar                 mSeekBarVolumeProgress;
    private  Vibrator               mVibrator;

    /**
     * Created in setUpEqualizerView. The on/off button and the dials touch the effects only after
     * isPlaybackStarted is set, while the band bars and the preset list call mEqualizer directly.
     */
    public static Equalizer         mEqualizer;
    /**
     * Fixed at five to match the five seek bars; the lower and upper levels below come from
     * getBandLevelRange in millibels and map each bar's progress onto a band level.
     */
    private short                   numberOfFrequencyBands;
    private short                   lowerEqualizerBandLevel;
    private short                   upperEqualizerBandLevel;

    public static BassBoost         mBass;
    public static Virtualizer       mVirtualizer;


    private int                     currentVolume;
    private int                     mMaxVolume;
    /**
     * Index of the current song in mSongs. It is synced from MusicService.getSongIndex after next,
     * previous and auto-advance, and it decides whether the finishing song is the last one.
     */
    private int                     mSongPosition;
    /**
     * Created in initView and used for progress polling, so updateProgressBar must not run before
     * initView.
     */
    private  Handler                mHandler;
    /**
     * Used only to dismiss the loading-ads dialog after its fixed timeout.
     */
    private Handler                mAdsDialogHandler;
    private  MusicService           mMusicService;
    private  ServiceConnection      mServiceConnection;
    /**
     * Set when the last song in the list reaches its end, so that the play button replays
     * mSongPosition instead of resuming; updateProgressBar clears it.
     */
    private  boolean                isLastSongFinished;
    /**
     * Desired on/off state of the effects, also used as the initial enabled state of the Equalizer
     * when it is created.
     */
    private  boolean                isEffectsOn = true;
    /**
     * Stays true until play, next, previous or a pick from the song dialog; while it is true, the
     * play button starts song 0.
     */
    private  boolean                isFirstPlay =true;
    /**
     * Static flag set on the first play press. The dials and the on/off button apply effect
     * changes only once it is true, and onResume uses it to refresh the song row.
     */
    public  static boolean          isPlaybackStarted;
    /**
     * Tracks whether the style list card is visible, so the spinner row can toggle it.
     */
    private  boolean                isStyleListShown;


    /**
     * Saved custom band levels in millibels, replaced by a copy of Settings.seekbarpos when Save
     * is pressed. They are zeros until then, so choosing Custom before any save moves every band
     * to level 0.
     */
    private static  int[] seekbarEqualizerCustom = new int[5];
    /**
     * The five band seek bars in band order, filled by setUpEqualizerView and read when a preset
     * or the custom curve is applied.
     */
    private         VerticalSeekBar[] bandSeekBars= new VerticalSeekBar[5];

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Remote-config key whose string value is passed to showDialogAds as the interstitial
     * placement id.
     */
    public String FireBaseConfigURLIMG = "FireBaseConfigURLIMG";

    private LinearLayout adView;

    private  final String TAG = MainActivity.class.getSimpleName();
    InterstitialAd mExitInterstitialAd;
    ProgressDialog progressdialog = null;
    TemplateView template;
    private NativeAdLayout nativeAdLayout;
    private NativeAd nativeAd;
    private InterstitialAd mInterstitialAd;
    private NativeBannerAd nativeBannerAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    LinearLayout mLayoutAds;
    private RewardedVideoAd rewardedVideoAd;


    /**
     * Starts the native ad chain and reads the music-stream volume, then hands over to
     * checkPermission, which sets up every other view and effect either now or after the
     * permission result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Main-thread handler used only by showDialogAds to run its dismiss timeout.
        mAdsDialogHandler = new Handler();
        template = findViewById(R.id.my_template);
        mLayoutAds = findViewById(R.id.ll);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // The fallback template starts hidden and is made visible only inside the banner's
        // onError.
        template.setVisibility(View.GONE);
        nativeBannerAd = new NativeBannerAd(this, "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
        // The Facebook native banner is tried first. On error, an AdMob native template is loaded
        // instead, and if that fails too, both the template and the mLayoutAds container are
        // hidden.
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                template.setVisibility(View.VISIBLE);
                AdLoader adLoader = new AdLoader.Builder(MainActivity.this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                                ColorDrawable colorDrawable
                                        = new ColorDrawable(Color.WHITE);
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();

                                template.setStyles(styles);
                                template.setNativeAd(unifiedNativeAd);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                template.setVisibility(View.GONE);
                                mLayoutAds.setVisibility(View.GONE);
                            }
                        }).build();
                adLoader.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one currently held in
                // nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Loading starts only after the listener is attached, so no load or error callback can
        // arrive unobserved.
        nativeBannerAd.loadAd();

        // The current and maximum music-stream volume are read here, before initView, because
        // initView uses them for the volume slider's max and starting progress.
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mAudioManager =(AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mMaxVolume =  mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);


        checkPermission();
    }

    /**
     * Builds the banner view from the loaded ad's text fields and hands the views to the ad SDK
     * for click and impression tracking; it is called only from onAdLoaded for the current banner.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
                    // Unregister last ad
                    nativeBannerAd.unregisterView();

                    // Add the Ad view into the ad container.
                    nativeAdLayout = findViewById(R.id.native_banner_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(MainActivity.this);

                    // Inflate the Ad view.
                    adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
                    nativeAdLayout.addView(adView);

                    // Add the AdOptionsView
                    RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeBannerAd, nativeAdLayout);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    // Create native UI using the ad metadata.
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
                }
    /**
     * Creates the connection, then both starts and binds MusicService with one intent built from
     * the song list and mSongPosition. Starting keeps the service running apart from the binding,
     * and binding is what delivers mMusicService. It needs mSongs, so it runs from loadSongs's
     * onPostExecute.
     */
    private void playService() {
        getService();
        Intent intent = MusicService.getSongsIntent(this, mSongs, mSongPosition, false);
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only builds the ServiceConnection: mMusicService stays null until onServiceConnected runs,
     * so each handler that uses the service must return early or run later.
     */
    private void getService() {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to MusicService.LocalBinder, and getService supplies the
                // instance that every player control and the progress task use.
                MusicService.LocalBinder binder  = (MusicService.LocalBinder)service;
                mMusicService = binder.getService();

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Song info is refreshed only after playback has started once, and once the service is
        // bound (a recreated screen binds it again after loading the songs).
        if(isPlaybackStarted && mMusicService != null) setUpViewSong();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding is skipped when setup never reached playService; the started service is not
        // stopped here.
        if (mServiceConnection != null) unbindService(mServiceConnection);
    }

    /**
     * Puts both dials at zero and repaints their second circle and line in themeColor, with
     * invalidate forcing a redraw. It needs the dials from initView and does not change the effect
     * strengths.
     */
    private void setUpBassBoost(){
        mBassController.setProgress(0);
        mVirtualizerController.setProgress(0);
        mBassController.circlePaint2.setColor(themeColor);
        mBassController.linePaint.setColor(themeColor);
        mBassController.invalidate();
        mVirtualizerController.circlePaint2.setColor(themeColor);
        mVirtualizerController.linePaint.setColor(themeColor);
        mVirtualizerController.invalidate();


    }

    /**
     * Wires every click and dial listener; it runs once, after initView, setUpBassBoost and
     * setEqualizerStyle.
     */
    private void onClick(){
        mLayoutSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag mirrors the card's visibility, so each tap on the spinner row flips it.
                if(isStyleListShown){
                    isStyleListShown = false;
                    mCardValueEqualizerStyle.setVisibility(View.GONE);
                }else{
                    isStyleListShown = true;
                    mCardValueEqualizerStyle.setVisibility(View.VISIBLE);
                }
            }
        });
        mButtonOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before playback has started, only the flag and the icon change, and the effects
                // keep their current enabled state.
                if(isEffectsOn){
                    isEffectsOn = false;
                    if (isPlaybackStarted){
                        mEqualizer.setEnabled(false);
                        mBass.setEnabled(false);
                        mVirtualizer.setEnabled(false);
                    }
                    mButtonOnOff.setImageResource(R.drawable.bg_off);
                } else {
                    isEffectsOn = true;
                    if (isPlaybackStarted){
                        mEqualizer.setEnabled(true);
                        mBass.setEnabled(true);
                        mVirtualizer.setEnabled(true);
                    }
                    mButtonOnOff.setImageResource(R.drawable.bg_on);
                }
            }
        });

        mButtonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Taps before the service is bound do nothing.
                    if (mMusicService == null) return;
                    // The first press always starts index 0 and sets isPlaybackStarted, which
                    // unlocks the effect controls. After the last song has finished,
                    // isLastSongFinished makes play restart mSongPosition. Otherwise the button
                    // toggles pause and resume.
                    if(isFirstPlay){
                        mButtonPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                        isFirstPlay = false;
                        isPlaybackStarted =true;
                        mMusicService.playSong(0);
                        updateProgressBar();
                    } else if(isLastSongFinished){
                        mMusicService.playSong(mSongPosition);
                        mButtonPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                        updateProgressBar();
                    }else{
                        if(mMusicService.isPlaying()){
                            mMusicService.pauseMedia();
                            mButtonPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                        }else{
                            mMusicService.playMedia();
                            mButtonPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                            updateProgressBar();
                        }
                    }
            }
        });
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMusicService == null) return;
                // Moving to another song counts as having played, so the next play press pauses or
                // resumes instead of restarting song 0.
                isFirstPlay = false;
                mMusicService.nextSong(true);
                // The song row is refreshed from the service first, then mSongPosition is synced
                // to the service's index, so the last-song check in mUpdateTimeTask sees the new
                // position.
                setUpViewSong();
                mSongPosition = mMusicService.getSongIndex();
            }
        });
        mButtonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMusicService == null) return;
                isFirstPlay = false;
                mMusicService.preSong();
                setUpViewSong();
                mSongPosition = mMusicService.getSongIndex();
            }
        });

        mButtonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keep a snapshot so later band changes don't alter the saved custom curve
                seekbarEqualizerCustom = Settings.seekbarpos.clone();
                Toast.makeText(MainActivity.this,"Saved",Toast.LENGTH_SHORT).show();
           }
        });

        mLayoutSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the song list dialog, where a tap plays the chosen song through the bound
                // service.
                SongsDialog songsDialog = new SongsDialog(MainActivity.this);
                songsDialog.show();

            }
        });


        mBassController.setOnProgressChangedListener(new AnalogController.onProgressChangedListener() {
            @Override
             public void onProgressChanged(int progress) {
                // Each dial step gives a 10 ms vibration, using VibrationEffect from API 26 and
                // the older vibrate(long) below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    mVibrator.vibrate(10);
                }
                if(isPlaybackStarted){
                    mBass.setEnabled(true);
                            // The dial progress is scaled by 52.63158, so progress 19 gives 1000,
                            // the top of the BassBoost strength range, and progress 10 gives 526.
                            // The value is stored in Settings.bassStrength as well as applied.
                            Settings.bassStrength = (short) (progress * 52.63158F);
                            // setStrength can throw if the effect is unsupported, released or
                            // given an out-of-range value; the error is only printed, so the dial
                            // stays usable.
                            try{
                                mBass.setStrength(Settings.bassStrength);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
            }}
        });

        mVirtualizerController.setOnProgressChangedListener(new AnalogController.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    mVibrator.vibrate(10);
                }
                if(isPlaybackStarted){
                    // Same scale as the bass dial, but the virtualizer strength is applied without
                    // being stored in Settings.
                    mVirtualizer.setEnabled(true);
                    try{
                        mVirtualizer.setStrength((short) (progress * 52.63158F));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

    }
    private void checkPermission(){
        // On API 23 and above, both permissions are requested together if either one is missing.
        // Below API 23, or with both granted, setup runs straight away.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED ) ) ){
            requestPermissions(new String[] {
                                          Manifest.permission.READ_EXTERNAL_STORAGE
                                        , Manifest.permission.RECORD_AUDIO },
                                            REQUEST_SONG );
        }else{
            // Order matters: loadSongs only starts a background scan, and its onPostExecute runs
            // on the main thread after this method returns, by which time initView has bound the
            // text views it writes. setUpBassBoost, setEqualizerStyle and onClick all use views
            // and effects that initView creates.
            loadSongs();
            initView();
            setUpFireBaseConfig();
            setUpBassBoost();
            setEqualizerStyle();
            onClick();
        }
    }

    /**
     * Scans the external MediaStore audio table on a background thread. Afterwards, on the main
     * thread, it resets the position to 0, starts the player service and shows the first song.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadSongs() {
        new AsyncTask<Void, Void,Void >() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Each scan replaces mSongs with a fresh list.
                mSongs = new ArrayList<>();
                ContentResolver contentResolver = getContentResolver();
                Uri songUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // If query returns null, requireNonNull throws inside doInBackground instead of
                // letting the null cursor be used.
                Cursor songCursor = Objects.requireNonNull(contentResolver.query(songUri, null, null, null, null));

                // An empty table skips the loop, leaving an empty list, which setUpSongDefault
                // shows as "Empty playlist".
                if (songCursor.moveToFirst()) {
                    // Column indexes are looked up once, before the rows are walked.
                    int titleColumn = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
                    int artistColumn = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST);
                    int songPath = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA);
                    int songDuration = songCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION);


                    do {
                        String currentTitle = songCursor.getString(titleColumn);
                        String currentArtist = songCursor.getString(artistColumn);
                        String currentSongPath = songCursor.getString(songPath);
                        int currentSongDuration = songCursor.getInt(songDuration);


                        Song song = new Song();
                        // Only paths containing ".mp3" or ".m4a" are kept, and the match is
                        // case-sensitive, so "song.MP3" is skipped.
                        if (currentSongPath.contains(".mp3") || currentSongPath.contains(".m4a")) {
                            song.setTitle(currentTitle);
                            song.setArtist(currentArtist);
                            song.setSongPath(currentSongPath);
                            song.setDuration(currentSongDuration);
                            mSongs.add(song);
                        }
                    }
                    while (songCursor.moveToNext());
                }
                songCursor.close();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The position is reset to 0 before the service intent is built, so the service
                // starts with the first song.
                mSongPosition = 0;
                playService();
                setUpSongDefault();
            }
        }.execute();

    }

    /**
     * Creates the three effects and binds each band seek bar to one Equalizer band, setting its
     * range and starting level and attaching a listener that writes level changes back. It is
     * called only from initView.
     */
    private void setUpEqualizerView(){
        numberOfFrequencyBands = 5;
        // All three effects are created with priority 0 on audio session 1; only the equalizer is
        // enabled here, following isEffectsOn.
        mEqualizer = new Equalizer(0, 1);
        mBass = new BassBoost(0, 1);
        mVirtualizer = new Virtualizer(0, 1);
        mEqualizer.setEnabled(isEffectsOn);
        // The range is in millibels. For example, a range of -1500..1500 gives each bar a max of
        // 3000, and progress 1500 means level 0.
        lowerEqualizerBandLevel = mEqualizer.getBandLevelRange()[0];
        upperEqualizerBandLevel = mEqualizer.getBandLevelRange()[1];

        for(short i = 0; i < numberOfFrequencyBands; i++){
            final short equalizerBandIndex = i;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;

            VerticalSeekBar  seekBar = null;
            // Band i is always paired with the i-th bar in this switch.
            switch (i){
                case 0:
                    seekBar = findViewById(R.id.seekBar_60);
                    break;
                case 1:
                    seekBar = findViewById(R.id.seekBar_230);
                    break;
                case 2:
                    seekBar = findViewById(R.id.seekBar_910);
                    break;
                case 3:
                    seekBar = findViewById(R.id.seekBar_3600);
                    break;
                case 4:
                    seekBar = findViewById(R.id.seekBar_14k);
                    break;
            }
            bandSeekBars[i] = seekBar;
            // The thumb image is drawn into a new bitmap sized by two dimension resources, and
            // that bitmap becomes the bar's thumb.
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_equalizer);
            Bitmap bitmapResized = Bitmap.createBitmap((int)getResources().getDimension(R.dimen._20sdp), (int)getResources().getDimension(R.dimen._23sdp), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapResized);
            canvas.drawBitmap(b, new Rect(0, 0, b.getWidth(), b.getHeight()), new Rect(0, 0, bitmapResized.getWidth(), bitmapResized.getHeight()), null);

            BitmapDrawable result = new BitmapDrawable(getResources(), bitmapResized);
            seekBar.setThumb(result);
            // The view id is replaced with the band index so the listener can index
            // Settings.seekbarpos through getId.
            seekBar.setId(i);
            seekBar.setLayoutParams(params);
            seekBar.setMax(upperEqualizerBandLevel - lowerEqualizerBandLevel);
            // With Settings.isEqualizerReloaded true, the bar is set from Settings.seekbarpos.
            // Otherwise it takes the equalizer's own level, and that level is recorded in
            // Settings.seekbarpos.
            if (Settings.isEqualizerReloaded) {
                seekBar.setProgress(Settings.seekbarpos[i] - lowerEqualizerBandLevel);
            } else {
                seekBar.setProgress(mEqualizer.getBandLevel(i) - lowerEqualizerBandLevel);
                Settings.seekbarpos[i] = mEqualizer.getBandLevel(i);
                Settings.isEqualizerReloaded = true;
            }


            // Progress is set before this listener is attached, so restoring the starting level
            // does not write back to the equalizer.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is shifted back by the lower bound: with a lower bound of -1500,
                    // progress 2100 sets the band to 600 millibels. fromUser is not checked, so
                    // this also runs for programmatic setProgress calls such as applying a preset.
                    mEqualizer.setBandLevel(equalizerBandIndex, (short) (lowerEqualizerBandLevel + progress));
                    // The id set earlier is the band index, so the new level is mirrored into the
                    // matching slot of Settings.seekbarpos.
                    Settings.seekbarpos[seekBar.getId()] = progress +  lowerEqualizerBandLevel;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mVibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        mVibrator.vibrate(10);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Only a touch drag relabels the style as Custom; a preset applied through
                    // setProgress keeps its name.
                    mTvEqualizerStyle.setText(Constant.CUSTOM);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {


                }
            });
        }
    }

    /**
     * Shows the pause icon and the service's current title and artist, then restarts progress
     * polling; it needs a bound service.
     */
    private void setUpViewSong(){
         mButtonPlayPause.setImageResource(R.drawable.ic_pause);
         mTvSongName.setText(mMusicService.getSongName()+ " - " + mMusicService.getArtistName());
         mTvArtist.setText(mMusicService.getArtistName());
         updateProgressBar();
    }

    public void updateProgressBar() {
        // Each call replaces the pending polling task with one due after 100 ms, so one chain
        // polls. Polling again means a song plays, so the last song's end is no longer current.
        isLastSongFinished = false;
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask,DELAY_MILLISECONDS);
    }

    private Runnable mUpdateTimeTask = new Runnable() {
         public void run() {
            // The service is read on every tick, so this task must only be posted once
            // mMusicService is set, which the play, next and previous paths ensure.
            long totalDuration = mMusicService.getSongDuration();
            long currentDuration = mMusicService.getCurrentPosition();
            String currentTime = mUtilities.milliSecondsToTimer(currentDuration);
            String totalTime = mUtilities.milliSecondsToTimer(totalDuration);

            mUtilities.getProgressPercentage(currentDuration, totalDuration);

            // A song's end is found by comparing the formatted position and duration strings, and
            // currentDuration != 0 prevents a match while both still read zero. With three songs,
            // index 2 is the last: at its end, polling stops, the play icon returns and
            // isLastSongFinished is set.
            if(currentTime.equals(totalTime) && mSongPosition == mSongs.size()-1 && currentDuration !=0){
                mHandler.removeCallbacks(this);
                mButtonPlayPause.setImageResource(R.drawable.ic_play);
                isLastSongFinished = true;
            }else{
                // At the end of any other song, the service advances with nextSong(false) (the
                // buttons pass true), then mSongPosition and the song row are synced.
                if(currentTime.equals(totalTime) && currentDuration!=0L){
                    mMusicService.nextSong(false);
                    mSongPosition = mMusicService.getSongIndex();

                    // setUpViewSong also calls updateProgressBar. The call below removes that
                    // pending post and posts again, so one task stays queued.
                    setUpViewSong();
                }
                // The task reschedules itself every DELAY_MILLISECONDS (100 ms) until the last song
                // ends.
                updateProgressBar();
            }
        }
    };

    /**
     * Shows the song at mSongPosition from the scanned list, or placeholder texts when the list is
     * empty or absent.
     */
    private void setUpSongDefault(){
        if (mSongs != null && mSongs.size() > 0) {
            mTvSongName.setText(mSongs.get(mSongPosition).getTitle() + " - " + mSongs.get(mSongPosition).getArtist());
            mTvArtist.setText(mSongs.get(mSongPosition).getArtist());
            // A TextView has to be selected for marquee scrolling to run, if its layout enables
            // marquee.
            mTvSongName.setSelected(true);
        } else{
            mTvSongName.setText("Empty playlist");
            mTvArtist.setText("Unknown");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_SONG) {
                // The indexes follow the request order: 0 is READ_EXTERNAL_STORAGE and 1 is
                // RECORD_AUDIO. A denial runs checkPermission again, unless the user chose "Don't ask
                // again", after which Android offers a rationale for neither.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    loadSongs();
                    initView();
                    // On this path the remote-config fetch, and so the configured interstitial,
                    // needs an active network, unlike the direct path in checkPermission.
                    if (isNetworkAvailable(MainActivity.this)) {
                        setUpFireBaseConfig();
                    }
                    setUpBassBoost();
                    setEqualizerStyle();
                    onClick();
                }else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    checkPermission();
                }
            }
        }

    /**
     * Builds the style list with Custom first, followed by ten named styles. Tapping position p >
     * 0 applies equalizer preset p - 1, so Normal selects preset 0 and Rock preset 9, and the list
     * order must follow the equalizer's preset order.
     */
    private void setEqualizerStyle(){
        List<String> mStyles = new ArrayList<>();
        mStyles.add(Constant.CUSTOM);
        mStyles.add(Constant.NORMAL);
        mStyles.add(Constant.CLASSICAL);
        mStyles.add(Constant.DANCE);
        mStyles.add(Constant.FLAT);
        mStyles.add(Constant.FOLK);
        mStyles.add(Constant.HEAVY_METAL);
        mStyles.add(Constant.HIP_HOP);
        mStyles.add(Constant.JAZZ);
        mStyles.add(Constant.POP);
        mStyles.add(Constant.ROCK);

        EqualizerStyleAdapter equalizerStyleAdapter = new EqualizerStyleAdapter(this,mStyles);
        mRecyclerViewEqualizer.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewEqualizer.setAdapter(equalizerStyleAdapter);
        equalizerStyleAdapter.setOnClickItemListener(new EqualizerStyleAdapter.OnClickItemListener() {
            @Override
            public void onClick(String style, int position) {
                mTvEqualizerStyle.setText(style);
                isStyleListShown = false;
                mCardValueEqualizerStyle.setVisibility(View.GONE);
               // A preset moves the bars through setProgress, which fires each bar's listener and
               // copies the preset levels into Settings.seekbarpos.
               if(position != 0){
                   mEqualizer.usePreset((short)(position-1));
                   Settings.presetPos = position;
                   // The range is read again here rather than taken from lowerEqualizerBandLevel;
                   // both come from the same Equalizer.
                   short[] bandLevelRange = mEqualizer.getBandLevelRange();

                   for(short i = 0 ; i < 5 ; i++) {
                       bandSeekBars[i].setProgress(mEqualizer.getBandLevel(i) - bandLevelRange[0]);
                       bandSeekBars[i].updateThumb();
                   }
               }else{
                   for(short i = 0 ; i < 5 ; i++) {
                       // Custom restores seekbarEqualizerCustom, and the bar listeners then push
                       // these levels to the equalizer.
                       bandSeekBars[i].setProgress(seekbarEqualizerCustom[i] -  lowerEqualizerBandLevel);
                       bandSeekBars[i].updateThumb();
                   }
               }
            }
        });

    }

    /**
     * Looks up every view, gives the volume slider a resized thumb and the current music volume,
     * creates the Utilities and Handler used for progress, and finally builds the equalizer bars.
     * All later setup steps depend on it.
     */
    private void initView(){

        mLayoutSpinner = findViewById(R.id.sp_equalizer_style);
        mCardValueEqualizerStyle = findViewById(R.id.ln_value_spinner);
        mRecyclerViewEqualizer = findViewById(R.id.recycler_view_equalizer);
        mTvEqualizerStyle = findViewById(R.id.tv_equalizer_style);
        mButtonOnOff = findViewById(R.id.btn_on_off);
        mButtonSave = findViewById(R.id.btn_save_equalizer);
        mBassController = findViewById(R.id.progress_boost);
        mVirtualizerController = findViewById(R.id.progress_virtualizer);
        mTvSongName = findViewById(R.id.tv_song_title);
        mTvArtist = findViewById(R.id.tv_artist);
        mButtonPlayPause = findViewById(R.id.btn_play);
        mButtonNext = findViewById(R.id.btn_next);
        mButtonPrevious = findViewById(R.id.btn_previous);
        mLayoutSong = findViewById(R.id.ln_bg_song);
        mSeekBarVolumeProgress = findViewById(R.id.seek_volume_progress);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon_set_volume);
        Bitmap bitmapResized = Bitmap.createBitmap((int) getResources().getDimension(R.dimen._20sdp)
                , (int) getResources().getDimension(R.dimen._20sdp), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResized);
        canvas.drawBitmap(b, new Rect(0, 0, b.getWidth(), b.getHeight()), new Rect(0, 0, bitmapResized.getWidth(), bitmapResized.getHeight()), null);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapResized);
        mSeekBarVolumeProgress.setThumb(bitmapDrawable);

        mUtilities = new Utilities();
        mHandler = new Handler();
        // Slider progress maps one-to-one onto stream volume steps, for example 0..15 when the
        // stream's max is 15.
        mSeekBarVolumeProgress.setMax(mMaxVolume);
        mSeekBarVolumeProgress.setProgress(currentVolume);

        // The activity itself is the listener, through the onProgressChanged below.
        mSeekBarVolumeProgress.setOnSeekBarChangeListener(this);
        setUpEqualizerView();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flags 0 change the volume without showing the system volume UI or playing a sound.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Shows the rate dialog; both of its buttons send the task to the background.
     */
    public void showDialog(){
        DialogRateApp alert = new DialogRateApp(MainActivity.this ,MainActivity.this);
        alert.show();
    }

    /**
     * Non-cancelable dialog with close and rate buttons. Both dismiss it and call moveTaskToBack
     * on the given activity, so either one takes the user away from this screen.
     */
    public class DialogRateApp extends Dialog {
        private AppCompatImageView btnClose;
        private AppCompatButton btnRate;
        private Activity activity;

        public DialogRateApp(@NonNull Context context, Activity activity) {
            super(context);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.alert_dialog_rate_app);

            initView();
            onClick();

            // The window size is set after setContentView, so the dialog spans the full width and
            // wraps its height.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Back presses and outside taps are ignored, leaving the two buttons as the only way
            // out.
            setCancelable(false);
        }

        private void onClick() {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    activity.moveTaskToBack(true);
                }
            });

            btnRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    activity.moveTaskToBack(true);
                    final String appPackageName = getPackageName(); // package name of the enclosing activity
                    // The store app's market URI is tried first. When no app handles it,
                    // ActivityNotFoundException leads to the store's web page instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
        }

        private void initView() {
            btnClose = findViewById(R.id.btnClose);
            btnRate = findViewById(R.id.btnRate);
        }
    }

    /**
     * Lists mSongs and plays the tapped song through the bound service.
     */
    public class SongsDialog extends Dialog {

        SongsDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_songs);
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The bitwise AND keeps FLAG_DIM_BEHIND only if it was already set and clears every
            // other window flag.
            lp.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);

            // The transparent background lets the layout draw its own shape; the same attributes
            // are then applied a second time.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setAttributes(lp);

            initViewDialog();
        }

        private void initViewDialog() {
            RecyclerView mRecyclerSongs = findViewById(R.id.recycler_view_songs);


            SongAdapter mSongAdapter = new SongAdapter(MainActivity.this);
            mRecyclerSongs.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            // The adapter gets mSongs as it stands when the dialog opens.
            mSongAdapter.setData(mSongs);
            mRecyclerSongs.setAdapter(mSongAdapter);
            mSongAdapter.setOnItemClickListener(new SongAdapter.OnItemClickListener() {
                @Override
                public void onClick(ArrayList<Song> songs, int position) {
                    // The adapter was filled from mSongs, so position goes straight to the service
                    // as the song index; mMusicService has to be bound before a song is tapped.
                    mMusicService.playSong(position);
                    dismiss();
                    setUpViewSong();
                    isFirstPlay = false;
                 }
            });
        }
    }

    /**
     * Shows a modal ProgressDialog whose content is replaced by the loading_dialog layout on a
     * transparent window.
     */
    private void showProgressDialog(){
        mProgressDialog = ProgressDialog.show(this, null, null);
        mProgressDialog.setContentView(R.layout.loading_dialog);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Back does not finish at once. It loads an exit interstitial and finishes only from the ad
     * callbacks: on a load failure, or when the ad opens, is clicked, leaves the app or closes.
     */
    @Override
    public void onBackPressed() {
        progressdialog = new ProgressDialog(getApplicationContext());
        progressdialog.setMessage("Please Wait....");

        mExitInterstitialAd = new InterstitialAd(this);
        mExitInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        mExitInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                if(progressdialog != null)
                {
                    progressdialog.dismiss();
                }

                // isLoaded is checked again before show, because the interstitial can only be
                // shown once it has loaded.
                if (mExitInterstitialAd.isLoaded())
                {
                    mExitInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                if(progressdialog != null)
                {
                    progressdialog.dismiss();
                }
                // A failed load still ends in finish, so back closes the screen with or without an
                // ad.
                finish();
            }

            @Override
            public void onAdOpened()
            {
                if(progressdialog != null)
                {
                    progressdialog.dismiss();
                }
                finish();
            }

            @Override
            public void onAdClicked()
            {
                if(progressdialog != null)
                {
                    progressdialog.dismiss();
                }
                finish();
            }

            @Override
            public void onAdLeftApplication()
            {
                if(progressdialog != null)
                {
                    progressdialog.dismiss();
                }
                finish();
            }

            @Override
            public void onAdClosed()
            {
                if(progressdialog != null)
                {
                    progressdialog.dismiss();
                }
                finish();
            }
        });

        mExitInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true only when there is an active network that reports itself connected; no active
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Full-screen, non-cancelable dialog shown while an interstitial loads. It is closed by the ad
     * callbacks or by the 14-second timeout in showDialogAds.
     */
    public class LoadAdsDialog extends Dialog {
        public LoadAdsDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.dialog_loading_ads);

            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setCancelable(false);

        }
    }
    /**
     * Shows the loading dialog, then tries a com.facebook.ads interstitial for placementId. If
     * that reports an error, an AdMob interstitial is loaded instead. Each callback that ends the
     * wait dismisses the dialog.
     */
    private void showDialogAds(String placementId) {

        final LoadAdsDialog loadAdsDialog = new LoadAdsDialog(this);
        Runnable timerRun = new Runnable() {
            @Override
            public void run() {
                if (loadAdsDialog != null) {
                    loadAdsDialog.dismiss();
                }
            }
        };
        // Whatever the ads do, the dialog is dismissed after 14000 ms, so a stalled load does not
        // keep it up longer than that.
        mAdsDialogHandler.postDelayed(timerRun, 14000);

        loadAdsDialog.show();
        interstitialAd = new com.facebook.ads.InterstitialAd(this, placementId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdMob fallback is built only after the first network reports an error.
                mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (loadAdsDialog != null) {
                            loadAdsDialog.dismiss();
                        }
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (loadAdsDialog != null) {
                            loadAdsDialog.dismiss();
                        }

                    }

                    @Override
                    public void onAdOpened() {
                        if (loadAdsDialog != null) {
                            loadAdsDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (loadAdsDialog != null) {
                            loadAdsDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        if (loadAdsDialog != null) {
                            loadAdsDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (loadAdsDialog != null) {
                            loadAdsDialog.dismiss();
                        }
                    }
                });

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (loadAdsDialog != null) {
                    loadAdsDialog.dismiss();
                }
                // The loaded ad is shown right after the loading dialog is dismissed.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Configures Firebase Remote Config with local defaults and fetches with a 120-second cache
     * expiry. On success it activates the values and shows the configured interstitial; a failed
     * fetch does nothing, so no ad is shown.
     */
    public void setUpFireBaseConfig() {
        //Firebase Remote
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // 120 is the cache expiration in seconds, so a fetch within that time of the last one can
        // be served from cache.
        mFirebaseRemoteConfig.fetch(120)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Once the config is successfully fetched it must be activated before newly fetched
                        // values are returned.
                        mFirebaseRemoteConfig.activateFetched();
                        showConfiguredAd();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
    }

    private void showConfiguredAd() {
        // The placement id is the active value of the FireBaseConfigURLIMG key, or its
        // remote_config_defaults value when nothing was fetched for it.
        showDialogAds(mFirebaseRemoteConfig.getString(FireBaseConfigURLIMG));
    }
}
