/*
 * Starts StartActivity with nobody signed in and takes the OnBoardingActivity it routes to. It
 * checks that the first demonstration title is among that screen's visible texts and prints them.
 * It then draws the window's decor view into a PNG under target/screenshots.
 */
package ru.velrefen;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ru.velrefen.screens.newregistration.onboarding.OnBoardingActivity;
import ru.velrefen.screens.newregistration.start.StartActivity;

/**
 * The app's start, as the README's start command runs it: the host creates App and launches StartActivity,
 * which shows its splash and, with nobody signed in, routes to onboarding. Prints the screen's texts and
 * writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppRun {

    @Test
    public void startRoutesNewResidentToOnboarding() throws Exception {
        // setup() runs the activity through create, start and resume, which is where StartActivity
        // decides its route.
        Robolectric.buildActivity(StartActivity.class).setup();
        OnBoardingActivity onboarding = next(OnBoardingActivity.class);

        String texts = visibleTexts(onboarding);
        System.out.println("Screen reached: " + onboarding.getClass().getSimpleName() + "\n" + texts);
        assertTrue(texts, texts.contains(onboarding.getString(R.string.demonstration_title_1)));
        screenshot(onboarding.getWindow().getDecorView(), new File("target/screenshots/start.png"));
    }

    static void screenshot(View root, File file) throws Exception {
        // Measures and lays out the view again at its current size before drawing, so the bitmap
        // matches the window; a zero width or height makes createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screenshots on first use, so the FileOutputStream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
