/*
 * Adapts a list of ProductModel objects into product rows for an AdapterView, drawing each row
 * either as a list item or as a grid item depending on layoutType. getView first inflates or
 * reuses a row view through inflateListItem or inflateGridItem, which leave that row's
 * ProductItemHolder in the shared currentHolder field. The matching bind method then reads the
 * field and hands it to bindItem, so within one getView call the inflate step must come before the
 * bind step. bindItem fills images, promotion text, prices and tags, and wires the add-to-cart
 * button and the row click that opens the product detail screen. Binding is skipped while a
 * BLPullGridView parent is scrolling.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.PriceModel;
import com.android.benlai.bean.ProductModel;
import com.android.benlai.callback.ActionListener;
import com.android.benlai.callback.TextCallback;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.pulltorefresh.BLPullGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 功能：商品列表适配器
 */
public class CategoryProductAdapter extends BaseAdapter {

    //上下文
    private Context context;
    //布局填充器
    private LayoutInflater inflater;
    //商品集合
    private List<ProductModel> products;
    //加入购物车按钮点击回调
    private ActionListener cartListener;
    //商品项点击回调
    private TextCallback itemClickListener;
    //布局方式
    private int layoutType;
    //列表布局
    private final int typeList = 1;
    //网格布局
    private final int typeGrid = 2;
    /**
     * Never returned as a view type; getViewTypeCount reports this value, so the count is 4 and
     * the types in use, 1 and 2, stay inside the 0 to 3 range an adapter's view types must keep
     * to.
     */
    private final int typeHidden = 4;
    //当前列表项
    private ProductItemHolder currentHolder;
    //列表项宽度
    private int itemWidth = 0;
    //是否显示购物车动画
    private boolean animateCart = true;

    /**
     * 类的实例化
     *
     * @param context    上下文
     * @param products   商品集合
     * @param layoutType 布局方式（1：列表项，2：网格项）
     */
    public CategoryProductAdapter(Context context, List<ProductModel> products, int layoutType) {
        this.context = context;
        this.products = products;
        this.layoutType = layoutType;
        inflater = LayoutInflater.from(this.context);
        // Each grid cell is half the screen width less a 5dp gap, using integer division; for a
        // 1080px screen at density 3 this is (1080 - 15) / 2 = 532px. Grid holders use it as both
        // the width and the height of the product image.
        itemWidth = (BasicApplication.getThis().getScreenWidth() - DensityUtils.dip2px(this.context, 5)) / 2;
    }

    /**
     * 类的实例化
     *
     * @param context       上下文
     * @param products      商品集合
     * @param layoutType    布局方式（1：列表项，2：网格项）
     * @param itemHistClick 商品项点击对象
     */
    public CategoryProductAdapter(Context context, List<ProductModel> products, int layoutType, TextCallback itemHistClick) {
        this.context = context;
        this.products = products;
        this.layoutType = layoutType;
        inflater = LayoutInflater.from(this.context);
        // Same half-width rule as the other constructor but with a 2dp gap, e.g. (1080 - 6) / 2 =
        // 537px at density 3.
        itemWidth = (BasicApplication.getThis().getScreenWidth() - DensityUtils.dip2px(this.context, 2)) / 2;
        // When set, row clicks take their detail-screen source from this callback and also report
        // the product number and position to it.
        this.itemClickListener = itemHistClick;
    }

    /**
     * Takes effect on the next getView call; rows already on screen are not refreshed by this
     * method.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public int getItemViewType(int position) {
        // Value 1 maps to typeGrid and anything else to typeList, and getView maps typeList to the
        // grid layout and typeGrid to the list layout. So layoutType 1 is drawn as list rows and
        // layoutType 2 as grid cells, matching the constructor docs. Every position gets the same
        // type, so all rows share one layout at a time.
        return layoutType == 1 ? typeGrid : typeList;
    }

    @Override
    public int getViewTypeCount() {
        return typeHidden;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list was given; otherwise the position must lie within the list.
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot, not the product, if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //视图类型1使用网格布局，视图类型2使用列表布局
        switch (getItemViewType(position)) {
            case typeList:
                convertView = inflateGridItem(position, convertView, parent);
                // While a BLPullGridView parent is scrolling, the row is returned unbound: a
                // reused view keeps the content of the product it last showed, and a newly
                // inflated view stays empty until a later getView call binds it.
                if (parent instanceof BLPullGridView && ((BLPullGridView) parent).isScrolling) {
                    break;
                }
                // Must follow the inflate call, which has just set currentHolder to this row's
                // holder.
                bindGridItem(position);
                break;
            case typeGrid:
                convertView = inflateListItem(position, convertView, parent);
                if (parent instanceof BLPullGridView && ((BLPullGridView) parent).isScrolling) {
                    break;
                }
                bindListItem(position);
                break;
            default:

                break;
        }
        return convertView;
    }

    /**
     * 绑定列表项数据
     */
    private void bindListItem(int position) {
        // Relies on currentHolder having been set by inflateListItem in the same getView call.
        bindItem(position, currentHolder, typeList);
    }

    /**
     * 绑定网格项数据
     */
    private void bindGridItem(int position) {
        // typeGrid selects the grid branches in bindItem: tag entry 1, the gridRoot click and the
        // flying cart animation.
        bindItem(position, currentHolder, typeGrid);
    }

    /**
     * 填充列表项数据
     */
    private View inflateListItem(int position, View convertView, ViewGroup parent) {
        // Cleared first so currentHolder never points at another row's holder; it is then set
        // either by initHolder or from the reused view's tag.
        currentHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category_prd_list, parent, false);
            initHolder(convertView, typeList);
            // Storing the holder on the view lets a recycled view skip the findViewById lookups.
            convertView.setTag(currentHolder);
        } else {
            // A reused view here always carries a list holder, since the recycler only hands back
            // views of the same view type.
            currentHolder = (ProductItemHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * 填充网格项数据
     */
    private View inflateGridItem(int position, View convertView, ViewGroup parent) {
        currentHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category_prd_grid, parent, false);
            initHolder(convertView, typeGrid);
            // Same tag scheme as the list layout, holding a grid holder.
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (ProductItemHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * 初始化列表项
     *
     * @param convertView 列表项视图
     * @param type        类型（1：列表项，2：网格项）
     */
    private ProductItemHolder initHolder(View convertView, int type) {
        // Builds the holder in currentHolder and also returns it; the callers here use the field,
        // not the return value.
        currentHolder = new ProductItemHolder();
        currentHolder.productImage = (ImageView) convertView.findViewById(R.id.image);
        // Clears any drawable set from the layout, so a new row shows no picture until the image
        // loader fills it.
        currentHolder.productImage.setImageDrawable(null);
        // Only list holders get listRoot, reviewView and favorableRateView, and only grid holders
        // get gridRoot; bindItem reads each group only for its own type.
        if (type == typeList) {
            currentHolder.listRoot = (LinearLayout) convertView.findViewById(R.id.ll_prdlistitem);
            currentHolder.reviewView = (TextView) convertView.findViewById(R.id.tv_review);
            currentHolder.favorableRateView = (TextView) convertView.findViewById(R.id.tv_favorableRate);
        } else {
            // Makes the grid image square at itemWidth; the layout's own size is kept when the
            // width came out as zero or less.
            if (itemWidth > 0) {
                ViewGroup.LayoutParams para = currentHolder.productImage.getLayoutParams();
                para.height = itemWidth;
                para.width = itemWidth;
                currentHolder.productImage.setLayoutParams(para);
            }
            currentHolder.gridRoot = (RelativeLayout) convertView.findViewById(R.id.rl_prdgriditem);
        }
        //预订
        currentHolder.expectImage = (ImageView) convertView.findViewById(R.id.iv_expect);
        //标签布局
        currentHolder.tagsLayout = (LinearLayout) convertView.findViewById(R.id.ll_prd_tags);
        currentHolder.addToCartButton = (ImageView) convertView.findViewById(R.id.add2cart);
        currentHolder.nameView = (TextView) convertView.findViewById(R.id.briefName);
        currentHolder.promotionView = (TextView) convertView.findViewById(R.id.promotionName);
        currentHolder.tagImage = (ImageView) convertView.findViewById(R.id.ivPrdTag);
        currentHolder.tagImage2 = (ImageView) convertView.findViewById(R.id.iv_product_tag2);
        currentHolder.propertyImage = (ImageView) convertView.findViewById(R.id.ivPrdProperty);
        currentHolder.originPriceView = (TextView) convertView.findViewById(R.id.origPricetxt);
        currentHolder.priceView = (TextView) convertView.findViewById(R.id.pricetxt);
        //设置删除线
        TextPaint paint = currentHolder.originPriceView.getPaint();
        // The strike-through flag is set once here and stays on the recycled view, so bindItem
        // never has to set it again.
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return currentHolder;
    }

    /**
     * 绑定列表项数据
     *
     * @param holder   列表项
     * @param type     类型（1：列表项，2：网格项）
     */
    private void bindItem(final int position, final ProductItemHolder holder, final int type) {
        // The holder must have been built by initHolder for the same type, since the type decides
        // which of its roots and text views are touched.
        final ProductModel product = products.get(position);
        if (product != null) {
            //商品属性图片
            List<String> images = product.getProductPropertyImg();
            // Only the first property image is shown; the view is hidden when the list is null,
            // empty or its first entry fails StringUtils.isValid.
            if (images != null && images.size() > 0 && StringUtils.isValid(images.get(0))) {
                holder.propertyImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithType(context, images.get(0), holder.propertyImage, 2);
            } else {
                holder.propertyImage.setVisibility(View.GONE);
            }
            //商品标签图片
            List<String> tagImages = product.getProductTagImg();
            // Same rule as the property image, applied to the first tag image.
            if (tagImages != null && tagImages.size() > 0 && StringUtils.isValid(tagImages.get(0))) {
                holder.tagImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithType(context, tagImages.get(0), holder.tagImage, 2);
            } else {
                holder.tagImage.setVisibility(View.GONE);
            }

            //商品第二标签
            if (product.getProductTag2Imgs() != null && product.getProductTag2Imgs().size() > 0) {
                holder.tagImage2.setVisibility(View.VISIBLE);
                if (type == typeList) {
                    // List items use the second tag image, grid items the first; a list holding
                    // only one entry hides the tag in list items.
                    if (product.getProductTag2Imgs().size() > 1) {
                        ImageLoader.loadImageWithType(context, product.getProductTag2Imgs().get(1), holder.tagImage2, 2);
                    } else {
                        holder.tagImage2.setVisibility(View.GONE);
                    }
                } else {
                    ImageLoader.loadImageWithType(context, product.getProductTag2Imgs().get(0), holder.tagImage2, 2);
                }
            } else {
                holder.tagImage2.setVisibility(View.GONE);
            }
            //商品状态:0 预约
            if (product.getStatus() == 0) {
                holder.expectImage.setVisibility(View.VISIBLE);
            } else {
                holder.expectImage.setVisibility(View.GONE);
            }

            //商品图片
            if (product.getImageUrl() != null) {
                ImageLoader.loadImage(context, product.getImageUrl(), holder.productImage);
            }
            //营销语
            if (TextUtils.isEmpty(product.getPromotionWord())) {
                // With no promotion word the name may wrap to two lines; otherwise the name is cut
                // to one line and the promotion text takes the second.
                holder.nameView.setSingleLine(false);
                holder.nameView.setLines(2);
                holder.promotionView.setVisibility(View.GONE);
            } else {
                holder.nameView.setSingleLine(true);
                holder.nameView.setLines(1);
                holder.promotionView.setVisibility(View.VISIBLE);
                holder.promotionView.setText(product.getPromotionWord());
            }
            //商品名称
            holder.nameView.setText(product.getProductName());

            //商品售价
            PriceModel productPrice = product.getPrice();
            if (productPrice != null) {
                String price = productPrice.getPrice();
                // The sale price goes through StringUtils.formatPrice with a ¥ prefix.
                CharSequence p = StringUtils.formatPrice(context, price, "¥ ", true);
                holder.priceView.setText(p);
                // 不等于原价时显示原价；
                if (productPrice.isHasOrigPrice() && !price.equals(productPrice.getOrigPrice())) {
                    holder.originPriceView.setVisibility(View.VISIBLE);
                    String originPrice = "¥ " + productPrice.getOrigPrice();
                    holder.originPriceView.setText(originPrice);
                } else {
                    // INVISIBLE rather than GONE keeps the original price's space, so the row
                    // layout does not shift between products.
                    holder.originPriceView.setVisibility(View.INVISIBLE);
                }
            }
            //加入购物车
            if (product.getStatus() != 1 || !product.isCanDelivery() || !product.isInventory()) {
                holder.addToCartButton.setImageResource(R.drawable.cart_undo);
                holder.addToCartButton.setOnClickListener(null);
            } else {
                holder.addToCartButton.setImageResource(R.drawable.cart_normal);
                holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (cartListener != null) {
                            // With a cart listener the add goes through CartUtils.addToCart and
                            // the outcome is left to that listener; no badge update or animation
                            // runs here.
                            CartUtils.addToCart(context, product.getSysNo(), 1, null, cartListener);
                        } else {
                            // Without a cart listener the context must be a BasicActivity, or this
                            // cast throws ClassCastException; its cart icon's badge view is passed
                            // along with the add of one unit.
                            CartUtils.addToCartWithBadge(context, product.getSysNo(), 1, ((BasicActivity) context).cartIcon.badgeView);
                            // Grid cells request the flying animation and list rows do not;
                            // animateCart starts as true.
                            boolean isFly = type == typeList ? false : true;
                            if (animateCart)
                                CartUtils.playFlyAnimation(context, v, isFly, product.getImageUrl());
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            // Only list rows show the review text and favorable rate, because only list holders
            // have those views.
            if (type == typeList) {
                //评论
                holder.reviewView.setText(product.getReview());
                //好评率
                holder.favorableRateView.setText(product.getFavorableRate());
                //标签
                addPromotionTags(holder.tagsLayout, product.getPromotionsTags(), product.isArrivalDay(), type);

                //列表项
                holder.listRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // With a click callback the detail screen gets the callback's source and
                        // the callback then receives the product number and the position captured
                        // at bind time; without one the source is an empty string.
                        if (itemClickListener != null) {
                            ProductDetailActivity.start(context, product.getSysNo(), itemClickListener.getSource());
                            itemClickListener.onItemClick(product.getSysNo(), position);
                        } else {
                            ProductDetailActivity.start(context, product.getSysNo(), "");
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                //标签
                addPromotionTags(holder.tagsLayout, product.getPromotionsTags(), product.isArrivalDay(), type);

                //网格项
                holder.gridRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Same click rules as list rows, wired on the grid root instead.
                        if (itemClickListener != null) {
                            ProductDetailActivity.start(context, product.getSysNo(), itemClickListener.getSource());
                            itemClickListener.onItemClick(product.getSysNo(), position);
                        } else {
                            ProductDetailActivity.start(context, product.getSysNo(), "");
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

        }

    }

    /**
     * 添加促销标签
     */
    private void addPromotionTags(LinearLayout l, List<List<String>> promotionsTags, boolean isArrivalDay, int type) {
        // Cleared on every bind, so a recycled row never keeps the previous product's tags.
        l.removeAllViews();
        // Returns early only when there are no tags and the product is not arrival-day; in every
        // case the tags added come from promotionsTags alone.
        if (promotionsTags == null && !isArrivalDay) {
            return;
        }
        // Each tag is a list of strings: list rows show entry 0 and grid cells entry 1, so for
        // grid cells each inner list needs at least two entries or get throws
        // IndexOutOfBoundsException.
        int index = (type == typeList) ? 0 : 1;
        if (promotionsTags != null && promotionsTags.size() > 0) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // One LayoutParams with a 5dp right margin is shared by all tags in the row.
            param.rightMargin = DensityUtils.dip2px(context, 5);
            for (int i = 0; i < promotionsTags.size(); i++) {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, 0, 0, 0);
                text.setTextColor(context.getResources().getColor(R.color.bl_color_orange));
                //设置字体大小10sp
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                text.setBackgroundResource(R.drawable.bg_orange_stroke_tags);
                text.setText(promotionsTags.get(i).get(index));
                text.setLayoutParams(param);
                l.addView(text);
            }
        }
    }

    /**
     * 商品列表项
     */
    static private class ProductItemHolder {
        /**
         * listRoot, reviewView and favorableRateView stay null in grid holders, and gridRoot stays
         * null in list holders.
         */
        public LinearLayout listRoot;
        public LinearLayout tagsLayout;
        public RelativeLayout gridRoot;
        public ImageView productImage;
        public ImageView addToCartButton;
        public TextView nameView;
        public TextView priceView;
        public TextView originPriceView;
        public ImageView tagImage;
        public ImageView tagImage2;
        public TextView promotionView;
        public ImageView propertyImage;

        public TextView reviewView;
        public TextView favorableRateView;
        public ImageView expectImage;

    }
}
