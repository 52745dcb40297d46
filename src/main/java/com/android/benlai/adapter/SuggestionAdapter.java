/*
 * Shows a user's feedback thread in a ListView, with sent messages and received replies, and turns
 * link spans in replies into tap-to-call links. getView reuses or inflates a row and stores its
 * SuggestionViewHolder in the shared holder field. Only then does it call bindSuggestion, which
 * reads that field, so the two must run in that order on the same thread. After binding, every
 * URLSpan in the reply text is swapped for a PhoneClickableSpan. Tapping that span opens a confirm
 * dialog on the hosting BasicActivity and, once confirmed, starts a tel: intent.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.UserSuggestionList;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.ImageUtils;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionAdapter extends BaseAdapter {

    private Context context;
    private List<UserSuggestionList> suggestions;
    private LayoutInflater inflater;
    /**
     * Holds the holder of the row currently being built; getView sets it and bindSuggestion reads
     * it instead of taking it as a parameter.
     */
    private SuggestionViewHolder holder;
    /**
     * One avatar URL is used for every row of the list.
     */
    private String avatarUrl;

    public SuggestionAdapter(Context context, List<UserSuggestionList> suggestions, String avatarUrl) {
        this.context = context;
        this.suggestions = suggestions;
        this.avatarUrl = avatarUrl;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns null instead of throwing; with a non-null list an
        // out-of-range position throws from List.get.
        return suggestions == null ? null : suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The adapter reuses rows: a new row is inflated and tagged with its holder only when no
        // recycled view is given, otherwise the tag is read back.
        if (convertView == null) {
            holder = new SuggestionViewHolder();
            convertView = inflater.inflate(R.layout.item_suggestion, parent, false);
            holder.messageText = (TextView) convertView.findViewById(R.id.usersuggest_msg);
            holder.dateText = (TextView) convertView.findViewById(R.id.usersuggest_date);
            holder.receivedText = (TextView) convertView.findViewById(R.id.usersuggest_received);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.user_imageview);
            holder.dateLayout = (RelativeLayout) convertView.findViewById(R.id.usersuggest_date_layout);
            holder.messageLayout = (LinearLayout) convertView.findViewById(R.id.usersuggest_msg_layout);
            holder.receivedLayout = (LinearLayout) convertView.findViewById(R.id.usersuggest_received_layout);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        // Binding sets receivedText's text first, so the span rewrite below works on the text just
        // set for this position.
        bindSuggestion(position);

        //设置 TextView 的 ClickableSpan：
        CharSequence text = holder.receivedText.getText();
        // The rewrite runs only when the TextView holds a Spannable, since only then can it carry
        // URLSpans.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) holder.receivedText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The text is copied and all spans are cleared, so the original URLSpans do not stay
            // next to the new click spans.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                // Each link target keeps only its digits, so a target of "tel:12-34" becomes
                // "1234".
                PhoneClickableSpan myURLSpan = new PhoneClickableSpan(url.getURL());
                // The new span covers the same start and end as the URLSpan it replaces, read from
                // the old Spannable because the copy's spans were cleared.
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.receivedText.setText(style);
        }

        // The row-level listener only records trace enter and exit events; calling happens through
        // the span's onClick.
        holder.receivedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        return convertView;
    }


    @NBSInstrumented
    private class PhoneClickableSpan extends ClickableSpan {
        private String phone;
        private String digits;

        PhoneClickableSpan(String phone) {
            // extractDigits also fills the digits field as a side effect, so after construction
            // both fields hold the same string.
            this.phone = extractDigits(phone);

        }

        @Override
        public void onClick(View widget) {
            NBSEventTraceEngine.onClickEventEnter(widget, this);
            //确认框
            ((BasicActivity) context).getActivity().bluiHandle.showConfirmDialog(context.getResources().getString(R.string.bl_to_call_customerService) + "\n" + phone, R.string.bl_true, R.string.bl_false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ((BasicActivity) context).getActivity().bluiHandle.dismissDialog();
                    dialPhone(context, phone);
                    NBSEventTraceEngine.onClickEventExit();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ((BasicActivity) context).getActivity().bluiHandle.dismissDialog();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            NBSEventTraceEngine.onClickEventExit();
        }

        public void dialPhone(Context context, String phone) {
            // An empty digit string does nothing, so a link with no digits never opens the dialer.
            if (!StringUtils.isEmpty((Object) phone)) {
                Intent dailIntent = new Intent();
                dailIntent.setAction(Intent.ACTION_VIEW);
                dailIntent.setData(Uri.parse("tel:" + phone));
                // The intent is started only if some activity can handle it; otherwise a message
                // is shown on the BasicActivity.
                if (ScreenUtil.isIntentAvailable(dailIntent)) {
                    context.startActivity(dailIntent);
                } else {
                    ((BasicActivity) context).bluiHandle.showMessage("没有拨打电话功能");
                }
            }
        }


        private String extractDigits(String string) {
            // Every character that is not 0 to 9 is removed, so "tel:12-34" becomes "1234" and
            // text with no digits becomes empty.
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(string);
            digits = m.replaceAll("").trim();
            return digits;
        }
    }


    /**
     * Fills the row held in the holder field for the given position, so getView must set that
     * field first.
     */
    private void bindSuggestion(int position) {
        if (StringUtils.isNotEmpty(avatarUrl)) {
            ImageLoader.loadImageWithType(context, ImageUtils.formatImageUrl(avatarUrl), holder.avatarImage, 1);
        } else {
            //设置默认头像
            holder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.portrait_default));
        }

        // Types 2 and 3 show the received-reply layout; any other type shows the sent-message
        // layout. Exactly one of the two is visible per row.
        if (suggestions.get(position).getType() == 2 || suggestions.get(position).getType() == 3) {
            holder.messageLayout.setVisibility(View.GONE);
            holder.receivedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.receivedLayout.setVisibility(View.GONE);
        }

        // The date bar is hidden for the first row and for rows whose adviceTime is the empty
        // string; otherwise the formatted time is shown.
        if (suggestions.get(position).getAdviceTime().equals("") || position == 0) {
            holder.dateLayout.setVisibility(View.GONE);
        } else {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.dateText.setText(suggestions.get(position).getAdviceTimeFormat());
        }
        // Both text views get the same content, and the layout chosen above decides which one is
        // seen. Adding "" gives messageText a String, while receivedText gets the value as
        // returned.
        holder.messageText.setText(suggestions.get(position).getAdviceContent() + "");

        holder.receivedText.setText(suggestions.get(position).getAdviceContent());

    }


    static class SuggestionViewHolder {
        TextView messageText;
        TextView dateText;
        TextView receivedText;
        ImageView avatarImage;
        RelativeLayout dateLayout;
        LinearLayout messageLayout, receivedLayout;
    }

}
