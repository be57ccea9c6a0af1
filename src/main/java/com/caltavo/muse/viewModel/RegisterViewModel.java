/*
 * Carries the values of a registration form, all as Strings: username, name, gender, grade id,
 * birth date, phone, email, learning mode, and a password with its confirmation. Every field is
 * public and also has a getter and setter. The setters hold no logic, so writing a field directly
 * and calling its setter have the same effect.
 */
package com.caltavo.muse.viewModel;

public class RegisterViewModel {


  public String Username;
    public String Gender;
    /**
     * GradeId is text, matching the String gradeId in SchoolCodeResponse and SchoolContents, so it
     * can be compared with equals without conversion.
     */
    public String GradeId;
    /**
     * The birth date is free text; no format is enforced here, so callers must validate it before
     * use.
     */
    public String DateOfBirth;

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }



    /**
     * ConfirmPassword is stored beside Password but never compared with it in this class, so any
     * match check must happen in the caller.
     */
    public String ConfirmPassword;
    public String PhoneNumber;
    public String LearningMode;
    public String Name;
    public String Password;
    public String Email;





    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getLearningMode() {
        return LearningMode;
    }

    public void setLearningMode(String learningMode) {
        LearningMode = learningMode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

}
