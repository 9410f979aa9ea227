/*
 * Robolectric tests that start GameActivity through the package's launch intent and drive its
 * GameView with real touch events and drawn frames. Setup keeps the view and its board layout.
 * Each test clears the board, places smileys, swipes, then draws frames until the move ends, and
 * checks the cells, the moves left and the burst.
 */
package com.soniconator.smileycrusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import game.smiley.BoardLayout;
import game.smiley.Effects;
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
        // Confirms that the launch intent resolves to GameActivity before anything else runs.
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity to visible, so the view has a size and onSizeChanged has
        // already laid out the board and the stars.
        Activity activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();
        view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        layout = view.boardLayout;
    }

    @Test
    public void startLaysOutBoardAndStarsToTheView() {
        assertTrue(view.getWidth() > 0);
        // The 8 equals the default cellGapX and cellGapY; for example, a 360-wide view with
        // 64-wide smileys gives 360 / 72 = 5 columns.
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
        // Twenty smileys is ten pairs.
        assertEquals(20, smileys);
        Set<Integer> spaces = new HashSet<>();
        for (int space : view.starSpaces) {
            assertTrue(space < view.stars.spaceCount);
            spaces.add(space);
        }
        // 120 distinct spaces means no two stars overlap.
        assertEquals(120, spaces.size());
        int[] xlFrames = new int[3];
        for (int i = 0; i < 10; i++) {
            // The first ten stars form the XL block, so indexOf finds which of the three XL
            // bitmaps each one uses.
            xlFrames[Arrays.asList(view.stars.starsXl).indexOf(view.starFrames[i])]++;
        }
        assertEquals("[3, 3, 4]", Arrays.toString(xlFrames));
    }

    @Test
    public void swipeIntoEmptyNeighbourLandsOneCellOver() {
        clearBoard();
        layout.board[5][1] = 3;
        layout.board[5][4] = 4;
        // dx 30 against dy 5 gives direction 5 (right); the smiley stops in the next cell and does
        // not run on to the smiley in column 4.
        swipe(5, 1, 30, 5);
        runFrames(true);
        assertEquals(1, layout.board[5][1]);
        assertEquals(3, layout.board[5][2]);
        assertEquals(1, layout.board[5][3]);
        assertEquals(1, layout.mover.phase);
        // A plain move leaves movesLeft at 10, while the crush below leaves 9.
        assertEquals(10, layout.mover.movesLeft);
    }

    @Test
    public void swipeAlongEmptyCellsOntoItsOwnTypeCrushesBoth() {
        clearBoard();
        layout.board[8][2] = 6;
        layout.board[3][2] = 6;
        // dx 4 against dy -30 gives direction 2 (up); the smiley passes the empty rows 7 to 4 and
        // meets its own type in row 3.
        swipe(8, 2, 4, -30);
        runFrames(true);
        assertEquals(1, layout.board[8][2]);
        assertEquals(1, layout.board[3][2]);
        assertEquals(9, layout.mover.movesLeft);
        // the burst shows where the pair vanished, then turns itself off
        Effects effects = layout.mover.effects;
        assertTrue(effects.active);
        assertEquals(layout.cellRects[3][2].left, effects.x);
        assertEquals(layout.cellRects[3][2].top, effects.y);
        // Without the phase condition, frames keep running while the burst asks for redraws, and
        // its twelve frames fit well inside the 100-frame cap.
        runFrames(false);
        assertFalse(effects.active);
    }

    @Test
    public void tapEmptyCellAndDifferentTypeChangeNothing() {
        clearBoard();
        layout.board[5][1] = 3;
        layout.board[5][2] = 4;
        // The first swipe does not move and gives direction 0, the second starts on an empty cell,
        // and the third meets a different type.
        swipe(5, 1, 0, 0);
        swipe(6, 1, 30, 0);
        swipe(5, 1, 30, 0);
        runFrames(true);
        assertEquals(3, layout.board[5][1]);
        assertEquals(4, layout.board[5][2]);
        assertEquals(1, layout.mover.phase);
        // None of the three swipes counts as a move.
        assertEquals(0, layout.mover.moveCount);
    }

    private void clearBoard() {
        for (int[] row : layout.board) {
            Arrays.fill(row, 1);
        }
    }

    /** Finger down on the cell's centre, up (dx, dy) away. */
    private void swipe(int row, int col, float dx, float dy) {
        Rect cell = layout.cellRects[row][col];
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cell.centerX() + dx, cell.centerY() + dy, 0));
    }

    /** Draws frames for as long as the view asks to be redrawn, and with whileMoving only until the move ends. */
    private void runFrames(boolean whileMoving) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        // The 100 cap ends the loop even if redraw requests never stop; wasInvalidated first
        // reflects the invalidate made by the touch handler.
        for (int frame = 0; frame < 100 && shadowOf(view).wasInvalidated()
                && (!whileMoving || layout.mover.phase != 1); frame++) {
            // Clearing the flag before drawing lets only an invalidate from this frame's onDraw
            // keep the loop going.
            shadowOf(view).clearWasInvalidated();
            view.draw(canvas);
        }
    }
}
