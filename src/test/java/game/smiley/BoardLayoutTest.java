package game.smiley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertEquals(Arrays.toString(twice), Arrays.toString(perType));
        assertEquals(10, layout.mover.movesLeft);
    }
}
