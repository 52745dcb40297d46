/*
 * Wraps a single FloatInfoMain as main. Serializing this object with a non-null main needs
 * FloatInfoMain to be Serializable as well.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * 浮层信息
 */
public class FloatInfo implements Serializable {

    private FloatInfoMain main;

    public FloatInfoMain getMain() {
        return main;
    }

    public void setMain(FloatInfoMain main) {
        this.main = main;
    }
}
