package it.peldatra.parma.smartphone.tg;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.peldatra.libreria.chiamate.rest.RestMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URI;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class Video_bak extends Activity {

	private TranslateAnimation animIn;
	private TranslateAnimation animOut;
	private ImageView info = null;
	private LinearLayout infoLayout = null;
	private String titolo = "";
	private String descrizione = "";
	private String url = "", urlXML = "";
	private VideoView video;
	private int altezza = 0;

	private static String ROOT_URL = "http://stream.example/live.isml/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/*
		 * Eliminiamo la barra del titolo per avere il player
		 * a tutto schermo
		 */
		setContentView(R.layout.video);
		urlXML = getIntent().getStringExtra("url");
		init();
		initListener();

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				/*
				 * Recuperiamo l'altezza del layout delle informazioni per
				 * calcolare le animazioni
				 */
				altezza = infoLayout.getHeight();

				// Animation's

				animIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, altezza,
						Animation.ABSOLUTE, 0);
				animIn.setDuration(600);

				animOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, altezza);
				animOut.setDuration(600);

				animIn.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						infoLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
				animOut.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						infoLayout.setVisibility(View.GONE);
					}
				});
			}
		}, 200);
	}

	/**
	 * Qui settiamo i listener: - handler per gli errori di riproduzione -
	 * handler una volta preparato il video - handler per il click sull'icona
	 */
	private void initListener() {

		video.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});

		video.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
			}
		});

		/*
		 * Quando andremo a toccare l'icona dell'info, il layout delle info
		 * slitta verso l'alto. Effettuato il tocco di nuovo esse vengono
		 * nuovamente nascoste dalla visuale.
		 */
		info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (infoLayout.getVisibility() == LinearLayout.VISIBLE) {
					infoLayout.startAnimation(animOut);
				} else {
					infoLayout.startAnimation(animIn);
				}
			}
		});
	}

	/**
	 * Inizializziamo tutti i vari campi
	 */
	private void init() {
		infoLayout = (LinearLayout) findViewById(R.id.video_info_layout);
		video = (VideoView) findViewById(R.id.video_video);
		info = (ImageView) findViewById(R.id.video_pausa);
	}

	/**
	 * Questa funzione recupera il titolo, la descrizione e il link del video
	 */
	private void parsaDati() throws Exception {
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder;

		dBuilder = dbFactory.newDocumentBuilder();
		Document doc = dBuilder.parse(new InputSource(new StringReader(new RestMethod().doGet(URI.create(urlXML)))));
		Node nNode = doc.getElementsByTagName("ITEM").item(0);

		if (nNode.hasAttributes()) {
			NamedNodeMap attrs = nNode.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {

				Node att = attrs.item(i);
				if (att.getNodeName().equals("descrizione")) {
					descrizione = att.getNodeValue();
				}
				if (att.getNodeName().equals("url")) {
					url = parsaM3U8(att.getNodeValue());
				}
				if (att.getNodeName().equals("titolo")) {
					titolo = att.getNodeValue();
				}
			}
		}
	}

	/**
	 * L'url letto dall'XML è un file del tipo estensione m3u8 e
	 * viene qui parsato.
	 * 
	 * @param urlXML
	 *            : il link vero e proprio
	 * @return l'url effettivo per la riproduzione del video
	 */
	private String parsaM3U8(String urlXML) throws IOException {
		URL page = new URL(urlXML);
		BufferedReader reader = new BufferedReader(new InputStreamReader(page.openStream()));
		try {
			String line = reader.readLine();
			while (line != null) {
				if (!line.contains("#EXT")) {
					if (line.contains("448")) {
						url = ROOT_URL + line;
						break;
					}

				}
				line = reader.readLine();
			}
		} finally {
			reader.close();
		}

		return url;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		video.pause();
		ritorna();
	}

	private void ritorna() {
		video.seekTo(0);
		finish();
	}

	@Override
	protected void onPause() {
		if (video != null) {
			video.pause();

		}
		super.onPause();
	}
}
