/*
 * Clicks the bottom bar's buttons on a stream from the local server and checks each effect: the
 * track sheet, speed, volume, resize mode, orientation, casting, back, and the top bar following
 * the controller. ready() launches the activity and waits for the stream to load. The helpers idle
 * the main looper before they count sheets, and read the volume icon from its resource id.
 */
package com.ralrevio.sh.player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.ralrevio.sh.player.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.TrackSelectionSheet;

/** The bottom bar's buttons, clicked on a stream that plays. */
public class ControlsTest extends PlayerTestBase
{
    /**
     * Set by ready(), so a test can drive the same activity through its life cycle.
     */
    ActivityController<ePlayer> controller;

    ePlayer ready()
    {
        // Every path on the local server serves the same WAV, so /c plays audio only.
        controller = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url("/c"))));
        ePlayer activity = controller.get();
        waitReady(activity);
        return activity;
    }

    static int sheets(ePlayer activity)
    {
        // Idling first lets pending fragment transactions finish before the sheets are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return (int) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TrackSelectionSheet).count();
    }

    static int icon(ePlayer activity)
    {
        // Reads the resource id that the volume button's current drawable was created from.
        return shadowOf(activity.volumeButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsOpensOneTrackSheetAtATime()
    {
        // A file that does not exist ends in a player error; with no tracks, the settings button
        // is disabled and has a colour filter.
        ePlayer empty = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///none.wav"))).get();
        waitFor(() -> empty.player.getPlayerError() != null);
        assertFalse(empty.settingsButton.isEnabled());
        assertNotNull(empty.settingsButton.getColorFilter());
        ePlayer activity = ready();
        assertTrue(activity.settingsButton.isEnabled());
        activity.settingsButton.performClick();
        assertEquals(1, sheets(activity));
        // The served WAV has only an audio track, so the sheet lists just "Audio".
        assertEquals(Arrays.asList("Audio"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        activity.settingsButton.performClick();
        // A second click while a sheet is open does not add another sheet.
        assertEquals(1, sheets(activity));
        ((TrackSelectionSheet) activity.getSupportFragmentManager().getFragments().get(0)).dismiss();
        // After the sheet is dismissed, the next click may open a new one.
        assertEquals(0, sheets(activity));
        activity.settingsButton.performClick();
        assertEquals(1, sheets(activity));
    }

    @Test
    public void speedPopupMarksTheSpeedAndSetsThePickedOne()
    {
        ePlayer activity = ready();
        activity.speedButton.performClick();
        assertTrue(activity.speedPopup.isShowing());
        ListAdapter speeds = activity.speedList.getAdapter();
        // Position 3 is expected in the highlight colour, and position 5 is expected to read
        // "1.5x".
        assertEquals(0xffffc60a, ((TextView) speeds.getView(3, null, activity.speedList)).getCurrentTextColor());
        assertEquals("1.5x", ((TextView) speeds.getView(5, null, activity.speedList)).getText().toString());
        // Clicking that row sets the speed to 1.5 and closes the popup.
        speeds.getView(5, null, activity.speedList).performClick();
        assertEquals(1.5f, activity.player.getPlaybackParameters().speed, 0f);
        assertFalse(activity.speedPopup.isShowing());
    }

    @Test
    public void volumeMutesAndRestoresAndANewPlayerKeepsIt()
    {
        ePlayer activity = ready();
        activity.volumeButton.performClick();
        assertEquals(0f, activity.player.getVolume(), 0f);
        assertEquals(R.drawable.ic_volume_off, icon(activity));
        // A pause and resume give a new player, because pause releases it as HandoffTest shows,
        // and the new player starts muted too.
        controller.pause().resume();
        assertEquals(0f, activity.player.getVolume(), 0f);
        activity.volumeButton.performClick();
        assertEquals(1f, activity.player.getVolume(), 0f);
        assertEquals(R.drawable.iv_volume_on, icon(activity));
    }

    @Test
    public void ratioCyclesAndFullscreenToggles()
    {
        ePlayer activity = ready();
        // Five clicks pass through five modes and end on fit, so the cycle has exactly these five.
        for(int mode : new int[] {AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
                AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FIT})
        {
            activity.ratioButton.performClick();
            assertEquals(mode, activity.playerView.getResizeMode());
        }
        // Fullscreen switches between sensor landscape and unspecified orientation.
        activity.fullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        activity.fullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void castOpensSettingsAndWebVideoCasterGetsTheStream()
    {
        ePlayer activity = ready();
        activity.castButton.performClick();
        // Cast opens the system cast settings.
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.webVideoCastButton.performClick();
        // Without that package installed, the button only shows a toast.
        assertEquals("Web Video Caster not Installed", ShadowToast.getTextOfLatestToast());

        // Once a package with this name is installed, the intent is addressed to it and carries
        // the stream URI, the user-agent extra and the headers array.
        PackageInfo caster = new PackageInfo();
        caster.packageName = "com.instantbits.cast.webvideo";
        shadowOf(activity.getPackageManager()).installPackage(caster);
        // The static fields are set directly; PlayerTestBase resets them before each test.
        ePlayer.userAgent = "UA";
        ePlayer.headers = new String[] {"X-Token", "t"};
        activity.webVideoCastButton.performClick();
        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertEquals(caster.packageName, cast.getPackage());
        assertEquals(Uri.parse(url("/c")), cast.getData());
        assertEquals("UA", cast.getStringExtra("user-agent"));
        assertEquals(Arrays.asList("X-Token", "t"), Arrays.asList(cast.getStringArrayExtra("headers")));
    }

    @Test
    public void backClearsTheSourceReleasesAndFinishes()
    {
        ePlayer activity = ready();
        // Back empties the static source fields and the server list, releases the player and
        // finishes the activity.
        activity.backButton.performClick();
        assertEquals("", ePlayer.mediaUrl);
        assertEquals(0, ePlayer.headers.length);
        assertTrue(activity.servers.isEmpty());
        assertNull(activity.player);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void topBarFollowsTheControlsAndProgressHidesWhenReady()
    {
        ePlayer activity = ready();
        // The progress bar hides once the stream is ready; the top bar's visibility then follows
        // the controller.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        activity.playerView.hideController();
        assertEquals(View.GONE, activity.topBar.getVisibility());
        activity.playerView.showController();
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());
    }
}
