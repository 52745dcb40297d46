/*
 * Shows one product from an order for review and collects the star ratings, the text, the selected
 * labels and up to three photos, then hands them all to the presenter to post. The arguments
 * supply the order number, the product number and this page's index. initData asks the presenter
 * for labels, and showLabels fills the header and the tag view from the result. The submit button
 * is re-evaluated from both the text watcher and tag clicks. Photos arrive as URI strings in
 * onActivityResult and are compressed by position when the review is submitted.
 */
package com.android.benlai.fragment.comment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.CommentPhotoAdapter;
import com.android.benlai.activity.productcomment.CommentLabelPresenter;
import com.android.benlai.activity.productcomment.CommentLabelView;
import com.android.benlai.activity.productcomment.CommentSubmitApi;
import com.android.benlai.activity.productcomment.CommentTakePhotoActivity;
import com.android.benlai.activity.productcomment.ProductCommentSingleActivity;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.ProductCommentLabel;
import com.android.benlai.bean.ProductCommentLabelItem;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.request.dialog.LoadingDialog;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.FileUtils;
import com.android.benlai.util.ImageUtils;
import com.android.benlai.util.StringUtils;
import com.android.benlai.util.ViewUtil;
import com.android.benlai.view.ChoosePhotoDialog;
import com.android.benlai.view.DividerItemDecoration;
import com.android.benlai.view.ProductCommentTagsView;
import com.android.benlai.view.ScrollEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * 单个商品的评价Fragment
 */
@NBSInstrumented
public class SingleCommentFragment extends BasicFragment implements CommentLabelView {

    //订单编号，商品编号
    private String orderSysNo,productSysNo;
    //商品图片，名称，打分，物流打分，添加图片，添加图片提醒，图片展示列表，标签列表
    private ImageView productImage;
    private TextView productName, addPicButton,imageTip;
    private RatingBar productRating, logisticsRating;
    private RecyclerView photoRecycler;
    private ProductCommentTagsView tagsView;

    //评价内容,提交评价
    private ScrollEditText commentEdit;
    private Button submitButton;

    //选择图片对话框
    private ChoosePhotoDialog photoPopup;

    private CommentPhotoAdapter photoAdapter;

    private CommentSubmitApi commentPresenter;
    /**
     * Set only in showLabels and null until the labels load; the text watcher and submitComment
     * both treat null as having no labels.
     */
    private ArrayList<ProductCommentLabelItem> labelItems;

    /**
     * Created on first use by showSubmitSuccess or submitComment and reused after that.
     */
    public LoadingDialog loadingDialog;
    /**
     * Ordered URIs of the picked photos; this list is passed to the photo adapter when it is
     * built. Each later add or remove is followed only by notifyDataSetChanged, and the UI keeps
     * the count at three or fewer.
     */
    private ArrayList<Uri> photoUris = new ArrayList<>();

    /**
     * Never changed here, so postComment always receives 0.
     */
    private int commentType = 0;

    //当前页面的索引
    private int currentIndex = 0;

    @Override
    protected void initParams() {
        // With no arguments bundle, both numbers stay null rather than empty and the index stays
        // 0; the empty-string defaults apply only when the bundle exists but a key is missing.
        if (getArguments() != null) {
            //获取订单编号参数
            orderSysNo = getArguments().getString("date_sysNo", "");
            //获取商品编号参数
            productSysNo = getArguments().getString("date_ProSysno", "");
            // The index is passed back to the activity in showSubmitSuccess, so it can tell which
            // product's review finished.
            currentIndex = getArguments().getInt("currentIndex",0);
            currentIndex = getArguments().getInt("currentIndex",0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_comment;
    }

    @Override
    protected void initView() {
        productImage = (ImageView) findView(R.id.ivPic);
        productName = (TextView) findView(R.id.tvName);
        productRating = (RatingBar) findView(R.id.rating_product);
        logisticsRating = (RatingBar) findView(R.id.rating_logistics);
        addPicButton = (TextView) findView(R.id.tvAddPic);
        imageTip = (TextView) findView(R.id.tv_comment_img_tip);
        tagsView = (ProductCommentTagsView) findView(R.id.tagsView);
        photoRecycler = (RecyclerView) findView(R.id.recyclerView);
        commentEdit = (ScrollEditText) findView(R.id.etComment);
        submitButton = (Button) findView(R.id.btnCommenet);

        // Thumbnails scroll horizontally, with an 8 dp transparent gap converted to pixels for the
        // current screen density.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(manager);

        DividerItemDecoration decoration = new DividerItemDecoration(1);
        decoration.setDividerSize(DensityUtils.dip2px(getActivity(), 8.0f));
        decoration.setColor(getResources().getColor(R.color.bl_color_transparent));
        photoRecycler.addItemDecoration(decoration);

        //初始化Presenter
        commentPresenter = new CommentLabelPresenter(this);
    }

    /**
     * 重置各属性值
     */
    public void resetViews() {
        // The null checks let this run before initView has bound the views. It restores both
        // ratings to five stars and clears the text, but leaves photos and labels as they are.
        if (productRating != null) {
            productRating.setRating(5.0f);
        }
        if (logisticsRating != null) {
            logisticsRating.setRating(5.0f);
        }
        if (commentEdit != null) {
            commentEdit.setText(null);
        }
    }

    @Override
    protected void initListener() {
        addPicButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        /**
         * 监听评论编辑框内容变化
         */
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Example: " a " trims to length 1, so the button turns off unless a loaded label is
            // selected. "ok" turns it on whatever the labels are. The early return keeps the
            // button on once a selected label is found.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //评论内容至少2个字符，评论按钮置为可用
                if (s == null || s.toString().trim().length() < 2) {
                    submitButton.setEnabled(false);
                    //如果有标签则判断当前是否有标签是否选中，如果有是则评论按钮置为可用
                    if (labelItems != null && labelItems.size() > 0) {
                        int len  = labelItems.size();
                        for (int i = 0; i < len ; i++) {
                            if (labelItems.get(i).isSelect()) {
                                submitButton.setEnabled(true);
                                return;
                            }
                        }
                    }
                } else {
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //加载评论标签
        commentPresenter.loadCommentLabels(productSysNo, getClass().getName(), false);
    }

    @Override
    public void onClick(View v) {
        // Every exit from this method calls onClickEventExit, including the early return below, so
        // the enter and exit trace calls stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            //添加图片点击
            case R.id.tvAddPic:
                //最多只能添加3张图片
                if ((photoUris != null && photoUris.size() >= 3)) {
                    toast.show("最多只能添加三张图片");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                //显示照相选择弹出框
                if (photoPopup == null) {
                    // The dialog is built once, with this fragment passed as its listeners, so its
                    // camera, album and cancel buttons return here as choose_cam, choose_album and
                    // choose_cancel.
                    photoPopup = new ChoosePhotoDialog(getActivity(), this, this, this);
                }
                photoPopup.showPopup();
                break;
            //评论按钮点击
            case R.id.btnCommenet:
                // submitComment runs only when isFastClick(3000L) returns false.
                if (!ViewUtil.isFastClick(3000L)) {
                    submitComment();
                }
                break;
            //从摄像头选择
            case R.id.choose_cam:
                Intent intent = new Intent(getActivity(), CommentTakePhotoActivity.class);
                //拍摄区分，3023=拍摄，3021=从相册选择
                intent.putExtra("from", 3023);
                // Request code 100. onActivityResult, however, switches on the result code, and
                // handles only result code 100.
                startActivityForResult(intent, 100);
                photoPopup.dismissPopup();
                break;
            //从相册中选择
            case R.id.choose_album:
                intent = new Intent(getActivity(), CommentTakePhotoActivity.class);
                intent.putExtra("from", 3021);
                startActivityForResult(intent, 100);
                photoPopup.dismissPopup();
                break;
            //取消选择弹出框
            case R.id.choose_cancel:
                photoPopup.dismissPopup();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 保存选择的图片
     */
    private void savePic() {
        // Each URI is resolved to a file and passed to compressAndSave along with its list index.
        // A URI that resolves to null is skipped but still uses up its index, so index i always
        // matches position i in photoUris.
        for (int i = 0; i < photoUris.size(); i++) {
            File selectedFile = ImageUtils.getFileFromUri(getActivity(), photoUris.get(i));
            if (selectedFile != null) {
                ImageUtils.compressAndSave(selectedFile, i);
            }
        }
    }

    /**
     * 删除照片
     *
     * @param position 图片位置
     */
    public void removePhoto(int position) {
        // An out-of-range position is ignored. The add button's visibility is recomputed either
        // way, and it reappears once fewer than three photos remain.
        if (photoUris != null && photoUris.size() > position) {
            photoUris.remove(position);
            photoAdapter.notifyDataSetChanged();
        }
        if (photoUris != null && photoUris.size() >= 3) {
            addPicButton.setVisibility(View.GONE);
        } else {
            addPicButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showLabels(ProductCommentLabel productCommentLabel) {
        //显示商品图片
        ImageLoader.loadImage(getActivity(), productCommentLabel.getProductImageUrl(), productImage);
        //显示商品名称
        productName.setText(productCommentLabel.getProductName());
        //显示评论提示
        commentEdit.setHint(productCommentLabel.getCommentTip());
        //显示评论图片提示
        imageTip.setText(productCommentLabel.getCommentImageTip());
        //如果标签存在则展示评论标签
        labelItems = (ArrayList<ProductCommentLabelItem>) productCommentLabel.getLabelList();
        if (labelItems != null) {
            tagsView.setTags(labelItems, new ProductCommentTagsView.TagClickListener() {
                @Override
                public void onTagClick(int pos) {
                    //标签被点击时，如果标签中有一个或多个标签是选中状态，则评论按钮置为可用
                    int labelLen = labelItems.size();
                    // The loop returns at the first selected label. Each unselected label before
                    // it sets the button from the text length. Example: labels [off, on] first
                    // apply the text rule and then enable the button; with none selected, only
                    // having two or more trimmed characters enables it.
                    for (int i = 0; i < labelLen; i++) {
                        if (labelItems.get(i).isSelect()) {
                            submitButton.setEnabled(true);
                            return;
                        } else {
                            //评论内容少于2个字符时按钮置为不可用
                            submitButton.setEnabled(commentEdit.getText().toString().trim().length() >= 2);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showSubmitSuccess() {
        // Clears the comment cache between showing and dismissing the loading dialog. It then
        // casts the host to ProductCommentSingleActivity, so this fragment must be hosted by that
        // activity.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        //清理评论图片缓存目录
        trackComment();
        loadingDialog.dismiss();
        toast.show("评价成功");
        //通知Activity当前评价已完成
        ((ProductCommentSingleActivity) getActivity()).onCommentFinished(this, currentIndex);
    }

    @Override
    public void showError(String message) {
        toast.show(message);
    }

    /**
     * Empties the "comment" cache directory through FileUtils; it is called after a successful
     * submit.
     */
    public void trackComment() {
        FileUtils.clearDirectory(FileUtils.getCachePath("comment"));
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        //显示等待加载动画
        if(photoUris.size() > 0){
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.show();
            savePic();
            loadingDialog.dismiss();
        }
        //评论标签，多个标签之间用逗号隔开
        String selectedIds = null;
        // Selected label numbers are joined with commas and the trailing comma is dropped.
        // Example: 12 and 15 selected gives "12,15," and then "12,15". None selected gives an
        // empty string, and a null label list leaves selectedIds null.
        StringBuilder stringBuilder = new StringBuilder();
        if (labelItems != null) {
            for (int i = 0; i < labelItems.size(); i++) {
                if (labelItems.get(i).isSelect()) {
                    stringBuilder.append(labelItems.get(i).getLabelSysNo()).append(",");
                }
            }
            selectedIds = stringBuilder.toString();
            if (selectedIds.endsWith(",") && selectedIds.length() > 1) {
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
            }
        }

        //产品评分
        int productScore = (int) productRating.getRating();
        //物流评分
        int logisticsScore = (int) logisticsRating.getRating();
        //评论内容
        String commentStr = commentEdit.getText().toString().trim();
        //当前类名称
        String fromPage = getClass().getName();
        //标签id，评论内容，产品评分，物流评分，订单编号，商品编号，评论类型，评论图片数量，来源页面
        commentPresenter.postComment(selectedIds, commentStr, productScore, logisticsScore, orderSysNo, productSysNo, commentType, photoUris.size(), fromPage, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with non-null data is handled. An empty url still refreshes the
        // list, and the adapter is first built here, so photoAdapter stays null until a photo
        // result arrives.
        if (data != null) {
            switch (resultCode) {
                case 100:
                    String url = data.getStringExtra("url");
                    if (StringUtils.isNotEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        photoUris.add(uri);
                    }
                    //刷新显示选择的图片
                    if (photoAdapter == null) {
                        photoAdapter = new CommentPhotoAdapter(getActivity(), this, photoUris);
                        photoRecycler.setAdapter(photoAdapter);
                    } else {
                        photoAdapter.notifyDataSetChanged();
                    }
                    // The add button is hidden at three photos, matching the limit checked on the
                    // tvAddPic click.
                    if (photoUris.size() >= 3) {
                        addPicButton.setVisibility(View.GONE);
                    } else {
                        addPicButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
