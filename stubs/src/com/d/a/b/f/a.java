// Stand-in for the WeChat SDK's IWXAPI (obfuscated name): the calls the app makes on the API.
package com.d.a.b.f;

public interface a {

    // getWXAppSupportAPI(): 0 when WeChat is not installed
    int a();

    // registerApp(appId)
    boolean a(String appId);

    // sendReq(request)
    boolean a(com.d.a.b.e.a request);
}
