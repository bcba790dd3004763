package com.gartevel.logronioen360.util;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class FormatNumber {
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
    }

/*REDUCE LOS LIKES CON UNOS SUFIJOS COMO k Y M PARA LOS MILES Y MILLONES*/
    public static String format(long value) {
        // Negating MIN_VALUE overflows back to itself, so shift it by one first.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For example, 1,234 / 100 = 12 gives "1.2k"; 15,000 / 100 = 150 gives "15k"; 1,000,000 /
        // 100,000 = 10 gives "1M".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only for values below 10 units that are not whole.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
