/*
 * Calls a native RSA decryption from the RSAWrapper library, which loads on first use, and returns
 * the bytes Base64-encoded.
 */
package cn.solteto.fish;

import android.util.Base64;

public class JRSAWrapper 
{
	public static native byte[] RSADecryptNew(String strToDecrypt, String strCert);
	public static String RSADecrypt(String strCert, String strToDecrypt)
	{
		return Base64.encodeToString(RSADecryptNew(strToDecrypt, strCert), Base64.DEFAULT);
	}
	static {
		System.loadLibrary("RSAWrapper");
	}
}
