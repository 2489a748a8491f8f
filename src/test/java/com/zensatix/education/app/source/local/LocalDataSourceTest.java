/*
 * Checks the app's local stores under Robolectric. The token, identity and user id must read back
 * as saved and must reset when cleanParams runs. A saved user must be tied to the token in force
 * when it was saved.
 */
package com.zensatix.education.app.source.local;

import com.zensatix.education.app.AppTestBase;
import com.zensatix.education.app.source.bean.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalDataSourceTest extends AppTestBase {

    private final BasicsUserLocalDataSource basics = new BasicsUserLocalDataSource();

    @Test
    public void keepsAndCleansTokenIdentityAndUserId() {
        basics.saveToken("token-1");
        basics.saveIdentity("parents");
        basics.saveUserId(7);
        assertEquals("token-1", basics.getToken());
        assertEquals("parents", basics.getIdentity());
        assertEquals(Integer.valueOf(7), basics.getUserId());
        // A null user id is expected to read back as 0, the same value asserted after cleanParams,
        // rather than as null.
        basics.saveUserId(null);
        assertEquals(Integer.valueOf(0), basics.getUserId());

        basics.cleanParams();
        assertEquals("", basics.getToken());
        assertEquals("", basics.getIdentity());
        assertEquals(Integer.valueOf(0), basics.getUserId());
    }

    @Test
    public void userIsFoundOnlyUnderTheTokenItWasSavedWith() {
        ApplicationLocalDataSource local = new ApplicationLocalDataSource();
        basics.saveToken("token-a");
        Users users = new Users();
        users.setMobile("13800000001");
        local.saveUser(users);
        assertEquals("13800000001", local.getUser().blockingFirst().getMobile());

        // Switching the token without saving the user again must hide the earlier user: getUser is
        // expected to complete empty rather than return it.
        basics.saveToken("token-b");
        assertTrue(local.getUser().isEmpty().blockingGet());
    }
}
