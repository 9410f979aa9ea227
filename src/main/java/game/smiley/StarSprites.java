/*
 * Loads four sets of three-frame star images and builds four Selector objects of sizes 10, 20, 50
 * and 40. Each Selector is paired with a frame-index array of the same length. It also records a
 * star size taken from one loaded frame.
 */
package game.smiley;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soniconator.smileycrusher.R;

/**
 * Star sprites in four sizes. Each bag size has its own Selector.
 */
public final class StarSprites {
    public int spaceCount;
    public Bitmap[] starsXl, starsM, starsS, starsP;
    public Selector bag10, bag20, bag50, bag40, selectorSpaces;
    public int[] frameIndices10, frameIndices20, frameIndices50, frameIndices40;
    public int starWidth, starHeight;

    public StarSprites(Resources res) {
        // Every slot in each set first holds the init placeholder; all three slots in every set
        // are replaced by real frames further down.
        starsXl = new Bitmap[3];
        for (int i = 0; i<3; i++){
            // placeholder bitmaps
            starsXl[i] = BitmapFactory.decodeResource(res, R.drawable.init);
        }
        starsM = new Bitmap[3];
        for (int i = 0; i<3; i++){
            // placeholder bitmaps
            starsM[i] = BitmapFactory.decodeResource(res, R.drawable.init);
        }
        starsS = new Bitmap[3];
        for (int i = 0; i<3; i++){
            // placeholder bitmaps
            starsS[i] = BitmapFactory.decodeResource(res, R.drawable.init);
        }
        starsP = new Bitmap[3];
        for (int i = 0; i<3; i++){
            // placeholder bitmaps
            starsP[i] = BitmapFactory.decodeResource(res, R.drawable.init);
        }
        bag10 = new Selector(10);
        bag20 = new Selector(20);
        bag50 = new Selector(50);
        bag40 = new Selector(40);
        // Each block of ten repeats 0, 1, 2 three times and ends with 2. So per ten entries,
        // frames 0 and 1 each appear three times and frame 2 appears four times. Every value is a
        // valid index into a three-frame array.
        frameIndices10 = new int[]{0, 1, 2, 0, 1, 2, 0, 1, 2, 2};
        frameIndices20 = new int[]{0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 2};
        frameIndices50 = new int[]{0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 2,
                0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 2,
                0, 1, 2, 0, 1, 2, 0, 1, 2, 2};
        frameIndices40 = new int[]{0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 2,
                0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 0, 1, 2, 0, 1, 2, 0, 1, 2, 2};
        starsXl[0] =  BitmapFactory.decodeResource(res, R.drawable.stars_xl_1);
        starsXl[1] =  BitmapFactory.decodeResource(res, R.drawable.stars_xl_2);
        starsXl[2] =  BitmapFactory.decodeResource(res, R.drawable.stars_xl_3);
        starsM[0] =  BitmapFactory.decodeResource(res, R.drawable.stars_m_1);
        starsM[1] =  BitmapFactory.decodeResource(res, R.drawable.stars_m_2);
        starsM[2] =  BitmapFactory.decodeResource(res, R.drawable.stars_m_3);
        starsS[0] =  BitmapFactory.decodeResource(res, R.drawable.stars_s_1);
        starsS[1] =  BitmapFactory.decodeResource(res, R.drawable.stars_s_2);
        starsS[2] =  BitmapFactory.decodeResource(res, R.drawable.stars_s_3);
        starsP[0] =  BitmapFactory.decodeResource(res, R.drawable.stars_p_1);
        starsP[1] =  BitmapFactory.decodeResource(res, R.drawable.stars_p_2);
        starsP[2] =  BitmapFactory.decodeResource(res, R.drawable.stars_p_3);
        // Measured after the real XL frames are loaded, so the size comes from stars_xl_3 and not
        // from the placeholder.
        starWidth = starsXl[2].getWidth();
        starHeight = starsXl[2].getHeight();
    }
    public final Selector getSelectorSpaces() {return selectorSpaces;}
}
