/*
 * Builds the rows of the message-center list, one per TipsInfo, through the usual BaseAdapter
 * calls. getView reuses or inflates a row holder and hands it to bindTips, inside a try that
 * prints any exception and still returns the row. bindTips picks an icon from the message type id
 * and fills the text views. Before showing the content, it replaces runs of spaces with tabs, with
 * the tab count set by the screen density held in TipsListActivity.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.TipsListActivity;
import com.android.benlai.bean.TipsInfo;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.StringUtils;

import java.util.List;

/**
 * 类功能描述：消息中心消息列表适配器
 */
public class TipsAdapter extends BaseAdapter {
    private Context context;
    private List<TipsInfo> tips;
    private LayoutInflater inflater;

    public TipsAdapter(Context context, List<TipsInfo> tips) {
        this.context = context;
        this.tips = tips;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and bindTips are not reached for it.
        if (tips == null) {
            return 0;
        } else {
            return tips.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (tips == null) {
            return null;
        } else {
            return tips.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception from inflating or binding is printed and not rethrown, and whatever
        // convertView holds at that point is returned.
        try {
            //得到View
            TipsViewHolder holder;
            // Only a missing convertView is inflated; a recycled one gives back its holder through
            // the view tag.
            if (convertView == null) {
                holder = new TipsViewHolder();
                convertView = inflater.inflate(R.layout.item_tips_list, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.tv_tipsImg);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_tipsName);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_tipsTitle);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_tipsContent);
                holder.signatureText = (TextView) convertView.findViewById(R.id.tv_tipsUser);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_tipsTime);
                convertView.setTag(holder);
            } else {
                holder = (TipsViewHolder) convertView.getTag();
            }

            bindTips(holder, tips, position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private void bindTips(TipsViewHolder holder, List<TipsInfo> tips, int position) {
        // A null list leaves the row as it was.
        if (tips != null) {
            TipsInfo tipsInfo = tips.get(position);
            String messageTypeId = tipsInfo.getMessageTypeId();
            String messageType = tipsInfo.getMessageType();
            String title = tipsInfo.getTitle();
            String content = tipsInfo.getContent();
            String messageSignature = tipsInfo.getMessageSignature();
            String date = tipsInfo.getDate();

            // Ids "0" to "3" each have their own icon; any other non-null id gets the generic
            // icon. A null id throws here and is caught in getView.
            if (messageTypeId.equals("0")) {
                holder.image.setBackgroundResource(R.drawable.message_scale);
            } else if (messageTypeId.equals("1")) {
                holder.image.setBackgroundResource(R.drawable.message_order);

            } else if (messageTypeId.equals("2")) {
                holder.image.setBackgroundResource(R.drawable.message_cart);
            } else if (messageTypeId.equals("3")) {
                holder.image.setBackgroundResource(R.drawable.message_receiver);
            } else {
                holder.image.setBackgroundResource(R.drawable.message_other);
            }

            //按屏幕密度把内容中的四个空格替换为不同数量的制表符
            String convertedContent = null;
            // Density is read from a static field of TipsListActivity, so it has to be set before
            // rows are bound.
            float density = TipsListActivity.density;
            LogUtil.warn("content....转换之前", "content。。。：" + content + "\n len:" + content.length() + "\n density" + density);
            // Density up to 1.5 gives two tabs per four spaces, above 1.5 and up to 2.0 gives
            // three, and above 2.0 gives four. For example, at density 3.0 a run of eight spaces
            // becomes eight tabs, since each group of four is replaced in turn.
            if (density <= 1.5f) {
                convertedContent = StringUtils.normalize(content).replaceAll("    ", "\t\t");
            } else if (density > 1.5f && density <= 2.0f) {
                convertedContent = StringUtils.normalize(content).replaceAll("    ", "\t\t\t");
            } else {
                convertedContent = StringUtils.normalize(content).replaceAll("    ", "\t\t\t\t");
            }
            LogUtil.warn("content....转换之后", "content。。。：" + convertedContent + "\n len:" + convertedContent.length() + "\n density" + density);
            holder.nameText.setText(messageType);
            holder.titleText.setText(title);
            holder.contentText.setText(convertedContent);
            holder.signatureText.setText(messageSignature);
            // The date is trimmed before display; a null date throws and is caught in getView.
            holder.dateText.setText(date.trim());
        }
    }

    /**
     * 类说明：消息列表ViewHolder
     */
    public class TipsViewHolder {
        private ImageView image;
        private TextView nameText;
        private TextView titleText;
        private TextView contentText;
        private TextView signatureText;
        private TextView dateText;
    }
}
