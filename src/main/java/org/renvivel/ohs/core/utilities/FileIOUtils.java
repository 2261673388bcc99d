/*
 * Reads a whole file into a String and writes a String to a file, converting with UTF-8 in both
 * directions.
 */
package org.renvivel.ohs.core.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads and writes whole text files.
 */
public class FileIOUtils
{
    public static String fileToString(String path) throws IOException
    {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    public static void stringToFile(String text, String path) throws IOException
    {
        stringToFile(text, new File(path));
    }

    public static void stringToFile(String text, File file) throws IOException
    {
        // With no open options, Files.write creates the file or truncates an existing one before
        // writing.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
