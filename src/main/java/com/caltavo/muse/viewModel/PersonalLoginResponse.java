/*
 * Holds the license dates, user id, grade id and user name returned after a personal login, all as
 * strings, with plain accessors.
 */
package com.caltavo.muse.viewModel;

public class PersonalLoginResponse {
    /**
     * Name-based mapping such as Gson's default uses these field names as keys, so the capitalised
     * names here and the lower-camel userName expect JSON keys with exactly that casing.
     */
    private String LicenseExpiredDate;
    private String LicenseActivationDate;
    private String ApplicationUserId;
    private String GradeId;
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLicenseExpiredDate() {
        return LicenseExpiredDate;
    }

    public void setLicenseExpiredDate(String licenseExpiredDate) {
        LicenseExpiredDate = licenseExpiredDate;
    }

    public String getLicenseActivationDate() {
        return LicenseActivationDate;
    }

    public void setLicenseActivationDate(String licenseActivationDate) {
        LicenseActivationDate = licenseActivationDate;
    }

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String applicationUserId) {
        ApplicationUserId = applicationUserId;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }
}
