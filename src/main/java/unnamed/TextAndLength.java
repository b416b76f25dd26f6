package unnamed;

/**
 * getLength is declared separately; nothing here ties it to getText.
 */
public abstract class TextAndLength {

    /**
     * Returns string text.
     *
     * @return text
     */
    public abstract CharSequence getText();

    /**
     * Returns string length.
     *
     * @return string length
     */
    public abstract int getLength();

}
