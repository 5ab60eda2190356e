/*
 * Plays a URL from the launching intent in an ExoPlayer built here, or through a WebView path when
 * the headers carry a "player" entry of "web". readIntentSource fills the static mediaUrl and
 * headers or the servers list. maybeShowAd then either starts an interstitial load or goes on to
 * setupServers, and setupServers and selectServer load one server and call startPlayback.
 * Lifecycle callbacks save the play flag, item index and position through releasePlayer, and the
 * player is rebuilt later: from onStart above API 23, from onResume otherwise. The
 * picture-in-picture button parks the live player in PlaybackHandoff, and a later fromSender
 * launch takes it back.
 */
package com.ralrevio.sh.player.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrevio.sh.player.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.AdCallbackRunnable;
import unnamed.AdConfig;
import unnamed.AdIds;
import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.BandwidthMeterBuilder;
import unnamed.CachedSourceTask;
import unnamed.CastHelper;
import unnamed.Checks;
import unnamed.CompatActivity;
import unnamed.ControlClickListener;
import unnamed.ControlsVisibilityListener;
import unnamed.CutoutHelper;
import unnamed.ExoPlayerImpl;
import unnamed.FixedSupplier;
import unnamed.FragmentStack;
import unnamed.HeaderProperties;
import unnamed.HttpSourceFactory;
import unnamed.InterstitialLoadCallback;
import unnamed.MediaItemBuilder;
import unnamed.MimeTypeUtil;
import unnamed.PlaybackAnalytics;
import unnamed.PlaybackHandoff;
import unnamed.PlaybackItem;
import unnamed.PlayerBandwidthMeter;
import unnamed.PlayerBase;
import unnamed.PlayerBuilder;
import unnamed.PlayerCallback;
import unnamed.PlayerEventListener;
import unnamed.PlayerLaunchHooks;
import unnamed.PlayerRenderersFactory;
import unnamed.PrefsStore;
import unnamed.ProgressTask;
import unnamed.ScreenSetup;
import unnamed.SelectorParametersBuilder;
import unnamed.ServerClickListener;
import unnamed.ServerComparator;
import unnamed.ServerFocusListener;
import unnamed.ServerTouchListener;
import unnamed.SpeedAdapter;
import unnamed.StackTransaction;
import unnamed.StartupChecks;
import unnamed.StartupHooks;
import unnamed.TrackDialogDismissListener;
import unnamed.TrackDialogs;
import unnamed.TrackParameters;
import unnamed.TrackParametersBuilder;
import unnamed.TrackSelectionSheet;
import unnamed.TrackSelectorParameters;
import unnamed.UiHelper;
import unnamed.UnityLoadListener;
import unnamed.UpdatePrompt;
import unnamed.WebSourceCache;
import unnamed.WebSourceLoader;

/**
 * Holds all playback state in public fields, so the listener and callback objects built with this
 * instance can read and change it. userAgent, mediaUrl and headers are static, so they outlive any
 * one instance.
 */
public class ePlayer extends CompatActivity
{
    /**
     * Static, so values set by one launch stay visible to the next instance until onBackPressed or
     * a new source replaces them. An empty userAgent makes startPlayback fall back to
     * UiHelper.defaultUserAgent().
     */
    public static String
            userAgent = "",
            mediaUrl = "";

    /**
     * Built lazily on the first speed-button click and reused on later clicks.
     */
    public ListView speedList;
    public PopupWindow speedPopup;

    /**
     * Array form of requestHeaders produced by AppUtils.toHeaderArray. It is the form passed to
     * the external casting app as an extra and stored in PlaybackHandoff.
     */
    public static String[] headers = new String[]{};


    /**
     * Created fresh in startPlayback for each new player, or taken from PlaybackHandoff when a
     * handed-off player comes back.
     */
    public DefaultTrackSelector trackSelector;
    public Player player;
    public Tracks trackInfo;

    public PlayerView playerView;
    public WebView webView;
    public LinearLayout topBar;
    public LinearLayout serversLayout;
    public LinearLayout adLoadingView;
    public ProgressBar progressBar;
    public ImageButton backButton;
    public ImageButton pauseButton;
    public ImageButton playButton;
    public ImageButton rewindButton;
    public ImageButton forwardButton;
    public ImageButton ratioButton;
    public ImageButton settingsButton;
    public ImageButton castButton;
    public ImageButton webVideoCastButton;
    public ImageButton fullscreenButton;
    public ImageButton speedButton;
    public ImageButton volumeButton;
    public ImageButton pipButton;
    public CastHelper castHelper;
    /**
     * Filled only when there is more than one server. Each button's tag is its index in servers,
     * and selectServer reads that tag back as an int.
     */
    public TextView[] serverButtons = new TextView[]{};
    /**
     * Milliseconds captured in onPause. startPlayback seeks to it once and then sets it to zero,
     * and onNewIntent clears it.
     */
    public int resumePosition = 0;
    public int serverIndex = 0;
    /**
     * 1 means full volume and 0 means muted. startPlayback applies it to every new player, so a
     * mute survives a rebuild.
     */
    public int volumeLevel = 1;

    /**
     * An itemIndex of -1 means no saved item, so startPlayback does not seek. While pendingIndex
     * is not negative, selectServer swaps in the button whose tag equals it and then sets it to
     * -1. Because it starts at 0, the first selectServer call picks the button tagged 0.
     */
    public int
        itemIndex = 0,
        pendingIndex = 0;
    /**
     * Content position in ms, saved by saveTrackState. It is C.TIME_UNSET on a fresh start.
     */
    public long position = 0;

    /**
     * leavingForOverlay is true while the overlay permission screen is open or during a
     * picture-in-picture handoff. handingBack is true while the server buttons are rebuilt for a
     * player that comes back from the handoff.
     */
    public boolean
            autoPlay = false,
            needsEncoding = false,
            trackDialogOpen = false,
            leavingForOverlay = false,
            handingBack = false;

    /**
     * Request headers for the HTTP source. loadServerSource moves a "user-agent" entry out of it
     * into userAgent. startPlayback removes a "player" entry of "web" before switching to the
     * WebView.
     */
    public HashMap requestHeaders = new HashMap();

    public final HashMap headerMap = new HashMap();

    /**
     * Carried across player rebuilds: read back from the player in releasePlayer and
     * onSaveInstanceState, restored from the bundle in onCreate, and applied to each new player.
     */
    public TrackParameters trackParameters;

    /**
     * List of server maps, of which this code reads name, url and headers. It is sorted with
     * ServerComparator when read from the intent.
     */
    public ArrayList servers = new ArrayList();

    public UiHelper uiHelper;

    public AdManager adManager;
    /**
     * Main-thread handler that runs progressTask. Every start path removes the old task before
     * posting a new one, so only one copy is queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressTask progressTask;

    public PrefsStore prefs;
    /**
     * adRequested stops maybeShowAd from counting a launch or requesting an ad twice. Once adShown
     * is true, maybeShowAd goes straight to setupServers. onNewIntent resets both flags.
     */
    public boolean adShown = false;
    public boolean adRequested = false;


    public ePlayer()
    {
        new HashMap();
    }

    /**
     * Binds the views, restores or initialises the saved playback state and styles the controls.
     * The player itself is not built here; that happens from onStart or onResume through
     * maybeShowAd.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_view);
        uiHelper = new UiHelper(this);
        castHelper = new CastHelper(this);
        prefs = new PrefsStore(this);
        adManager = new AdManager(this);

        playerView = findViewById(R.id.player_view);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);

        topBar = findViewById(R.id.playerview_top_bar);
        backButton = findViewById(R.id.player_back);
        serversLayout = findViewById(R.id.player_servers);
        adLoadingView = findViewById(R.id.ad_loading);

        // The control buttons live inside the PlayerView's controller layout, so they are looked
        // up from its bottom bar rather than from the activity root.
        LinearLayout bottomBar = playerView.findViewById(R.id.exo_bottom_bar);

        settingsButton = bottomBar.findViewById(R.id.exo_settings);
        fullscreenButton = bottomBar.findViewById(R.id.exo_fullscreen);
        ratioButton = bottomBar.findViewById(R.id.exo_ratio);
        AppUtils.prepare(this);
        castButton = bottomBar.findViewById(R.id.exo_cast);
        pipButton = bottomBar.findViewById(R.id.exo_pip);
        playButton = bottomBar.findViewById(R.id.exo_play);
        pauseButton = bottomBar.findViewById(R.id.exo_pause);
        rewindButton = bottomBar.findViewById(R.id.exo_rew);
        forwardButton = bottomBar.findViewById(R.id.exo_ffwd);
        speedButton = bottomBar.findViewById(R.id.exo_speed);
        volumeButton = bottomBar.findViewById(R.id.exo_volume);

        webVideoCastButton = bottomBar.findViewById(R.id.exo_cast_1);
        ScreenSetup.apply(this, "");
        // A saved state restores the stored play flag, item and position. Otherwise itemIndex -1
        // and C.TIME_UNSET mean start at the beginning with autoPlay on.
        if(savedInstanceState != null)
        {
            trackParameters = (TrackParameters) TrackSelectorParameters.CREATOR.fromBundle(savedInstanceState.getBundle("track_selection_parameters"));
            autoPlay = savedInstanceState.getBoolean("auto_play");
            itemIndex = savedInstanceState.getInt("item_index");
            position = savedInstanceState.getLong("position");
        } else {
            TrackParametersBuilder builder = new TrackParametersBuilder(this);
            trackParameters = new TrackParameters(builder);
            autoPlay = true;
            itemIndex = -1;
            position = C.TIME_UNSET;
        }


        ImageButton[] buttons = new ImageButton[] {playButton, pauseButton, settingsButton, ratioButton, fullscreenButton, castButton, backButton, pipButton, rewindButton, forwardButton, speedButton, volumeButton, webVideoCastButton};

        // Play, pause, rewind and forward keep the PlayerView's own handlers. Every other button
        // gets a ControlClickListener bound to this activity.
        for(int i=0; i<buttons.length; ++i) {
            UiHelper.styleButton(buttons[i], 0, 0);
            if(buttons[i] != playButton && buttons[i] != pauseButton && buttons[i] != rewindButton && buttons[i] != forwardButton)
                buttons[i].setOnClickListener(new ControlClickListener(this, 1));
        }


        playerView.setControllerVisibilityListener(new ControlsVisibilityListener(this));

        StartupHooks.attach(this);
        StartupChecks.run(this);
        // The update prompt takes version, message and url from the stored preferences. "force"
        // defaults to true when it was never stored.
        UpdatePrompt.show(this,
                prefs.getString("version", ""),
                prefs.getString("message", ""),
                prefs.getString("url", ""),
                ((SharedPreferences)prefs.preferences).getBoolean(prefs.prefixedKey("force"), true));

        PlayerLaunchHooks.run(this);
    }

    /**
     * Resets the activity for a new launch into the same instance. setIntent lets the next
     * readIntentSource see the new intent.
     */
    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        adShown = false;
        adRequested = false;
        releasePlayer();
        // These resets must come after releasePlayer, because releasePlayer calls saveTrackState,
        // which would otherwise write the old player's item and position back over them.
        autoPlay = true;
        itemIndex = -1;
        position = C.TIME_UNSET;
        resumePosition = 0;

        setIntent(intent);
    }

    /**
     * Start path for API 23 and below; onStart does the same work above API 23.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        // Above API 23 onStart has already built the player, so a resume that finds a live player
        // returns early. If onPause released it, the rebuild still runs here.
        if(Build.VERSION.SDK_INT > 23 && player != null)
            return;

        leavingForOverlay = false;
        readIntentSource();

        // Removing the old task first keeps a single progress task on the handler.
        handler.removeCallbacks(progressTask);
        ProgressTask task = new ProgressTask();
        task.start(handler, new PlayerCallback(this));
        progressTask = task;
        handler.post(progressTask);

        maybeShowAd();

        // A GLSurfaceView must get onResume and onPause alongside the activity to run its render
        // thread. It is resumed here and, up to API 23, paused in onPause.
        if (playerView != null && playerView.getVideoSurfaceView() instanceof GLSurfaceView) ((GLSurfaceView) playerView.getVideoSurfaceView()).onResume();

        setFullscreenUi();
    }

    @Override
    public final void onPause()
    {
        // Captured before the release so startPlayback can seek back to it. The int cast holds
        // positions up to about 24 days in ms.
        resumePosition = player != null ? (int) player.getCurrentPosition() : 0;

        handler.removeCallbacks(progressTask);

        // While leavingForOverlay is set, the player is left alone, because it is being handed to
        // the overlay or the permission screen is open.
        if(player != null && !leavingForOverlay)
        {
            player.setPlayWhenReady(false);
            releasePlayer();
        }

        if (Build.VERSION.SDK_INT <= 23 && !leavingForOverlay)
            if (playerView != null && playerView.getVideoSurfaceView() instanceof GLSurfaceView)
                ((GLSurfaceView) playerView.getVideoSurfaceView()).onPause();

        super.onPause();
    }

    /**
     * Reads the live track parameters and position before writing, so the bundle holds the latest
     * values. onCreate reads the same four keys back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if(player != null)
            trackParameters = ((ExoPlayerImpl)player).getTrackSelectionParameters();

        saveTrackState();
        outState.putBundle("track_selection_parameters", trackParameters.toBundle());
        outState.putBoolean("auto_play", autoPlay);
        outState.putInt("item_index", itemIndex);
        outState.putLong("position", position);
    }

    /**
     * The static URL, user agent, headers and server list are cleared so that a later launch does
     * not reuse them.
     */
    @Override
    public final void onBackPressed()
    {
        mediaUrl = "";
        userAgent = "";
        servers.clear();
        serverIndex = 0;
        requestHeaders.clear();
        headers = new String[]{};

        if(player != null)
        {
            player.setPlayWhenReady(false);
            player.play();
            // stop playback and drop the audio focus and cues
            ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player;
            exoPlayer.verifyApplicationThread();
            exoPlayer.verifyApplicationThread();
            exoPlayer.audioFocusManager.updateAudioFocus(Player.STATE_IDLE, exoPlayer.getPlayWhenReady());
            exoPlayer.stopInternal(null);
            exoPlayer.currentCueGroup = CueGroup.EMPTY_TIME_ZERO;
            releasePlayer();
        }

        // Cleared here as well, so later lifecycle callbacks find no player once the activity is
        // finishing.
        player = null;

        super.finish();
    }

    /**
     * Leaving through the Home key or a similar user action pauses and releases the player.
     * releasePlayer saves the item and position, so the next start resumes there.
     */
    @Override
    public final void onUserLeaveHint()
    {
        super.onUserLeaveHint();

        if(player != null)
        {
            player.setPlayWhenReady(false);
            releasePlayer();
        }
    }

    /**
     * Counts launches in the "current" preference and starts an ad once the count reaches
     * "counter", then stores 0. Example: with counter 3, launches 1 and 2 store 1 and 2 and go on
     * to the servers; launch 3 stores 3, and since 3 >= 3 the ad path runs and the count goes back
     * to 0.
     */
    public final void maybeShowAd()
    {
        if(!adShown)
        {
            // After the request, later calls do nothing while adShown is still false.
            if(!adRequested)
            {
                adRequested = true;
                // commit() writes synchronously, so the incremented count is stored before any ad
                // work starts.
                int current = ((SharedPreferences) prefs.preferences).getInt(prefs.prefixedKey("current"), 0) + 1;
                ((SharedPreferences.Editor) prefs.editor).putInt(prefs.prefixedKey("current"), current).commit();

                // If "counter" was never stored it defaults to 1, so every launch reaches the
                // threshold.
                if(((SharedPreferences) prefs.preferences).getInt(prefs.prefixedKey("current"), 1) >= ((SharedPreferences) prefs.preferences).getInt(prefs.prefixedKey("counter"), 1))
                {
                    // Only the loading view stays visible while an ad loads. Both player surfaces
                    // are hidden.
                    adLoadingView.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);

                    AdManager ads = adManager;
                    PlayerCallback callback = new PlayerCallback(this);
                    int provider = ads.provider;
                    AdConfig admob;
                    // Provider 0 uses AdMob and provider 1 uses Unity. Any other provider value, or
                    // no config, completes the callback right away.
                    if(provider == 0 && (admob = (AdConfig) ads.admob) != null)
                    {
                        String unitId = admob.unitId;
                        // An empty unit id skips the load and completes the callback at once.
                        if(!unitId.equals(""))
                        {
                            AdRequest request = new AdRequest.Builder().build();
                            InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(admob, callback);
                            InterstitialAd.load(admob.context, unitId, request, loadCallback);
                        } else {
                            callback.onComplete();
                        }
                    } else if(provider == 1 && ads.unity != null) {
                        // A load needs both the game id and the placement id. Without them, a
                        // completion runnable is posted on the ad handler instead.
                        if(!AdIds.gameId.equals("") && !AdIds.placementId.equals(""))
                            UnityAds.load(AdIds.placementId, new UnityLoadListener(callback));
                        else
                            AdIds.mainHandler.post(new AdCallbackRunnable(callback, 0));
                    } else {
                        callback.onComplete();
                    }

                    ((SharedPreferences.Editor) prefs.editor).putInt(prefs.prefixedKey("current"), 0).commit();
                } else {
                    // No ad on this launch: the ad step is over, so a later resume plays again.
                    adShown = true;
                    // Hides the loading view and builds the server buttons at once, since no ad
                    // will cover the screen.
                    adLoadingView.setVisibility(View.GONE);
                    setupServers(serverIndex);
                }
            }
        } else {
            adLoadingView.setVisibility(View.GONE);
            setupServers(serverIndex);
        }
    }

    /**
     * With zero servers, the current mediaUrl and headers play as they are. With one server, it is
     * loaded and played without buttons. With more, one button is built per server and the saved
     * index is selected, falling back to 0 when it is out of range (index 5 with 3 servers becomes
     * 0).
     */
    public final void setupServers(int serverIndex)
    {
        progressBar.setVisibility(View.VISIBLE);

        serversLayout.removeAllViews();
        // The Gson parse in readIntentSource can leave servers null, so it is replaced with an
        // empty list here.
        if(servers == null) servers = new ArrayList();

        if(servers.size() < 1)
        {
            new HashMap();
            startPlayback();
            return;
        }

        // Cleared so an earlier server's user agent does not carry over. loadServerSource sets it
        // again if the new server's headers name one.
        userAgent = "";

        if(servers.size() == 1)
        {
            loadServerSource((HashMap) servers.get(0));

            this.serverIndex = 0;
            startPlayback();
            return;
        }

        serverButtons = new TextView[servers.size()];
        // Stored before the loop so the bounds check after the loop reads the requested index.
        this.serverIndex = serverIndex;

        int i = 0;

        View serverView;
        TextView serverButton;

        for(Object serverObj : servers)
        {
            serverView = getLayoutInflater().inflate(R.layout.player_servers, null);
            serverButton = serverView.findViewById(R.id.server_btn);
            serverButton.setText(((HashMap)serverObj).get("name") != null ? ((HashMap)serverObj).get("name").toString() : "");

            UiHelper.styleView(serverView, 360, 0);

            serverButton.setOnFocusChangeListener(new ServerFocusListener(serverView));
            serverButton.setOnTouchListener(new ServerTouchListener(serverView));
            serverButton.setTextColor(Color.BLACK);
            // The tag is the server's list index. selectServer and the pendingIndex match both
            // read it back as an int.
            serverButton.setTag(i);

            serverButtons[i] = serverButton;

            final TextView fButton = serverButton;
            serverButton.setOnClickListener(new ServerClickListener(this, 0, fButton));

            serversLayout.addView(serverView);

            ++i;
        }

        // The ternary both picks the index and writes 0 back to serverIndex when the stored index
        // is outside the button array.
        selectServer(serverButtons[this.serverIndex < serverButtons.length && this.serverIndex > -1 ? this.serverIndex : (this.serverIndex = 0)]);
    }


    /**
     * Releases the current player, gives every button the idle border, highlights the chosen
     * button, loads that server's url and headers, and starts playback.
     */
    public final void selectServer(TextView serverButton)
    {
        progressBar.setVisibility(View.VISIBLE);
        releasePlayer();

        if(serverButtons != null && serverButtons.length > 0)
            for(View btn : serverButtons)
                if(btn != null) UiHelper.styleBorder(btn, 360, 3, Color.WHITE, 0xd5aaaaaa);

        // A null button still leaves the player released and every border reset.
        if(serverButton == null) return;

        // A pending index from a handed-back player overrides the button passed in, so the server
        // that was playing before the handoff is highlighted.
        if(pendingIndex > -1)
        {
            if(serverButtons != null)
                for(View btn : serverButtons)
                    if(btn != null && btn.getTag() != null && (int) btn.getTag() == pendingIndex) serverButton = (TextView) btn;

            pendingIndex = -1;
        }

        UiHelper.styleBorder(serverButton, 360, 3, 0xffffc60a, 0xffffc60a);

        serverButton.requestFocus();
        serverIndex = (int) serverButton.getTag();

        userAgent = "";
        // A tag beyond the current list skips the load, and the mediaUrl already set is played.
        if (serverIndex < servers.size()) loadServerSource((HashMap)servers.get(serverIndex));

        startPlayback();
    }

    /**
     * Above API 23 the start-up work runs here instead of in onResume, and onResume then returns
     * early once a player exists.
     */
    @Override
    public final void onStart()
    {
        super.onStart();
        if(Build.VERSION.SDK_INT > 23)
        {
            leavingForOverlay = false;
            readIntentSource();

            handler.removeCallbacks(progressTask);
            ProgressTask task = new ProgressTask();
            task.start(handler, new PlayerCallback(this));
            progressTask = task;
            handler.post(progressTask);

            maybeShowAd();

            if (playerView != null && playerView.getVideoSurfaceView() instanceof GLSurfaceView) ((GLSurfaceView) playerView.getVideoSurfaceView()).onResume();

            setFullscreenUi();
        }
    }

    /**
     * Runs the same stop sequence as onBackPressed unless the player is being handed to the
     * overlay. When onPause has already released the player, this only removes the progress task.
     */
    @Override
    public final void onStop()
    {
        handler.removeCallbacks(progressTask);

        if(player != null && !leavingForOverlay)
        {
            player.setPlayWhenReady(false);
            // stop playback and drop the audio focus and cues
            ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player;
            exoPlayer.verifyApplicationThread();
            exoPlayer.verifyApplicationThread();
            exoPlayer.audioFocusManager.updateAudioFocus(Player.STATE_IDLE, exoPlayer.getPlayWhenReady());
            exoPlayer.stopInternal(null);
            exoPlayer.currentCueGroup = CueGroup.EMPTY_TIME_ZERO;
            releasePlayer();
        }

        super.onStop();
    }

    /**
     * Saves the track parameters, play flag, item and position before release, so the next
     * startPlayback restores them. It does nothing when there is no player, so callers may call it
     * repeatedly.
     */
    public final void releasePlayer()
    {
        if(player != null)
        {
            if(player != null)
                trackParameters = ((ExoPlayerImpl)player).getTrackSelectionParameters();

            saveTrackState();
            player.release();
            player = null;
        }
    }

    /**
     * Copies play-when-ready, the current item index and the content position from the live
     * player, clamping a negative position to 0. Without a player, the previous values stay.
     */
    public final void saveTrackState()
    {
        if(player != null)
        {
            autoPlay = player.getPlayWhenReady();
            itemIndex = player.getCurrentMediaItemIndex();
            position = Math.max(0L, player.getContentPosition());
        }
    }

    /**
     * Chooses the WebView path, or builds or adopts an ExoPlayer. It then prepares the player,
     * attaches the listeners and the view, restores volume and position, and starts playing. Any
     * exception is printed, and the state stays as it was when the exception occurred.
     */
    public final void startPlayback()
    {
        // While a handed-back player's server buttons are rebuilt, setupServers and selectServer
        // call back into this method. Returning here keeps those calls from building a second
        // player.
        if(handingBack) return;

        // A "player" value of "web", in any letter case, switches to the WebView. The key is
        // removed first, so the next call takes the normal player path.
        if(requestHeaders != null && requestHeaders.containsKey("player"))
        {
            Object playerType = requestHeaders.get("player");
            if((playerType == null ? "" : playerType).toString().equalsIgnoreCase("web"))
            {
                requestHeaders.remove("player");

                webView.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                adLoadingView.setVisibility(View.GONE);
                releasePlayer();

                playerView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                webView.onResume();

                releasePlayer();

                PlayerCallback callback = new PlayerCallback(this);
                // Cached web sources are replayed through the cache handler; otherwise a
                // WebSourceLoader task fetches them.
                if(WebSourceCache.sources.size() > 0)
                    WebSourceCache.handler.post(new CachedSourceTask(callback, 0));
                else
                    new WebSourceLoader(this, callback).execute(new Void[0]);
                return;
            }
        }

        webView.setVisibility(View.GONE);
        adLoadingView.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        releasePlayer();


        try
        {
            Uri uri = null;

            leavingForOverlay = false;

            // An overlay view left from an earlier handoff is detached before a player is set up.
            if (PlaybackHandoff.getInstance().overlayParent != null && PlaybackHandoff.getInstance().overlayView != null)
            {
                PlaybackHandoff.getInstance().overlayParent.removeView(PlaybackHandoff.getInstance().overlayView);
                PlaybackHandoff.getInstance().overlayParent = null;
                PlaybackHandoff.getInstance().overlayView = null;
            }
            // A launch marked fromSender with a waiting handoff player adopts that player together
            // with its track selector, parameters, servers and server index. The singleton's
            // references are then cleared, so only this activity holds the player.
            if (getIntent().hasExtra("fromSender") && getIntent().getBooleanExtra("fromSender", false) && PlaybackHandoff.getInstance().player != null)
            {
                headers = PlaybackHandoff.getInstance().headers;
                userAgent = "";
                trackSelector = PlaybackHandoff.getInstance().trackSelector;
                trackParameters = PlaybackHandoff.getInstance().trackParameters;
                servers = PlaybackHandoff.getInstance().servers;
                Player handedOff = PlaybackHandoff.getInstance().player;
                // pendingIndex makes selectServer highlight the handed-off server, whatever button
                // setupServers passes in.
                pendingIndex = serverIndex = PlaybackHandoff.getInstance().serverIndex;
                PlaybackHandoff.getInstance().player = null;
                PlaybackHandoff.getInstance().trackParameters = null;
                PlaybackHandoff.getInstance().trackSelector = null;
                PlaybackHandoff.getInstance().overlayView = null;
                PlaybackHandoff.getInstance().overlayParent = null;

                // The buttons are rebuilt without starting playback, so the live player is kept
                // and set up once, below.
                handingBack = true;
                setupServers(serverIndex);
                handingBack = false;
                player = handedOff;
            } else {
                trackSelector = new DefaultTrackSelector(this);
                // A null or empty userAgent falls back to the default agent.
                String ua = userAgent != null && !userAgent.equals("") ? userAgent : UiHelper.defaultUserAgent();

                HttpSourceFactory httpSourceFactory = new HttpSourceFactory();
                httpSourceFactory.userAgent = ua;
                httpSourceFactory.allowCrossProtocolRedirects = true;
                HashMap headerValues = requestHeaders;
                HeaderProperties requestProperties = httpSourceFactory.requestProperties;
                // The request header map is replaced while its lock is held. The snapshot field is
                // cleared together with the map.
                synchronized (requestProperties)
                {
                    requestProperties.snapshot = null;
                    requestProperties.properties.clear();
                    requestProperties.properties.putAll(headerValues);
                }

                DefaultDataSource.Factory httpDataSourceFactory = new DefaultDataSource.Factory(this, httpSourceFactory);

                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(httpDataSourceFactory, extractorsFactory);

                // Every field write is preceded by a check that built is still false. built is set
                // true just before the player is created from this builder.
                PlayerBuilder builder = new PlayerBuilder(this);
                Checks.checkState(!builder.built);
                builder.mediaSourceFactorySupplier = new FixedSupplier(mediaSourceFactory, 3);
                Checks.checkState(!builder.built);
                builder.trackSelectorSupplier = new FixedSupplier(trackSelector, 1);
                Checks.checkState(!builder.built);
                // Seek back and seek forward both step 10000 ms, and release may wait up to 15000
                // ms.
                builder.seekBackIncrementMs = 10000L;

                Context applicationContext = getApplicationContext();
                PlayerRenderersFactory renderersFactory = new PlayerRenderersFactory(applicationContext);
                // Prefers extension renderers over the platform ones when both can play a format.
                renderersFactory.extensionRendererMode = PlayerRenderersFactory.EXTENSION_RENDERER_MODE_PREFER;
                renderersFactory.codecAdapterFactory.asynchronousMode = 1;
                Checks.checkState(!builder.built);
                builder.renderersFactorySupplier = new FixedSupplier(renderersFactory, 2);
                Checks.checkState(!builder.built);
                builder.seekForwardIncrementMs = 10000L;
                Checks.checkState(!builder.built);
                builder.releaseTimeoutMs = 15000L;

                // The bandwidth meter is built from the builder's context, initial bitrates,
                // window weight, clock and network-change flag.
                BandwidthMeterBuilder meterBuilder = new BandwidthMeterBuilder(this);
                HashMap initialBitrates = meterBuilder.initialBitrates;
                Clock clock = meterBuilder.clock;
                boolean resetOnNetworkTypeChange = meterBuilder.resetOnNetworkTypeChange;
                Context meterContext = meterBuilder.context;
                int slidingWindowMaxWeight = meterBuilder.slidingWindowMaxWeight;
                PlayerBandwidthMeter bandwidthMeter = new PlayerBandwidthMeter(meterContext, initialBitrates, slidingWindowMaxWeight, clock, resetOnNetworkTypeChange);
                Checks.checkState(!builder.built);
                builder.bandwidthMeterSupplier = new FixedSupplier(bandwidthMeter, 0);
                Checks.checkState(!builder.built);
                builder.built = true;

                player = new ExoPlayerImpl(builder);

                MediaItemBuilder itemBuilder = new MediaItemBuilder();
                // A null mediaUrl leaves the item's URI null.
                itemBuilder.uri = mediaUrl != null ? Uri.parse(mediaUrl) : uri;
                PlaybackItem mediaItem = itemBuilder.build();
                // needsEncoding adds a MIME type inferred from the URL, so the media source
                // factory does not depend on the URL's shape alone to pick the source type.
                if (needsEncoding)
                {
                    MediaItemBuilder encodedBuilder = mediaItem.buildUpon();
                    encodedBuilder.mimeType = MimeTypeUtil.inferMimeType(mediaUrl);
                    mediaItem = encodedBuilder.build();
                }

                ((PlayerBase)player).setMediaItem(mediaItem);

                // Default parameters are used when none were saved or handed over.
                if(trackParameters == null) trackParameters = new TrackSelectorParameters(new SelectorParametersBuilder(this));
                player.setTrackSelectionParameters(trackParameters);
            }

            // Both paths meet here: the adopted or new player is prepared and wired to this
            // activity's listener and view.
            player.prepare();

            ((ExoPlayerImpl)player).listeners.add(new PlayerEventListener(this));

            PlaybackAnalytics analytics = ((ExoPlayerImpl)player).analyticsCollector;
            // EventLogger writes player events to the log.
            analytics.listeners.add(new EventLogger());

            playerView.setPlayer(player);
            playerView.setKeepScreenOn(true);
            player.setPlayWhenReady(true);

            playerView.requestFocus();

            // volumeLevel is 0 or 1, so this sets mute or full volume, and the icon matches it.
            player.setVolume(volumeLevel);
            volumeButton.setImageResource(volumeLevel < 1 ? R.drawable.ic_volume_off : R.drawable.iv_volume_on);

            // Restores the item and position saved by releasePlayer or by the state bundle. An
            // itemIndex of -1 means a fresh start with no seek.
            if(itemIndex != -1)
                player.seekTo(itemIndex, position);

            // The position saved in onPause is applied once, to the current item.
            if(resumePosition > 0)
            {
                player.seekTo(player.getCurrentMediaItemIndex(), resumePosition);
                resumePosition = 0;
            }

            // Runs after the player exists, so the button reflects this player's tracks.
            updateSettingsButton();

            player.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true below API 23 or when overlays are already allowed. Otherwise it opens this
     * package's overlay permission screen and returns false, so the caller stops.
     * leavingForOverlay is set first, so onPause and onStop keep the player during that screen.
     */
    public final boolean hasOverlayPermission()
    {
        if (Build.VERSION.SDK_INT >= 23)
            if (!Settings.canDrawOverlays(this))
            {
                try
                {
                    leavingForOverlay = true;
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                }
                catch (Exception e) { e.printStackTrace(); }

                return false;
            }

        return true;
    }

    /**
     * Takes the source from one of three places: a URI with the custom scheme whose payload
     * carries a URL and optional headers, a "servers" JSON extra, or the intent's data URI.
     */
    public final void readIntentSource()
    {
        String intentData = "";

        if(getIntent() != null && getIntent().getScheme() != null && getIntent().getScheme().equalsIgnoreCase("aghmdev"))
        {
            String payload = "";
            if(getIntent() != null && getIntent().getScheme() != null)
                if(getIntent().getData() != null)
                {
                    payload = getIntent().getData().toString();

                    // The scheme with its trailing colons and slashes, and any "#intent" tail, are
                    // cut out of the URI string, leaving only the payload.
                    String schemePrefix = UiHelper.firstMatch("(" + getIntent().getScheme() + "[:\\/\\/]*)", payload);
                    String intentSuffix = UiHelper.firstMatch("(#intent.+)", payload);

                    if(schemePrefix != null) payload = payload.replace(schemePrefix, "");
                    if(intentSuffix != null) payload = payload.replace(intentSuffix, "");

                    // A payload that does not start with "http" is decoded as Base64. If decoding
                    // fails, the payload is left unchanged.
                    if(!payload.startsWith("http")) { try { payload = new String(Base64.decode(payload, Base64.NO_WRAP)); } catch (Throwable e) {} }

                    String headerText = "";
                    // Everything after the first "|" is an "&"-separated list of name=value pairs.
                    // For "URL|Referer=a&Origin=b", payload keeps URL and the map gets Referer as
                    // a and Origin as b. Pairs without "=" are dropped, and only the first "="
                    // splits, so "a=b=c" gives a as "b=c".
                    int separatorIndex = payload.indexOf("|");

                    if(separatorIndex != -1)
                    {
                        headerText = payload.substring(separatorIndex + 1);
                        payload = payload.substring(0, separatorIndex);
                    }

                    HashMap parsedHeaders = new HashMap();

                    try
                    {
                        String[] pairs = headerText.split("&");

                        if(pairs.length > 0)
                            for (String pair : pairs)
                            {
                                int indexOfEqual = pair.indexOf("=");

                                if (indexOfEqual != -1) parsedHeaders.put(pair.substring(0, indexOfEqual), pair.substring(indexOfEqual + 1));
                            }
                    } catch(Throwable thd) {}

                    // The map is turned into JSON so it goes through the same
                    // AppUtils.parseHeaders step as server headers.
                    intentData = new com.google.gson.Gson().toJson(parsedHeaders);
                }

            // With the custom scheme but no data, mediaUrl becomes empty.
            mediaUrl = payload;
            headers = AppUtils.toHeaderArray(requestHeaders = AppUtils.parseHeaders(intentData));
        }
        else
        {
            if(getIntent().hasExtra("servers"))
            {
                try
                {
                    // If parsing throws, servers keeps its earlier value. A null result becomes an
                    // empty list, so setupServers falls back to the current mediaUrl.
                    servers = (ArrayList) new com.google.gson.Gson().fromJson(getIntent().getStringExtra("servers"), new ServerListType().type);
                    Collections.sort(servers, new ServerComparator());
                }
                catch(Exception e) {}

                if(servers == null) servers = new ArrayList();
            } else {
                // Without a servers extra, the data URI is the media URL, and the static headers
                // keep their earlier values.
                mediaUrl = getIntent().getData() != null ? getIntent().getData().toString() : "";
            }
        }
    }

    /**
     * Reads url and headers from one server map. A missing url gives an empty mediaUrl, and
     * missing headers parse as "{}". A "user-agent" key, matched exactly in lower case, moves into
     * userAgent and leaves the map. The headers array is built before that removal and so still
     * includes it.
     */
    public final void loadServerSource (HashMap server)
    {
        if(server != null)
        {
            mediaUrl = server.containsKey("url") && server.get("url") != null ? server.get("url").toString() : "";

            String serverHeaders = server.containsKey("headers") && server.get("headers") != null ? server.get("headers").toString() : "{}";
            headers = AppUtils.toHeaderArray(requestHeaders = AppUtils.parseHeaders(serverHeaders));

            if(requestHeaders.containsKey("user-agent"))
            {
                userAgent = (String) requestHeaders.get("user-agent");
                requestHeaders.remove("user-agent");
            }
        }
    }

    /**
     * Called on every start path, so the bars are hidden again each time the activity returns.
     */
    public final void setFullscreenUi()
    {
        try
        {
            if(Build.VERSION.SDK_INT >= 28) CutoutHelper.applyShortEdges(getWindow().getAttributes());

            // Without the sticky flag, a swipe brings the bars back and they stay until these
            // flags are set again.
            getWindow().getDecorView().setSystemUiVisibility
                    (
                            View.SYSTEM_UI_FLAG_IMMERSIVE
                                    // Set the content to appear under the system bars so that the
                                    // content doesn't resize when the system bars hide and show.
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    // Hide the nav bar and status bar
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enabled only when TrackDialogs finds tracks on the player. When disabled, the button is
     * greyed with a colour filter.
     */
    public final void updateSettingsButton()
    {
        settingsButton.setEnabled(player != null && TrackDialogs.hasTracks(player));
        if (settingsButton.isEnabled())
            settingsButton.clearColorFilter();
        else
            settingsButton.setColorFilter(Color.GRAY);
    }

    /**
     * Applies the same API 28 cutout step that setFullscreenUi starts with, without changing the
     * system UI flags.
     */
    public final void applyCutoutMode()
    {
        try
        {
            if (Build.VERSION.SDK_INT >= 28)
            {
                CutoutHelper.applyShortEdges(getWindow().getAttributes());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Compares the clicked view with each button field of the activity and runs that button's
     * action. A view that matches none is only restyled.
     */
    public static void onControlClick(ePlayer activity, View btn)
    {
        UiHelper.styleView(btn, 20, 0);

            if(btn == activity.settingsButton)
            {
                try
                {
                    // trackDialogOpen blocks a second track dialog while one is already open.
                    if (!activity.trackDialogOpen)
                    {
                        if (TrackDialogs.hasTracks(activity.player))
                        {
                            activity.trackDialogOpen = true;
                            // The sheet is built from the player's current tracks, with a dismiss
                            // listener bound to the activity.
                            TrackSelectionSheet trackSelectionDialog = TrackDialogs.createDialog(activity.player, new TrackDialogDismissListener(activity));
                            FragmentStack fragmentManager = activity.fragmentController.getManager();
                            // show the dialog by adding it in a new transaction
                            trackSelectionDialog.dismissed = false;
                            trackSelectionDialog.shownByMe = true;
                            StackTransaction transaction = new StackTransaction(fragmentManager);
                            transaction.addOperation(0, trackSelectionDialog, null, 1);
                            transaction.commit(false);
                        }
                    }
                } catch (Exception e) {
                    activity.uiHelper.showMessage(e.getMessage());
                    e.printStackTrace();
                }
            }
            else if(btn == activity.fullscreenButton)
            {
                // Toggles between sensor landscape and unspecified. Any other requested
                // orientation is left unchanged.
                if(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    else
                    if(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            else if(btn == activity.castButton)
            {
                try
                {
                    // Opens the system cast settings. If no activity handles the action, the
                    // exception is printed.
                    Intent castSettings = new Intent();
                    castSettings.setAction("android.settings.CAST_SETTINGS");
                    activity.startActivity(castSettings);
                }
                catch (Exception e) {e.printStackTrace();}
            }else if(btn == activity.ratioButton) {

                // Cycles FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM and back to FIT. A mode
                // outside this cycle stays as it is.
                if (activity.playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT)
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                else if (activity.playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                else if (activity.playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                else if (activity.playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FILL)
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                else if (activity.playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }
            else if(btn == activity.webVideoCastButton)
            {

                try {
                    UiHelper helper = activity.uiHelper;
                    try {
                        // Checks first that the external casting app is installed. If it is not, a
                        // message is shown and nothing is launched.
                        helper.context.getPackageManager().getPackageInfo("com.instantbits.cast.webvideo", 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        activity.uiHelper.showMessage("Web Video Caster not Installed");
                        return;
                    }

                    Intent castSettings = new Intent();
                        castSettings.setAction(Intent.ACTION_VIEW);

                        // Sends the static mediaUrl with a video MIME type to that app only, with
                        // the user agent and the header array as extras.
                        castSettings.setDataAndType( Uri.parse(mediaUrl), "video/*");
                        castSettings.setPackage("com.instantbits.cast.webvideo");
                        castSettings.putExtra("secure_uri", true);
                        castSettings.putExtra("user-agent",userAgent);
                        castSettings.putExtra("headers", headers);
                        activity.startActivity(castSettings);

                }
                catch (Exception e) {e.printStackTrace();}
            }
            else if(btn == activity.pipButton)
            {if(activity.playerView != null) {
                try {
                    // A new CastHelper is made on each press. Without overlay permission, the
                    // permission screen opens and nothing else happens. With no player, there is
                    // nothing to hand off.
                    activity.castHelper = new CastHelper(activity);
                    if (!activity.hasOverlayPermission() || activity.player == null) return;
                    // Set before finishing, so onPause and onStop do not release the player that
                    // PlaybackHandoff now holds.
                    activity.leavingForOverlay = true;

                    // Stores everything startPlayback needs to adopt the player on a later
                    // fromSender launch.
                    PlaybackHandoff.getInstance().headers = headers;
                    PlaybackHandoff.getInstance().player = activity.player;
                    PlaybackHandoff.getInstance().trackSelector = activity.trackSelector;
                    PlaybackHandoff.getInstance().servers = activity.servers;
                    PlaybackHandoff.getInstance().serverIndex = activity.serverIndex;
                    PlaybackHandoff.getInstance().trackParameters = activity.trackParameters;
                    if (PlaybackHandoff.getInstance().overlayParent != null && PlaybackHandoff.getInstance().overlayView != null) {
                        PlaybackHandoff.getInstance().overlayParent.removeView(PlaybackHandoff.getInstance().overlayView);
                        PlaybackHandoff.getInstance().overlayParent = null;
                        PlaybackHandoff.getInstance().overlayView = null;
                    }

                    activity.castHelper.start();
                    // Ends the activity while the player stays unreleased, since leavingForOverlay
                    // is set.
                    activity.finishDirectly();
                } catch (Exception err){
                    activity.uiHelper.showMessage(err.getMessage());}
            }}

            else if(btn == activity.volumeButton)
            {
                if(activity.player != null)
                {
                    ExoPlayerImpl exoPlayer = (ExoPlayerImpl) activity.player;
                    exoPlayer.verifyApplicationThread();
                    // Reads the player's real volume rather than volumeLevel, so the toggle starts
                    // from the actual state. volumeLevel is kept in step for the next player.
                    if(exoPlayer.volume > 0.0f)
                    {
                        activity.player.setVolume(0.0f);
                        activity.volumeLevel = 0;
                        activity.volumeButton.setImageResource(R.drawable.ic_volume_off);
                    } else {
                        activity.player.setVolume(1.0f);
                        activity.volumeLevel = 1;
                        activity.volumeButton.setImageResource(R.drawable.iv_volume_on);
                    }
                }
            } else if(btn == activity.backButton) {
                activity.onBackPressed();
                } else if(btn == activity.speedButton) {
                    // The popup and its list are built once and kept on the activity.
                    if(activity.speedList == null || activity.speedPopup == null)
                    {
                        View speedView = activity.getLayoutInflater().inflate(R.layout.speed_layout, null);
                        activity.speedList = speedView.findViewById(R.id.speed_list);

                        activity.speedPopup = new PopupWindow();
                        activity.speedPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        activity.speedPopup.setContentView(speedView);
                        activity.speedPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                        activity.speedPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        activity.speedPopup.setFocusable(true);
                    }

                    // The adapter is created once, and the list is told to redraw from its data
                    // each time the popup opens.
                    if(activity.speedList.getAdapter() == null) activity.speedList.setAdapter(new SpeedAdapter(activity));
                    ((BaseAdapter)activity.speedList.getAdapter()).notifyDataSetChanged();

                    activity.speedPopup.showAtLocation(activity.speedButton, Gravity.CENTER, 0, 0);
                }
    }

    /**
     * Passes straight through to super.finish().
     */
    @Override
    public final void finish()
    {
        super.finish();
    }

    /**
     * Ends the activity through super.finish() without going through this class's finish override;
     * the picture-in-picture handoff uses it.
     */
    private void finishDirectly()
    {
        super.finish();
    }
}
