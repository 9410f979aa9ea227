/*
 * Loads ten smiley images and, in layout, divides the screen into a grid of equal cells, marks
 * every cell empty and then makes twenty placements whose cells and types come from two Selector
 * objects. The board holds 1 for an empty space and 2 through 11 for smiley types; typeToIndex
 * maps a type to 0..9 and any other value to 999. selectAt turns a touch point and a direction
 * into a move on the SmileyMover. The mover is given this same board array, so its writes change
 * this grid. layout must run before selectAt, because the grid, the rects and the mover's board
 * are created there.
 */
package game.smiley;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.soniconator.smileycrusher.R;

import state.GameState;

public final class BoardLayout {
    /**
     * Grid size, computed in layout from the first smiley bitmap's size plus the cell gaps in
     * GameState.
     */
    public int columnCount, rowCount;
    /**
     * spaces picks cell indexes (row * columnCount + col) and typeSource picks smiley types.
     * spaces is rebuilt on each layout, while typeSource is made once in the constructor.
     */
    public Selector spaces, typeSource;
    /**
     * cellRects[row][col] is a cell's pixel area; board[row][col] is its content code.
     */
    public Rect[][] cellRects;
    public int[][] board;
    public Bitmap[] smileyBitmaps;
    public SmileyMover mover;
    /**
     * Each of the ten slots first gets the init placeholder and is then replaced by its own image.
     * All ten are replaced, so only the real images remain.
     */
    public BoardLayout(Resources res) {
        smileyBitmaps = new Bitmap[10];
        for (int i = 0; i < smileyBitmaps.length; i++) {
            smileyBitmaps[i] = BitmapFactory.decodeResource(res, R.drawable.init);
        }
        typeSource = new Selector(10);
        smileyBitmaps[0] = BitmapFactory.decodeResource(res, R.drawable.smiley_1);
        smileyBitmaps[1] = BitmapFactory.decodeResource(res, R.drawable.smiley_2);
        smileyBitmaps[2] = BitmapFactory.decodeResource(res, R.drawable.smiley_3);
        smileyBitmaps[3] = BitmapFactory.decodeResource(res, R.drawable.smiley_4);
        smileyBitmaps[4] = BitmapFactory.decodeResource(res, R.drawable.smiley_5);
        smileyBitmaps[5] = BitmapFactory.decodeResource(res, R.drawable.smiley_6);
        smileyBitmaps[6] = BitmapFactory.decodeResource(res, R.drawable.smiley_7);
        smileyBitmaps[7] = BitmapFactory.decodeResource(res, R.drawable.smiley_8);
        smileyBitmaps[8] = BitmapFactory.decodeResource(res, R.drawable.smiley_9);
        smileyBitmaps[9] = BitmapFactory.decodeResource(res, R.drawable.smiley_10);
        mover = new SmileyMover(res);
    }
    /**
     * Requires the screen to fit at least one bitmap plus gap in each direction, because
     * columnCount and rowCount are used as divisors. Example: width 1085, bitmap width 100 and
     * cellGapX 8 give 1085/108 = 10 columns, pitchX 108 and offsetX (1085 % 10)/2 = 2, which
     * centres the grid.
     */
    public final void layout(int screenWidth, int screenHeight) {
        columnCount = screenWidth / (smileyBitmaps[0].getWidth() + GameState.cellGapX);
        rowCount = screenHeight / (smileyBitmaps[0].getHeight() + GameState.cellGapY);
        int offsetX = (screenWidth % columnCount) / 2;
        int offsetY = (screenHeight % rowCount) / 2;
        // The pitch is the cell's whole share of the screen, so each rect below is pitchX wide and
        // includes the gap, not just the bitmap width.
        int pitchX = screenWidth/columnCount;
        int pitchY = screenHeight/rowCount;
        cellRects = new Rect[rowCount][columnCount];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                cellRects[i][j] = new Rect();
            }
        }
        spaces = new Selector(rowCount * columnCount);
        board = new int[rowCount][columnCount];
        // every space starts empty (1)
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                board[i][j] = 1;
            }
        }
        // remove the top row's spaces from the selector
        for (int k = 0; k < columnCount; k++) {
            for (int j = 0; j < spaces.count; j++) {
                if (spaces.items[j] == k) {
                    if (spaces.count > 1) {
                        spaces.items[j] = spaces.items[spaces.count - 1];
                        spaces.count--;
                    }
                    break;
                }
            }
        }
        // calculate physical locations of each smiley space
        for (int i = 0; i < rowCount; i++) {
            for (int k = 0; k < columnCount; k++) {
                // Rects tile edge to edge from the offset, so one row spans pitchX * columnCount
                // pixels.
                getCellRects()[i][k].left = (k * pitchX) + offsetX;
                getCellRects()[i][k].right = getCellRects()[i][k].left + pitchX;
                getCellRects()[i][k].top = (i * pitchY) + offsetY;
                getCellRects()[i][k].bottom = getCellRects()[i][k].top + pitchY;
            }
        }
        // Each picked cell index splits into row = cell / columnCount and col = cell %
        // columnCount. For example, with 10 columns, cell 37 is row 3, column 7.
        for (int i = 0; i < 20; i++) {
            int cell = spaces.pick();
            int row = cell / columnCount;
            int col = cell % columnCount;
            // Picks 1 through 9 become types 3 through 11 and any other pick becomes 2. The board
            // therefore only receives codes 2..11, which typeToIndex maps back to 0..9.
            switch (typeSource.pick()) {
                case 1: getBoard()[row][col] = 3; break;
                case 2: getBoard()[row][col] = 4; break;
                case 3: getBoard()[row][col] = 5; break;
                case 4: getBoard()[row][col] = 6; break;
                case 5: getBoard()[row][col] = 7; break;
                case 6: getBoard()[row][col] = 8; break;
                case 7: getBoard()[row][col] = 9; break;
                case 8: getBoard()[row][col] = 10; break;
                case 9: getBoard()[row][col] = 11; break;
                default: getBoard()[row][col] = 2;
            }
        }
        mover.playAreaWidth = screenWidth;
        mover.playAreaHeight = screenHeight;
        // The mover gets a reference to this board array, not a copy, and starts with ten moves
        // left and a move count of zero.
        mover.board = getBoard();
        mover.movesLeft = 10;
        mover.moveCount = 0;
    }

    /**
     * Finds the non-empty cell whose rect contains (x, y) and tries to start a move from it:
     * direction 2 is up, 3 down, 4 left and 5 right. A same-type neighbour starts a crushing move.
     * An empty neighbour starts a plain move there, and the scan then passes over further empty
     * cells; if the first filled cell has the picked type, the move is retargeted to it as a
     * crush. A neighbour of a different type, or the board edge, leaves the mover idle.
     */
    public final void selectAt(int x, int y, int direction) {
        // only while the mover is idle
        if (mover.phase == 1) {
            int cellCount = rowCount * columnCount;
            for (int i = 0; i < cellCount; i++) {
                int r = i / columnCount;
                int c = i % columnCount;
                if (getBoard()[r][c] != 1) {
                    // The hit area is the cell's own rect; the rects tile the screen, so no two
                    // cells overlap.
                    if (x >= getCellRects()[r][c].left && x < getCellRects()[r][c].right) {
                        if ( y >= getCellRects()[r][c].top && y < getCellRects()[r][c].bottom) {
                            // Set on every hit, even when no move follows.
                            mover.pickedType = typeToIndex(getBoard()[r][c]);
                            int neighbour;
                            int step;
                            // directions share their values with the mover's move phases
                            switch (direction) {
                                case 2: // up
                                    // r > 1 keeps row 0 out of reach when moving up, and the slide
                                    // loop also stops at row 1. Example: picked cell at row 5, row
                                    // 4 empty, row 3 holding the same type: step 2 finds row 3 and
                                    // the crush targets it.
                                    if (r > 1) {
                                        neighbour = typeToIndex(getBoard()[r - 1][c]);
                                        if (mover.pickedType == neighbour) {
                                            startMove(r - 1, c, 2, true);
                                        } else if (getBoard()[r - 1][c] == 1) {
                                            startMove(r - 1, c, 2, false);
                                            step = 2;
                                            // If the scan reaches the limit finding only empty
                                            // cells, the plain move to r - 1 set just above stays
                                            // in place.
                                            while ((r - step) >= 1) {
                                                // skip empty spaces
                                                if (getBoard()[r - step][c] == 1) {step++;}
                                                else {
                                                    // if same smiley type as picked
                                                    if (mover.pickedType == typeToIndex(getBoard()[r - step][c])) {
                                                        startMove(r - step, c, 2, true);
                                                    } else {startMove(r - 1, c, 2, false);}
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case 3: // down
                                    // Moving down can reach the last row, unlike moving up, which
                                    // stops at row 1.
                                    if (r < rowCount - 1) {
                                        neighbour = typeToIndex(getBoard()[r + 1][c]);
                                        if (mover.pickedType == neighbour) {
                                            startMove(r + 1, c, 3, true);
                                        } else if (getBoard()[r + 1][c] == 1) {
                                            startMove(r + 1, c, 3, false);
                                            step = 2;
                                            while ((r + step) <= (rowCount - 1)) {
                                                // skip empty spaces
                                                if (getBoard()[r + step][c] == 1) {step++;}
                                                else {
                                                    // if same type as picked
                                                    if (mover.pickedType == typeToIndex(getBoard()[r + step][c])) {
                                                        startMove(r + step, c, 3, true);
                                                    } else {startMove(r + 1, c, 3, false);}
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case 4: // left
                                    // Left and right use the full column range, 0 through
                                    // columnCount - 1.
                                    if (c > 0) {
                                        neighbour = typeToIndex(getBoard()[r][c - 1]);
                                        if (mover.pickedType == neighbour) {
                                            startMove(r, c - 1, 4, true);
                                        } else if (getBoard()[r][c - 1] == 1) {
                                            startMove(r, c - 1, 4, false);
                                            step = 2;
                                            while ((c - step) >= 0) {
                                                // skip empty spaces
                                                if (getBoard()[r][c - step] == 1) {step++;}
                                                else {
                                                    // if same type as picked
                                                    if (mover.pickedType == typeToIndex(getBoard()[r][c - step])) {
                                                        startMove(r, c - step, 4, true);
                                                    } else {startMove(r, c - 1, 4, false);}
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case 5: // right
                                    if (c < columnCount - 1) {
                                        neighbour = typeToIndex(getBoard()[r][c + 1]);
                                        if (mover.pickedType == neighbour) {
                                            startMove(r, c + 1, 5, true);
                                        } else if (getBoard()[r][c + 1] == 1) {
                                            startMove(r, c + 1, 5, false);
                                            step = 2;
                                            while ((c + step) <= (columnCount - 1)) {
                                                // skip empty spaces
                                                if (getBoard()[r][c + step] == 1) {step++;}
                                                else {
                                                    // if same type as picked
                                                    if (mover.pickedType == typeToIndex(getBoard()[r][c + step])) {
                                                        startMove(r, c + step, 5, true);
                                                    } else {startMove(r, c + 1, 5, false);}
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    break;
                            }
                            // if movable smiley found
                            if (mover.phase != 1) {
                                mover.startX = getCellRects()[r][c].left;
                                mover.startY = getCellRects()[r][c].top;
                                mover.carriedType = getBoard()[r][c];
                                getBoard()[r][c] = 1;
                                GameState.smileyPicked = true;
                                // Returning ends the scan at the first hit that moves. When no
                                // move starts, the loop checks the remaining cells, but no other
                                // cell can contain the same point.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Sets the mover's target cell and direction. crushing true means the target holds the same
     * type and both cells will be cleared.
     */
    public final void startMove(int row, int col, int direction, boolean crushing) {
        // Storing the direction as phase marks the mover busy. This blocks further selectAt calls
        // and tells selectAt that a move began. The target is kept both in pixels and in grid
        // coordinates.
        mover.phase = direction;
        mover.crushing = crushing;
        mover.targetLeft = getCellRects()[row][col].left;
        mover.targetTop = getCellRects()[row][col].top;
        mover.targetRow = row;
        mover.targetCol = col;
    }
    /**
     * Maps board codes 2..11 to 0..9. The empty code 1 and any other value give 999, which never
     * equals a picked type's index, so an empty neighbour never counts as a match.
     */
    public final int typeToIndex(int type) {
        switch (type) {
            case 2: return 0;
            case 3: return 1;
            case 4: return 2;
            case 5: return 3;
            case 6: return 4;
            case 7: return 5;
            case 8: return 6;
            case 9: return 7;
            case 10: return 8;
            case 11: return 9;
        }
        return 999;
    }
    public final Rect[][] getCellRects() {
        return cellRects;
    }
    public final int[][] getBoard() {
        return board;
    }
}
