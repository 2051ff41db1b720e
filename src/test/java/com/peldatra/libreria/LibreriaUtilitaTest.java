/*
 * Robolectric tests for the library's utilities: alert dialogs, the multi-choice dialog, common
 * intents and the activity stack, system info and device ids, the debug logger, location updates,
 * the URL cache, the Nodo tree, the reflection helpers and NullOutputStream. avvia builds a fresh
 * plain Activity before each test. Dialog buttons are pressed through premi, which also runs
 * whatever the click posts. Singletons reached through getInstance keep their state across tests,
 * so the stack test clears its stack first.
 */
package com.peldatra.libreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.widget.ListView;

import com.peldatra.libreria.caching.UrlCache;
import com.peldatra.libreria.flinger.ReflectionUtils;
import com.peldatra.libreria.md5.NullOutputStream;
import com.peldatra.libreria.nodo.Nodo;
import com.peldatra.libreria.posizionamento.CustomLocationListener;
import com.peldatra.libreria.posizionamento.Posizione;
import com.peldatra.libreria.sistema.IntentComuni;
import com.peldatra.libreria.sistema.StackActivity;
import com.peldatra.libreria.utilita.AlertUtility;
import com.peldatra.libreria.utilita.IdGuesser;
import com.peldatra.libreria.utilita.MultiChoiceDialog;
import com.peldatra.libreria.utilita.MyDebugger;
import com.peldatra.libreria.utilita.SystemInfo;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibreriaUtilitaTest {

	private Activity activity;

	@Before
	public void avvia() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Clicks a button of the newest alert and then idles the main looper, so handlers posted by
	 * the click have run before the assertions.
	 */
	private static void premi(int bottone) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(bottone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alertsWithOneAndTwoButtonsCallTheirClick() {
		List<String> premuti = new ArrayList<String>();
		// The one-button alert shows the given message, and its positive button runs the callback.
		AlertUtility.getInstance().showAlert(activity, "Avviso", () -> premuti.add("ok"));
		assertEquals("Avviso", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		premi(DialogInterface.BUTTON_POSITIVE);
		AlertUtility.getInstance().showTwoButtonAlert(activity, "Sicuro?", () -> premuti.add("si"), () -> premuti.add("no"));
		// The two-button alert's positive label is "Sì". Pressing negative runs only the second
		// callback, giving "ok" then "no".
		assertEquals("Sì", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		premi(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("ok", "no"), premuti);
	}

	@Test
	public void multiChoiceDialogReportsTogglesAndTheConfirmedChecks() {
		LinkedList<Pair<String, Boolean>> voci = new LinkedList<Pair<String, Boolean>>();
		voci.add(new Pair<String, Boolean>("Sport", true));
		voci.add(new Pair<String, Boolean>("Meteo", false));
		List<Object> eventi = new ArrayList<Object>();
		MultiChoiceDialog dialogo = new MultiChoiceDialog(activity, voci, "Categorie");
		dialogo.setOnItemClicked(new MultiChoiceDialog.OnItemClicked() {
			public void onConfirmed(LinkedList<Pair<String, Boolean>> lista) {
				for (Pair<String, Boolean> p : lista)
					eventi.add(p.first + "=" + p.second);
			}

			public void onItemSelected(int id) {
				eventi.add(id);
			}

			public void onDismissed() {
				eventi.add("dismissed");
			}
		});
		dialogo.show();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cancella", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Tapping item 1 turns "Meteo" on and reports id 1 at once. Confirming then reports both
		// entries checked.
		shadowOf(alert).clickOnItem(1);
		premi(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of(1, "Sport=true", "Meteo=true"), eventi);
		// A toggle left with Cancel is not kept; the confirmed checks are.
		dialogo.show();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		premi(DialogInterface.BUTTON_NEGATIVE);
		dialogo.show();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lista = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertTrue(lista.isItemChecked(0) && lista.isItemChecked(1));
	}

	@Test
	public void commonIntentsAndTheActivityStack() {
		assertEquals(Intent.ACTION_VIEW, IntentComuni.getInstance().apriBrowser("http://127.0.0.1/").getAction());
		IntentComuni.getInstance().avviaIntent(activity, Activity.class);
		assertEquals(Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		IntentComuni.getInstance().chiudiTastiera(activity);

		Activity seconda = Robolectric.buildActivity(Activity.class).setup().get();
		// The stack is a shared singleton, so it is emptied before this test pushes its two
		// activities.
		StackActivity.getInstance().erase();
		StackActivity.getInstance().push(activity);
		StackActivity.getInstance().push(seconda);
		// Both entries are plain Activity, so popUntil must leave the top one running.
		StackActivity.getInstance().popUntil(Activity.class);
		assertFalse(seconda.isFinishing());
		// erase finishes every activity left on the stack.
		StackActivity.getInstance().erase();
		assertTrue(activity.isFinishing() && seconda.isFinishing());
	}

	@Test
	public void systemInfoIdGuesserAndDebugLog() {
		assertEquals(SystemInfo.NORMAL_SCREEN, SystemInfo.getInstance().guessScreenSize(activity));
		// In this test environment the output device id is "3".
		assertEquals("3", IdGuesser.getInstance().guessOutputDeviceId(activity));
		// With ANDROID_ID set, the id has 36 characters and the same value on a second call. With
		// ANDROID_ID null, a 36-character id still comes back.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		String id = IdGuesser.getInstance().guessDeviceId(activity, "id");
		assertEquals(36, id.length());
		assertEquals(id, IdGuesser.getInstance().guessDeviceId(activity, "id"));
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		assertEquals(36, IdGuesser.getInstance().guessDeviceId(activity, "senza").length());
		SystemInfo.getInstance().createDirectories("prova", activity);
		// createDirectories uses the named folder under external storage as the files dir and
		// creates it.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "prova"), SystemInfo.getInstance().getFilesDir());
		assertTrue(SystemInfo.getInstance().getFilesDir().isDirectory());
		// With debug on and the tag set, print writes the message under that tag at WARN level.
		MyDebugger.setDebug(true);
		MyDebugger.setTAG("prova");
		MyDebugger.print("messaggio");
		assertEquals("messaggio", ShadowLog.getLogsForTag("prova").get(0).msg);
		assertEquals(Log.WARN, ShadowLog.getLogsForTag("prova").get(0).type);
	}

	@Test
	public void positionReachesTheCustomListener() {
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Criteria grossolana = new Criteria();
		grossolana.setAccuracy(Criteria.ACCURACY_COARSE);
		List<Object> eventi = new ArrayList<Object>();
		Posizione posizione = new Posizione();
		posizione.setCustomListener(new CustomLocationListener() {
			public void onLocationChanged(Location location) {
				eventi.add(location.getLatitude());
			}

			public void onProviderDisabled(String provider) {
				eventi.add("off " + provider);
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		});
		posizione.startGetPosition(activity, 0, 0);
		// The fix comes from the provider best suited to coarse accuracy, which is the one
		// Posizione is expected to listen to.
		Location parma = new Location(lm.getBestProvider(grossolana, true));
		parma.setLatitude(44.8);
		parma.setLongitude(10.33);
		// The simulated fix is delivered on the main looper, so idling passes latitude 44.8 to the
		// custom listener.
		shadowOf(lm).simulateLocation(parma);
		shadowOf(Looper.getMainLooper()).idle();
		// A provider-disabled call on Posizione is forwarded as "off gps".
		posizione.onProviderDisabled("gps");
		posizione.stopGetPosition(activity, 0, 0);
		assertEquals(List.of(44.8, "off gps"), eventi);
		// The switch to fine accuracy, due 5 s after the fix, does not outlive the stop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// After the stop and 6 s of idling, no location listener is still registered.
		assertTrue(shadowOf(lm).getRequestLocationUpdateListeners().isEmpty());
	}

	/** A tree node of the library's abstract Nodo. */
	private static class Voce extends Nodo {
		private static final long serialVersionUID = 1L;

		/**
		 * The node adds itself to its parent's children, so the child lists match the parent links
		 * the tree methods use.
		 */
		Voce(Nodo genitore) {
			super(genitore);
			if (genitore != null)
				genitore.getFigli().add(this);
		}
	}

	@Test
	public void urlCacheTreeNodesReflectionAndNullOutputStream() throws Exception {
		// A second put under the same key replaces the first. An unknown key gives an empty string
		// rather than null.
		UrlCache.getInstance().put("logo", "/a.png");
		UrlCache.getInstance().put("logo", "/b.png");
		assertEquals("/b.png", UrlCache.getInstance().getLastUrl("logo"));
		assertEquals("", UrlCache.getInstance().getLastUrl("nessuno"));

		Voce radice = new Voce(null);
		Voce nipote = new Voce(new Voce(radice));
		// The root is level 0 and its grandchild level 2. The grandchild reaches the root and has
		// no children.
		assertEquals(2, nipote.getLevel());
		assertEquals(0, radice.getLevel());
		assertTrue(nipote.getRoot() == radice && nipote.isLeaf() && radice.isRoot());

		// indexOf('a') on "parma" gives 1 and length gives 5. A missing method gives the default
		// "x" from callWithDefault and null from tryInvoke.
		assertEquals(1, ReflectionUtils.tryInvoke("parma", "indexOf", new Class<?>[] { int.class }, (int) 'a'));
		assertEquals(5, (int) ReflectionUtils.callWithDefault("parma", "length", 0));
		assertEquals("x", ReflectionUtils.callWithDefault("parma", "nessunMetodo", "x"));
		assertNull(ReflectionUtils.tryInvoke("parma", "nessunMetodo", new Class<?>[0]));

		// Writes are accepted until close. After close, a write must throw IOException.
		NullOutputStream out = new NullOutputStream();
		out.write(new byte[] { 1, 2 });
		out.close();
		try {
			out.write(1);
			throw new AssertionError("write after close");
		} catch (IOException atteso) {
		}
	}
}
