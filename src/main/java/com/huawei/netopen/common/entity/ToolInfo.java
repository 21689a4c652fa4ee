/*
 * Mutable description of a tool entry: its type, content, several capability strings, WebView
 * class, URL parameters, request code and a supportResult flag. Apart from accessors,
 * setLinkTypeH5Capability is the only logic. It copies the current capability into h5Capability.
 * When the map has more than one entry, it then replaces capability with another entry's value,
 * choosing REMOTE_PLUGIN first, then ACTIVITY, then LOCAL_PLUGIN.
 */
package com.huawei.netopen.common.entity;

import java.util.Map;
import java.util.Objects;

/**
 * 所有工具列表对应的工具类
 */
public class ToolInfo {
    /**
     * 根据不同的地址类型对应不同类型的能力参数，原始服务端的能力参数，可以是h5也可以是插件或原生
     */
    private String capability;

    /**
     * h5能力参数
     */
    private String h5Capability;

    /**
     * 工具的content
     */
    private String content;

    /**
     * WebView的类型
     */
    private String webClass;

    /**
     * 南向能力接口
     */
    private String nceCapability;

    private boolean supportResult;

    /**
     * url拼接参数
     */
    private String urlParams;

    /**
     * 地址类型 插件，web，原生
     */
    private ToolType toolType;

    /**
     * 拉起工具需要用的请求码
     */
    private Integer reqCode;

    /**
     * 构造方法
     */
    public ToolInfo() {
    }

    /**
     * h5Capability and supportResult are not taken here; they stay null and false until their
     * setters run.
     */
    public ToolInfo(ToolType tollType, String content, String capability, String webClass, String nceCapability,
                    String urlParams, Integer reqCode) {
        this.toolType = tollType;
        this.content = content;
        this.capability = capability;
        this.webClass = webClass;
        this.nceCapability = nceCapability;
        this.urlParams = urlParams;
        this.reqCode = reqCode;
    }

    /**
     * 获取原始服务端的地址能力参数
     *
     * @return 原始服务端的地址能力参数
     */
    public String getCapability() {
        return capability;
    }

    /**
     * 获取获取工具的content
     *
     * @return 工具的content
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取服务端h5能力参数
     *
     * @return 服务端h5能力参数
     */
    public String getH5Capability() {
        return h5Capability;
    }

    public String getNceCapability() {
        return nceCapability;
    }

    /**
     * 获取拉起工具需要用的请求码
     *
     * @return 拉起工具需要用的请求码
     */
    public Integer getReqCode() {
        return reqCode;
    }

    /**
     * 获取工具的地址类型
     *
     * @return 工具的地址类型
     */
    public ToolType getToolType() {
        return toolType;
    }

    /**
     * 获取url拼接参数
     *
     * @return url拼接参数
     */
    public String getUrlParams() {
        return urlParams;
    }

    /**
     * 获取 webView的类型
     *
     * @return webView的类型
     */
    public String getWebClass() {
        return webClass;
    }

    public boolean isSupportResult() {
        return supportResult;
    }

    /**
     * 设置原始服务端的地址能力参数
     *
     * @param capability 原始服务端的地址能力参数
     */
    public void setCapability(String capability) {
        this.capability = capability;
    }

    /**
     * 设置工具的contents
     *
     * @param content 工具的contents
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 设置服务端h5能力参数
     *
     * @param h5Capability 服务端h5能力参数
     */
    public void setH5Capability(String h5Capability) {
        this.h5Capability = h5Capability;
    }

    /**
     * 启动h5类型tool时，对于同一链接需区分是插件or原生
     *
     * @param linkTypeInfoMap ToolInfoMap
     */
    public void setLinkTypeH5Capability(Map<ToolType, ToolInfo> linkTypeInfoMap) {
        // Copying first keeps the original capability available as h5Capability even when the
        // lines below overwrite capability.
        this.setH5Capability(this.getCapability());
        // A map with exactly one entry leaves capability unchanged. An empty map is not caught
        // here and falls through to the LOCAL_PLUGIN lookup.
        if (linkTypeInfoMap.size() == 1) {
            return;
        }
        // Priority order: with both REMOTE_PLUGIN and LOCAL_PLUGIN present, the capability comes
        // from the REMOTE_PLUGIN entry.
        if (linkTypeInfoMap.containsKey(ToolType.REMOTE_PLUGIN)) {
            this.setCapability(Objects.requireNonNull(linkTypeInfoMap.get(ToolType.REMOTE_PLUGIN)).getCapability());
        } else if (linkTypeInfoMap.containsKey(ToolType.ACTIVITY)) {
            this.setCapability(Objects.requireNonNull(linkTypeInfoMap.get(ToolType.ACTIVITY)).getCapability());
        } else {
            // Reached when neither higher-priority key is present. If LOCAL_PLUGIN is missing or
            // mapped to null, requireNonNull throws a NullPointerException.
            this.setCapability(Objects.requireNonNull(linkTypeInfoMap.get(ToolType.LOCAL_PLUGIN)).getCapability());
        }
    }

    public void setNceCapability(String nceCapability) {
        this.nceCapability = nceCapability;
    }

    /**
     * 设置拉起工具需要用的请求码
     *
     * @param reqCode 工具需要用的请求码
     */
    public void setReqCode(Integer reqCode) {
        this.reqCode = reqCode;
    }

    public void setSupportResult(boolean supportResult) {
        this.supportResult = supportResult;
    }

    /**
     * 设置工具的地址类型
     *
     * @param toolType 工具的地址类型
     */
    public void setToolType(ToolType toolType) {
        this.toolType = toolType;
    }

    /**
     * 设置uri 拼接参数
     *
     * @param urlParams 工具的uri拼接参数
     */
    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    /**
     * 设置webView 的类名
     *
     * @param webClass 工具webView 的类名
     */
    public void setWebClass(String webClass) {
        this.webClass = webClass;
    }


}
