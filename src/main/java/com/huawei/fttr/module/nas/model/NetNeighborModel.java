/*
 * Keeps a process-wide cache of network-neighbor (SMB) directory listings and the neighbor account
 * settings for the NAS module. Listings are stored in fileCache under the key sn + path. They are
 * filled by loadFiles, either synchronously from known device records for the root or from a
 * background SMB listing, and then changed in place by updateFiles after file operations. Each
 * load posts an EventBus event so views can redraw. A REFRESH_NEIGHBOR_INFO event carrying
 * "sn,path" triggers a reload. queryNeighborStatus and setNeighborAccount talk to the HTTP service
 * and record defaultSn and neighborInfo for later getters.
 */
package com.huawei.fttr.module.nas.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DeviceIdentity;
import unnamed.DeviceInfoModel;
import unnamed.DisposableManager;
import unnamed.EventBus;
import unnamed.FastJsonUtils;
import unnamed.LogUtils;
import unnamed.NasHttpService;
import unnamed.NasSmbFileManager;
import unnamed.BaseStringUtils;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;

public class NetNeighborModel {
    private static final String TAG = NetNeighborModel.class.getSimpleName();

    public static final int MAX_SIZE = 10;

    /**
     * Mode codes for updateFiles. REPLACE and SET behave the same: both store the given list as
     * the whole listing.
     */
    public static final int UPDATE_REPLACE = 0;
    public static final int UPDATE_ADD = 1;
    public static final int UPDATE_SET = 2;
    public static final int UPDATE_MOVE = 3;
    public static final int UPDATE_REMOVE = 4;

    /**
     * Holds the listing from the most recent loadFiles call, whatever sn and path it was for. It
     * is replaced, not merged, on every load.
     */
    private List<NasFile> neighborFiles = new ArrayList<>();

    private String defaultSn;

    private NetNeighborInfo neighborInfo;

    /**
     * Keyed by plain concatenation of sn and path, so sn "S1" with path "/a" becomes key "S1/a".
     * Listing callbacks can write from a background thread, which is why a concurrent map is used.
     */
    private Map<String, List<NasFile>> fileCache = new ConcurrentHashMap<>();

    /**
     * Lazy holder idiom: INSTANCE is created on first use of getInstance, and class initialization
     * makes that creation thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final NetNeighborModel INSTANCE = new NetNeighborModel();

        static NetNeighborModel getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Lists only non-folder names from neighborFiles, so it reflects the last loaded directory,
     * not any particular cached key.
     */
    public List<String> getFileNames() {
        List<String> names = new ArrayList<String>();
        for (NasFile file : neighborFiles) {
            if (!file.isFolder()) {
                names.add(file.fileName);
            }
        }
        return names;
    }

    /**
     * Instance field initializers run before this body, so refreshListener is already assigned
     * when it is registered. Since the singleton is built once, the listener stays unregistered
     * after release.
     */
    private NetNeighborModel() {
        EventBus.getInstance().addListener(EventId.REFRESH_NEIGHBOR_INFO, refreshListener);
    }

    public static NetNeighborModel getInstance() {
        return InstanceHolder.getInstance();
    }

    public Map<String, List<NasFile>> getFileCache() {
        return fileCache;
    }

    /**
     * Carries the neighbor share account and three integer flags. These are filled from the server
     * response in queryNeighborStatus or set directly by callers, and they can be passed between
     * Android components as a Parcelable.
     */
    public static class NetNeighborInfo implements Parcelable {
        private String userName;
        private String password;

        private int enabled;

        private int oldProtocolSupport;

        private int anonymousEnable;

        public NetNeighborInfo(String account, String password, int enable, int oldProtocolSupport,
            int isAnonymousEnable) {
            this.userName = account;
            this.password = password;
            this.enabled = enable;
            this.oldProtocolSupport = oldProtocolSupport;
            this.anonymousEnable = isAnonymousEnable;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: two strings, then enabled,
         * oldProtocolSupport and anonymousEnable. Changing one side without the other corrupts the
         * unparceled values.
         */
        public NetNeighborInfo(Parcel in) {
            userName = in.readString();
            password = in.readString();
            this.enabled = in.readInt();
            this.oldProtocolSupport = in.readInt();
            this.anonymousEnable = in.readInt();
        }

        public static final Creator<NetNeighborInfo> CREATOR = new Creator<NetNeighborInfo>() {
            @Override
            public NetNeighborInfo createFromParcel(Parcel in) {
                return new NetNeighborInfo(in);
            }

            @Override
            public NetNeighborInfo[] newArray(int size) {
                return new NetNeighborInfo[size];
            }
        };

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getAnonymousEnable() {
            return anonymousEnable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void setAnonymousEnable(int isAnonymousEnable) {
            this.anonymousEnable = isAnonymousEnable;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getOldProtocolSupport() {
            return oldProtocolSupport;
        }

        public void setOldProtocolSupport(int oldProtocolSupport) {
            this.oldProtocolSupport = oldProtocolSupport;
        }

        public String getPassword() {
            return password;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Write order must stay in step with the Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userName);
            dest.writeString(password);
            dest.writeInt(this.enabled);
            dest.writeInt(this.oldProtocolSupport);
            dest.writeInt(this.anonymousEnable);
        }
    }

    public NetNeighborInfo getNeighborInfo() {
        return neighborInfo;
    }

    /**
     * Null until queryNeighborStatus or setNeighborAccount has succeeded.
     */
    public String getDefaultSn() {
        return defaultSn;
    }

    /**
     * Fetches the neighbor status from the server. On success it stores defaultSn and a new
     * NetNeighborInfo before calling back with it. A failed response or a transport error calls
     * back with null. The callback may be null.
     */
    public void queryNeighborStatus(ThumbnailLoadUtil.ResultHandler<NetNeighborInfo> callback) {
        NasHttpService.getInstance().queryNeighborStatus().subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The subscription is handed to DisposableManager so it can be disposed together
                // with other pending requests.
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                if (!baseResponse.isSuccess()) {
                    LogUtils.logInfoFormat(TAG, "getNeighborStatus failed, errorCode is ",
                        baseResponse.errorCode);
                    if (callback != null) {
                        callback.handle(null);
                    }
                } else {
                    JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                    String account = FastJsonUtils.getString(jsonObject, "userName");
                    String password = FastJsonUtils.getString(jsonObject, "password");
                    // fastjson's getIntValue yields 0 when the key is absent, so missing flags
                    // read as 0.
                    int enabled = jsonObject.getIntValue("enable");
                    int oldProtocolSupport = jsonObject.getIntValue("oldProtocolSupport");
                    int isAnonymousEnable = jsonObject.getIntValue("anonymousEnable");
                    defaultSn = FastJsonUtils.getString(jsonObject, "defaultSn");
                    neighborInfo = new NetNeighborInfo(account, password, enabled,
                        oldProtocolSupport, isAnonymousEnable);

                    if (callback != null) {
                        callback.handle(neighborInfo);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.logInfoThrowable(TAG, "queryNeighborStatus failed", e);
                if (callback != null) {
                    callback.handle(null);
                }
            }
        });
    }

    public void setNeighborInfo(NetNeighborInfo neighborInfo) {
        this.neighborInfo = neighborInfo;
    }

    /**
     * Sends new account settings to the server. Unlike queryNeighborStatus, the callback is used
     * without a null check and must be supplied. It receives an empty string on a failed response
     * or an error, and otherwise the defaultSn returned by the server, which is also stored.
     */
    public void setNeighborAccount(String userName, String password, int enable, int anonymousEnable,
        int oldProtocolSupport, ThumbnailLoadUtil.ResultHandler<String> callback) {
        NasHttpService.getInstance()
            .setNeighborAccount(userName, password, enable, anonymousEnable, oldProtocolSupport)
            .subscribe(new SingleObserver<BaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DisposableManager.getInstance().add(d);
                }

                @Override
                public void onSuccess(@NonNull BaseResponse baseResponse) {
                    if (!baseResponse.isSuccess()) {
                        LogUtils.logInfoFormat(TAG, "setNeighborAccount failed, errorCode is ",
                            baseResponse.errorCode);
                        callback.handle("");
                        return;
                    }
                    JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                    defaultSn = FastJsonUtils.getString(jsonObject, "defaultSn");
                    callback.handle(defaultSn);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LogUtils.logInfoThrowable(TAG, "setNeighborAccount failed ", e);
                    callback.handle("");
                }
            });
    }

    // The event value has the form "sn,path".
    private PropertyChangeListener refreshListener = event -> {
        String value = (String) event.getNewValue();
        int commaIndex = value.indexOf(",");
        if (commaIndex != -1) {
            String sn = value.substring(0, commaIndex);
            String path = value.substring(commaIndex + 1);
            loadFiles(sn, path, false);
        } else {
            LogUtils.logInfo(TAG, "arg error: " + value);
        }
    };

    /**
     * Applies a completed file operation to the cached listings without reloading. A null or empty
     * files list does nothing, and an unknown mode is ignored. destPath is only read for
     * UPDATE_MOVE.
     */
    public void updateFiles(String sn, String path, String destPath, List<NasFile> files, int mode) {
        if (files == null || files.isEmpty()) {
            return;
        }
        switch (mode) {
            case UPDATE_REPLACE:
            case UPDATE_SET:
                fileCache.put(sn + path, files);
                break;
            case UPDATE_ADD:
                addFiles(sn, path, files);
                break;
            case UPDATE_MOVE:
                moveFiles(sn, path, destPath, files);
                break;
            case UPDATE_REMOVE:
                removeFiles(sn, path, files);
                break;
            default:
                break;
        }
    }

    /**
     * When the directory is already cached, the batch is appended unless its first file is already
     * present, in which case the whole batch is skipped and the parent stats are left alone. An
     * uncached directory gets the caller's list stored as its listing, so later changes to that
     * cache entry change the caller's list too.
     */
    private void addFiles(String sn, String path, List<NasFile> files) {
        String fullPath = sn + path;
        if (fileCache.containsKey(fullPath)) {
            List<NasFile> nasFiles = fileCache.get(fullPath);
            if (nasFiles != null) {
                if (nasFiles.contains(files.get(0))) {
                    return;
                }
                nasFiles.addAll(files);
            }
        } else {
            fileCache.put(fullPath, files);
        }
        updateFolderStats(sn, path, files, true);
    }

    /**
     * Nothing happens for a directory that is not cached, so the parent folder stats are only
     * adjusted when the listing itself was present.
     */
    private void removeFiles(String sn, String path, List<NasFile> files) {
        String fullPath = sn + path;
        if (!fileCache.containsKey(fullPath)) {
            return;
        }
        fileCache.get(fullPath).removeAll(files);
        updateFolderStats(sn, path, files, false);
    }

    /**
     * Each side is updated only if its listing is cached. The parent folder stats of both the
     * origin and the destination are adjusted either way.
     */
    private void moveFiles(String sn, String originPath, String destPath, List<NasFile> files) {
        String fullOriginPath = sn + originPath;
        String fullDestPath = sn + destPath;
        if (fileCache.containsKey(fullOriginPath)) {
            fileCache.get(fullOriginPath).removeAll(files);
        }
        if (fileCache.containsKey(fullDestPath)) {
            fileCache.get(fullDestPath).addAll(files);
        }
        updateFolderStats(sn, originPath, files, false);
        updateFolderStats(sn, destPath, files, true);
    }

    // Adjusts the file count and size of the folder entry for path in its parent's cached list.
    private void updateFolderStats(String sn, String path, List<NasFile> files, boolean add) {
        // Example: path "/a/b" gives lastSlashIndex 2, parent "/a" and key sn + "/a". Path "/a"
        // gives parent "" and key sn alone. A path with no slash, or an empty path, leaves the
        // stats untouched.
        int lastSlashIndex = path.lastIndexOf("/");
        if (TextUtils.isEmpty(path) || lastSlashIndex < 0) {
            return;
        }
        String parentPath = path.substring(0, lastSlashIndex);
        String fullParentPath = sn + parentPath;
        if (!fileCache.containsKey(fullParentPath)) {
            return;
        }
        List<NasFile> parentFiles = fileCache.get(fullParentPath);
        if (parentFiles == null || parentFiles.isEmpty()) {
            return;
        }
        // Sums the sizes of the whole batch once. Two files of 100 and 300 bytes add or subtract a
        // count of 2 and a size of 400 on every parent entry whose smbPath equals path.
        long fileSize = files.stream().mapToLong(NasFile::getFileSize).sum();
        parentFiles.stream()
            .filter(nasFile -> path.equals(nasFile.getSmbPath()))
            .forEach(nasFile -> {
                if (add) {
                    nasFile.setNeighborFileCount(nasFile.getNeighborFileCount() + files.size());
                    nasFile.setFileSize(nasFile.getFileSize() + fileSize);
                } else {
                    nasFile.setNeighborFileCount(nasFile.getNeighborFileCount() - files.size());
                    nasFile.setFileSize(nasFile.getFileSize() - fileSize);
                }
            });
        // The entries were changed in place, so this put stores the same list object again under
        // its existing key.
        fileCache.put(fullParentPath, parentFiles);
    }

    /**
     * Looks only at the cached listing for sn + path, so a directory that has not been loaded
     * reports no name as taken.
     */
    public boolean hasFileNamed(String sn, String path, String name) {
        return hasFolder(sn, path, name) || hasFile(sn, path, name);
    }

    /**
     * Empties every cached listing and stops reacting to refresh events. The singleton itself,
     * neighborFiles and the account data are kept.
     */
    public void release() {
        if (fileCache != null) {
            fileCache.clear();
        }
        EventBus.getInstance().removeListener(EventId.REFRESH_NEIGHBOR_INFO, refreshListener);
    }

    /**
     * Both branches store the listing under sn + path and replace neighborFiles. They then post
     * UPDATE_NEIGHBOR_MOVE when adjustIndex is true, else UPDATE_NEIGHBOR_INDEX. The root branch
     * finishes before returning. The other branch returns at once, and the caching and posting
     * happen later in the listFiles callback.
     */
    public void loadFiles(String sn, String path, boolean adjustIndex) {
        // An empty sn lists the neighbor devices themselves as root entries.
        if (sn.isEmpty()) {
            List<NasFile> neighborList = new ArrayList<>();
            // Builds one root entry per SSD serial from DeviceInfoModel. The display name is the
            // device IP, with the device name in parentheses when that name is not blank.
            List<String> ssdSns = DeviceInfoModel.getInstance().getSsdSnsByMode();
            for (String ssdSn : ssdSns) {
                DeviceIdentity deviceIdentity = DeviceInfoModel.getInstance()
                    .findSsdWithMac(ssdSn);
                String deviceIp = DeviceInfoModel.getInstance()
                    .getSsdIp(deviceIdentity.getSn());
                String deviceName = DeviceInfoModel.getInstance()
                    .getDeviceNameByMac(deviceIdentity.getMac());
                NasFile neighborFile = new NasFile();
                if (BaseStringUtils.isBlank(deviceName)) {
                    neighborFile.setFileName(deviceIp);
                } else {
                    neighborFile.setFileName(deviceIp + "(" + deviceName + ")");
                }
                neighborFile.setNeighbor(true);
                // The serial is kept as both originPath and ssdSn with an empty smbPath, so these
                // entries mark the top of a device rather than a folder inside it.
                neighborFile.setOriginPath(ssdSn);
                neighborFile.setSmbPath("");
                neighborFile.setFileType(6);
                neighborFile.setSsdSn(ssdSn);
                neighborList.add(neighborFile);
            }
            neighborFiles = neighborList;
            fileCache.put(sn + path, neighborList);
            EventBus.getInstance()
                .post(adjustIndex ? EventId.UPDATE_NEIGHBOR_MOVE : EventId.UPDATE_NEIGHBOR_INDEX);
            return;
        }
        // The listing runs on NasThreadUtil, so callers must not expect the cache or neighborFiles
        // to be updated when loadFiles returns.
        NasThreadUtil.execute(() -> NasSmbFileManager.getInstance().listFiles(sn, path, files -> {
            neighborFiles = files;
            fileCache.put(sn + path, neighborFiles);
            EventBus.getInstance()
                .post(adjustIndex ? EventId.UPDATE_NEIGHBOR_MOVE : EventId.UPDATE_NEIGHBOR_INDEX);
        }));
    }

    /**
     * Returns true only for a folder entry whose name equals folderName in the cached listing. An
     * uncached or empty listing gives false.
     */
    public boolean hasFolder(String sn, String path, String folderName) {
        String fullPath = sn + path;
        if (!fileCache.containsKey(fullPath)) {
            return false;
        }
        List<NasFile> files = fileCache.get(fullPath);
        if (files == null || files.isEmpty()) {
            return false;
        }
        return files.stream().anyMatch(file -> file.isFolder()
            && TextUtils.equals(folderName, file.getFileName()));
    }

    /**
     * Mirror of hasFolder for non-folder entries. Together they let hasFileNamed catch a name
     * clash with either kind.
     */
    public boolean hasFile(String sn, String path, String fileName) {
        String fullPath = sn + path;
        if (!fileCache.containsKey(fullPath)) {
            return false;
        }
        List<NasFile> files = fileCache.get(fullPath);
        if (files == null || files.isEmpty()) {
            return false;
        }
        return files.stream().anyMatch(file -> !file.isFolder()
            && TextUtils.equals(fileName, file.getFileName()));
    }
}
