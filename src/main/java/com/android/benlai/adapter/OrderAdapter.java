/*
 * Builds the rows of the order list. Each row has a header with the date, an online or in-store
 * icon, the status text, the amount and up to three action buttons, plus one child block that
 * shows up to three product images and the item count. getView reuses an OrderViewHolder stored in
 * the row's tag, then bindOrder clears the child area and bindOrderDetail refills everything from
 * the OrderList. The bind helpers attach click listeners that open the order detail, tracking, the
 * cancel-reason screen, payment or pay-again, capturing that order's values at bind time. Which
 * buttons appear depends on isCouldTrack, isCouldAbandon and the orderBtnStatus code.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.OrderFlowInfoActivity;
import com.android.benlai.activity.SubOrderPayActivity;
import com.android.benlai.activity.cancelorderreason.CancelOrderReasonActivity;
import com.android.benlai.activity.orderdetail.OrderDetailActivity;
import com.android.benlai.bean.OrderList;
import com.android.benlai.bean.ProductsList;
import com.android.benlai.data.StoreManager;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.ViewUtil;
import com.android.benlai.view.CustomGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 Adapter
 */
public class OrderAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read colours and strings, and start every activity that the row
     * listeners open.
     */
    private Context context;
    /**
     * The backing list is held by reference; getCount treats null as empty.
     */
    private List<OrderList> orders;

    public OrderAdapter(Context context, List<OrderList> orderLists) {
        this.context = context;
        orders = orderLists;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, whatever the position, and getItemId always returns 0; rows are bound
        // straight from orders instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is created only when the list passes no convertView; otherwise the one
        // stored in the tag is reused.
        OrderViewHolder holder = null;
        if (convertView == null) {
            holder = new OrderViewHolder();
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied here.
            convertView = View.inflate(context, R.layout.item_my_order, null);
            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.rlParentOrderHeader);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvParentOrderDate);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.tvOnlineOrOffline);
            holder.stateView = (TextView) convertView.findViewById(R.id.tvParentOrderState);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvParentOrderPrice);
            holder.priceTitleView = (TextView) convertView.findViewById(R.id.tvParentOrderPriceTitle);
            holder.childContainer = (LinearLayout) convertView.findViewById(R.id.llParentOrderChild);
            holder.statesLayout = (LinearLayout) convertView.findViewById(R.id.llMyOrderStates);
            holder.button1 = (TextView) convertView.findViewById(R.id.tvParentOrderBtn1);
            holder.button2 = (TextView) convertView.findViewById(R.id.tvParentOrderBtn2);
            holder.button3 = (TextView) convertView.findViewById(R.id.tvParentOrderBtn3);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        bindOrder(holder, position);

        return convertView;
    }

    /**
     * 设置订单
     *
     * @param holder
     * @param position
     */
    private void bindOrder(OrderViewHolder holder, int position) {
        OrderList order = orders.get(position);
        // The child area is emptied on every bind because bindOrderDetail adds a freshly inflated
        // child view, and without this a recycled row would stack up one child block per bind.
        holder.childContainer.removeAllViews();
        // A null order leaves only the emptied child area; the header fields keep what the
        // recycled row last showed.
        if (order != null) {
            bindOrderDetail(holder, order);
        }
    }

    /**
     * 设置订单详情
     *
     * @param holder
     * @param order
     */
    private void bindOrderDetail(OrderViewHolder holder, OrderList order) {
        List<ProductsList> products = order.getProducts();
        // With no products, the header, price and buttons of the recycled view are cleared.
        if (products == null || products.size() < 1) {
            holder.dateView.setText("");
            holder.typeIcon.setVisibility(View.GONE);
            holder.stateView.setText("");
            holder.priceTitleView.setVisibility(View.GONE);
            holder.priceView.setText("");
            holder.button1.setVisibility(View.GONE);
            holder.button2.setVisibility(View.GONE);
            holder.button3.setVisibility(View.GONE);
            holder.headerLayout.setOnClickListener(null);
            return;
        }
        // 生成子订单View
        View childView = View.inflate(context, R.layout.item_my_order_child, null);
        //找到view对象
        RelativeLayout title = (RelativeLayout) childView.findViewById(R.id.rlChildOrderTitle);
        LinearLayout content = (LinearLayout) childView.findViewById(R.id.rlChildOrderContent);
        CustomGridView order_PrdImage = (CustomGridView) childView.findViewById(R.id.gvChildOrderPrdImage);
        TextView order_PrdNum = (TextView) childView.findViewById(R.id.tvChildOrderPrdNum);
        TextView order_package = (TextView) childView.findViewById(R.id.tvChildOrderPackage);
        TextView orderState = (TextView) childView.findViewById(R.id.tvChildOrderState);
        TextView child_button = (TextView) childView.findViewById(R.id.tvChildOrderBtn);
        //订单类型 1:线上 2:店内
        int orderType = order.getOrderType();
        //订单状态
        int status = order.getStatus();
        //订单编号
        final String sysno = String.valueOf(order.getSysNo());
        //订单生成时间
        holder.dateView.setText(order.getCreateTime());
        //订单类型（线上线下）
        holder.typeIcon.setVisibility(View.VISIBLE);
        // Type 1 shows the online icon, type 2 the in-store icon, and any other value hides it.
        // The icon is made visible just before this, so a recycled row that had it hidden shows it
        // again.
        if (order.getOrderType() == 1) {
            holder.typeIcon.setBackgroundResource(R.drawable.ic_order_online);
        } else if (order.getOrderType() == 2) {
            holder.typeIcon.setBackgroundResource(R.drawable.ic_order_diannei);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }
        //应付金额
        float orderAmt = order.getOrderAmt();
        //按钮状态 1 马上支付 2 再次支付 0 不显示按钮 3 跟踪订单
        int orderBtnStatus = order.getOrderBtnStatus();
        //订单状态描述
        String stateText = order.getStatusText();
        // Status, price label and amount are set on every non-empty bind, replacing the blanks a
        // product-less order leaves behind.
        holder.stateView.setText(stateText);
        holder.priceTitleView.setVisibility(View.VISIBLE);
        // The float amount uses Java's default formatting, so 12.5f shows as "¥12.5" and 12f as
        // "¥12.0".
        holder.priceView.setText("¥" + orderAmt);

        // Tracking uses button1 and passes the order number, as a string, to the flow screen.
        if (order.isCouldTrack()) { // 显示物流
            holder.button1.setVisibility(View.VISIBLE);
            holder.button1.setText("跟踪订单");
            holder.button1.setBackgroundResource(R.drawable.bg_myorder_btn_orange);
            holder.button1.setTextColor(context.getResources().getColor(R.color.bl_color_orange));
            bindOrderFlow(holder.button1, sysno);
        } else {
            holder.button1.setVisibility(View.GONE);
        }

        // Cancel uses button2, and the store id is read from StoreManager when the row is bound,
        // not when the button is tapped.
        if (order.isCouldAbandon()) { // 显示取消
            holder.button2.setVisibility(View.VISIBLE);
            holder.button2.setText("取消订单");
            holder.button2.setTextColor(context.getResources().getColor(R.color.bl_color_gray));
            holder.button2.setBackgroundResource(R.drawable.bg_myorder_btn_gray);
            bindCancelClick(holder.button2, StoreManager.getInstance().getStoreId(), order.getSysNo(), orderType, status);
        } else {
            holder.button2.setVisibility(View.GONE);
        }

        // The product grid takes no clicks or long clicks, which leaves taps to the listeners
        // bound on the header, title and content.
        order_PrdImage.setEnabled(false);
        order_PrdImage.setLongClickable(false);
        order_PrdImage.setClickable(false);

        // The header, child title and child content all open the same order detail screen, so a
        // tap on any of the three opens this order.
        bindOpenDetail(holder.headerLayout, sysno, status);
        bindOpenDetail(title, sysno, status);
        bindOpenDetail(content, sysno, status);

        // 去支付
        holder.button3.setEnabled(true);
        // button3 is chosen by orderBtnStatus: 0 or any unknown code hides it, 1 starts payment, 2
        // runs pay-again and 3 opens tracking. Each case sets visibility, so a recycled button
        // never keeps the previous order's state.
        switch (orderBtnStatus) {
            case 0://不显示按钮
                holder.button3.setVisibility(View.GONE);
                break;
            case 1://马上支付
                holder.button3.setVisibility(View.VISIBLE);
                holder.button3.setText(R.string.bl_pay_rightnow);
                holder.button3.setTextColor(context.getResources().getColor(R.color.bl_color_orange));
                holder.button3.setBackgroundResource(R.drawable.bg_myorder_btn_orange);
                bindPayClick(holder.button3, orderType, order.getSysNo());
                break;
            case 2://再次支付
                holder.button3.setVisibility(View.VISIBLE);
                holder.button3.setText(R.string.bl_pay_again);
                holder.button3.setTextColor(context.getResources().getColor(R.color.bl_color_orange));
                holder.button3.setBackgroundResource(R.drawable.bg_myorder_btn_orange);
                bindDetailClick(holder.button3, order);
                break;
            case 3://跟踪订单
                holder.button3.setVisibility(View.VISIBLE);
                holder.button3.setText("跟踪订单");
                holder.button3.setBackgroundResource(R.drawable.bg_myorder_btn_orange);
                holder.button3.setTextColor(context.getResources().getColor(R.color.bl_color_orange));
                bindOrderFlow(holder.button3, sysno);
                break;
            default://不显示按钮
                holder.button3.setVisibility(View.GONE);
                break;
        }


        holder.headerLayout.setEnabled(true);
        title.setEnabled(true);
        content.setEnabled(true);
        // The right arrow on the item count and the hidden child button are the same for every
        // order in this list.
        order_PrdNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_black, 0);
        child_button.setVisibility(View.GONE);

        //设置图片数据
        int productSize = products.size();
        // Holds at most four entries: the first three product images, then the string "more" when
        // there are more than three products. For example, 5 products give img0, img1, img2,
        // "more", while exactly 3 give three images and no marker because the loop ends before i
        // reaches 3.
        List<String> images = new ArrayList<String>();
        for (int i = 0; i < productSize; i++) {
            if (i >= 3) {
                images.add("more");
                break;
            }
            images.add(products.get(i).getProductImage());
        }
        // A new CommentImageAdapter is created on each bind because the grid belongs to the child
        // view that was just inflated.
        order_PrdImage.setAdapter(new CommentImageAdapter(context, images));

        // The count comes from getProductNum, not from products.size().
        order_PrdNum.setText("共" + order.getProductNum() + "件");

        //添加到父布局
        holder.childContainer.addView(childView);
    }

    /**
     * 再次支付点击事件
     *
     * @param v
     */
    private void bindDetailClick(View v, final OrderList order) {
        // Pay-again reads the store id from StoreManager at tap time and passes it, with the order
        // number, to CartUtils.payAgain.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CartUtils.payAgain(context, StoreManager.getInstance().getStoreId(), order.getSysNo());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * orderType and status are passed unchanged to showCancelReason when the button is tapped.
     */
    private void bindCancelClick(View v, final String storeId, final String sysNo, final int orderType, final int status) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if ("gc".equals(orderType)) {
                    NBSEventTraceEngine.onClickEventExit();
                } else {
                    showCancelReason(storeId, sysNo, orderType, status);
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
        });
    }

    /**
     * 显示取消订单原因
     *
     * @param storeId
     * @param sysNo
     * @param orderType
     * @param status
     */
    private void showCancelReason(String storeId, String sysNo, int orderType, int status) {
        // The cancel screen title is bl_cancelOrder_title by default and switches to
        // bl_cancelOrder_msg for status 2.
        String defalutTitle = context.getString(R.string.bl_cancelOrder_title);
        String title = defalutTitle;
        if (status == 2) {
            title = context.getResources().getString(R.string.bl_cancelOrder_msg);
        }
        // Along with the store id, title, order number and type, the fixed tag "orderList" is
        // passed to CancelOrderReasonActivity.
        CancelOrderReasonActivity.start(context, storeId, title, sysNo, orderType, "orderList");
    }

    /**
     * 订单头部和内容部分点击事件
     *
     * @param v
     */
    private void bindOpenDetail(View v, final String sysNo, final int status) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent();
                // For status 2 the detail screen also gets the cancel message under the
                // "cancelMsg" extra, while the order number always goes under "sysNo".
                if (status == 2) {
                    String cancelm = context.getResources().getString(R.string.bl_cancelOrder_msg);
                    intent.putExtra("cancelMsg", cancelm);
                }
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("sysNo", sysNo);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Opens OrderFlowInfoActivity with the order number under the "SoId" key; both button1 and the
     * status-3 case of button3 use it.
     */
    private void bindOrderFlow(View view, final String soId) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intet = new Intent(context, OrderFlowInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("SoId", soId);
                intet.putExtras(bundle);
                context.startActivity(intet);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 支付点击事件
     *
     * @param v
     */
    private void bindPayClick(View v, final int orderType, final String sysNo) {
        // Opens SubOrderPayActivity with the order type, the order number and the source tag
        // "MyOrder".
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                try {
                    // 防止短时间内重复点击
                    if (!ViewUtil.isFastClick(5000L)) {
                        SubOrderPayActivity.start(context, orderType, sysNo, "MyOrder");
                    }
                } catch (Exception e) {
                    // Any exception while starting payment is logged as a warning and swallowed,
                    // so the list stays usable.
                    LogUtil.warn("封装支付参数错误", e);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Holds the header views and three action buttons, looked up once per inflated row. The child
     * block is not kept here because it is rebuilt on each bind.
     */
    class OrderViewHolder {
        RelativeLayout headerLayout;
        TextView dateView;
        ImageView typeIcon;
        TextView stateView;
        TextView priceView;
        TextView priceTitleView;
        LinearLayout childContainer;
        LinearLayout statesLayout;
        TextView button1;
        TextView button2;
        TextView button3;
    }
}
