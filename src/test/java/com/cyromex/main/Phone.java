/*
 * Runs MainMidlet headless in MicroEmulator and steers it for the tests. launch serves the partner
 * id from a local HTTP endpoint, rewrites the jad to point at it, names a temporary picture file
 * for the camera, captures standard output and then waits for the menu. The other helpers walk the
 * menu to the camera, capture a picture, poll for a screen and drain the output. The state is
 * static and shared, so a test sets sPartnerBody before it calls launch.
 */
package com.cyromex.main;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/** Starts MainMidlet in MicroEmulator as the README's start does, with a local partner id server. */
class Phone {

    /**
     * Read on every request to /partner-id, so setting it before launch changes the id the app
     * receives.
     */
    static String sPartnerBody = "4321";
    static File sPicture;
    private static ByteArrayOutputStream sOut = new ByteArrayOutputStream();

    static MainMidlet launch() throws Exception {
        // Port 0 lets the system choose a free port, which is then written into the jad.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/partner-id", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = sPartnerBody.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // Replaces the whole BUZZ_CITY_APP_ID line of app.jad, read from the working directory,
        // with the local endpoint URL.
        String jad = new String(Files.readAllBytes(Paths.get("app.jad")), "UTF-8").replaceAll(
                "BUZZ_CITY_APP_ID: .*", "BUZZ_CITY_APP_ID: http://localhost:" + server.getAddress().getPort() + "/partner-id");
        File jadFile = File.createTempFile("app", ".jad");
        Files.write(jadFile.toPath(), jad.getBytes("UTF-8"));
        sPicture = File.createTempFile("camera", ".png");
        // Camera snapshots read this file at capture time, so capture writes its picture here.
        System.setProperty("camera.picture", sPicture.getPath());
        // Redirected before start so that everything the app prints collects in sOut for
        // printed().
        System.setOut(new PrintStream(sOut, true));
        Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", jadFile.getPath(), MainMidlet.class.getName()});
        waitFor(MainMenu.class);
        return MainMidlet.getMidlet();
    }

    static CameraCanvas openCamera() throws InterruptedException {
        MainMenu menu = (MainMenu) waitFor(MainMenu.class);
        menu.commandAction(menu.mCamera, menu);
        return (CameraCanvas) waitFor(CameraCanvas.class);
    }

    /** Captures a picture of this size from the menu and returns the main canvas that shows it. */
    static MyCanvas capture(int width, int height) throws Exception {
        // Writes an all-black PNG of the requested size before the capture command, since the
        // snapshot reads the file then.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", sPicture);
        CameraCanvas camera = openCamera();
        camera.commandAction(camera.mCapture, camera);
        return (MyCanvas) waitFor(MyCanvas.class);
    }

    static Displayable waitFor(Class screen) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds; on timeout it returns whatever
        // screen is current, so the caller's cast or assertion reports the failure.
        for (int i = 0; i < 100 && !screen.isInstance(MainMidlet.getDisplay().getCurrent()); i++) {
            Thread.sleep(50);
        }
        return MainMidlet.getDisplay().getCurrent();
    }

    /** What the app printed since the last call. */
    static String printed() {
        String text = sOut.toString();
        // Reset after reading so that each call returns only the new output.
        sOut.reset();
        return text;
    }
}
