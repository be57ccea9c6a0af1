package com.caltavo.muse.utils;

import java.util.Random;

public class RandomNumber {
    /*
     * This method generates a random number between the given bounds, both included
     * max = maximum value
     * min = minimum value
     */

    public int  generateRandomNumber(int max, int min)
    {
        Random r = new Random();
        // max must be at least min, or nextInt throws IllegalArgumentException. For example, max 5
        // and min 2 give nextInt(4) + 2, which is 2..5.
        return r.nextInt(max - min + 1) + min;
    }
}
