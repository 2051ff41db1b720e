/*
 * Gallery that places its children along an ellipse: at draw time each child is moved vertically
 * so its center lies on the upper half of an ellipse centered at mXCenter, mYCenter. onLayout
 * derives both axes from the measured size unless a setter has fixed them, and it recomputes the
 * centers on each pass. drawChild uses the squared axes cached by onLayout or by the setters.
 * Fade-in and fade-out animations report their ends through OnAnimationEndListener. Setting an
 * adapter selects the first item while mInfinite is true.
 */
package com.peldatra.libreria.view.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Gallery;

public class Carousel extends Gallery{
	/**
	 * The major axis equals the measured width, and the minor axis is three quarters of the
	 * measured height.
	 */
	private static final float INITIAL_MAJOR_RATIO = 1f;
	private static final float INITIAL_MINOR_RATIO = 0.75f;

	private int mEllipseMajor;
	private int mEllipseMinor;
	/** Square of the major value */
	private int mEllipseMajor2;
	/** Square of the minor value */
	private int mEllipseMinor2;
	private int mYCenter;
	
	private Animation mGalleryAlphaOut;
	private Animation mGalleryAlphaIn;
	private OnAnimationEndListener mFadeInEndListener;
	private OnAnimationEndListener mFadeOutEndListener;
	/**
	 * True after a setter gives a nonzero axis; while it is set, onLayout keeps the custom values.
	 */
	private boolean mCustomEllipseDim = false;  
	private Context context;
	
	private boolean mInfinite = true; 
	
	private int mXCenter = 0;

	public Carousel(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public Carousel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public Carousel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	private void init() {
		dispatchSetPressed(true);
		setHorizontalFadingEdgeEnabled(false);
		setCallbackDuringFling(true);
		setUnselectedAlpha(1f);
		setHapticFeedbackEnabled(false);
		
		// Both fades last 100 ms and keep their end state through setFillAfter, so a faded-out
		// carousel stays invisible until fadeIn.
		int dur = 100;
		
		mGalleryAlphaOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
		mGalleryAlphaOut.setFillAfter(true);
		mGalleryAlphaOut.setDuration(dur);
		mGalleryAlphaOut.setAnimationListener(mFadeOutAnimationListener);
		
		mGalleryAlphaIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
		mGalleryAlphaIn.setFillAfter(true);
		mGalleryAlphaIn.setDuration(dur);
		mGalleryAlphaIn.setAnimationListener(mFadeInAnimationListener);
	}
	
	public int getEllipseMajor() {
		return mEllipseMajor;
	}

	/**
	 * Set the major value, use 0 to use the default value.
	 * @param ellipseMajor
	 */
	public void setEllipseMajor(int ellipseMajor) {
		// A value of 0 clears the custom flag, so the next onLayout derives the axis from the view
		// size. Any other value is kept by onLayout.
		mCustomEllipseDim = ellipseMajor != 0;
		mEllipseMajor = ellipseMajor;
		mEllipseMajor2 = (int) Math.pow(mEllipseMajor, 2);
	}

	public int getEllipseMinor() {
		return mEllipseMinor;
	}
	/**
	 * Set the minor value, use 0 to use the default value.
	 * @param ellipseMinor
	 */
	public void setEllipseMinor(int ellipseMinor) {
		// Shares the flag with setEllipseMajor, so the last setter called decides it: passing 0
		// here makes the next layout derive both axes from the size, even if a major axis was set.
		mCustomEllipseDim = ellipseMinor != 0;
		mEllipseMinor = ellipseMinor;
		mEllipseMinor2 = (int) Math.pow(mEllipseMinor, 2);
	}
	
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		int left = child.getLeft();
		int childWidth = child.getWidth();
		int childHeight = child.getHeight();
		// Horizontal offset of the child's center from the ellipse center.
		int adjustedXOrigin = left - mXCenter + (childWidth >> 1);
		// For example, with major 400, minor 150 and offset 200: 22500 × (1 − 40000/160000) =
		// 16875, whose root is about 129, so the child's center sits 129 px above mYCenter. Beyond
		// the major axis the root is NaN, which casts to 0.
		int newtop = (int)(mYCenter - Math.sqrt(mEllipseMinor2 * (1 - Math.pow(adjustedXOrigin, 2) / mEllipseMajor2)));
		newtop = newtop - ( childHeight >> 1 );
		boolean ret = true;
		// A child whose top would fall above the view is neither laid out nor drawn, but true is
		// still returned. This includes the NaN case, which lands at minus half the child's
		// height.
		if(newtop >= 0){
			// Keeps the child's current horizontal place and replaces only its top at each draw.
			child.layout(left, newtop, left + childWidth, newtop + childHeight);
			ret = super.drawChild(canvas, child, drawingTime);
		}
		return ret;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int displayWidth = metrics.widthPixels;
		
		if(!mCustomEllipseDim){
			// Adding 0.5f rounds to the nearest pixel; a height of 200 gives a minor axis of 150.
			mEllipseMajor  = (int) (getMeasuredWidth()  * INITIAL_MAJOR_RATIO + 0.5f);
			mEllipseMinor  = (int) (getMeasuredHeight()  * INITIAL_MINOR_RATIO + 0.5f);  
			mEllipseMajor2 = (int) Math.pow(mEllipseMajor, 2);
			mEllipseMinor2 = (int) Math.pow(mEllipseMinor, 2);
		}

		// 2 is center value
		mYCenter = getMeasuredHeight() + (mEllipseMinor - getMeasuredHeight() / 2 ) ;
		mXCenter = getWidth() / 3 + displayWidth;
	}
	
	public void setAdapter(BaseAdapter adapter){
		super.setAdapter(adapter);
		// mInfinite starts true and nothing here changes it, so setting an adapter selects item 0.
		if(mInfinite){
			resetPosition();
		}
	}
	
	public void resetPosition() {
	    setSelection(0);
	}
	
	public OnAnimationEndListener getFadeInEndListener() {
		return mFadeInEndListener;
	}

	public void setFadeInEndListener(
			OnAnimationEndListener fadeInEndListener) {
		this.mFadeInEndListener = fadeInEndListener;
	}
	
	public OnAnimationEndListener getFadeOutEndListener() {
		return mFadeOutEndListener;
	}
	
	public void setFadeOutEndListener(
			OnAnimationEndListener fadeOutEndListener) {
		this.mFadeOutEndListener = fadeOutEndListener;
	}
	
	public void fadeIn() {
		this.startAnimation(mGalleryAlphaIn);
	}
	
	public void fadeOut() {
		this.startAnimation(mGalleryAlphaOut);
	}

	
	/**
	 * Forward only the end of each fade, and only to a listener that has been set.
	 */
	private Animation.AnimationListener mFadeInAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (mFadeInEndListener != null) {
				mFadeInEndListener.onAnimationEnd();
			}
		}
	};
	
	private Animation.AnimationListener mFadeOutAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (mFadeOutEndListener != null) {
				mFadeOutEndListener.onAnimationEnd();
			}
		}
	};
 

	/**
	 * Callback with no arguments, run when a fade finishes.
	 */
	public interface OnAnimationEndListener {
		void onAnimationEnd();
	}
}
