/*
 * Lays out the board and scatters 120 star bitmaps over a grid of star-sized spaces whenever the
 * view changes size. It turns each finger-down and finger-up pair into a direction for the board
 * layout. Each frame it paints the stars, the board, the carried smiley and the burst. Animation
 * needs no timer: onDraw calls invalidate while the mover's phase is not 1 or the burst is active,
 * and each of those frames moves the carried smiley one step until it lands.
 */
package game.smiley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game screen: stars behind the board, swipes that move smileys, and the moving smiley and the
 * crush effect drawn frame by frame.
 */
public final class GameView extends View {
    public BoardLayout boardLayout;
    public StarSprites stars;
    // one star per bag entry: 10 XL, 20 M, 50 S and 40 P
    public int[] starSpaces = new int[120];
    /**
     * Parallel to starSpaces: star i is drawn with starFrames[i] in space starSpaces[i].
     */
    public Bitmap[] starFrames = new Bitmap[120];
    /**
     * The ACTION_DOWN point, kept so the matching ACTION_UP can measure the swipe from it.
     */
    private float downX, downY;

    public GameView(Context context) {
        super(context);
        boardLayout = new BoardLayout(getResources());
        stars = new StarSprites(getResources());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        boardLayout.layout(width, height);
        // Counts only whole star cells, for example a 320 by 480 view with 32 by 32 stars gives 10
        // × 15 = 150 spaces; the 120 stars get distinct spaces only while this count is at least
        // 120.
        stars.spaceCount = (width / stars.starWidth) * (height / stars.starHeight);
        // A fresh selector on every resize lets the stars draw from every space of the new grid.
        stars.selectorSpaces = new Selector(stars.spaceCount);
        // The four calls fill consecutive blocks of the arrays, each call starting at the index
        // the previous one returned; with bags of 10, 20, 50 and 40 entries the blocks are 0–9,
        // 10–29, 30–79 and 80–119.
        int n = placeStars(0, stars.bag10, stars.frameIndices10, stars.starsXl);
        n = placeStars(n, stars.bag20, stars.frameIndices20, stars.starsM);
        n = placeStars(n, stars.bag50, stars.frameIndices50, stars.starsS);
        placeStars(n, stars.bag40, stars.frameIndices40, stars.starsP);
    }

    /** Gives each entry of the bag a star in its own space, from index n on; returns the next index. */
    private int placeStars(int n, Selector bag, int[] frameIndices, Bitmap[] frames) {
        for (int i = 0; i < bag.items.length; i++, n++) {
            // All stars draw from the one spaces selector, so no two share a space until it has
            // handed out every space.
            starSpaces[n] = stars.getSelectorSpaces().pick();
            // Because the bag yields each entry once before repeating, each bitmap is used exactly
            // as often as frameIndices names it.
            starFrames[n] = frames[frameIndices[bag.pick()]];
        }
        return n;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // the larger movement gives the direction: 2 up, 3 down, 4 left, 5 right; a touch
            // that does not move gives 0, which moves nothing
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // For example, dx 30 and dy 5 give 5 (right), and dx 4 and dy -30 give 2 (up); equal
            // sizes, such as 10 and 10, fall to the vertical case and give 3.
            int direction = dx == 0 && dy == 0 ? 0
                    : Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 5 : 4) : (dy > 0 ? 3 : 2);
            // The down point, not the up point, chooses the cell, so a swipe acts on the smiley
            // where it began.
            boardLayout.selectAt((int) downX, (int) downY, direction);
            invalidate();
        }
        // Returning true for ACTION_DOWN makes Android deliver the rest of the gesture, including
        // the ACTION_UP read above.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        int starColumns = getWidth() / stars.starWidth;
        for (int i = 0; i < starSpaces.length; i++) {
            // A space index counts across rows: with 10 columns, space 23 is column 3, row 2,
            // drawn at 3 × starWidth, 2 × starHeight.
            canvas.drawBitmap(starFrames[i], (starSpaces[i] % starColumns) * stars.starWidth,
                    (starSpaces[i] / starColumns) * stars.starHeight, null);
        }
        SmileyMover mover = boardLayout.mover;
        // Phase 1 means nothing is carried; any other phase advances the carried smiley before the
        // board is painted.
        if (mover.phase != 1) {
            // step the carried smiley from its source corner toward the target corner; a step is
            // a twentieth of the play area
            mover.targetX = mover.targetLeft - mover.startX;
            mover.targetY = mover.targetTop - mover.startY;
            // Signum makes an axis with no distance to cover get speed 0; for example, a
            // horizontal move has targetY 0 and so speedY 0.
            mover.speedX = Math.signum(mover.targetX) * mover.playAreaWidth / 20f;
            mover.speedY = Math.signum(mover.targetY) * mover.playAreaHeight / 20f;
            // The clamp makes the last step land exactly on the target: a 300-wide play area gives
            // steps of 15, so a target of 40 is reached as 15, 30, then 40.
            mover.dragX = mover.speedX > 0 ? Math.min(mover.dragX + mover.speedX, mover.targetX)
                    : Math.max(mover.dragX + mover.speedX, mover.targetX);
            mover.dragY = mover.speedY > 0 ? Math.min(mover.dragY + mover.speedY, mover.targetY)
                    : Math.max(mover.dragY + mover.speedY, mover.targetY);
            // Exact equality holds because the clamp assigns targetX and targetY themselves; only
            // then are placeSmiley and resetOffset called, in that order.
            if (mover.dragX == mover.targetX && mover.dragY == mover.targetY) {
                mover.placeSmiley();
                mover.resetOffset();
            }
        }
        for (int r = 0; r < boardLayout.rowCount; r++) {
            for (int c = 0; c < boardLayout.columnCount; c++) {
                int type = boardLayout.getBoard()[r][c];
                // Type 1 marks an empty cell, which draws nothing.
                if (type != 1) {
                    canvas.drawBitmap(boardLayout.smileyBitmaps[boardLayout.typeToIndex(type)],
                            boardLayout.getCellRects()[r][c].left, boardLayout.getCellRects()[r][c].top, null);
                }
            }
        }
        // The carried smiley is drawn after the board so it shows on top of the cells it passes
        // over.
        if (mover.phase != 1) {
            canvas.drawBitmap(mover.moveFrames[mover.pickedType], mover.startX + mover.dragX,
                    mover.startY + mover.dragY, null);
        }
        if (mover.effects.active) {
            mover.effects.draw(canvas);
        }
        // Each invalidate schedules one more onDraw; once the move has ended and the burst is off,
        // redrawing stops.
        if (mover.phase != 1 || mover.effects.active) {
            invalidate();
        }
    }
}
