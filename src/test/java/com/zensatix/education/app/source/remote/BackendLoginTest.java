/*
 * Runs the login flow through the app's real remote and local data sources against the test
 * backend. It requests a code, logs in with the code read back from the server's log, stores the
 * token and user id, chooses an identity, then fetches the user with the new token. A second test
 * expects a wrong code to get a nonzero result. Every call goes through first, which waits on the
 * main looper for the first value and turns an error into a test failure.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.AppTestBase;
import com.zensatix.education.app.TestBackend;
import com.zensatix.education.app.source.bean.ChooseModel;
import com.zensatix.education.app.source.bean.LoginModel;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zensatix.education.app.TestBackend.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** The app's own data sources, pointed at the backend stand-in by the education.base_url setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest extends AppTestBase {

    private final UserApiRemoteDataSource users = UserApiRemoteDataSource.getInstance();
    private final BasicsUserLocalDataSource basics = new BasicsUserLocalDataSource();

    /**
     * Builds the login body from phone and code and returns the first ApiResult without asserting
     * anything, so each caller checks getResult itself.
     */
    private ApiResult<Users> login(String phone, String code) {
        LoginModel model = new LoginModel();
        model.setMobile(phone);
        model.setCode(code);
        return first(users.userLogin(model));
    }

    @Test
    public void parentLogsInWithTheTextedCodeChoosesAndIsFoundWithTheToken() {
        // Each test uses its own phone because smsCode returns the newest SMS logged for that
        // phone.
        String phone = "13800000071";
        assertEquals(0, first(users.getPhoneCode(phone)).getResult());
        ApiResult<Users> in = login(phone, TestBackend.smsCode(phone));
        assertEquals(0, in.getResult());
        basics.saveToken(in.getData().getToken());
        basics.saveUserId(in.getData().getUsersId());

        ChooseModel choose = new ChooseModel();
        choose.setUserType("parents");
        choose.setUserId(basics.getUserId());
        ApiResult<Users> chosen = first(users.choose(choose));
        assertEquals(0, chosen.getResult());
        // The token from choose replaces the login token before getByUserId, so the lookup runs
        // with the token issued for the chosen identity.
        basics.saveToken(chosen.getData().getToken());

        Users me = first(users.getByUserId(basics.getUserId(), "parents")).getData();
        assertEquals(phone, me.getMobile());
        assertNotNull(me.getParentsId());
    }

    @Test
    public void wrongCodeIsRefused() {
        String phone = "13800000072";
        first(users.getPhoneCode(phone));
        String code = TestBackend.smsCode(phone);
        // Picks a code sure to differ from the sent one: if the server sent 000000, 111111 is used
        // instead.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(0, login(phone, wrong).getResult());
    }
}
