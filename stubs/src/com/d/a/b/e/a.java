// Stand-in for the WeChat SDK's PayReq (obfuscated name): the payment request fields the app fills.
package com.d.a.b.e;

public class a {

    public String c; // app id
    public String d; // partner id
    public String e; // prepay id
    public String f; // nonce
    public String g; // timestamp
    public String h; // package value
    public String i; // signature
}
