/*
 * Pretty-prints text that parses as JSON and returns any other input unchanged.
 */
package com.zennerel.baselib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * JSON格式化输出，非JSON原样返回
 */
public class JsonFormatter {
    /**
     * HTML escaping is off, so characters such as < and = stay literal in the output.
     */
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public static String format(String text) {
        String trimmed = text.trim();
        // Only text that starts with a brace or bracket after trimming is parsed, so a bare JSON
        // number or string comes back as is.
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                return PRETTY.toJson(JsonParser.parseString(trimmed));
            } catch (JsonParseException e) {
                // Returns the original untrimmed input, not the trimmed copy.
                return text;
            }
        }
        return text;
    }
}
