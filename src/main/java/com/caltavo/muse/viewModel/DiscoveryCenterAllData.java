/*
 * Pairs a list of AppHeader rows with a list of AppHeaderContents rows. Both accessor pairs store
 * and return the given references unchanged, without copying, and both lists start as null.
 */
package com.caltavo.muse.viewModel;

import com.caltavo.muse.database.AppHeader;
import com.caltavo.muse.database.AppHeaderContents;

import java.util.List;

public class DiscoveryCenterAllData {
    private List<AppHeader> appHeaders;
    private List<AppHeaderContents> appHeaderContents;

    public List<AppHeader> getAppHeaders() {
        return appHeaders;
    }

    public void setAppHeaders(List<AppHeader> appHeaders) {
        this.appHeaders = appHeaders;
    }

    public List<AppHeaderContents> getAppHeaderContents() {
        return appHeaderContents;
    }

    public void setAppHeaderContents(List<AppHeaderContents> appHeaderContents) {
        this.appHeaderContents = appHeaderContents;
    }
}
