package com.briletec.libappwall.util;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = { "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\t\n\u0002\b\u0004\b\u00c0\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0017\u0010\u0003\u001a\u0004\u0018\u00010\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\u0002\u0010\u0007J\u0017\u0010\b\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\u0002\u0010\u0007\u00a8\u0006\n" }, d2 = { "Lcom/briletec/libappwall/util/Util;", "", "()V", "getFileSize", "", "size", "", "(Ljava/lang/Long;)Ljava/lang/String;", "getUpdateTime", "time", "appwall_release" }, k = 1, mv = { 1, 6, 0 }, xi = 48)
public final class Util {
    @NotNull
    public static final com.briletec.libappwall.util.Util INSTANCE = new Util();
    
    private Util() {
        super();
    }
    
    @Nullable
    public final java.lang.String getFileSize(@Nullable
    java.lang.Long size) {
        if (size == null) {
            return null;
        }
        size.longValue();
        String[] units = {"B", "K", "M", "G"};
        int index = 0;
        float value = size.longValue();
        // divide by 1024 until the value drops below one unit step
        while (true) {
            float next = value / 1024.0F;
            if (next < 1.0F) {
                String formatted = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(Float.valueOf(value));
                return Intrinsics.stringPlus(new BigDecimal(formatted).stripTrailingZeros().toPlainString(),
                        units[index]);
            }
            index++;
            value = next;
        }
    }
    
    @Nullable
    public final java.lang.String getUpdateTime(@Nullable
    java.lang.Long time) {
        if (time == null) {
            return null;
        }
        time.longValue();
        // time is given in seconds
        return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(time.longValue() * 1000));
    }
}
