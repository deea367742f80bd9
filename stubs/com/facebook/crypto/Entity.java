// Stand-in for Facebook Conceal's Entity (its native library can't load on a JVM): the name bound to each encrypted stream.
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {
    private final String name;

    public Entity(String name) {
        this.name = name;
    }

    byte[] getBytes() {
        return name.getBytes(StandardCharsets.UTF_8);
    }
}
