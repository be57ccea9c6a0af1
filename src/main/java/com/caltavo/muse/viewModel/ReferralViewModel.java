/*
 * Holds referral details as Strings: username, campaign, source, a referral user id and a raw
 * dump, each with a plain getter and setter and no validation.
 */
package com.caltavo.muse.viewModel;

public class ReferralViewModel {


    private String Username;
    private String Campaign;
    private String Source;
    private String ReferralUserId;
    /**
     * RawDump keeps whatever text the caller supplies; nothing here derives the other fields from
     * it or keeps them in step with it.
     */
    private String RawDump;
    public String getRawDump() {
        return RawDump;
    }

    public void setRawDump(String rawDump) { RawDump = rawDump; }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getCampaign() {
        return Campaign;
    }

    public void setCampaign(String campaign) {
        Campaign = campaign;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getReferralUserId() {
        return ReferralUserId;
    }

    public void setReferralUserId(String referralUserId) { ReferralUserId = referralUserId; }
}
