/*
 * Forms a three-level tree from province to cities to districts. Each level is a Serializable
 * class holding its name, its number and its child list, so a whole province serializes as one
 * object. No list is initialised, so citys and zones may be null, and callers must check before
 * iterating.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities and their districts, for the address area picker.
 */
public class AreaInfo implements Serializable {

    private String provinceName;
    /**
     * A primitive int, so an unset number reads 0.
     */
    private int provinceSysno;
    private List<CitysBean> citys;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getProvinceSysno() {
        return provinceSysno;
    }

    public void setProvinceSysno(int provinceSysno) {
        this.provinceSysno = provinceSysno;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    /**
     * A city of the province and its districts.
     */
    public static class CitysBean implements Serializable {

        private String cityName;
        /**
         * An int like provinceSysno, so it also reads 0 when unset.
         */
        private int citySyso;
        private List<ZonesBean> zones;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getCitySyso() {
            return citySyso;
        }

        public void setCitySyso(int citySyso) {
            this.citySyso = citySyso;
        }

        public List<ZonesBean> getZones() {
            return zones;
        }

        public void setZones(List<ZonesBean> zones) {
            this.zones = zones;
        }

        /**
         * A district of the city.
         */
        public static class ZonesBean implements Serializable {

            private String zoneName;
            /**
             * The district's number, at the leaf level of the tree, which has no child list.
             */
            private int sysno;

            public String getZoneName() {
                return zoneName;
            }

            public void setZoneName(String zoneName) {
                this.zoneName = zoneName;
            }

            public int getSysno() {
                return sysno;
            }

            public void setSysno(int sysno) {
                this.sysno = sysno;
            }
        }
    }
}
