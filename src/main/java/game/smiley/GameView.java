package game.smiley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * The game screen: stars behind the board.
 */
public final class GameView extends View {
    public BoardLayout boardLayout;
    public StarSprites stars;
    // one star per bag entry: 10 XL, 20 M, 50 S and 40 P
    public int[] starSpaces = new int[120];
    public Bitmap[] starFrames = new Bitmap[120];

    public GameView(Context context) {
        super(context);
        boardLayout = new BoardLayout(getResources());
        stars = new StarSprites(getResources());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        boardLayout.layout(width, height);
        stars.spaceCount = (width / stars.starWidth) * (height / stars.starHeight);
        stars.selectorSpaces = new Selector(stars.spaceCount);
        int n = placeStars(0, stars.bag10, stars.levelTypes10, stars.starsXl);
        n = placeStars(n, stars.bag20, stars.levelTypes20, stars.starsM);
        n = placeStars(n, stars.bag50, stars.levelTypes50, stars.starsS);
        placeStars(n, stars.bag40, stars.levelTypes40, stars.starsP);
    }

    /** Gives each entry of the bag a star in its own space, from index n on; returns the next index. */
    private int placeStars(int n, Selector bag, int[] levelTypes, Bitmap[] frames) {
        for (int i = 0; i < bag.items.length; i++, n++) {
            starSpaces[n] = stars.getSelectorSpaces().pick();
            starFrames[n] = frames[levelTypes[bag.pick()]];
        }
        return n;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        int starColumns = getWidth() / stars.starWidth;
        for (int i = 0; i < starSpaces.length; i++) {
            canvas.drawBitmap(starFrames[i], (starSpaces[i] % starColumns) * stars.starWidth,
                    (starSpaces[i] / starColumns) * stars.starHeight, null);
        }
        for (int r = 0; r < boardLayout.rowCount; r++) {
            for (int c = 0; c < boardLayout.columnCount; c++) {
                int type = boardLayout.getBoard()[r][c];
                if (type != 1) {
                    canvas.drawBitmap(boardLayout.smileyBitmaps[boardLayout.typeToIndex(type)],
                            boardLayout.getCellRects()[r][c].left, boardLayout.getCellRects()[r][c].top, null);
                }
            }
        }
    }
}
