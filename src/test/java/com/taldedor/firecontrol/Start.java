/*
 * Drives the app end to end in Robolectric against a Python server started as a child process. It
 * picks a free port, sets the base and file URL properties before any activity is built, then
 * walks the splash guide, the login and the main screen, saving a PNG of each. Each activity is
 * built from the intent the one before it started.
 */
package com.taldedor.firecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.taldedor.firecontrol.view.main_activity.LoginActivity;
import com.taldedor.firecontrol.view.main_activity.MainActivity;
import com.taldedor.firecontrol.view.main_activity.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start, not a test: starts the stand-in server, launches the app from its launcher,
 * signs in with a user of the server's data and saves a PNG of each screen it reaches under
 * target/screens/. Run with {@code mvn -B test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        int port;
        // Binding to port 0 lets the OS choose a free port, and closing the socket frees that port
        // for the Python server.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // stderr is merged into stdout so one reader sees both. Reading the first line below
        // blocks until the server prints, which makes it the wait for startup.
        Process server = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(port))
                .redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
            System.out.println("server: " + out.readLine());
            System.setProperty("firecontrol.baseUrl", "http://127.0.0.1:" + port + "/");
            System.setProperty("firecontrol.fileUrl", "http://127.0.0.1:" + port + "/files/");
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            View viewpager = splash.findViewById(R.id.viewpager);
            ((android.support.v4.view.ViewPager) viewpager).setCurrentItem(2, false);
            TestSupport.waitUntil(() -> splash.findViewById(R.id.btnSubmit).getVisibility() == View.VISIBLE);
            save(splash, "1-splash-guide");
            TestSupport.click(splash.findViewById(R.id.btnSubmit));

            // getNextStartedActivity removes the intent from the queue, so login is built from
            // exactly the intent the splash sent.
            Intent next = shadowOf(splash).getNextStartedActivity();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
            ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
            save(login, "2-login");
            TestSupport.click(login.findViewById(R.id.tv_login));
            // Peeking leaves the intent queued for the getNextStartedActivity call below. The
            // component check waits for an explicit intent that can be built into MainActivity.
            TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                    && shadowOf(login).peekNextStartedActivity().getComponent() != null);

            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity())
                    .setup().get();
            // The real sleep gives the Rx io() threads time to finish. waitUntil with an
            // always-true condition then idles the main looper once to deliver their results.
            Thread.sleep(1500);
            TestSupport.waitUntil(() -> true);
            save(main, "3-main-messages");
            TestSupport.click(main.findViewById(R.id.rb_my));
            save(main, "4-main-my");
        } finally {
            // Kept in finally so the child server is stopped even when a step fails.
            server.destroy();
        }
    }

    /**
     * Renders the window off-screen at a fixed 480×800 px, forcing measure and layout with EXACTLY
     * specs so every screenshot has the same size. The tree is then drawn into an ARGB_8888 bitmap
     * and written as a PNG.
     */
    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
