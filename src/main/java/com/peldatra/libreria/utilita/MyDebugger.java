/*
 * Static logging helpers gated by one debug flag. Messages go to Log.w under a settable tag. The
 * memory helpers report native-heap and Java runtime figures in megabytes, and showDir prints a
 * directory tree to standard output.
 */
package com.peldatra.libreria.utilita;

import android.os.Debug;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class MyDebugger {
    /**
     * Defaults to on. print, showDir and logHeap check it, so printVMBudget prints nothing while
     * it is off.
     */
    private static boolean debug = true;    /** Abilitazione/disabilitazione stampa su shell a runtime */
    private static String TAG = "mydebugger";

    public static void setTAG(String T) {
        TAG = T;
    }

    public static void print(String message) {
        if (debug)
            Log.w(TAG, message);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        MyDebugger.debug = debug;
    }

    /** 
     * Stampa a video l'allocacione della memoria nativa del processo
     * @param visualizza Se si vuole vedere il messaggio o meno.
     * @return Mega usati
     */
    public static long printVMBudget(boolean visualizza) {
        // Integer division truncates, so 5.9 MB is reported as 5.
        long usedMegs = Debug.getNativeHeapAllocatedSize() / (1024 * 1024);
        String usedMegsString = String.format(" - MEMORIA USATA: %d MB",
                usedMegs);

        if (visualizza)
            print(usedMegsString);

        return usedMegs;
    }

    /**
     * Prints indent dashes and then the name, adding four dashes per level. For example, a child
     * of the root prints as "----name".
     */
    public void showDir(int indent, File file) throws IOException {
        if (debug) {
            for (int i = 0; i < indent; i++)
                System.out.print('-');
            System.out.println(file.getName());
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // null for a directory that cannot be listed.
                for (int i = 0; files != null && i < files.length; i++)
                    showDir(indent + 4, files[i]);
            }
        }
    }

    private static final double ONE_MEG = 1048576;

    public static void logHeap(Class<?> clazz) {
        // ONE_MEG is 1024 * 1024. For example, 3145728 bytes are shown as 3.00.
        Double allocated = new Double(Debug.getNativeHeapAllocatedSize()) / ONE_MEG;
        Double available = new Double(Debug.getNativeHeapSize()) / ONE_MEG;
        Double free = new Double(Debug.getNativeHeapFreeSize()) / ONE_MEG;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);

        if (debug) {
            Log.w(TAG, "debug. =================================");
            Log.w(TAG, "debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available)
                    + "MB (" + df.format(free) + "MB free) in [" + clazz.getName().replaceAll("com.myapp.android.", "") + "]");

            // The long division runs before the conversion to Double, so these show whole
            // megabytes followed by .00.
            Log.w(TAG, "debug.memory: allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory() / 1048576))
                    + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576)) + "MB ("
                    + df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576)) + "MB free)");
            Log.w(TAG, "debug. =================================");
        }

        // Garbage collection is requested even when debug is off.
        System.gc();
        System.gc();
    }
}
