package co.talrolor.makemyplate.gravatar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The chat's avatar URL is the MD5 of the trimmed, lower-cased e-mail, with size and default image. */
public class GravatarTest {
    @Test
    public void urlHashesTheNormalisedEmailAndAddsSizeAndDefaultImage() {
        assertEquals("https://www.gravatar.com/avatar/0bc83cb571cd1c50ba6f3e8a78ef1346?s=50&d=identicon",
                Gravatar.init().with(" MyEmailAddress@example.com ").defaultImage(2).size(50).build());
        assertEquals("https://www.gravatar.com/avatar/d41d8cd98f00b204e9800998ecf8427e",
                Gravatar.init().with(null).build());
    }
}
