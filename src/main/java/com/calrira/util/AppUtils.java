/*
 * Stores strings in the app's private files and turns strings into and out of AES-CBC text. The
 * cipher output is Base64 of a fresh 16-byte IV followed by the cipher text, and decode splits it
 * back at the same 16 bytes, so both methods must share IV_LENGTH, TRANSFORMATION and KEY.
 */
package com.calrira.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * File storage and the cipher UserHelper keeps its values with.
 */
public class AppUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecretKeySpec KEY =
            new SecretKeySpec("calrira@firectl!".getBytes(StandardCharsets.UTF_8), "AES");
    /**
     * The AES block size; the IV must be exactly this long, and it sits at the front of every
     * encrypted value.
     */
    private static final int IV_LENGTH = 16;

    /**
     * Writes content as the private file fileName of the given context.
     */
    public static void saveFile(Context context, String fileName, String content) {
        // MODE_PRIVATE replaces any earlier file of that name; write errors are printed and
        // dropped, so the caller is not told of a failed save.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the private file fileName of the given context; "" when it was never saved.
     */
    public static String readFile(Context context, String fileName) {
        try (InputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            // A missing file and a read error both give "", the same result as an empty file.
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * AES-encrypts data with the app key; the text is Base64 of a random IV followed by the cipher
     * text. An empty (or null) value stays "".
     */
    public static String encryption(String data) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV on each call, so encrypting the same text twice gives different
            // results.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // Example: "abc" is 3 bytes and is padded to one 16-byte block, so all is 32 bytes and
            // the Base64 text is 44 characters.
            byte[] all = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, all, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses encryption; "" stays "".
     */
    public static String decode(String data) {
        if (data.isEmpty()) {
            return "";
        }
        try {
            byte[] all = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(all, 0, IV_LENGTH));
            // The cipher text is everything after the IV; a value that has bad padding throws here
            // and is rethrown as the unchecked IllegalStateException.
            byte[] plain = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
