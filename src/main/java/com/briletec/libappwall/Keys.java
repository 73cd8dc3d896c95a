/*
 * Collects the string keys for version and file values of the configuration, app wall and app
 * store, each prefixed LIB_APP_WALL_, as static constants.
 */
package com.briletec.libappwall;

import org.jetbrains.annotations.NotNull;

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

   /**
    * Private, so INSTANCE is the only object, though the constants need no instance.
    */
   private Keys() {
   }
}
