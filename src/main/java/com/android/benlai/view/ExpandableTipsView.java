/*
 * Shows a block of text with an arrow. Once the text is laid out, a click switches it between full
 * height and a two-line height, but only if it wraps to more than two lines. setContent posts the
 * sizing step. onClick flips expanded, turns the arrow 90 degrees and animates the text height
 * over 200 ms. expanded starts true, so the first click collapses.
 */
package com.android.benlai.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExpandableTipsView extends LinearLayout implements View.OnClickListener {
    private TextView contentText;
    private ImageView arrowImage;
    private boolean expanded = true;
    private int lineCount;

    public ExpandableTipsView(Context context, String content) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_prddetail_tips, this, true);
        setContent(content);
    }

    public void setContent(String content) {
        contentText = (TextView) findViewById(R.id.textView);
        arrowImage = (ImageView) findViewById(R.id.imageView);
        contentText.setText(content);
        // Posted so it runs after layout, when getLineCount reports the wrapped lines. Example: 4
        // lines of 30 px each gives an explicit height of 120 px.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                arrowImage.setVisibility(contentText.getLineCount() > 2 ? View.VISIBLE : View.GONE);
                lineCount = contentText.getLineCount();
                contentText.setHeight(contentText.getLineHeight() * lineCount);
                // With two lines or fewer the arrow stays gone and no listener is set, so short
                // text never toggles.
                if (lineCount > 2)
                    ExpandableTipsView.this.setOnClickListener(ExpandableTipsView.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        expanded = !expanded;
        contentText.clearAnimation();
        // The start point is the current height, so a click during a running animation continues
        // from where clearAnimation stopped it.
        int height = contentText.getHeight();
        int delta;
        // delta is the target height minus the current one: all lines when expanding, two lines
        // when collapsing. Example: line height 30, 4 lines, height 120 collapses with delta 60 -
        // 120 = -60, reaching 90 at interpolatedTime 0.5.
        if (expanded) {
            // 展开
            delta = contentText.getLineHeight() * contentText.getLineCount() - height;
            RotateAnimation animation = new RotateAnimation(90.0f,0.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            // setFillAfter keeps the arrow at its end angle after the rotation.
            animation.setFillAfter(true);
            arrowImage.startAnimation(animation);
        } else {
            // 收起
            delta = contentText.getLineHeight() * 2 - height;
            RotateAnimation animation = new RotateAnimation(0.0f,90.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            arrowImage.startAnimation(animation);
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                contentText.setHeight((int) (height + delta * interpolatedTime));
            }
        };

        animation.setDuration(200);
        contentText.startAnimation(animation);
        NBSEventTraceEngine.onClickEventExit();
    }

}
