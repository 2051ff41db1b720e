/*
 * Keeps one process-wide instance holding service addresses and the data each screen parses, so
 * screens share it through getInstance instead of passing it around. The list and object fields
 * start null, except the button list. StatoProgrammi reads a null programme list as not yet
 * loaded. Setters store the exact list or object they are given, so later changes made by the
 * caller show through here.
 */
package it.peldatra.parma.smartphone.tg.utils;

import android.graphics.Typeface;

import it.peldatra.parma.smartphone.tg.oggetti.Diretta;
import it.peldatra.parma.smartphone.tg.oggetti.Oggetto;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoConfig;
import it.peldatra.parma.smartphone.tg.oggetti.OggettoProgramma;
import it.peldatra.parma.smartphone.tg.oggetti.Pulsante;

import java.util.LinkedList;

public class Urls {

    /**
     * Id assegnato all'app
     */
    public static final String ID_CHIAMANTE = "3";
    
    /**
     * Url di config
     */
    private final String config = "http://tv.example/services/config_android.aspx?pid=17";
    
    /**
     * lista di pulsanti
     */
    private LinkedList<Pulsante> pulsanti =  new LinkedList<Pulsante>();
    
    private Pulsante direttaPuls = null;
    
    /**
     * lista oggetti presenti nel menu Home
     */
    private LinkedList<Oggetto> oggetti = null;
    
    /**
     * Oggetto TG
     */
    private Oggetto tg = null;
    
    /**
     * lista oggetti presenti nel menu Archivio
     */
    private LinkedList<Oggetto> oggettiArchivio = null;
    
    /**
     * Lista oggetti programmi
     */
    private LinkedList<Oggetto> oggettiProgrammi = null;
    /**
     * Holds today's programmes, taken from the second Programmi element. It is stored together
     * with oggettiProgrammi, but only oggettiProgrammi is checked when deciding whether to
     * download.
     */
    private LinkedList<Oggetto> oggettiProgrammiOggi = null;
    
    /**
     * Lista dei video facenti parte del palinsesto
     */
    private LinkedList<Oggetto> oggettiPalinsesto = null;
    
    /**
     * Lista di dirette
     */
    private LinkedList<Diretta> dirette = null;
    
    /**
     * Altezza del view pager
     */
    private int altezzaPager = 0;
    
    /**
     * Altezza del view pager dell'archivio
     */
    private int altezzaArchivioPager = 0;
    
    /**
     * Heights for the two programme pagers; each is 0 until its setter is called.
     */
    private int altezzaProgrammiPager = 0;
    private int altezzaProgrammiPagerOggi = 0;
    
    /**
     * OggettoConfig
     */
    private OggettoConfig oggettoConfig = null;
    
    /**
     * Programma da visualizzare
     */
    private OggettoProgramma programmaDaVisualizzare = null;
    
    public OggettoConfig getOggettoConfig() {
		return oggettoConfig;
	}

	public void setOggettoConfig(OggettoConfig oggettoConfig) {
		this.oggettoConfig = oggettoConfig;
	}

	/**
	 * Public static typefaces that live outside the singleton instance; they are null until some
	 * code assigns them.
	 */
	public static Typeface helvetica = null;
    
    public static Typeface helveticaBold = null;
    
	/**
	 * Creates the instance on the first call and returns that same instance afterwards; the null
	 * check has no locking around it.
	 */
	public static Urls getInstance() {
		if (instance == null)
			instance = new Urls();
		return instance;
	}

	/**
	 * Although it is declared after getInstance, this static field is null at class load and is
	 * only set by the first getInstance call.
	 */
	private static Urls instance = null;


	/**
	 * The private constructor leaves getInstance as the only way to obtain the object.
	 */
	private Urls() {
		super();
	}

	public String getConfig() {
		return config;
	}
	
	/**
	 * All four screen addresses start with the same value until their setters replace it.
	 */
	private String home = "http://demo.example/Android/TGParma/config.xml";
	
	private String palinsesto = "http://demo.example/Android/TGParma/config.xml";
	
	private String archivio = "http://demo.example/Android/TGParma/config.xml";
	
	private String programmi = "http://demo.example/Android/TGParma/config.xml";

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getPalinsesto() {
		return palinsesto;
	}

	public void setPalinsesto(String palinsesto) {
		this.palinsesto = palinsesto;
	}

	public String getArchivio() {
		return archivio;
	}

	public void setArchivio(String archivio) {
		this.archivio = archivio;
	}

	public String getProgrammi() {
		return programmi;
	}

	public void setProgrammi(String programmi) {
		this.programmi = programmi;
	}

	public LinkedList<Pulsante> getPulsanti() {
		return pulsanti;
	}

	public void setPulsanti(LinkedList<Pulsante> pulsanti) {
		this.pulsanti = pulsanti;
	}

	public LinkedList<Oggetto> getOggetti() {
		return oggetti;
	}

	public void setOggetti(LinkedList<Oggetto> oggetti) {
		this.oggetti = oggetti;
	}

	public int getAltezzaPager() {
		return altezzaPager;
	}

	public void setAltezzaPager(int altezzaPager) {
		this.altezzaPager = altezzaPager;
	}

	public LinkedList<Oggetto> getOggettiArchivio() {
		return oggettiArchivio;
	}

	public void setOggettiArchivio(LinkedList<Oggetto> oggettiArchivio) {
		this.oggettiArchivio = oggettiArchivio;
	}

	public int getAltezzaArchivioPager() {
		return altezzaArchivioPager;
	}

	public void setAltezzaArchivioPager(int altezzaArchivioPager) {
		this.altezzaArchivioPager = altezzaArchivioPager;
	}

	public LinkedList<Oggetto> getOggettiProgrammi() {
		return oggettiProgrammi;
	}

	/**
	 * StatoProgrammi calls this from its background task, and initialize reads the value on the UI
	 * thread to choose between downloading and using the cache.
	 */
	public void setOggettiProgrammi(LinkedList<Oggetto> oggettiProgrammi) {
		this.oggettiProgrammi = oggettiProgrammi;
	}

	public LinkedList<Oggetto> getOggettiProgrammiOggi() {
		return oggettiProgrammiOggi;
	}

	public void setOggettiProgrammiOggi(LinkedList<Oggetto> oggettiProgrammiOggi) {
		this.oggettiProgrammiOggi = oggettiProgrammiOggi;
	}

	public int getAltezzaProgrammiPager() {
		return altezzaProgrammiPager;
	}

	public void setAltezzaProgrammiPager(int altezzaProgrammiPager) {
		this.altezzaProgrammiPager = altezzaProgrammiPager;
	}

	public int getAltezzaProgrammiPagerOggi() {
		return altezzaProgrammiPagerOggi;
	}

	public void setAltezzaProgrammiPagerOggi(int altezzaProgrammiPagerOggi) {
		this.altezzaProgrammiPagerOggi = altezzaProgrammiPagerOggi;
	}

	public Oggetto getTg() {
		return tg;
	}

	public void setTg(Oggetto tg) {
		this.tg = tg;
	}

	public OggettoProgramma getProgrammaDaVisualizzare() {
		return programmaDaVisualizzare;
	}

	public void setProgrammaDaVisualizzare(
			OggettoProgramma programmaDaVisualizzare) {
		this.programmaDaVisualizzare = programmaDaVisualizzare;
	}

	public LinkedList<Oggetto> getOggettiPalinsesto() {
		return oggettiPalinsesto;
	}

	public void setOggettiPalinsesto(LinkedList<Oggetto> oggettiPalinsesto) {
		this.oggettiPalinsesto = oggettiPalinsesto;
	}

	public Pulsante getDirettaPuls() {
		return direttaPuls;
	}

	public void setDirettaPuls(Pulsante direttaPuls) {
		this.direttaPuls = direttaPuls;
	}

	public LinkedList<Diretta> getDirette() {
		return dirette;
	}

	public void setDirette(LinkedList<Diretta> dirette) {
		this.dirette = dirette;
	}

}
