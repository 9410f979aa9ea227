/*
 * Renders the whole window of a freshly set-up GameActivity, decor view included, into an ARGB
 * bitmap and saves it as a PNG. The screen is 360 by 640 dp at xhdpi, which is twice those sizes
 * in pixels. Native graphics mode makes the drawing produce real pixels.
 */
package com.soniconator.smileycrusher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the game in Robolectric, its host, on a phone-sized screen with native
 * graphics and writes what the screen shows to target/screen.png. Run it with
 * mvn -B -q test -Dtest=ShowGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowGame {
    @Test
    public void show() throws IOException {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The decor view holds the window background as well as the game view, so the image shows
        // the full screen.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
