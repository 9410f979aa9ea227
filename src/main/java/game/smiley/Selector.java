/*
 * Keeps a shuffle bag in one array: items[0..count) are still to be drawn and the rest are drawn,
 * so each pick costs one swap.
 */
package game.smiley;

/**
 * A bag of the entries 0 to n - 1. The first count items are still to be drawn; no entry comes
 * twice before all have come once.
 */
public final class Selector {
    public int[] items;
    public int count;
    public Selector(int n) {
        items = new int[n];
        for (int i = 0; i < n; i++) {
            items[i] = i;
        }
        count = n;
    }
    /**
     * Draws one of the remaining entries at random and swaps it behind them. Once every entry is
     * drawn the bag starts over with all of them.
     */
    public final int pick() {
        if (count == 0) {
            // Refilling only resets count, because every drawn entry still sits in the array.
            count = items.length;
        }
        int i = (int) (Math.random() * count);
        int picked = items[i];
        // For example, with items {0, 1, 2}, count 3 and i 0: the pick returns 0, the array
        // becomes {2, 1, 0} and count becomes 2.
        items[i] = items[count - 1];
        items[count - 1] = picked;
        count--;
        return picked;
    }
}
