// Part of the stand-in hotel server (see HotelDesk): serves the hotels' photos from this machine, on
// a free local port that it takes on first use. A photo's address ends in
// <hotel>_<n>_<width>_<height>.jpg; each answer is a picture of that size in one solid colour for
// the photo's number, so every size the app asks for is there.
package com.melverex.trip.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

final class PhotoServer {

    private static final int[] COLOURS = {0x4A7FB0, 0xB07A4A, 0x5E9A5A, 0x8E5A9A};

    private static String base;

    private PhotoServer() {
    }

    /** The address of the hotel's photo n at the size the list shows it. */
    static synchronized String url(String hotel, int n) {
        if (base == null) {
            try {
                InetAddress loopback = InetAddress.getLoopbackAddress();
                HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
                server.createContext("/hotel/", PhotoServer::serve);
                server.start();
                base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/hotel/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return base + hotel + "_" + n + "_100_75.jpg";
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.substring(path.lastIndexOf('/') + 1).replace(".jpg", "").split("_");
        byte[] body;
        try {
            int n = Integer.parseInt(parts[1]);
            BufferedImage image = new BufferedImage(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
                    BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, COLOURS[n % COLOURS.length]);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            body = out.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, body.length);
        } catch (RuntimeException e) {
            body = new byte[0];
            exchange.sendResponseHeaders(404, -1);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
