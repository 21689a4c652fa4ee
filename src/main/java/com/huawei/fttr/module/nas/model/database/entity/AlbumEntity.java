package com.huawei.fttr.module.nas.model.database.entity;

import androidx.room.PrimaryKey;
import androidx.room.Ignore;
import androidx.room.Entity;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.fttr.module.nas.R;

import java.util.Objects;

import unnamed.AccountManager;
import unnamed.AppContextHolder;
import unnamed.ExtendedStringUtils;
import unnamed.BaseStringUtils;

/**
 * AlbumEntity
 * 相册实体类
 */
@Entity
public class AlbumEntity implements Parcelable {
    /**
     * BabyAlbumType
     * 宝宝相册标签
     */
    public static final int TYPE_BABY = 1;

    /**
     * creator
     */
    public static final Parcelable.Creator<AlbumEntity> CREATOR = new Parcelable.Creator<AlbumEntity>() {
        // Rebuilds an album from a parcel written by writeToParcel; both must use the same field
        // order.
        @Override
        public AlbumEntity createFromParcel(Parcel source) {
            return new AlbumEntity(source);
        }

        @Override
        public AlbumEntity[] newArray(int size) {
            return new AlbumEntity[size];
        }
    };

    /**
     * 相册Id
     */
    @PrimaryKey
    private long albumId;

    /**
     * 相册创建时间
     */
    private long createTime;

    /**
     * 相册名称
     */
    private String albumName;

    /**
     * isShared
     * 是否是共享相册
     */
    private boolean isShared;

    /**
     * 相册封面
     */
    private long coverFid;

    /**
     * 相册上次创建时间的fid
     */
    private long lastCreateTimeFid;

    /**
     * 相册媒体资源数量
     */
    private int mediaCount;

    /**
     * 是否为默认相册
     */
    private boolean isDefaultAlbum;

    /**
     * 相册上次创建时间的原始路径
     */
    private String lastCreateTimeOriginPath;

    /**
     * ownerId
     * 属主ID
     */
    private int ownerId;

    /**
     * opUuid
     * 用于存放宝宝相册标签等相关信息采用key-value格式
     */
    @Ignore
    private String opUuid;

    /**
     * albumType
     * 相册类型
     */
    private int albumType;

    /**
     * gender
     * 性别
     */
    private int gender;

    /**
     * birthday
     * 出生日期
     */
    private long birthDay;

    /**
     * AlbumEntity
     * 构造函数
     */
    public AlbumEntity() {
    }

    /**
     * AlbumEntity
     * 构造函数
     *
     * @param source 实体源
     */
    @Ignore
    public AlbumEntity(Parcel source) {
        // Read order must match writeToParcel exactly: albumId, createTime, albumName, isShared,
        // coverFid, lastCreateTimeFid, mediaCount, ownerId, opUuid, albumType, gender, birthDay,
        // isDefaultAlbum.
        // Adding or moving a field on one side only shifts every later read.
        this.albumId = source.readLong();
        this.createTime = source.readLong();
        this.albumName = source.readString();
        // isShared travels as a byte, and any nonzero byte reads back as true.
        this.isShared = source.readByte() != 0;
        this.coverFid = source.readLong();
        this.lastCreateTimeFid = source.readLong();
        this.mediaCount = source.readInt();
        this.ownerId = source.readInt();
        // opUuid is restored as raw text and not parsed again here. albumType, gender and birthDay
        // come from their own slots that follow.
        this.opUuid = source.readString();
        this.albumType = source.readInt();
        this.gender = source.readInt();
        this.birthDay = source.readLong();
        this.isDefaultAlbum = source.readByte() != 0;
    }

    /**
     * AlbumEntity
     * 构造函数
     *
     * @param other 实体
     */
    @Ignore
    public AlbumEntity(AlbumEntity other) {
        // Copies values through the getters. Strings are immutable, so sharing albumName and
        // opUuid with the source is harmless.
        this.albumId = other.getAlbumId();
        this.createTime = other.getCreateTime();
        this.albumName = other.getAlbumName();
        this.isShared = other.isShared();
        this.coverFid = other.getCoverFid();
        this.lastCreateTimeFid = other.getLastCreateTimeFid();
        this.mediaCount = other.getMediaCount();
        this.ownerId = other.getOwnerId();
        this.isDefaultAlbum = other.isDefaultAlbum();
        this.opUuid = other.getOpUuid();
        this.albumType = other.getAlbumType();
        this.gender = other.getGender();
        this.birthDay = other.getBirthDay();
    }

    /**
     * AlbumEntity
     * 构造函数
     *
     * @param albumName 相册名
     */
    @Ignore
    public AlbumEntity(String albumName) {
        this.albumName = albumName;
    }

    /**
     * AlbumEntity
     * 构造函数
     *
     * @param albumName                相册名
     * @param isShared                 是否是共享相册
     * @param lastCreateTimeFid        相册上次创建时间的fid
     * @param lastCreateTimeOriginPath 相册上次创建时间的原始路径
     * @param mediaCount               相册媒体资源数量
     * @param isDefaultAlbum           是否为默认相册
     */
    @Ignore
    public AlbumEntity(String albumName, boolean isShared, long lastCreateTimeFid, String lastCreateTimeOriginPath,
            int mediaCount, boolean isDefaultAlbum) {
        this.albumName = albumName;
        this.isShared = isShared;
        this.lastCreateTimeFid = lastCreateTimeFid;
        this.lastCreateTimeOriginPath = lastCreateTimeOriginPath;
        this.mediaCount = mediaCount;
        this.isDefaultAlbum = isDefaultAlbum;
    }

    /**
     * AlbumEntity
     * 构造函数，属主ID取当前用户
     *
     * @param albumId    相册Id
     * @param createTime 相册创建时间
     * @param albumName  相册名
     * @param isShared   是否是共享相册
     * @param mediaCount 相册媒体资源数量
     */
    @Ignore
    public AlbumEntity(long albumId, long createTime, String albumName, boolean isShared, int mediaCount) {
        this.albumId = albumId;
        this.createTime = createTime;
        this.albumName = albumName;
        this.isShared = isShared;
        this.mediaCount = mediaCount;
        // ownerId is taken from the account logged in when the object is built, not from the
        // caller.
        this.ownerId = AccountManager.getInstance().getUserId();
    }

    /**
     * AlbumEntity
     * 构造函数，解析opUuid，属主ID取当前用户
     *
     * @param albumId    相册Id
     * @param createTime 相册创建时间
     * @param albumName  相册名
     * @param opUuid     相册的opUuid
     */
    @Ignore
    public AlbumEntity(long albumId, long createTime, String albumName, String opUuid) {
        this.albumId = albumId;
        this.createTime = createTime;
        this.albumName = albumName;
        this.opUuid = opUuid;
        // Fills albumType, gender and birthDay from opUuid. They stay 0 when opUuid is blank or
        // does not have exactly three parts.
        parseOpUuid();
        this.ownerId = AccountManager.getInstance().getUserId();
    }

    /**
     * createOpUuid
     * 构造opUuid的存储格式
     *
     * @param albumType 相册类型
     * @param gender    相册性别
     * @param birthday  相册出生日期
     * @return String   opUuid
     */
    public static String createOpUuid(int albumType, int gender, long birthday) {
        // Example: createOpUuid(TYPE_BABY, 2, 1600000000000L) gives
        // "albumType=1|gender=2|birthDay=1600000000000". parseOpUuid reads the parts by position,
        // not by key, so the order and the "|" and "=" separators must not change.
        return "albumType=" + albumType + "|"
                + "gender=" + gender + "|"
                + "birthDay=" + birthday;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AlbumEntity)) {
            return false;
        }
        AlbumEntity entity = (AlbumEntity) object;
        // Only id, create time, shared flag, cover, count, name and last fid take part. Albums
        // that differ only in owner, opUuid, type, gender or birthday compare equal.
        return albumId == entity.albumId
                && createTime == entity.createTime
                && isShared == entity.isShared
                && coverFid == entity.coverFid
                && mediaCount == entity.mediaCount
                && Objects.equals(albumName, entity.albumName)
                && lastCreateTimeFid == entity.lastCreateTimeFid;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * getAlbumId
     * 获取相册ID
     *
     * @return long
     */
    public long getAlbumId() {
        return this.albumId;
    }

    /**
     * getAlbumName
     * 获取相册名称
     *
     * @return String
     */
    public String getAlbumName() {
        return this.albumName;
    }

    /**
     * getAlbumType
     * 获取相册类型
     *
     * @return int
     */
    public int getAlbumType() {
        return this.albumType;
    }

    /**
     * getBirthDay
     * 获取宝宝相册中，宝宝的出生日期
     *
     * @return long 出生日期
     */
    public long getBirthDay() {
        return birthDay;
    }

    /**
     * getCoverFid
     * 获取相册封面
     *
     * @return long
     */
    public long getCoverFid() {
        return this.coverFid;
    }

    /**
     * getCreateTime
     * 获取相册创建时间
     *
     * @return long
     */
    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * getGender
     * 获取宝宝相册中，宝宝的性别
     *
     * @return int
     */
    public int getGender() {
        return gender;
    }

    /**
     * getLastCreateTimeFid
     * 相册上次创建时间Fid
     *
     * @return long
     */
    public long getLastCreateTimeFid() {
        return this.lastCreateTimeFid;
    }

    /**
     * getLastCreateTimeOriginPath
     * 相册上次创建时间原始路径
     *
     * @return String
     */
    public String getLastCreateTimeOriginPath() {
        return this.lastCreateTimeOriginPath;
    }

    /**
     * getMediaCount
     * 获取相册资源个数
     *
     * @return int
     */
    public int getMediaCount() {
        return this.mediaCount;
    }

    /**
     * getOpUuid
     * 获取相册uuid
     *
     * @return String
     */
    public String getOpUuid() {
        return opUuid;
    }

    /**
     * getOwnerId
     * 获取属主ID
     *
     * @return int
     */
    public int getOwnerId() {
        return ownerId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.albumId, this.createTime, this.albumName, this.isShared, this.coverFid,
                this.lastCreateTimeFid, this.mediaCount);
    }

    /**
     * isAllPhotoAlbum
     * 判断相册是否为全部图片
     *
     * @return boolean
     */
    public boolean isAllPhotoAlbum() {
        // Compares against a localized string resource, so the result follows the current locale.
        // albumName must be non-null or this throws NullPointerException.
        return this.albumName.equals(AppContextHolder.ThemeResolver().getString(R.string.all_photo));
    }

    /**
     * isAllVideoAlbum
     * 判断相册是否为全部视频
     *
     * @return boolean
     */
    public boolean isAllVideoAlbum() {
        return this.albumName.equals(AppContextHolder.ThemeResolver().getString(R.string.nas_video));
    }

    /**
     * isDefaultAlbum
     * 判断相册是否为默认相册
     *
     * @return boolean
     */
    public boolean isDefaultAlbum() {
        return this.isDefaultAlbum;
    }

    /**
     * isShared
     * 是否是共享相册
     *
     * @return boolean
     */
    public boolean isShared() {
        return this.isShared;
    }

    /**
     * isSpecialAlbum
     * 判断相册是否为全部图片、全部视频、我的收藏
     *
     * @return boolean
     */
    public boolean isSpecialAlbum() {
        // The same locale-dependent name match as above, covering all photos, videos and
        // favourites. albumName must be non-null.
        return this.albumName.equals(AppContextHolder.ThemeResolver().getString(R.string.all_photo))
                || this.albumName.equals(AppContextHolder.ThemeResolver().getString(R.string.nas_video))
                || this.albumName.equals(AppContextHolder.ThemeResolver().getString(R.string.my_favor));
    }

    /**
     * parseOpUuid
     * 解析相册的opUuid。内容格式如下：
     * albumType=相册类型|gender=性别|birthDay=出生日期
     */
    public final void parseOpUuid() {
        // A blank opUuid leaves the current type, gender and birthday untouched.
        if (BaseStringUtils.isBlank(this.opUuid)) {
            return;
        }
        // split takes a regex, so the pipe is escaped. A bare "|" would split between every
        // character.
        String[] specialInfoArr = this.opUuid.split("\\|");
        // Any other part count is ignored silently, and the fields keep their previous values.
        if (specialInfoArr.length != 3) {
            return;
        }
        // Keys are not checked, only positions. Part 0 is the type, part 1 the gender and part 2
        // the birthday, and each part needs text after its "=".
        this.albumType = BaseStringUtils.parseInt(specialInfoArr[0].split("=")[1]);
        this.gender = BaseStringUtils.parseInt(specialInfoArr[1].split("=")[1]);
        this.birthDay = ExtendedStringUtils.parseLong(specialInfoArr[2].split("=")[1]);
    }

    /**
     * setAlbumId
     * 设置相册Id
     *
     * @param albumId 相册ID
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    /**
     * setAlbumName
     * 设置相册名称
     *
     * @param albumName 相册名称
     */
    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * setAlbumType
     * 设置相册类型
     *
     * @param albumType 相册类型
     */
    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    /**
     * setBirthDay
     * 设置出生日期
     *
     * @param birthDay 出生日期
     */
    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * setCoverFid
     * 设置相册封面fid
     *
     * @param coverFid 相册封面fid
     */
    public void setCoverFid(long coverFid) {
        this.coverFid = coverFid;
    }

    /**
     * setCreateTime
     * 设置相册创建时间
     *
     * @param createTime 相册创建时间
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * setDefaultAlbum
     * 设置是否为默认相册
     *
     * @param isDefaultAlbum 是否为默认相册
     */
    public void setDefaultAlbum(boolean isDefaultAlbum) {
        this.isDefaultAlbum = isDefaultAlbum;
    }

    /**
     * setGender
     * 设置性别
     *
     * @param gender 性别
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * setLastCreateTimeFid
     * 相册上次创建时间的Fid
     *
     * @param fid 相册上次创建时间的Fid
     */
    public void setLastCreateTimeFid(long fid) {
        this.lastCreateTimeFid = fid;
    }

    /**
     * setLastCreateTimeOriginPath
     * 相册上次创建时间的原始文件路径
     *
     * @param originPath 相册上次创建时间的原始文件路径
     */
    public void setLastCreateTimeOriginPath(String originPath) {
        this.lastCreateTimeOriginPath = originPath;
    }

    /**
     * setMediaCount
     * 设置相册媒体资源数量
     *
     * @param size 相册媒体资源数量
     */
    public void setMediaCount(int size) {
        this.mediaCount = size;
    }

    /**
     * setOpUuid
     * 设置相册的opUuid
     *
     * @param opUuid 相册的opUuid
     */
    public void setOpUuid(String opUuid) {
        this.opUuid = opUuid;
    }

    /**
     * setOwnerId
     * 设置属主ID
     *
     * @param ownerId 属主ID
     */
    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * setShared
     * 设置是否是共享相册
     *
     * @param shared 是否是共享相册
     */
    public void setShared(boolean shared) {
        this.isShared = shared;
    }

    @Override
    public String toString() {
        return "AlbumEntity{"
                + "albumId=" + albumId
                + ", ownerId=" + ownerId
                + ", createTime=" + createTime
                + ", albumName='" + BaseStringUtils.maskFileName(albumName) + '\''
                + ", isShared=" + isShared
                + ", coverFid=" + coverFid
                + ", lastCreateTimeFid=" + lastCreateTimeFid
                + ", mediaCount=" + mediaCount
                + ", isDefaultAlbum=" + isDefaultAlbum
                + ", opUuid='" + opUuid + '\''
                + ", albumType=" + albumType
                + ", gender=" + gender
                + ", birthDay=" + birthDay
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the Parcel constructor, so change both together.
        dest.writeLong(this.albumId);
        dest.writeLong(this.createTime);
        dest.writeString(this.albumName);
        dest.writeByte(this.isShared ? (byte) 1 : (byte) 0);
        dest.writeLong(this.coverFid);
        dest.writeLong(this.lastCreateTimeFid);
        dest.writeInt(this.mediaCount);
        dest.writeInt(this.ownerId);
        dest.writeString(this.opUuid);
        dest.writeInt(this.albumType);
        dest.writeInt(this.gender);
        dest.writeLong(this.birthDay);
        dest.writeByte(this.isDefaultAlbum ? (byte) 1 : (byte) 0);
    }
}
