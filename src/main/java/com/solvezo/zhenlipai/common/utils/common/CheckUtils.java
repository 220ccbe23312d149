/*
 * Checks a password's length and character mix in one stateless static method.
 */
package com.solvezo.zhenlipai.common.utils.common;

/**
 * Input checks.
 */
public class CheckUtils {

    /**
     * A password is 6-20 characters and mixes at least two of: digits, letters, symbols.
     */
    public static boolean passWordisConform(String password) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            return false;
        }
        boolean digit = false;
        boolean letter = false;
        boolean symbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Any whitespace rejects the whole password at once, even if the other rules hold.
            if (Character.isWhitespace(c)) {
                return false;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else {
                // Everything that is not an ASCII digit or letter counts as a symbol, non-ASCII
                // letters included. For example, "abc123" has two kinds and passes, while "abcdef"
                // has one and fails.
                symbol = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (symbol ? 1 : 0);
        return kinds >= 2;
    }
}
