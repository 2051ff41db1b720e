/*
 * Checks the sections reached from Home's bottom bar: the schedule, the programmes with their
 * detail view, and the states that a data file names, all against a local TV service that is
 * stopped after each test. Most tests reach Home through Splash, click a bar button and wait until
 * that section's pager has an adapter. Home keeps static state, namely the font size and the
 * current section state, which the tests read directly and which carries over to a Home built
 * again later. Two tests use edited or separate data files to reach the empty and alert cases.
 */
package it.peldatra.parma.smartphone.tg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldatra.libreria.Attesa;
import com.peldatra.libreria.viewpagerindicator.TitlePageIndicator;
import com.peldatra.libreria.viewpagerindicator.TitleProvider;

import it.peldatra.parma.smartphone.tg.stati.StatoDettaglio;
import it.peldatra.parma.smartphone.tg.stati.StatoPalinsesto;
import it.peldatra.parma.smartphone.tg.stati.StatoProgrammi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tvservice.ServizioTv;

@RunWith(RobolectricTestRunner.class)
public class HomeSezioniTest {

	/**
	 * Start times of the schedule's slots in the data file, used to work out which slot is running
	 * now.
	 */
	private static final String[] ORARI = { "06:00", "13:00", "18:00", "19:30", "21:00" };

	private ServizioTv servizio;
	private Home home;

	/**
	 * Waits for background tasks before stopping the service, so that nothing leaks into the next
	 * test.
	 */
	@After
	public void ferma() {
		Avvio.ferma(servizio);
	}

	/** Home from the start, then the bottom bar's button at that position, until its pager is filled. */
	private ViewPager sezione(int pulsante, int pager) throws Exception {
		// Each call starts its own service, which also resets Home's static font size.
		servizio = Avvio.servizio("dati.xml");
		home = Avvio.home();
		((ViewGroup) home.findViewById(R.id.barra_bassa)).getChildAt(pulsante).performClick();
		Attesa.finche(() -> home.findViewById(pager) != null && ((ViewPager) home.findViewById(pager)).getAdapter() != null);
		// A short idle lets the pager build and lay out its pages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return (ViewPager) home.findViewById(pager);
	}

	/** The page of the pager that shows the current item (its title view holds that text). */
	private static View pagina(ViewPager pager, int idTitolo, String titolo) {
		// A ViewPager's children are the pages it has built, and their order does not follow item
		// positions, so the page is found by its title.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (titolo.equals(((TextView) pager.getChildAt(i).findViewById(idTitolo)).getText().toString()))
				return pager.getChildAt(i);
		throw new AssertionError("no page " + titolo);
	}

	@Test
	public void palinsestoOpensOnTheSlotRunningNowWithFontSizeAndRelatedVideos() throws Exception {
		ViewPager pager = sezione(1, R.id.palinsesto_pager);
		int adesso = 0;
		// The current slot is the last one whose start is not after now, but only from 6:00 on;
		// before 6:00 it stays 0. At 18:45, for example, 06:00, 13:00 and 18:00 qualify, giving 2.
		for (int i = 0; i < ORARI.length; i++)
			if (!LocalTime.parse(ORARI[i]).isAfter(LocalTime.now()) && LocalTime.now().getHour() >= 6)
				adesso = i;
		assertEquals(adesso, pager.getCurrentItem());
		assertEquals(ORARI[adesso], ((TitleProvider) pager.getAdapter()).getTitle(adesso));

		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View pagina = pagina(pager, R.id.palinsesto_titolo, "Buongiorno Parma");
		TextView puntata = (TextView) pagina.findViewById(R.id.palinsesto_descrizione_puntata);
		assertEquals("Notizie, meteo e traffico del mattino.", puntata.getText().toString());
		// The same item built again, as the pager does on coming back to a page.
		pager.getAdapter().instantiateItem((ViewGroup) pager, 0);
		int prima = Home.fontSize;
		pagina.findViewById(R.id.palinsesto_aumenta_font).performClick();
		// Each click adds 2 to the font size, from 18 after the reset to 20, and the description's
		// text size follows.
		assertEquals(prima + 2, Home.fontSize);
		assertEquals(Home.fontSize, puntata.getTextSize(), 0.01f);
		// Twelve more clicks would reach 44, but the size stops at 36.
		for (int i = 0; i < 12; i++)
			pagina.findViewById(R.id.palinsesto_aumenta_font).performClick();
		assertEquals(36, Home.fontSize);
		// Twelve decreases from 36 would reach 12, but the size stops at 16.
		for (int i = 0; i < 12; i++)
			pagina.findViewById(R.id.palinsesto_diminuisci_font).performClick();
		assertEquals(16, Home.fontSize);

		// The related videos list for this slot has one row, and clicking it opens the video
		// screen.
		pagina.findViewById(R.id.apri_correlati).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_lista_correlati).getVisibility());
		ListView correlati = (ListView) home.findViewById(R.id.lista_passate);
		assertEquals(1, correlati.getAdapter().getCount());
		correlati.getAdapter().getView(0, null, correlati).performClick();
		assertEquals(VideoNoParse.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theIndicatorFollowsAPageChange() throws Exception {
		ViewPager pager = sezione(1, R.id.palinsesto_pager);
		TitlePageIndicator indicatore = (TitlePageIndicator) home.findViewById(R.id.palinsesto_indicator);
		// Moves to the last page, 4, unless it is already current, in which case it moves to page
		// 2.
		int pagina = pager.getCurrentItem() == 4 ? 2 : 4;
		pager.setCurrentItem(pagina);
		// A shadowed canvas records every text drawn, in order.
		Canvas tela = new Canvas();
		indicatore.draw(tela);
		// The current page's title between its neighbours'.
		String titoli = "";
		for (int i = 0; i < shadowOf(tela).getTextHistoryCount(); i++)
			titoli += shadowOf(tela).getDrawnTextEvent(i).text + " ";
		// On the last page only the previous title and its own are drawn; on page 2 both
		// neighbours are drawn around it.
		assertEquals(pagina == 4 ? "19:30 21:00 " : "13:00 18:00 19:30 ", titoli);
	}

	@Test
	public void programmiShowsTwoPagesAndARowOpensTheDetailUntilBack() throws Exception {
		ViewPager pager = sezione(2, R.id.programmi_pager);
		TitleProvider titoli = (TitleProvider) pager.getAdapter();
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Tutti i programmi", titoli.getTitle(0));
		assertEquals("In onda oggi", titoli.getTitle(1));
		// Pages are added in front.
		ListView tutti = (ListView) pager.getChildAt(1);
		// Child 1 is item 0, the full list, with four programmes; child 0 is today's page with
		// two.
		assertEquals(4, tutti.getAdapter().getCount());
		assertEquals(2, ((ListView) pager.getChildAt(0)).getAdapter().getCount());

		// Row 1 opens the detail for "Parma Sport" and hides the bottom bar.
		tutti.getAdapter().getView(1, null, tutti).performClick();
		assertTrue(Home.stato instanceof StatoDettaglio);
		assertEquals("Parma Sport", ((TextView) home.findViewById(R.id.dettaglio_titolo)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.barra_bassa).getVisibility());
		home.findViewById(R.id.dettaglio_apri_correlati).performClick();
		assertEquals(1, ((ListView) home.findViewById(R.id.lista_passate)).getAdapter().getCount());

		// Back returns to the programmes state with the bar visible again and the pager rebuilt
		// with two pages.
		home.onBackPressed();
		assertTrue(Home.stato instanceof StatoProgrammi);
		assertEquals(View.VISIBLE, home.findViewById(R.id.barra_bassa).getVisibility());
		assertEquals(2, ((ViewPager) home.findViewById(R.id.programmi_pager)).getAdapter().getCount());
	}

	@Test
	public void programmiWithOnlyTheFullListShowsAnEmptyTodayPage() throws Exception {
		// Writes a copy of the data in which no programme is marked as on today.
		Path dati = Paths.get("target/dati-senza-oggi.xml");
		Files.writeString(dati, Files.readString(Paths.get("stubs/tv-service/dati.xml")).replace("oggi=\"true\"", "oggi=\"false\""));
		// The service joins its own folder to the given name, so "../../" leads back to the
		// project root, where the copy was written.
		servizio = Avvio.servizio("../../" + dati);
		home = Avvio.home();
		((ViewGroup) home.findViewById(R.id.barra_bassa)).getChildAt(2).performClick();
		ViewPager pager = (ViewPager) home.findViewById(R.id.programmi_pager);
		Attesa.finche(() -> pager.getAdapter() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		// An empty today page gives no alert, unlike a missing programme list.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(4, ((ListView) pager.getChildAt(1)).getAdapter().getCount());
		assertEquals(0, ((ListView) pager.getChildAt(0)).getAdapter().getCount());
	}

	@Test
	public void aSectionLeftEarlierStaysReachableFromANewHome() throws Exception {
		sezione(1, R.id.palinsesto_pager);
		((ViewGroup) home.findViewById(R.id.barra_bassa)).getChildAt(2).performClick();
		assertTrue(Home.stato instanceof StatoProgrammi);
		// A new Home, as after a rotation, builds its bar from the same buttons.
		home = Robolectric.buildActivity(Home.class).setup().get();
		((ViewGroup) home.findViewById(R.id.barra_bassa)).getChildAt(1).performClick();
		assertTrue(Home.stato instanceof StatoPalinsesto);
	}

	@Test
	public void anEmptyScheduleAndNoProgrammeListGiveTheirAlerts() throws Exception {
		servizio = Avvio.servizio("dati-stati.xml");
		// Only Splash is run through, without waiting for Home's list, since this data file sets
		// up the states under test.
		home = (Home) Avvio.daSplash();
		// The host is reached through the proxy that points at the local service, so only the path
		// matters.
		String base = "http://tv.example/services/";
		new StatoPalinsesto().initialize(home, base + "palinsesto.aspx", false);
		Attesa.finche(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Non è presente nessun palinsesto", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Clearing the dialog record makes the next wait stop on the new alert, not the old one.
		ShadowAlertDialog.reset();
		new StatoProgrammi().initialize(home, base + "programmi.aspx", false);
		Attesa.finche(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Non è presente nessuna lista programmi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void configNamedStatesShowTheArchiveDaysAndOpenTheLive() throws Exception {
		servizio = Avvio.servizio("dati-stati.xml");
		home = (Home) Avvio.daSplash();
		ViewGroup barra = (ViewGroup) home.findViewById(R.id.barra_bassa);
		barra.getChildAt(1).performClick();
		Attesa.finche(() -> home.findViewById(R.id.pager_list) != null && ((ListView) home.findViewById(R.id.pager_list)).getAdapter() != null);
		ListView giorni = (ListView) home.findViewById(R.id.pager_list);
		// This data file's archive state shows one day, with its two editions.
		assertEquals(1, giorni.getAdapter().getCount());
		View giorno = giorni.getAdapter().getView(0, null, giorni);
		assertEquals("TG delle 13:00", ((TextView) giorno.findViewById(R.id.titolo_edizione_uno)).getText().toString());
		assertEquals("TG delle 19:30", ((TextView) giorno.findViewById(R.id.titolo_edizione_due)).getText().toString());
		giorno.findViewById(R.id.contenitore_edizione_due).performClick();
		// Clicking the second edition passes video data whose third item ends with that edition's
		// id.
		assertTrue(shadowOf(home).getNextStartedActivity().getStringArrayListExtra("dati_video").get(2).endsWith("id=tg-1-1930"));

		barra.getChildAt(2).performClick();
		// Bar button 2 in this configuration opens the live stream, passing its address.
		assertEquals("http://tv.example/live/tv.m3u8", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
	}
}
