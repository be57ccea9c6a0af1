/*
 * Carries the email and password for a login request; the constructor sets both, and grant_type is
 * set by neither the constructor nor any accessor here.
 */
package com.caltavo.muse.viewModel;

public class PersonalLogin {
    private String Email;
    private String Password;
    private String grant_type;

    public PersonalLogin(String email, String password) {
        Email = email;
        Password = password;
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
}
