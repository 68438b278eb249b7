package com.lorrera.xiyouji;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric's archive parser can't read an apk's certificates on the JVM (v1 fails in the native
 * zip code, v2/v3 on access to hidden classes). This shadow (named in robolectric.properties) parses
 * the archive as Robolectric does, without the certificates, then reads its v1 signers with the
 * JVM's verifying JarFile, as a device would: every entry outside META-INF/ signed by the same
 * signers, one Signature per signer (its certificate); anything else fails the parse (null).
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ArchiveSigners extends ShadowApplicationPackageManager {
  @Override
  @Implementation
  protected PackageInfo getPackageArchiveInfo(String path, int flags) {
    PackageInfo info = super.getPackageArchiveInfo(path, flags & ~PackageManager.GET_SIGNATURES);
    if (info == null || (flags & PackageManager.GET_SIGNATURES) == 0) {
      return info;
    }
    List<CodeSigner> signers = null;
    List<Signature> signatures = new ArrayList<>();
    try (JarFile jar = new JarFile(path, true)) {
      for (JarEntry entry : Collections.list(jar.entries())) {
        if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
          continue;
        }
        try (InputStream in = jar.getInputStream(entry)) {
          while (in.read(new byte[8192]) != -1) {
            // an entry's signers are known, and checked, once it is read
          }
        }
        List<CodeSigner> these = entry.getCodeSigners() == null ? null : Arrays.asList(entry.getCodeSigners());
        if (these == null || (signers != null && !signers.equals(these))) {
          return null;
        }
        signers = these;
      }
      for (CodeSigner signer : signers) {
        signatures.add(new Signature(signer.getSignerCertPath().getCertificates().get(0).getEncoded()));
      }
    } catch (IOException | GeneralSecurityException | SecurityException e) {
      return null;
    }
    info.signatures = signatures.toArray(new Signature[0]);
    return info;
  }
}
