package com.huawei.sdc.bean.pho;

/**
 * Flat holder for one project record: company and deployment company, owners, creation and update
 * details, customer details, product line, mode and status. Every field has a matching getter and
 * setter that store and return the value unchanged. Ids are longs, dates and flags are text, and
 * several fields are typed Object. Nothing here links related fields, such as an owner id to its
 * name, so a caller has to keep them in step.
 */
public class PHOProjectInfoApp {
    /**
     * Company code and name are set separately, and this class never checks that they belong
     * together.
     */
    private String companyCode;
    private String companyName;
    /**
     * Creator id defaults to 0 when never set, and the creation date is kept as raw text and never
     * parsed here.
     */
    private long createdBy;
    private String creationDate;
    /**
     * The Object-typed fields (creator and updater CN, the three customer fields, device infos,
     * extra info and device status) accept any value, so code that reads them must check the
     * runtime type before casting, or a ClassCastException follows.
     */
    private Object creationUserCN;
    private long currentUserId;
    private Object customerAccount;
    private Object customerName;
    private Object customerPhone;
    /**
     * The deployment company and deploy owner mirror the company and owner groups but are stored
     * independently of them.
     */
    private String deployCompanyCode;
    private String deployCompanyName;
    private long deployOwner;
    private String deployOwnerName;
    /**
     * Deployment mode, product line and project status are free text, and no set of allowed values
     * is enforced here.
     */
    private String deploymentMode;
    private Object deviceInfos;
    private Object extraInfo;
    /**
     * Deletion is recorded as a String, not a boolean, so callers compare text; null means the
     * field was never set.
     */
    private String isDeleted;
    private String lastUpdateDate;
    private Object lastUpdateUserCN;
    /**
     * Updater id defaults to 0 and the update date is raw text, just like the creation pair above.
     */
    private long lastUpdatedBy;
    /**
     * Owner id and owner name are separate fields, so setting one leaves the other unchanged.
     */
    private long owner;
    private String ownerName;
    private String productLine;
    private Object projectDeviceStatus;
    /**
     * Project id and name are plain strings that start null, and nothing here requires them to be
     * set.
     */
    private String projectId;
    private String projectName;
    private String projectStatus;

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public Object getCreationUserCN() {
        return creationUserCN;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public Object getCustomerAccount() {
        return customerAccount;
    }

    public Object getCustomerName() {
        return customerName;
    }

    public Object getCustomerPhone() {
        return customerPhone;
    }

    public String getDeployCompanyCode() {
        return deployCompanyCode;
    }

    public String getDeployCompanyName() {
        return deployCompanyName;
    }

    public long getDeployOwner() {
        return deployOwner;
    }

    public String getDeployOwnerName() {
        return deployOwnerName;
    }

    public String getDeploymentMode() {
        return deploymentMode;
    }

    /**
     * The value is returned exactly as stored, so its type is whatever the last caller passed to
     * setDeviceInfos.
     */
    public Object getDeviceInfos() {
        return deviceInfos;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public Object getLastUpdateUserCN() {
        return lastUpdateUserCN;
    }

    public long getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public long getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getProductLine() {
        return productLine;
    }

    public Object getProjectDeviceStatus() {
        return projectDeviceStatus;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setCreationUserCN(Object creationUserCN) {
        this.creationUserCN = creationUserCN;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setCustomerAccount(Object customerAccount) {
        this.customerAccount = customerAccount;
    }

    public void setCustomerName(Object customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(Object customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDeployCompanyCode(String deployCompanyCode) {
        this.deployCompanyCode = deployCompanyCode;
    }

    public void setDeployCompanyName(String deployCompanyName) {
        this.deployCompanyName = deployCompanyName;
    }

    public void setDeployOwner(long deployOwner) {
        this.deployOwner = deployOwner;
    }

    public void setDeployOwnerName(String deployOwnerName) {
        this.deployOwnerName = deployOwnerName;
    }

    public void setDeploymentMode(String deploymentMode) {
        this.deploymentMode = deploymentMode;
    }

    public void setDeviceInfos(Object deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    /**
     * Stores any object as given, with no copy or type check, replacing the previous value.
     */
    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setLastUpdateUserCN(Object lastUpdateUserCN) {
        this.lastUpdateUserCN = lastUpdateUserCN;
    }

    public void setLastUpdatedBy(long lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public void setProjectDeviceStatus(Object projectDeviceStatus) {
        this.projectDeviceStatus = projectDeviceStatus;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }
}
