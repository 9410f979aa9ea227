/*
 * All fields are static, so every class that reads or writes them shares one copy.
 */
package state;

/**
 * State shared by the game classes: the gap between smileys and the flags set when a smiley is
 * picked and when a pair is crushed.
 */
public final class GameState {
    public static int cellGapX = 8, cellGapY = 8;
    public static boolean smileyPicked, smileyCrushed;
}
