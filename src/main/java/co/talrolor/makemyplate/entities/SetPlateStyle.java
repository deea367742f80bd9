/*
 * Mutable row built field by field through setters: an id, a caption line, an image reference and
 * two flags read through isAF and isNew.
 */
package co.talrolor.makemyplate.entities;

/**
 * One set plate row of the set plate menu and style lists.
 */
public class SetPlateStyle {

	private int id;
	private String firstLine;
	private String image;
	/**
	 * Both flags stay false until their setters run.
	 */
	private boolean isAF;
	private boolean isNew;

	public void setId(int _id) {
		this.id = _id;
	}

	public String getFirstLine() {
		return firstLine;
	}

	public void setFirstLine(String _firstLine) {
		this.firstLine = _firstLine;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String _image) {
		this.image = _image;
	}

	public boolean isAF() {
		return isAF;
	}

	public void setIsAF(boolean _isAF) {
		this.isAF = _isAF;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setIsNew(boolean _isNew) {
		this.isNew = _isNew;
	}
}
