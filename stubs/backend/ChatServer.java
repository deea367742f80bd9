// Stands in for PubNub's service (time, publish, subscribe, history v2, push registry) for the chat's PubNub 3.7.4 client.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ChatServer {
    /**
     * Waiting subscribers get an empty reply after 20 seconds, whereas the real PubNub service
     * holds an idle subscribe open for several minutes.
     */
    static final long POLL_MILLIS = 20000;

    private final Map<String, List<Message>> channels = new HashMap<>();
    private final Map<String, Set<String>> pushChannels = new HashMap<>();
    private final List<Poll> polls = new ArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "chat-server-poll");
        t.setDaemon(true);
        return t;
    });
    private long lastToken;

    public static void register(HttpServer server) {
        ChatServer chat = new ChatServer();
        server.createContext("/time/", chat::time);
        server.createContext("/publish/", chat::publish);
        server.createContext("/subscribe/", chat::subscribe);
        server.createContext("/v2/history/", chat::history);
        server.createContext("/v1/push/", chat::push);
        // Every presence request, whatever its path, gets this fixed status reply in this stub,
        // while PubNub answers presence calls such as here-now with occupancy and subscriber
        // lists.
        server.createContext("/v2/presence/", e -> send(e, "{\"status\":200,\"message\":\"OK\",\"service\":\"Presence\"}"));
    }

    static final class Message {
        final long token;
        final String channel;
        final String json;

        Message(long token, String channel, String json) {
            this.token = token;
            this.channel = channel;
            this.json = json;
        }
    }

    static final class Poll {
        final HttpExchange exchange;
        final List<String> channels;
        final long token;

        Poll(HttpExchange exchange, List<String> channels, long token) {
            this.exchange = exchange;
            this.channels = channels;
            this.token = token;
        }
    }

    // GET /time/0 -> [timetoken], later than every token handed out before
    private void time(HttpExchange e) throws IOException {
        long now;
        synchronized (this) {
            now = Math.max(System.currentTimeMillis() * 10000, lastToken + 1);
            lastToken = now;
        }
        send(e, "[" + now + "]");
    }

    // GET /publish/<pub>/<sub>/<signature>/<channel>/<callback>/<message>
    private void publish(HttpExchange e) throws IOException {
        // The publish key, subscribe key and signature in the path are never checked here, whereas
        // PubNub rejects a publish with an unknown key.
        String[] p = parts(e);
        if (p.length < 8) {
            send(e, 400, "[0,\"Invalid\",\"0\"]");
            return;
        }
        String channel = decode(p[5]);
        String json = decode(String.join("/", Arrays.copyOfRange(p, 7, p.length)));
        List<Poll> woken = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        long token;
        synchronized (this) {
            token = Math.max(System.currentTimeMillis() * 10000, lastToken + 1);
            lastToken = token;
            channels.computeIfAbsent(channel, c -> new ArrayList<>()).add(new Message(token, channel, json));
            for (Poll poll : new ArrayList<>(polls)) {
                if (poll.channels.contains(channel)) {
                    polls.remove(poll);
                    woken.add(poll);
                    answers.add(subscribeReply(poll.channels, newerThan(poll.channels, poll.token), poll.token));
                }
            }
        }
        for (int i = 0; i < woken.size(); i++) {
            try {
                send(woken.get(i).exchange, answers.get(i));
            } catch (IOException ignored) {
                // that subscriber has gone
            }
        }
        send(e, "[1,\"Sent\",\"" + token + "\"]");
    }

    // GET /subscribe/<sub>/<channels>/<callback>/<timetoken>: answers at once with newer messages, else
    // when one is published or after POLL_MILLIS with none
    private void subscribe(HttpExchange e) throws IOException {
        String[] p = parts(e);
        if (p.length < 6) {
            send(e, 400, "[[],\"0\"]");
            return;
        }
        List<String> names = new ArrayList<>(Arrays.asList(decode(p[3]).split(",")));
        names.remove("");
        long since = parseLong(p[5], 0);
        String answer;
        synchronized (this) {
            if (since == 0) {
                answer = "[[],\"" + Math.max(System.currentTimeMillis() * 10000, lastToken) + "\"]";
            } else {
                List<Message> found = newerThan(names, since);
                if (found.isEmpty()) {
                    final Poll poll = new Poll(e, names, since);
                    polls.add(poll);
                    timer.schedule(() -> expire(poll), POLL_MILLIS, TimeUnit.MILLISECONDS);
                    return;
                }
                answer = subscribeReply(names, found, since);
            }
        }
        send(e, answer);
    }

    private void expire(Poll poll) {
        boolean waiting;
        synchronized (this) {
            waiting = polls.remove(poll);
        }
        if (waiting) {
            try {
                send(poll.exchange, "[[],\"" + poll.token + "\"]");
            } catch (IOException ignored) {
                // the client has gone
            }
        }
    }

    // GET /v2/history/sub-key/<sub>/channel/<channel>?count&reverse&start&end&include_token
    private void history(HttpExchange e) throws IOException {
        String[] p = parts(e);
        if (p.length < 7) {
            send(e, 400, "[[],0,0]");
            return;
        }
        String channel = decode(p[6]);
        Map<String, String> q = BackendServer.query(e);
        // Unlike PubNub, which caps a history page at 100 messages, this stub returns as many
        // messages as the count asks for. With no count given it still defaults to 100.
        int count = (int) parseLong(q.get("count"), 100);
        boolean reverse = "true".equals(q.get("reverse"));
        boolean withToken = "true".equals(q.get("include_token"));
        long start = parseLong(q.get("start"), Long.MAX_VALUE);
        long end = parseLong(q.get("end"), 0);
        List<Message> range = new ArrayList<>();
        synchronized (this) {
            for (Message m : channels.getOrDefault(channel, new ArrayList<>())) {
                if (m.token < start && m.token >= end) {
                    range.add(m);
                }
            }
        }
        int n = Math.min(Math.max(count, 0), range.size());
        List<Message> page = reverse ? range.subList(0, n) : range.subList(range.size() - n, range.size());
        StringBuilder sb = new StringBuilder("[[");
        for (int i = 0; i < page.size(); i++) {
            Message m = page.get(i);
            sb.append(i == 0 ? "" : ",");
            sb.append(withToken ? "{\"message\":" + m.json + ",\"timetoken\":" + m.token + "}" : m.json);
        }
        sb.append("],").append(page.isEmpty() ? 0 : page.get(0).token).append(",")
                .append(page.isEmpty() ? 0 : page.get(page.size() - 1).token).append("]");
        send(e, sb.toString());
    }

    // GET /v1/push/sub-key/<sub>/devices/<regId>[/remove]?type=gcm[&add=..|&remove=..]
    private void push(HttpExchange e) throws IOException {
        String[] p = parts(e);
        if (p.length < 7) {
            send(e, 400, "[0,\"Invalid\"]");
            return;
        }
        String device = decode(p[6]);
        // The type query parameter is ignored here, so registrations for any push type share one
        // channel set per device, unlike PubNub, which keys push registrations by type.
        Map<String, String> q = BackendServer.query(e);
        String answer;
        synchronized (this) {
            Set<String> registered = pushChannels.computeIfAbsent(device, d -> new LinkedHashSet<>());
            if (p.length > 7 && "remove".equals(p[7])) {
                pushChannels.remove(device);
                answer = "[1,\"Removed Device\"]";
            } else if (q.containsKey("add")) {
                registered.addAll(Arrays.asList(q.get("add").split(",")));
                answer = "[1,\"Modified Channels\"]";
            } else if (q.containsKey("remove")) {
                registered.removeAll(Arrays.asList(q.get("remove").split(",")));
                answer = "[1,\"Modified Channels\"]";
            } else {
                StringBuilder sb = new StringBuilder("[");
                for (String c : registered) {
                    sb.append(sb.length() > 1 ? "," : "").append(quote(c));
                }
                answer = sb.append("]").toString();
            }
        }
        send(e, answer);
    }

    private List<Message> newerThan(List<String> names, long token) {
        List<Message> found = new ArrayList<>();
        for (String name : names) {
            for (Message m : channels.getOrDefault(name, new ArrayList<>())) {
                if (m.token > token) {
                    found.add(m);
                }
            }
        }
        found.sort((a, b) -> Long.compare(a.token, b.token));
        return found;
    }

    // [[messages],"timetoken"] for one channel; a third element names each message's channel for several
    private static String subscribeReply(List<String> names, List<Message> found, long since) {
        StringBuilder msgs = new StringBuilder();
        StringBuilder chans = new StringBuilder();
        long newest = since;
        for (Message m : found) {
            msgs.append(msgs.length() > 0 ? "," : "").append(m.json);
            chans.append(chans.length() > 0 ? "," : "").append(m.channel);
            newest = Math.max(newest, m.token);
        }
        String reply = "[[" + msgs + "],\"" + newest + "\"";
        return names.size() > 1 ? reply + "," + quote(chans.toString()) + "]" : reply + "]";
    }

    private static String[] parts(HttpExchange e) {
        return e.getRequestURI().getRawPath().split("/", -1);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static long parseLong(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s);
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange e, String body) throws IOException {
        send(e, 200, body);
    }

    private static void send(HttpExchange e, int code, String body) throws IOException {
        BackendServer.send(e, code, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
