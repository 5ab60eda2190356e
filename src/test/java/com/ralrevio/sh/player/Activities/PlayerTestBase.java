/*
 * Base for the player tests: before each test it clears ePlayer's statics, the page cache and the
 * handoff player, then starts an HTTP server on loopback that records each request's headers and
 * sends the same WAV. Tests launch with Robolectric and then poll with waitFor, which advances the
 * main looper while the player's threads load the stream. The server stops after every test.
 */
package com.ralrevio.sh.player.Activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import unnamed.ExoPlayerImpl;
import unnamed.PlaybackHandoff;
import unnamed.WebSourceCache;

/** Launches ePlayer on streams that a loopback server sends: a 5 s PCM WAV at every path. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase
{
    /**
     * Built once and reused by every response.
     */
    static final byte[] WAV = wav();
    /**
     * The server thread writes this map while the tests read it, so it is a concurrent map; a
     * later request to the same path replaces the entry.
     */
    final Map<String, Headers> requests = new ConcurrentHashMap<>();
    HttpServer server;

    @Before
    public void startServer() throws IOException
    {
        // These statics would otherwise carry over from one test to the next in the same process.
        ePlayer.mediaUrl = ePlayer.userAgent = "";
        ePlayer.headers = new String[0];
        WebSourceCache.sources.clear();
        PlaybackHandoff.getInstance().player = null;
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange ->
        {
            // Under /hold only the first second comes, so the player stays where it was put.
            boolean hold = exchange.getRequestURI().getPath().startsWith("/hold");
            requests.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders());
            // The declared length is always the full file, even under /hold, so the player keeps
            // waiting for bytes that never come.
            exchange.sendResponseHeaders(200, WAV.length);
            OutputStream out = exchange.getResponseBody();
            // 16044 is the 44-byte header plus 16000 bytes, which is one second at 8000 samples of
            // 2 bytes each.
            out.write(WAV, 0, hold ? 16044 : WAV.length);
            out.flush();
            // Under /hold the body stays open, so loading never ends.
            if(!hold) out.close();
        });
        server.start();
    }

    @After
    public void stopServer()
    {
        // A delay of 0 stops the server at once, without waiting for the exchanges that /hold
        // leaves open.
        server.stop(0);
    }

    String url(String path)
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    ActivityController<ePlayer> launch(Intent intent)
    {
        // setup() runs create, start, postCreate, resume and visible in turn.
        return Robolectric.buildActivity(ePlayer.class, intent).setup();
    }

    /** Runs the main looper, with the clock moving, until the condition holds. */
    static void waitFor(BooleanSupplier condition)
    {
        // Times out after 20 s. Each pass moves the looper clock 20 ms and sleeps 5 ms, so the
        // player's own threads get real time to work.
        for(long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); )
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Waits until the stream has loaded: ready, or already played to its end between two looks. */
    static void waitReady(ePlayer activity)
    {
        // STATE_ENDED follows STATE_READY, so a stream that has already ended also passes.
        waitFor(() -> activity.player != null && activity.player.getPlaybackState() >= Player.STATE_READY);
    }

    static ExoPlayerImpl player(ePlayer activity)
    {
        // Throws ClassCastException if the activity holds a different Player.
        return (ExoPlayerImpl) activity.player;
    }

    private static byte[] wav()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes))
        {
            // 80000 bytes of silence: 8000 Hz, mono, 16 bits is 16000 bytes per second, so the
            // file lasts 5 s.
            int data = 80000;
            out.writeBytes("RIFF");
            // RIFF fields are little-endian while DataOutputStream writes big-endian, hence
            // reverseBytes; the RIFF size is the 36 header bytes that follow it plus the data.
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            // A 16-byte fmt chunk: format 1 (PCM), 1 channel, 8000 Hz, 16000 bytes per second,
            // block align 2, 16 bits per sample.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
            out.write(new byte[data]);
        }
        catch (IOException e)
        {
            throw new AssertionError(e);
        }
        return bytes.toByteArray();
    }
}
