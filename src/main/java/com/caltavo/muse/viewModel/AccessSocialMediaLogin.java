/*
 * Adds token, grade id and external provider strings to the fields inherited from
 * ReferralViewModel. Each has a plain getter and setter, and the values are stored as given and
 * start null.
 */
package com.caltavo.muse.viewModel;

public class AccessSocialMediaLogin extends ReferralViewModel{

   private String Token;
   private String GradeId;
   private String ExternalProvider;

   public String getToken() {
      return Token;
   }

   public void setToken(String token) {
      Token = token;
   }

   public String getGradeId() {
      return GradeId;
   }

   public void setGradeId(String gradeId) {
      GradeId = gradeId;
   }

   public String getExternalProvider() {
      return ExternalProvider;
   }

   public void setExternalProvider(String externalProvider) {
      ExternalProvider = externalProvider;
   }
}
