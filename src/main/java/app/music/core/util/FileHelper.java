package app.music.core.util;

import android.content.Context;

import io.reactivex.CompletableEmitter;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The per-user key of downloaded songs: an AES key kept in a key store in the app's private files
 * under the signed-in user's id. Downloads are encrypted with it into the cache, and decrypted with
 * it for playback. An encrypted file is the random IV followed by the AES/CBC cipher text.
 */
public final class FileHelper {

    public static final FileHelper instance = new FileHelper();

    private static final String KEY_STORE = "savedKeyStore";
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * Emits whether the key store was already saved on this device.
     */
    public void save(Context context, MaybeEmitter<? super Boolean> emitter) {
        boolean saved = context.getSharedPreferences(KEY_STORE, Context.MODE_PRIVATE)
                .getBoolean(KEY_STORE, false);
        emitter.onSuccess(saved && keyStoreFile(context).exists());
    }

    public static Maybe<SecretKey> createSecretKey() {
        return Maybe.create(FileHelper::createSecretKey);
    }

    public static void createSecretKey(MaybeEmitter<? super SecretKey> emitter) throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        emitter.onSuccess(generator.generateKey());
    }

    /**
     * Stores the key for the user, unless the user already has one, which stays so that the user's
     * earlier downloads can still be read. Emits true once the key store is written.
     */
    public static void saveSecretKey(Context context, SecretKey key, String userId, String ownerId,
                                     MaybeEmitter<? super Boolean> emitter) throws Exception {
        synchronized (KEY_STORE) {
            KeyStore keyStore = loadKeyStore(context);
            if (!keyStore.containsAlias(userId)) {
                keyStore.setEntry(userId, new KeyStore.SecretKeyEntry(key),
                        new KeyStore.PasswordProtection(userId.toCharArray()));
                try (OutputStream out = new FileOutputStream(keyStoreFile(context))) {
                    keyStore.store(out, context.getPackageName().toCharArray());
                }
            }
        }
        emitter.onSuccess(true);
    }

    /**
     * Encrypts the downloaded file with the user's key into destination and deletes the plain file.
     */
    public static void encryptFile(Context context, String userId, File source, File destination,
                                   CompletableEmitter emitter) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, userKey(context, userId), new IvParameterSpec(iv));
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(destination)) {
                out.write(iv);
                copy(in, new CipherOutputStream(out, cipher));
            }
            source.delete();
            emitter.onComplete();
        } catch (Exception e) {
            destination.delete();
            emitter.onError(e);
        }
    }

    /**
     * Decrypts a file written by encryptFile into destination.
     */
    public static void decryptFile(Context context, String userId, File source, File destination) throws Exception {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] iv = new byte[IV_LENGTH];
            if (in.read(iv) != IV_LENGTH) {
                throw new IllegalArgumentException("Not an encrypted download: " + source);
            }
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, userKey(context, userId), new IvParameterSpec(iv));
            copy(new CipherInputStream(in, cipher), out);
        }
    }

    private static SecretKey userKey(Context context, String userId) throws Exception {
        KeyStore.Entry entry;
        synchronized (KEY_STORE) {
            entry = loadKeyStore(context).getEntry(userId, new KeyStore.PasswordProtection(userId.toCharArray()));
        }
        if (entry == null) {
            throw new IllegalStateException("No download key for the signed-in user");
        }
        return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
    }

    private static KeyStore loadKeyStore(Context context) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        File file = keyStoreFile(context);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                keyStore.load(in, context.getPackageName().toCharArray());
            }
        } else {
            keyStore.load(null, null);
        }
        return keyStore;
    }

    private static File keyStoreFile(Context context) {
        return new File(context.getFilesDir(), KEY_STORE);
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.close();
    }
}
