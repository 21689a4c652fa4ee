package com.huawei.netopen.module.tools.entry;

/**
 * The customer details a quote page fills into every scheme: the customer's name, company and
 * phone. Each declared field is one stored template entry, so fields here are data fields only.
 */
public class Template {
    private String username;

    private String company;

    private String phone;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
