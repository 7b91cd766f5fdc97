package com.cysarex.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the secrets kept in the preferences (password, pincode) with a key bound to this
 * install, and gives the install's unique seed to the push registration.
 */
public class EncryptionTools {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;
	private static final String SEED_PREFS = "CysarexAppPrefs";
	private static final String SEED_KEY = "UniqueSeed";

	/**
	 * The device's ANDROID_ID, or, where the device has none, a random id made once and kept in
	 * the preferences.
	 */
	public static String getUniqueSeed(Context ctx) {
		String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId != null && androidId.length() > 0) {
			return androidId;
		}
		SharedPreferences prefs = ctx.getSharedPreferences(SEED_PREFS, Context.MODE_MULTI_PROCESS);
		String seed = prefs.getString(SEED_KEY, "");
		if (seed.length() == 0) {
			seed = UUID.randomUUID().toString();
			prefs.edit().putString(SEED_KEY, seed).commit();
		}
		return seed;
	}

	/** Returns Base64(iv + ciphertext); an empty or null password gives "". */
	public static String encryptPassword(String password, Context ctx) {
		if (password == null || password.length() == 0) {
			return "";
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key(ctx), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(password.getBytes("UTF-8"));
			byte[] out = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot encrypt", e);
		}
	}

	/** Reverses encryptPassword; an empty value, or one that does not decrypt, gives "". */
	public static String decryptPassword(String encrypted, Context ctx) {
		if (encrypted == null || encrypted.length() == 0) {
			return "";
		}
		try {
			byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
			if (in.length <= IV_LENGTH) {
				return "";
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(ctx), new IvParameterSpec(Arrays.copyOfRange(in, 0, IV_LENGTH)));
			byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static SecretKeySpec key(Context ctx) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(getUniqueSeed(ctx).getBytes("UTF-8"));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}
}
