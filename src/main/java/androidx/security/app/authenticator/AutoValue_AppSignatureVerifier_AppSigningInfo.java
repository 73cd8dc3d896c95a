package androidx.security.app.authenticator;

import android.content.pm.Signature;

import androidx.annotation.Nullable;

import java.util.List;

final class AutoValue_AppSignatureVerifier_AppSigningInfo extends AppSignatureVerifier.AppSigningInfo {

  private final String packageName;

  private final List<Signature> currentSignatures;

  private final List<Signature> signingLineage;

  private final long lastUpdateTime;

  public AutoValue_AppSignatureVerifier_AppSigningInfo(
      String packageName,
      List<Signature> currentSignatures,
      @Nullable List<Signature> signingLineage,
      long lastUpdateTime) {
    if (packageName == null) {
      throw new NullPointerException("Null packageName");
    }
    this.packageName = packageName;
    if (currentSignatures == null) {
      throw new NullPointerException("Null currentSignatures");
    }
    this.currentSignatures = currentSignatures;
    this.signingLineage = signingLineage;
    this.lastUpdateTime = lastUpdateTime;
  }

  @Override
  public String getPackageName() {
    return packageName;
  }

  @Override
  public List<Signature> getCurrentSignatures() {
    return currentSignatures;
  }

  @Nullable
  @Override
  public List<Signature> getSigningLineage() {
    return signingLineage;
  }

  @Override
  public long getLastUpdateTime() {
    return lastUpdateTime;
  }

  @Override
  public String toString() {
    return "AppSigningInfo{"
        + "packageName=" + packageName + ", "
        + "currentSignatures=" + currentSignatures + ", "
        + "signingLineage=" + signingLineage + ", "
        + "lastUpdateTime=" + lastUpdateTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppSignatureVerifier.AppSigningInfo) {
      AppSignatureVerifier.AppSigningInfo that = (AppSignatureVerifier.AppSigningInfo) o;
      return (this.packageName.equals(that.getPackageName()))
           && (this.currentSignatures.equals(that.getCurrentSignatures()))
           && ((this.signingLineage == null) ? (that.getSigningLineage() == null) : this.signingLineage.equals(that.getSigningLineage()))
           && (this.lastUpdateTime == that.getLastUpdateTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= packageName.hashCode();
    h$ *= 1000003;
    h$ ^= currentSignatures.hashCode();
    h$ *= 1000003;
    h$ ^= (signingLineage == null) ? 0 : signingLineage.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((lastUpdateTime >>> 32) ^ lastUpdateTime);
    return h$;
  }

}
