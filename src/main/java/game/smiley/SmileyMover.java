package game.smiley;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soniconator.smileycrusher.R;

import state.GameState;

/**
 * Carries one smiley from its picked cell to the target chosen by BoardLayout.selectAt. Phase 1
 * means idle, and phases 2 to 5 are the move directions.
 */
public final class SmileyMover {
    public Bitmap[] moveFrames;
    public int startX, startY;
    public float dragX, dragY, targetX, targetY;
    public float speedX, speedY;
    public int phase, moveCount, movesLeft;
    public Effects effects;
    public int targetLeft, targetTop;
    public int pickedType, targetRow, targetCol;
    public boolean crushing;
    public int[][] board;
    public int playAreaWidth, playAreaHeight;
    public int carriedType;
    public int animationFrame;
    public SmileyMover(Resources res) {
        // Every slot first holds the init bitmap, then frames 0 to 9 are replaced in order.
        moveFrames = new Bitmap[10];
        for (int i = 0; i < moveFrames.length; i++) {
            moveFrames[i] = BitmapFactory.decodeResource(res, R.drawable.init);
        }
        phase = 1;
        carriedType = 1;
        moveFrames[0] = BitmapFactory.decodeResource(res, R.drawable.smiley_move_1);
        moveFrames[1] = BitmapFactory.decodeResource(res, R.drawable.smiley_move_2);
        moveFrames[2] = BitmapFactory.decodeResource(res, R.drawable.smiley_move_3);
        moveFrames[3] = BitmapFactory.decodeResource(res, R.drawable.smiley_move_4);
        moveFrames[4] = BitmapFactory.decodeResource(res, R.drawable.smiley_move_5);
        moveFrames[5] = BitmapFactory.decodeResource(res, R.drawable.smiley_move_6);
        moveFrames[6] = BitmapFactory.decodeResource(res, R.drawable.smiley_move_7);
        moveFrames[7] = BitmapFactory.decodeResource(res, R.drawable.smiley_move_8);
        moveFrames[8] = BitmapFactory.decodeResource(res, R.drawable.smiley_move_9);
        moveFrames[9] = BitmapFactory.decodeResource(res, R.drawable.smiley_move_10);
        effects = new Effects(res);
    }
    public final void resetOffset() {
        dragX = 0;
        dragY = 0;
    }
    /**
     * Ends a move. When crushing is set, the target held the same type, so both cells end empty and
     * one move is used up. Otherwise the carried type lands in the empty target.
     */
    public final void placeSmiley() {
        if (crushing) {
            // 1 marks an empty space
            board[targetRow][targetCol] = 1;
            effects.active = true;
            // The effect is placed at the target cell's corner, where the pair vanishes.
            effects.x = targetLeft;
            effects.y = targetTop;
            crushing = false;
            movesLeft--;
            GameState.smileyCrushed = true;
        } else {
            board[targetRow][targetCol] = carriedType;
        }
        // Going back to phase 1 lets selectAt accept input again; moveCount counts both kinds of
        // placement.
        phase = 1;
        moveCount++;
    }
}
