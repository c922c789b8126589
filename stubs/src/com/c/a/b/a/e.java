// Stand-in for Universal Image Loader's ImageScaleType (obfuscated name): the constant name
// matches the real UIL enum, which com.c.a.b.e_2 maps it to.
package com.c.a.b.a;

public enum e {
    EXACTLY
}
