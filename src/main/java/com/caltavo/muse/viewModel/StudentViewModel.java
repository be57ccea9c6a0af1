/*
 * Holds one student's profile, school link, score list, total score and two ranks as plain mutable
 * fields with matching getters and setters. No method computes anything here: score is not derived
 * from userScore, and neither rank is derived from either of them, so the code that fills them
 * must keep them consistent. The fields have no access modifier, so classes in this package can
 * read or write them directly without going through the setters.
 */
package com.caltavo.muse.viewModel;

import com.caltavo.muse.database.UserScore;

import java.util.List;

public class StudentViewModel {
    /**
     * Package-private fields; unset ints and the long SchoolId default to 0, and object fields
     * default to null.
     */
    String UserId;
    String Avatar;
    int Age;
    /**
     * The setter stores the caller's list reference as given, and the getter returns that same
     * reference, so changes made through either side show up in both.
     */
    List<UserScore> userScore;
    int score;

    public long getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(long schoolId) {
        SchoolId = schoolId;
    }

    long SchoolId;
    String FirstName;
    String LastName;
    String Email;
    String UserName;
    String Gender;
    String Grade;
    /**
     * Active is kept as text, not a boolean, so its allowed values are whatever the code that sets
     * it writes.
     */
    String Active;
    int StudentCode;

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

    public List<UserScore> getUserScore() {
        return userScore;
    }

    public void setUserScore(List<UserScore> userScore) {
        this.userScore = userScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public int getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(int studentCode) {
        StudentCode = studentCode;
    }

    /**
     * Both ranks start at 0 until set, so a 0 here cannot be told apart from a rank that was never
     * assigned.
     */
    int progressRank;
    int performanceRank;

    public int getProgressRank() {
        return progressRank;
    }
    public void setProgressRank(int progressRank) {
        this.progressRank = progressRank;
    }

    public int getPerformanceRank() {
        return performanceRank;
    }

    public void setPerformanceRank(int performanceRank) {
        this.performanceRank = performanceRank;
    }
}
