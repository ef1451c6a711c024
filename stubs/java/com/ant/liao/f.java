// Stand-in for the GifView jar's decoding mode enum (com.ant.liao.f, named so in the jar the app
// was built against; no registry serves it). The stand-in decodes the whole GIF at once, so the
// mode changes nothing.
package com.ant.liao;

public enum f {
    COVER
}
