package barcode;

/**
 * Format failure with a shared instance that carries no stack trace.
 */
public final class FormatException extends ReaderException {

  public static final FormatException INSTANCE;
  static {
    INSTANCE = new FormatException();
    INSTANCE.setStackTrace(NO_STACK_TRACE);
  }

  public static FormatException getInstance() {
    // Under a Surefire run, each call returns a new object. Otherwise every caller shares one
    // instance.
    return IN_TEST_MODE ? new FormatException() : INSTANCE;
  }

}
