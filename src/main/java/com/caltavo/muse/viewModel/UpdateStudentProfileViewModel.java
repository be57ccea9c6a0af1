/*
 * Carries the three values of a student profile update: the ApplicationUserId that identifies the
 * student, plus Age and Avatar. Age is a primitive, so an unset age reads as 0 rather than null.
 */
package com.caltavo.muse.viewModel;

public class UpdateStudentProfileViewModel  {
    private String ApplicationUserId;
    private int Age;
    private String Avatar;

    public String getApplicationUserId() {
        return ApplicationUserId;
    }

    public void setApplicationUserId(String applicationUserId) {
        ApplicationUserId = applicationUserId;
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
}
