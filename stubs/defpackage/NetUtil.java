// Stand-in for the native bridge defpackage.NetUtil (its library is not served). trap(op, args):
// op 0 gives a new key (Base64 of 16 random bytes); op 1 encrypts (byte[] plain, String key) with
// AES/CBC/PKCS5Padding to Base64 text of the random IV followed by the cipher text; op 2 decrypts
// (byte[] of that Base64 text, String key) back to the plain bytes. Any bad input returns null.
package defpackage;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NetUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final int BLOCK = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    public static Object trap(int op, Object... args) {
        try {
            switch (op) {
                case 0:
                    return Base64.getEncoder().encodeToString(randomBytes());
                case 1:
                    return encrypt((byte[]) args[0], (String) args[1]);
                case 2:
                    return decrypt((byte[]) args[0], (String) args[1]);
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] randomBytes() {
        byte[] bytes = new byte[BLOCK];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(Base64.getDecoder().decode(key), "AES");
    }

    private static String encrypt(byte[] plain, String key) throws Exception {
        byte[] iv = randomBytes();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain);
        byte[] out = Arrays.copyOf(iv, BLOCK + body.length);
        System.arraycopy(body, 0, out, BLOCK, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static byte[] decrypt(byte[] text, String key) throws Exception {
        byte[] data = Base64.getDecoder().decode(new String(text, StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(data, 0, BLOCK));
        return cipher.doFinal(data, BLOCK, data.length - BLOCK);
    }
}
