/*
 * Shares one Jackson ObjectMapper for every call: ReadObject maps a file's JSON onto a new
 * instance of the given class, and SaveObject serialises an object into a file.
 */
package io.github.obbelix.vaultbanker.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

/**
 * Reads and writes accounts as JSON files. I/O errors are printed, not thrown.
 */
public class JsonUtility {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static <T> T ReadObject(File file, Class<T> type) {
        try {
            return MAPPER.readValue(file, type);
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null on any read failure, including a missing file, and must check for
            // it.
            return null;
        }
    }

    public static void SaveObject(File file, Object object) {
        try {
            MAPPER.writeValue(file, object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
