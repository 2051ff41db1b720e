/*
 * Plays a video full screen from the URL passed in the launching intent's extras under the key
 * "url". It uses a media controller and holds a screen-dim wake lock from creation until Back or
 * destruction. A cancellable loading dialog stays up until the player is prepared, and it is shown
 * again while the activity is paused. The playback position lives in a static field: onPause
 * stores it and onResume reloads the URI and seeks there. Every exit path goes through ritorna,
 * which resets that position to 0 before finishing, and errors show an alert whose icon is set
 * statically through setIcon.
 */
package com.peldatra.libreria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.peldatra.libreria.R;
import com.peldatra.libreria.custom.caricamenti.Caricamento;

public class Video extends Activity {
	
	private AudioManager audioManager;
	private VideoView videoView;
	private MediaController mediaController;
	private static final String URL = "url";
	private WakeLock wakelock;
	private PowerManager powerManager;
	private String url = "";
	private Caricamento caricamento;
	/**
	 * Shared by every instance of this activity, in milliseconds; it is written in onPause, read
	 * in onResume and reset to 0 only by ritorna.
	 */
	private static int seek = 0;
	private Activity activity = this;
	/**
	 * Static, so one setIcon call applies to the error alerts of all later playbacks; null means
	 * the alert has no icon.
	 */
	private static Drawable icon = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.video);
		
		caricamento = new Caricamento(this);
		caricamento.show();
		// Cancelling the loading dialog abandons playback and closes the activity.
		caricamento.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
				Toast.makeText(activity, R.string.caricamento_annullato_, Toast.LENGTH_LONG).show();
				videoView.stopPlayback();
				ritorna();
				
			}
			
		});

		// The launching intent must carry extras; the URL is kept so onResume can set it on the
		// view again.
		url = getIntent().getExtras().getString(URL);
		
		powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		
		wakelock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
	   
		mediaController = new MediaController(this);
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 
				AudioManager.ADJUST_SAME, 0);
		
		wakelock.acquire();
		
		videoView = (VideoView)findViewById(R.id.video_video);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(Uri.parse(url));
		
		
		// Preparation ends the loading phase, both at the first start and after each resume, when
		// onPause has shown the dialog again.
		videoView.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				
				caricamento.dismiss();
				
			}
			
		});
		
		videoView.setOnErrorListener(new OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
				
				if (icon != null) {
					
					alertDialog.setIcon(icon);
					
				}
				
				alertDialog.setTitle("Siamo spiacenti.");
				alertDialog.setMessage("Errore durante la riproduzione del video.");
				
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
					
						if (caricamento.isShowing()) {
							
							caricamento.dismiss();
							
						}
						
						alertDialog.dismiss();
						
						ritorna();
						
					}
				});
				
				alertDialog.show();
				
				caricamento.dismiss();
				
				// Returning true marks the error as handled by this alert.
				return true;

			}

		});
		
		videoView.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				
				ritorna();
				
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		System.out.println("RESUME");
		videoView.setVideoURI(Uri.parse(url));
		// Seeks to the position saved by onPause, or to 0 on the first start since the last
		// ritorna.
		videoView.seekTo(seek);
		videoView.start();
		
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		videoView.pause();
		// Released here on Back; onDestroy releases it only if it is still held, so it is not
		// released twice.
		wakelock.release();
		caricamento.dismiss();
		ritorna();
	}
	
	/**
	 * Clears the shared position before finishing, so the next launch starts at 0; onPause sees
	 * isFinishing and does not overwrite it.
	 */
	private void ritorna() {
		
		seek = 0;
		finish();
		
	}
	
	@Override
	protected void onDestroy() {
		System.out.println("DESTROY");
		// Completion, errors and a cancelled loading end here without Back.
		if (wakelock.isHeld())
			wakelock.release();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		System.out.println("PAUSE");
		// A finishing activity keeps the reset position and shows no loading dialog.
		if (videoView != null && !isFinishing()) {
			
			seek = videoView.getCurrentPosition();
			videoView.pause();
			caricamento.show();
			
		}
		
		super.onPause();
	}

	public static Drawable getIcon() {
		return icon;
	}

	public static void setIcon(Drawable icon) {
		Video.icon = icon;
	}
	
	
}
