package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A store-wide full-amount promotion shown in the cart.
 */
public class CartFullProm implements Serializable {
	private static final long serialVersionUID = -1143594264065245788L;
	/**
	 * The bottom buy bar uses this to tell promotion kinds apart.
	 */
	private String HitBaseType;//促销活动的类型,底部购买栏需要的
	private String PromotionsTypeName;//标题名称
	private String PromotionsWord;//促销描述
	/**
	 * All products that take part in the store-wide full-gift promotion.
	 */
	private List<CartappPromotionPrd> appSelectPromotion;//全场促销满赠活动的所有产品
	/**
	 * The gift given by the promotion.
	 */
	private CartappGift AppGift;//赠品
	private String PromotionsSysNo;
	/**
	 * A separate field from HitBaseType, so check which one the caller reads.
	 */
	private String promotionType;//促销类型
	/**
	 * Kept as a string. "0" when the store-wide full-gift promotion has no products, otherwise
	 * "1".
	 */
	private String IsLink;//是否全场满赠促销，切产品数量为0是为0，不为0是为1
	/**
	 * The tier of the promotion that has been reached.
	 */
	private String HitCeng; //促销哪一层


	public String getPromotionsTypeName() {
		return PromotionsTypeName;
	}

	public void setPromotionsTypeName(String promotionsTypeName) {
		PromotionsTypeName = promotionsTypeName;
	}

	public String getPromotionsWord() {
		return PromotionsWord;
	}

	public void setPromotionsWord(String promotionsWord) {
		PromotionsWord = promotionsWord;
	}

	public CartappGift getAppGift() {
		return AppGift;
	}

	public void setAppGift(CartappGift appGift) {
		AppGift = appGift;
	}

	public String getHitCeng() {
		return HitCeng;
	}

	public void setHitCeng(String hitCeng) {
		HitCeng = hitCeng;
	}

	public String getPromotionsSysNo() {
		return PromotionsSysNo;
	}

	public void setPromotionsSysNo(String promotionsSysNo) {
		PromotionsSysNo = promotionsSysNo;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public String getHitBaseType() {
		return HitBaseType;
	}

	public void setHitBaseType(String hitBaseType) {
		HitBaseType = hitBaseType;
	}

	public List<CartappPromotionPrd> getAppSelectPromotion() {
		return appSelectPromotion;
	}

	public void setAppSelectPromotion(List<CartappPromotionPrd> appSelectPromotion) {
		this.appSelectPromotion = appSelectPromotion;
	}

	public String getIsLink() {
		return IsLink;
	}

	public void setIsLink(String isLink) {
		IsLink = isLink;
	}
}
