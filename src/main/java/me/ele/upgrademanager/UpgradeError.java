/*
 * Exception for upgrade failures, tagged by Type as either a check error or a download error. The
 * static factories choose the type. The Of variants take their message from the cause's localized
 * message, which may be null.
 */
package me.ele.upgrademanager;

public class UpgradeError extends Exception {

  public static UpgradeError downloadErrorOf(Throwable cause) {
    return downloadError(cause.getLocalizedMessage(), cause);
  }

  public static UpgradeError checkErrorOf(Throwable cause) {
    return checkError(cause.getLocalizedMessage(), cause);
  }

  public static UpgradeError downloadError(String message, Throwable cause) {
    return new UpgradeError(Type.DOWNLOAD_ERROR, message, cause);
  }

  public static UpgradeError checkError(String message, Throwable cause) {
    return new UpgradeError(Type.CHECK_NEW_VERSION_ERROR, message, cause);
  }

  public static enum Type {
    CHECK_NEW_VERSION_ERROR, DOWNLOAD_ERROR
  }

  private Type type;

  public UpgradeError(Type type, String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
    this.type = type;
  }

  @Deprecated
  public Exception getCauseException() {
    Throwable throwable = getCause();
    // A non-Exception cause, such as an Error, is wrapped in a new Exception. A null cause returns
    // null.
    if (throwable != null && !(throwable instanceof Exception)) {
      return new Exception(throwable);
    }

    return (Exception) throwable;
  }

  public Type getType() {
    return type;
  }

  @Override
  public String toString() {
    return "UpgradeError{" +
        "type=" + type +
        ",super=" + super.toString() +
        '}';
  }

}
