/*
 * Tests BoardLayout with no view attached. They lay it out on a 320 by 470 area, call selectAt
 * directly with directions 2 to 5 at cell centres or corners, and check the board and the mover's
 * phase and target.
 */
package game.smiley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoardLayoutTest {
    private final BoardLayout layout = new BoardLayout(RuntimeEnvironment.getApplication().getResources());

    @Test
    public void layoutDropsTenPairsBelowTheTopRow() {
        layout.layout(320, 470);
        int[] perType = new int[10];
        for (int r = 0; r < layout.rowCount; r++) {
            for (int c = 0; c < layout.columnCount; c++) {
                if (layout.board[r][c] != 1) {
                    assertTrue("row 0 stays empty", r > 0);
                    perType[layout.typeToIndex(layout.board[r][c])]++;
                }
            }
        }
        int[] twice = new int[10];
        Arrays.fill(twice, 2);
        // Comparing the strings makes a failure show the whole count array; every one of the ten
        // types must appear exactly twice.
        assertEquals(Arrays.toString(twice), Arrays.toString(perType));
        assertEquals(10, layout.mover.movesLeft);
    }

    @Test
    public void selectAtRules() {
        layout.layout(320, 470);
        for (int[] row : layout.board) {
            Arrays.fill(row, 1);
        }
        // row 1 never moves up
        layout.board[1][2] = 3;
        swipe(1, 2, 2);
        // A phase that stays at 1 shows nothing was picked.
        assertEquals(1, layout.mover.phase);
        // a different type right next to the smiley blocks it, though the cell past it is empty
        layout.board[5][2] = 3;
        layout.board[4][2] = 4;
        swipe(5, 2, 2);
        assertEquals(1, layout.mover.phase);
        // a swipe on the top left corner of a smiley moves that smiley, not the movable ones
        // above it (into the empty cell right of it) or left of it (onto its own type)
        layout.board[5][1] = 3;
        Rect corner = layout.cellRects[5][2];
        layout.selectAt(corner.left, corner.top, 5);
        // Once a move starts, phase holds the swipe's direction, here 5.
        assertEquals(5, layout.mover.phase);
        assertEquals(5, layout.mover.targetRow);
        assertEquals(3, layout.mover.targetCol);
        // no input while a move runs
        swipe(4, 2, 4);
        assertEquals(5, layout.mover.phase);
        // The type-4 smiley still in its cell shows the ignored swipe left the board alone.
        assertEquals(4, layout.board[4][2]);
    }

    private void swipe(int row, int col, int direction) {
        // Touches at the cell centre, so the point lies inside exactly one cell.
        layout.selectAt(layout.cellRects[row][col].centerX(), layout.cellRects[row][col].centerY(), direction);
    }
}
