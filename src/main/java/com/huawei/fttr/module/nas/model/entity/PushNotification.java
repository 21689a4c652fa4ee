/*
 * Mutable bean for a push message: a template id, a list of content parameter strings, a list of
 * target user strings, and a nested Extras object with two strings. Every field stays null until
 * its setter runs, and the getters return the stored list and object references themselves, so a
 * caller that changes a returned list also changes this notification.
 */
package com.huawei.fttr.module.nas.model.entity;

import java.util.List;

public class PushNotification {
    private List<String> contentParams;

    private Extras extras;

    private List<String> targetUsers;

    private String templateId;

    public List<String> getContentParams() {
        return contentParams;
    }

    public Extras getExtras() {
        return extras;
    }

    public List<String> getTargetUsers() {
        return targetUsers;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setContentParams(List<String> contentParams) {
        this.contentParams = contentParams;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public void setTargetUsers(List<String> targetUsers) {
        this.targetUsers = targetUsers;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Nested holder for the two extra string values, filled through its setters in the same way as
     * the outer class.
     */
    public static class Extras {
        private String devMac;

        private String pageFlag;

        public String getDevMac() {
            return devMac;
        }

        public String getPageFlag() {
            return pageFlag;
        }

        public void setDevMac(String devMac) {
            this.devMac = devMac;
        }

        public void setPageFlag(String pageFlag) {
            this.pageFlag = pageFlag;
        }
    }
}
