/*
 * Checks that the stream and its position survive the overlay handoff, pause and resume,
 * recreation and a new intent. The /hold paths send only one second of a longer file, so the
 * player stays where a seek puts it and positions can be compared. PlaybackHandoff's singleton
 * carries the player, servers and index between the activity and the overlay.
 */
package com.ralrevio.sh.player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import unnamed.PlaybackHandoff;

/** The overlay handoff and the life cycle keep the stream and its position. */
public class HandoffTest extends PlayerTestBase
{
    ActivityController<ePlayer> controller;

    /**
     * Launches the activity, waits until the stream is loaded at 0, then seeks to positionMs.
     */
    ePlayer playingAt(Intent intent, long positionMs)
    {
        controller = launch(intent);
        ePlayer activity = controller.get();
        assertAt(0, activity);
        activity.player.seekTo(positionMs);
        return activity;
    }

    Intent hold(String path)
    {
        // A VIEW intent for a path on the local server.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url(path)));
    }

    /** The streams under /hold never fill the buffer, so the position stays where it was put. */
    static void assertAt(long positionMs, ePlayer activity)
    {
        // First waits for a known duration; the position may differ by up to 100 ms.
        waitFor(() -> activity.player != null && activity.player.getDuration() != C.TIME_UNSET);
        assertEquals(positionMs, activity.player.getCurrentPosition(), 100);
    }

    @Test
    public void pipWithoutPermissionAsksForItAndKeepsPlaying()
    {
        // Without overlay permission, pip opens the permission screen for this package, and
        // playback goes on through pause and stop.
        ShadowSettings.setCanDrawOverlays(false);
        ePlayer activity = playingAt(hold("/hold"), 0);
        activity.pipButton.performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:com.ralrevio.sh.player", asked.getDataString());
        controller.pause().stop();
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void pipHandsThePlayerToTheOverlayAndATapBringsItBack()
    {
        ShadowSettings.setCanDrawOverlays(true);
        // Servers arrive as a JSON array of name and url objects in the "servers" extra.
        ePlayer activity = playingAt(new Intent(Intent.ACTION_VIEW).putExtra("servers",
                "[{\"name\":\"A\",\"url\":\"" + url("/holdA") + "\"},{\"name\":\"B\",\"url\":\"" + url("/holdB") + "\"}]"), 0);
        activity.serverButtons[1].performClick();
        assertAt(0, activity);
        activity.player.seekTo(1500);
        Player player = activity.player;
        // With permission, pip finishes the activity, and the handoff keeps the same player inside
        // its overlay, along with both servers and index 1.
        activity.pipButton.performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop();
        PlaybackHandoff handoff = PlaybackHandoff.getInstance();
        assertSame(player, ((PlayerView) ((FrameLayout) handoff.overlayView).getChildAt(0)).getPlayer());
        assertEquals(2, handoff.servers.size());
        assertEquals(1, handoff.serverIndex);

        // Tapping the overlay starts the activity with fromSender true; the new activity clears
        // the overlay and takes back the player, server B and 1500 ms.
        handoff.overlayView.performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("fromSender", false));
        ePlayer returned = launch(back).get();
        assertNull(handoff.overlayView);
        assertSame(player, returned.player);
        assertEquals(0xffffc60a, ServersTest.fill(returned.serverButtons[1]));
        assertEquals(url("/holdB"), ePlayer.mediaUrl);
        assertAt(1500, returned);
    }

    @Test
    public void pauseAndResumeComeBackAtThePositionAndALaterServerKeepsTheNewOne()
    {
        ePlayer activity = playingAt(new Intent(Intent.ACTION_VIEW).putExtra("servers",
                "[{\"name\":\"A\",\"url\":\"" + url("/holdA") + "\"},{\"name\":\"B\",\"url\":\"" + url("/holdB") + "\"}]"), 2000);
        // Pause releases the player; resume builds a new one at the saved 2000 ms.
        controller.pause();
        assertNull(activity.player);
        controller.resume();
        assertAt(2000, activity);
        activity.player.seekTo(3000);
        // Switching server keeps the current 3000 ms, not the position saved at pause.
        activity.serverButtons[1].performClick();
        assertAt(3000, activity);
    }

    @Test
    public void savedStateComesBackInARecreatedActivity()
    {
        ePlayer activity = playingAt(hold("/hold"), 2000);
        // The 640x360 size limit, the item index and the position come back in the recreated
        // activity and its new player.
        activity.player.setTrackSelectionParameters(activity.player.getTrackSelectionParameters().buildUpon().setMaxVideoSize(640, 360).build());
        ePlayer recreated = controller.recreate().get();
        assertEquals(640, recreated.trackParameters.maxVideoWidth);
        assertEquals(0, recreated.itemIndex);
        assertEquals(640, recreated.player.getTrackSelectionParameters().maxVideoWidth);
        assertAt(2000, recreated);
    }

    @Test
    public void newIntentResetsAndPlaysTheNewSource()
    {
        ePlayer activity = playingAt(hold("/hold"), 2000);
        // A new intent while paused replaces mediaUrl and starts the new source from 0.
        controller.pause().newIntent(hold("/holdNew")).resume();
        assertEquals(url("/holdNew"), ePlayer.mediaUrl);
        assertAt(0, activity);
    }
}
