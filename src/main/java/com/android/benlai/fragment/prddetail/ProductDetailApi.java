/*
 * Sends the GET requests behind the product detail screen: specification attributes, the paged
 * comment list, promotions, the product detail itself, comment labels, the coupon list and coupon
 * receiving. Each method follows the same order on the state inherited from BaseRequest: set the
 * path, clear the URL parameters left by the previous call, put this call's parameters, optionally
 * set the progress flag, and only then call startBLGetRequest with the caller's callback. Because
 * the path, parameters and progress flag live on the instance, one instance can be reused for
 * successive calls, and the clear step stops an earlier call's keys from leaking into the next
 * URL.
 */
package com.android.benlai.fragment.prddetail;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.StringUtils;

public class ProductDetailApi extends BaseRequest {
    private static String commentListPath = "IProduct/ProductCommentList";
    private static String preferentialPath = "IProduct/GetNumPreferential";
    private static String attributesPath = "IProduct/GetProductAttributes";

    /**
     * 商品详情：获取规格
     *
     * @param productSysNo
     * @param attributeValueSysNo
     * @param requestTag
     * @param showProgress
     * @param callback
     */
    public void getProductAttributes(String productSysNo, String attributeValueSysNo
            , String requestTag, boolean showProgress, RequestCallback callback) {
        setPathName(attributesPath);
        // Without this clear, keys from an earlier call on this instance, such as pageIndex or
        // batchNo, would still be sent with this request.
        mParams.getUrlParams().clear();
        mParams.put("pageid", requestTag);
        mParams.put("productSysNo", productSysNo);
        // The selected attribute is optional; when it is null or empty the key is left out
        // entirely rather than sent blank.
        if (StringUtils.isNotEmpty(attributeValueSysNo)) {
            mParams.put("selectedAttributeValueSysNo", attributeValueSysNo );
        }
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * 获取商品评论
     *
     * @param productSysNo
     * @param reviewType
     * @param isAll
     * @param pageIndex
     * @param pageSize
     * @param requestTag
     * @param showProgress
     * @param callback
     */
    public void getProductComments(String productSysNo, int reviewType, int isAll, int pageIndex
            , int pageSize, String requestTag, boolean showProgress, RequestCallback callback) {
        setPathName(commentListPath);
        mParams.getUrlParams().clear();
        mParams.put("pageid", requestTag);
        mParams.put("productSysNo", productSysNo);
        // The int values are turned into strings by concatenation, since the parameters are put as
        // strings; for example, pageIndex 2 is sent as "2".
        mParams.put("reviewType", reviewType + "");
        mParams.put("isAll", isAll + "");
        mParams.put("pageIndex", pageIndex + "");
        mParams.put("pageSize", pageSize + "");
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * 商品详情：获取该商品参与的优惠信息
     *
     * @param productSysNo
     * @param requestTag
     * @param showProgress
     * @param callback
     */
    public void getPreferential(String productSysNo, String requestTag, boolean showProgress, RequestCallback callback) {
        setPathName(preferentialPath);
        mParams.getUrlParams().clear();
        mParams.put("pageid", requestTag);
        mParams.put("productSysNo", productSysNo);
        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    public void getProductDetail(String productSysNo, String storeNo, String oldstoreNo, String requestTag, boolean showProgress, RequestCallback callback) {
        // This path and the two coupon paths are inline literals, unlike the three paths kept in
        // static fields above.
        setPathName("api/product/detail");
        mParams.getUrlParams().clear();
        // The keys below are spelled "productsysno" and "oldstoreno" in lower case, not
        // "productSysNo" as in the other calls, so the exact spelling matters if the server
        // matches keys by case.
        mParams.put("productsysno", productSysNo);
        mParams.put("storeNo", storeNo);

        mParams.put("oldstoreno", oldstoreNo);
        mParams.put("pageid", requestTag);

        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    /**
     * mShowProgress is not set here, so this request keeps whatever progress setting the last call
     * on this instance left behind.
     */
    public void getCommentLabels(String productSysNo, String requestTag, RequestCallback callback) {
        setPathName("IProduct/ProductCommentLabelList");
        mParams.getUrlParams().clear();
        mParams.put("pageid", requestTag);
        mParams.put("productSysNo", productSysNo);
        startBLGetRequest(callback);
    }


    /**
     * 获取商品的优惠券列表
     *
     * @param storeNo
     * @param productSysNo
     * @param requestTag
     * @param callback
     */
    public void getCouponProducts(String storeNo, String productSysNo, String requestTag, RequestCallback callback) {
        setPathName("api/coupon/productlist");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("productSysNo", productSysNo);
        mParams.put("pageid", requestTag);
        startBLGetRequest(callback);
    }

    /**
     * 领取优惠券
     *
     * @param storeNo
     * @param batchNo
     * @param requestTag
     * @param callback
     */
    public void receiveCoupon(String storeNo, String batchNo, String requestTag, RequestCallback callback) {
        // Receiving a coupon is sent as a GET, like every other call here, with storeNo and
        // batchNo in the query string.
        setPathName("api/coupon/ProductReceive");
        mParams.getUrlParams().clear();
        mParams.put("storeNo", storeNo);
        mParams.put("batchNo", batchNo);
        mParams.put("pageid", requestTag);
        startBLGetRequest(callback);
    }
}
