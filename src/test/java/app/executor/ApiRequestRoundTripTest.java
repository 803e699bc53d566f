/*
 * Runs a SearchWallRequest against a local HttpServer and checks that both outcomes reach the
 * ApiListener. A 200 reply from /search_wallpaper.php is parsed into an HDWallInfoModel and
 * delivered on the main looper with the request code. A 500 from any other path arrives as a
 * WebServiceError carrying the status and the request code. The server records each raw query so
 * the parameter encoding can be checked.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.wallpaper.api.SearchWallRequest;
import com.cg.live.wallsengine.PkgModel.HDWallInfoModel;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestRoundTripTest {

    @Test
    public void replyReachesListenerOnMainThreadAndHttpErrorReachesOnError() throws Exception {
        // Written on the server's threads and read by the test thread, so a thread-safe list is
        // used.
        List<String> queries = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            queries.add(ex.getRequestURI().getRawQuery());
            byte[] body = "{\"result\":true,\"available_ids\":\"7\",\"list\":[{\"img_id\":\"7\"}]}".getBytes();
            boolean ok = ex.getRequestURI().getPath().equals("/search_wallpaper.php");
            // A length of -1 tells HttpServer to send no body, so the 500 reply is empty.
            ex.sendResponseHeaders(ok ? 200 : 500, ok ? body.length : -1);
            if (ok) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        List<Object> heard = new ArrayList<>();
        ApiListener listener = new ApiListener() {
            public void onLoadStart() { heard.add("start"); }
            // A result delivered off the main looper is recorded as "off main", so the later cast
            // to HDWallInfoModel would fail.
            public void onResult(IModel model, int code) { heard.add(Looper.myLooper() == Looper.getMainLooper() ? model : "off main"); heard.add(code); }
            public void onError(WebServiceError error) { heard.add(error); }
        };
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            ApiRequest request = new SearchWallRequest(RuntimeEnvironment.getApplication(), base + "search_wallpaper.php", "blue%20sky", "10", "'3','12'", listener);
            request.requestCode = 113;
            request.execute();
            // Three entries are expected: "start", the model and the request code.
            assertTrue(StandIn.await(() -> heard.size() == 3, 10000));
            assertEquals("start", heard.get(0));
            assertEquals("7", ((HDWallInfoModel) heard.get(1)).getData().get(0).getImgId());
            assertEquals(113, heard.get(2));
            // The parameters go in the order text, limit, avoid_item_ids. The already encoded
            // "blue%20sky" is sent as it is, while the quotes and comma in "'3','12'" become %27
            // and %2C.
            assertEquals("text=blue%20sky&limit=10&avoid_item_ids=%273%27%2C%2712%27", queries.get(0));

            heard.clear();
            request = new SearchWallRequest(RuntimeEnvironment.getApplication(), base + "missing.php", "x", "10", "", listener);
            request.requestCode = 7;
            request.execute();
            // Two entries: "start" and the error, with no onResult in between.
            assertTrue(StandIn.await(() -> heard.size() == 2, 10000));
            WebServiceError error = (WebServiceError) heard.get(1);
            assertEquals(500, error.mErrorCode);
            assertEquals(7, error.mOperationCode);
        } finally {
            // In finally so the server is stopped and its port freed even when an assertion fails.
            server.stop(0);
        }
    }
}
