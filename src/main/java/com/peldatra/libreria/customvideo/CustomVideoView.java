/*
 * Extends the video view with a self-rescheduling task that, every 500 ms between startHandler and
 * stopHandler, checks the playback position against one quarter, one half and three quarters of
 * the duration and calls the matching listener method. The handler is created with the
 * constructing thread's looper, so checks run on that thread.
 */
package com.peldatra.libreria.customvideo;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

	private Handler handler = null;
	private Runnable runn = null;
	
	private OnPercentageReachedListener onPercentageReachedListener = null;
	
	public interface OnPercentageReachedListener {
		
		public void onFirstQuartile();
		public void onHalfVideo();
		public void onThirdQuartile();
	}

	public CustomVideoView(Context context) {
		super(context);
		init();
	}
	
	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		handler = new Handler();
		runn = new Runnable() {
			
			@Override
			public void run() {
				// Strict 500 ms window around the mark: for 60000 ms, 14500 < position < 15500.
				// Ticks are 500 ms apart, so a pass can fire once or twice, and a pause inside the
				// window repeats it each tick.
				if( (getCurrentPosition() < (getDuration() / 4) + 500) && (getCurrentPosition() > (getDuration() / 4) - 500 )){
					if(onPercentageReachedListener != null)
						onPercentageReachedListener.onFirstQuartile();
				}
				if( (getCurrentPosition() < ((getDuration() / 2)) + 500) && (getCurrentPosition() > ((getDuration() / 2)) - 500 )){
					if(onPercentageReachedListener != null)
						onPercentageReachedListener.onHalfVideo();
				}
				if( (getCurrentPosition() < (getDuration() / 4) * 3 + 500) && (getCurrentPosition() > ((getDuration() / 4) * 3) - 500 )){
					if(onPercentageReachedListener != null)
						onPercentageReachedListener.onThirdQuartile();
				}
				
				handler.postDelayed(runn, 500);
			}
		};
	}
	
	public void setOnPercentageReachedListener(OnPercentageReachedListener onPercentageReachedListener) {
		this.onPercentageReachedListener = onPercentageReachedListener;
	}
	
	public void startHandler(){
		handler.postDelayed(runn, 500);
	}
	
	public void stopHandler(){
		handler.removeCallbacks(runn);
	}

}
