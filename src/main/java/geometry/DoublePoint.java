/*
 * Mutable pair of doubles compared by value, with copying, hashing and a truncated WxH text form.
 */
package geometry;

/**
 * Double-precision pair of coordinates
 */
public class DoublePoint {

    /**
     * Width
     */
    public double width;

    /**
     * Height
     */
    public double height;

    public DoublePoint(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public DoublePoint() {
        this(0.0D, 0.0D);
    }

    @Override
    public DoublePoint clone() {
        return new DoublePoint(width, height);
    }

    @Override
    public boolean equals(Object o) {
        if (this== o) return true;
        if (!(o instanceof DoublePoint)) return false;
        DoublePoint point = (DoublePoint) o;
        // Compares with ==, so NaN never equals itself, while 0.0 and -0.0 count as equal.
        return width == point.width && height == point.height;
    }

    @Override
    public int hashCode() {
        final long temp = Double.doubleToLongBits(height);
        long temp2 = Double.doubleToLongBits(width);
        // Combines height first, then width, folding each 64-bit pattern to an int by XOR of its
        // halves.
        return 31 * (31 + (int) (temp ^ (temp >>> 32))) + (int) (temp2 ^ (temp2 >>> 32));
    }

    @Override
    public String toString() {
        // The casts truncate toward zero, so 3.9 by 2.1 prints "3x2".
        return (int) width + "x" + (int) height;
    }
}
