package com.selbelor.shadepicker;

import java.util.Random;

/**
 * Uniform random whole numbers.
 */
public class RandomNumberGenerator {

    private static final Random mRandom = new Random();

    /**
     * A number from aMin to aMax, both included.
     */
    public static int GetRandomNumber(int aMin, int aMax) {
        return aMin + mRandom.nextInt(aMax - aMin + 1);
    }
}
