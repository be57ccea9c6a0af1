/*
 * Carries one tablet login record on top of ReferralViewModel. It holds the account's personal
 * details and credentials, its license window, device and session facts such as IP, MAC address,
 * Android version and login time, a school code, a parent user id, the linked Student list and two
 * ranks. Every member is a private field with a plain getter and setter, and nothing is validated,
 * parsed or derived. Dates, times and durations stay as strings, so whoever fills them sets their
 * format and whoever reads them must parse them.
 */
package com.caltavo.muse.viewModel;

import com.caltavo.muse.database.Student;

import java.util.List;

public class TabletViewModel extends ReferralViewModel {

    private String Gender;
    private String Avatar;
    private int Age;
    private String Password;
    /**
     * License dates are kept as raw strings, and this class never compares the activation date
     * with the expiry date.
     */
    private String LicenseActivationDate;
    private String LicenseExpiredDate;
    private String Email;
    /**
     * Id is a boxed Long and stays null when never set, while Age is a primitive int that defaults
     * to 0, so callers can detect a missing Id but not a missing Age.
     */
    private Long Id;
    private String Name;
    private String SchoolTypeId;
    private String  LocationAddress;
    private String IpAddress;
    private String AndroidVersion;
    /**
     * SessionDuration and LoginTime are both strings, so a duration cannot be computed from them
     * here without parsing them first.
     */
    private String SessionDuration;
    private String LoginTime;
    private String SchoolCode;
    private String MacAddress;
    private String ParentApplicationUserId;
    /**
     * Students keeps the list reference handed to setStudents without copying it, so later edits
     * to that list are seen through getStudents.
     */
    private List<Student> Students;

    private String GradeId;

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getLicenseActivationDate() {
        return LicenseActivationDate;
    }

    public void setLicenseActivationDate(String licenseActivationDate) {
        LicenseActivationDate = licenseActivationDate;
    }

    public String getLicenseExpiredDate() {
        return LicenseExpiredDate;
    }

    public void setLicenseExpiredDate(String licenseExpiredDate) {
        LicenseExpiredDate = licenseExpiredDate;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSchoolTypeId() {
        return SchoolTypeId;
    }

    public void setSchoolTypeId(String schoolTypeId) {
        SchoolTypeId = schoolTypeId;
    }

    public List<Student> getStudents() {
        return Students;
    }

    public void setStudents(List<Student> students) {
        Students = students;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    /**
     * This field is declared after its accessors, but field order has no effect in Java, so
     * StudentId, like OperatingSystem below, behaves like any other field.
     */
    private String StudentId;

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    public String getOperatingSystem() {
        return OperatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        OperatingSystem = operatingSystem;
    }

    private String OperatingSystem;

    public String getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        AndroidVersion = androidVersion;
    }

    public String getSessionDuration() {
        return SessionDuration;
    }

    public void setSessionDuration(String sessionDuration) {
        SessionDuration = sessionDuration;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }

    public String getLocationAddress() {
        return LocationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        LocationAddress = locationAddress;
    }

    public String getSchoolCode() {
        return SchoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        SchoolCode = schoolCode;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public String getParentApplicationUserId() {
        return ParentApplicationUserId;
    }

    public void setParentApplicationUserId(String parentApplicationUserId) {
        ParentApplicationUserId = parentApplicationUserId;
    }
    /**
     * Both ranks are primitives that default to 0; they are independent values, and neither is
     * computed from Students or from anything else here.
     */
    private int ProgressRank;
    private int PerformanceRank;

    public int getProgressRank() {
        return ProgressRank;
    }
    public void setProgressRank(int progressRank) {
        ProgressRank = progressRank;
    }

    public int getPerformanceRank() {
        return PerformanceRank;
    }

    public void setPerformanceRank(int performanceRank) {
        PerformanceRank = performanceRank;
    }
}
