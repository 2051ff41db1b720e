package tvservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the TV station's web service (config, live list, editions, archive, search,
 * schedule, programmes, video links, VAST ad service, images, INFO and BANNER pages, live
 * playlist). Every answer is computed from a data file (stubs/tv-service/dati.xml); the addresses
 * it hands out use the host name the request used, so a proxy setting can point the app's fixed
 * addresses at it. It records every request it receives, so a run can see the VAST tracking calls.
 */
public class ServizioTv {

	private static final Locale ITALIANO = Locale.ITALIAN;

	private final Element dati;
	private final HttpServer server;
	private final List<String> richieste = Collections.synchronizedList(new ArrayList<String>());
	private boolean pubblicita = true;

	public ServizioTv(File fileDati, int porta) throws Exception {
		dati = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fileDati).getDocumentElement();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		server.createContext("/", this::rispondi);
	}

	/** Runs the stand-in on its own: ServizioTv [data file] [port]. */
	public static void main(String[] args) throws Exception {
		ServizioTv s = new ServizioTv(new File(args.length > 0 ? args[0] : "stubs/tv-service/dati.xml"), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		s.avvia();
		System.out.println("TV service stand-in on port " + s.porta());
	}

	public void avvia() {
		server.start();
	}

	public void ferma() {
		server.stop(0);
	}

	public int porta() {
		return server.getAddress().getPort();
	}

	/** Whether the VAST answer offers an ad video (the data file's pubblicita). */
	public void setPubblicita(boolean pubblicita) {
		this.pubblicita = pubblicita;
	}

	/** Path and query of every request received so far, in order. */
	public List<String> richieste() {
		synchronized (richieste) {
			return new ArrayList<String>(richieste);
		}
	}

	private void rispondi(HttpExchange scambio) throws IOException {
		String path = scambio.getRequestURI().getPath();
		String query = scambio.getRequestURI().getRawQuery();
		richieste.add(path + (query == null ? "" : "?" + query));
		Map<String, String> q = parametri(query);
		String host = "http://" + scambio.getRequestHeaders().getFirst("Host");
		String tipo = "text/xml; charset=utf-8";
		byte[] corpo;
		int stato = 200;
		try {
			String testo;
			switch (path) {
			case "/services/config_android.aspx": testo = config(host); break;
			case "/services/dirette.aspx": testo = dirette(host); break;
			case "/services/home.aspx": testo = edizione(host, ultimaEdizione()); break;
			case "/services/archivio.aspx": testo = edizione(host, edizioneDel(q.get("data"))); break;
			case "/services/ricerca.aspx": testo = ricerca(host, q.get("ricerca"), data(q.get("da")), data(q.get("a"))); break;
			case "/services/palinsesto.aspx": testo = palinsesto(host); break;
			case "/services/programmi.aspx": testo = programmi(host); break;
			case "/services/giorni.aspx": testo = giorni(host); break;
			case "/services/video.aspx": testo = "<video><url>" + host + "/media/" + esc(q.get("id")) + ".mp4</url></video>"; break;
			case "/services/vast.aspx": testo = vast(host); tipo = "application/json"; break;
			case "/services/traccia.aspx": testo = "ok"; tipo = "text/plain"; break;
			case "/services/info.aspx": testo = "<html><body>" + esc(dati.getAttribute("info")) + "</body></html>"; tipo = "text/html"; break;
			case "/services/banner.aspx": testo = "<html><body>Banner " + esc(q.get("id")) + "</body></html>"; tipo = "text/html"; break;
			default: testo = null;
			}
			if (testo != null)
				corpo = testo.getBytes(StandardCharsets.UTF_8);
			else if (path.startsWith("/img/") && path.endsWith(".png")) {
				corpo = png(path.hashCode());
				tipo = "image/png";
			} else if (path.endsWith(".m3u8")) {
				corpo = playlist(path, dati.getAttribute("bande")).getBytes(StandardCharsets.UTF_8);
				tipo = "application/vnd.apple.mpegurl";
			} else if (path.startsWith("/media/") || path.startsWith("/live/")) {
				corpo = new byte[1024];
				tipo = "application/octet-stream";
			} else {
				stato = 404;
				corpo = "not found".getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			stato = 400;
			corpo = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		scambio.getResponseHeaders().set("Content-Type", tipo);
		scambio.sendResponseHeaders(stato, corpo.length);
		OutputStream out = scambio.getResponseBody();
		out.write(corpo);
		out.close();
	}

	private String config(String host) {
		StringBuilder sb = new StringBuilder("<CONFIG><MENU>");
		for (Element p : figli(dati, "pulsante"))
			sb.append("<ITEM name=\"").append(esc(p.getAttribute("name"))).append("\" url=\"").append(esc(host + p.getAttribute("path")))
					.append("\" label_Android=\"").append(p.getAttribute("label_Android")).append("\"/>");
		sb.append("</MENU><SERVICES>");
		String s = host + "/services/";
		sb.append("<BANNER url=\"").append(s).append("banner.aspx?id=BANNER_ID\"/>");
		sb.append("<DIRETTE url=\"").append(s).append("dirette.aspx\"/>");
		sb.append("<ARCHIVIO url=\"").append(s).append("archivio.aspx\"/>");
		sb.append("<EDIZIONI value=\"").append(esc(dati.getAttribute("edizioni"))).append("\"/>");
		sb.append("<RICERCA url=\"").append(s).append("ricerca.aspx\"/>");
		sb.append("<VAST url=\"").append(s).append("vast.aspx\"/>");
		sb.append("<AUTOPLAY value=\"").append(dati.getAttribute("autoplay")).append("\"/>");
		sb.append("<INFO url=\"").append(s).append("info.aspx\"/>");
		return sb.append("</SERVICES></CONFIG>").toString();
	}

	private String dirette(String host) {
		StringBuilder sb = new StringBuilder("<DIRETTE>");
		for (Element d : figli(dati, "diretta"))
			sb.append("<DIRETTA label=\"").append(esc(d.getAttribute("label"))).append("\" url=\"").append(esc(host + d.getAttribute("path")))
					.append("\" enabled=\"").append(d.getAttribute("enabled")).append("\"/>");
		return sb.append("</DIRETTE>").toString();
	}

	private LocalDate giorno(Element edizione) {
		return LocalDate.now().plusDays(Integer.parseInt(edizione.getAttribute("giorno")));
	}

	/** The edition of the latest day, and of that day the latest by name. */
	private Element ultimaEdizione() {
		Element ultima = null;
		for (Element e : figli(dati, "edizione"))
			if (ultima == null || giorno(e).isAfter(giorno(ultima))
					|| (giorno(e).equals(giorno(ultima)) && e.getAttribute("nome").compareTo(ultima.getAttribute("nome")) > 0))
				ultima = e;
		return ultima;
	}

	/** The edition asked as "d/m/y:nome", or null. */
	private Element edizioneDel(String richiesta) throws ParseException {
		int due = richiesta.indexOf(':');
		LocalDate giorno = data(richiesta.substring(0, due));
		for (Element e : figli(dati, "edizione"))
			if (giorno(e).equals(giorno) && e.getAttribute("nome").equals(richiesta.substring(due + 1)))
				return e;
		return null;
	}

	/** A home document: the whole edition as Tg, then its videos; without an edition, no items. */
	private String edizione(String host, Element e) {
		if (e == null)
			return "<home tipo=\"tg\" data=\"\" edizione=\"\"/>";
		LocalDate g = giorno(e);
		String data = new SimpleDateFormat("dd MMMM yyyy", ITALIANO).format(java.sql.Date.valueOf(g));
		StringBuilder sb = new StringBuilder("<home tipo=\"tg\" data=\"").append(data).append("\" edizione=\"").append(e.getAttribute("nome")).append("\">");
		sb.append("<Tg>").append(campiVideo(host, "TG Parma delle " + e.getAttribute("nome"), "Edizione completa del " + data, g, e.getAttribute("video"))).append("</Tg>");
		for (Element v : figli(e, "video"))
			sb.append("<video>").append(campiVideo(host, v, g)).append("</video>");
		return sb.append("</home>").toString();
	}

	private String campiVideo(String host, Element v, LocalDate g) {
		return campiVideo(host, v.getAttribute("titolo"), v.getAttribute("descrizione"), g, v.getAttribute("video"));
	}

	private String campiVideo(String host, String titolo, String descrizione, LocalDate g, String video) {
		return "<titolo>" + esc(titolo) + "</titolo><descrizione>" + esc(descrizione) + "</descrizione><data>"
				+ (g == null ? "" : dataBreve(g))
				+ "</data><linkImmagine>" + host + "/img/" + video + ".png</linkImmagine><linkVideo>" + esc(host + "/services/video.aspx?id=" + video)
				+ "</linkVideo>";
	}

	/** Videos of the editions between the two days whose title or description holds the text. */
	private String ricerca(String host, String testo, LocalDate da, LocalDate a) {
		StringBuilder sb = new StringBuilder("<ricerca>");
		String cerca = testo.toLowerCase(ITALIANO);
		for (Element e : figli(dati, "edizione")) {
			LocalDate g = giorno(e);
			if (g.isBefore(da) || g.isAfter(a))
				continue;
			for (Element v : figli(e, "video"))
				if ((v.getAttribute("titolo") + " " + v.getAttribute("descrizione")).toLowerCase(ITALIANO).contains(cerca))
					sb.append("<video>").append(campiVideo(host, v, g)).append("</video>");
		}
		return sb.append("</ricerca>").toString();
	}

	private String palinsesto(String host) {
		StringBuilder sb = new StringBuilder("<Palinsesto>");
		for (Element p : figli(dati, "palinsesto"))
			sb.append("<Programma><orario>").append(p.getAttribute("orario")).append("</orario>").append(programma(host, p)).append("</Programma>");
		return sb.append("</Palinsesto>").toString();
	}

	private String programma(String host, Element p) {
		StringBuilder sb = new StringBuilder("<titolo>").append(esc(p.getAttribute("titolo"))).append("</titolo><descrizione>")
				.append(esc(p.getAttribute("descrizione"))).append("</descrizione><linkImmagine>").append(host).append("/img/programma-")
				.append(Math.abs(p.getAttribute("titolo").hashCode())).append(".png</linkImmagine><videoProgramma>");
		for (Element v : figli(p, "video"))
			sb.append("<video>").append(campiVideo(host, v, null)).append("</video>");
		return sb.append("</videoProgramma>").toString();
	}

	/** The two lists, all programmes and today's (left out when none is on today); with no programmes, no list. */
	private String programmi(String host) {
		StringBuilder tutti = new StringBuilder("<Programmi title=\"").append(esc(dati.getAttribute("programmi-tutti"))).append("\">");
		StringBuilder oggi = new StringBuilder("<Programmi title=\"").append(esc(dati.getAttribute("programmi-oggi"))).append("\">");
		for (Element p : figli(dati, "programma")) {
			String item = "<programma>" + programma(host, p) + "</programma>";
			tutti.append(item);
			if (Boolean.parseBoolean(p.getAttribute("oggi")))
				oggi.append(item);
		}
		return figli(dati, "programma").isEmpty() ? "<Lista/>" : "<Lista>" + tutti + "</Programmi>" + (oggi.indexOf("<programma>") < 0 ? "" : oggi + "</Programmi>") + "</Lista>";
	}

	/** The days that have two editions, the latest first, each with its first two. */
	private String giorni(String host) {
		Map<LocalDate, List<Element>> perGiorno = new HashMap<LocalDate, List<Element>>();
		for (Element e : figli(dati, "edizione"))
			perGiorno.computeIfAbsent(giorno(e), k -> new ArrayList<Element>()).add(e);
		List<LocalDate> giorni = new ArrayList<LocalDate>(perGiorno.keySet());
		Collections.sort(giorni, Collections.reverseOrder());
		StringBuilder sb = new StringBuilder("<Archivio>");
		for (LocalDate g : giorni) {
			List<Element> ed = perGiorno.get(g);
			if (ed.size() < 2)
				continue;
			sb.append("<Tg><data>").append(dataBreve(g)).append("</data><edizioni>");
			for (Element e : ed.subList(0, 2))
				sb.append("<edizione><titolo>TG delle ").append(e.getAttribute("nome")).append("</titolo><descrizione>").append(figli(e, "video").size())
						.append(" servizi</descrizione><linkVideo>").append(esc(host + "/services/video.aspx?id=" + e.getAttribute("video")))
						.append("</linkVideo></edizione>");
			sb.append("</edizioni></Tg>");
		}
		return sb.append("</Archivio>").toString();
	}

	/** One named object of tracking addresses; with an ad, also the ad's video. */
	private String vast(String host) {
		String t = host + "/services/traccia.aspx?evento=";
		StringBuilder eventi = new StringBuilder();
		for (String e : new String[] { "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "fullscreen" })
			eventi.append(eventi.length() == 0 ? "" : ",").append('"').append(e).append("\":\"").append(t).append(e).append('"');
		StringBuilder sb = new StringBuilder("{\"ad\":{\"impression\":{\"url\":\"").append(t).append("impression\"},\"tracking\":{\"eventi\":{")
				.append(eventi).append("}}");
		List<Element> spot = figli(dati, "pubblicita");
		if (pubblicita && !spot.isEmpty())
			sb.append(",\"media\":{\"video\":\"").append(host).append("/media/").append(spot.get(0).getAttribute("video")).append(".mp4\"}");
		return sb.append("}}").toString();
	}

	/** A live playlist: one line per bit rate of the list (kbit/s); the app takes the 848 kbit/s one. */
	private static String playlist(String path, String bande) {
		String nome = path.substring(path.lastIndexOf('/') + 1, path.length() - 5), m3u = "#EXTM3U\n";
		for (String b : bande.split(","))
			m3u += "#EXT-X-STREAM-INF:BANDWIDTH=" + b + "000\n" + nome + "_" + b + ".m3u8\n";
		return m3u;
	}

	/** A day as dd/MM/yyyy, the form of the items' data field. */
	private static String dataBreve(LocalDate g) {
		return String.format("%02d/%02d/%d", g.getDayOfMonth(), g.getMonthValue(), g.getYear());
	}

	private static LocalDate data(String dmy) throws ParseException {
		Date d = new SimpleDateFormat("d/M/yyyy").parse(dmy);
		return new java.sql.Date(d.getTime()).toLocalDate();
	}

	private static List<Element> figli(Element padre, String nome) {
		List<Element> l = new ArrayList<Element>();
		NodeList nodi = padre.getChildNodes();
		for (int i = 0; i < nodi.getLength(); i++)
			if (nodi.item(i) instanceof Element && nodi.item(i).getNodeName().equals(nome))
				l.add((Element) nodi.item(i));
		return l;
	}

	private static Map<String, String> parametri(String query) {
		Map<String, String> m = new HashMap<String, String>();
		if (query != null)
			for (String coppia : query.split("&")) {
				int uguale = coppia.indexOf('=');
				if (uguale > 0)
					m.put(coppia.substring(0, uguale), URLDecoder.decode(coppia.substring(uguale + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A 32x32 PNG of one colour, taken from the seed. */
	private static byte[] png(int seme) throws IOException {
		ByteArrayOutputStream righe = new ByteArrayOutputStream();
		for (int y = 0; y < 32; y++) {
			righe.write(0);
			for (int x = 0; x < 32; x++) {
				righe.write(seme >> 16);
				righe.write(seme >> 8);
				righe.write(seme | 0x40);
			}
		}
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(idat);
		righe.writeTo(z);
		z.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		blocco(png, "IHDR", new byte[] { 0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0 });
		blocco(png, "IDAT", idat.toByteArray());
		blocco(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void blocco(ByteArrayOutputStream out, String tipo, byte[] dati) throws IOException {
		byte[] t = tipo.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(dati);
		out.write(new byte[] { (byte) (dati.length >> 24), (byte) (dati.length >> 16), (byte) (dati.length >> 8), (byte) dati.length });
		out.write(t);
		out.write(dati);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
