package midetor.hymn.Spinner;

/**
 * One spinner entry, shown by its icon.
 */
public class ItemData {
    private final int imageId;

    public ItemData(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
