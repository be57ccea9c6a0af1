/*
 * Checks the sync wiring declared in the manifest and resources. One request from
 * AlarmReceiver.requestSync must be counted for the account Helper.CreateSyncAccount makes, and
 * that account must be the only one of its type. SyncProvider must serve the authority. The
 * meta-data XML of SyncService and of AuthenticatorService must name the same authority and
 * account type.
 */
package com.caltavo.muse.syncmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import com.caltavo.muse.R;
import com.caltavo.muse.TestSupport;
import com.caltavo.muse.Receivers.AlarmReceiver;
import com.caltavo.muse.utils.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.xmlpull.v1.XmlPullParser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SyncSetupTest {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void aRequestedSyncReachesTheRegisteredAdapterForTheAppAccount() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getString(R.string.sync_content_authority);
        Account account = Helper.CreateSyncAccount(app);

        AlarmReceiver.requestSync(app);

        assertEquals(1, ShadowContentResolver.getStatus(account, authority).syncRequests);
        assertArrayEquals(new Account[]{account}, AccountManager.get(app).getAccountsByType(account.type));
        assertEquals(SyncProvider.class.getName(), app.getPackageManager().resolveContentProvider(authority, 0).name);
        XmlResourceParser adapter = metaXml(app, SyncService.class, "android.content.SyncAdapter");
        // getAttributeResourceValue gives the referenced resource id, or 0 for a literal or
        // missing attribute. The check therefore requires the XML to point at the string resource
        // rather than repeat its text.
        assertEquals(R.string.sync_content_authority, adapter.getAttributeResourceValue(ANDROID, "contentAuthority", 0));
        assertEquals(R.string.sync_account_type, adapter.getAttributeResourceValue(ANDROID, "accountType", 0));
        XmlResourceParser authenticator = metaXml(app, AuthenticatorService.class, "android.accounts.AccountAuthenticator");
        assertEquals(R.string.sync_account_type, authenticator.getAttributeResourceValue(ANDROID, "accountType", 0));
        assertNotNull(Robolectric.setupService(SyncService.class).onBind(new Intent()));
    }

    /**
     * Reads the XML resource id stored under the given meta-data name on the service's manifest
     * entry. It then steps the parser past the document start to the root element's start tag,
     * where the attributes are read. A missing entry gives id 0, for which getXml throws
     * Resources.NotFoundException.
     */
    private static XmlResourceParser metaXml(Application app, Class<?> service, String name) throws Exception {
        int id = app.getPackageManager().getServiceInfo(new ComponentName(app, service),
                PackageManager.GET_META_DATA).metaData.getInt(name);
        XmlResourceParser xml = app.getResources().getXml(id);
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        return xml;
    }
}
