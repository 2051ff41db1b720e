package it.peldatra.parma.smartphone.tg;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tvservice.ServizioTv;

/**
 * The start (see README): the app from Splash to Home under Robolectric, against the TV service
 * stand-in, printing what Home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ServizioTv servizio = Avvio.servizio("dati.xml");
		try {
			Home home = Avvio.home();
			System.out.println("Bottom bar: " + Avvio.testi(home.findViewById(R.id.barra_bassa)));
			System.out.println("Edition: " + Avvio.testi(home.findViewById(R.id.barra_edizione)));
			System.out.println("Rows:\n" + Avvio.righe((ListView) home.findViewById(R.id.home_list)));
		} finally {
			Avvio.ferma(servizio);
		}
	}
}
