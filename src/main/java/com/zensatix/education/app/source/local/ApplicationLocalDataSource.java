/*
 * Reads and writes the cached user and order objects through LocalDataSourceManager, which keys
 * each entry by the current token and the class's simple name.
 */
package com.zensatix.education.app.source.local;

import com.zensatix.education.app.source.bean.OrderModel;
import com.zensatix.education.app.source.bean.Users;

import io.reactivex.Observable;

public class ApplicationLocalDataSource {

    /**
     * 从本地缓存获取用户信息
     */
    public Observable<Users> getUser() {
        // Emits nothing, rather than null, when no valid cached JSON exists for the current token.
        return LocalDataSourceManager.GetDataFromDb(Users.class);
    }

    /**
     * 存储用户信息到本地缓存
     */
    public void saveUser(Users users) {
        LocalDataSourceManager.SaveDataToDb(users);
    }


    /**
     * 从本地缓存获取订单信息
     */
    public Observable<OrderModel>  getOrderModel() {
        return LocalDataSourceManager.GetDataFromDb(OrderModel.class);
    }

    /**
     * 存储订单信息到本地缓存
     */
    public void saveOrderModel(OrderModel material) {
        LocalDataSourceManager.SaveDataToDb(material);
    }



}
