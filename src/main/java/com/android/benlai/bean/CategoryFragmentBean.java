/*
 * Carries one category page as three separate lists: first-level menu entries, adverts, and
 * second-level categories that nest their third-level children. Nothing here links the lists, so
 * matching a category to its menu entry is up to the reader, through the sysNo and parentSysNo
 * strings. Every list stays null until set, and the getters return the stored list itself.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Category page data: the first-level menu, the advert on top and the second-level categories.
 */
public class CategoryFragmentBean implements Serializable {

    /**
     * One entry per first-level category. Nothing here keeps selected set on only one entry.
     */
    private List<MenuBean> menu;
    private List<AdBean> adList;
    /**
     * Second-level categories; each one holds its own children list, which may also be null.
     */
    private List<CategoryBean> category;

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    public List<AdBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdBean> adList) {
        this.adList = adList;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    /**
     * A first-level category; selected marks the one whose children are shown.
     */
    public static class MenuBean implements Serializable {

        /**
         * Identifiers are kept as strings, so a comparison is by text: "01" and "1" do not match.
         */
        private String sysNo;
        private String name;
        /**
         * Defaults to false. A setter call changes this entry only, so clearing the old choice is
         * up to the caller.
         */
        private boolean selected;

        public String getSysNo() {
            return sysNo;
        }

        public void setSysNo(String sysNo) {
            this.sysNo = sysNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Advert image of the category page and the page it links to.
     */
    public static class AdBean implements Serializable {

        private String imgUrl;
        private String link;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * A second-level category with its third-level children.
     */
    public static class CategoryBean implements Serializable {

        /**
         * Stores the parent's number as given. No code here checks that a MenuBean or CategoryBean
         * with that sysNo exists.
         */
        private String parentSysNo;
        private String sysNo;
        private String name;
        private List<ChildrenBean> children;

        public String getParentSysNo() {
            return parentSysNo;
        }

        public void setParentSysNo(String parentSysNo) {
            this.parentSysNo = parentSysNo;
        }

        public String getSysNo() {
            return sysNo;
        }

        public void setSysNo(String sysNo) {
            this.sysNo = sysNo;
        }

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
         * A third-level category.
         */
        public static class ChildrenBean implements Serializable {

            /**
             * Like CategoryBean.parentSysNo, a plain string that nothing here checks against the
             * enclosing CategoryBean's sysNo.
             */
            private String parentSysNo;
            private String sysNo;
            private String name;
            private String imgUrl;

            public String getParentSysNo() {
                return parentSysNo;
            }

            public void setParentSysNo(String parentSysNo) {
                this.parentSysNo = parentSysNo;
            }

            public String getSysNo() {
                return sysNo;
            }

            public void setSysNo(String sysNo) {
                this.sysNo = sysNo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
