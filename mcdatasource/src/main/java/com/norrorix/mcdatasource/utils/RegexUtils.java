/*
 * Escapes regex metacharacters by prefixing each listed special character with a backslash, so a.b
 * becomes a\.b; input that StringUtils.isNotBlank rejects yields an empty string.
 */
package com.norrorix.mcdatasource.utils;

import java.util.Arrays;
import java.util.List;

public class RegexUtils {
  /** 需要转义的特殊字符,将该字符改造成正则 */
  private static Character[] specials =
      new Character[] {'(', ')', '$', '*', '+', '.', '[', '?', '\\', '^', '{', '|'};
  /** 需要转义的特殊字符,该字符被转义之后的为新字符 */
  public static final String SPECIAL = "\\";

  public static String getRegex(String regex) {
    List<Character> specialList = Arrays.asList(specials);
    StringBuffer res = new StringBuffer();
    if (StringUtils.isNotBlank(regex)) {
      for (char tmp : regex.toCharArray()) {
        if (specialList.contains(tmp)) {
          res.append(SPECIAL);
        }
        res.append(tmp);
      }
    }
    return res.toString();
  }
}
