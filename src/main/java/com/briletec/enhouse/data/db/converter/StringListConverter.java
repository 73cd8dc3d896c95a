/*
 * Converts between a list of strings and one comma-separated string for Room columns. On write it
 * escapes each item's backslashes and commas, and on read it splits only at unescaped commas. Null
 * maps to null both ways.
 */
package com.briletec.enhouse.data.db.converter;

import androidx.room.TypeConverter;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class StringListConverter {
    
    public StringListConverter() {
    }
    
    @TypeConverter
    @org.jetbrains.annotations.Nullable()
    public final List<String> fromString(@org.jetbrains.annotations.Nullable()
    String stringListString) {
        ArrayList<String> list = null;
        if (stringListString != null) {
            // items are split at the commas that no backslash escapes ("\," is a comma, "\\" a backslash); "" is an empty list
            List<String> parts = stringListString.isEmpty() ? new ArrayList<>() : StringsKt.split(stringListString, new String[]{","}, false, 0);
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            StringBuilder item = null;
            for (String part : parts) {
                // While the previous part ended in an escape, this part joins the pending item,
                // with the comma removed by the split put back.
                item = item == null ? new StringBuilder(part) : item.append(',').append(part);
                // An odd run of trailing backslashes means the comma after this part was escaped,
                // so the item continues. For example, "a\,b,c" splits to "a\", "b" and "c" and
                // yields "a,b" and "c".
                if (!part.matches("(?s).*(?<!\\\\)(\\\\\\\\)*\\\\")) {
                    list.add(item.toString().replaceAll("\\\\([\\\\,])", "$1"));
                    item = null;
                }
            }
            if (item != null) list.add(item.toString());
        }
        return list;
    }
    
    @TypeConverter
    @org.jetbrains.annotations.Nullable()
    public final String toString(@org.jetbrains.annotations.Nullable()
    List<String> stringList) {
        // Backslashes are doubled before commas are escaped. In the other order, the backslash
        // added before each comma would be doubled too.
        return stringList == null ? null : CollectionsKt.joinToString(stringList, ",", "", "", -1, "...",
                item -> item.replace("\\", "\\\\").replace(",", "\\,"));
    }
}
