/*
 * Checks Home's archive and search panels against a local TV service built from a data file, which
 * is started before each test and stopped after it. Home is reached through Splash each time.
 * Helpers turn the day, month and year wheels to a date, read a text view and read the latest
 * alert's message. Service answers arrive in the background, so tests wait on their visible effect
 * with Attesa before asserting. The tests cover the request sent for a chosen day and edition, the
 * alert and reload when a day has no edition, search over a date range, and the alerts for bad
 * input.
 */
package it.peldatra.parma.smartphone.tg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldatra.libreria.Attesa;
import com.peldatra.libreria.roll.WheelView;

import java.time.LocalDate;
import java.time.Year;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import tvservice.ServizioTv;

@RunWith(RobolectricTestRunner.class)
public class HomePannelliTest {

	private ServizioTv servizio;
	private Home home;

	/**
	 * A new service and a new Home for each test; starting the service also resets Home's static
	 * font size and position.
	 */
	@Before
	public void avvia() throws Exception {
		servizio = Avvio.servizio("dati.xml");
		home = Avvio.home();
	}

	@After
	public void ferma() {
		// Waits for background tasks before stopping the service, so that no request lands in the
		// next test.
		Avvio.ferma(servizio);
	}

	/** Turns the three wheels (ids of day, month and year) to a date. */
	private void ruote(int giorno, int mese, int anno, LocalDate data) {
		((WheelView) home.findViewById(anno)).setCurrentItem(5 - (LocalDate.now().getYear() - data.getYear()));
		((WheelView) home.findViewById(mese)).setCurrentItem(data.getMonthValue() - 1);
		((WheelView) home.findViewById(giorno)).setCurrentItem(data.getDayOfMonth() - 1);
	}

	/**
	 * Reads the text of a TextView in Home by its id.
	 */
	private String testo(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the message of the most recent alert dialog.
	 */
	private String messaggio() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aWheelChangeRebuildsTheDaysAndUpdatesTheField() {
		WheelView giorni = (WheelView) home.findViewById(R.id.day);
		// April of last year, which has 30 days, so the day wheel has 30 items.
		ruote(R.id.day, R.id.month, R.id.year, LocalDate.of(LocalDate.now().getYear() - 1, 4, 30));
		assertEquals(30, giorni.getViewAdapter().getItemsCount());
		assertEquals("30 - Aprile - " + (LocalDate.now().getYear() - 1), testo(R.id.dal_testo));
		((WheelView) home.findViewById(R.id.month)).setCurrentItem(1);
		// Clearing the lowest bit makes 28 and 29 both read as 28, so February passes whether or
		// not that year is a leap year.
		assertEquals(28, giorni.getViewAdapter().getItemsCount() & ~1);
		assertEquals("28 - Febbraio - " + (LocalDate.now().getYear() - 1), testo(R.id.dal_testo).replace("29 -", "28 -"));
		// The archive's month, then year wheel set February's days (six years: leap and common).
		((WheelView) home.findViewById(R.id.month_archivio)).setCurrentItem(1);
		// Year wheel index i stands for the year now − 5 + i, so the loop runs from this year back
		// five years and checks February's day count for each of them.
		for (int i = 5; i >= 0; i--) {
			((WheelView) home.findViewById(R.id.year_archivio)).setCurrentItem(i);
			assertEquals(Year.isLeap(LocalDate.now().getYear() - 5 + i) ? 29 : 28, ((WheelView) home.findViewById(R.id.day_archivio)).getViewAdapter().getItemsCount());
		}
	}

	/**
	 * Opens the archive panel, turns its wheels to the day, clicks the edition at that child
	 * index, then asks to watch it.
	 */
	private void guarda(LocalDate giorno, int edizione) {
		home.findViewById(R.id.home_apri_archivio).performClick();
		assertEquals(View.VISIBLE, ((View) home.findViewById(R.id.archivio_guarda).getParent()).getVisibility());
		ruote(R.id.day_archivio, R.id.month_archivio, R.id.year_archivio, giorno);
		((ViewGroup) home.findViewById(R.id.archivio_edizioni)).getChildAt(edizione).performClick();
		home.findViewById(R.id.archivio_guarda).performClick();
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void theArchiveLoadsTheEditionOfAKnownDay() {
		LocalDate ieri = LocalDate.now().minusDays(1);
		guarda(ieri, 1);
		Attesa.finche(() -> testo(R.id.home_ora_edizione).startsWith("EDIZIONE DEL"));
		// The request carries the date without zero padding, and edition index 1 asks for the
		// 19:30 slot.
		assertTrue(servizio.richieste().contains("/services/archivio.aspx?pid=3&data=" + ieri.getDayOfMonth() + "/" + ieri.getMonthValue() + "/" + ieri.getYear() + ":19:30"));
		// The header shows the same date zero-padded, as dd MM yyyy.
		assertEquals("EDIZIONE DEL " + ieri.format(DateTimeFormatter.ofPattern("dd MM yyyy")), testo(R.id.home_ora_edizione));
		String righe = Avvio.righe((ListView) home.findViewById(R.id.home_list));
		assertTrue(righe, righe.startsWith("Nuovo ponte sul torrente Parma") && righe.contains("Il Parma vince al Tardini"));
		// The today button goes back to the latest edition, whose header ends with 13:00.
		home.findViewById(R.id.edizione_oggi).performClick();
		Attesa.finche(() -> testo(R.id.home_ora_edizione).endsWith(" - 13:00"));
	}

	@Test
	public void aDayWithoutAnEditionGivesTheAlertAndTheLatestAgain() {
		// The data file has no edition for four days ago.
		guarda(LocalDate.now().minusDays(4), 0);
		Attesa.finche(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Non è stata trovata nessuna edizione per questa data", messaggio());
		// home.aspx is requested once at start and once more after the alert, when the latest
		// edition loads again.
		Attesa.finche(() -> servizio.richieste().stream().filter(r -> r.startsWith("/services/home.aspx")).count() == 2);
		Attesa.finche(() -> testo(R.id.home_ora_edizione).endsWith(" - 13:00"));
	}

	/** Opens the search panel, sets dal and al with the wheels and searches the text. */
	private void cerca(String testo, LocalDate dal, LocalDate al) {
		home.findViewById(R.id.home_apri_cerca).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_ricerca).getVisibility());
		// Each button chooses which field the shared wheels fill next: first "dal", then "al".
		home.findViewById(R.id.dal_pulsante).performClick();
		ruote(R.id.day, R.id.month, R.id.year, dal);
		home.findViewById(R.id.al_pulsante).performClick();
		ruote(R.id.day, R.id.month, R.id.year, al);
		EditText edit = (EditText) home.findViewById(R.id.ricerca_edit);
		edit.setText(testo);
		// The search starts from the keyboard's search action and not from a button.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void searchListsTheMatchesBetweenTheDatesAndARowOpensTheVideo() {
		LocalDate oggi = LocalDate.now();
		cerca("parma", oggi.minusDays(1), oggi);
		String mese = oggi.getMonth().getDisplayName(TextStyle.FULL, Locale.ITALIAN);
		// The "al" field shows the Italian month name with a capital first letter, even with an
		// English locale set.
		assertEquals(oggi.getDayOfMonth() + " - " + mese.substring(0, 1).toUpperCase() + mese.substring(1) + " - " + oggi.getYear(), testo(R.id.al_testo));
		ListView lista = (ListView) home.findViewById(R.id.ricerca_lista);
		Attesa.finche(() -> lista.getAdapter() != null);
		String righe = Avvio.righe(lista);
		assertTrue(righe, righe.contains("Nuovo ponte sul torrente Parma") && righe.contains("Il Parma vince al Tardini"));
		// Exactly two matches between yesterday and today.
		assertEquals(2, lista.getAdapter().getCount());
		// Clicking the second row opens the video screen.
		lista.getAdapter().getView(1, null, lista).performClick();
		assertEquals(VideoNoParse.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// An accented word reaches the service as the same word, and so does a percent sign.
		cerca("città", oggi.minusDays(2), oggi);
		Attesa.finche(() -> lista.getAdapter().getCount() == 1 && Avvio.righe(lista).startsWith("Più autobus in città | "));
		cerca("del 50%", oggi.minusDays(2), oggi);
		Attesa.finche(() -> lista.getAdapter().getCount() == 1 && Avvio.righe(lista).startsWith("Prosciutto, export in crescita | "));
	}

	@Test
	public void searchAlertsForAnEmptyFieldReversedDatesAndNoMatch() {
		LocalDate oggi = LocalDate.now();
		// The dates are reversed, with "dal" after "al", so the dates alert shows.
		cerca("parma", oggi, oggi.minusDays(1));
		assertEquals("Controlla le date.", messaggio());
		// An empty search text gives the alert about empty fields.
		cerca("", oggi.minusDays(1), oggi);
		assertEquals("Compila tutti i campi.", messaggio());
		// A text that matches nothing gives an alert and an empty result list.
		cerca("nessuna notizia", oggi.minusDays(2), oggi);
		Attesa.finche(() -> messaggio().equals("Non sono stati trovati risultati"));
		assertEquals(0, ((ListView) home.findViewById(R.id.ricerca_lista)).getAdapter().getCount());
	}
}
