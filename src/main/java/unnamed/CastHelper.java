/*
 * Moves playback out of ePlayer into a small window drawn over other apps. start builds a
 * PlayerView without controls, bound to the player held in PlaybackHandoff, and wraps it in a
 * tappable frame. It then adds the frame to the WindowManager at the bottom end of the screen and
 * records the window manager and the view in PlaybackHandoff.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralrevio.sh.player.Activities.ePlayer;

/**
 * The overlay player: a small window over other apps that plays the handed-off player.
 */
public final class CastHelper
{
    public final ePlayer activity;

    public CastHelper(ePlayer activity)
    {
        this.activity = activity;
    }

    /**
     * The PlaybackHandoff player must already be set. Adding a TYPE_APPLICATION_OVERLAY window
     * needs the draw-over-other-apps permission, or addView fails.
     */
    public void start()
    {
        // The application context is used because the window and its tap listener can outlive the
        // activity.
        final Context application = activity.getApplicationContext();
        PlayerView playerView = new PlayerView(application);
        // There is no controller, so the window only shows the picture.
        playerView.setUseController(false);
        playerView.setPlayer(PlaybackHandoff.getInstance().player);

        // A tap on the window brings the player back into ePlayer.
        FrameLayout overlay = new FrameLayout(application);
        overlay.addView(playerView);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context. The
        // intent carries the current mediaUrl as its data and marks the launch with fromSender.
        overlay.setOnClickListener(view -> application.startActivity(new Intent(application, ePlayer.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse(ePlayer.mediaUrl))
                .putExtra("fromSender", true)));

        // The window is 480 by 270 pixels, a 16:9 shape. FLAG_NOT_FOCUSABLE leaves key input with
        // the app underneath, and TRANSLUCENT allows a see-through surface.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(480, 270,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, params);

        PlaybackHandoff.getInstance().overlayParent = windowManager;
        PlaybackHandoff.getInstance().overlayView = overlay;
    }
}
