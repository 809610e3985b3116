package com.uc.base.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.uc.base.net.conn.ApacheConnectionManager;
import com.uc.base.net.http.AbstractRequest;
import com.uc.base.net.http.ResponseObserver;

import localhost.FileHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectionLayerTest {
    private final NetConnectionManager manager = new NetConnectionManager(new ApacheConnectionManager());

    /** What the observer got: status codes in order, then the body. */
    private static final class Result implements ResponseObserver {
        final List<Integer> codes = new ArrayList<>();
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        String error;
        boolean finished;

        @Override
        public void onStatus(String version, int code, String reason) {
            codes.add(code);
        }

        @Override
        public void onData(byte[] data, int length) {
            body.write(data, 0, length);
        }

        @Override
        public void onDataFinished() {
            finished = true;
        }

        @Override
        public void onError(int code, String message) {
            error = code + " " + message;
        }
    }

    private Result run(String method, String url, byte[] body, String encoding) throws InterruptedException {
        AbstractRequest request = manager.newRequest();
        request.setMethod(method);
        request.setUrl(url);
        request.setBody(body);
        if (encoding != null) {
            request.setAcceptEncoding(encoding);
        }
        Result result = new Result();
        manager.send(request, result, Looper.getMainLooper());
        for (int i = 0; i < 200 && !result.finished && result.error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, result.error);
        assertTrue(result.finished);
        return result;
    }

    @Test
    public void getsAndPostsWithRedirectsGzipAndRangeResume() throws Exception {
        FileHost host = FileHost.shared();
        byte[] file = new byte[20000];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (i * 7);
        }
        String url = host.put("/data.bin", file, "application/octet-stream");

        assertArrayEquals(file, run("GET", url, null, null).body.toByteArray());

        Result redirected = run("GET", host.baseUrl() + "/redirect?to=/data.bin", null, null);
        assertEquals(List.of(302, 200), redirected.codes);
        assertArrayEquals(file, redirected.body.toByteArray());

        byte[] text = "hello, gzip hello, gzip hello".getBytes(StandardCharsets.UTF_8);
        host.put("/text.txt", text, "text/plain");
        assertArrayEquals(text, run("GET", host.baseUrl() + "/text.txt", null, "gzip").body.toByteArray());

        Result resumed = run("GET", url + "?cut=6000", null, null);
        assertEquals(List.of(200, 206), resumed.codes);
        assertArrayEquals(file, resumed.body.toByteArray());

        byte[] posted = "name=value".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(posted, run("POST", host.baseUrl() + "/upload", posted, null).body.toByteArray());
        assertArrayEquals(posted, host.get("/upload"));

        // a POST answered with 302 goes on to the new location as a GET
        assertArrayEquals(file, run("POST", host.baseUrl() + "/redirect?to=/data.bin", posted, null).body.toByteArray());
    }
}
