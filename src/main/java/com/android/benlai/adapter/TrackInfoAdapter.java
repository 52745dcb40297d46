/*
 * Shows a timeline of tracking log entries, each with an icon, a connecting line, a separate date
 * and time, and log text. In that text the first order-number or phone-number match becomes a
 * tappable link. getView styles the row by its position and estimates how many lines the text
 * wraps to, so the icon column can be stretched. It then builds the linked text. A tap on a link
 * writes the link type and matched text into the tapped view's tags, then calls the
 * ItemClickListener given to the constructor.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.TrackInfo;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrackInfoAdapter extends BaseAdapter {
    private List<TrackInfo> tracks;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Matches 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
     */
    private String phonePattern = "1[34578]\\d{9}";
    /**
     * Matches an optional letter, 12 digits, an optional hyphen and up to two letters or digits,
     * with a lookahead so the match is not directly followed by another letter or digit.
     */
    private String orderPattern = "(([A-Za-z])?\\d{12}(\\-?[A-Za-z0-9]{0,2})(?!\\d|[a-zA-Z]))";

    private ItemClickListener listener;

    public TrackInfoAdapter(Context context, List<TrackInfo> tracks, ItemClickListener listener) {
        this.tracks = tracks;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tracks == null ? 0 : tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return tracks == null ? null : tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_flow, parent, false);
            holder.iconText = (TextView) convertView.findViewById(R.id.order_flow_item_icon);
            holder.lineView = convertView.findViewById(R.id.order_flow_line_img);
            holder.dateText = (TextView) convertView.findViewById(R.id.order_flow_date_txt);
            holder.timeText = (TextView) convertView.findViewById(R.id.order_flow_time_txt);
            holder.contentText = (TextView) convertView.findViewById(R.id.order_flow_item_txt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first entry gets a distinct icon; the last entry hides the connecting line because
        // nothing follows it.
        if (position == 0)
            holder.iconText.setBackgroundResource(R.drawable.order_flow_icon1);
        else
            holder.iconText.setBackgroundResource(R.drawable.order_flow_icon2);

        if (position == tracks.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // estimate how many lines the log text takes to size the icon column
        TextPaint paint = new TextPaint();
        paint.setTextSize(DensityUtils.sp2px(context, 13f));
        float length = paint.measureText(tracks.get(position).getTrackLog());
        // This is the view's current width, which is 0 before the row has been laid out; dividing
        // by 0 then yields a size other than 2 or 3, so the icon keeps its height.
        float width = holder.contentText.getWidth();

        int size;
        // Rounds up: text 500 px long in a 300 px view leaves a remainder, so size = 1 + 1 = 2,
        // while exactly 600 px gives 2 directly.
        if (length % width != 0) {
            size = (int) (length / width) + 1;
        } else {
            size = (int) (length / width);
        }

        // Two lines stretch the icon to 90 dp and three to 120 dp; any other count keeps the
        // icon's current height.
        if (size == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    holder.iconText.getLayoutParams();
            params.height = DensityUtils.dip2px(context, 90);
            holder.iconText.setLayoutParams(params);
        } else if (size == 3) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    holder.iconText.getLayoutParams();
            params.height = (int) DensityUtils.dip2px(context, 120);
            holder.iconText.setLayoutParams(params);
        }

        String time = StringUtils.formatDate(tracks.get(position).getLogTime(), " HH:mm:ss");
        String date = StringUtils.formatDate(tracks.get(position).getLogTime(), "yyyy-MM-dd ");

        holder.dateText.setText(date);
        holder.timeText.setText(time);

        holder.contentText.setText(buildLinkText(tracks.get(position).getTrackLog()));
        // LinkMovementMethod lets the ClickableSpan receive taps inside the TextView.
        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }

    private SpannableString buildLinkText(String text) {
        SpannableString spanText = new SpannableString(text);
        Matcher phoneMatcher = Pattern.compile(phonePattern)
                .matcher(spanText);
        Matcher orderMatcher = Pattern.compile(orderPattern)
                .matcher(spanText);

        // Order numbers take precedence: a phone number is linked only when no order number is
        // found, and only the first match of either kind is linked.
        if (orderMatcher.find()) {
            linkify(spanText, orderMatcher, "order");
        } else if (phoneMatcher.find()) {
            linkify(spanText, phoneMatcher, "phone");
        }

        return spanText;
    }

    private void linkify(SpannableString spanText, Matcher matcher, final String type) {
        final String info = matcher.group();

        int start = matcher.start();
        // Equals matcher.end(), so the span covers exactly the matched text.
        int end = matcher.start() + matcher.group().length();

        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.bl_color_green));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // The tags carry the link type, "order" or "phone", together with the matched
                // text, and the listener reads them back from the view.
                widget.setTag(R.id.order_flow_type, type);
                widget.setTag(R.id.order_flow_info, info);
                listener.click(widget);
            }
        };

        spanText.setSpan(clickSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public interface ItemClickListener {
        void click(View view);
    }

    public final class ViewHolder {
        TextView iconText;
        View lineView;
        TextView dateText;
        TextView timeText;
        TextView contentText;
    }
}
