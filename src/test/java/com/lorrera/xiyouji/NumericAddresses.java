package com.lorrera.xiyouji;

import java.net.InetAddress;
import java.net.UnknownHostException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's shadow of libcore's InetAddressUtils resolves the name it is given, so that every
 * host that resolves ("localhost") counts as a numeric address; the OSS client then takes its
 * endpoint for an IP address and sends no Host header. This one (named in robolectric.properties)
 * accepts literal IPv4 and IPv6 addresses only, as on a device.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class NumericAddresses {
  @Implementation
  protected static InetAddress parseNumericAddressNoThrow(String address) {
    if (address == null || !address.matches("[0-9]+(\\.[0-9]+){3}|[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) {
      return null;
    }
    try {
      return InetAddress.getByName(address);
    } catch (UnknownHostException e) {
      return null;
    }
  }
}
