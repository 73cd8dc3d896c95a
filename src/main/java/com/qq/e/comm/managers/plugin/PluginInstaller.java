package com.qq.e.comm.managers.plugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class PluginInstaller {
 public static volatile String processName;

 public static synchronized String appendDigestSuffix(String key) {
  if (TextUtils.isEmpty(key)) {
   return key;
  }
  String processName = PluginInstaller.processName;
  if (TextUtils.isEmpty(processName)) {
   return key;
  }
  // no separator is added when the process name already ends with "_"
  boolean noUnderline = processName.endsWith("_");
  StringBuilder sb = new StringBuilder();
  sb.append(key).append(noUnderline ? "" : "_");

  String process = null;
  try {
   process = new String(processName);
   MessageDigest messageDigest = MessageDigest.getInstance("");
   byte[] processDigestBytes = messageDigest.digest(process.getBytes("UTF-8"));
   process = DigestFormatter.format(processDigestBytes);
  } catch (Exception e) {
   //ignore
  }
  sb.append(process);
  return sb.toString();

 }

 public static synchronized String getProcessName(Context context) {
  if (!TextUtils.isEmpty(processName)) {
   return processName;
  }
  if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P) {
    processName = android.app.Application.getProcessName();
   return processName;
  }
  int pid = android.os.Process.myPid();
  ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
  List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
  if (processInfos != null) {
   Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfos.iterator();
   while (iterator.hasNext()) {
    try {
     ActivityManager.RunningAppProcessInfo info = iterator.next();
     if (info.pid == pid) {
      processName = info.processName;
      return processName;
     }
    } catch (Exception ignore) {
    }
   }
  }
  return null;
 }

 public static void preparePlugin(Context context, File apkFile, File customizedSigFile) throws Throwable {
  boolean succeed = false;
  AssetManager assetManager = context.getAssets();
  try {
   PluginFiles.prepare();
   String[] files = assetManager.list("gdt_plugin");
   int index = Arrays.binarySearch(files, "");
   if (index >= 0) {// find plugin in assets folder
    String sourcePath = "gdt_plugin" + File.separator + "";
    String sig = Sig.ASSET_PLUGIN_SIG == null ? "" : Sig.ASSET_PLUGIN_SIG;
    String version = SDKStatus.getBuildInPluginVersion();
    PluginFiles.writeString(version + "#####" + sig, customizedSigFile);
    String assetPluginXorKey = CustomPkgConstants.getAssetPluginXorKey();
    if (!TextUtils.isEmpty(assetPluginXorKey)) {
     InputStream is = assetManager.open(sourcePath);
     OutputStream os = new FileOutputStream(apkFile);
     byte[] key = assetPluginXorKey.getBytes(Charset.forName("UTF-8"));
     byte[] buffer = new byte[1024];
     int len = 0;
     int index0 = 0;
     int keyIndex = 0;// the first 64 header bytes are not xor-ed
     while ((len = is.read(buffer)) > 0) {
      for (int i = 0; i < len; ++i) {
       if (index0++ < 64) {
        continue;
       }
       buffer[i] ^= key[keyIndex++ % key.length];
      }
      os.write(buffer, 0, len);
     }
     is.close();
     os.close();
     succeed = true;
    } else {
     succeed = PluginFiles.copy(assetManager.open(sourcePath), apkFile);
    }
   }
  } catch (Throwable e) {
   GDTLogger.e("", e);
   throw e;
  }
  if (!succeed) {
   throw new Exception("Plugin prepare failed");
  }
 }
}
