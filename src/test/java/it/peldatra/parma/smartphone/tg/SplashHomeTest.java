/*
 * Runs the app from Splash under Robolectric against a ServizioTv built from dati.xml. It checks
 * what Home lists, the network alert when the server is down, that back during the splash wait
 * starts nothing, and that Info loads the page the config names. ferma stops the service after
 * each test.
 */
package it.peldatra.parma.smartphone.tg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.peldatra.libreria.Attesa;

import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tvservice.ServizioTv;

@RunWith(RobolectricTestRunner.class)
public class SplashHomeTest {

	private ServizioTv servizio;

	@After
	public void ferma() {
		Avvio.ferma(servizio);
	}

	@Test
	public void splashReachesHomeWithTheLatestEditionsRows() throws Exception {
		servizio = Avvio.servizio("dati.xml");
		Home home = Avvio.home();
		assertEquals("TG Parma | Palinsesto | Programmi | TV PARMA | ", Avvio.testi(home.findViewById(R.id.barra_bassa)));
		// home.aspx answers with ultimaEdizione: of the latest day, the edition with the greatest
		// nome in string order. The header shows that edition's nome.
		assertTrue(Avvio.testi(home.findViewById(R.id.home_ora_edizione)).endsWith(" - 13:00 | "));
		String righe = Avvio.righe((ListView) home.findViewById(R.id.home_list));
		assertTrue(righe, righe.startsWith("Teatro Regio, presentata la stagione"));
		assertTrue(righe, righe.contains("Traffico in tangenziale") && righe.contains("Prosciutto, export in crescita"));
		assertEquals(3, ((ListView) home.findViewById(R.id.home_list)).getAdapter().getCount());
	}

	@Test
	public void splashWithoutServerShowsTheAlertThenFinishes() throws Exception {
		servizio = Avvio.servizio("dati.xml");
		// The server is stopped before Splash starts, so every request fails and Splash must show
		// the network alert.
		servizio.ferma();
		Activity splash = Avvio.daSplash();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Si sono verificati degli errori dei rete. Riprova.", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheWaitOpensNoHome() throws Exception {
		servizio = Avvio.servizio("dati.xml");
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Waiting for the live list and draining Attesa's tasks puts Splash in its wait before
		// back is pressed.
		Attesa.finche(() -> Urls.getInstance().getDirette() != null);
		Attesa.compiti();
		splash.onBackPressed();
		// Four seconds of looper time lets any delayed start of Home fire; none may be recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void infoLoadsTheConfigsInfoPage() throws Exception {
		servizio = Avvio.servizio("dati.xml");
		Home home = Avvio.home();
		home.findViewById(R.id.info).performClick();
		Activity info = Avvio.avvia(shadowOf(home).getNextStartedActivity());
		assertTrue(info instanceof Info);
		// config() sets INFO to host + /services/info.aspx, so the WebView must load that exact
		// address.
		assertEquals(Urls.getInstance().getOggettoConfig().get("INFO"), shadowOf((WebView) info.findViewById(R.id.web)).getLastLoadedUrl());
	}
}
