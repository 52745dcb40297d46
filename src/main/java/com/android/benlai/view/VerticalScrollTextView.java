/*
 * Splits each sentence into chunks that fit the view's width and shows them one at a time,
 * switching every 5 seconds through a handler. A single chunk is shown without cycling. The width
 * is learned at the first global layout where it is non-zero, which triggers rebuildLines, and
 * setRawSentences triggers it too, so whichever comes second does the split. Attaching restarts
 * the cycle and detaching stops it.
 */
package com.android.benlai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView {

    private TextPaint paint;
    private List<String> rawSentences;/** 存放从服务器或者其他地方得到的一句句话 */
    private List<String> lines;/** 每句话换行结果集 */
    private int currentIndex = 0;
    private int viewWidth = 0;   // 控件宽度
    /**
     * Created with the view, so the handler and the posted runnable run on the thread that built
     * the view.
     */
    Handler handler = new Handler();

    public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs)
    {
        // A one-shot listener: it removes itself once a non-zero width is seen, so later layouts
        // do not rebuild the lines.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                viewWidth = getWidth();
                if (viewWidth > 0) {
                    // Below API 16 only the older removal method exists.
                    if (Build.VERSION.SDK_INT < 16) {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    rebuildLines();
                }
            }
        });

        // Copies the text size and typeface at construction. Here it is used only to measure
        // character width.
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        paint.setTextSize(getTextSize());
        paint.setTypeface(getTypeface());
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cycle after re-attach when there is more than one line. Removing the
        // pending runnable first keeps two cycles from running at once.
        if (lines != null && lines.size() > 1) {
            stopScroll();
            handler.post(scrollRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    public void setRawSentences(List<String> sentences) {
        rawSentences = sentences;
        rebuildLines();
    }

    public void rebuildLines()
    {
        // One CJK character's width is the unit. A 300px view with 40px characters gives 7
        // characters per line.
        float onecharecter = paint.measureText("件");

        int linewordcount = (int)(viewWidth/onecharecter);
        // Returns without changing anything until both the sentences and a usable width are known.
        if (rawSentences == null || linewordcount <= 0) {
            return;
        }

        lines = new ArrayList<String>();
        for (int i = 0; i < rawSentences.size(); ++i) {
            String sentence = rawSentences.get(i);
            // Ceiling division: with 7 per line, length 14 gives 13/7+1 = 2 lines and length 15
            // gives 3. An empty sentence gives one empty line.
            int linecount = (sentence.length() - 1) / linewordcount + 1;// 这样加不会错过最后整除的情况

            for (int j = 0; j < linecount; ++j) {
                String currentline = "";
                if (j == (linecount - 1)) {
                    currentline = sentence.substring(j * linewordcount, sentence.length());
                    lines.add(currentline);
                } else {
                    currentline = sentence.substring(j * linewordcount, j * linewordcount + linewordcount);
                    lines.add(currentline);
                }
            }
        }

        // 处理只有一行的情况
        if (lines != null && lines.size() > 0) {
            // One line is shown directly with no cycling, and any running cycle is stopped.
            if (lines.size() == 1) {
                stopScroll();
                this.setText(lines.get(0));
            } else if (lines.size() > 1) {
                // The index is reset because the new list may be shorter than the old one.
                currentIndex = 0;
                stopScroll();
                handler.post(scrollRunnable);
            }
        }
    }

    public void scrollToNext() {
        stopScroll();
        // Wraps around: with 3 lines, index 2 goes to 0. The next line shows 5000 ms later.
        currentIndex = (currentIndex + 1) % lines.size();
        handler.postDelayed(scrollRunnable, 5000);
    }

    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the current line and then schedules the next one, so each run keeps the cycle
            // going until stopScroll.
            VerticalScrollTextView.this.setText(lines.get(currentIndex));
            scrollToNext();
        }
    };

    public void stopScroll(){
        handler.removeCallbacks(scrollRunnable);
    }
}
