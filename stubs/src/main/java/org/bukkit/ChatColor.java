// Stand-in for the Bukkit API: only the members that ChatLog calls.
package org.bukkit;

import java.util.regex.Pattern;

/**
 * Translates colour codes.
 */
public final class ChatColor {

    private ChatColor() {
    }

    /**
     * Turns each altColorChar that stands before a colour or format code (0-9, a-f, k-o, r) into
     * the section sign, and the code into lower case.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Unlike Bukkit, x is not translated here.
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
                .matcher(textToTranslate)
                .replaceAll(match -> "§" + match.group(1).toLowerCase());
    }
}
