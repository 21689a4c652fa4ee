package unnamed;

/**
 * Answer of a permission request made through {@link PermissionRequester}: accepted when the
 * permissions are held, refused otherwise.
 */
public interface PermissionRequestListener {
    /**
     * The permissions of the request are held.
     *
     * @param requestCode code the request was made with
     */
    void accept(int requestCode);

    /**
     * The permissions of the request were denied.
     *
     * @param requestCode code the request was made with
     */
    void refused(int requestCode);
}
