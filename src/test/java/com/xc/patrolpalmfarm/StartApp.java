/*
 * Runs the app as a Robolectric JUnit test. It takes the login activity through its lifecycle
 * until it is visible, prints each text found in its view tree, and draws the decor view into a
 * PNG when native graphics work.
 */
package com.xc.patrolpalmfarm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start: `mvn -q test -Dtest=StartApp`. Starts the stand-in server, launches the
 * launcher activity with the app's Application class, prints the screen's texts and writes
 * target/login-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // visible() attaches the window so the decor view can be measured. A zero width or height
        // makes createBitmap throw IllegalArgumentException, and the catch below then prints the
        // no-picture line.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        AppTestSupport.collectTexts(screen, texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        for (String text : texts)
            System.out.println("  " + text);
        // Catching LinkageError as well covers UnsatisfiedLinkError when native graphics cannot
        // load, so the run ends with a message instead of a test failure.
        try {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/login-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png.getPath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println("No picture: native graphics are not available here (" + e + ")");
        }
    }
}
