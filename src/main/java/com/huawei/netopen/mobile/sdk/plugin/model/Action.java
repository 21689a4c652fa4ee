package com.huawei.netopen.mobile.sdk.plugin.model;

import com.alibaba.fastjson2.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An action a device class offers, with its parameters in declaration order.
 */
public class Action implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    private final String description;

    private String title;

    private String rendered;

    private String renderedIcon;

    private final Map<String, Parameter> parameters = new LinkedHashMap<>();

    public Action(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /**
     * The action keyed by its name, holding each parameter's value under the parameter's name, e.g.
     * {"setMode": {"mode": "auto"}}.
     */
    public JSONObject getModelData() {
        JSONObject params = new JSONObject();
        for (Parameter parameter : parameters.values()) {
            params.put(parameter.getName(), parameter.getValue());
        }
        JSONObject modelData = new JSONObject();
        modelData.put(name, params);
        return modelData;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRendered() {
        return rendered;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }

    public String getRenderedIcon() {
        return renderedIcon;
    }

    public void setRenderedIcon(String renderedIcon) {
        this.renderedIcon = renderedIcon;
    }

    public Map<String, Parameter> getParameters() {
        return parameters;
    }
}
