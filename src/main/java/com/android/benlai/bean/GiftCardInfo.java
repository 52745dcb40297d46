/*
 * Carries gift-card figures for an order: usable and used amounts, minimum, maximum and total
 * amounts, a card count, an enable flag held as text, and a message. Values are stored as given.
 * Nothing here keeps the used amount within the usable one or the minimum below the maximum.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class GiftCardInfo implements Serializable {

    /**
     * Keeping this number fixed lets older serialized data still load after compatible changes;
     * changing it makes that data unreadable.
     */
    private static final long serialVersionUID = -1610921909023669006L;

    private float CanUseGiftCard;
    private float UsedGiftCard;
    private float maxGiftAmt;
    private float minGiftAmt;
    private float totalAmt;
    /**
     * The count is a float, so it can hold fractions and must be converted wherever a whole number
     * is expected.
     */
    private float giftcardCount;
    private String enableGiftcard;
    private String message;// 礼品卡提示信息

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public float getCanUseGiftCard() {
        return CanUseGiftCard;
    }

    public void setCanUseGiftCard(float canUseGiftCard) {
        CanUseGiftCard = canUseGiftCard;
    }

    public float getMinGiftAmt() {
        return minGiftAmt;
    }

    public void setMinGiftAmt(float minGiftAmt) {
        this.minGiftAmt = minGiftAmt;
    }

    public float getMaxGiftAmt() {
        return maxGiftAmt;
    }

    public void setMaxGiftAmt(float maxGiftAmt) {
        this.maxGiftAmt = maxGiftAmt;
    }

    public float getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(float totalAmt) {
        this.totalAmt = totalAmt;
    }

    public float getUsedGiftCard() {
        return UsedGiftCard;
    }

    public void setUsedGiftCard(float usedGiftCard) {
        UsedGiftCard = usedGiftCard;
    }

    public float getGiftcardCount() {
        return giftcardCount;
    }

    public void setGiftcardCount(float giftcardCount) {
        this.giftcardCount = giftcardCount;
    }

    public String getEnableGiftcard() {
        return enableGiftcard;
    }

    public void setEnableGiftcard(String enableGiftcard) {
        this.enableGiftcard = enableGiftcard;
    }
}
