/*
 * Robolectric tests for a server whose headers set player to WEB. launchWeb starts ePlayer with
 * one such server and waits until the WebView's loadDataWithBaseURL has been called, which it
 * reads through the Robolectric shadow. The tests check that the page is shown instead of
 * playerView with the stream URL, that user-agent goes to the WebView settings, that player is
 * dropped from requestHeaders, and that WebSourceCache.sources feeds later launches.
 */
package com.ralrevio.sh.player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import unnamed.WebSourceCache;

/** A "player" header of "web" plays the stream in the web player page. */
public class WebTest extends PlayerTestBase
{
    ePlayer launchWeb(String path)
    {
        // The headers are a JSON string inside JSON, so each inner quote is escaped twice.
        ePlayer activity = launch(new Intent(Intent.ACTION_VIEW).putExtra("servers", "[{\"name\":\"W\",\"url\":\"" + url(path)
                + "\",\"headers\":\"{\\\"player\\\":\\\"WEB\\\",\\\"user-agent\\\":\\\"UA2\\\",\\\"X-Token\\\":\\\"t\\\"}\"}]")).get();
        waitFor(() -> shadowOf(activity.webView).getLastLoadDataWithBaseURL() != null);
        return activity;
    }

    @Test
    public void webServerPlaysInTheWebView()
    {
        ePlayer activity = launchWeb("/w1");
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.playerView.getVisibility());
        assertNull(activity.player);
        assertTrue(shadowOf(activity.webView).getLastLoadDataWithBaseURL().data.contains("src=\"" + url("/w1") + "\""));
        assertEquals("UA2", activity.webView.getSettings().getUserAgentString());
        assertFalse(activity.requestHeaders.containsKey("player"));
        assertEquals("t", activity.requestHeaders.get("X-Token"));
    }

    @Test
    public void laterWebLaunchesUseTheCachedPage()
    {
        launchWeb("/w1");
        // Overwriting the static cached source after the first launch shows that the second page
        // comes from the cache, with MEDIA_URL replaced by url("/w2").
        WebSourceCache.sources.set(0, "<p>MEDIA_URL</p>");
        ePlayer second = launchWeb("/w2");
        assertEquals("<p>" + url("/w2") + "</p>", shadowOf(second.webView).getLastLoadDataWithBaseURL().data);
    }
}
