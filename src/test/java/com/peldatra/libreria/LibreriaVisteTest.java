/*
 * Robolectric tests drive the library's widgets inside a resumed Activity that is built fresh
 * before each test, checking scrolling, looping, layout, touch, date picking, page switching and
 * tab sizing through the state each widget exposes. Two helpers set a view's exact size and build
 * plain labels, so that drawing and child measures depend only on the numbers each test passes.
 * Posted work and animations run only when a test advances the main looper through its shadow. The
 * image test waits on background downloads with Attesa, against a local HTTP server that cuts its
 * first answer short.
 */
package com.peldatra.libreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldatra.libreria.datepicker.DateSlider;
import com.peldatra.libreria.datepicker.Labeler;
import com.peldatra.libreria.datepicker.TimeView;
import com.peldatra.libreria.flinger.FlingerObject;
import com.peldatra.libreria.flinger.ViewFlinger;
import com.peldatra.libreria.flowtext.Block;
import com.peldatra.libreria.flowtext.FragmentFormat;
import com.peldatra.libreria.flowtext.Image;
import com.peldatra.libreria.flowtext.ImageBlock;
import com.peldatra.libreria.flowtext.ImageFormat;
import com.peldatra.libreria.gestureimageview.GestureImageView;
import com.peldatra.libreria.ticker.Ticker;
import com.peldatra.libreria.ticker.TickerFragment;
import com.peldatra.libreria.view.gallery.Carousel;
import com.peldatra.libreria.viewflow.FlowIndicator;
import com.peldatra.libreria.viewflow.ViewFlow;
import com.peldatra.libreria.viewpagerindicator.CustomTabPageIndicator;
import com.peldatra.libreria.viewpagerindicator.CustomTitleProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibreriaVisteTest {

	/**
	 * Replaced before every test, so no widget state carries over between tests.
	 */
	private Activity activity;

	@Before
	public void avvia() {
		// setup() takes the activity through create, start and resume, so views can be attached
		// with setContentView and laid out.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Both specs are EXACTLY, so the view takes the given size whatever it asks for, and layout
	 * places it at the origin; the draws and child measures below depend on these sizes.
	 */
	private static void misura(View v, int larghezza, int altezza) {
		v.measure(MeasureSpec.makeMeasureSpec(larghezza, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(altezza, MeasureSpec.EXACTLY));
		v.layout(0, 0, larghezza, altezza);
	}

	private static TextView testo(Activity a, String s) {
		TextView t = new TextView(a);
		t.setText(s);
		return t;
	}

	/**
	 * The ticker is 100 px wide and each draw advances its fragments by the shift of 10.
	 */
	@Test
	public void theTickerScrollsItsFragmentsInTurnAndLoops() {
		Ticker ticker = new Ticker(activity);
		misura(ticker, 100, 20);
		LinkedList<TickerFragment> frammenti = new LinkedList<TickerFragment>();
		TickerFragment primo = new TickerFragment("Ultime notizie");
		TickerFragment secondo = new TickerFragment("Previsioni del tempo per domani");
		frammenti.add(primo);
		frammenti.add(secondo);
		ticker.setTicks(frammenti);
		ticker.setShift(10);
		Canvas tela = new Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888));
		ticker.draw(tela);
		// One draw has moved the first fragment, and the second has not started yet.
		assertEquals(11, primo.offset);
		assertEquals(0, secondo.offset);
		// Draws until the second fragment starts; the next assertion shows this happens only once
		// the first has gone past its own size.
		while (secondo.offset == 0)
			ticker.draw(tela);
		assertTrue(primo.offset > primo.getSize());
		// Keeps the second fragment's offset from before each draw, until the first fragment has
		// left the head of the list.
		int prima;
		do {
			prima = secondo.offset;
			ticker.draw(tela);
		} while (frammenti.getFirst() == primo);
		// The fragment that moved up to the first place still moved in that frame.
		assertEquals(prima + 10, secondo.offset);
		// Its copy goes to the tail, and the fragment past its own width starts it at once.
		assertEquals("Ultime notizie", frammenti.getLast().getText());
		assertEquals(11, frammenti.getLast().offset);

		// A lone fragment, empty here, comes round again.
		LinkedList<TickerFragment> solo = new LinkedList<TickerFragment>();
		// An empty text has a size of zero, so this checks that a lone fragment with nothing to
		// show still keeps moving after 15 draws.
		solo.add(new TickerFragment(""));
		ticker.setTicks(solo);
		for (int i = 0; i < 15; i++)
			ticker.draw(tela);
		assertTrue(solo.getFirst().offset > 0);

		// Once off the screen, the ticker stops its redraw loop.
		activity.setContentView(ticker);
		// Attaching the ticker starts its redraw loop; idle() runs whatever is already posted on
		// the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		((ViewGroup) ticker.getParent()).removeView(ticker);
		shadowOf(Looper.getMainLooper()).idle();
		// A zero next-task time means nothing is left queued on the main looper after the ticker
		// is detached.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	/** A carousel of five labels, three on screen at a time. */
	private static class Carosello extends FlingerObject {
		/**
		 * Five labels A to E, with three placed in the flinger: the previous one (E), the current
		 * one (A) and the next one (B). Screen 1, the middle one, is current.
		 */
		Carosello(Activity a) {
			for (String s : new String[] { "A", "B", "C", "D", "E" })
				addFlingViews(testo(a, s));
			viewFlinger = new ViewFlinger(a);
			// The object itself listens for screen changes, so each run() that moves the flinger
			// reaches its own handling of the previous, current and next views.
			viewFlinger.setOnScreenChangeListener(this);
			view_precedente = lista_view.get(4);
			view_attuale = lista_view.get(0);
			view_successiva = lista_view.get(1);
			viewFlinger.addViewToBack(view_precedente);
			viewFlinger.addViewToBack(view_attuale);
			viewFlinger.addViewToBack(view_successiva);
			viewFlinger.setCurrentScreen(1);
		}

		@Override
		public View getView(Activity activity, ListView listview) {
			return viewFlinger;
		}

		/**
		 * Reads the text of the child on the current screen, which is the label the carousel
		 * shows.
		 */
		String attuale() {
			return ((TextView) viewFlinger.getChildAt(viewFlinger.getCurrentScreen())).getText().toString();
		}
	}

	@Test
	public void flingerObjectAdvancesItsViewFlingerRoundTheList() {
		Carosello c = new Carosello(activity);
		misura(c.getView(activity, null), 100, 50);
		// Two advances from A land on C.
		c.run();
		c.run();
		assertEquals("C", c.attuale());
		// Three more make five in all, a full turn over five labels, so A is current again.
		for (int i = 0; i < 3; i++)
			c.run();
		assertEquals("A", c.attuale());
		// The flinger still has three children, so advancing reuses its three slots and does not
		// add views.
		assertEquals(3, ((ViewGroup) c.getView(activity, null)).getChildCount());
	}

	@Test
	public void theCarouselLaysItsEllipseOnItsSizeAndFades() {
		Carousel carousel = new Carousel(activity);
		carousel.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "uno", "due", "tre" }));
		activity.setContentView(carousel, new FrameLayout.LayoutParams(400, 200));
		shadowOf(Looper.getMainLooper()).idle();
		// With a 400 by 200 layout, the ellipse is taken from the measured size: a major axis of
		// 400 and a minor axis of 150.
		assertEquals(400, carousel.getEllipseMajor());
		assertEquals(150, carousel.getEllipseMinor());
		// A major axis set by hand is kept through a new layout and is not recomputed from the
		// size.
		carousel.setEllipseMajor(300);
		carousel.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(300, carousel.getEllipseMajor());
		// A one-cell array, because the lambda can only write to an effectively final variable.
		boolean[] finito = new boolean[1];
		carousel.setFadeOutEndListener(() -> finito[0] = true);
		carousel.fadeOut();
		// 500 ms of looper time is enough for the fade to end and call its listener.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(finito[0]);
	}

	@Test
	public void blocksEditTextFragmentsAndAnImageDownloadsIntoItsBox() throws Exception {
		Block blocco = new Block();
		FragmentFormat f = new FragmentFormat();
		// The expected text shows " TG" placed at character 5, right after "Parma", and "!" added
		// at the end; 14 is the length of "Parma TG sera!".
		blocco.addFragment("Parma", f);
		blocco.addFragment(" sera", f);
		blocco.insert(" TG", f, 5);
		blocco.insertAt("!", f, 2, 5);
		assertEquals(14, blocco.dataLength());
		StringBuilder sb = new StringBuilder();
		for (Block.Fragment fr : blocco.fragments)
			sb.append(fr.text);
		assertEquals("Parma TG sera!", sb.toString());

		// The real icon is served, so the decoded bitmap has a known size to measure the box
		// against.
		byte[] png = Files.readAllBytes(new File("src/main/res/drawable/icon.png").toPath());
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		int[] richieste = new int[1];
		server.createContext("/", s -> {
			// The headers announce the full length, so a shorter body is a download that breaks
			// off.
			s.sendResponseHeaders(200, png.length);
			// The first answer breaks off halfway.
			s.getResponseBody().write(png, 0, richieste[0]++ == 0 ? png.length / 2 : png.length);
			s.close();
		});
		server.start();
		try {
			View contenitore = new View(activity);
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/foto.png";
			// This first block starts the download that gets cut off; Attesa.compiti waits for
			// that background work to end before the second block asks again.
			new ImageBlock(activity, url, new ImageFormat(Image.RIGHT, 4), contenitore);
			Attesa.compiti();
			ImageBlock immagine = new ImageBlock(activity, url, new ImageFormat(Image.RIGHT, 4), contenitore);
			// Waits until the second download has decoded a bitmap.
			Attesa.finche(() -> immagine.getImage().bmp != null);
			// The broken first download left no file, so the image was fetched again.
			assertEquals(2, richieste[0]);
			// The box is 8 px wider and taller than the bitmap, twice the 4 given to ImageFormat.
			assertEquals(immagine.getImage().bmp.getWidth() + 8, immagine.getImage().box.right);
			assertEquals(immagine.getImage().bmp.getHeight() + 8, immagine.getH());
		} finally {
			// Inside finally, so the port is released even when an assertion fails.
			server.stop(0);
		}
	}

	/**
	 * Sends one touch event at (x, y) with time t as both its down time and its event time, and no
	 * meta state.
	 */
	private static void tocca(View v, int azione, float x, float y, long t) {
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, azione, x, y, 0));
	}

	@Test
	public void aDoubleTapPutsTheGestureImageBackAfterADrag() {
		GestureImageView immagine = new GestureImageView(activity);
		immagine.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		misura(immagine, 200, 200);
		long t = SystemClock.uptimeMillis();
		tocca(immagine, MotionEvent.ACTION_DOWN, 50, 50, t);
		// A 40 by 20 px drag, which has to leave a non-zero horizontal translation in the image
		// matrix.
		tocca(immagine, MotionEvent.ACTION_MOVE, 90, 70, t + 100);
		tocca(immagine, MotionEvent.ACTION_UP, 90, 70, t + 150);
		float[] valori = new float[9];
		immagine.getImageMatrix().getValues(valori);
		assertTrue(valori[Matrix.MTRANS_X] != 0);
		// A second later, so the drag's lift does not count as the first tap of the double tap.
		t += 1000;
		tocca(immagine, MotionEvent.ACTION_DOWN, 60, 60, t);
		tocca(immagine, MotionEvent.ACTION_UP, 60, 60, t + 50);
		// The second tap comes 120 ms after the first, close enough to count as a double tap.
		tocca(immagine, MotionEvent.ACTION_DOWN, 60, 60, t + 120);
		tocca(immagine, MotionEvent.ACTION_UP, 60, 60, t + 170);
		assertTrue(immagine.getImageMatrix().isIdentity());
	}

	/** Days as labels, "d/M". */
	private static class Giorni extends Labeler {
		@Override
		public DateSlider.TimeObject add(long corrente, int di) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(corrente);
			c.add(Calendar.DAY_OF_MONTH, di);
			return timeObjectfromCalendar(c);
		}

		@Override
		protected DateSlider.TimeObject timeObjectfromCalendar(Calendar c) {
			// Keeps only the year, month and day, which drops the time of day and gives that day's
			// midnight.
			Calendar inizio = new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			// The label shows the day and month, adding 1 to the month because Calendar counts
			// months from 0. The span runs from midnight to 86399999 ms later (24 × 3600 × 1000 −
			// 1), which is the last millisecond of the day.
			return new DateSlider.TimeObject(c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1), inizio.getTimeInMillis(),
					inizio.getTimeInMillis() + 86399999);
		}
	}

	@Test
	public void aLabelerGivesTimeObjectsAndTimeViewsAndTheSliderSetsTheDate() {
		Giorni giorni = new Giorni();
		// 15:00 on Christmas Day; the label below ignores the hour.
		long natale = new GregorianCalendar(2026, Calendar.DECEMBER, 25, 15, 0).getTimeInMillis();
		TimeView etichetta = giorni.createView(activity, true);
		etichetta.setVals(giorni.getElem(natale));
		assertEquals("25/12", ((TextView) etichetta).getText().toString());

		Calendar[] scelta = new Calendar[1];
		// The listener keeps the Calendar it is handed, so the test can read the confirmed date.
		DateSlider slider = new DateSlider(activity, (s, c) -> scelta[0] = c, new GregorianCalendar(2026, Calendar.DECEMBER, 25), giorni);
		slider.show();
		// After moving two days back from the 25th, the first label shows 22/12 and confirming
		// gives the 23rd.
		slider.muovi(-2);
		// The first child of the dialog's content frame is the slider's own layout: its first
		// child holds the labels and its second child confirms.
		ViewGroup contenuto = (ViewGroup) ((ViewGroup) slider.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("22/12", ((TextView) ((ViewGroup) contenuto.getChildAt(0)).getChildAt(0)).getText().toString());
		contenuto.getChildAt(1).performClick();
		assertEquals(23, scelta[0].get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void viewFlowTellsItsIndicatorAndListenerOfEachSwitch() {
		ViewFlow flusso = new ViewFlow(activity);
		List<String> eventi = new ArrayList<String>();
		flusso.setFlowIndicator(new FlowIndicator() {
			public void onSwitched(View view, int position) {
				eventi.add("indicatore " + position);
			}

			public void setViewFlow(ViewFlow view) {
				eventi.add("collegato");
			}

			public void onScrolled(int h, int v, int oldh, int oldv) {
				eventi.add("scorre " + oldh + ">" + h);
			}
		});
		// The listener records the text of the view switched to, so its order against the
		// indicator's events can be checked.
		flusso.setOnViewSwitchListener((view, position) -> eventi.add("vista " + ((TextView) view).getText()));
		flusso.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "uno", "due" }));
		misura(flusso, 100, 40);
		flusso.setSelection(1);
		// Linking comes when the indicator is set. Selecting item 1 then scrolls one page width,
		// 100 px from misura, before the indicator and then the listener are told.
		assertEquals(List.of("collegato", "scorre 0>100", "indicatore 1", "vista due"), eventi);
	}

	@Test
	public void customTabViewsAreCappedByTheirIndicator() {
		ViewPager pager = new ViewPager(activity);
		class Schede extends PagerAdapter implements CustomTitleProvider {
			public int getCount() {
				return 3;
			}

			public boolean isViewFromObject(View v, Object o) {
				return v == o;
			}

			public View getTab(int pos) {
				TextView t = testo(activity, "Una scheda dal titolo molto lungo numero " + pos);
				// Each tab asks for 400 px, more than the indicator's 300 px width.
				t.setWidth(400);
				return t;
			}
		}
		pager.setAdapter(new Schede());
		CustomTabPageIndicator indicatore = new CustomTabPageIndicator(activity);
		indicatore.setViewPager(pager);
		misura(indicatore, 300, 50);
		ViewGroup schede = (ViewGroup) indicatore.getChildAt(0);
		assertEquals(3, schede.getChildCount());
		// The middle tab is held to 150 px, half the indicator's width.
		assertEquals(150, schede.getChildAt(1).getMeasuredWidth());
		// Clicking the third tab moves the pager to item 2 and moves the selected state from the
		// first tab to the third.
		schede.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(schede.getChildAt(2).isSelected());
		assertFalse(schede.getChildAt(0).isSelected());
	}
}
