/*
 * Holds a tag group: the category name and its list of tags. Each tag carries the three category
 * numbers a search for it uses. The class only stores values; it does no selection or search.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Filter tags of a product list: the category's name and its sub-categories as tags.
 */
public class CategoryTags implements Serializable {

    private String name;
    private List<ChildrenBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * One tag; isSelected is 1 when the tag is chosen. The category numbers are those a search
     * for the tag takes.
     */
    public static class ChildrenBean implements Serializable {

        private String name;
        /**
         * An int, not a boolean: it defaults to 0 when unset, and the setter accepts any value,
         * not only 0 or 1.
         */
        private int isSelected;
        /**
         * The three levels are stored separately as strings. Any of them may be null or empty when
         * the tag doesn't narrow that level.
         */
        private String c1SysNo;
        private String c2SysNo;
        private String c3SysNo;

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

        public String getC1SysNo() {
            return c1SysNo;
        }

        public void setC1SysNo(String c1SysNo) {
            this.c1SysNo = c1SysNo;
        }

        public String getC2SysNo() {
            return c2SysNo;
        }

        public void setC2SysNo(String c2SysNo) {
            this.c2SysNo = c2SysNo;
        }

        public String getC3SysNo() {
            return c3SysNo;
        }

        public void setC3SysNo(String c3SysNo) {
            this.c3SysNo = c3SysNo;
        }
    }
}
