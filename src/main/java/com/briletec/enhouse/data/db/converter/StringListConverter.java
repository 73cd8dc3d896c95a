package com.briletec.enhouse.data.db.converter;

import androidx.room.TypeConverter;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

@Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u001a\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005H\u0007J\u001a\u0010\u0007\u001a\u0004\u0018\u00010\u00052\u000e\u0010\b\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004H\u0007\u00a8\u0006\t", d2 = {"Lcom/briletec/enhouse/data/db/converter/StringListConverter;", "", "()V", "fromString", "", "", "stringListString", "toString", "stringList", "app_oppoRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class StringListConverter {
    
    public StringListConverter() {
        super();
    }
    
    @androidx.room.TypeConverter()
    @org.jetbrains.annotations.Nullable()
    public final java.util.List<java.lang.String> fromString(@org.jetbrains.annotations.Nullable()
    java.lang.String stringListString) {
        ArrayList<String> list = null;
        if (stringListString != null) {
            // items are split at the commas that no backslash escapes ("\," is a comma, "\\" a backslash); "" is an empty list
            List<String> parts = stringListString.isEmpty() ? new ArrayList<>() : StringsKt.split(stringListString, new String[]{","}, false, 0);
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            StringBuilder item = null;
            for (String part : parts) {
                item = item == null ? new StringBuilder(part) : item.append(',').append(part);
                if (!part.matches("(?s).*(?<!\\\\)(\\\\\\\\)*\\\\")) {
                    list.add(item.toString().replaceAll("\\\\([\\\\,])", "$1"));
                    item = null;
                }
            }
            if (item != null) list.add(item.toString());
        }
        return list;
    }
    
    @androidx.room.TypeConverter()
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String toString(@org.jetbrains.annotations.Nullable()
    java.util.List<java.lang.String> stringList) {
        return stringList == null ? null : CollectionsKt.joinToString(stringList, ",", "", "", -1, "...",
                item -> item.replace("\\", "\\\\").replace(",", "\\,"));
    }
}
