/*
 * Each constant names a View property to animate and the float values it passes through.
 */
package com.dormelin.animation;

public enum Techniques {
    FlipInY("rotationY", 90, 0), FadeIn("alpha", 0, 1);

    final String property;
    final float[] values;

    Techniques(String property, float... values) {
        this.property = property;
        this.values = values;
    }
}
