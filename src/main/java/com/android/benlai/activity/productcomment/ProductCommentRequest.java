/*
 * Sends the product-comment requests: two GET queries, and one form request that posts a comment
 * together with images read from the comment cache folder. Each method resets the URL parameters,
 * fills in its own keys, applies the progress flag and starts the request with the caller's
 * callback.
 */
package com.android.benlai.activity.productcomment;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.util.FileUtils;

import java.io.File;

public class ProductCommentRequest extends BaseRequest implements ProductCommentApi{

    @Override
    public void queryNoCommentProducts(String soSysNo, int pageSize, int startIndex, String pageId, boolean showProgress, RequestCallback callback) {
        setPathName("IProductList/NoCommentProductListNew");

        mParams.getUrlParams().clear();
        mParams.put("soSysNo", soSysNo);
        // The page size and start index are sent as limit and offset.
        mParams.put("limit", pageSize);
        mParams.put("offset", startIndex);
        mParams.put("pageid", pageId);

        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    @Override
    public void queryCommentLabels(String productSysNo, String pageId, boolean showProgress, RequestCallback callback) {
        setPathName("IProductList/GetCommentLabel");

        mParams.getUrlParams().clear();
        mParams.put("productSysNo", productSysNo);
        mParams.put("pageid", pageId);

        mShowProgress = showProgress;
        startBLGetRequest(callback);
    }

    @Override
    public void addProductComment(String labelSysNo, String content, int score, int expressScore, String soSysNo, String productSysNo, int anonymous, int evaluateImageNum, String pageId, boolean showProgress, RequestCallback callback) {
        setPathName("IProductList/AddProductComment");

        mParams.getUrlParams().clear();
        // Images are read only when the count is above zero; a count of zero or below posts the
        // text fields alone.
        if (evaluateImageNum>0){
            String path=FileUtils.getCachePath("comment");
            try {
                for (int i = 0; i < evaluateImageNum; i++) {
                    // Files on disk are numbered from 0 but keys from 1. With evaluateImageNum 2,
                    // Image0.jpg is sent as Image1 and Image1.jpg as Image2. A missing file is
                    // skipped, which leaves a gap in the key numbers.
                    File file=new File(path+File.separator+"Image"+i+".jpg");
                    if (file.exists()&&file.isFile()){
                        mParams.put("Image"+(i+1),file);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mParams.put("anonymous",anonymous);
        mParams.put("content",content);
        mParams.put("score",score);
        mParams.put("expressScore",expressScore);
        mParams.put("productSysNo",productSysNo);
        mParams.put("soSysNo",soSysNo);
        mParams.put("labelSysNo",labelSysNo);
        mParams.put("pageid",pageId);

        mShowProgress = showProgress;
        // Sent as a form request so the image files travel with the fields; each of the three
        // timeout arguments is 30,000 ms.
        startBLFormRequest(30 * 1000L, 30 * 1000L, 30 * 1000L,callback);
    }
}
