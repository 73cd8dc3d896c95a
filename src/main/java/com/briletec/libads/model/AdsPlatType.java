/*
 * Ad platform types whose JSON names match their codes; credentials are looked up at call time in
 * AdsMgr.plats, so they are null until a configuration with that code has loaded.
 */
package com.briletec.libads.model;

import com.briletec.libads.AdsMgr;
import com.google.gson.annotations.SerializedName;

/**
 * 广告投放平台，appId / appKey 取自广告配置中同 code 的平台（AdsPlat）
 */
public enum AdsPlatType {
    @SerializedName("csj")
    Csj("csj"),
    @SerializedName("gdt")
    Gdt("gdt"),
    @SerializedName("huawei")
    HuaWei("huawei"),
    @SerializedName("kuaishou")
    KuaiShou("kuaishou");

    private final String code;

    AdsPlatType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getAppId() {
        AdsPlat plat = getPlat();
        return plat == null ? null : plat.getAppId();
    }

    public String getAppKey() {
        AdsPlat plat = getPlat();
        return plat == null ? null : plat.getAppKey();
    }

    private AdsPlat getPlat() {
        // Linear search in which the first platform with an equal code wins.
        for (AdsPlat plat : AdsMgr.INSTANCE.getPlats()) {
            if (code.equals(plat.getCode())) {
                return plat;
            }
        }
        return null;
    }

    public static AdsPlatType codeOf(String code) {
        for (AdsPlatType type : values()) {
            // A null or unknown code yields null.
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
