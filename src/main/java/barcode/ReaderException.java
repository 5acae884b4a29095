package barcode;

/**
 * The general exception class thrown when something goes wrong during decoding of a barcode.
 */
public abstract class ReaderException extends Exception {

  // true when running inside a Surefire test run
  public static final boolean IN_TEST_MODE =
      null != System.getProperty("surefire.test.class.path");

  public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

  @Override
  public final synchronized Throwable fillInStackTrace() {
    // Returning null skips stack capture, so creating these exceptions is cheap and their traces
    // stay empty.
    return null;
  }
}
