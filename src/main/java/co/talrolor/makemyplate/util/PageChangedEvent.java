/*
 * Event object holding one boolean, fixed at construction and read through hasVerticalNeighbors.
 */
package co.talrolor.makemyplate.util;

public class PageChangedEvent {

	private boolean mHasVerticalNeighbors = true;
	
	public PageChangedEvent(boolean hasVerticalNeighbors) {
		mHasVerticalNeighbors = hasVerticalNeighbors;
	}
	
	public boolean hasVerticalNeighbors() {
		return mHasVerticalNeighbors;
	}
}
