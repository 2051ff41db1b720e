/*
 * Video control bar that inflates a layout of play/pause, skip buttons, a seek bar and time
 * labels, and drives a VideoView passed in through setVideo. When the video is prepared,
 * updateSeekListener sets the seek bar range to the duration and posts this object on a Handler.
 * run then copies the current position into the bar and reposts itself every second, until
 * stopHandler removes it on pause or completion. Play/pause taps, user drags and player events are
 * forwarded to the optional OnVideoPlayPauseListener and OnSeekChange callbacks. setVideo must be
 * called before any tap or refresh, because every handler reads the video field.
 */
package com.peldatra.libreria.videocontroller;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.peldatra.libreria.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Implements Runnable so that one instance can be both posted and removed as the refresh task.
 */
public class CustomController extends LinearLayout implements Runnable{
	private Handler handler = null;
	private OnVideoPlayPauseListener playPauseListener = null;
	private OnSeekChange seekChangeListener = null;
	
	
	private LinearLayout root= null;
	private ImageView play = null; 
	private ImageView prv = null; 
	private ImageView nxt = null;
	
	private SeekBar seekBar = null;

	private TextView tempoTotale = null;
	private TextView tempoCorrente = null;

	private VideoView video = null;
	
	/**
	 * Refresh interval in milliseconds between seek bar updates.
	 */
	private static final int DELAY_SEEK = 1000;
	
	/**
	 * Buffer and formatter shared by every stringForTime call.
	 */
	private StringBuilder mFormatBuilder;
	private Formatter mFormatter;
	
	private Context context = null;
	
	
	
	public CustomController(Context context) {
		super(context);
		this.context = context;
		setView();
	}

	public CustomController(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setView();
	}

	private void setView()
	{
		
		mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
   		root = this; 
   		System.out.println("CustomController.setView()");
   		// The inflated layout becomes a child of this view, so the findViewById calls below find
   		// its widgets through this view.
   		LinearLayout linear = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.controller, null);
   		root.addView(linear);
   		
		play =(ImageView) findViewById(R.id.controller_play_pausa);
        prv = (ImageView)findViewById(R.id.controller_indietro);
        nxt = (ImageView)findViewById(R.id.controller_avanti); 
        seekBar = (SeekBar)findViewById(R.id.controller_seek); 
		tempoTotale =(TextView) findViewById(R.id.controller_tempo_totale);
        tempoCorrente  = (TextView)findViewById(R.id.controller_tempo);

        initListener();
        
        // Created while the view is built, so run is posted to that thread's looper and can update
        // the widgets.
        handler = new Handler();   
     
		// The 5-second skip buttons start hidden, so their listeners only fire if a caller makes
		// them visible.
		prv.setVisibility(GONE);
		nxt.setVisibility(GONE);
		
		// The selected state tracks playing: it starts selected and is flipped on each play/pause
		// tap.
		play.setSelected(true);
	}
	
	public void setVideo(VideoView videoView)
	{
		video = videoView; 

		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { 
			@Override
			public void onPrepared(MediaPlayer mp) {
				  updateSeekListener();
				  if(playPauseListener	!= null)
			  			playPauseListener.onVideoPrepared(); 
			}
		}); 
		
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The refresh loop ends with the video; play or a new video starts it again.
				stopHandler();
				if(playPauseListener	!= null)
		  			playPauseListener.onVideoCompletion(); 
			}
		});  
		
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if(playPauseListener	!= null)
		  			playPauseListener.onVideoError(); 
				// Returning false lets the player go on to report completion, which also stops the
				// refresh loop.
				return false; 
			}
		});
		
	}
	
	
	
	/**
	 * Aggiorna la dimensione della seekbar e lo fa iniziare l handler
	 */
	public void updateSeekListener()
	{
		// Schedules the first refresh one second from now. Each call also replaces the seek bar
		// listener.
		handler.postDelayed(this, DELAY_SEEK);
		tempoTotale.setText(stringForTime(video.getDuration()));
		System.out.println("video: " + video.getDuration());
		seekBar.setMax(video.getDuration());

		

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(seekChangeListener != null)
					seekChangeListener.onStopSeek();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if(seekChangeListener != null)
					seekChangeListener.onStartSeek();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(fromUser)
				{
					// Only drags seek the video. setProgress from run also fires this callback,
					// with fromUser false, and that call is ignored so a refresh never seeks.
					video.seekTo(progress);
					if(seekChangeListener != null)
						seekChangeListener.onFromUserSeek();
				}
				
			}
		});

	}
	
	
	private void initListener()
	{  
		play.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// The player's own state picks the branch, so taps stay correct even after a pause
				// made elsewhere.
				if(video.isPlaying())
				{
					System.out.println("pausa");
					video.pause();
					if(playPauseListener	!= null)
			  			playPauseListener.onPauseClicked();
					stopHandler();
					play.setSelected(false);
				}else{
					video.start();
					if(playPauseListener != null)
			  			playPauseListener.onPlayClicked();
					updateSeekListener();
					play.setSelected(true);
				}
			}
		}); 
		

          
        prv.setOnClickListener(new View.OnClickListener() {
        
			@Override
			public void onClick(View v) {
				int pos = video.getCurrentPosition();
				// Steps back 5 seconds, for example from 12000 ms to 7000 ms.
				pos -= 5000; // milliseconds 
				video.seekTo(pos);  
			}
        }); 
        
        nxt.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				int pos = video.getCurrentPosition();
				pos += 5000; // milliseconds
				video.seekTo(pos); 
			}
        }); 
	}
	
	
	
	public void playPausa()
	{
		// Goes through the click listener, so the toggle, callbacks and icon state match a real
		// tap.
		play.performClick();		
	}
	
	public void setProgress(int progress) 
	{
		seekBar.setProgress(progress);
		// Turns the buffered percentage into milliseconds to match the bar's range; for example,
		// 50% of 120000 ms gives 60000.
		int buffer = video.getBufferPercentage() * video.getDuration() / 100;
		seekBar.setSecondaryProgress(buffer);
		tempoCorrente.setText(stringForTime(progress));
	}
	
	public void show()
	{
		this.setVisibility(VISIBLE);
	}
	public void hide()
	{
		this.setVisibility(GONE);
	}

	private String stringForTime(int timeMs) {
		// For example, 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, shown as
		// "1:02:05". 65000 ms shows as "01:05".
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// The Formatter appends to the shared builder, so the builder is emptied first; otherwise
		// earlier text would come before the new time.
		mFormatBuilder.setLength(0);
		return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes,
				seconds).toString() : mFormatter.format("%02d:%02d", minutes,
				seconds).toString();
	}
	
	
	public void stopHandler()
	{
		 if (handler != null) {
			 handler.removeCallbacks(this);
		 }
	}
	


	  @Override
	public void run() {
		  // Updates the bar and the label, then reposts itself, forming a one-second loop that
		  // only stopHandler ends.
		  setProgress(video.getCurrentPosition());
		  handler.postDelayed(this, DELAY_SEEK);
	}

		
		
	  
	  	/**
	  		
	  		GETTER E SETTER
	  	
	  		
	  	*/

		public OnVideoPlayPauseListener getListener()
		{
			return playPauseListener;
		}


		public void setListener(OnVideoPlayPauseListener listener) {
			this.playPauseListener = listener;
		}
		
		public OnSeekChange getSeekChangeListener() {
			return seekChangeListener;
		}
		
		public void setSeekChangeListener(OnSeekChange seekChange)
		{
			this.seekChangeListener = seekChange;
		}

}
