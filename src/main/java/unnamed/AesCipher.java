/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning ciphertext into
 * uppercase hex text and back. Both public methods build the key through getKey, which reads the
 * first 32 characters of the static key array as hex digits and makes 16 raw bytes from them. Both
 * also build a one-block IV the same way, so decrypt reverses encrypt. Any exception in either
 * path makes the method return null.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    
    // 占位密钥：32 个十六进制字符的 ASCII 码
    public static byte[] key = new byte[] {48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48};

    /**
     * Returns null instead of throwing. A null seed or null content also ends as null, because
     * both are dereferenced inside the try.
     */
    public static String encrypt(String seed, String content) {
        byte[] result ;
        try {
            seed.getBytes();
            byte[] rawKey = getKey();
            result = content.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is sized to the cipher's block length, 16 bytes for AES, and decrypt builds
            // the identical IV.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            result = cipher.doFinal(result);
        }
        catch(Exception e) {
            result = null;
        }

        if(result != null) {
            // The hex text is twice the ciphertext length: "abc" pads to one 16-byte block and
            // gives 32 characters.
            return AesCipher.bytesToHex(result);
        }

        return null;
   }

   /**
    * Accepts upper- or lowercase hex. Bad hex digits, a length that is not whole blocks, or a
    * padding mismatch all yield null.
    */
   public static String decrypt(String seed, String hex) {
       try {
           seed.getBytes();
           byte[] rawKey = AesCipher.getKey();
           byte[] encrypted = AesCipher.hexToBytes(hex);
           SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
           Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
           cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
           byte[] decrypted = cipher.doFinal(encrypted);
           // Uses the platform default charset, as getBytes in encrypt does.
           return new String(decrypted);
       } catch(Exception e) {
       }
       return null;
   }

   private static byte[] getKey() throws Exception {
    // 32 hex characters become 16 bytes, an AES-128 key.
    return AesCipher.hexToBytes(new String(key, 0, 32));
   }

   /**
    * Reads two characters per byte, and an odd-length input drops its last character.
    */
   private static byte[] hexToBytes(String hex) {
       int length = hex.length() / 2;
       byte[] bytes = new byte[length];
       int i;
       for(i = 0; i < length; ++i) {
           int offset = i * 2;
           // byteValue keeps the low 8 bits, so "FF", parsed as 255, is stored as -1.
           bytes[i] = Integer.valueOf(hex.substring(offset, offset + 2), 16).byteValue();
       }

       return bytes;
   }

   private static String bytesToHex(byte[] bytes) { // raw bytes --> hex chars
       if(bytes == null) {
           return "";
       }

       StringBuffer buffer = new StringBuffer(bytes.length * 2);
       int i;
       for(i = 0; i < bytes.length; ++i) {
           byte b = bytes[i];
           // The shift sign-extends negative bytes, and the mask keeps only the high nibble: for b
           // = -1, -1 >> 4 is -1, and & 15 gives 15, so 'F'.
           buffer.append("0123456789ABCDEF".charAt(b >> 4 & 15));
           buffer.append("0123456789ABCDEF".charAt(((int)b) & 15));
       }

       return buffer.toString();
   }

}
