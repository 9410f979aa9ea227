package com.soniconator.smileycrusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import game.smiley.BoardLayout;
import game.smiley.GameView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameView view;
    private BoardLayout layout;

    @Before
    public void startFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();
        view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        layout = view.boardLayout;
    }

    @Test
    public void startLaysOutBoardAndStarsToTheView() {
        assertTrue(view.getWidth() > 0);
        assertEquals(view.getWidth() / (layout.smileyBitmaps[0].getWidth() + 8), layout.columnCount);
        assertEquals(view.getHeight() / (layout.smileyBitmaps[0].getHeight() + 8), layout.rowCount);
        int smileys = 0;
        for (int r = 0; r < layout.rowCount; r++) {
            for (int c = 0; c < layout.columnCount; c++) {
                if (layout.board[r][c] != 1) {
                    assertTrue("row 0 stays empty", r > 0);
                    smileys++;
                }
            }
        }
        assertEquals(20, smileys);
        Set<Integer> spaces = new HashSet<>();
        for (int space : view.starSpaces) {
            assertTrue(space < view.stars.spaceCount);
            spaces.add(space);
        }
        assertEquals(120, spaces.size());
        int[] xlFrames = new int[3];
        for (int i = 0; i < 10; i++) {
            xlFrames[Arrays.asList(view.stars.starsXl).indexOf(view.starFrames[i])]++;
        }
        assertEquals("[3, 3, 4]", Arrays.toString(xlFrames));
    }
}
