/*
 * Turns raw numbers into display strings: a byte count into a short size with a unit letter, and a
 * time in seconds into a calendar date, each returning null for null input.
 */
package com.briletec.libappwall.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Util {
    @NotNull
    public static final Util INSTANCE = new Util();
    
    private Util() {
    }
    
    @Nullable
    public final String getFileSize(@Nullable
    Long size) {
        if (size == null) {
            return null;
        }
        String[] units = {"B", "K", "M", "G"};
        int index = 0;
        float value = size.longValue();
        // divide by 1024 until the value drops below one unit step
        while (true) {
            float next = value / 1024.0F;
            if (next < 1.0F) {
                // Locale.US makes the separator a dot so BigDecimal can parse the text; for
                // example 1536 divides once to 1.5, formats as 1.50 and is stripped to 1.5K.
                String formatted = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(Float.valueOf(value));
                return new BigDecimal(formatted).stripTrailingZeros().toPlainString()
                        + units[index];
            }
            index++;
            value = next;
        }
    }
    
    /**
     * Multiplying by 1000 gives epoch milliseconds, and the date is formatted in the JVM's default
     * time zone.
     */
    @Nullable
    public final String getUpdateTime(@Nullable
    Long time) {
        if (time == null) {
            return null;
        }
        // time is given in seconds
        return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(time.longValue() * 1000));
    }
}
