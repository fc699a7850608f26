package crop;

/**
 * Dimensions holder
 */
public interface Dimensions {

    /**
     * @return Width
     */
    int getWidth();

    /**
     * @return Height
     */
    int getHeight();
}
