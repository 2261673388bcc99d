package org.renvivel.ohs.core.utilities;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reversible encoding of the values kept in the stored login file, so that they are not
 * readable at a glance. The result holds no quotes and no line breaks.
 */
public class Encrypt
{
    private static final byte[] KEY_ = "ohs-login".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text)
    {
        return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String deCrypt(String text)
    {
        return new String(xor(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data)
    {
        for (int i = 0; i < data.length; i++)
        {
            data[i] ^= KEY_[i % KEY_.length];
        }
        return data;
    }
}
