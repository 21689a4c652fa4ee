/*
 * Shared string constants used as log tags for separate parts of the app.
 */
package unnamed;

public interface LogTags {
    String TAG_UI = "Nas_UI";

    String TAG_MODEL = "Nas_Model";

    String TAG_DATA = "Nas_Data";
    String TAG_HTTP = "Nas_Http";
    String TAG_TRANSFER = "Nas_Transfer";
    String TAG_DATA_ERROR = "Nas_Data_error";
}
