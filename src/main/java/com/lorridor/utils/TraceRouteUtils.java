/*
 * Approximates traceroute by running the system ping once per hop with a growing TTL and keeping
 * one line of output per hop. start spawns a thread that calls trace. trace resolves the host,
 * then pings with TTL 1 up to 30, recording either the router that dropped the packet or the
 * host's reply. It stops at the first reply or the first failure to run ping, and the report goes
 * to the callback on that worker thread.
 */
package com.lorridor.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

/**
 * A traceroute built from ping: one ping per hop with a growing TTL, until the host answers.
 */
public class TraceRouteUtils {

    private static final int MAX_TTL = 30;

    private static TraceRouteUtils instance;

    public interface CallBack {
        void onTraceRouteResp(String result);
    }

    private TraceRouteUtils() {
    }

    /**
     * The context is not used. The instance keeps no state, so traces running at the same time do
     * not affect each other.
     */
    public static synchronized TraceRouteUtils getInstance(Context context) {
        if (instance == null) {
            instance = new TraceRouteUtils();
        }
        return instance;
    }

    /**
     * Runs in a background thread and calls back there once, with one line per hop.
     */
    public void start(final String host, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = trace(host);
                if (callBack != null) {
                    callBack.onTraceRouteResp(result);
                }
            }
        }).start();
    }

    private String trace(String host) {
        StringBuilder sb = new StringBuilder();
        String ip;
        try {
            ip = InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            Logger.p(e);
            // A host that cannot be resolved gets a one-line report, and no ping is run.
            return "traceroute " + host + ": unknown host";
        }
        sb.append("traceroute ").append(host).append(" (").append(ip).append(")\n");
        for (int ttl = 1; ttl <= MAX_TTL; ttl++) {
            String line = null;
            boolean reached = false;
            try {
                // -c 1 sends one packet, -W 1 waits one second and -t sets the TTL. Pinging the
                // resolved ip aims every hop at the same address.
                Process process = Runtime.getRuntime().exec("ping -c 1 -W 1 -t " + ttl + " " + ip);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String str;
                while ((str = reader.readLine()) != null) {
                    String lower = str.toLowerCase();
                    // A reply line such as "64 bytes from ..." means the host itself answered at
                    // this TTL, so the loop ends after this hop.
                    if (lower.contains("bytes from")) {
                        line = str;
                        reached = true;
                    } else if (lower.startsWith("from")) {
                        line = str;
                    }
                }
                reader.close();
                process.waitFor();
            } catch (Exception e) {
                Logger.p(e);
                // If ping cannot be started or read, the error is written for this hop and tracing
                // stops.
                sb.append(ttl).append(" ").append(e.getMessage()).append("\n");
                break;
            }
            // No matching line means nothing answered within the timeout, so the hop shows as a
            // star, for example "3 *".
            sb.append(ttl).append(" ").append(line == null ? "*" : line).append("\n");
            if (reached) {
                break;
            }
        }
        Logger.debug("traceroute:" + sb);
        return sb.toString();
    }
}
