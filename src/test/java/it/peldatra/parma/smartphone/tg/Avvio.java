package it.peldatra.parma.smartphone.tg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldatra.libreria.Attesa;

import it.peldatra.parma.smartphone.tg.oggetti.Diretta;
import it.peldatra.parma.smartphone.tg.utils.Urls;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tvservice.ServizioTv;

/**
 * The host's part of a run: the TV service stand-in on this machine, the app's fixed addresses
 * pointed at it through the standard proxy settings, the stream addresses registered with
 * Robolectric's media player, then Splash started and its looper run until Home shows.
 */
public final class Avvio {

	private Avvio() {
	}

	/**
	 * Starts the stand-in on a data file of stubs/tv-service and points the app at it; the app's
	 * process-wide state starts anew.
	 */
	public static ServizioTv servizio(String dati) throws Exception {
		ServizioTv servizio = new ServizioTv(new File("stubs/tv-service/" + dati), 0);
		servizio.avvia();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(servizio.porta()));
		Field instance = Urls.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Home.pos = 0;
		Home.fontSize = 18;
		return servizio;
	}

	/** Stops the stand-in once the test's background work has ended, so none reaches the next test. */
	public static void ferma(ServizioTv servizio) {
		Attesa.compiti();
		servizio.ferma();
	}

	/** Makes an address playable by the host's media player. */
	public static void registraFlusso(String url) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Starts Splash and runs it until it opens the next activity; that one is then started. */
	public static Activity daSplash() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Attesa.finche(() -> Urls.getInstance().getDirette() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		// The live list is set before the task has handed on its result.
		Attesa.compiti();
		if (Urls.getInstance().getDirette() == null)
			return splash;
		for (Diretta d : Urls.getInstance().getDirette())
			registraFlusso(d.get("url"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return avvia(shadowOf(splash).getNextStartedActivity());
	}

	/** Starts the activity an intent names, as the host does. */
	@SuppressWarnings("unchecked")
	public static Activity avvia(Intent intent) {
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** From the start until Home shows the latest edition's rows. */
	public static Home home() {
		Home home = (Home) daSplash();
		Attesa.finche(() -> ((ListView) home.findViewById(R.id.home_list)).getAdapter() != null);
		return home;
	}

	/** The texts of a view and its children, in order. */
	public static String testi(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup && !(v instanceof ListView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(testi(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** The rows of a list, each as its texts. */
	public static String righe(ListView lista) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lista.getAdapter().getCount(); i++)
			sb.append(testi(lista.getAdapter().getView(i, null, lista))).append('\n');
		return sb.toString();
	}
}
