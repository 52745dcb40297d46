/*
 * A plain holder for one picker row. code defaults to 0 and checked to false until set, and
 * nothing stops two rows from both being checked.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * One choice in an area picker page: its name, its number and whether it is ticked.
 */
public class ChooseAreaBean implements Serializable {

    private String name;
    private int code;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
