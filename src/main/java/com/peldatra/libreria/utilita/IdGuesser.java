package com.peldatra.libreria.utilita;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Classe Singleton per provare ad indovinare il device id dell'utente, perche' le API non sono andate
 * tanto d'accordo cofficcanti falsi device-id univoci... :P
 */
public class IdGuesser {

    private static final int HIGH_QUALITY = 4;
    private static final int MEDIUM_QUALITY = 3;
    private static IdGuesser instance;

    private IdGuesser() {
    }

    /**
     * @return instanza singleton.
     */
    public static IdGuesser getInstance() {

        if (instance == null)
            instance = new IdGuesser();

        return instance;
    }

    /**
     * In questo modo abbiamo assicurato un id che difficilmente si ripete sui dispositivi questi
     * device fanno cagare.
     * 
     * @param c
     * @param deviceId Chiave sotto la quale salvare il device-id.
     * @return
     */
    public String guessDeviceId(Context c, String deviceId) {

        // A stored id wins; otherwise ANDROID_ID is read. Only a missing one or the fixed value
        // checked below is replaced and stored under the deviceId key.
        String devId = readStringPreference(c, deviceId + "");
        if (devId.equalsIgnoreCase("")) {
            devId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // The replacement is derived from the telephony device id, or is random when that is null.
        // Any other ANDROID_ID is returned unstored and read again next call.
        if (devId == null || devId.equalsIgnoreCase("9774d56d682e549c")) {
            String myId = ((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            devId = (myId != null ? UUID.nameUUIDFromBytes(myId.getBytes()) : UUID.randomUUID()).toString();
            saveStringPreference(c, deviceId + "", devId);
        }
        return devId;
    }

    /**
     * Provo ad indovinare l'id dalle dimensioni dello schermo.
     * 
     * @param c
     * @return
     */
    public String guessOutputDeviceId(Context c) {
        // Returns "4" for extra-large screens and "3" for every other size.
        int screenSize = SystemInfo.getInstance().guessScreenSize(c);
        int deviceId;

        switch (screenSize) {
            case SystemInfo.XLARGE_SCREEN:
                deviceId = HIGH_QUALITY;
                break;
            default:
                deviceId = MEDIUM_QUALITY;
                break;
        }
        return deviceId + "";
    }

    /**
     * The key also names the preferences file, so each key gets its own file.
     */
    private void saveStringPreference(Context c, String key, String value) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String readStringPreference(Context c, String key) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(
                key, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }
}
