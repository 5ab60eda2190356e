/*
 * Robolectric tests that launch ePlayer with a "servers" extra, a JSON array of name, url and
 * headers objects, then check the button row, its fill colours, which URL plays and which headers
 * reached the test server. server builds one entry, launchServers wraps the entries in brackets
 * and launches, and fill reads a button's background colour. Each test but the malformed-JSON one
 * calls waitReady from PlayerTestBase before asserting.
 */
package com.ralrevio.sh.player.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;

/** The "servers" extra: one button a server, in name order, and the selected one plays. */
public class ServersTest extends PlayerTestBase
{
    /**
     * headers is JSON object text nested as a string value, so its quotes are escaped; null leaves
     * the key out, so server("c", "/c", null) gives {"name":"c","url":"<url of /c>"}.
     */
    String server(String name, String path, String headers)
    {
        return "{\"name\":\"" + name + "\",\"url\":\"" + url(path) + "\"" + (headers == null ? "" : ",\"headers\":\"" + headers.replace("\"", "\\\"") + "\"") + "}";
    }

    ePlayer launchServers(String... servers)
    {
        return launch(new Intent(Intent.ACTION_VIEW).putExtra("servers", "[" + String.join(",", servers) + "]")).get();
    }

    static int fill(TextView button)
    {
        // Casts the background to GradientDrawable, so this throws ClassCastException if a button
        // gets any other background.
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void serversAreSortedAndTheFirstPlaysWithItsHeaders()
    {
        // A is the first entry after sorting, so it is the one expected to play, and its X-Token
        // and lower-case user-agent headers must both reach /a.
        ePlayer activity = launchServers(server("c", "/c", null), server("A", "/a", "{\"X-Token\":\"ta\",\"user-agent\":\"UA1\"}"), server("b", "/b", null));
        waitReady(activity);
        assertEquals(3, activity.serversLayout.getChildCount());
        assertEquals("A", activity.serverButtons[0].getText().toString());
        assertEquals("b", activity.serverButtons[1].getText().toString());
        assertEquals("c", activity.serverButtons[2].getText().toString());
        // The selected button is expected to have fill 0xffffc60a; the next test expects
        // 0xd5aaaaaa on a button that is no longer selected.
        assertEquals(0xffffc60a, fill(activity.serverButtons[0]));
        assertEquals("ta", requests.get("/a").getFirst("X-Token"));
        assertEquals("UA1", requests.get("/a").getFirst("User-Agent"));
    }

    @Test
    public void clickOnAnotherServerSwitchesPlaybackAndHighlight()
    {
        ePlayer activity = launchServers(server("A", "/a", null), server("B", "/b", "{\"X-Token\":\"tb\"}"));
        waitReady(activity);
        // After the click, waitReady waits again so that mediaUrl and the /b request reflect the
        // new source before they are checked.
        activity.serverButtons[1].performClick();
        waitReady(activity);
        // mediaUrl is a static field, so it holds the last URL set by any ePlayer instance.
        assertEquals(url("/b"), ePlayer.mediaUrl);
        assertEquals("tb", requests.get("/b").getFirst("X-Token"));
        assertEquals(0xffffc60a, fill(activity.serverButtons[1]));
        assertEquals(0xd5aaaaaa, fill(activity.serverButtons[0]));
    }

    @Test
    public void oneServerPlaysWithoutButtons()
    {
        ePlayer activity = launchServers(server("A", "/one", null));
        waitReady(activity);
        assertEquals(0, activity.serversLayout.getChildCount());
        assertEquals(url("/one"), ePlayer.mediaUrl);
    }

    @Test
    public void badServersJsonLeavesNoServersAndNoCrash()
    {
        // The intent also carries a data URI for /d and a malformed "servers" value; no waitReady
        // follows, so only state set at launch is checked.
        ePlayer activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url("/d"))).putExtra("servers", "[{oops")).get();
        assertEquals(0, activity.servers.size());
        assertEquals(0, activity.serversLayout.getChildCount());
        assertFalse(activity.isFinishing());
    }
}
