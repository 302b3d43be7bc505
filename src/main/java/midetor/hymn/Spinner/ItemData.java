package midetor.hymn.Spinner;

/**
 * One spinner entry, shown by its text and icon.
 */
public class ItemData {
    private final String text;
    private final int imageId;

    public ItemData(String text, int imageId) {
        this.text = text;
        this.imageId = imageId;
    }

    public String getText() {
        return text;
    }

    public int getImageId() {
        return imageId;
    }
}
