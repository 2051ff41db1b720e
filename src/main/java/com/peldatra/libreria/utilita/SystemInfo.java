/*
 * Lazily created singleton that reports device facts: screen size class, API level, screen pixels,
 * app version, network operator and WebView user agent. It also holds four app directories.
 * createDirectories must run first, because the getters return null until then. The cache sits on
 * external storage when available, otherwise in internal cache, with an images subfolder inside
 * it.
 */
package com.peldatra.libreria.utilita;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import java.io.File;

public class SystemInfo {

    public static final int SMALL_SCREEN = 0;
    public static final int NORMAL_SCREEN = 1;
    public static final int LARGE_SCREEN = 2;
    public static final int XLARGE_SCREEN = 3;

    private static SystemInfo instance = null;
    private File filesDir = null;
    private File cacheDir = null;
    private File cacheImgDir = null;
    private File privateDir = null;

    public static final String TIM = "tim";
    public static final String WIND = "wind";
    public static final String VODAFONE = "vodafone";
    public static final String TRE = "tre";

    private SystemInfo() {
    };

    public static SystemInfo getInstance() {
        if (instance == null) {
            instance = new SystemInfo();
        }

        return instance;
    }

    /**
     * Each branch masks screenLayout with SCREENLAYOUT_SIZE_MASK. An undefined size falls through
     * to XLARGE_SCREEN, the same value as extra large. For example, size bits equal to SIZE_LARGE
     * give 2.
     */
    public int guessScreenSize(Context c) {
        int toRet;

        if ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            toRet = XLARGE_SCREEN;
        } else if ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            toRet = LARGE_SCREEN;
        } else if ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            toRet = NORMAL_SCREEN;
        } else if ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            toRet = SMALL_SCREEN;
        } else {
            toRet = XLARGE_SCREEN;
        }

        return toRet;
    }

    /**
     * The context is unused, because the value comes from Build.
     */
    public int guessOsApiVersion(Context c) {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns width first, then height, in pixels from the current display metrics.
     */
    public int[] guessScreenDimensions(Context c) {
        return new int[] { c.getResources().getDisplayMetrics().widthPixels,
                c.getResources().getDisplayMetrics().heightPixels };

    }

    /**
     * appName names both the private directory and the folder under external storage. mkdirs
     * results are ignored, and existing directories are left as they are.
     */
    public void createDirectories(String appName, Context c) {
        privateDir = c.getDir(appName, Context.MODE_PRIVATE);

        if (c.getExternalCacheDir() != null) {
            cacheDir = c.getExternalCacheDir();
        } else {
            cacheDir = c.getCacheDir();
        }

        // SD card
        filesDir = new File(Environment.getExternalStorageDirectory(), appName);
        // Built from the chosen cache path, so it follows the external or internal choice above.
        cacheImgDir = new File(cacheDir.getAbsolutePath() + "/images");

        filesDir.mkdirs();
        privateDir.mkdirs();
        cacheDir.mkdirs();
        cacheImgDir.mkdirs();
    }

    public File getFilesDir() {
        return filesDir;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public File getCacheImgDir() {
        return cacheImgDir;
    }

    public File getPrivateDir() {
        return privateDir;
    }

    /** 
     * Restituisce il version code corrente
     * @param c
     * @return Version code. 1 di default.
     */
    public int getVersionCode(Context c) {
        // Stays 1 if the package lookup throws.
        int versione = 1;
        try {
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            versione = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versione;
    }

    /**
     * The checks run in order and later matches overwrite earlier ones. For example, "Wind Tre"
     * becomes wind and then tre. Any name containing the digit 3 becomes tre, and unmatched names
     * are returned unchanged.
     */
    public String getOperator(Context c) {
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String operatore = tm.getNetworkOperatorName();

        if (operatore.toLowerCase().contains(SystemInfo.VODAFONE))
            operatore = SystemInfo.VODAFONE;
        if (operatore.toLowerCase().contains(SystemInfo.WIND))
            operatore = SystemInfo.WIND;
        if (operatore.toLowerCase().contains(SystemInfo.TRE) || operatore.toLowerCase().contains("3"))
            operatore = SystemInfo.TRE;
        if (operatore.toLowerCase().contains(SystemInfo.TIM))
            operatore = SystemInfo.TIM;
        return operatore;
    }

    /** 
     * Restituisce il version name corrente
     * @param c
     * @return Version name. "1.0" di default.
     */
    public String getVersionName(Context c) {
        // Stays "1.0" only if the package lookup throws.
        String versione = "1.0";
        try {
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            versione = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versione;
    }

    /**
     * Builds a throwaway WebView just to read its default user agent.
     */
    public String getCurrentUserAgent(Context c) {
        return new WebView(c).getSettings().getUserAgentString();
    }

}
