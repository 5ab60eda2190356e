/*
 * Small UI helpers for the player activity: a long toast, rounded GradientDrawable backgrounds,
 * the default user agent string and a regex capture. styleButton and styleView both end in
 * styleBorder, which sets up the drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.ralrevio.sh.player.Activities.ePlayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UiHelper
{
    public final Context context;

    public UiHelper(ePlayer activity)
    {
        context = activity;
    }

    public void showMessage(String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void styleButton(View view, int radius, int color)
    {
        styleView(view, radius, color);
    }

    /** A rounded background in the colour; 0 is transparent. */
    public static void styleView(View view, int radius, int color)
    {
        // A stroke width of 0 draws no border, so only the fill shows.
        styleBorder(view, radius, 0, 0, color);
    }

    public static void styleBorder(View view, int radius, int strokeWidth, int strokeColor, int fillColor)
    {
        // A new drawable is made on each call, so two views never share one background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        background.setColor(fillColor);
        background.setStroke(strokeWidth, strokeColor);
        view.setBackground(background);
    }

    public static String defaultUserAgent()
    {
        // Built from the device's release string and the library's VERSION_SLASHY; LaunchTest
        // expects exactly this string as the User-Agent of a plain VIEW launch.
        return "ePlayer (Linux; Android " + Build.VERSION.RELEASE + ") " + ExoPlayerLibraryInfo.VERSION_SLASHY;
    }

    /** Group 1 of the first match, or null when nothing matches. */
    public static String firstMatch(String regex, String text)
    {
        // The pattern is compiled on every call. The regex needs at least one group, or group(1)
        // throws on a match. For example, firstMatch("id=(\\d+)", "a id=42 b") returns "42".
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
