package midetor.hymn.SwipeLayout.interfaces;

/**
 * Lets swipe code ask an adapter for each row's layout and trigger a refresh.
 */
public interface SwipeAdapterInterface {
    /**
     * return the id of the layout resource
     *
     * @param position item position of the  AdapterView
     * @return layout id.
     */
    public int getSwipeLayoutResourceId(int position);

    /**
     * call adapter.notifyDatasetChanged()
     * to update data set.
     */
    public void notifyDatasetChanged();
}
