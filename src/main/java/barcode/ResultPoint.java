package barcode;

/**
 * <p>Encapsulates a point of interest in an image containing a barcode.</p>
 */
public abstract class ResultPoint {

  public final float x;
  public final float y;

  public ResultPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof ResultPoint) {
      ResultPoint otherPoint = (ResultPoint) other;
      // Coordinates are compared exactly, with no tolerance. Subclasses cannot change this because
      // the method is final.
      return x == otherPoint.x && y == otherPoint.y;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
  }

  @Override
  public final String toString() {
    return "(" + x + ',' + y + ')';
  }

  /**
   * @param pattern1 first pattern
   * @param pattern2 second pattern
   * @return distance between two points
   */
  public static float distance(ResultPoint pattern1, ResultPoint pattern2) {
    double xDiff = pattern1.x - pattern2.x;
    double yDiff = pattern1.y - pattern2.y;
    // The sum is computed in double before narrowing to float. For example, (0,0) to (3,4) gives
    // 5.
    return (float) Math.sqrt(yDiff * yDiff + xDiff * xDiff);
  }

}
