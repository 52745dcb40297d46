/*
 * Holds one city choice: name, delivery and website ids, a first-pinyin string, an int tag,
 * recommendation text and a shipping-time message. Fields are capitalized, and setters assign
 * without this. because parameter names differ. The class is not Serializable.
 */
package com.android.benlai.bean;

public class CityChoosedInfo {




    private String City;

    private String DeliverySysNo;

    /**
     * Kept as a string as received; nothing here computes it from City.
     */
    private String FirstPinYin;

    /**
     * An int that reads 0 until set.
     */
    private int Tag;

    private String Recommendation;

    private String WebSiteSysNo;

    private String ShipMsg;//配送时间信息提示


    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDeliverySysNo() {
        return DeliverySysNo;
    }

    public void setDeliverySysNo(String deliverySysNo) {
        DeliverySysNo = deliverySysNo;
    }

    public String getFirstPinYin() {
        return FirstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        FirstPinYin = firstPinYin;
    }

    public String getRecommendation() {
        return Recommendation;
    }

    public void setRecommendation(String recommendation) {
        Recommendation = recommendation;
    }

    public String getWebSiteSysNo() {
        return WebSiteSysNo;
    }

    public void setWebSiteSysNo(String webSiteSysNo) {
        WebSiteSysNo = webSiteSysNo;
    }

    public String getShipMsg() {
        return ShipMsg;
    }

    public void setShipMsg(String shipMsg) {
        ShipMsg = shipMsg;
    }

    public int getTag() {
        return Tag;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

}
