// Stand-in for the licensing library's AESObfuscator: AES-encrypts stored values with a key derived from
// the salt, the application id and the device id; each value is bound to its preference key.
package com.android.vending.licensing;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESObfuscator
{
	private final SecretKeySpec secret;

	public AESObfuscator(byte[] salt, String applicationId, String deviceId)
	{
		try
		{
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			PBEKeySpec spec = new PBEKeySpec((applicationId + deviceId).toCharArray(), salt, 1024, 256);
			secret = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
		}
		catch (Exception e)
		{
			throw new RuntimeException("Invalid environment", e);
		}
	}

	public String obfuscate(String original, String key)
	{
		try
		{
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));
			byte[] data = cipher.doFinal((key + "\n" + original).getBytes("UTF-8"));
			byte[] result = new byte[iv.length + data.length];
			System.arraycopy(iv, 0, result, 0, iv.length);
			System.arraycopy(data, 0, result, iv.length, data.length);
			return Base64.encodeToString(result, Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			throw new RuntimeException("Invalid environment", e);
		}
	}

	/** Returns the original value, or throws if it was not obfuscated here for this key. */
	public String unobfuscate(String obfuscated, String key) throws Exception
	{
		byte[] data = Base64.decode(obfuscated, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(data, 0, 16));
		String text = new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
		if (!text.startsWith(key + "\n"))
			throw new Exception("Header not found for key " + key);
		return text.substring(key.length() + 1);
	}
}
