/*
 * Robolectric tests for the splash screen that run stubs/ShopServer.java as a separate Java
 * process on port 8765 to answer network calls. launch builds SplashActivity and advances the main
 * looper until the activity starts another activity or shows a toast. After that, tests check the
 * request the server logged, the stored merchant id, the launched LandingActivity and its extras.
 * Each test stops its server afterwards, and preferences are read from the same "dormelin" file
 * that AppUtils uses.
 */
package com.dormelin.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dormelin.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    Context context = RuntimeEnvironment.getApplication();
    SharedPreferences preferences = context.getSharedPreferences("dormelin", Context.MODE_PRIVATE);
    Process server;

    @After
    public void stopServer() {
        // Tests that start no server leave this field null.
        if (server != null) server.destroy();
    }

    BufferedReader startServer(String dataFile) throws Exception {
        // Running java on a single source file runs it without a separate compile step; the port
        // and the data file are passed as its arguments.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ShopServer.java", "8765", dataFile).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // The first output line is the server's start message, so reading it waits until the
        // server is listening; the next line will be the logged request.
        out.readLine();
        return out;
    }

    void idle(long millis) throws InterruptedException {
        // Robolectric runs posted work only when the looper is advanced; the short real sleep lets
        // the background request thread make progress.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
    }

    SplashActivity launch(Intent intent) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Polls up to 300 times, about 30 seconds of looper time, and stops at the first started
        // activity or toast.
        for (int i = 0; i < 300 && shadowOf(splash).peekNextStartedActivity() == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(100);
        }
        return splash;
    }

    @Test
    public void focusPlaysTheLogoAnimation() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View imgFlip = splash.findViewById(R.id.imgFlip);
        // The letters start invisible and must appear only after window focus.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.imgD).getVisibility());
        splash.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, imgFlip.getVisibility());
        // Right after focus the flip image must be visible but still at rotationY 90; after 1100
        // ms of looper time all three letters must be shown.
        assertEquals(90, imgFlip.getRotationY(), 0);
        idle(1100);
        for (int id : new int[]{R.id.imgB, R.id.imgK, R.id.imgD}) {
            assertEquals(View.VISIBLE, splash.findViewById(id).getVisibility());
        }
    }

    @Test
    public void fetchesMasterDataAndOpensLanding() throws Exception {
        BufferedReader out = startServer("stubs/shop-data.json");
        // commit writes synchronously, so the key is stored before the activity reads it.
        preferences.edit().putString("fcm_registration_key", "token1").commit();
        SplashActivity splash = launch(new Intent());
        // ShopServer prints each request body prefixed with "POST", so this checks the form that
        // the splash screen sent.
        assertEquals("POST devicetoken=token1", out.readLine());
        assertEquals("1", preferences.getString("merchant_id", null));
        Intent landing = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("Dormelin", landing.getStringExtra("name"));
        assertTrue(splash.isFinishing());
        // Building LandingActivity from the captured intent checks the master data that was stored
        // from the response.
        RecyclerView rvCategory = Robolectric.buildActivity(LandingActivity.class, landing).setup().get().findViewById(R.id.rvCategory);
        assertEquals(2, rvCategory.getAdapter().getItemCount());
        ImageView icon = rvCategory.getChildAt(0).findViewById(R.id.imgCategory);
        // Polls up to 100 times at 50 ms each for the placeholder to be replaced by Picasso's
        // drawable once the icon has loaded.
        for (int i = 0; i < 100 && !icon.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"); i++) {
            idle(50);
        }
        assertEquals("PicassoDrawable", icon.getDrawable().getClass().getSimpleName());
    }

    @Test
    public void forwardsChatExtrasOnlyWithAChatId() throws Exception {
        startServer("stubs/shop-data.json");
        Intent chat = new Intent().putExtra("chatId", "7").putExtra("reciverId", "2").putExtra("senderId", "3");
        Intent landing = shadowOf(launch(chat)).getNextStartedActivity();
        assertEquals("7", landing.getStringExtra("chatId"));
        assertEquals("2", landing.getStringExtra("reciverId"));
        assertEquals("3", landing.getStringExtra("senderId"));
        // An empty chatId must drop the other chat extras as well.
        assertFalse(shadowOf(launch(chat.putExtra("chatId", ""))).getNextStartedActivity().hasExtra("senderId"));
    }

    @Test
    public void staysWithAToastWhenNoDataComes() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the test expects no toast at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(new Intent());
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        SplashActivity down = launch(new Intent());
        // With a network but no server running, the connection fails and the toast must contain
        // "Connect".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connect"));

        ShadowToast.reset();
        // A missing data file makes ShopServer answer with success 0 and its message, which must
        // appear as the toast.
        startServer("stubs/missing.json");
        SplashActivity unread = launch(new Intent());
        assertEquals("The shop's data can't be read", ShadowToast.getTextOfLatestToast());
        // After one more second, neither failed launch may have moved on to another activity.
        idle(1000);
        assertNull(shadowOf(down).getNextStartedActivity());
        assertNull(shadowOf(unread).getNextStartedActivity());
    }
}
