/*
 * Checks FusionUrl's lookup from action id to address, its building of image URLs and its http
 * check, each on one or two inputs.
 */
package com.lorrera.xiyouji.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The address map that every processor action goes through. */
public class FusionUrlTest {
  @Test
  public void actionIdsMapToTheirPaths() {
    // Only the ending is compared, 14003's path keeps a trailing question mark, and an id with no
    // entry gives null.
    assertTrue(FusionUrl.getApiUrl(14003).endsWith("/api/NewsIndex/newsList?"));
    assertTrue(FusionUrl.getApiUrl(1006).endsWith("/api/PublicApi/check_guide_img"));
    assertNull(FusionUrl.getApiUrl(99999));
  }

  @Test
  public void imageUrlsKeepFullAddressesAndPrefixPaths() {
    // A value that is already a full http address comes back unchanged, and a bare path gets a
    // prefix that ends in a slash.
    assertEquals("http://cdn.test/a.png", FusionUrl.createImageUrl("http://cdn.test/a.png"));
    assertTrue(FusionUrl.createImageUrl("upload/a.png").endsWith("/upload/a.png"));
  }

  @Test
  public void httpUrlCheck() {
    assertTrue(FusionUrl.isHttpUrl("http://www.example.com/page.html"));
    assertFalse(FusionUrl.isHttpUrl("not a link"));
  }
}
