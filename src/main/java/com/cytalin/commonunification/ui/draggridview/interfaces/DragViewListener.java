/*
 * Callback whose single method receives an int position when a drag exits.
 */
package com.cytalin.commonunification.ui.draggridview.interfaces;

public interface DragViewListener {
	void actionDragExited(int mSubDialogDrapPostion);
}
