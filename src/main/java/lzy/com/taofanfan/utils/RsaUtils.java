/*
 * Turns a string into RSA ciphertext that can be sent as text. Every failure, from parsing the key
 * to encrypting, is thrown to the caller.
 */
package lzy.com.taofanfan.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * RSA-encrypts data with the given base64 X.509 public key; the result is base64.
     */
    public static String publickeyEncrypt(String data, String key) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding limits one call to the key length in bytes minus 11, for example 117
        // bytes for a 1024-bit key; longer data makes doFinal throw.
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
