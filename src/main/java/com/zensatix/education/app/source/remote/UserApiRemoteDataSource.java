/*
 * Forwards login, phone-code, account and third-party token calls to UserApi from one lazily
 * created instance. Every method takes the interface from getApi() and composes its call with
 * RxBus.ApplySchedulers(). Most calls wrap their reply in ApiResult, but getWXAccessToken and
 * getWXUserInfo return the raw String body, which callers must parse themselves.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.ChooseModel;
import com.zensatix.education.app.source.bean.LoginModel;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.UserApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

public class UserApiRemoteDataSource extends BaseApiRemoteDataSource<UserApi> {

    private static UserApiRemoteDataSource instance;

    private UserApiRemoteDataSource() {
        super(UserApi.class);
    }

    /**
     * Builds the instance once; the synchronized inner check stops a second construction when two
     * threads find the field null together.
     */
    public static UserApiRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (UserApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new UserApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * 获取微信access_token
     *
     * @param appid
     * @param secret
     * @param code
     * @param grantType
     * @return
     */
    public Observable<String> getWXAccessToken(String appid, String secret, String code, String grantType) {
        // All four arguments go through unchanged, and the reply is a plain String with no
        // ApiResult wrapper.
        return getApi().getWXAccessToken(appid, secret, code, grantType).compose(RxBus.ApplySchedulers());
    }

    /**
     * 获取微信用户信息
     * @param accessToken
     * @param openid
     * @return
     */
    public Observable<String> getWXUserInfo(String accessToken, String openid) {
        // accessToken is typically taken from the getWXAccessToken reply, which the caller has to
        // parse first.
        return getApi().getWXUserInfo(accessToken, openid).compose(RxBus.ApplySchedulers());

    }


    /**
     * Yields the logged-in Users record in the ApiResult.
     */
    public Observable<ApiResult<Users>> userLogin(LoginModel model) {
        return getApi().userLogin(model).compose(RxBus.ApplySchedulers());
    }


    /**
     * Only a Boolean comes back, so the code itself is never seen here; checkSmsCode below
     * verifies it.
     */
    public Observable<ApiResult<Boolean>> getPhoneCode(String phone) {
        return getApi().getPhoneCode(phone).compose(RxBus.ApplySchedulers());

    }


    /**
     * A separate endpoint from getPhoneCode, used for the password flow, with the same Boolean
     * result.
     */
    public Observable<ApiResult<Boolean>> getPasswordPhoneCode(String phone) {
        return getApi().getPasswordPhoneCode(phone).compose(RxBus.ApplySchedulers());
    }

    /**
     * Returns a Users record for the ChooseModel sent.
     */
    public Observable<ApiResult<Users>> choose(ChooseModel model){
        return getApi().choose(model).compose(RxBus.ApplySchedulers());
    }

    public Observable<ApiResult<Boolean>> cancellation(Integer id) {
        return getApi().cancellation(id).compose(RxBus.ApplySchedulers());
    }

    /**
     * Both the id and userType are passed as given; this class does not check userType.
     */
    public Observable<ApiResult<Users>> getByUserId(Integer userId, String userType) {
        return getApi().getByUserId(userId, userType).compose(RxBus.ApplySchedulers());
    }

    /**
     * 验证验证码是否正确
     *
     * @param phone
     * @param code
     * @return
     */
    public Observable<ApiResult<Boolean>> checkSmsCode(String phone, String code) {
        // The answer is a Boolean in ApiResult; phone and code go unchanged.
        return getApi().checkSmsCode(phone, code).compose(RxBus.ApplySchedulers());
    }


    /**
     * 得到客服电话
     *
     * @return
     */
    public Observable<ApiResult<String>> getCustomerPhone() {
        return getApi().getCustomerPhone().compose(RxBus.ApplySchedulers());
    }

    /**
     * 根据手机号码查询用户
     * @param phone
     * @return
     */
    public Observable<ApiResult<Users>> getByPhone(String phone){
        // Looks up by phone number alone and wraps the matching Users in ApiResult.
        return getApi().getByPhone(phone).compose(RxBus.ApplySchedulers());
    }




}
