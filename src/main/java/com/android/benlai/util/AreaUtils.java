/*
 * Turns a three-level area tree of provinces, cities and zones into plain name arrays or into
 * name/code pair lists for an area chooser. The name methods build a fresh array on each call. The
 * list methods refill one shared static list per level and return that list itself, so a caller
 * sees it change the next time the same level is requested. Null input at any level gives an empty
 * result instead of an exception.
 */
package com.android.benlai.util;

import com.android.benlai.bean.AreaInfo;
import com.android.benlai.bean.ChooseAreaBean;

import java.util.ArrayList;
import java.util.List;

public class AreaUtils {

    /**
     * There is one reusable list per level. Each matching getXxxList call clears and refills it,
     * so a list handed out earlier is emptied or replaced when that method runs again.
     */
    private static ArrayList<ChooseAreaBean> provinceCache = new ArrayList<>();
    private static ArrayList<ChooseAreaBean> cityCache = new ArrayList<>();
    private static ArrayList<ChooseAreaBean> zoneCache = new ArrayList<>();

    /**
     * 所有一级地址名字
     */
    public static String[] getProvinceNames(List<AreaInfo> list) {
        // Starts as an empty array, so a null list returns length 0. Otherwise names keep the
        // input order; for example, two provinces give a two-element array.
        String[] names = new String[0];
        if (list != null) {
            names = new String[list.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = list.get(i).getProvinceName();
            }
        }
        return names;
    }

    public static List<ChooseAreaBean> getProvinceList(List<AreaInfo> list) {
        // Cleared first so entries from a previous call never mix into this result. A null list
        // returns the shared list, now empty.
        provinceCache.clear();
        if (list != null) {

            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                ChooseAreaBean chooseAreaBean = new ChooseAreaBean();
                chooseAreaBean.setName(list.get(i).getProvinceName());
                chooseAreaBean.setCode(list.get(i).getProvinceSysno());
                provinceCache.add(chooseAreaBean);
            }
        }
        return provinceCache;
    }

    /**
     * 所有二级地址名字
     */
    public static String[] getCityNames(AreaInfo areaInfo) {
        String[] names = new String[0];
        // Both the area and its city list must be non-null, or the empty array is returned.
        if (areaInfo != null && areaInfo.getCitys() != null) {
            names = new String[areaInfo.getCitys().size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = areaInfo.getCitys().get(i).getCityName();
            }
        }
        return names;
    }

    public static List<ChooseAreaBean> getCityList(AreaInfo areaInfo) {
        cityCache.clear();
        // The same null rule applies here, but the empty result is the cleared shared city list.
        if (areaInfo != null && areaInfo.getCitys() != null) {

            int citySize = areaInfo.getCitys().size();
            for (int i = 0; i < citySize; i++) {
                ChooseAreaBean chooseAreaBean = new ChooseAreaBean();
                chooseAreaBean.setName(areaInfo.getCitys().get(i).getCityName());
                // The code comes from getCitySyso and is paired with the city name at the same
                // index.
                chooseAreaBean.setCode(areaInfo.getCitys().get(i).getCitySyso());
                cityCache.add(chooseAreaBean);
            }

        }
        return cityCache;
    }

    public static String[] getZoneNames(AreaInfo.CitysBean citysBean) {
        String[] names = new String[0];
        // A null city or a null zone list gives an empty array.
        if (citysBean != null && citysBean.getZones() != null) {
            names = new String[citysBean.getZones().size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = citysBean.getZones().get(i).getZoneName();
            }
        }
        return names;
    }


    public static List<ChooseAreaBean> getZoneList(AreaInfo.CitysBean citysBean) {
        zoneCache.clear();
        if (citysBean != null && citysBean.getZones() != null) {
            int zoneSize = citysBean.getZones().size();
            for (int i = 0; i < zoneSize; i++) {
                ChooseAreaBean zoneChoice = new ChooseAreaBean();
                zoneChoice.setName(citysBean.getZones().get(i).getZoneName());
                // The zone code comes from getSysno, so each pair in the zone list holds the
                // zone's name and that number.
                zoneChoice.setCode(citysBean.getZones().get(i).getSysno());
                zoneCache.add(zoneChoice);
            }
        }
        return zoneCache;
    }

}
