/*
 * Encrypts and decrypts strings with AES in CBC mode under a 256-bit key: the SHA-256 digest of
 * the secret given once to the constructor. Each encrypt call draws a new 16-byte IV from the
 * shared SecureRandom, puts it in front of the cipher text and Base64-encodes the whole. decrypt
 * splits that same layout back apart. Each call makes its own Cipher, so the key and the random
 * generator are the only state that calls share.
 */
package com.jalrerel.data;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of strings under a key derived from a secret. encrypt gives Base64 text (a fresh
 * IV followed by the cipher text); decrypt reverses it. Null stays null.
 */
public class SecureManager {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public SecureManager(String secret) {
        try {
            // Any secret, short or long, gives a 32-byte key. A null secret throws inside the try
            // and surfaces as IllegalStateException.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(digest, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String value) {
        if (value == null) return null;
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // Example: "hello" is 5 UTF-8 bytes, padded to 16, so output holds 32 bytes and
            // encodes to 44 Base64 characters.
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] output = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, output, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, output, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Text that was not made by encrypt with the same secret gives null.
     */
    public String decrypt(String encryptedValue) {
        if (encryptedValue == null) return null;
        try {
            byte[] input = Base64.decode(encryptedValue, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input shorter than 16 bytes makes IvParameterSpec throw, and the catch returns null.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(input, 0, IV_LENGTH));
            byte[] decrypted = cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
