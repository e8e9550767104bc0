/*
 * Copies a bundled X.509 certificate from raw resources into a private app directory and uses its
 * public key to RSA-encrypt strings. savePubKey must run first, because it records the written
 * file in the static file field that rsaEncryption reads on every call. rsaEncryption returns the
 * Base64 text of the ciphertext, or an empty string if any step fails, including a missing file.
 */
package cn.solteto.fish;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.sinashow.fish.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

public class UtilSina {
	/**
	 * Null until savePubKey sets it; shared by both methods.
	 */
	private static File file=null;//写出的cer文件
	private static final String TAG = UtilSina.class.getSimpleName();
	
	/** 
     * 将公钥文件放入文件夹中 
     */  
    public static final void savePubKey(Context context) {  
        //1.获取公钥文件以流的形式  
        InputStream is = context.getResources().openRawResource(R.raw.pubkeynew);  
        try {  
            //2.判断公钥文件夹是否存在  
            context.getCacheDir();
            File  keyFolder = new File("fishkey");  
            if (!keyFolder.exists()) {  
                keyFolder.mkdirs();  
            }  
            //3.读公钥文件  
            FileOutputStream fos = null;
              // getDir creates the private directory if needed, with the app_ prefix inside the
              // app's data directory.
              File fishDir = context.getDir("duoku", Context.MODE_PRIVATE);
              Log.i("FISH", "1");
            if (is != null) {
              //4.是则将公钥文件写入到文件夹中  
            	file = new File(fishDir.getAbsolutePath(), "pubkeynew222.cer");
            	Log.i("FISH", "2");
                fos = new  FileOutputStream(file);  
                byte[] buf = new byte[1024];  
                int ch = -1;  
                // Copies in 1024-byte chunks until read returns -1 at end of stream; each call
                // overwrites the file.
                while ((ch = is.read(buf)) != -1) {  
                    fos.write(buf, 0, ch);  
                }  
            }  
            fos.flush();  
            if(fos != null)
            {
            	fos.close();
            }
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
    }  
    
    public static final String rsaEncryption(String cipheringString) {  
        try {
            FileInputStream in = new FileInputStream(file);
            // The certificate is parsed on every call; no key is kept between encryptions.
            PublicKey key = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
            in.close();
            // PKCS#1 v1.5 padding takes at least 11 bytes, so a 2048-bit key allows at most 256 -
            // 11 = 245 UTF-8 input bytes; longer input throws and the method returns "".
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Base64.DEFAULT breaks long output into lines; a 256-byte ciphertext becomes 344
            // characters plus line breaks.
            return Base64.encodeToString(cipher.doFinal(cipheringString.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
