/*
 * Static helpers read JSON fields with fallbacks, validate names, mobile numbers and 18-character
 * ID numbers, format dates and weekdays, and replace the current activity with a slide animation.
 * A lazily created singleton holds screen and device state. The JSON helpers catch JSONException,
 * print it and return the default or null, so callers must check results. The instance methods
 * share fields: showLoading and hideLoading share one dialog, showToast reads the stored Context,
 * and startLocation passes its manager and listener to LocationCallback, which stores the first
 * fix in AppState and clears the listener.
 */
package com.melverex.trip.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.security.Base64;
import com.melverex.trip.view.LoadingDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtil implements AppConstants
{
  /**
   * Package-private so LocationCallback can unregister and clear the listener; locationListener is
   * non-null only while a location request is pending.
   */
  LocationManagerProxy locationManager;
  AMapLocationListener locationListener;
  /**
   * Created on the first getInstance call; only this copy carries the Context, the loading dialog
   * and the location fields.
   */
  private static AppUtil instance;
  private Context context;
  private LoadingDialog loadingDialog;

  // 十八位身份证验证取得校验码准备用参数
  private static final int[] idWeights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 }; // 加权因子
  /**
   * Index r holds the check character expected when the weighted sum of the first 17 digits leaves
   * remainder r modulo 11.
   */
  private static final String[] checkCodes = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" }; // 校验码对应值

  /**
   * Index 0 is Sunday, so getWeekdayName takes 1 for Sunday through 7 for Saturday.
   */
  private static final String[] weekdayNames =
    { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

  private AppUtil()
  {
  }

  public static double optDouble( JSONObject jsonObj, String key, double value )
  {
    // Reads through optString, so a JSON number and a numeric string both parse; a missing key,
    // JSON null or unparsable text returns the passed default.
    String jsonStr = optString( jsonObj, key, null );
    try
    {
      if ( jsonStr != null )
      {
        value = Double.parseDouble( jsonStr );
      }
    }
    catch ( NumberFormatException e )
    {
      // do nothing
    }

    return value;
  }

  public static float optFloat( JSONObject jsonObj, String key, float value )
  {
    String jsonStr = optString( jsonObj, key, null );
    try
    {
      if ( jsonStr != null )
      {
        value = Float.parseFloat( jsonStr );
      }
    }
    catch ( NumberFormatException e )
    {
      // do nothing
    }

    return value;
  }

  public static int optInt( JSONObject jsonObj, String key, int value )
  {
    // Integer.parseInt rejects decimals, so a stored 3.5 (read as the text "3.5") yields the
    // default rather than 3.
    String jsonStr = optString( jsonObj, key, null );
    try
    {
      if ( jsonStr != null )
      {
        value = Integer.parseInt( jsonStr );
      }
    }
    catch ( NumberFormatException e )
    {
      // do nothing
    }
    return value;
  }

  public static long parseGmtDate( String dateStr, String pattern )
  {
    SimpleDateFormat simpledateformat = new SimpleDateFormat( pattern );
    // Reading the pattern as GMT makes the result epoch milliseconds that do not depend on the
    // device time zone; a parse failure returns 0.
    simpledateformat.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
    long time = 0;
    try
    {
      time = simpledateformat.parse( dateStr ).getTime();
    }
    catch ( ParseException e )
    {
      e.printStackTrace();
    }
    return time;
  }

  public static AlertDialog showAlertDialog( Activity activity, String title, String msg )
  {
    AlertDialog.Builder builder = new AlertDialog.Builder( activity );
    builder.setMessage( msg );
    builder.setTitle( title );

    // A null listener means the button only closes the dialog.
    builder.setPositiveButton( "确定", null );

    builder.setIcon( null );
    AlertDialog dialog = builder.create();
    dialog.show();
    return dialog;
  }

  public static AppUtil getInstance()
  {
    if ( instance == null )
    {
      instance = new AppUtil();

    }
    return instance;
  }

  public static String getWeekdayName( int dayOfWeek )
  {
    // Accepts only 1 to 7: 7 gives weekdayNames[6], while 0 or 8 return an empty string.
    if ( dayOfWeek <= 0 || dayOfWeek > weekdayNames.length )
      return "";
    else
      return weekdayNames[dayOfWeek - 1];
  }

  public static String getFirstString( JSONArray arr )
  {
    String result = null;
    try
    {
      // getString coerces any element to text; an empty array throws and the result stays null.
      result = arr.getString( 0 );
    }
    catch ( JSONException e )
    {
      e.printStackTrace();
    }
    return result;
  }

  public static String optString( JSONObject jsonObj, String key, String defValue )
  {
    String result = defValue;
    try
    {
      // jsonObj.get throws for a missing key, which lands in the catch and keeps defValue; a
      // present JSON null also keeps defValue instead of becoming the text "null".
      if ( jsonObj.get( key ) != JSONObject.NULL && !jsonObj.isNull( key ) )
        result = jsonObj.getString( key );
    }
    catch ( JSONException e )
    {
      e.printStackTrace();
    }
    return result;
  }

  public static JSONObject getJSONObjectAt( JSONArray jsonObj, int idx )
  {
    JSONObject result = null;
    try
    {
      result = jsonObj.getJSONObject( idx );
    }
    catch ( JSONException e )
    {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * direct 0 slides the new screen in from the right, 1 from the left, and any other value keeps
   * the default animation; the caller is then finished, so it leaves the back stack.
   */
  private static void startActivityWithTransition( Activity act, int direct, Class<?> cls,
      Bundle b )
  {
    Intent intent = new Intent();
    intent.setClass( act, cls );
    if ( b != null )
    {
      intent.putExtras( b );
    }
    act.startActivity( intent );
    // overridePendingTransition has to follow startActivity to apply to this transition.
    if ( direct == 0 )
    {
      act.overridePendingTransition( R.anim.slide_enter_right, R.anim.slide_exit_left );
    }
    else if ( direct == 1 )
    {
      act.overridePendingTransition( R.anim.slide_enter_left, R.anim.slide_exit_right );
    }
    act.finish();
  }

  public static void startActivity( Activity act, Class<?> cls )
  {
    startActivityWithTransition( act, 0, cls, null );
  }

  public static void startActivityWithExtras( Activity act, Class<?> cls, Bundle b )
  {
    startActivityWithTransition( act, 0, cls, b );
  }

  public static void clearShowingFlag( DialogInterface dialog )
  {
    try
    {
      // Looks up mShowing only on the immediate superclass of the dialog's runtime class; if it is
      // not declared there, NoSuchFieldException is printed and the flag stays unchanged.
      Field field = dialog.getClass().getSuperclass().getDeclaredField( "mShowing" );
      field.setAccessible( true );
      field.set( dialog, false );
    }
    catch ( SecurityException e )
    {
      e.printStackTrace();
    }
    catch ( NoSuchFieldException e )
    {
      e.printStackTrace();
    }
    catch ( IllegalArgumentException e )
    {
      e.printStackTrace();

    }
    catch ( IllegalAccessException e )
    {
      e.printStackTrace();
    }
  }

  public static boolean isChineseName( String str, int maxLength )
  {
    // The range spans the CJK ideographs U+4E00 to U+9FA5, and matches needs the whole string to
    // be 2 to maxLength of them; a maxLength below 2 makes the quantifier invalid and throws
    // PatternSyntaxException.
    return str.matches( "[一-龥]{2," + maxLength + "}" );
  }

  public static boolean optBoolean( JSONObject jsonObj, String key )
  {
    boolean result = false;
    try
    {
      // getBoolean accepts a JSON boolean or the strings "true"/"false"; a missing key or any
      // other value leaves false.
      result = jsonObj.getBoolean( key );
    }
    catch ( JSONException e )
    {
      e.printStackTrace();
    }
    return result;
  }

  public static String toMonthDay( String yyyymmdd )
  {
    // Input in yyyy-MM-dd form is reformatted to just MM-dd; unparsable input returns null.
    SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd" );
    String s = null;
    try
    {
      Date d = format.parse( yyyymmdd );
      SimpleDateFormat format1 = new SimpleDateFormat( "MM-dd" );
      s = format1.format( d );
    }
    catch ( ParseException e )
    {
      e.printStackTrace();
    }

    return s;
  }
  
  public static JSONArray optJSONArray( JSONObject jsonObj, String key )
  {
    JSONArray result = null;
    try
    {
      // A missing key or JSON null gives null, as in optString, and a non-array value also throws
      // and gives null.
      if ( jsonObj.get( key ) != JSONObject.NULL && !jsonObj.isNull( key ) )
        result = jsonObj.getJSONArray( key );
    }
    catch ( JSONException e )
    {
      e.printStackTrace();
    }
    return result;
  }

  public static void startActivityReverse( Activity act, Class<?> cls )
  {
    startActivityWithTransition( act, 1, cls, null );
  }

  public static JSONObject optJSONObject( JSONObject jsonObj, String key )
  {
    JSONObject result = null;
    try
    {
      // Unlike optJSONArray, there is no JSONObject.NULL check: a missing key, JSON null and a
      // non-object value all throw and return null.
      result = jsonObj.getJSONObject( key );
    }
    catch ( JSONException e )
    {
      e.printStackTrace();
    }
    return result;
  }

  public static boolean isMobileNumber( String str )
  {
    // matches needs the whole input to be exactly 11 digits starting with 1, so spaces or a
    // country prefix fail.
    Pattern pattern = Pattern.compile( "1[0-9]{10}" );
    Matcher matcher = pattern.matcher( str );
    return matcher.matches();
  }

  public static boolean isValidIdCard( String ident )
  {
    // 非空字符过滤
    if ( ident == null || ident.length() != 18 )
      return false;

    // 转为大写
    ident = ident.toUpperCase();

    // 提取前17位的数字和校验码
    String verifyString = ident.substring( 0, 17 );
    // The uppercasing above lets a lowercase x match the X check code.
    String checkCode = ident.substring( 17, 18 );

    // 前17位全部为数字
    if ( !isNumeric( verifyString ) )
      return false;

    char[] charArray = verifyString.toCharArray();
    if ( charArray != null )
    {
      int[] iArray = new int[charArray.length];
      int iArrayIdx = 0;
      for ( char ch : charArray )
      {
        // isNumeric already confirmed each char is an ASCII digit, so parseInt gets 0 to 9 here.
        iArray[iArrayIdx] = Integer.parseInt( String.valueOf( ch ) );
        iArrayIdx++;
      }
      // 根据公式计算前十七位的校验码
      int codeSum = 0;

      // The nested loops add only when i equals j, so codeSum is the plain dot product of the 17
      // digits with idWeights.
      if ( idWeights.length == iArray.length )
      {
        for ( int i = 0; i < iArray.length; i++ )
          for ( int j = 0; j < idWeights.length; j++ )
            if ( i == j )
              codeSum += iArray[i] * idWeights[j];
      }

      // 将公式算出来的加权进行验证
      String validation = null;
      // Example: codeSum 189 gives 189 % 11 = 2, which selects checkCodes[2] "X", so the ID must
      // end in X.
      switch ( codeSum % 11 )
      {
      case 0:
        validation = checkCodes[0];
        break;
      case 1:
        validation = checkCodes[1];
        break;
      case 2:
        validation = checkCodes[2];
        break;
      case 3:
        validation = checkCodes[3];
        break;
      case 4:
        validation = checkCodes[4];
        break;
      case 5:
        validation = checkCodes[5];
        break;
      case 6:
        validation = checkCodes[6];
        break;
      case 7:
        validation = checkCodes[7];
        break;
      case 8:
        validation = checkCodes[8];
        break;
      case 9:
        validation = checkCodes[9];
        break;
      case 10:
        validation = checkCodes[10];
        break;
      }
      // 第十八位校验通过
      if ( validation != null && checkCode.equalsIgnoreCase( validation ) )
        return true;
    }
    return false;
  }

  public static boolean isNumeric( String Ident )
  {
    if ( Ident == null || "".equals( Ident ) )
      return false;
    // Only ASCII 0-9 pass, and the empty check above keeps the * quantifier from accepting an
    // empty string.
    return Ident.matches( "^[0-9]*$" );
  }

  public static String getSystemProperty( String propName )
  {
    String result = "unKnown";
    try
    {
      Class<?> spClz = Class.forName( "android.os.SystemProperties" );
      Method method = spClz.getDeclaredMethod( "get", String.class );
      // get is static, so the receiver passed to invoke is ignored; any reflection failure leaves
      // the "unKnown" result.
      result = (String) method.invoke( spClz, propName );
    }
    catch ( ClassNotFoundException e )
    {
      e.printStackTrace();
    }
    catch ( NoSuchMethodException e )
    {
      e.printStackTrace();
    }
    catch ( IllegalArgumentException e )
    {
      e.printStackTrace();
    }
    catch ( IllegalAccessException e )
    {
      e.printStackTrace();
    }
    catch ( InvocationTargetException e )
    {
      e.printStackTrace();
    }
    return result;
  }

  public final void showLoading(Activity activity){
    // A new dialog is made only when none is visible, so repeated calls while loading show one
    // dialog; it is not cancelable and stays until hideLoading.
    if (loadingDialog == null || !loadingDialog.isShowing()){
      loadingDialog = new LoadingDialog(activity, "正在加载...");
      loadingDialog.setCancelable( false );
      loadingDialog.show();
    }
  }
  
  /**
   * Must be set before getDeviceId, getMacAddress and startLocation, which dereference it.
   */
  public final void setContext(Context context) {
    this.context = context;
  }

  public final void showToast(String msg){
    Toast.makeText( context, msg, Toast.LENGTH_LONG ).show();
  }

  public final void hideLoading(){
    // Does nothing when no dialog is showing, so callers may call it unconditionally.
    if ( loadingDialog != null && loadingDialog.isShowing() )
      loadingDialog.dismiss();
  }

  /**
   * The IMEI fallback is reached when reflection fails or the serial is unset ("").
   */
  public final String getDeviceId() {
      try {
          Class<?> c = Class.forName( "android.os.SystemProperties" );
          Method get = c.getMethod( "get", new Class[] { String.class, String.class } );
          // The two-argument get returns "" for an unset property, which the check below treats
          // like a missing serial.
          String serial = (String) get.invoke( c, new Object[] { "ro.serialno", "" } );
          if ( serial != null && !serial.equals( "" ) )
          {
              // The id is the Base64 of the serial's default-charset bytes, not the raw serial;
              // the IMEI path encodes the same way, and only "unknown" is plain text.
              return Base64.encode( serial.getBytes() );
          }
      }
      catch ( ClassNotFoundException e )
      {
          e.printStackTrace();
      }
      catch ( NoSuchMethodException e )
      {
          e.printStackTrace();
      }
      catch ( InvocationTargetException e )
      {
          e.printStackTrace();
      }
      catch ( IllegalAccessException e )
      {
          e.printStackTrace();
      }
  
      // 取不到序列号时退回到IMEI
      TelephonyManager telephonyManager = (TelephonyManager) context
          .getSystemService( Context.TELEPHONY_SERVICE );
      String imei = telephonyManager.getDeviceId();
      if ( imei != null )
          return Base64.encode( imei.getBytes() );
      return "unknown";
  }

  public final String getMacAddress() {
    // Reads the adapter address from the current Wi-Fi connection info; a null manager, null info
    // or null/empty address gives "unknown".
    WifiManager wm = (WifiManager) context.getSystemService( Context.WIFI_SERVICE );
    if ( wm != null )
    {
        WifiInfo wi = wm.getConnectionInfo();
        if ( wi != null && wi.getMacAddress() != null && !wi.getMacAddress().equals( "" ) )
            return wi.getMacAddress();
    }
    return "unknown";
  }

  public final void startLocation(){
    if ( locationManager == null )
    {
      // Created once from the stored context and reused on later calls.
      locationManager = LocationManagerProxy.getInstance( context );
    }
    // Drops any listener still waiting, so at most one request is outstanding.
    if ( locationListener != null )
      locationManager.removeUpdates( locationListener );

    locationListener = new LocationCallback(this);

    // Provider "lbs" with minimum time 0 and distance 0 asks for updates as often as they come;
    // LocationCallback stops them after the first result.
    locationManager.requestLocationUpdates( "lbs", 0, 0, locationListener );
  }
}
