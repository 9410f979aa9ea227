/*
 * Creates a new GameView on every onCreate and makes it the activity's only content.
 */
package com.soniconator.smileycrusher;

import android.app.Activity;
import android.os.Bundle;

import game.smiley.GameView;

/**
 * The launcher: a full-screen game view.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new GameView(this));
    }
}
