/*
 * Launches ePlayer with settings extras and checks when an interstitial holds back playback, when
 * playback starts at once, how the update prompt behaves and what happens with no network. Each
 * case reads the state of the activity right after setup, before the player has loaded, and uses
 * waitReady to show that playback follows the ad step.
 */
package com.ralrevio.sh.player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.unity3d.ads.UnityAds;

/** Settings extras choose when and how an interstitial shows before playback. */
public class AdsTest extends PlayerTestBase
{
    @Test
    public void everyThirdLaunchShowsTheInterstitialFirst()
    {
        // Counter 3 with an admob unit: the first two launches play at once, and a pause and
        // resume still leave a player.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url("/s"))).putExtra("counter", 3).putExtra("admob", "unit");
        for(int i = 0; i < 2; i++)
        {
            ActivityController<ePlayer> launch = launch(intent);
            assertNotNull(launch.get().player);
            launch.pause().resume();
            assertNotNull(launch.get().player);
            launch.pause().stop().destroy();
        }
        // On the third launch the loading view is visible, no player exists yet, and the stored
        // "current" count is expected back at 0.
        ePlayer activity = launch(intent).get();
        assertEquals(View.VISIBLE, activity.adLoadingView.getVisibility());
        assertNull(activity.player);
        assertEquals(0, activity.prefs.preferences.getInt(activity.prefs.prefixedKey("current"), -1));
        // Once the ad step ends, the stream loads and the loading view is gone.
        waitReady(activity);
        assertEquals(View.GONE, activity.adLoadingView.getVisibility());
    }

    @Test
    public void unityProviderStartsUnityAndShowsThePlacementFirst()
    {
        // Provider 1 with game and placement ids. The checks run on the second launch, after the
        // first launch has stored the extras.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url("/u"))).putExtra("provider", 1).putExtra("game_id", "g1").putExtra("placement_id", "p1");
        launch(intent).pause().stop().destroy();
        ePlayer activity = launch(intent).get();
        // Unity Ads has been initialised, and playback waits behind the loading view.
        assertTrue(UnityAds.isInitialized());
        assertEquals(View.VISIBLE, activity.adLoadingView.getVisibility());
        assertNull(activity.player);
        waitReady(activity);
    }

    @Test
    public void emptyAdIdsOrNoProviderStartPlaybackWithoutAnAd()
    {
        // With no extras at all, a player exists straight after setup.
        assertNotNull(launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url("/e")))).get().player);
        // An empty placement id is treated as no ad, so the second launch plays at once and the
        // loading view stays hidden.
        Intent unity = new Intent(Intent.ACTION_VIEW, Uri.parse(url("/e"))).putExtra("provider", 1).putExtra("game_id", "g1").putExtra("placement_id", "");
        launch(unity).pause().stop().destroy();
        ePlayer activity = launch(unity).get();
        assertEquals(View.GONE, activity.adLoadingView.getVisibility());
        assertNotNull(activity.player);

        // A provider value of 2 is expected to show no ad either.
        Intent noProvider = new Intent(Intent.ACTION_VIEW, Uri.parse(url("/e"))).putExtra("provider", 2);
        launch(noProvider).pause().stop().destroy();
        assertNotNull(launch(noProvider).get().player);
    }

    @Test
    public void otherVersionPromptsForTheUpdate()
    {
        // Version "2.0" differs from the installed one and force is false, so the prompt can be
        // cancelled and shows Later.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url("/p"))).putExtra("version", "2.0").putExtra("message", "New").putExtra("url", "http://example.com/u").putExtra("force", false);
        ePlayer activity = launch(intent).get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New", shadowOf(prompt).getMessage().toString());
        assertTrue(shadowOf(prompt).isCancelable());
        assertEquals(View.VISIBLE, prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Clicking Update starts a VIEW intent for the given url once the looper has run.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("http://example.com/u"), shadowOf(activity).getNextStartedActivity().getData());

        // putExtra changes the same intent, so the other extras carry over. With force true, the
        // prompt cannot be cancelled and the negative button is hidden.
        launch(intent.putExtra("force", true));
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // Version "1.0" shows no new dialog, so the latest dialog is still the forced one; this
        // expects the installed version to be "1.0".
        launch(intent.putExtra("version", "1.0"));
        assertSame(forced, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noNetworkIsToldAndTheActivityStillStarts()
    {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity shows a toast but still creates a player.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ePlayer activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url("/n")))).get();
        assertTrue(ShadowToast.showedToast("No internet connection"));
        assertNotNull(activity.player);
    }
}
