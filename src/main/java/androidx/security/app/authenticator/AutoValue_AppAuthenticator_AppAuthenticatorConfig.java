package androidx.security.app.authenticator;

import java.util.Map;
import java.util.Set;

final class AutoValue_AppAuthenticator_AppAuthenticatorConfig extends AppAuthenticator.AppAuthenticatorConfig {

  private final Map<String, Map<String, Set<String>>> permissionAllowMap;

  private final Map<String, Set<String>> expectedIdentities;

  private final String digestAlgorithm;

  public AutoValue_AppAuthenticator_AppAuthenticatorConfig(
      Map<String, Map<String, Set<String>>> permissionAllowMap,
      Map<String, Set<String>> expectedIdentities,
      String digestAlgorithm) {
    if (permissionAllowMap == null) {
      throw new NullPointerException("Null permissionAllowMap");
    }
    this.permissionAllowMap = permissionAllowMap;
    if (expectedIdentities == null) {
      throw new NullPointerException("Null expectedIdentities");
    }
    this.expectedIdentities = expectedIdentities;
    if (digestAlgorithm == null) {
      throw new NullPointerException("Null digestAlgorithm");
    }
    this.digestAlgorithm = digestAlgorithm;
  }

  @Override
  public Map<String, Map<String, Set<String>>> getPermissionAllowMap() {
    return permissionAllowMap;
  }

  @Override
  public Map<String, Set<String>> getExpectedIdentities() {
    return expectedIdentities;
  }

  @Override
  public String getDigestAlgorithm() {
    return digestAlgorithm;
  }

  @Override
  public String toString() {
    return "AppAuthenticatorConfig{"
        + "permissionAllowMap=" + permissionAllowMap + ", "
        + "expectedIdentities=" + expectedIdentities + ", "
        + "digestAlgorithm=" + digestAlgorithm
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppAuthenticator.AppAuthenticatorConfig) {
      AppAuthenticator.AppAuthenticatorConfig that = (AppAuthenticator.AppAuthenticatorConfig) o;
      return (this.permissionAllowMap.equals(that.getPermissionAllowMap()))
           && (this.expectedIdentities.equals(that.getExpectedIdentities()))
           && (this.digestAlgorithm.equals(that.getDigestAlgorithm()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= permissionAllowMap.hashCode();
    h$ *= 1000003;
    h$ ^= expectedIdentities.hashCode();
    h$ *= 1000003;
    h$ ^= digestAlgorithm.hashCode();
    return h$;
  }

}
