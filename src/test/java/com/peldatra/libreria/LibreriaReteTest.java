/*
 * Robolectric tests for the library's network code, run against a local HttpServer. They cover
 * REST GET, POST and PUT calls with their listener, the network-error alert, image downloads with
 * file caching and resizing, local image decoding, MD5 checksums and progressive file downloads.
 * avvia starts a server that serves a real PNG for .png paths, 3000 zero bytes for /file and a 500
 * for /errore, and otherwise echoes the method and body back. Each request line is recorded, so
 * tests can count network hits. Background work is awaited with Attesa, since results arrive on
 * the main looper.
 */
package com.peldatra.libreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.peldatra.libreria.caching.FileDecoderAsyncTask;
import com.peldatra.libreria.caching.OnFileDownloadedListener;
import com.peldatra.libreria.caching.ScaricaFileProgressivo;
import com.peldatra.libreria.caching.ScaricaImmaginiSuFile;
import com.peldatra.libreria.caching.ThumbDecoderAsyncTask;
import com.peldatra.libreria.chiamate.ChiamataRest;
import com.peldatra.libreria.chiamate.ChiamataRestGet;
import com.peldatra.libreria.chiamate.ChiamataRestPost;
import com.peldatra.libreria.chiamate.ChiamataRestPut;
import com.peldatra.libreria.chiamate.OnCallListener;
import com.peldatra.libreria.custom.caricamenti.Caricamento;
import com.peldatra.libreria.custom.caricamenti.CaricamentoProgressivoDialog;
import com.peldatra.libreria.threadpool.ScaricaFileProgressivoPool;
import com.peldatra.libreria.threadpool.ScaricaImmaginiProgressivoPool;
import com.peldatra.libreria.threadpool.ScaricaImmaginiSuFilePool;
import com.peldatra.libreria.threadpool.ThreadPool;
import com.peldatra.libreria.utilita.GestoreFile;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LibreriaReteTest {

	private HttpServer server;
	private String base;
	private Activity activity;
	/**
	 * Synchronized because the server's thread adds entries while the test thread reads them.
	 */
	private final List<String> richieste = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void avvia() throws Exception {
		// A PNG from the project's resources is served, so the image tests decode a real image.
		byte[] png = Files.readAllBytes(new File("src/main/res/drawable/sfondo_barra_scorrimento.png").toPath());
		// Port 0 lets the system pick a free port; base reads it back after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", scambio -> {
			String path = scambio.getRequestURI().getPath();
			// The body is read in full before replying, so the echo holds it. For example, a POST
			// of campo=a+b answers "POST campo=a+b".
			String corpo = new String(scambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			richieste.add(scambio.getRequestMethod() + " " + path);
			byte[] risposta;
			int stato = 200;
			if (path.endsWith(".png"))
				risposta = png;
			else if (path.equals("/file"))
				risposta = new byte[3000];
			else if (path.equals("/errore")) {
				stato = 500;
				risposta = "no".getBytes();
			} else
				risposta = (scambio.getRequestMethod() + " " + corpo).getBytes(StandardCharsets.UTF_8);
			// The exact length is declared before the body is written.
			scambio.sendResponseHeaders(stato, risposta.length);
			OutputStream out = scambio.getResponseBody();
			out.write(risposta);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void ferma() {
		server.stop(0);
	}

	/** Records what reaches the listener. */
	private static class Ascoltatore extends OnCallListener {
		String json;
		boolean pre, post;

		@Override
		public void onPreCall(Caricamento caricamento) {
			pre = caricamento.isShowing();
		}

		@Override
		public void onPostCall() {
			post = true;
		}

		@Override
		public boolean onCallDone(String json) {
			this.json = json;
			return false;
		}
	}

	/**
	 * Runs the call and waits until onPostCall, then checks that the loading dialog was up at
	 * pre-call time.
	 */
	private Ascoltatore chiama(ChiamataRest chiamata) {
		final Ascoltatore a = new Ascoltatore();
		chiamata.setOnCallListener(a);
		chiamata.execute();
		Attesa.finche(() -> a.post);
		assertTrue(a.pre);
		return a;
	}

	@Test
	public void getPostAndPutReachTheListenerWithTheBody() {
		// A GET sends no body, so the echo is "GET " with a trailing space. POST encodes the space
		// in "a b" as '+'.
		assertEquals("GET ", chiama(new ChiamataRestGet(activity, base + "/x")).json);
		assertEquals("POST campo=a+b", chiama(new ChiamataRestPost(activity, base + "/x", Collections.singletonMap("campo", "a b"))).json);
		assertEquals("PUT campo=c", chiama(new ChiamataRestPut(activity, base + "/x", Collections.singletonMap("campo", "c"))).json);
	}

	@Test
	public void aFailingCallShowsTheNetworkErrorAlert() {
		Ascoltatore a = new Ascoltatore();
		ChiamataRestGet chiamata = new ChiamataRestGet(activity, base + "/errore");
		chiamata.setOnCallListener(a);
		chiamata.execute();
		// The loading dialog is an AlertDialog too: wait for the one after it.
		Attesa.finche(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof Caricamento));
		assertEquals(activity.getString(R.string.si_verificato_un_errore_di_rete),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// On failure neither onPostCall nor onCallDone runs.
		assertFalse(a.post);
		assertEquals(null, a.json);
		// The same listener on a second failing call gets the alert again.
		ShadowAlertDialog.reset();
		chiamata = new ChiamataRestGet(activity, base + "/errore");
		chiamata.setOnCallListener(a);
		chiamata.execute();
		Attesa.finche(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof Caricamento));
	}

	@Test
	public void aCallWhoseLoadingDialogIsCancelledReportsNothing() {
		Ascoltatore a = new Ascoltatore() {
			@Override
			public void onPreCall(Caricamento caricamento) {
				// The loading dialog is cancelled from inside onPreCall. Attesa.compiti then waits
				// for the tasks to drain, and onPostCall must not have run.
				caricamento.cancel();
			}
		};
		ChiamataRestGet chiamata = new ChiamataRestGet(activity, base + "/x");
		chiamata.setOnCallListener(a);
		chiamata.execute();
		Attesa.compiti();
		assertFalse(a.post);
	}

	@Test
	public void anImageIsDownloadedIntoItsViewThenServedFromTheFileCache() {
		String url = base + "/img/logo.png";
		ImageView primo = new ImageView(activity);
		new ScaricaImmaginiSuFile(activity, primo, url).execute();
		Attesa.finche(() -> primo.getDrawable() != null);
		// The downloaded image is also written to the path that formattaUrl gives for its URL.
		assertTrue(new File(ScaricaImmaginiSuFile.formattaUrl(activity, url)).isFile());

		ImageView secondo = new ImageView(activity);
		new ScaricaImmaginiSuFile(activity, secondo, url).execute();
		Attesa.finche(() -> secondo.getDrawable() != null);
		// The second view is filled from the cache file: the server saw the path only once.
		assertEquals(1, Collections.frequency(richieste, "GET /img/logo.png"));

		// A width asked for applies from the first download, also through the pool.
		ImageView stretto = new ImageView(activity);
		new ScaricaImmaginiSuFile(activity, stretto, base + "/img/stretto.png", 40).execute();
		ImageView strettoPool = new ImageView(activity);
		// The same download with width 40, run through the shared ThreadPool instead of execute.
		ThreadPool.getInstance().push(new ScaricaImmaginiSuFilePool(activity, strettoPool, base + "/img/pool.png", 40));
		Attesa.finche(() -> stretto.getDrawable() != null && strettoPool.getDrawable() != null);
		assertEquals(40, ((BitmapDrawable) stretto.getDrawable()).getBitmap().getWidth());
		assertEquals(40, ((BitmapDrawable) strettoPool.getDrawable()).getBitmap().getWidth());
		// The cache file is named after the last segment, past a port and a '%'.
		assertTrue(ScaricaImmaginiSuFile.formattaUrl(activity, "http://h:80/x%20y/a.png").endsWith("/http/h80/x20y/a.png"));
		assertTrue(ScaricaImmaginiProgressivoPool.formattaUrl(activity, "http://h:80/x%20y/a.png").endsWith("/http/h80/x20y/a.png"));
	}

	@Test
	public void localImagesDecodeIntoTheirViews() throws Exception {
		File png = new File("src/main/res/drawable/icon.png");
		ImageView immagine = new ImageView(activity);
		new FileDecoderAsyncTask(activity, immagine, png).execute();
		// A view not laid out yet asks for width 0.
		File copia = File.createTempFile("miniatura", ".png");
		Files.copy(png.toPath(), copia.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ImageView miniatura = new ImageView(activity);
		new ThumbDecoderAsyncTask(activity, miniatura, copia, 0).execute();
		Attesa.finche(() -> immagine.getDrawable() != null && miniatura.getDrawable() != null);
	}

	@Test
	public void gestoreFileGivesTheMd5Checksum() throws Exception {
		File f = File.createTempFile("md5", ".txt");
		Files.write(f.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
		// This is the standard MD5 test value for "abc".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", GestoreFile.getInstance().calcolaCheckSum(f));
		// A stream that fails while read leaves no file.
		File rotto = new File(f.getPath() + ".rotto");
		try {
			// The stream fails on its first read. The IOException is allowed through, and no
			// partial file may remain.
			GestoreFile.getInstance().scriviInputStreamSuFile(new InputStream() {
				public int read() throws IOException {
					throw new IOException("interrotto");
				}
			}, rotto.getPath());
		} catch (IOException e) {
		}
		assertFalse(rotto.exists());
	}

	@Test
	public void aFileIsDownloadedWithItsProgressDialog() throws Exception {
		final File dest = new File(activity.getCacheDir(), "scaricati/file.bin");
		final CaricamentoProgressivoDialog[] dialogo = new CaricamentoProgressivoDialog[1];
		final List<String> esiti = new ArrayList<String>();
		OnFileDownloadedListener ascolto = new OnFileDownloadedListener() {
			public void onFileDownloaded() {
				esiti.add("ok");
			}

			public void onDownloadError() {
				esiti.add("errore");
			}

			public void onDownloadStarted(CaricamentoProgressivoDialog c) {
				dialogo[0] = c;
			}
		};
		// Downloads the 3000-byte /file body into the cache directory.
		ScaricaFileProgressivo task = new ScaricaFileProgressivo(activity, base + "/file", dest.getPath());
		task.setOnFileDownloadedListener(ascolto);
		task.execute();
		Attesa.finche(() -> esiti.size() == 1);
		assertNotNull(dialogo[0]);
		assertEquals(3000, dest.length());
		// The progress dialog passed to onDownloadStarted is closed once the download ends.
		assertFalse(dialogo[0].isShowing());

		// An error page is no file.
		File errore = new File(activity.getCacheDir(), "scaricati/errore.bin");
		task = new ScaricaFileProgressivo(activity, base + "/errore", errore.getPath());
		task.setOnFileDownloadedListener(ascolto);
		task.execute();
		// The pool's download reports the error page the same way.
		ScaricaFileProgressivoPool pool = new ScaricaFileProgressivoPool(activity, base + "/errore", errore.getPath());
		pool.setOnFileDownloadedListener(ascolto);
		ThreadPool.getInstance().push(pool);
		// Waits for both error outcomes, from the task and from the pool. Success and errors come
		// in that order, and the 500 response leaves no file.
		Attesa.finche(() -> esiti.size() == 3);
		assertEquals(List.of("ok", "errore", "errore"), esiti);
		assertFalse(errore.exists());
	}
}
