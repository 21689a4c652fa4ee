package com.huawei.fttr.module.nas.ui.videoplay.smbservice;

/**
 * HTTP status lines the local video stream server answers with.
 */
public enum HttpStatusCode {
    OK(200, "OK"),
    PARTIAL_CONTENT(206, "Partial Content"),
    BAS_REQUEST(400, "Bad Request"),
    INVALID_RANGE(416, "Requested Range Not Satisfiable"),
    INTERNAL_SERVER_ERROR(500, "Internal Server Error");

    private final int code;

    private final String description;

    HttpStatusCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
