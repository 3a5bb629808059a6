/*
 * Runnable that lists the host's interface addresses and rebuilds owner.serverAddresses as
 * address:port strings, then posts TRUE to owner.addressesChanged. It keeps only IPv4 and IPv6
 * addresses and drops loopback forms and empty results. IPv4 entries are ordered by CoreUtil.sort
 * with LengthComparator and then reversed. IPv6 entries are appended after them, unsorted, and
 * only when the ipv6Enabled setting is true.
 */
package app.main.handlers;

import app.storage.AppSettings;
import app.util.LengthComparator;
import app.util.CoreUtil;
import gopher.Gopher;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Collects this host's interface addresses, appends the configured port to each and publishes them
 * to owner.serverAddresses, then passes TRUE to owner.addressesChanged.
 */
public class IpAddressTask implements Runnable {

    public final MainViewModel owner;

    public IpAddressTask(MainViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<String> allIps = new ArrayList<>();
        List<String> ipv6s = new ArrayList<>();

        // A null setting counts as disabled, so IPv6 entries are gathered but published only when
        // the value is explicitly true.
        Boolean ipv6Setting = AppSettings.instance.ipv6Enabled.getValue();
        boolean ipv6Enabled = false;
        if (ipv6Setting != null && ipv6Setting) {
            ipv6Enabled = true;
        }

        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            while (nifs.hasMoreElements()) {
                Enumeration<InetAddress> addresses = nifs.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    if (!(addr instanceof Inet4Address || addr instanceof Inet6Address)) {
                        continue;
                    }

                    // loopback addresses stay empty and are skipped
                    String ip = "";
                    if (addr.getHostAddress().startsWith("0:0:0:0:0:0:0:1")) {

                    } else if (addr.getHostAddress().startsWith("127.0.0.1")) {

                    } else if (addr.getHostAddress().startsWith("::1")) {

                    } else {
                        // The full host string is also passed as the fallback argument. An empty
                        // result is dropped by the check below, the same way as the loopback
                        // cases.
                        ip = Gopher.subBefore(addr.getHostAddress(), "%", addr.getHostAddress());
                    }

                    if (ip.isEmpty()) continue;

                    // Dotted IPv4 text has no colon, so a colon marks an IPv6 entry. These are
                    // held apart so they land after the sorted IPv4 entries.
                    if (ip.contains(":")) {
                        ipv6s.add(ip);
                    } else {
                        allIps.add(ip);
                    }
                }
            }

            LengthComparator compare = new LengthComparator();
            CoreUtil.sort(allIps, 0, allIps.size() - 1, compare);
            Collections.reverse(allIps);

            if (ipv6Enabled) {
                for (int i = 0; i < ipv6s.size(); i++) {
                    allIps.add(ipv6s.get(i));
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            // On failure, any entries gathered so far are discarded. The code below still runs, so
            // serverAddresses ends up empty and the change flag is still posted.
            allIps = new ArrayList<>();
        }


        // Clearing first keeps repeated runs from piling up old entries.
        owner.serverAddresses.clear();
        for (int i = 0; i < allIps.size(); i++) {
            String ip = allIps.get(i);
            // The port setting is read and converted on every pass. With a port of 8080, an entry
            // X becomes X:8080, IPv6 entries included.
            ip += ":" + CoreUtil.toInt(AppSettings.instance.port.getValue());
            owner.serverAddresses.add(ip);
        }

        owner.addressesChanged.postValue(Boolean.TRUE);

    }
}
