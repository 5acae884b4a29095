package barcode;

/**
 * Gray-scale pixel data of a width x height region taken from a larger row-major buffer.
 */
public final class CroppedGrayImage {

  public final byte[] data;
  public final int stride;
  public final int dataHeight;
  public final int width;
  public final int height;

  /**
   * The crop is the top-left width x height corner of the buffer. Rows start stride bytes apart.
   */
  public CroppedGrayImage(byte[] data,
                            int stride,
                            int dataHeight,
                            int width,
                            int height) {
    this.width = width;
    this.height = height;

    if (width > stride || height > dataHeight) {
      throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    }

    this.data = data;
    this.stride = stride;
    this.dataHeight = dataHeight;
  }

  public byte[] getMatrix(){
		/*
		 * If the caller asks for the entire underlying image, save the copy
		 * and give them the original data.
		 */
    int width = this.width;
    int height = this.height;
    int stride = this.stride;
    // This returns the backing array itself, so writes by the caller change this image's data.
    if (width == stride && height == dataHeight) {
      return data;
    }

    int area = width * height;
    byte[] matrix = new byte[area];
    int rowStart = 0;
    // Rows are contiguous here, so one copy of width*height bytes suffices. For example, a 4x3
    // crop copies 12 bytes.
    if (width == stride) {
      // If the stride matches the width, then just do a couple copies
      System.arraycopy(data, rowStart, matrix, 0, area);
    } else {
      // The rest don't, so loop through.
      for (int y = 0; y < height; y++) {
        // Row y is read from y*stride and written packed at y*width. For example, with stride 10
        // and width 4, row 2 reads from 20 and writes at 8.
        System.arraycopy(data, rowStart, matrix, y * width, width);
        rowStart += stride;
      }
    }
    return matrix;
  }

  /**
   * @param y The row to fetch, which must be in [0, height)
   *
   * @param row An optional caller-allocated array. If null or too small, a new one is allocated instead
   *
   * @return The data of the pixels of row y
   */
  public byte[] getRow(int y,
                        byte[] row) {
    if (y < 0 || y >= height) {
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    }
    int width = this.width;
    // A supplied array longer than width is reused, and only its first width bytes are
    // overwritten.
    if (row == null || row.length < width) {
      row = new byte[width];
    }
    int rowOffset = y * stride;
    System.arraycopy(data, rowOffset, row, 0, width);
    return row;
  }

  public String toAsciiArt() {
    int width = this.width;

    byte[] row = new byte[ width ];

    // Each row takes one extra character for its newline.
    StringBuilder sb = new StringBuilder( ( width + 1 ) * this.height );

    for ( int y = 0, height = this.height; y < height; y++ )
    {
      row = getRow( y, row );
      for ( int x = 0; x < width; x++ )
      {
        // The mask reads the signed byte as 0-255. Each band of 64 levels maps to one character,
        // and darker pixels get denser ones.
        int pixel = row[ x ] & 0xFF;
        char c;
        if (pixel < 64) {
          c = '#';
        } else if (pixel < 128) {
          c = '+';
        } else if (pixel < 192) {
          c = '.';
        } else {
          c = ' ';
        }
        sb.append(c);
      }
      sb.append('\n');
    }
    return sb.toString();
  }

  @Override
  public String toString()
  {
    return toAsciiArt();
  }
}
