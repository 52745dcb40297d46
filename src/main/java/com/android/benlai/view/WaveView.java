/*
 * Draws a pull-to-refresh indicator. An outer bitmap turns from -180° toward 0° as progress grows,
 * and an inner bitmap is revealed from its top edge in proportion to progress. updateProgress
 * derives progress from the header's top margin, asks for a redraw, and calls the listener once
 * the pull reaches the parent height. setParentHeight must be called first, because that height is
 * a divisor and the trigger threshold.
 */
package com.android.benlai.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.android.benlai.O2O.R;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.view.pulltorefresh.AnimationListener;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WaveView extends View {
	String tag="WaveView";
	private Context context;
	int rotation;
	private float progress;
	private boolean stopped=false;
	public AnimationListener animationListener;
	private float amplitude=0f;
	private int screenWidth;
	private float margin=0f;
	private float innerHeight;
	private float parentHeightCache=-1f;
	private float parentHeight;
	private float waterLevel=0f;
	private Paint paint;
	public void setAnimationListener(AnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	public void setParentHeight(float parentHeight) {
		this.parentHeight = parentHeight;
		parentHeightCache=parentHeight;
	}

	private void init() {
		screenWidth = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Margin of 18dp converted to pixels with the stored context, which is why the constructor
		// sets context before calling init.
		margin= DensityUtils.dp2px(context,18.0F);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		rotation = 0;
		progress = 0f;
	}

	public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		init();
	}

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//绘制进度条
		int progressWidth=(int) (getWidth()*progress);
		int progressHeight=(int) (getHeight()*progress);
		// At progress 0 both sizes are 0, so nothing is drawn.
		if(progressWidth>0&&progressHeight>0) {
			// Both bitmaps are decoded on every frame and recycled at the end of the block.
			Bitmap progress_out = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.bg_pull_process);
			Bitmap progress_in = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_progress_out);
			// The scales map the bitmap to the view size: a 60px bitmap in a 120px view scales by
			// 2 to 120px, so out_width equals the view width up to float rounding.
			float scale_width = (float) getWidth() / (float) progress_out.getWidth();
			float scale_height = (float) getHeight() / (float) progress_out.getHeight();
			int out_width = (int) (scale_width * progress_out.getWidth());
			int out_height = (int) (scale_height * progress_out.getHeight());
			int in_width = out_width;
			int in_height = out_height;
			Matrix out_matrix = new Matrix();
			// Progress 0.5 rotates by -90° around the centre; progress 1 leaves it upright.
			out_matrix.postRotate(-180f * (1 - progress), (float) out_width / 2, (float) out_height / 2);
			canvas.drawBitmap(Bitmap.createScaledBitmap(progress_out, out_width, out_height, true), out_matrix, paint);
			Matrix matrix = new Matrix();
			// Uses the rotation field, which init sets to 0.
			matrix.postRotate(this.rotation, (float) in_width / 2, (float) in_height / 2);
			Bitmap progress_in_scaled = Bitmap.createScaledBitmap(progress_in, in_width, in_height, true);

			if (progress >= 1) {
				progress = 1f;
			}
			// Keeps only the top part of the inner bitmap: progress 0.4 on a 120px height keeps 48
			// rows.
			Bitmap bitmap = Bitmap.createBitmap(progress_in_scaled, 0, 0, progress_in_scaled.getWidth(), progress == 1 ? progress_in_scaled.getHeight() : (int) (progress * progress_in_scaled.getHeight()));
			canvas.drawBitmap(bitmap, matrix, paint);

			progress_out.recycle();
			progress_in_scaled.recycle();
			bitmap.recycle();
			progress_in.recycle();
		}
	}

	/**
	 * Does nothing while stopped. The amplitude is half the pulled height.
	 */
	public void updateProgress(float height, int headviewMarginTop) {
		if(!stopped) {
			//幅度
			amplitude=height/2f;

			//当前水位线
			waterLevel=parentHeight-amplitude;

			//矩形高度
			innerHeight=parentHeight-amplitude*2f;
			// Clamped at zero once the pull reaches the parent height.
			if(innerHeight<=0){
				innerHeight=0f;
			}

			//进度
			if(headviewMarginTop<0f) {
				// With parentHeight 200, a margin of -40 gives 1 - 80/200 = 0.6. A margin of -120
				// gives -0.2, which is clamped to 0.
				float progress=1f-(Math.abs(headviewMarginTop)*2f)/parentHeight;
				this.progress =progress>=0f?progress:0f;
			}else{
				// Here the name refers to the field, so a margin of zero or more means full
				// progress.
				progress=1f;
			}
			//自动加载监听
			if(height>=parentHeight){
				// Fires on every call while the pull is at or past the parent height, and needs a
				// listener to be set.
				animationListener.onTriggerRefresh();
			}
			// A negative height gives a negative amplitude and skips the redraw.
			if(amplitude>=0f) {
				postInvalidate();
			}
		}
	}

	/**
	 * Clears the stopped flag and the amplitude. Progress keeps its last value until the next
	 * updateProgress.
	 */
	public void reset() {
		amplitude=0f;
		stopped=false;
		postInvalidate();
	}
}
