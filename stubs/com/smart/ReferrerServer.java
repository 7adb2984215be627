/*
 * Stand-in for the referrer server (not reachable from here): a small HTTP server on this
 * machine's loopback address that takes the app's referrer submits and records their bodies.
 * Point the app at it with the setting referrer.server.url = getUrl().
 */
package com.smart;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Answers every POST with 200 and keeps its body. */
public class ReferrerServer implements Runnable {

    private final ServerSocket socket;
    private final List<String> received = new CopyOnWriteArrayList<>();

    /** Listens on the loopback address; port 0 takes a free one. */
    public ReferrerServer(int port) throws IOException {
        socket = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "ReferrerServer");
        thread.setDaemon(true);
        thread.start();
    }

    public String getUrl() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/referrer";
    }

    public List<String> getReceived() {
        return received;
    }

    public void stop() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                int length = 0;
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                int read = 0;
                while (read < length) {
                    int n = in.read(body, read, length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                received.add(new String(body, 0, read));
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes("UTF-8"));
                out.flush();
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }
}
