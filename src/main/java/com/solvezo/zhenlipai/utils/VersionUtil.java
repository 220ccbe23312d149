/*
 * Decides whether a dotted version name is newer than another by comparing its parts left to right
 * as numbers.
 */
package com.solvezo.zhenlipai.utils;

/**
 * Compares dotted version names ("13.6", "13.10.1") part by part, as numbers.
 */
public class VersionUtil {

    /**
     * True when newVersion is later than currentVersion, e.g. ("13.6", "13.10") -> true,
     * ("13.6", "13.6.0") -> false. Non-numeric parts count as 0.
     */
    public static boolean compareVersionNeedUpdate(String currentVersion, String newVersion) {
        if (newVersion == null || newVersion.trim().isEmpty()) {
            return false;
        }
        if (currentVersion == null || currentVersion.trim().isEmpty()) {
            // Any nonblank new version counts as an update when the current one is missing or
            // blank.
            return true;
        }
        String[] current = currentVersion.trim().split("\\.");
        String[] newest = newVersion.trim().split("\\.");
        int length = Math.max(current.length, newest.length);
        for (int i = 0; i < length; i++) {
            // A missing part counts as 0, so "13.6" and "13.6.0" compare equal and give false.
            int c = i < current.length ? parse(current[i]) : 0;
            int n = i < newest.length ? parse(newest[i]) : 0;
            if (n != c) {
                return n > c;
            }
        }
        return false;
    }

    private static int parse(String part) {
        StringBuilder digits = new StringBuilder();
        // Only the leading digits count: "10beta" gives 10, "rc1" gives 0.
        for (char ch : part.trim().toCharArray()) {
            if (ch < '0' || ch > '9') {
                break;
            }
            digits.append(ch);
        }
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            // A digit run too long for an int becomes Integer.MAX_VALUE, so it ranks above every
            // normal part.
            return Integer.MAX_VALUE;
        }
    }
}
