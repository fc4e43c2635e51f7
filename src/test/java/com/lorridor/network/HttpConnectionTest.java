/*
 * Robolectric tests of HttpConnection against the stub server: how response codes and transport
 * failures reach the callback, a reply that Gson cannot map, a file upload, and the signed query
 * string. send turns the asynchronous sendPostReq into a blocking call by clearing answer,
 * recording the callback's two arguments there, and waiting until a result arrives. Tests that
 * point the connection at another port call Stub.start again afterwards.
 */
package com.lorridor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.lorridor.R;
import com.lorridor.Stub;
import com.lorridor.XsjApp;
import com.lorridor.bean.LoginInfo;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.Md5Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectionTest {
    /**
     * Holds the callback's result flag and its message or bean; a null in slot 0 means no callback
     * has run yet.
     */
    private final Object[] answer = new Object[2];

    @Before
    public void setUp() throws Exception {
        Stub.start();
    }

    private Object[] send(int reqCode, HttpType type, Class<?> resp, List<NameValuePair> body) throws Exception {
        // Cleared first, so the await below cannot be satisfied by an earlier call's answer.
        answer[0] = null;
        HttpConnection.getInstance().sendPostReq(reqCode, type, resp, (result, msgOrBean) -> {
            answer[0] = result;
            answer[1] = msgOrBean;
        }, body);
        Stub.await(() -> answer[0] != null);
        return answer;
    }

    @Test
    public void responseCodesReachTheCallback() throws Exception {
        // 1001: the result becomes the response bean.
        assertEquals(true, send(NetworkApi.INIT_REQ, HttpType.GET, InitResp.class, null)[0]);
        assertTrue(answer[1] instanceof InitResp);

        // 1002: the user is cleared everywhere and user_login_action is sent.
        UserInfo user = new UserInfo();
        user.setName("someone");
        XsjApp.getInstance().userInfo = user;
        UserDao.getInstance().saveUserInfo(user, new LoginInfo());
        // The user is saved to the database asynchronously, so the test waits before relying on
        // the stored copy.
        Stub.await(() -> UserDao.getInstance().getUserInfo() != null);
        send(NetworkApi.USER_LOGOUT, HttpType.GET, BaseResp.class, null); // ends a session an earlier test left
        BaseReq req = new BaseReq();
        req.addContent("name", "other");
        // The nickname change answers with code 1002: the result is false, and the user is cleared
        // from XsjApp and the database.
        assertEquals(false, send(NetworkApi.REGISTER_CHANGE_NICKNAME, HttpType.POST, BaseResp.class, req.getContent())[0]);
        assertNull(XsjApp.getInstance().userInfo);
        Stub.await(() -> UserDao.getInstance().getUserInfo() == null);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "user_login_action".equals(i.getAction())));

        // Another code: its message.
        req = new BaseReq();
        req.addContent("phone", "13900000000");
        req.addContent("password", "wrong-password");
        send(NetworkApi.USER_LOGIN, HttpType.POST, BaseResp.class, req.getContent());
        assertEquals(false, answer[0]);
        // For an ordinary error code, the callback gets the server's own message, not the generic
        // slow-network text.
        assertFalse(app.getString(R.string.slow_network).equals(answer[1]));
        assertTrue(((String) answer[1]).length() > 0);
    }

    @Test
    public void transportFailuresGiveTheSlowNetworkText() throws Exception {
        String slow = RuntimeEnvironment.getApplication().getString(R.string.slow_network);
        // Not 2xx: a path the server does not serve.
        assertEquals(slow, send(NetworkApi.GET_FAVORITE_LOCAL_ITEMS, HttpType.GET, BaseResp.class, null)[1]);
        // The socket is closed when the block ends, so the port is free but refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            Stub.pointAt(closed.getLocalPort());
        }
        assertEquals(slow, send(NetworkApi.INIT_REQ, HttpType.GET, InitResp.class, null)[1]);
        // Points the connection back at the stub for later tests.
        Stub.start();
    }

    @Test
    public void aStatusReadByHandWhenGsonRejectsTheReplyReachesTheCallback() throws Exception {
        // msg is a list, not a string: Gson rejects the reply and the envelope is read by hand.
        byte[] reply = "{\"status\":{\"code\":1001,\"msg\":[]},\"result\":{\"almmPid\":\"p1\"}}"
                .getBytes(StandardCharsets.UTF_8);
        // Binds to loopback on port 0, so the system picks a free port.
        HttpServer odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same reply, so both the init request and the file upload below read
        // it.
        odd.createContext("/", ex -> {
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        odd.start();
        Stub.pointAt(odd.getAddress().getPort());
        try {
            assertEquals(true, send(NetworkApi.INIT_REQ, HttpType.GET, InitResp.class, null)[0]);
            // The bean is still built from the result object even though Gson rejected the whole
            // envelope.
            assertEquals("p1", ((InitResp) answer[1]).getAlmmPid());
            answer[0] = null;
            // postFile uses the same hand-read fallback; the same status code makes its result
            // true.
            HttpConnection.getInstance().postFile("report", File.createTempFile("report", ".zip").getPath(),
                    BaseResp.class, NetworkApi.getUrlByReqCode(NetworkApi.UPLOAD_REPORT), (result, bean) -> answer[0] = result, null);
            Stub.await(() -> answer[0] != null);
            assertEquals(true, answer[0]);
        } finally {
            odd.stop(0);
            // Runs even when an assertion fails, so a failed test does not leave later tests
            // pointed at the stopped server.
            Stub.start();
        }
    }

    @Test
    public void urlCarriesSystemParamsAndASignatureOverQueryAndForm() {
        HttpConnection.getInstance().setSign("s1");
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("content", "hello"));
        String url = HttpConnection.getInstance().addUrlParams("http://h/api/2/x", form,
                new NameValuePair[]{new BasicNameValuePair("q", "a b")});
        // The sign is reset at once, so later tests do not send s1.
        HttpConnection.getInstance().setSign("");
        Uri uri = Uri.parse(url);
        for (String name : new String[]{"_did", "_app", "_atype", "_network", "_t", "_swidth", "_osver",
                "_tn", "_st", "versionName", "_channel", "_av"}) {
            assertTrue(name, uri.getQueryParameterNames().contains(name));
        }
        assertEquals("s1", uri.getQueryParameter("sign"));
        assertEquals("a b", uri.getQueryParameter("q"));
        // The builder leaves a trailing "&" after the last parameter.
        assertTrue(url.endsWith("&"));

        List<BasicNameValuePair> signed = new ArrayList<>();
        for (String name : uri.getQueryParameterNames()) {
            // _at is left out because it is the signature being checked.
            if (!name.equals("_at")) {
                signed.add(new BasicNameValuePair(name, uri.getQueryParameter(name)));
            }
        }
        // The form fields are signed along with the query parameters.
        signed.add(new BasicNameValuePair("content", "hello"));
        // The pairs are sorted by BasicNameValuePair's own ordering, and their values are then
        // joined without separators: content=hello and q=a b, taken in that order, give "helloa
        // b".
        Collections.sort(signed);
        StringBuilder values = new StringBuilder();
        for (BasicNameValuePair pair : signed) {
            values.append(pair.getValue());
        }
        // The signature is the lowercase MD5 of the secret, the _t value and the lowercase MD5 of
        // the joined values.
        String expected = Md5Util.getStringMD5("APP_SECRET_PLACEHOLDER" + uri.getQueryParameter("_t")
                + Md5Util.getStringMD5(values.toString()).toLowerCase()).toLowerCase();
        assertEquals(expected, uri.getQueryParameter("_at"));
    }
}
