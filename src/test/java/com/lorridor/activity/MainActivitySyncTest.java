/*
 * Checks that a login broadcast received by MainActivity moves the favourites, topic favourites
 * and likes stored on the device to the user's account on the test server. The test first
 * broadcasts while no user is saved. It then logs in through the third-party bind request, stores
 * the returned user and sign, and broadcasts again. The second broadcast is expected to empty the
 * three local stores and leave each id recorded under the user's id on the server. The After
 * method undoes the login so that the next test starts with no session.
 */
package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorridor.Stub;
import com.lorridor.XsjApp;
import com.lorridor.bean.LoginInfo;
import com.lorridor.cache.FavCache;
import com.lorridor.database.dao.FavorDao;
import com.lorridor.database.dao.TopicFavDao;
import com.lorridor.database.dao.UserDao;
import com.lorridor.database.greenDao.helper.LikeDaoHelper;
import com.lorridor.network.HttpType;
import com.lorridor.network.NetworkApi;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.LoginResp;
import com.lorridor.network.connection.HttpConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.CookieManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySyncTest {
    /**
     * Single-element array so the response callback lambda can hand back the bean; a local
     * variable could not be assigned from inside the lambda.
     */
    private final Object[] answer = new Object[1];

    @After
    public void logOut() throws Exception {
        // Clears the saved user and waits until getUserInfo reports null before the sign and
        // cookies are reset, so no part of the session outlives the test.
        UserDao.getInstance().clearUserInfo();
        Stub.await(() -> UserDao.getInstance().getUserInfo() == null);
        // An empty sign and an emptied cookie store remove the credentials that the login step
        // installed on the shared HttpConnection.
        HttpConnection.getInstance().setSign("");
        ((CookieManager) HttpConnection.getInstance().getHttpClient().getCookieHandler()).getCookieStore().removeAll();
    }

    @Test
    public void loginHandsTheLocalFavouritesAndLikesToTheAccount() throws Exception {
        Stub.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FavCache.addFavSingleItem("c1001", "1");
        TopicFavDao.getInstance().insertFavItem("t1");
        LikeDaoHelper.insertLikeInfo("t2");
        // The topic favourite must be stored before the broadcast, so that the broadcast has a row
        // of each kind to act on.
        Stub.await(() -> TopicFavDao.getInstance().getAllItemIds().size() == 1);
        // This broadcast comes before any login, so it must leave the local favourite alone; the
        // assertion expects exactly one id still in FavorDao.
        main.sendBroadcast(new Intent("user_login_action"));
        Stub.idleFor(100);
        assertEquals(1, FavorDao.getInstance().getAllItemIds().size());

        BaseReq req = new BaseReq();
        req.addContent("bindInfo", "{\"openid\":\"sync1\",\"nickname\":\"Sync\"}");
        req.addContent("type", "qq");
        // Logs in through the third-party bind endpoint, and the callback stores the parsed
        // LoginResp in answer.
        HttpConnection.getInstance().sendPostReq(NetworkApi.THIRD_LOGIN_BIND, HttpType.POST, LoginResp.class,
                (result, bean) -> answer[0] = bean, req.getContent());
        Stub.await(() -> answer[0] != null);
        LoginResp resp = (LoginResp) answer[0];
        // The app-wide user, the saved user and the request sign are all set before the second
        // broadcast, so the sync it triggers runs as this account.
        XsjApp.getInstance().userInfo = resp.getUserInfo();
        UserDao.getInstance().saveUserInfo(resp.getUserInfo(), new LoginInfo());
        HttpConnection.getInstance().setSign(resp.getSign());
        main.sendBroadcast(new Intent("user_login_action"));

        // The sync is taken as finished only when all three local stores are empty. The server
        // must then hold each id under the user's id, one per kind: item, feed and like.
        Stub.await(() -> FavorDao.getInstance().getAllItemIds().isEmpty()
                && TopicFavDao.getInstance().getAllItemIds().isEmpty() && LikeDaoHelper.getAllLikeInfos().isEmpty());
        String id = resp.getUserInfo().getUserId();
        assertEquals("[c1001]", Stub.server().state.ids(id, "item").toString());
        assertEquals("[t1]", Stub.server().state.ids(id, "feed").toString());
        assertEquals("[t2]", Stub.server().state.ids(id, "like").toString());
        assertTrue(UserDao.getInstance().getUserInfo() != null);
    }
}
