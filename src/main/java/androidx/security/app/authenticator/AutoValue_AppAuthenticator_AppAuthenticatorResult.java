package androidx.security.app.authenticator;

import androidx.annotation.Nullable;

final class AutoValue_AppAuthenticator_AppAuthenticatorResult extends AppAuthenticator.AppAuthenticatorResult {

  private final int resultCode;

  private final String resultMessage;

  public AutoValue_AppAuthenticator_AppAuthenticatorResult(
      int resultCode,
      @Nullable String resultMessage) {
    this.resultCode = resultCode;
    this.resultMessage = resultMessage;
  }

  @Override
  public int getResultCode() {
    return resultCode;
  }

  @Nullable
  @Override
  public String getResultMessage() {
    return resultMessage;
  }

  @Override
  public String toString() {
    return "AppAuthenticatorResult{"
        + "resultCode=" + resultCode + ", "
        + "resultMessage=" + resultMessage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppAuthenticator.AppAuthenticatorResult) {
      AppAuthenticator.AppAuthenticatorResult that = (AppAuthenticator.AppAuthenticatorResult) o;
      return (this.resultCode == that.getResultCode())
           && ((this.resultMessage == null) ? (that.getResultMessage() == null) : this.resultMessage.equals(that.getResultMessage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= resultCode;
    h$ *= 1000003;
    h$ ^= (resultMessage == null) ? 0 : resultMessage.hashCode();
    return h$;
  }

}
