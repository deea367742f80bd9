package co.talrolor.makemyplate.util;

/**
 * Server addresses of this environment. The system property makemyplate.server (a root URL such
 * as http://127.0.0.1:8080/) points all of them at one server; without it the production hosts
 * are used. Read again at each app start (MyApp.onCreate).
 */
public class EnvConstants {

    public static String BASE_URL_DATA;
    public static String BASE_API_URL;
    public static String CDN_URL;

    static {
        load();
    }

    public static void load() {
        String server = System.getProperty("makemyplate.server");
        if (server == null || server.isEmpty()) {
            BASE_URL_DATA = "http://manager.app-backend.example/";
            BASE_API_URL = "http://rest.app.example/";
            CDN_URL = "http://manager.app-backend.example/";
        } else {
            if (!server.endsWith("/")) {
                server = server + "/";
            }
            BASE_URL_DATA = server;
            BASE_API_URL = server;
            CDN_URL = server;
        }
    }
}
