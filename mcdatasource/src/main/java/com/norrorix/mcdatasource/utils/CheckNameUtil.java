/*
 * Rejects names containing any of the characters + / ? % # & = or backslash; null and empty names
 * pass as valid.
 */
package com.norrorix.mcdatasource.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckNameUtil {

    private static final Pattern PATTERN = Pattern.compile("[+/?%#&=\\\\]");

    public static boolean checkName(String name) {
        if (name != null && !name.equals("")) {
            boolean flag = true;
            Matcher m = PATTERN.matcher(name);
            if (m.find()) {
                flag = false;
            }
            return flag;
        }
        return true;
    }
}
