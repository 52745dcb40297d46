package com.android.benlai.fragment.home.model;

/**
 * One item of a home tab's grid (HomeTab.objList). It is a home cell under the name the tab uses.
 */
public class HomeGridItem extends HomeCell {
}
