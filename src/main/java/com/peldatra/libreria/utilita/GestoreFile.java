package com.peldatra.libreria.utilita;

import android.os.Debug;
import android.webkit.MimeTypeMap;

import com.peldatra.libreria.md5.MD5;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.MalformedURLException;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Singleton of file helpers. Most methods print the stack trace and return normally instead of
 * throwing.
 */
public class GestoreFile {
    
    private static GestoreFile instance;
    
    private GestoreFile() {}
    
    public static GestoreFile getInstance() {
        
        if (instance == null)
            instance = new GestoreFile();
        
        return instance;
    }

    /** 
     * Scrive il contenuto di un InputStream su file e chiude lo stream.
     */
    public void scriviFile(InputStream inputStream, File output) {
        // Copies until read returns 0 or less, then closes both streams, also on an exception. On
        // an exception the caller gets no signal.
        try (InputStream in = inputStream; FileOutputStream out = new FileOutputStream(output)) {
            byte buf[] = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Apre un file in lettura.
     * @throws IOException 
     * @throws MalformedURLException 
     */
    public BufferedReader leggiFile(String percorsoFile) throws MalformedURLException, IOException {
        
        // The caller must close the returned reader. It decodes with the platform default charset.
        return new BufferedReader(new InputStreamReader(new File(percorsoFile).toURL().openStream()));
    }
    
   /**
    * Line separators are dropped, so "a\nb" comes back as "ab". Returns "" if the file cannot be
    * opened, or the text read before an error.
    */
   public String leggiFile(File toRead) {
        
        String toReturn = "";
        String tmp = "";
        
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new DataInputStream(new FileInputStream(toRead))))) {
            while ((tmp = br.readLine()) != null)
                toReturn += tmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        return toReturn;
    }

    /** 
     * Questo metodo permette di scrivere un InputStream on un file.
     */
    public File scriviInputStreamSuFile(InputStream in, String fileName) throws Exception {

        // The whole stream is held in memory before writing, so its size is bounded by the heap.
        // in is not closed here.
        File file = new File (fileName);

        BufferedInputStream bis = new BufferedInputStream(in);

        ByteArrayBuffer baf = new ByteArrayBuffer(128);
        for (;;) {
            int current = bis.read();
            if (current == -1) {
                break;
            }
            baf.append((byte) current);
        }
        
        // Opened once the stream is read, so a failed read leaves no file open.
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(baf.toByteArray());
        fos.flush();
        fos.close();
  
        return file;
    }
    
    /**
     * Overwrites dest and always returns true. A missing parent directory throws
     * FileNotFoundException.
     */
    public boolean scriviFile(File dest, String toWrite) throws FileNotFoundException {
        PrintStream out = new PrintStream(new FileOutputStream(dest));
        out.println(toWrite);
        out.close();
        return true;
    }
    
    /**
     * Calcola il checksum MD5 di un file.
     * @param f File di cui calcolare il checksum MD5.
     * @return Stringa checksum (in esadecimale) del file.
     */
    public String calcolaCheckSum(File f) {
        // Stays "" if hashing throws.
        String checkSum = "";
        try {
            checkSum = MD5.asHex(MD5.getHash(f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkSum;
    }

    /**
     * Il metodo guessa se, con il budget della memoria nativa del processo,
     * si puo' caricare un certo file oppure no. 
     * 
     * @param f
     * @return true se si puo' caricare, false altrimenti.
     */
    public boolean guessVMBudget(File f) {
        // Free space is native heap size minus allocated bytes, and it must exceed the file length
        // plus one. E.g. 64 MB total and 40 MB used allows files just under 24 MB.
        long usedBytes = Debug.getNativeHeapAllocatedSize();
        long freeBytes = Debug.getNativeHeapFreeSize();
        long totBytes = Debug.getNativeHeapSize();
        long reqSize = f.length();

        System.out.println("CARICARE" + ": TOT " + totBytes + " USED " + usedBytes + " FREE " + freeBytes + " REQ " + reqSize);
        if (totBytes - usedBytes > 1L + reqSize) {
            return true;
        } else
            return false;
    }

    /**
     * Lookup by extension only. Returns null for unknown or absent extensions.
     */
    public String guessMimeType(File f) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(f.getAbsolutePath()));
    }
}
