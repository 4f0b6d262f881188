package com.cz.test;

/** As DemoAppPartialGrantTest, with the phone permission refused for good as well. */
public class DemoAppRefusedTest extends DemoAppPartialGrantTest {
    @Override
    int[] answer() {
        return new int[]{-1, -1};
    }
}
