/*
 * Turns a whole stream into one string in a single read.
 */
package com.norrorix.mcdatasource.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * 读取流中的全部文本(UTF-8)并关闭流;流为空时返回null
     */
    public static String readValueFromInput(InputStream input) throws IOException {
        if (input == null) {
            return null;
        }
        // Try-with-resources on the caller's stream closes it even when reading throws, so the
        // caller cannot reuse it afterwards.
        try (InputStream in = input) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
