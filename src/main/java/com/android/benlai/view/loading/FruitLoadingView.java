/*
 * Runs a looping loading animation in which an image swings and bounces above a line of text, and
 * the text line's wave restarts each time the image lands. Each measure pass calls
 * startAnimations, which builds four sets that each pair one rotation with one vertical
 * translation and then starts the rise set. End listeners on the up and down translations chain
 * the sets so that each rise is followed by a fall. Each fall is followed by a frame change and a
 * new rise. The forward flag, flipped only by nextFrame, picks which set runs next, and frameIndex
 * walks the frames array in a cycle.
 */
package com.android.benlai.view.loading;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.util.DensityUtils;

public class FruitLoadingView extends FrameLayout {
    /**
     * Image frames swapped in by nextFrame. init shows index 1, the first advance jumps to 2, and
     * later advances run 3, 0, 1, 2 and so on.
     */
    private final int[]     frames        = { R.drawable.p1, R.drawable.p3, R.drawable.p5,
            R.drawable.p7 };
    private int             frameIndex;
    private ImageView       imageView;

    /**
     * Both rotations turn between +30 and -30 degrees about the image centre, in opposite
     * directions.
     */
    RotateAnimation         rotateForward;
    RotateAnimation         rotateBackward;

    /**
     * Both translations move 80 pixels vertically, down and up respectively.
     */
    TranslateAnimation       translateDown;
    TranslateAnimation       translateUp;

    /**
     * Which rotation each of these sets holds depends on the API level, as decided in
     * startAnimations.
     */
    AnimationSet            forwardUpSet;
    AnimationSet            backwardDownSet;
    AnimationSet            backwardUpSet;
    AnimationSet            forwardDownSet;

    /**
     * Text view whose wave is restarted every time the image finishes falling.
     */
    TextHeadLoadingView     headLoadingView;

    /**
     * Makes the first nextFrame jump from the initially shown index 1 to 2. Without it,
     * incrementing frameIndex's default of 0 would show index 1 again.
     */
    private boolean         firstFrame    = true;
    /**
     * Top margin, in pixels, given to the text view in init.
     */
    private final int       margin        = 60;
    /**
     * Base animation length in milliseconds; startAnimations derives the working duration from it.
     */
    private final int       baseDuration  = 430;
    private int             duration      = baseDuration;

    /**
     * Flipped once per landing by nextFrame, and read by both translation listeners to choose the
     * next set.
     */
    private boolean         forward       = true;
    private Context         context;
    private OnViewAnimEndListener listener;

    public interface OnViewAnimEndListener{
    }

    public FruitLoadingView(Context context){
        super(context);
        init(context);
    }
    public FruitLoadingView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }
    public FruitLoadingView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated with this view as its root, and the image shows frames[1] until the
     * first landing changes it.
     */
    void init(Context context){
        View v = LayoutInflater.from(context).inflate(R.layout.view_fruit_loading,this);
        this.context = context;
        imageView =(ImageView) v.findViewById(R.id.view_fruit_image);
        imageView.setImageResource(frames[1]);

        headLoadingView = (TextHeadLoadingView) v.findViewById(R.id.curheadloadingview);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, 0, 0);
        headLoadingView.setLayoutParams(params);
    }

    public void setOnViewAnimEndListener(OnViewAnimEndListener listener){
        this.listener = listener;
    }


    /**
     * Clears the running animation before swapping the image, then flips forward so that the swing
     * direction alternates after each fall.
     */
    public void nextFrame(){
        imageView.clearAnimation();
        if(firstFrame){
            firstFrame = false;
            frameIndex = 2;
        }else{
            // Wraps from the last index to 0; with four frames, index 3 goes to 0.
            frameIndex = (frameIndex == frames.length - 1) ? 0 : (frameIndex + 1);
        }
        forward = !forward;
        imageView.setImageResource(frames[frameIndex]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        int height = margin + imageView.getMeasuredHeight() + headLoadingView.getMeasuredHeight();

        // The final size is a square 82dp on each side, whatever the children measured or the
        // parent's measure specs; the sum computed above is replaced.
        width = DensityUtils.dp2px(context, 82);
        height = width;

        setMeasuredDimension(width,height);

        // Every measure pass rebuilds all animations and restarts the cycle from forwardUpSet.
        startAnimations();
    }

    /**
     * Duration is 430 ms below API 19, and 430 * 4 / 5 = 344 ms from API 19 on.
     */
    void startAnimations(){
        if(Build.VERSION.SDK_INT < 19){
            duration = baseDuration;
        }else{
            duration = baseDuration * 4 / 5;
        }
        // Fill-after keeps each translation's end position, so the next set starts where the last
        // one stopped.
        translateDown = new TranslateAnimation(0,0,0,80);
        translateDown.setDuration(duration);
        translateDown.setFillAfter(true);

        translateUp = new TranslateAnimation(0,0,80,0);
        translateUp.setDuration(duration);
        translateUp.setFillAfter(true);

        rotateForward = new RotateAnimation(30,-30, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateForward.setRepeatCount(0);
        rotateForward.setInterpolator(new LinearInterpolator());
        rotateForward.setFillAfter(true);
        rotateForward.setDuration(duration);

        rotateBackward = new RotateAnimation(-30,30, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateBackward.setRepeatCount(0);
        rotateBackward.setInterpolator(new LinearInterpolator());
        rotateBackward.setFillAfter(true);
        rotateBackward.setDuration(duration);

        // Below API 19, both rise sets use rotateForward and both fall sets use rotateBackward.
        // From API 19, the backward sets use rotateBackward and the forward sets use
        // rotateForward. The sets share the same rotation and translation objects.
        if(Build.VERSION.SDK_INT < 19){
            backwardUpSet = new AnimationSet(true);
            backwardUpSet.addAnimation(rotateForward);
            backwardUpSet.addAnimation(translateUp);
            backwardUpSet.setDuration(duration);

            backwardDownSet = new AnimationSet(true);
            backwardDownSet.addAnimation(rotateBackward);
            backwardDownSet.addAnimation(translateDown);
            backwardDownSet.setDuration(duration);

            forwardDownSet = new AnimationSet(true);
            forwardDownSet.addAnimation(rotateBackward);
            forwardDownSet.addAnimation(translateDown);
            forwardDownSet.setDuration(duration);

            forwardUpSet = new AnimationSet(true);
            forwardUpSet.addAnimation(rotateForward);
            forwardUpSet.addAnimation(translateUp);
            forwardUpSet.setDuration(duration);

        }else{
            backwardUpSet = new AnimationSet(true);
            backwardUpSet.addAnimation(rotateBackward);
            backwardUpSet.addAnimation(translateUp);
            backwardUpSet.setDuration(duration);

            backwardDownSet = new AnimationSet(true);
            backwardDownSet.addAnimation(rotateBackward);
            backwardDownSet.addAnimation(translateDown);
            backwardDownSet.setDuration(duration);

            forwardDownSet = new AnimationSet(true);
            forwardDownSet.addAnimation(rotateForward);
            forwardDownSet.addAnimation(translateDown);
            forwardDownSet.setDuration(duration);

            forwardUpSet = new AnimationSet(true);
            forwardUpSet.addAnimation(rotateForward);
            forwardUpSet.addAnimation(translateUp);
            forwardUpSet.setDuration(duration);
        }

        // The chain is driven by listeners on the shared translation objects, so one listener
        // serves every set that moves in that direction.
        translateDown.setAnimationListener(translateDownListener);
        translateUp.setAnimationListener(translateUpListener);

        // Rises decelerate and falls accelerate, which gives the image a tossed-and-dropped
        // motion.
        forwardUpSet.setInterpolator(context, android.R.anim.decelerate_interpolator);
        backwardUpSet.setInterpolator(context, android.R.anim.decelerate_interpolator);
        backwardDownSet.setInterpolator(context, android.R.anim.accelerate_interpolator);
        forwardDownSet.setInterpolator(context, android.R.anim.accelerate_interpolator);

        // The cycle begins with a rise from 80 pixels below the rest position.
        imageView.setAnimation(forwardUpSet);
        forwardUpSet.start();
    }

    /**
     * Trace from the start with forward true: forwardUpSet, then backwardDownSet, then a landing
     * flips forward to false and runs backwardUpSet, then forwardDownSet, then a landing flips it
     * back.
     */
    Animation.AnimationListener translateDownListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // On landing, the text wave restarts and the frame advances before the next rise is
            // picked with the flipped forward value.
            headLoadingView.restart();
            nextFrame();
            if (forward) {
                imageView.setAnimation(forwardUpSet);
                forwardUpSet.start();
            } else {
                imageView.setAnimation(backwardUpSet);
                backwardUpSet.start();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    Animation.AnimationListener translateUpListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // forward is not changed at the top of a rise, so the fall set is chosen with the same
            // value the rise used.
            if (forward) {
                imageView.setAnimation(backwardDownSet);
                backwardDownSet.start();
            } else {
                imageView.setAnimation(forwardDownSet);
                forwardDownSet.start();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

}
