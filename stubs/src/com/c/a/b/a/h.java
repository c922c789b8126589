// Stand-in for Universal Image Loader's QueueProcessingType (obfuscated name): the constant names
// match the real UIL enum, which com.c.a.b.i maps them to.
package com.c.a.b.a;

public enum h {
    FIFO,
    LIFO
}
