/*
 * Callback whose single method receives the int position of a sub-dialog item to remove.
 */
package com.cytalin.commonunification.ui.draggridview.interfaces;

public interface SubDialogListener {
	void removeSubDialogItem(int mSubDialogDrapPostion);
}
