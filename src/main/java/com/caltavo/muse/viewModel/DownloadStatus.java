/*
 * Pairs a guId string with a boolean status. The constructor sets both, and the setters can later
 * replace either one without any check or null handling.
 */
package com.caltavo.muse.viewModel;

public class DownloadStatus {
    private String guId;
    private boolean status;

    public DownloadStatus(String guId, boolean status){
        this.guId = guId;
        this.status = status;
    }
    public String getGuId() {
        return guId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setGuId(String guId) {
        this.guId = guId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
