/*
 * Provides file and directory operations on one connected SMB2 share, built on create, query-info
 * and set-info requests. Every open goes from resolveAndOpen to the path resolver and then to
 * openResolved. openResolved sends the create, lets the resolver follow a redirect to another
 * share or host through withTarget, and returns an OpenResult that createHandle turns into a
 * directory or file handle. probe, rmdir, deleteFile and the query methods each open a handle, act
 * on it and close it within the same call. The status predicates sort NT status codes so that
 * expected failures become false or are ignored.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.enums.AccessMask;
import com.huawei.fttr.module.nas.trans.commons.enums.FileAttributes;
import com.huawei.fttr.module.nas.trans.commons.enums.FileSystemInformationClass;
import com.huawei.fttr.module.nas.trans.commons.enums.NtStatus;
import com.huawei.fttr.module.nas.trans.commons.exception.BufferException;
import com.huawei.fttr.module.nas.trans.commons.exception.PathParseException;
import com.huawei.fttr.module.nas.trans.commons.exception.SMBApiException;
import com.huawei.fttr.module.nas.trans.commons.exception.SMBRuntimeException;
import com.huawei.fttr.module.nas.trans.control.paths.PathResolver;
import com.huawei.fttr.module.nas.trans.smb.smbV2.CreateDispositionV2;
import com.huawei.fttr.module.nas.trans.smb.smbV2.CreateOptionsV2;
import com.huawei.fttr.module.nas.trans.smb.smbV2.ShareAccessV2;
import com.huawei.fttr.module.nas.trans.smb.smbV2.msg.QueryInfoReqV2;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class SmbShare extends ShareConnection {

    /**
     * Used by fileExists. A missing name or path, a directory where a file was asked for, or a
     * pending delete counts as "no file" instead of an error.
     */
    public static final StatusHandler isMissingOrDirectoryError = NTStatus -> (NTStatus == NtStatus.STATUS_OBJECT_NAME_NOT_FOUND.getVal() ||
        NTStatus == NtStatus.STATUS_OBJECT_PATH_NOT_FOUND.getVal() ||
        NTStatus == NtStatus.STATUS_FILE_IS_A_DIRECTORY.getVal() ||
        NTStatus == NtStatus.STATUS_DELETE_PENDING.getVal());

    /**
     * Used by directoryExists. It mirrors the file predicate but treats a non-directory in place
     * of a directory as absent.
     */
    public static final StatusHandler isMissingOrNotDirectoryError = NTStatus -> (NTStatus == NtStatus.STATUS_OBJECT_NAME_NOT_FOUND.getVal() ||
        NTStatus == NtStatus.STATUS_OBJECT_PATH_NOT_FOUND.getVal() ||
        NTStatus == NtStatus.STATUS_NOT_A_DIRECTORY.getVal() ||
        NTStatus == NtStatus.STATUS_DELETE_PENDING.getVal());

    /**
     * Lets rmdir and deleteFile ignore an object that is already being deleted.
     */
    public static final StatusHandler isDeletePendingError = NTStatus -> NTStatus == NtStatus.STATUS_DELETE_PENDING.getVal();

    /**
     * Resolves and may redirect every open. It also supplies this share's status handler.
     */
    public final PathResolver pathParser;

    public SmbShare(FileName shareName, TreeConnect treeConnect, PathResolver pathParser) {
        super(shareName, treeConnect);
        this.pathParser = pathParser;
    }

    /**
     * The handle type follows the attributes reported in the server's create response, not what
     * the caller requested. openDirectory and openFile cast the result, so they depend on this
     * choice.
     */
    public SmbFileHandle2 createHandle(OpenResult openResult) {
        CreateResponse response = openResult.response;
        if ((response.getFileAttributes().contains(FileAttributes.FILE_ATTRIBUTE_DIRECTORY))) {
            return new SmbDirectoryHandle(response.getFileId(), openResult.share, openResult.target);
        } else {
            return new SmbFile(response.getFileId(), openResult.share, openResult.target);
        }
    }

    public SmbFileHandle2 openPath(String path, Set<AccessMask> accessMask, Set<FileAttributes> fileAttributes,
            Set<ShareAccessV2> shareAccess, CreateDispositionV2 createDisposition,
            Set<CreateOptionsV2> createOptions) {

        // The relative path is joined with this share's smbPath. If resolution redirected, the
        // returned handle may belong to a different share.
        OpenResult openResult = resolveAndOpen(new FileName(smbPath, path), accessMask, fileAttributes,
                shareAccess, createDisposition, createOptions);
        return createHandle(openResult);
    }

    /**
     * A new SmbShare is returned only when the share changes. When the host also differs, the tree
     * connect is taken from newPath's sub-session instead of this session.
     */
    public final SmbShare withTarget(FileName oldPath, FileName newPath) {
        SmbSession session = this.session;
        if (!oldPath.isSameHost(newPath)) {
            session = session.getSubSession(newPath);
        }
        if (!oldPath.isSameShare(newPath)) {
            return (SmbShare) session.getTreeConnect(newPath.getShareName());
        }
        return this;
    }

    /**
     * Sends a file-level query with the information class of the reader matched to clazz, then
     * parses the little-endian output. Buffer underruns surface as SMBRuntimeException.
     */
    public <F extends QueryableFileInformation> F queryInfo(FileId fileId, Class<F> clazz) throws SMBApiException {
        NasFileEntry.Reader2 elementsInfo = FileInformationFactory.getReader(clazz);
        byte[] data = sendQueryInfo(fileId, QueryInfoReqV2.QueryInfoTypeV2.SMB2_0_INFO_FILE,
                elementsInfo.getInformationClass(), null).getOutputBuffer();
        try {
            NasBuffer<ResponseBuffer> buffer = new ResponseBuffer(data, Endianness.LITTLE);
            return (F) elementsInfo.read(buffer);
        } catch (BufferException e) {
            throw new SMBRuntimeException(e);
        }
    }

    public <F extends QueryableFileInformation> F queryPathInfo(String path, Class<F> clazz) throws SMBApiException {
        // The path is opened read-only for attributes and extended attributes with FILE_OPEN, so
        // nothing is created. The handle closes after the query.
        try (SmbFileHandle2 handle = openPath(path, EnumSet.of(AccessMask.FILE_READ_ATTRIBUTES, AccessMask.FILE_READ_EA),
                null, ShareAccessV2.ALL, CreateDispositionV2.FILE_OPEN, null)) {
            return (F) handle.queryInfo(clazz);
        }
    }

    public <I extends DirectoryQueryableInformation> List<I> listWithPattern(String path, Class<I> clazz,
            String searchPattern, EnumSet<AccessMask> accessMask) {
        // A null mask defaults to list, read-attributes and read-EA access.
        if (accessMask == null) {
            accessMask = EnumSet.of(AccessMask.FILE_LIST_DIRECTORY, AccessMask.FILE_READ_ATTRIBUTES,
                    AccessMask.FILE_READ_EA);
        }
        SmbDirectoryHandle handle = openDirectory(path, accessMask, null, ShareAccessV2.ALL,
                CreateDispositionV2.FILE_OPEN, null);
        try {
            return handle.list(clazz, searchPattern);
        } finally {
            handle.closeSilently();
        }
    }

    /**
     * The writer chosen for info serializes it into a buffer. The compacted bytes are sent with
     * that writer's information class.
     */
    public <F extends SettableFileInformation> void setInfo(FileId fileId, F info) {
        NasBuffer<SmbBuffer> buffer = new SmbBuffer();
        NasFileEntry.Writer2 elementsInfo = FileInformationFactory.getWriter(info);
        elementsInfo.write(info, buffer);
        sendSetInfo(fileId, elementsInfo.getInformationClass(), buffer.getCompactData());
    }

    public void rmdir(String path, boolean recursion) throws SMBApiException {
        if ((path == null) || path.isEmpty()) {
            throw new IllegalArgumentException("rmdir: path should be non-null and non-empty");
        }
        // Deletes depth-first, skipping "." and "..", and joins child paths with a backslash. For
        // example, rmdir("a", true) with subdirectory b and file c.txt runs rmdir("a\b", true),
        // then deleteFile("a\c.txt"), then rmdir("a", false).
        if (recursion) {
            List<SmbFileInfo> list = listDirectory(path);
            for (SmbFileInfo fileInfo : list) {
                if (!fileInfo.getFileName().equals(".") && !fileInfo.getFileName().equals("..")) {
                    String subPath = path + "\\" + fileInfo.getFileName();
                    if (FlagUtils.containsFlag(fileInfo.getFileAttributes(), FileAttributes.FILE_ATTRIBUTE_DIRECTORY)) {
                        rmdir(subPath, true);
                    } else {
                        deleteFile(subPath);
                    }
                }
            }
            rmdir(path, false);
        } else {
            // Opens with DELETE access and FILE_OPEN, so a missing directory fails instead of
            // being created. A delete-pending status is swallowed, and any other failure
            // propagates.
            try (SmbFileHandle2 handle = openPath(path, EnumSet.of(AccessMask.DELETE),
                    EnumSet.of(FileAttributes.FILE_ATTRIBUTE_DIRECTORY),
                    EnumSet.of(ShareAccessV2.FILE_SHARE_DELETE, ShareAccessV2.FILE_SHARE_WRITE,
                            ShareAccessV2.FILE_SHARE_READ),
                    CreateDispositionV2.FILE_OPEN,
                    EnumSet.of(CreateOptionsV2.FILE_DIRECTORY_FILE))) {
                handle.close2();
            } catch (SMBApiException e) {
                if (!isDeletePendingError.matches(e.getStatusCode())) {
                    throw e;
                }
            }
        }
    }

    public boolean fileExists(String path) throws SMBApiException {
        // FILE_NON_DIRECTORY_FILE makes a directory at the path fail with a status that the
        // predicate maps to false.
        return probe(path, EnumSet.of(CreateOptionsV2.FILE_NON_DIRECTORY_FILE), isMissingOrDirectoryError);
    }

    public final boolean probe(String path, EnumSet<CreateOptionsV2> createOptions, StatusHandler isMissingError)
            throws SMBApiException {
        // A successful open proves the object exists, and the handle is closed at once.
        try (SmbFileHandle ignored = openPath(path, EnumSet.of(AccessMask.FILE_READ_ATTRIBUTES),
                EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL), ShareAccessV2.ALL, CreateDispositionV2.FILE_OPEN,
                createOptions)) {
        } catch (SMBApiException e) {
            // Only statuses accepted by isMissingError become false; any other failure propagates.
            if (!isMissingError.matches(e.getStatusCode())) {
                throw e;
            } else {
                return false;
            }
        }
        return true;
    }

    public SmbDirectoryHandle openDirectory(String path, Set<AccessMask> accessMask,
            Set<FileAttributes> fileAttributes, Set<ShareAccessV2> shareAccess,
            CreateDispositionV2 createDisposition, Set<CreateOptionsV2> createOptions) {
        // Working on copies leaves the caller's sets untouched. Note that EnumSet.copyOf throws
        // IllegalArgumentException for an empty Set that is not an EnumSet.
        EnumSet<CreateOptionsV2> createOptions2 =
                createOptions == null ? EnumSet.noneOf(CreateOptionsV2.class) : EnumSet.copyOf(createOptions);
        // Forces directory semantics, so options {FILE_NON_DIRECTORY_FILE} become
        // {FILE_DIRECTORY_FILE}.
        createOptions2.add(CreateOptionsV2.FILE_DIRECTORY_FILE);
        createOptions2.remove(CreateOptionsV2.FILE_NON_DIRECTORY_FILE);
        EnumSet<FileAttributes> fileAttributes2 =
                fileAttributes == null ? EnumSet.noneOf(FileAttributes.class) : EnumSet.copyOf(fileAttributes);
        fileAttributes2.add(FileAttributes.FILE_ATTRIBUTE_DIRECTORY);
        return (SmbDirectoryHandle) openPath(path, accessMask, fileAttributes2, shareAccess, createDisposition,
                createOptions2);
    }

    public final OpenResult openResolved(final FileName target, final Set<AccessMask> accessMask,
            final Set<FileAttributes> fileAttributes, final Set<ShareAccessV2> shareAccess,
            final CreateDispositionV2 createDisposition, final Set<CreateOptionsV2> createOptions) {
        CreateResponse response = super.sendCreate(target, accessMask, fileAttributes, shareAccess,
                createDisposition, createOptions);
        try {
            // If the resolver calls back with a target different from the one requested, the open
            // is repeated on the share that withTarget picks for it. Otherwise the callback
            // returns null.
            OpenResult result = pathParser.resolveResponse(session, response, target, targetNew -> {
                SmbShare share = withTarget(target, targetNew);
                if (!target.equals(targetNew)) {
                    return share.openResolved(targetNew, accessMask, fileAttributes,
                            shareAccess, createDisposition, createOptions);
                } else {
                    return null;
                }
            });
            // A null result means no redirect was followed, so the original response is wrapped
            // for this share.
            if (result != null) {
                return result;
            }
        } catch (PathParseException e) {
            // Path parse failures keep their status code but are rethrown as SMBApiException.
            throw new SMBApiException(e.getStatusCode(), "Cannot parse path ", e);
        }
        return new OpenResult(response, target, this);
    }

    public void markDeleteOnClose(FileId fileId) {
        // Sets the disposition information to true through setInfo.
        setInfo(fileId, new FileDispositionInfo(true));
    }

    public boolean directoryExists(String path) throws SMBApiException {
        // Same probe as fileExists, but requiring a directory.
        return probe(path, EnumSet.of(CreateOptionsV2.FILE_DIRECTORY_FILE), isMissingOrNotDirectoryError);
    }

    public final OpenResult resolveAndOpen(final FileName target, final Set<AccessMask> accessMask,
            final Set<FileAttributes> fileAttributes, final Set<ShareAccessV2> shareAccess,
            final CreateDispositionV2 createDisposition, final Set<CreateOptionsV2> createOptions) {
        try {
            // Whatever the resolver returns is the result. Each target it settles on is opened on
            // the share that withTarget selects.
            return pathParser.resolve(session, target,
                    newTarget -> withTarget(target, newTarget).openResolved(newTarget, accessMask,
                            fileAttributes, shareAccess, createDisposition, createOptions));
        } catch (PathParseException e) {
            throw new SMBApiException(e.getStatusCode(), "Cannot parse path ", e);
        }
    }

    public FileBasicInfo queryBasicInfo(String path) throws SMBApiException {
        return queryPathInfo(path, FileBasicInfo.class);
    }

    public SmbFile openFile(String path, Set<AccessMask> accessMask, Set<FileAttributes> fileAttributes,
            Set<ShareAccessV2> shareAccess, CreateDispositionV2 createDisposition, Set<CreateOptionsV2> createOptions) {
        // Mirror of openDirectory: it forces FILE_NON_DIRECTORY_FILE, drops FILE_DIRECTORY_FILE
        // and strips the directory attribute without adding one.
        EnumSet<CreateOptionsV2> createOptions2 =
                createOptions == null ? EnumSet.noneOf(CreateOptionsV2.class) : EnumSet.copyOf(createOptions);
        createOptions2.add(CreateOptionsV2.FILE_NON_DIRECTORY_FILE);
        createOptions2.remove(CreateOptionsV2.FILE_DIRECTORY_FILE);
        EnumSet<FileAttributes> fileAttributes2 =
                fileAttributes == null ? EnumSet.noneOf(FileAttributes.class) : EnumSet.copyOf(fileAttributes);
        fileAttributes2.remove(FileAttributes.FILE_ATTRIBUTE_DIRECTORY);
        return (SmbFile) openPath(path, accessMask, fileAttributes2, shareAccess, createDisposition, createOptions2);
    }

    public List<SmbFileInfo> listDirectory(String path) throws SMBApiException {
        // Lists all entries with the default access mask.
        return listWithPattern(path, SmbFileInfo.class, null, null);
    }

    public void createDirectory(String path) throws SMBApiException {
        // FILE_CREATE makes the call fail if the directory already exists. The new handle is
        // closed immediately.
        openDirectory(path,
                EnumSet.of(AccessMask.FILE_LIST_DIRECTORY, AccessMask.FILE_ADD_SUBDIRECTORY),
                EnumSet.of(FileAttributes.FILE_ATTRIBUTE_DIRECTORY), ShareAccessV2.ALL,
                CreateDispositionV2.FILE_CREATE, EnumSet.of(CreateOptionsV2.FILE_DIRECTORY_FILE)).close();
    }

    public void deleteFile(String path) throws SMBApiException {
        // Same open-and-close2 sequence as non-recursive rmdir, but requiring a non-directory.
        try (SmbFileHandle2 handle = openPath(path, EnumSet.of(AccessMask.DELETE),
                EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL),
                EnumSet.of(ShareAccessV2.FILE_SHARE_DELETE, ShareAccessV2.FILE_SHARE_WRITE,
                        ShareAccessV2.FILE_SHARE_READ),
                CreateDispositionV2.FILE_OPEN, EnumSet.of(CreateOptionsV2.FILE_NON_DIRECTORY_FILE))) {
            handle.close2();
        } catch (SMBApiException e) {
            if (!isDeletePendingError.matches(e.getStatusCode())) {
                throw e;
            }
        }
    }

    public void queryVolumeSize() throws SMBApiException {
        // Opens the share root, given as the empty path. Unlike queryInfo, the file information
        // class is passed as null and FileFsFullSizeInformation is passed in the fourth argument.
        try (SmbFileHandle handle = openDirectory("", EnumSet.of(AccessMask.FILE_READ_ATTRIBUTES),
                null, ShareAccessV2.ALL, CreateDispositionV2.FILE_OPEN, null)) {
            byte[] data = sendQueryInfo(handle.getFileId(), QueryInfoReqV2.QueryInfoTypeV2.SMB2_0_INFO_FILESYSTEM,
                    null, FileSystemInformationClass.FileFsFullSizeInformation).getOutputBuffer();

            try {
                NasBuffer<ResponseBuffer> buffer = new ResponseBuffer(data, Endianness.LITTLE);
                // The size fields are read but their values are not kept.
                buffer.readLong();
                // Consumes three 64-bit fields and then two unsigned 32-bit fields. A shorter
                // buffer raises BufferException, which is wrapped as SMBRuntimeException.
                buffer.readLong();
                buffer.readLong();
                buffer.readUInt32();
                buffer.readUInt32();
            } catch (BufferException e) {
                throw new SMBRuntimeException(e);
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getSmbPath() + "]";
    }

    @Override
    public StatusHandler getStatusHandler() {
        // Delegates to the path resolver, so status classification follows its rules.
        return this.pathParser.getStatusHandler();
    }

    /**
     * Carries the create response together with the target and share actually opened, which can
     * differ from those requested after a redirect. createHandle builds the handle from these.
     */
    public static class OpenResult {
        public final CreateResponse response;
        public final FileName target;
        public final SmbShare share;
        public OpenResult(CreateResponse response, FileName target, SmbShare share) {
            this.response = response;
            this.target = target;
            this.share = share;
        }
    }
}
