package com.qq.e.comm.managers.plugin;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Method;

class CrashReportBridge {
 public static Method postCatchedExceptionMethod;
 public static boolean reportDisabled;

 // reports through CrashReport.postCatchedException by reflection; any failure disables further reports
 public static void report(Throwable throwable, String msg) {
  try {
   Throwable exception = new Exception(msg + "", throwable);
   if (!reportDisabled) {
    if (postCatchedExceptionMethod == null) {
     postCatchedExceptionMethod = CrashReport.class.getDeclaredMethod("postCatchedException", Throwable.class);
     postCatchedExceptionMethod.setAccessible(true);
    }
    postCatchedExceptionMethod.invoke(null, exception);
   }
  } catch (Throwable e) {
   reportDisabled = true;
  }
 }
}
