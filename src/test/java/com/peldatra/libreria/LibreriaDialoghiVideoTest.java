/*
 * Robolectric tests for the library's dialogs and video widgets: the loading dialogs, the month
 * calendar dialog, the custom controller with the video view's quartile callbacks, the scaling
 * video view's taps and fullscreen switch, and the Video activity's lifecycle and error dialog.
 * avvia builds a fresh plain Activity before each test to host the views. Time-driven behaviour is
 * reached by advancing the main looper's clock with idle, so delayed toasts, refresh loops and tap
 * resolution run at chosen points.
 */
package com.peldatra.libreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.peldatra.libreria.activity.Video;
import com.peldatra.libreria.calendario.CalendarioDialog;
import com.peldatra.libreria.custom.caricamenti.Caricamento;
import com.peldatra.libreria.custom.caricamenti.CaricamentoProgressivo;
import com.peldatra.libreria.custom.caricamenti.CaricamentoProgressivoDialog;
import com.peldatra.libreria.custom.caricamenti.CustomProgressBar;
import com.peldatra.libreria.customvideo.CustomVideoView;
import com.peldatra.libreria.scalingvideoview.ScalingVideoView;
import com.peldatra.libreria.scalingvideoview.VideoModeListener;
import com.peldatra.libreria.videocontroller.CustomController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LibreriaDialoghiVideoTest {

	private Activity activity;

	@Before
	public void avvia() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Moves the main looper's clock forward by ms and runs everything that falls due, such as
	 * posted toasts and handler loops.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Builds a key-down event only; the back-press check builds the matching key-up inline.
	 */
	private static KeyEvent tasto(int codice) {
		return new KeyEvent(KeyEvent.ACTION_DOWN, codice);
	}

	@Test
	public void loadingDialogsCancelWithAToastSwallowSearchAndShowProgress() {
		Caricamento caricamento = new Caricamento(activity);
		caricamento.show();
		// A true result means the loading dialog consumed the search key.
		assertTrue(caricamento.dispatchKeyEvent(tasto(KeyEvent.KEYCODE_SEARCH)));
		caricamento.cancel();
		idle(10);
		assertEquals("Caricamento annullato.", ShadowToast.getTextOfLatestToast());

		CaricamentoProgressivo progressivo = new CaricamentoProgressivo(activity);
		progressivo.show();
		// The looper is idled before reading the flag, so the flag is checked after the dialog has
		// shown and before any cancel.
		idle(10);
		assertFalse(progressivo.isCaricamentoAnnullato());
		progressivo.cancel();
		idle(10);
		assertTrue(progressivo.isCaricamentoAnnullato());

		CaricamentoProgressivoDialog dialogo = new CaricamentoProgressivoDialog(activity);
		dialogo.show();
		dialogo.setProgress(40);
		dialogo.setCustomOverlayText("40%");
		dialogo.setCustomTitle("Download");
		dialogo.setCustomBackgroundColor(Color.WHITE);
		CustomProgressBar barra = (CustomProgressBar) dialogo.findViewById(R.id.mega_libreria_caricamento_custom_prog);
		assertEquals(40, barra.getProgress());
		assertEquals("Download", ((TextView) dialogo.findViewById(R.id.mega_libreria_caricamento_custom_titolo)).getText().toString());
		idle(10);
		// The count is taken just before the back press, so the assertion below sees exactly one
		// toast caused by it.
		int toast = ShadowToast.shownToastCount();
		// A full back press, down then up, is sent so the dialog sees a complete key gesture.
		dialogo.dispatchKeyEvent(tasto(KeyEvent.KEYCODE_BACK));
		dialogo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(10);
		assertTrue(dialogo.isCaricamentoAnnullato());
		assertEquals(toast + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void theCalendarShowsTheMonthMovesAndReportsTheTappedDayOnOk() {
		Calendar[] scelta = new Calendar[1];
		CalendarioDialog dialogo = new CalendarioDialog(activity, new GregorianCalendar(2025, Calendar.JANUARY, 10), false);
		dialogo.setOnCalendarSet(data -> scelta[0] = data);
		dialogo.show();
		// Idling lets the dialog fill its month title and grid before they are read.
		idle(100);
		TextView mese = (TextView) dialogo.findViewById(R.id.calendar_data_selezionata);
		assertEquals("Gennaio 2025", mese.getText().toString());
		GridView griglia = (GridView) dialogo.findViewById(R.id.calendar);
		// January 2025 starts on a Wednesday: its first cells are the end of December 2024.
		assertEquals(2024, ((Calendar) griglia.getAdapter().getItem(0)).get(Calendar.YEAR));
		dialogo.findViewById(R.id.calendar_next).performClick();
		assertEquals("Febbraio 2025", mese.getText().toString());
		dialogo.findViewById(R.id.calendar_prev).performClick();
		dialogo.findViewById(R.id.calendar_prev).performClick();
		assertEquals("Dicembre 2024", mese.getText().toString());
		// Six rows of seven days. With December 1 in cell 0, cells 0 to 30 hold December and cells
		// 31 to 41 hold January 1 to 11, 2025, so cell 41 falls in 2025.
		assertEquals(42, griglia.getAdapter().getCount());
		assertEquals(2025, ((Calendar) griglia.getAdapter().getItem(41)).get(Calendar.YEAR));
		// December 2024 starts on a Sunday: no cell of November comes first. The 14th is drawn on
		// a recycled cell of January.
		View cella = griglia.getAdapter().getView(13, griglia.getAdapter().getView(41, null, griglia), griglia);
		assertTrue(cella.isEnabled());
		cella.performClick();
		dialogo.findViewById(R.id.calendario_ok).performClick();
		assertEquals(14, scelta[0].get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.DECEMBER, scelta[0].get(Calendar.MONTH));
		assertEquals(2024, scelta[0].get(Calendar.YEAR));
		// Pressing OK both reports the chosen date and closes the dialog.
		assertFalse(dialogo.isShowing());

		// In this month a tapped day stays chosen when today's cell is drawn again.
		Calendar oggi = new GregorianCalendar();
		CalendarioDialog corrente = new CalendarioDialog(activity, new GregorianCalendar(), false);
		corrente.setOnCalendarSet(data -> scelta[0] = data);
		corrente.show();
		idle(100);
		GridView celle = (GridView) corrente.findViewById(R.id.calendar);
		// The tapped day is the 1st, or the 2nd when today is the 1st, so the tapped cell is never
		// today's.
		int giorno = oggi.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1, posizioneOggi = 0;
		for (int i = 0; i < 42; i++) {
			Calendar c = (Calendar) celle.getAdapter().getItem(i);
			if (c.get(Calendar.MONTH) == oggi.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) == giorno)
				celle.getAdapter().getView(i, null, celle).performClick();
			if (c.get(Calendar.MONTH) == oggi.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) == oggi.get(Calendar.DAY_OF_MONTH))
				posizioneOggi = i;
		}
		// Today's cell is drawn again after the tap; the result must still be the tapped day.
		celle.getAdapter().getView(posizioneOggi, null, celle);
		corrente.findViewById(R.id.calendario_ok).performClick();
		assertEquals(giorno, scelta[0].get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void theControllerPlaysPausesSeeksAndTheViewReportsQuartiles() {
		CustomVideoView video = new CustomVideoView(activity);
		CustomController controller = new CustomController(activity);
		controller.setVideo(video);
		ShadowVideoView ombra = shadowOf(video);
		// A duration of 90000 ms is 1 min 30 s, which the controller shows as "01:30" and uses as
		// the seek bar's maximum.
		ombra.setDuration(90000);
		video.setVideoPath("http://127.0.0.1/video.mp4");
		// The prepared callback is fired by hand, which is what lets the controller read the
		// duration.
		ombra.getOnPreparedListener().onPrepared(null);
		assertEquals("01:30", ((TextView) controller.findViewById(R.id.controller_tempo_totale)).getText().toString());
		assertEquals(90000, ((SeekBar) controller.findViewById(R.id.controller_seek)).getMax());
		controller.playPausa();
		assertTrue(video.isPlaying());
		controller.playPausa();
		assertFalse(video.isPlaying());
		// 30000 ms shows as "00:30".
		controller.setProgress(30000);
		assertEquals("00:30", ((TextView) controller.findViewById(R.id.controller_tempo)).getText().toString());
		// The refresh loop ends with the video.
		controller.playPausa();
		ombra.getOnCompletionListener().onCompletion(null);
		video.seekTo(60000);
		idle(2000);
		assertEquals("00:30", ((TextView) controller.findViewById(R.id.controller_tempo)).getText().toString());

		List<String> quartili = new ArrayList<String>();
		video.setOnPercentageReachedListener(new CustomVideoView.OnPercentageReachedListener() {
			public void onFirstQuartile() {
				quartili.add("first");
			}

			public void onHalfVideo() {
				quartili.add("half");
			}

			public void onThirdQuartile() {
				quartili.add("third");
			}
		});
		// 22500, 45000 and 67500 are 25%, 50% and 75% of 90000. Each 500 ms idle lets the polling
		// notice the new position.
		video.startHandler();
		video.seekTo(22500);
		idle(500);
		video.seekTo(45000);
		idle(500);
		video.seekTo(67500);
		idle(500);
		// After stopHandler, seeking back to the first quartile adds nothing, and the list holds
		// each quartile exactly once.
		video.stopHandler();
		video.seekTo(22500);
		idle(1000);
		assertEquals(List.of("first", "half", "third"), quartili);
	}

	/**
	 * A down and an up 50 ms apart at the same point: a single tap.
	 */
	private static void tocco(ScalingVideoView v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void scalingVideoViewTapsPauseAndDoubleTapsSwitchFullscreenAndPauseKeepsThePosition() {
		ScalingVideoView video = new ScalingVideoView(activity);
		List<String> modi = new ArrayList<String>();
		video.setModeListener(new VideoModeListener() {
			public void fullscreenMode() {
				modi.add("full");
			}

			public void miniscreenMode() {
				modi.add("mini");
			}
		});
		video.startVideo(activity, "http://127.0.0.1/film.mp4");
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		// Idling 1 s after a lone tap lets it resolve as a single tap, which pauses. The next lone
		// tap resumes playback.
		tocco(video);
		idle(1000);
		assertFalse(video.isPlaying());
		tocco(video);
		idle(1000);
		assertTrue(video.isPlaying());
		// Two taps 100 ms apart count as a double tap. It switches to fullscreen and reports
		// "full" once.
		tocco(video);
		idle(100);
		tocco(video);
		idle(1000);
		assertTrue(video.isFullscreen());
		assertEquals(List.of("full"), modi);

		// Across onPause and onResume the position is kept and playback starts again.
		video.seekTo(12000);
		video.onPause();
		assertFalse(video.isPlaying());
		video.onResume();
		assertEquals(12000, video.getCurrentPosition());
		assertTrue(video.isPlaying());
		// With an .m3u8 URL the position is not kept: it is 0 after resume.
		video.startVideo(activity, "http://127.0.0.1/diretta.m3u8");
		video.seekTo(12000);
		video.onPause();
		video.onResume();
		assertEquals(0, video.getCurrentPosition());
		video.onPause();
		// onDestroy must leave the library's latest dialog closed.
		video.onDestroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theLibrarysVideoPlaysItsUrlKeepsThePositionAndItsErrorDialogReturns() {
		// The activity reads the video address from the "url" extra.
		Intent intent = new Intent(activity, Video.class).putExtra("url", "http://127.0.0.1/film.mp4");
		org.robolectric.android.controller.ActivityController<Video> controllo = Robolectric.buildActivity(Video.class, intent).setup();
		Video player = controllo.get();
		VideoView video = (VideoView) player.findViewById(R.id.video_video);
		assertEquals("http://127.0.0.1/film.mp4", shadowOf(video).getVideoURIString());
		video.seekTo(5000);
		// A pause then resume of the activity must keep the 5000 ms position.
		controllo.pause().resume();
		assertEquals(5000, video.getCurrentPosition());
		// Firing the error callback brings up the error alert; its positive button finishes the
		// activity.
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		AlertDialog errore = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Errore durante la riproduzione del video.", shadowOf(errore).getMessage().toString());
		errore.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertTrue(player.isFinishing());
		// The host ends the activity: no loading dialog, the screen may sleep, and the next video
		// starts from the beginning.
		controllo.pause();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		controllo.stop().destroy();
		// After destroy no wake lock is still held.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// A new activity with the same intent starts from 0 rather than from the earlier 5000.
		Video prossimo = Robolectric.buildActivity(Video.class, intent).setup().get();
		assertEquals(0, ((VideoView) prossimo.findViewById(R.id.video_video)).getCurrentPosition());
	}
}
