/*
 * Checks how a launch URI becomes the stream that plays. aghmdev links carry the url and headers
 * either in Base64 or as plain text, and a VIEW intent plays its own URI. The local server records
 * the request headers of each path, so the tests read what the player actually sent.
 */
package com.ralrevio.sh.player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.UiHelper;

/** Launching by an aghmdev link or a VIEW intent plays the stream it names. */
public class LaunchTest extends PlayerTestBase
{
    @Test
    public void linkPlaysItsPlainOrBase64UrlWithItsHeaders()
    {
        // The payload is url|headers in Base64 without line wraps, with the headers as name=value
        // pairs joined by &.
        String payload = Base64.encodeToString((url("/a.wav") + "|Referer=r1&X-Token=t1").getBytes(), Base64.NO_WRAP);
        ePlayer activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("aghmdev://" + payload))).get();
        waitReady(activity);
        assertEquals("r1", requests.get("/a.wav").getFirst("Referer"));
        assertEquals("t1", requests.get("/a.wav").getFirst("X-Token"));

        // A plain http payload works too, and its %20 is decoded, so the server sees /a b.wav.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("aghmdev://" + url("/a%20b.wav") + "|Referer=r2")));
        waitFor(() -> requests.containsKey("/a b.wav"));
        assertEquals("r2", requests.get("/a b.wav").getFirst("Referer"));
    }

    @Test
    public void viewIntentPlaysItsUriWithTheDefaultUserAgent()
    {
        ePlayer activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url("/v.wav")))).get();
        waitReady(activity);
        assertEquals(UiHelper.defaultUserAgent(), requests.get("/v.wav").getFirst("User-Agent"));
    }

    @Test
    public void payloadNeitherHttpNorBase64IsKeptAndItsErrorShown()
    {
        // A payload that is neither http nor Base64 is kept unchanged as mediaUrl; the player
        // error's message is shown as a toast, and the activity stays open.
        ePlayer activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("aghmdev://file:movie"))).get();
        assertEquals("file:movie", ePlayer.mediaUrl);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(player(activity).getPlayerError());
        assertEquals(player(activity).getPlayerError().getMessage(), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
