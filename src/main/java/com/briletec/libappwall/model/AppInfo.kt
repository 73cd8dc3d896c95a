/*
 * Describes one app listing, with a nested Version record, that can be passed between Android
 * components through a Parcel and copied with clone. writeToParcel and CREATOR.createFromParcel
 * form matched pairs. Each nullable primitive is sent as an int flag followed by its value, and
 * the nested Version is written inline in AppInfo's stream, so field order in both methods of both
 * classes must stay identical. clone rebuilds objects through the constructor, copying Version but
 * sharing the images list.
 */
package com.briletec.libappwall.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import proguard.AllProguard

/**
 * Every field has a default (null, or 0 for index), so a partly filled instance is still valid;
 * detailUrl is the only var at this level.
 */
@AllProguard
public data class AppInfo(
    // 排名
    val index: Int = 0,
    // 包名
    val code: String? = null,
    // icon地址
    val icon: String? = null,
    // mark
    val desc: String? = null,
    // appName
    val name: String? = null,
    // 详情
    val intro: String? = null,
    // 图片列表
    val images: List<String>? = null,
    // 版本
    val version: Version? = null,
    // 开发商
    val owner: String? = null,
    // 评分
    val rating: Float? = null,
    // 安装人数
    val install: Int? = null,
    // apk下载地址
    val apkUrl: String? = null,
    // 详情地址
    var detailUrl: String? = null,
    val bannerUrl: String? = null
) : Parcelable, Cloneable {

    /**
     * Holds build, size and timestamp data for one apk; md5 is its only mutable field.
     */
    @AllProguard
    data class Version(
        // 版本号名称
        val name: String? = null,
        // 版本号
        val code: Long? = null,
        // apk MD5值
        var md5: String? = null,
        // apk 大小
        val size: Long? = null,
        // apk上传时间
        val updateTime: Long? = null,
        // 更新日志
        val updateInfo: String? = null
    ) : Parcelable, Cloneable {
        /**
         * Returns Any's default text (class name and hash) instead of the data-class field
         * listing.
         */
        override fun toString(): String {
            return super.toString()
        }

        /**
         * Builds a new Version from the current values, so setting md5 on the copy leaves the
         * original untouched.
         */
        public override fun clone(): Version {
            return try {
                Version(
                    name,
                    code,
                    md5,
                    size,
                    updateTime,
                    updateInfo
                )
            } catch (e: CloneNotSupportedException) {
                this
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order must match createFromParcel: name, code, md5, size, updateTime, updateInfo;
         * strings go directly because writeString accepts null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.name)
            // A nullable Long uses a presence flag: code = 42 writes int 1 then long 42, while
            // null writes only int 0, and the reader skips readLong when it sees 0.
            if (this.code == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(this.code)
            }
            dest.writeString(this.md5)
            if (this.size == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(this.size)
            }
            if (this.updateTime == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(this.updateTime)
            }
            dest.writeString(this.updateInfo)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Version> = object : Parcelable.Creator<Version> {
                // Reads arguments in constructor order, which is the write order above; each
                // flagged field reads its int before the long.
                override fun createFromParcel(parcel: Parcel): Version {
                    return Version(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Version?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * As in Version, this yields Any's default text rather than the generated field list.
     */
    override fun toString(): String {
        return super.toString()
    }

    /**
     * Copies through the constructor rather than super.clone(), which is what the lint suppression
     * covers; version is cloned, but images is the same list reference, so changing that list
     * shows in both objects.
     */
    @SuppressLint("MissingSuperCall")
    public override fun clone(): AppInfo {
        return try {
            AppInfo(
                index,
                code,
                icon,
                desc,
                name,
                intro,
                images,
                version?.clone(),
                owner,
                rating,
                install,
                apkUrl,
                detailUrl,
                bannerUrl
            )
        } catch (e: CloneNotSupportedException) {
            this
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding a field means writing it here and reading it in CREATOR.createFromParcel at the same
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.index)
        dest.writeString(this.code)
        dest.writeString(this.icon)
        dest.writeString(this.desc)
        dest.writeString(this.name)
        dest.writeString(this.intro)
        // A null list round-trips as null through writeStringList and createStringArrayList.
        dest.writeStringList(this.images)
        // Version's fields follow its 1 flag directly in this parcel, so the reader hands the
        // parcel to Version.CREATOR at exactly that point.
        if (this.version == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.version.writeToParcel(dest, flags)
        }
        dest.writeString(this.owner)
        // rating and install use the same 0/1 flag scheme, e.g. install = 1500 writes 1 then 1500.
        if (this.rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(this.rating)
        }
        if (this.install == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.install)
        }
        dest.writeString(this.apkUrl)
        dest.writeString(this.detailUrl)
        dest.writeString(this.bannerUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppInfo> = object : Parcelable.Creator<AppInfo> {
            // Argument order mirrors writeToParcel; one misaligned read would shift every later
            // field.
            override fun createFromParcel(parcel: Parcel): AppInfo {
                return AppInfo(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else Version.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Returns a null-filled array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<AppInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
