/*
 * Adapter contract that also supplies a drop-down view for each position.
 */
package org.elreren.view;

public interface LVRSpinnerAdapter extends LVRAdapter {
    LVR2DView getDropDownView(int position, LVR2DView view, LVR2DViewGroup parent);
}
