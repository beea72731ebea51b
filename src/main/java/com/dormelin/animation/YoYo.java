/*
 * Fluent helper: with picks a technique, duration sets the length, and playOn starts an
 * ObjectAnimator on the view.
 */
package com.dormelin.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class YoYo {
    private Techniques technique;
    /**
     * Zero unless duration is called, which gives an animation of zero length.
     */
    private long duration;

    private YoYo(Techniques technique) {
        this.technique = technique;
    }

    public static YoYo with(Techniques technique) {
        return new YoYo(technique);
    }

    public YoYo duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(View target) {
        ObjectAnimator.ofFloat(target, technique.property, technique.values).setDuration(duration).start();
    }
}
