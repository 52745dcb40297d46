package com.android.benlai.bean;

import java.io.Serializable;

/**
 * Filter tags of a product list.
 */
public class CategoryTags implements Serializable {

    /**
     * One tag; isSelected is 1 when the tag is chosen.
     */
    public static class ChildrenBean implements Serializable {

        private String name;
        private int isSelected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}
