/*
 * Animates a Float from start to end along an ease-out-back curve that runs past the end value and
 * settles back onto it; setProgress must run first with a non-zero value.
 */
package com.android.benlai.share;

import android.animation.TypeEvaluator;

public class OvershootEvaluator implements TypeEvaluator {

    private final float overshoot = 1.70158f;
    float progress = 0f;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Float) startValue, (Float) endValue);
    }

    public void setProgress(float p) {
        this.progress = p;
    }

    public Float interpolate(float fraction, Float start, Float end) {
        // Multiplying by progress and then dividing by it again leaves t/d equal to fraction, so
        // progress only has to be non-zero; zero gives 0/0 and a NaN result.
        return easeOutBack(fraction * progress, start, end - start, progress);
    }

    public Float easeOutBack(float t, float b, float c, float d) {
        float s = overshoot;
        // With f = fraction, t becomes f - 1, so f = 0 gives c*(-1+1)+b = start and f = 1 gives
        // c*(0+1)+b = end; in between the s term carries the value past end.
        return c * ((t = t / d - 1) * t * ((s + 1) * t + s) + 1) + b;
    }

}
