/*
 * Supplies three fixed paths: one for checking configuration, and two roots for configuration
 * files and apks that end in a slash, so a name can be appended without a separator.
 */
package com.briletec.libappwall;

import org.jetbrains.annotations.NotNull;

public final class Urls {
   /**
    * Has no trailing slash, unlike the two roots below.
    */
   @NotNull
   private static final String checkConfRoot = "/config/conf";
   @NotNull
   private static final String confRoot = "/config/appwall/conf/";
   @NotNull
   private static final String apksRoot = "/config/appwall/apks/";
   @NotNull
   public static final Urls INSTANCE = new Urls();

   private Urls() {
   }

   @NotNull
   public final String getCheckConfRoot() {
      return checkConfRoot;
   }

   @NotNull
   public final String getConfRoot() {
      return confRoot;
   }

   @NotNull
   public final String getApksRoot() {
      return apksRoot;
   }
}
