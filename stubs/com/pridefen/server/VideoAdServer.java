/*
 * Stand-in for the video-ad server of the com.pridefen SDK (not reachable from here): a small
 * HTTP server on this machine's loopback address. It answers the SDK's requests with one plain
 * ad and serves that ad's creatives, ad.mp4 (a one-second 32x32 H.264 video made with ffmpeg)
 * and ad.png (a plain 320x180 image), from beside this file:
 *   GET /creatives  {"code":0,"creatives":[video, image]}
 *   GET /reward     {"code":0,"ad":{...}}, a rewarded ad, portrait, reward "coin" x 5
 *   GET /native     {"code":0,"ads":[{...}]}, a native video ad
 *   GET /click      {"code":0}; the click is recorded
 *   GET|HEAD /files/ad.mp4, /files/ad.png, with byte ranges
 * With setFill(false), /reward and /native answer {"code":1,"msg":"No fill"}. Point the SDK at
 * it with the setting video.ad.server.url = getUrl().
 */
package com.pridefen.server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoAdServer implements Runnable {

    private final ServerSocket socket;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile boolean fill = true;

    /** Listens on the loopback address; port 0 takes a free one. */
    public VideoAdServer(int port) throws IOException {
        socket = new ServerSocket(port, 16, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "VideoAdServer");
        thread.setDaemon(true);
        thread.start();
    }

    public String getUrl() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    /** Every request taken, as path?query, oldest first. */
    public List<String> getRequests() {
        return requests;
    }

    public void stop() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handle(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        String[] request = String.valueOf(in.readLine()).split(" ");
        String range = null;
        for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
            if (line.toLowerCase().startsWith("range:")) {
                range = line.substring(6).trim();
            }
        }
        if (request.length < 2) {
            return;
        }
        String target = request[1];
        requests.add(target);
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        OutputStream out = client.getOutputStream();
        boolean head = "HEAD".equals(request[0]);
        if (path.startsWith("/files/")) {
            byte[] file = file(path.substring(7));
            if (file == null) {
                send(out, "404 Not Found", "text/plain", "no such file".getBytes("UTF-8"), head, null);
            } else {
                sendFile(out, path.endsWith(".mp4") ? "video/mp4" : "image/png", file, range, head);
            }
            return;
        }
        String json;
        if (path.equals("/creatives")) {
            json = "{\"code\":0,\"creatives\":[" + video() + "," + image() + "]}";
        } else if (path.equals("/reward") || path.equals("/native")) {
            json = !fill ? "{\"code\":1,\"msg\":\"No fill\"}"
                    : path.equals("/reward") ? "{\"code\":0,\"ad\":" + rewardAd() + "}"
                    : "{\"code\":0,\"ads\":[" + nativeAd() + "]}";
        } else if (path.equals("/click")) {
            json = "{\"code\":0}";
        } else {
            send(out, "404 Not Found", "text/plain", "no such page".getBytes("UTF-8"), head, null);
            return;
        }
        send(out, "200 OK", "application/json", json.getBytes("UTF-8"), head, null);
    }

    private String video() {
        return "{\"cid\":\"v1\",\"type\":\"mp4\",\"url\":\"" + getUrl() + "/files/ad.mp4\"}";
    }

    private String image() {
        return "{\"cid\":\"i1\",\"type\":\"png\",\"url\":\"" + getUrl() + "/files/ad.png\",\"width\":320,\"height\":180}";
    }

    private String rewardAd() {
        return "{\"title\":\"Sample Game\",\"description\":\"A plain ad from the stand-in server.\","
                + "\"icon\":\"" + getUrl() + "/files/ad.png\",\"rating\":4.5,\"button\":\"Install\","
                + "\"button_color\":\"#2196F3\",\"video_config\":{\"orientation\":2,"
                + "\"terms_url\":\"" + getUrl() + "/terms\",\"reward_name\":\"coin\",\"reward_amount\":\"5\","
                + "\"video\":" + video() + ",\"image\":" + image() + "}}";
    }

    private String nativeAd() {
        return "{\"title\":\"Sample Game\",\"desc\":\"A plain native ad.\",\"icon\":\"" + getUrl() + "/files/ad.png\","
                + "\"image\":\"" + getUrl() + "/files/ad.png\",\"button\":\"Play\",\"rate\":\"4.5\",\"offer_type\":1,"
                + "\"choices_link\":\"" + getUrl() + "/terms\",\"orientation\":1,"
                + "\"video\":{\"url\":\"" + getUrl() + "/files/ad.mp4\",\"width\":32,\"height\":32}}";
    }

    private static byte[] file(String name) throws IOException {
        if (!name.equals("ad.mp4") && !name.equals("ad.png")) {
            return null;
        }
        InputStream in = VideoAdServer.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The whole file, or with "Range: bytes=a-b" just those bytes as 206. */
    private static void sendFile(OutputStream out, String type, byte[] file, String range, boolean head)
            throws IOException {
        if (range == null || !range.startsWith("bytes=")) {
            send(out, "200 OK", type, file, head, null);
            return;
        }
        String[] bounds = range.substring(6).split("-", 2);
        int start = Integer.parseInt(bounds[0]);
        int end = bounds.length > 1 && !bounds[1].isEmpty() ? Math.min(Integer.parseInt(bounds[1]), file.length - 1)
                : file.length - 1;
        byte[] part = new byte[Math.max(0, end - start + 1)];
        System.arraycopy(file, start, part, 0, part.length);
        send(out, "206 Partial Content", type, part, head, "bytes " + start + "-" + end + "/" + file.length);
    }

    private static void send(OutputStream out, String status, String type, byte[] body, boolean head,
                             String contentRange) throws IOException {
        String headers = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nAccept-Ranges: bytes\r\n" + (contentRange == null ? "" : "Content-Range: " + contentRange + "\r\n")
                + "Connection: close\r\n\r\n";
        out.write(headers.getBytes("UTF-8"));
        if (!head) {
            out.write(body);
        }
        out.flush();
    }
}
