// Stand-in for Universal Image Loader's FailReason (obfuscated name): wraps the real UIL reason.
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {

    private final FailReason reason;

    public b(FailReason reason) {
        this.reason = reason;
    }

    // getType()
    public FailReason.FailType a() {
        return reason.getType();
    }
}
