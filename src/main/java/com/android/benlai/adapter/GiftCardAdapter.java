/*
 * Shows a user's gift cards as rows giving card number, validity range, face value and balance.
 * getView first calls obtainView, which either inflates a row and builds a holder or takes the
 * holder from the recycled view's tag. Either way it leaves that holder in the shared holder
 * field, and bindCard then fills it. So bindCard only works right after obtainView for the same
 * row.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.UserGiftCard;

import java.util.List;

/**
 * 礼品卡适配器
 */
public class GiftCardAdapter extends BaseAdapter {
    private List<UserGiftCard> cards;
    /**
     * Holds the holder of the row being drawn right now, and only between obtainView and bindCard
     * inside one getView call.
     */
    private GiftCardViewHolder holder;
    private LayoutInflater inflater;

    public GiftCardAdapter(Context context,List<UserGiftCard> cards) {
        this.cards = cards;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem returns null in that case.
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cards != null ? cards.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // obtainView must run first, because bindCard writes into the holder field that obtainView
        // sets.
        convertView = obtainView(position, convertView, parent);
        bindCard(position);
        return convertView;
    }

    /**
     * 优化item复用
     */
    private View obtainView(int position, View convertView, ViewGroup parent) {
        // Cleared first, so each call sets the field fresh from a new inflation or from the tag.
        holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_gift_card, parent, false);
            initHolder(convertView);
            // initHolder has just put the new holder in the field, so the same object is stored as
            // the row's tag.
            convertView.setTag(holder);
        } else {
            holder = (GiftCardViewHolder) convertView.getTag();
        }
        return convertView;
    }

    private void initHolder(View convertView) {
        holder = new GiftCardViewHolder();
        holder.cardIdText = (TextView) convertView.findViewById(R.id.giftcart_item_cardID);
        holder.leftAmountText = (TextView) convertView.findViewById(R.id.giftcart_item_leftAccount);
        holder.totalAmountText = (TextView) convertView.findViewById(R.id.giftcart_item_totalAccount);
        holder.validityText = (TextView) convertView.findViewById(R.id.giftcart_item_validate);
    }

    /**
     * 绑定礼品卡信息
     */
    private void bindCard(int position) {
        // Looks the card up once per field. It yields texts such as "卡号 " plus the id and "有效期 "
        // plus the from and to dates joined by "至".
        holder.cardIdText.setText("卡号 " + cards.get(position).getCardID());
        holder.validityText.setText("有效期 " + cards.get(position).getValidateFromDate()
                + "至" + cards.get(position).getValidateToDate());
        holder.totalAmountText.setText("面值 " + cards.get(position).getTotalAmount() + "元");
        // The balance is shown without a label or unit, unlike the face value above it.
        holder.leftAmountText.setText(cards.get(position).getLeftAmount());
    }

    /**
     * 布局holder存储界面控件
     */
    private static class GiftCardViewHolder {
        /**
         * Filled once per inflated row by initHolder and reused for every card bound to that row.
         */
        TextView cardIdText;        //卡号
        TextView validityText;      //有效期
        TextView totalAmountText;   //面值
        TextView leftAmountText;    //余额
    }

}
