/*
 * Decodes the burst bitmap once and draws it at x, y each time draw is called, counting draws in
 * frame. The caller checks active before calling, because draw does not check it.
 */
package game.smiley;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.soniconator.smileycrusher.R;

/**
 * The burst shown where a pair is crushed. It shows for a short run of frames once active is set,
 * then turns itself off.
 */
public final class Effects {
    public static final int FRAMES = 12;
    public Bitmap burst;
    public boolean active;
    public int x, y;
    public int frame;
    public Effects(Resources res) {
        burst = BitmapFactory.decodeResource(res, R.drawable.effect_burst);
    }
    public final void draw(Canvas canvas) {
        canvas.drawBitmap(burst, x, y, null);
        frame++;
        // After FRAMES draws, frame goes back to 0, so the next activation again lasts twelve
        // frames.
        if (frame == FRAMES) {
            frame = 0;
            active = false;
        }
    }
}
