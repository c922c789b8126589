/*
 * Hosts the main screen, made of a content fragment and a side menu, and starts any pending
 * payment for the train order held in AppState. If onCreate finds payOrderPending or
 * payFillUpPending set, it clears the flag. For payType "1" it then starts PrepayTask; otherwise
 * it builds an alipay order string, signs it with the account's RSA key and passes it to a pay
 * thread. The weixin route shares instance state across two steps: buildWxPayArgs writes nonceStr
 * and timestamp, and sendPayReq later reads them, so the first must run before the second for the
 * same order. Two back presses within two seconds finish the activity, and onDestroy then exits
 * the process.
 */
package com.melverex.trip.act;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.fragments.HomeFragment;
import com.melverex.trip.fragments.HomeMenuFragment;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.security.Base64;
import com.melverex.trip.security.RsaSigner;
import com.melverex.trip.security2.HttpUtil;
import com.melverex.trip.security2.Md5Util;
import com.melverex.trip.train.model.AccountInfo;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.OrderDetail;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.security.SecureRandom;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends SlidingFragmentActivity implements
    AppConstants {

  /**
   * Fragment shown in content_frame. It is saved under the key "content" in onSaveInstanceState
   * and restored from that key in onCreate.
   */
  private Fragment contentFragment;

  /**
   * Set only by a second back press inside the time window. onDestroy reads it to decide whether
   * to call System.exit.
   */
  private boolean exitFlag;
  /**
   * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
   * press always falls outside the window.
   */
  private long lastBackPressTime;
  Handler handler = new PayResultHandler(this);

  /**
   * MD5 string of 16 random bytes, written by buildWxPayArgs. sendPayReq copies it into the pay
   * request, so both signatures use one nonce.
   */
  String nonceStr; // 随机串
  /**
   * Whole seconds since the epoch, written by buildWxPayArgs and reused by sendPayReq.
   */
  long timestamp; // 时间戳
  private String prepayPackage; // 订单信息

  /**
   * Returns the weixin pay arguments as a JSON string, or null when there is no pay account or
   * train order, or when any step throws. payType 0 pays the order itself from agentOrderId and
   * price, and 1 pays a supplement from supplementPayment's outTradeNo and totalFee. Any other
   * value leaves notify_url and out_trade_no empty and sets total_fee to "0".
   */
  String buildWxPayArgs(int payType) {
    String result = null;
    AccountInfo accountInfo = AppState.getInstance().payAccount;
    if (accountInfo != null) {
      OrderDetail order = AppState.getInstance().trainOrder;
      if (order != null) {
        JSONObject json = new JSONObject();
        try {
          json.put("appid", accountInfo.appId);
          // The user's mobile number is the traceid, and it is signed again inside the app
          // signature.
          String traceId = order.userMobile;
          json.put("traceid", traceId);

          // A fresh random nonce is made on each call, overwriting the field that sendPayReq
          // reads.
          byte[] nonceBytes = new byte[16];
          new SecureRandom().nextBytes(nonceBytes);
          nonceStr = Md5Util.md5(nonceBytes);
          json.put("noncestr", nonceStr);

          // Parameters are added in ascending name order. buildSignedParams joins them in list
          // order, so the order here is also the signing order.
          List<NameValuePair> signParams = new LinkedList<NameValuePair>();
          signParams.add(new BasicNameValuePair("bank_type", "WX"));
          signParams.add(new BasicNameValuePair("body", "火车票"));
          signParams.add(new BasicNameValuePair("fee_type", "1"));
          signParams
              .add(new BasicNameValuePair("input_charset", "UTF-8"));
          String notifyUrl = "";
          if (payType == 0)
            notifyUrl = "http://client.ticketapp.example/train/www/weixinPayOrder.php";
          else if (payType == 1)
            notifyUrl = "http://client.ticketapp.example/train/www/weixinFillPayOrder.php";
          signParams.add(new BasicNameValuePair("notify_url", notifyUrl));
          String outTradeNo = "";
          if (payType == 0)
            outTradeNo = order.agentOrderId;
          else if (payType == 1)
            outTradeNo = order.supplementPayment.outTradeNo;
          signParams.add(new BasicNameValuePair("out_trade_no", outTradeNo));
          signParams.add(new BasicNameValuePair("partner",
              accountInfo.partnerId));
          signParams.add(new BasicNameValuePair("spbill_create_ip",
              "203.0.113.1"));
          String price = "0";
          // Converts a yuan string to whole fen: "12.5" parses to 12.5f, times 100 gives 1250, and
          // the int cast drops any remaining fraction.
          if (payType == 0)
            price = ((int) (Float.parseFloat(order.price) * 100)) + ""; // 价格的单位为分
          else if (payType == 1)
            price = ((int) (Float.parseFloat(order.supplementPayment.totalFee) * 100)) + ""; // 价格的单位为分
          signParams.add(new BasicNameValuePair("total_fee", price));
          // The package is the URL-encoded parameters followed by an uppercase MD5 sign, or null
          // if there is no pay account.
          String packageValue = buildSignedParams(signParams);
          prepayPackage = packageValue;
          json.put("package", packageValue);

          // The same value is signed here and later sent by sendPayReq.
          timestamp = System.currentTimeMillis() / 1000;
          json.put("timestamp", timestamp);

          // Second list, also in ascending name order. signParams turns it into a SHA-1 to form
          // app_signature.
          List<NameValuePair> signParams2 = new LinkedList<NameValuePair>();
          signParams2.add(new BasicNameValuePair("appid", accountInfo.appId));
          signParams2.add(new BasicNameValuePair("appkey", accountInfo.appKey));
          signParams2.add(new BasicNameValuePair("noncestr", nonceStr));
          signParams2.add(new BasicNameValuePair("package", packageValue));
          signParams2.add(new BasicNameValuePair("timestamp", String
              .valueOf(timestamp)));
          signParams2.add(new BasicNameValuePair("traceid", traceId));
          String sign = signParams(signParams2);
          json.put("app_signature", sign); // 生成签名
          json.put("sign_method", "sha1");
        } catch (Exception ex) {
          Log.e("HomeActivity", "genProductArgs fail, ex = " + ex.getMessage());
          return result;
        }
        result = json.toString();
      }
    }

    return result;
  }

  /**
   * Joins name=value pairs with '&' in list order, with no trailing '&', and returns HttpUtil.sha1
   * of the result; for example [a=1, b=2] becomes "a=1&b=2". The loop stops one short and the last
   * pair is appended after it, so the list must hold at least one pair.
   */
  private static String signParams(List<NameValuePair> params) {
    StringBuilder sb = new StringBuilder();
    int i;
    for (i = 0; i < params.size() - 1; i++) {
      sb.append(params.get(i).getName());
      sb.append('=');
      sb.append(params.get(i).getValue());
      sb.append('&');
    }
    sb.append(params.get(i).getName());
    sb.append('=');
    sb.append(params.get(i).getValue());

    String str = sb.toString();
    String sha1 = HttpUtil.sha1(str);
    Log.d("HomeActivity", "genSign, sha1 = " + sha1);
    return sha1;
  }

  /**
   * Sends the weixin pay request for the given prepay id, reusing the nonce and timestamp that
   * buildWxPayArgs last set on the same activity. It does nothing without a pay account, and
   * creates the API object and caches it in AppState if none exists yet.
   */
  static void sendPayReq(HomeActivity activity, WechatPrepayResult prepayResult) {
    AccountInfo accountInfo = AppState.getInstance().payAccount;
    if (accountInfo != null) {
      IWXAPI weixinApi = AppState.getInstance().weixinApi;
      if (weixinApi == null) {
        weixinApi = WXAPIFactory.createWXAPI(activity, accountInfo.appId);
        AppState.getInstance().weixinApi = weixinApi;
      }
      PayReq payReq = new PayReq();
      payReq.appId = accountInfo.appId;
      payReq.partnerId = accountInfo.partnerId;
      payReq.prepayId = prepayResult.prepayId;
      payReq.nonceStr = activity.nonceStr;
      payReq.timeStamp = String.valueOf(activity.timestamp);
      // Fixed package value for this request, unlike the signed package sent in the earlier
      // arguments.
      payReq.packageValue = "Sign=WXPay";

      // Signing list in ascending name order. It includes appkey, which is signed but not set on
      // the request.
      List<NameValuePair> params = new LinkedList<NameValuePair>();
      params.add(new BasicNameValuePair("appid", payReq.appId));
      params.add(new BasicNameValuePair("appkey", accountInfo.appKey));
      params.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
      params.add(new BasicNameValuePair("package", payReq.packageValue));
      params.add(new BasicNameValuePair("partnerid", payReq.partnerId));
      params.add(new BasicNameValuePair("prepayid", payReq.prepayId));
      params.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
      payReq.sign = signParams(params);
      weixinApi.sendReq(payReq);
    }
  }

  // 生成用来加密的订单信息
  private static String buildAlipayOrderInfo() {
    // Builds the order payment string as quoted key="value" pairs joined by '&', taken from
    // trainOrder and payAccount. Both must be set.
    OrderDetail order = AppState.getInstance().trainOrder;
    AccountInfo accountInfo = AppState.getInstance().payAccount;

    JSONObject json = new JSONObject();
    try {
      json.put("orderId", order.orderId);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    String src = json.toString();
    byte[] data = src.getBytes();
    Base64.encode(data);

    StringBuilder builder = new StringBuilder();
    builder.append("partner=");
    builder.append("\"");
    builder.append(accountInfo.alipayPartner);
    builder.append("\"");

    builder.append("&out_trade_no=");
    builder.append("\"");
    builder.append(order.agentOrderId);
    builder.append("\"");

    builder.append("&subject=");
    builder.append("\"");
    builder.append(order.trainNo);
    builder.append("\"");

    builder.append("&body=");
    builder.append("\"");
    builder.append(order.startStation + "到" + order.endStation);
    builder.append("\"");

    builder.append("&total_fee=");
    builder.append("\"");
    builder.append(order.price);
    // When an access token is set, total_fee is closed here and extern_token is opened. The quote
    // appended after this block closes whichever value came last, giving "12.5" alone or
    // "12.5"&extern_token="t".
    if (AppState.getInstance().alipayAccessToken != null) {
      builder.append("\"");
      builder.append("&extern_token=");
      builder.append("\"");
      builder.append(AppState.getInstance().alipayAccessToken);
    }
    builder.append("\"");

    builder.append("&notify_url=");
    builder.append("\"");
    // Only the URL values are URL-encoded; all other values go in raw between the quotes.
    builder.append(URLEncoder
        .encode("http://client.ticketapp.example/train/www/alipayOrderNew.php"));
    builder.append("\"");

    builder.append("&service=");
    builder.append("\"mobile.securitypay.pay");
    builder.append("\"");

    builder.append("&_input_charset=");
    builder.append("\"utf-8");
    builder.append("\"");

    builder.append("&return_url=");
    builder.append("\"");
    builder
        .append(URLEncoder.encode("http://client.ticketapp.example/train/www/wapPayOk.php"));
    builder.append("\"");

    builder.append("&payment_type=");
    builder.append("\"1");
    builder.append("\"");

    builder.append("&seller_id=");
    builder.append("\"");
    builder.append(accountInfo.sellerId);
    builder.append("\"");

    // Only the order string carries it_b_pay; the supplement string below ends at seller_id.
    builder.append("&it_b_pay=");
    builder.append("\"2h");
    builder.append("\"");
    return builder.toString();
  }

  /**
   * Builds the weixin package by joining name=value& pairs in list order, appending key=signKey,
   * and taking the uppercase MD5 of that string. It returns the URL-encoded pairs with &sign=
   * appended, or null without a pay account; for example [a=1] with key k signs "a=1&key=k".
   */
  private static String buildSignedParams(List<NameValuePair> params) {
    StringBuilder sb = new StringBuilder();

    AccountInfo accountInfo = AppState.getInstance().payAccount;
    if (accountInfo == null)
      return null;

    for (int i = 0; i < params.size(); i++) {
      sb.append(params.get(i).getName());
      sb.append('=');
      sb.append(params.get(i).getValue());
      sb.append('&');
    }
    sb.append("key=");
    sb.append(accountInfo.signKey);

    // md5
    String packageSign = Md5Util
        .md5(sb.toString().getBytes()).toUpperCase();

    // The sign covers the raw values, while the returned pairs are UTF-8 URL-encoded, so 火车票 is
    // signed as-is but sent percent-encoded.
    return URLEncodedUtils.format(params, "utf-8") + "&sign="
        + packageSign;
  }

  // 生成用来加密的订单信息
  private static String buildAlipayFillOrderInfo() {
    // Same layout as the order string, but for the supplement. out_trade_no and total_fee come
    // from supplementPayment, the subject gets the 补款 suffix, the notify URL differs and there is
    // no it_b_pay.
    OrderDetail order = AppState.getInstance().trainOrder;
    AccountInfo accountInfo = AppState.getInstance().payAccount;

    JSONObject json = new JSONObject();
    try {
      json.put("orderId", order.orderId);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    String src = json.toString();
    byte[] data = src.getBytes();
    Base64.encode(data);

    StringBuilder builder = new StringBuilder();
    builder.append("partner=");
    builder.append("\"");
    builder.append(accountInfo.alipayPartner);
    builder.append("\"");

    builder.append("&out_trade_no=");
    builder.append("\"");
    builder.append(order.supplementPayment.outTradeNo);
    builder.append("\"");

    builder.append("&subject=");
    builder.append("\"");
    builder.append(order.trainNo + "补款");
    builder.append("\"");

    builder.append("&body=");
    builder.append("\"");
    builder.append(order.startStation + "到" + order.endStation);
    builder.append("\"");

    builder.append("&total_fee=");
    builder.append("\"");
    builder.append(order.supplementPayment.totalFee);
    // Same quote handling as in buildAlipayOrderInfo.
    if (AppState.getInstance().alipayAccessToken != null) {
      builder.append("\"");
      builder.append("&extern_token=");
      builder.append("\"");
      builder.append(AppState.getInstance().alipayAccessToken);
    }
    builder.append("\"");

    builder.append("&notify_url=");
    builder.append("\"");
    builder.append(URLEncoder
        .encode("http://client.ticketapp.example/train/www/fillPayOrder.php"));
    builder.append("\"");

    builder.append("&service=");
    builder.append("\"mobile.securitypay.pay");
    builder.append("\"");

    builder.append("&_input_charset=");
    builder.append("\"utf-8");
    builder.append("\"");

    builder.append("&return_url=");
    builder.append("\"");
    builder
        .append(URLEncoder.encode("http://client.ticketapp.example/train/www/wapPayOk.php"));
    builder.append("\"");

    builder.append("&payment_type=");
    builder.append("\"1");
    builder.append("\"");

    builder.append("&seller_id=");
    builder.append("\"");
    builder.append(accountInfo.sellerId);
    builder.append("\"");
    return builder.toString();
  }

  /**
   * Returns true only when a pay account exists and the installed app's supported API level is at
   * least Build.PAY_SUPPORTED_SDK_INT. On success it also registers the app id, and like
   * sendPayReq it creates and caches the API object on first use.
   */
  private boolean checkWxPayAvailable() {
    boolean result = false;
    AccountInfo accountInfo = AppState.getInstance().payAccount;
    if (accountInfo == null)
      return result;

    IWXAPI weixinApi = AppState.getInstance().weixinApi;
    if (weixinApi == null) {
      weixinApi = WXAPIFactory.createWXAPI(this, accountInfo.appId);
      AppState.getInstance().weixinApi = weixinApi;
    }
    if (weixinApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
      result = true;
    }
    if (result) {
      // 向微信注册
      weixinApi.registerApp(accountInfo.appId);
    }
    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);

    // 判断自身Fragment
    if (this.findViewById(R.id.menu_fragment) == null) {
      // When the layout has no menu_fragment, the menu goes into the sliding panel, and the up
      // button toggles it through onOptionsItemSelected.
      setBehindContentView(getLayoutInflater().inflate(R.layout.menu_fragment,
          null));
      getSlidingMenu().setSlidingEnabled(true);
      getSlidingMenu().setTouchModeAbove(1);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    } else {
      // 禁用侧滑
      setBehindContentView(new View(this));
      // When the menu is already in the layout, the panel gets an empty view and sliding is turned
      // off.
      getSlidingMenu().setSlidingEnabled(false);
      getSlidingMenu().setTouchModeAbove(2);
    }

    // 重取储存值
    if (savedInstanceState != null)
      contentFragment = getSupportFragmentManager().getFragment(
          savedInstanceState, "content");

    // A restored fragment is reused; otherwise a fresh HomeFragment is created.
    if (contentFragment == null)
      contentFragment = new HomeFragment();

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content_frame, contentFragment).commit();

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.menu_fragment, new HomeMenuFragment()).commit();

    // 自定义滑动菜单
    SlidingMenu slidingMenu = getSlidingMenu();

    // 设置右边的宽度
    slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

    // 设置左边的菜单滑动时显示大小
    slidingMenu.setBehindScrollScale(0.25f);

    // 设置渐入渐出的效果值
    slidingMenu.setFadeDegree(0.25f);

    // 购票后自启支付
    if (AppState.getInstance().payOrderPending) {
      // The flag is cleared before paying, so a recreated activity does not start the same payment
      // again.
      AppState.getInstance().payOrderPending = false;
      // payType "1" picks the weixin route and any other value picks the alipay route. payAccount
      // must be non-null at this point.
      if ("1".equals(AppState.getInstance().payAccount.payType)) {
        if (checkWxPayAvailable()) {
          // 0 pays the order itself and the fill-up block below passes 1, matching the payType
          // cases in buildWxPayArgs.
          new PrepayTask(this, 0).execute();
        } else {
          AppUtil.getInstance().showAlertDialog(this, "提示",
              "请安装微信后在订单中心中支付！");
        }
      } else {
        try {
          String info = buildAlipayOrderInfo();
          String sign = RsaSigner.sign(info,
              AppState.getInstance().payAccount.rsaPrivateKey);
          sign = URLEncoder.encode(sign);
          // The URL-encoded RSA signature and the sign type are appended in the same quoted form
          // as the other fields.
          info += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

          // The order payment runs on PayThread, while the fill-up uses PayLooperThread.
          Thread payThread = new PayThread(this, info);
          payThread.start();

        } catch (Exception e) {
          // Any exception, such as a missing order or a signing error, ends in a toast, and no
          // payment starts.
          Toast.makeText(HomeActivity.this, "Failure calling remote service",
              Toast.LENGTH_SHORT).show();
        }
      }
    }

    // 补款后自启支付
    if (AppState.getInstance().payFillUpPending) {
      AppState.getInstance().payFillUpPending = false;
      if ("1".equals(AppState.getInstance().payAccount.payType)) {
        if (checkWxPayAvailable()) {
          new PrepayTask(this, 1).execute();
        } else {
          AppUtil.getInstance().showAlertDialog(this, "提示",
              "请安装微信后再补款！");
        }
      } else {
        try {
          String info = buildAlipayFillOrderInfo();
          String sign = RsaSigner.sign(info,
              AppState.getInstance().payAccount.rsaPrivateKey);
          sign = URLEncoder.encode(sign);
          info += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

          Thread payThread = new PayLooperThread(this, info);
          payThread.start();

        } catch (Exception e) {
          Toast.makeText(HomeActivity.this, "Failure calling remote service",
              Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only the double back press sets exitFlag, so ordinary destruction does not end the process.
    if (exitFlag) {
      System.exit(0);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // With the menu open, flag stays false and the superclass is not called.
    boolean flag = false;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        if (!getSlidingMenu().isMenuShowing()) {
          long current = System.currentTimeMillis();
          long timeDiff = current - lastBackPressTime;
          // Presses at 10000 and 11500 ms are 1500 apart, so the second one exits. At 12500 the
          // gap is 2500, which only shows the toast again and resets the time.
          if (timeDiff <= 2000) {
            exitFlag = true;
            finish();
          } else {
            exitFlag = false;
            Toast.makeText(HomeActivity.this, "再次按返回键退出",
                Toast.LENGTH_SHORT).show();
            lastBackPressTime = current;
            flag = true;
          }
        }
        break;
      default:
        flag = super.onKeyDown(keyCode, event);
        break;
    }
    return flag;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up button opens or closes the sliding menu.
        toggle();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
    TCAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    TCAgent.onResume(this);

    // The version check runs at most once per AppState instance. The flag is set as soon as the
    // task starts, not when it finishes.
    if (!AppState.getInstance().versionChecked) {
      new ApiTask(this, ApiOperation.VERSION_CHECK, new UpdateCallback(this),
          false, false).execute();
      AppState.getInstance().versionChecked = true;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same key that onCreate reads back.
    getSupportFragmentManager().putFragment(outState, "content", contentFragment);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
