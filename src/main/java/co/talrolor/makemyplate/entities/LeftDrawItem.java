/*
 * Pairs a text line with an int image value; they stay null and 0 until their setters run.
 */
package co.talrolor.makemyplate.entities;

public class LeftDrawItem {

	
	private String firstLine;
	private int image;


	public String getFirstLine() {
		return firstLine;
	}
	public void setFirstLine(String firstLine) {
		this.firstLine = firstLine;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}

}
