package com.briletec.libappwall;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(
    mv = {1, 6, 0},
    k = 1,
    xi = 48,
    d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0007\b\u00c0\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006R\u0014\u0010\t\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006\u00a8\u0006\u000b"},
    d2 = {"Lcom/briletec/libappwall/Urls;", "", "()V", "apksRoot", "", "getApksRoot", "()Ljava/lang/String;", "checkConfRoot", "getCheckConfRoot", "confRoot", "getConfRoot", "appwall_release"}
)
public final class Urls {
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
