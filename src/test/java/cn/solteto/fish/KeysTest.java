package cn.solteto.fish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {

	static PrivateKey privateKey() throws Exception {
		String pem = new String(Files.readAllBytes(Paths.get("src/test/resources/pubkeynew.key")), StandardCharsets.US_ASCII)
				.replaceAll("-----[A-Z ]+-----", "");
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
	}

	private static File savedKey() {
		UtilSina.savePubKey(RuntimeEnvironment.getApplication());
		return new File(RuntimeEnvironment.getApplication().getDir("duoku", 0), "pubkeynew222.cer");
	}

	@Test
	public void savePubKeyWritesCertificateAndEncryptsWithIt() throws Exception {
		File cer = savedKey();
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/pubkeynew")), Files.readAllBytes(cer.toPath()));

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey());
		byte[] plain = cipher.doFinal(Base64.decode(UtilSina.rsaEncryption("token 鱼"), Base64.DEFAULT));
		assertEquals("token 鱼", new String(plain, StandardCharsets.UTF_8));
	}

	@Test
	public void nativeDecryptsBlocksWithCertificate() throws Exception {
		String cer = savedKey().getAbsolutePath();
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, privateKey());
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(cipher.doFinal("first block,".getBytes(StandardCharsets.UTF_8)));
		data.write(cipher.doFinal("second block".getBytes(StandardCharsets.UTF_8)));
		String encrypted = Base64.encodeToString(data.toByteArray(), Base64.DEFAULT);

		String decrypted = JRSAWrapper.RSADecrypt(cer, encrypted);
		assertEquals("first block,second block", new String(Base64.decode(decrypted, Base64.DEFAULT), StandardCharsets.UTF_8));
		assertNull(JRSAWrapper.RSADecryptNew(encrypted, cer + ".missing"));
		assertNull(JRSAWrapper.RSADecryptNew(Base64.encodeToString(new byte[256], Base64.DEFAULT), cer));
	}
}
