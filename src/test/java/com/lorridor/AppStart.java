/*
 * Robolectric run that starts the app against the stub API server and dumps the first screen after
 * the splash. It launches SplashActivity, waits for the init data and moves the clock on so the
 * splash hands over. It then builds whichever activity the splash started, using that same intent,
 * and lets it settle. Finally it prints each visible non-empty text and writes the drawn window to
 * a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.lorridor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridor.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app in Robolectric against the stub API server. SplashActivity loads the
 * init data and hands over; this prints what the next screen shows and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must come first: it points the HTTP proxy at the stub before the splash sends its first
        // request.
        System.out.println("stub API server on port " + Stub.start());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pumps the main looper until the init answer is stored, and fails after 15 s.
        Stub.await(() -> XsjApp.getInstance().getInitResp() != null);
        // Moves the main looper's clock 1.6 s ahead so the splash's delayed steps run, including
        // its hand-over.
        Stub.idleFor(1600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash started: " + next + " extras " + String.join(", ", next.getExtras().keySet()));
        // The class comes from the started intent, so the run follows whichever screen the splash
        // chose, and the intent's extras are passed on.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Three seconds of looper time let the screen's own requests answer and its views fill.
        Stub.idleFor(3000);
        View root = main.getWindow().getDecorView();
        System.out.println("screen " + main.getClass().getSimpleName() + " shows:");
        print(root);
        // The bitmap matches the laid-out size of the decor view. The target folder must already
        // exist for the write below.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    private static void print(View view) {
        // Invisible and gone views are skipped together with everything under them, so only what a
        // user would see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Also matches subclasses such as Button and EditText; those with no text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
