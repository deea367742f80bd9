/*
 * Plain mutable holder of two text lines and an image reference, filled only through setters, so
 * each field is null until its setter runs.
 */
package co.talrolor.makemyplate.entities;

/**
 * One row of the plan introduction's menu page.
 */
public class IntroMenuItem {

	private String firstLine;
	private String secondLine;
	private String image;

	public String getFirstLine() {
		return firstLine;
	}

	public void setFirstLine(String _firstLine) {
		this.firstLine = _firstLine;
	}

	public String getSecondLine() {
		return secondLine;
	}

	public void setSecondLine(String _secondLine) {
		this.secondLine = _secondLine;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String _image) {
		this.image = _image;
	}
}
