// Stand-in for the analytics collector the tracker (app/tracker) reports to.
// TCP on 127.0.0.1: reads the tracker's frames ([code][device index][type][4-byte big-endian
// length][protobuf body]), decodes the body with the app's message classes, keeps it and answers
// the ack byte the sender waits for: 0, or 1 when the body does not decode (the tracker then keeps
// the report in its unsent/ folder).
// HTTP on 127.0.0.1: the config query the tracker polls (POST /agnes_home/config/query), answered
// from the settings it is given (keys below; missing keys get the tracker's own defaults).
package stubserver;

import app.event.AppProto;
import app.event.BatchProto;
import app.event.EnvProtos;
import app.event.EventProto;
import app.event.MusicPlayProto;
import app.event.PlayProtos;
import app.event.WidgetProto;

import com.google.gson.Gson;
import com.google.protobuf.Message;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class TrackerCollector {

    /** One decoded frame. message is null when the code is unknown. */
    public static final class Frame {
        public final int code;
        public final int device;
        public final int type;
        public final Message message;

        Frame(int code, int device, int type, Message message) {
            this.code = code;
            this.device = device;
            this.type = type;
            this.message = message;
        }

        @Override
        public String toString() {
            return "code=" + code + " device=" + device + " type=" + type + " " + message;
        }
    }

    /** Settings keys and the tracker's defaults for them. */
    private static final String[][] SETTINGS = {
            {"queues.count.a", "50"}, {"queues.count.b", "30"}, {"queues.count.c", "20"},
            {"queues.interval.a", "1"}, {"queues.interval.b", "1"}, {"queues.interval.c", "1"},
            {"heartbeat.interval", "15"}, {"sync.interval", "60"}, {"black_list.apps", ""}};

    private final Properties settings;
    private final List<Frame> frames = Collections.synchronizedList(new ArrayList<Frame>());
    private int port;
    private int configPort;
    private ServerSocket serverSocket;
    private HttpServer httpServer;
    private PrintStream log;

    /** The connection being served; stop() closes it with the server socket. */
    private volatile Socket client;

    /** Port 0 picks a free port; the port found is kept, so a stopped collector starts on it again. */
    public TrackerCollector(int port, int configPort, Properties settings) {
        this.port = port;
        this.configPort = configPort;
        this.settings = settings;
    }

    public synchronized void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(loopback, port));
        port = serverSocket.getLocalPort();
        final ServerSocket server = serverSocket;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        serve(server.accept());
                    } catch (IOException e) {
                        // closed by stop(), or one broken connection
                    }
                }
            }
        }, "tracker-collector");
        accept.setDaemon(true);
        accept.start();

        httpServer = HttpServer.create(new InetSocketAddress(loopback, configPort), 0);
        configPort = httpServer.getAddress().getPort();
        httpServer.createContext("/agnes_home/config/query", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] reply = configJson().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        httpServer.start();
    }

    public synchronized void stop() {
        try {
            serverSocket.close();
            if (client != null) {
                client.close();
            }
        } catch (IOException e) {
            // already closed
        }
        httpServer.stop(0);
    }

    public int getPort() {
        return port;
    }

    public String getConfigUrl() {
        return "http://127.0.0.1:" + configPort + "/agnes_home/config/query";
    }

    /** The frames received so far, in arrival order. */
    public List<Frame> getFrames() {
        synchronized (frames) {
            return new ArrayList<Frame>(frames);
        }
    }

    private void serve(Socket socket) throws IOException {
        client = socket;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                int code = in.read();
                if (code < 0) {
                    break;
                }
                int device = in.readUnsignedByte();
                int type = in.readUnsignedByte();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                int ack = 0;
                try {
                    Frame frame = new Frame(code, device, type, decode(code, body));
                    frames.add(frame);
                    if (log != null) {
                        log.println(frame);
                    }
                } catch (IOException e) {
                    ack = 1;
                }
                out.write(ack);
                out.flush();
            }
        } catch (EOFException e) {
            // the sender closed mid-frame
        } finally {
            socket.close();
        }
    }

    private static Message decode(int code, byte[] body) throws IOException {
        switch (code) {
            case 3:
                return EnvProtos.EnvMessage.parseFrom(body);
            case 4:
                return AppProto.AppMessage.parseFrom(body);
            case 5:
                return EventProto.Event.parseFrom(body);
            case 6:
                return PlayProtos.PlayMessage.parseFrom(body);
            case 7:
                return MusicPlayProto.MusicPlayMessage.parseFrom(body);
            case 8:
                return WidgetProto.WidgetMessage.parseFrom(body);
            case 9:
                return BatchProto.BatchMessage.parseFrom(body);
            default:
                return null;
        }
    }

    private int setting(String key) {
        for (String[] entry : SETTINGS) {
            if (entry[0].equals(key)) {
                return Integer.parseInt(settings.getProperty(key, entry[1]).trim());
            }
        }
        throw new IllegalArgumentException(key);
    }

    private static Map<String, Object> abc(int a, int b, int c) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("a", a);
        map.put("b", b);
        map.put("c", c);
        return map;
    }

    /** The config reply in the shape the tracker reads (TrackerConfig.fetchConfig). */
    private String configJson() {
        Map<String, Object> queues = new LinkedHashMap<String, Object>();
        queues.put("count", abc(setting("queues.count.a"), setting("queues.count.b"), setting("queues.count.c")));
        queues.put("interval", abc(setting("queues.interval.a"), setting("queues.interval.b"), setting("queues.interval.c")));
        Map<String, Object> evtPri = new LinkedHashMap<String, Object>();
        for (String key : new String[]{"apps", "widgets", "events", "values"}) {
            evtPri.put(key, new ArrayList<Object>());
        }
        Map<String, Object> actPri = new LinkedHashMap<String, Object>();
        for (String key : new String[]{"apps", "acts", "values"}) {
            actPri.put(key, new ArrayList<Object>());
        }
        Map<String, Object> priority = new LinkedHashMap<String, Object>();
        priority.put("evt_pri", evtPri);
        priority.put("act_pri", actPri);
        String apps = settings.getProperty("black_list.apps", "").trim();
        Map<String, Object> blackList = new LinkedHashMap<String, Object>();
        blackList.put("widgets", new ArrayList<Object>());
        blackList.put("apps", apps.length() == 0 ? new ArrayList<String>() : Arrays.asList(apps.split("\\s*,\\s*")));
        Map<String, Object> value = new LinkedHashMap<String, Object>();
        value.put("queues", queues);
        value.put("heartbeat", Collections.singletonMap("interval", setting("heartbeat.interval")));
        value.put("sync", Collections.singletonMap("interval", setting("sync.interval")));
        value.put("app_priority", priority);
        value.put("black_list", blackList);
        return new Gson().toJson(Collections.singletonMap("res", Collections.singletonMap("value", value)));
    }

    /**
     * Runs the collector alone and prints each frame it receives:
     * TrackerCollector [port [configPort [settings.properties]]] (defaults 7070, 7071, no file).
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        Properties settings = new Properties();
        if (args.length > 2) {
            FileInputStream in = new FileInputStream(args[2]);
            settings.load(in);
            in.close();
        }
        TrackerCollector collector = new TrackerCollector(args.length > 0 ? Integer.parseInt(args[0]) : 7070,
                args.length > 1 ? Integer.parseInt(args[1]) : 7071, settings);
        collector.log = System.out;
        collector.start();
        System.out.println("tracker collector on 127.0.0.1:" + collector.getPort() + ", config " + collector.getConfigUrl());
        System.out.println("run the app with -Dtracker.host=127.0.0.1 -Dtracker.port=" + collector.getPort()
                + " -Dtracker.config.url=" + collector.getConfigUrl());
        Thread.currentThread().join();
    }
}
