/*
 * Bridges background events to ePlayer's UI: the end of the ad step, periodic buffering checks and
 * the cached web player page.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.Player;

import com.ralrevio.sh.player.Activities.ePlayer;

public final class PlayerCallback
{
    public final ePlayer activity;

    public PlayerCallback(ePlayer activity)
    {
        this.activity = activity;
    }

    /** Ends the ad step; playback of the servers follows. */
    public void onComplete()
    {
        activity.adShown = true;
        activity.maybeShowAd();
    }

    /** The progress bar shows while the player buffers. */
    public void onProgress()
    {
        // The player is null-checked because this can run before a player exists; with no player
        // the bar hides.
        boolean buffering = activity.player != null && activity.player.getPlaybackState() == Player.STATE_BUFFERING;
        activity.progressBar.setVisibility(buffering ? View.VISIBLE : View.GONE);
    }

    /** Shows the web player page with the stream's URL in it. */
    public void onWebSource(String page)
    {
        // An empty userAgent leaves the WebView's own user agent string in place.
        if(!ePlayer.userAgent.isEmpty()) activity.webView.getSettings().setUserAgentString(ePlayer.userAgent);
        // Every MEDIA_URL placeholder in the page is replaced. A null base URL loads the page as
        // about:blank.
        activity.webView.loadDataWithBaseURL(null, page.replace("MEDIA_URL", ePlayer.mediaUrl), "text/html", "utf-8", null);
    }
}
