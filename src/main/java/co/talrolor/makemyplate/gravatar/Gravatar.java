/*
 * Fluent builder of an avatar URL. with stores the email and turns null into empty text. build
 * trims the email, lower-cases it in Locale.US, passes it to GravatarEncoder.md5, then appends the
 * optional size and default-image options.
 */
package co.talrolor.makemyplate.gravatar;

import java.util.Locale;

/**
 * Builds a Gravatar avatar URL: Gravatar.init().with(email).defaultImage(n).size(px).build().
 */
public final class Gravatar {

	private static final String BASE_URL = "https://www.gravatar.com/avatar/";
	/** Gravatar's built-in default images, by index. */
	private static final String[] DEFAULT_IMAGES = {"404", "mm", "identicon", "monsterid", "wavatar", "retro", "blank"};

	private String email = "";
	private int defaultImage = -1;
	private int size;

	public static Gravatar init() {
		return new Gravatar();
	}

	public Gravatar with(String email) {
		this.email = email == null ? "" : email;
		return this;
	}

	public Gravatar defaultImage(int defaultImage) {
		this.defaultImage = defaultImage;
		return this;
	}

	public Gravatar size(int size) {
		this.size = size;
		return this;
	}

	public String build() {
		StringBuilder url = new StringBuilder(BASE_URL);
		url.append(GravatarEncoder.md5(email.trim().toLowerCase(Locale.US)));
		// The first option added gets '?' and any later one '&': size 80 with default 1 gives
		// ...?s=80&d= followed by the encoded "mm".
		char separator = '?';
		if (size > 0) {
			url.append(separator).append("s=").append(size);
			separator = '&';
		}
		// The default -1, or any index past the table, adds no d option.
		if (defaultImage >= 0 && defaultImage < DEFAULT_IMAGES.length) {
			url.append(separator).append("d=").append(GravatarEncoder.urlEncode(DEFAULT_IMAGES[defaultImage]));
		}
		return url.toString();
	}
}
