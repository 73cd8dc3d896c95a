package com.briletec.libappwall;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
    mv = {1, 6, 0},
    k = 1,
    xi = 48,
    d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u00c0\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\n"},
    d2 = {"Lcom/briletec/libappwall/Keys;", "", "()V", "CONF_APP_STORE_FILE", "", "CONF_APP_STORE_VER", "CONF_APP_WALL_FILE", "CONF_APP_WALL_VER", "CONF_FILE", "CONF_VER", "appwall_release"}
)
public final class Keys {
   @NotNull
   public static final String CONF_VER = "LIB_APP_WALL_CONF_VER";
   @NotNull
   public static final String CONF_APP_WALL_VER = "LIB_APP_WALL_APP_WALL_VER";
   @NotNull
   public static final String CONF_APP_WALL_FILE = "LIB_APP_WALL_APP_WALL_FILE";
   @NotNull
   public static final String CONF_APP_STORE_VER = "LIB_APP_WALL_APP_STORE_VER";
   @NotNull
   public static final String CONF_APP_STORE_FILE = "LIB_APP_WALL_APP_STORE_FILE";
   @NotNull
   public static final String CONF_FILE = "LIB_APP_WALL_CONF_FILE";
   @NotNull
   public static final Keys INSTANCE = new Keys();

   private Keys() {
   }
}
