/*
 * Drives Home and the video players under Robolectric against a local ServizioTv. Each test builds
 * the service from a data file and sets whether VAST answers carry an ad. It then opens Home
 * through Avvio, taps views, and checks the player's URI and state, view visibility, started
 * intents, dialogs and the paths recorded by servizio.richieste(). Time moves only through the
 * main looper's idleFor, so timed hides and delays fire without real waiting. After every test,
 * ferma stops the service.
 */
package it.peldatra.parma.smartphone.tg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peldatra.libreria.Attesa;
import com.peldatra.libreria.customvideo.CustomVideoView;
import com.peldatra.libreria.videocontroller.CustomController;

import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import tvservice.ServizioTv;

@RunWith(RobolectricTestRunner.class)
public class HomeTgTest {

	/**
	 * Set by home() or directly by a test body, and read by ferma after each test; it stays null
	 * when a test fails before creating a service.
	 */
	private ServizioTv servizio;

	@After
	public void ferma() {
		Avvio.ferma(servizio);
	}

	/**
	 * The pubblicita flag is set before Home exists, and vast() reads it on every request, so with
	 * false each VAST answer has tracking addresses but no media video.
	 */
	private Home home(boolean pubblicita) throws Exception {
		servizio = Avvio.servizio("dati.xml");
		servizio.setPubblicita(pubblicita);
		return Avvio.home();
	}

	/** Taps a row of Home's list and waits until its video (or ad) is set on the player. */
	private static ShadowVideoView tocca(Home home, int riga) {
		ListView lista = (ListView) home.findViewById(R.id.home_list);
		// getView with a null convertView builds a fresh row view straight from the adapter, so
		// the click does not depend on the list having laid out its children.
		lista.getAdapter().getView(riga, null, lista).performClick();
		ShadowVideoView video = shadowOf((CustomVideoView) home.findViewById(R.id.stato_home_video));
		// The check passes as soon as any URI is set, which with an ad on is the spot rather than
		// the row's own video; callers check which one they got.
		Attesa.finche(() -> video.getVideoURIString() != null);
		return video;
	}

	@Test
	public void aRowPlaysInlineThroughItsResolvedLink() throws Exception {
		Home home = home(false);
		ShadowVideoView video = tocca(home, 1);
		assertTrue(servizio.richieste().contains("/services/video.aspx?id=traffico&pid=3"));
		assertTrue(video.getVideoURIString(), video.getVideoURIString().endsWith("/media/traffico.mp4"));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(View.GONE, home.findViewById(R.id.contenitore_overlay_video).getVisibility());
		// Two taps within three seconds show the controller, which then hides once.
		CustomVideoView vista = (CustomVideoView) home.findViewById(R.id.stato_home_video);
		for (int i = 0; i < 2; i++) {
			// Down and up share downTime and eventTime 0 at coordinate 0,0.
			vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		}
		// The play/pause button is found by id, and the loop climbs its parents to the enclosing
		// CustomController, whose visibility is what shows and hides.
		View controllo = home.findViewById(R.id.controller_play_pausa);
		while (!(controllo instanceof CustomController))
			controllo = (View) controllo.getParent();
		assertEquals(View.VISIBLE, controllo.getVisibility());
		// Four seconds of looper time is past the three-second window, so the controller's delayed
		// hide has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.GONE, controllo.getVisibility());
	}

	@Test
	public void theAdPlaysFirstWithItsTrackingCallsThenTheVideo() throws Exception {
		Home home = home(true);
		ShadowVideoView video = tocca(home, 2);
		// With home(true) the VAST answer carries the first pubblicita element's video, which must
		// play before the row's own.
		assertTrue(video.getVideoURIString().endsWith("/media/spot.mp4"));
		// The shadow never prepares on its own, so the test gives it a 40000 ms duration and fires
		// onPrepared itself.
		video.setDuration(40000);
		video.getOnPreparedListener().onPrepared(null);
		// Each quartile is called when the ad reaches it, and not before.
		String[] quartili = { "firstQuartile", "midpoint", "thirdQuartile" };
		for (int i = 0; i < 3; i++) {
			String evento = "/services/traccia.aspx?evento=" + quartili[i];
			// Idling a second and draining Attesa's tasks before the seek gives any early tracking
			// call a chance to show up, so the assertFalse catches it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Attesa.compiti();
			assertFalse(evento, servizio.richieste().contains(evento));
			((CustomVideoView) home.findViewById(R.id.stato_home_video)).seekTo(10000 * (i + 1));
			Attesa.finche(() -> servizio.richieste().contains(evento));
		}
		// Completion must both send complete and hand the player on to the tapped row's video.
		video.getOnCompletionListener().onCompletion(null);
		Attesa.finche(() -> servizio.richieste().contains("/services/traccia.aspx?evento=complete"));
		assertTrue(video.getVideoURIString().endsWith("/media/prosciutto.mp4"));
		List<String> r = servizio.richieste();
		assertTrue(r.contains("/services/traccia.aspx?evento=impression") && r.contains("/services/traccia.aspx?evento=start"));
		assertTrue(r.indexOf("/services/traccia.aspx?evento=thirdQuartile") < r.indexOf("/services/traccia.aspx?evento=complete"));
	}

	@Test
	public void fullEditionPlaysTheWholeTgAndIsDisabledMeanwhile() throws Exception {
		Home home = home(false);
		home.findViewById(R.id.edizione_completa).performClick();
		ShadowVideoView video = shadowOf((CustomVideoView) home.findViewById(R.id.stato_home_video));
		Attesa.finche(() -> video.getVideoURIString() != null);
		// The Tg entry of the home document links to video.aspx with the edition's video attribute
		// as id, so the file name comes from the latest edition in the data file.
		assertTrue(video.getVideoURIString().endsWith("/media/tg-0-1300.mp4"));
		assertFalse(home.findViewById(R.id.edizione_completa).isEnabled());
		// The first click on stato_home_full hides the bottom bar, and the second brings it back.
		home.findViewById(R.id.stato_home_full).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.barra_bassa).getVisibility());
		home.findViewById(R.id.stato_home_full).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.barra_bassa).getVisibility());
	}

	@Test
	public void autoplayInTheConfigPlaysTheFirstVideoAtStart() throws Exception {
		// Same steps as home(false), but with dati-stati.xml as the data file.
		servizio = Avvio.servizio("dati-stati.xml");
		servizio.setPubblicita(false);
		Home home = Avvio.home();
		ShadowVideoView video = shadowOf((CustomVideoView) home.findViewById(R.id.stato_home_video));
		Attesa.finche(() -> video.getVideoURIString() != null);
		assertTrue(video.getVideoURIString().endsWith("/media/regio.mp4"));
		// config() copies the data file's autoplay attribute into AUTOPLAY; the test expects
		// "false" there while still expecting the first video to start.
		assertEquals("false", Urls.getInstance().getOggettoConfig().get("AUTOPLAY"));
	}

	@Test
	public void theRadioPlaysAndStopsAndAVideoStopsIt() throws Exception {
		Home home = home(false);
		View radio = home.findViewById(R.id.radio);
		radio.performClick();
		assertTrue(radio.isSelected());
		radio.performClick();
		assertFalse(radio.isSelected());
		// The third click turns the radio on again, so the next assertion shows that preparing a
		// row's video turns it off.
		radio.performClick();
		tocca(home, 1).getOnPreparedListener().onPrepared(null);
		assertFalse(radio.isSelected());
	}

	@Test
	public void theLiveButtonOffersTheChooserWhenTheSpecialIsOn() throws Exception {
		servizio = Avvio.servizio("dati-stati.xml");
		// This test goes through Splash and leaves pubblicita at its default of true.
		Home home = (Home) Avvio.daSplash();
		ViewGroup barra = (ViewGroup) home.findViewById(R.id.barra_bassa);
		assertEquals(View.VISIBLE, barra.getChildAt(3).findViewById(R.id.diretta_badge).getVisibility());
		barra.getChildAt(3).performClick();
		AlertDialog scelta = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Scegli diretta:", shadowOf(scelta).getTitle().toString());
		// Item 1 of the chooser must start the video with the url of entry 2 of getDirette.
		shadowOf(scelta).clickOnItem(1);
		Intent video = shadowOf(home).getNextStartedActivity();
		assertEquals(Urls.getInstance().getDirette().get(2).get("url"), video.getStringExtra("url"));
	}

	@Test
	public void theLiveTvOpensVideoOnThe848Stream() throws Exception {
		Home home = home(false);
		((ViewGroup) home.findViewById(R.id.barra_bassa)).getChildAt(3).performClick();
		// With dati.xml no chooser appears, and the live button starts the video activity
		// directly.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Activity video = Avvio.avvia(shadowOf(home).getNextStartedActivity());
		ShadowVideoView player = shadowOf((CustomVideoView) video.findViewById(R.id.video_video));
		Attesa.finche(() -> player.getVideoURIString() != null);
		assertEquals("http://live-stream.example/channel.isml/tv_848.m3u8", player.getVideoURIString());
		// A playlist that cannot be read gives the network alert.
		Avvio.avvia(new Intent(home, Video.class).putExtra("url", "http://tv.example/nessuna"));
		Attesa.finche(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Si sono verificati degli errori dei rete. Riprova.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theHeaderOpensVideoNoParseWithTheAdFirstAndItsInfoPanel() throws Exception {
		Home home = home(true);
		ListView lista = (ListView) home.findViewById(R.id.home_list);
		// Row 0 does not play inline: it starts VideoNoParse, which the test then launches by
		// hand.
		lista.getAdapter().getView(0, null, lista).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(VideoNoParse.class.getName(), intent.getComponent().getClassName());
		Activity player = Avvio.avvia(intent);
		ShadowVideoView video = shadowOf((CustomVideoView) player.findViewById(R.id.video_video));
		Attesa.finche(() -> video.getVideoURIString() != null);
		assertTrue(video.getVideoURIString().endsWith("/media/spot.mp4"));
		video.getOnCompletionListener().onCompletion(null);
		// No wait after onCompletion: the switch from the spot to the row's video is checked right
		// away.
		assertTrue(video.getVideoURIString().endsWith("/media/regio.mp4"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		player.findViewById(R.id.video_pausa).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, player.findViewById(R.id.video_info_layout).getVisibility());
		// The first back press only hides the info panel, and the second one finishes the player.
		player.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, player.findViewById(R.id.video_info_layout).getVisibility());
		player.onBackPressed();
		assertTrue(player.isFinishing());
	}

	@Test
	public void backOnHomeAsksToCloseAndYesClearsTheListsAndFinishes() throws Exception {
		Home home = home(false);
		home.onBackPressed();
		AlertDialog domanda = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Vuoi chiudere l'app? ", shadowOf(domanda).getMessage().toString());
		// Only after the looper runs the posted work do finishing and the cleared Urls lists show.
		domanda.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertNull(Urls.getInstance().getOggetti());
	}
}
