/*
 * Adapter for list-style views whose getView also receives the target layout parameter.
 */
package org.elreren.view;

public interface LVRListAdapter extends LVRAdapter {
  boolean areAllItemsEnabled();
  boolean isEnabled(int position);

   LVR2DView getView(final int position, final LVR2DView convertView, final LVR2DViewGroup parent, final LVRLauncherLayoutParam lparam);

}
