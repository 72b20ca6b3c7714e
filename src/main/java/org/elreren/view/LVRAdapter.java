package org.elreren.view;

import android.database.DataSetObserver;

/**
 * Interface for binding data to views.
 */
public interface LVRAdapter {


	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 *
	 * @param observer
	 *          the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 *
	 * @param observer
	 *          the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * How many items are in the data set represented by this Adapter.
	 *
	 * @return Count of items.
	 */
	int getCount();

	/**
	 * Get the data item associated with the specified position in the data set.
	 *
	 * @param position
	 *          Position of the item whose data we want within the adapter's data
	 *          set.
	 * @return The data at the specified position.
	 */
	Object getItem(int position);

	/**
	 * Get the row id associated with the specified position in the list.
	 *
	 * @param position
	 *          The position of the item within the adapter's data set whose row id
	 *          we want.
	 * @return The id of the item at the specified position.
	 */
	long getItemId(int position);

	/**
	 * Indicates whether the item ids are stable across changes to the underlying
	 * data.
	 *
	 * @return True if the same id always refers to the same object.
	 */
	boolean hasStableIds();

	/**
	 * Get a view that displays the data at the specified position in the data
	 * set.
	 *
	 * @param position
	 *          The position of the item within the adapter's data set of the item
	 *          whose view we want.
	 * @param convertView
	 *          The old view to reuse, if possible. Note: You should check that
	 *          this view is non-null and of an appropriate type before using. If
	 *          it is not possible to convert this view to display the correct
	 *          data, this method can create a new view.
	 * @param parent
	 *          The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	LVR2DView getView(int position, LVR2DView convertView, LVR2DViewGroup parent);

	/**
	 * Get the type of View that will be created by
	 * {@link #getView(int, LVR2DView, LVR2DViewGroup)} for the specified item.
	 *
	 * @param position
	 *          The position of the item within the adapter's data set whose view
	 *          type we want.
	 * @return An integer representing the type of View. Two views should share
	 *         the same type if one can be converted to the other in
	 *         {@link #getView(int, LVR2DView, LVR2DViewGroup)}. Note: Integers must be in
	 *         the range 0 to {@link #getViewTypeCount()} - 1.
	 *         {@link #IGNORE_ITEM_VIEW_TYPE} can also be returned.
	 * @see #IGNORE_ITEM_VIEW_TYPE
	 */
	int getItemViewType(int position);

	/**
	 * <p>
	 * Returns the number of types of Views that will be created by
	 * {@link #getView}. Each type represents a set of views that can be
	 * converted in {@link #getView}. If the adapter always returns the same type
	 * of View for all items, this method should return 1.
	 *
	 * @return The number of types of Views that will be created.
	 */
	int getViewTypeCount();


	/**
	 * @return True if this adapter doesn't contain any data.
	 */
	boolean isEmpty();


	/**
	 * Value used for the item view type that indicates that a particular
	 * view type should be ignored.
	 */
	public static final int IGNORE_ITEM_VIEW_TYPE = -1;

	/**
	 * Value meaning that no selection has been made.
	 */
	static final int NO_SELECTION = Integer.MIN_VALUE;
}
