/*
 * Runs one request to a remote service on a background thread and turns the JSON reply into
 * objects kept in the shared instance returned by AppState.getInstance(). doInBackground picks the
 * NetworkUtil call from the ApiOperation given to the constructor and reads its string arguments
 * by position. The reply goes through parseResponseArray or parseResponseObject, which record the
 * reply's message and status in instance fields and return its "data" part only when status is
 * true. A parser for each operation then fills AppState and yields a code: 1 for success, 0 when
 * the data could not be mapped, -1 when no data came back. onPostExecute hides the loading
 * indicator that onPreExecute showed, shows the reply message or a network toast on failure, and
 * reports true or false to the ResultListener, which then reads the results from AppState.
 */
package com.melverex.trip.train.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.lib.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AsyncTask is used raw, so arguments arrive as Object[] and the result as Object;
 * doInBackground always returns a boxed int, which onPostExecute casts back to Integer.
 * Implementing AppConstants puts DATA_DIR in scope for saveContent. An AsyncTask instance can be
 * executed only once, so each request needs a new ApiTask.
 */
public final class ApiTask extends AsyncTask implements AppConstants {

    /**
     * Used on the UI thread as the host for the loading indicator and the alert dialog.
     */
    private Activity activity;
    /**
     * Selects the branch of the switch in doInBackground, and so fixes which positions of the
     * argument array are read.
     */
    private ApiOperation requestType;
    /**
     * May be null; onPostExecute then skips the callback but still shows any error UI.
     */
    private ResultListener listener;
    /**
     * Read both in onPreExecute and in dismissProgress, so showing and hiding the loading
     * indicator stay paired.
     */
    private boolean showProgress;
    private boolean showErrorDialog;
    /**
     * These three are written during doInBackground by parseResponseArray or parseResponseObject
     * from the reply just parsed. They keep their defaults (false, null, null) when the response
     * string is null, as after a failed request; message decides which error UI onPostExecute
     * shows.
     */
    private boolean success;
    private String message;
    private String error;

    /**
     * Shows both the loading indicator and the error dialog.
     */
    public ApiTask(Activity activity, ApiOperation requestType, ResultListener listener) {
        this(activity, requestType, listener, true);
    }

    /**
     * Keeps the error dialog on.
     */
    public ApiTask(Activity activity, ApiOperation requestType, ResultListener listener, boolean showProgress) {
        this(activity, requestType, listener, showProgress, true);
    }

    /**
     * No argument is checked here; a null requestType reaches the switch in doInBackground, and
     * switching on a null enum throws NullPointerException.
     */
    public ApiTask(Activity activity, ApiOperation requestType, ResultListener listener, boolean showProgress, boolean showErrorDialog) {
        this.activity = activity;
        this.requestType = requestType;
        this.listener = listener;
        this.showProgress = showProgress;
        this.showErrorDialog = showErrorDialog;
    }

    /**
     * Returns the "data" array only when the reply parses as a JSON object, AppUtil.optBoolean
     * reads "status" as true, and a "data" key is present; otherwise it returns null. message,
     * error and success are set before data is looked at, so a reply such as
     * {"status":false,"message":"x"} returns null but leaves message "x" for onPostExecute to
     * show.
     */
    private JSONArray parseResponseArray(String response) {
        JSONArray data = null;
        if (null != response) {
            try {
                JSONObject reply = new JSONObject(response);
                message = AppUtil.optString(reply, "message", null);
                error = AppUtil.optString(reply, "error", null);
                success = AppUtil.optBoolean(reply, "status");
                if (success) {
                    if (reply.has("data")) {
                        // getJSONArray throws JSONException when "data" holds something other than
                        // an array, such as an object; that is caught below and null is returned
                        // while the status fields stay set.
                        data = reply.getJSONArray("data");
                    }
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON also ends here with null. Every caller in
                // doInBackground maps a null result to -1.
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Same contract as parseResponseArray, except that "data" must be a JSON object; an array
     * there throws JSONException and yields null.
     */
    private JSONObject parseResponseObject(String response) {
        JSONObject data = null;
        if (null != response) {
            try {
                JSONObject reply = new JSONObject(response);
                message = AppUtil.optString(reply, "message", null);
                error = AppUtil.optString(reply, "error", null);
                success = AppUtil.optBoolean(reply, "status");
                if (success) {
                    if (reply.has("data")) {
                        data = reply.getJSONObject("data");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Returns -1 for null, 0 when an element is not a JSON object, and 1 otherwise. trainResults
     * is assigned only after the whole array has been read, so a failure partway keeps the
     * previous results. An empty array gives 1 with an empty list.
     */
    private static int parseTrainList(JSONArray data) {
        int resultCode;
        if (null == data) {
            resultCode = -1;
        } else {
            JSONObject json;
            try {
                List<TrainItem> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    json = data.getJSONObject(i);
                    TrainItem train = parseTrain(json);
                    list.add(train);
                }
                AppState appState = AppState.getInstance();
                appState.trainResults = list;
                // Sorting runs on the list just assigned, so screens that read trainResults after
                // onResult(true) see it already sorted.
                appState.sortTrainResults();
                resultCode = 1;
            } catch (JSONException e) {
                resultCode = 0;
                e.printStackTrace();
            }
        }
        return resultCode;
    }

    /**
     * Copies the entry's keys into a new TrainItem. No key is required, so what a missing key
     * leaves in a field is up to AppUtil.optString.
     */
    private static TrainItem parseTrain(JSONObject json) {
        TrainItem train = new TrainItem();
        train.setTrainNo(AppUtil.optString(json, "TrainCode", null));
        train.setTrainType(AppUtil.optString(json, "TrainType", null));
        train.setOriginStation(AppUtil.optString(json, "SFZ", null));
        train.setTerminalStation(AppUtil.optString(json, "ZDZ", null));
        train.setStartStation(AppUtil.optString(json, "StartCity", null));
        train.setEndStation(AppUtil.optString(json, "EndCity", null));
        train.setStartTime(AppUtil.optString(json, "StartTime", null));
        train.setArriveTime(AppUtil.optString(json, "EndTime", null));
        train.setDistance(AppUtil.optString(json, "Distance", null));
        train.setCostTime(AppUtil.optString(json, "CostTime", null));

        // Day offsets start at 1. Integer.parseInt throws NumberFormatException for null or
        // non-numeric text, which is swallowed, so "x" or a missing value leaves 1 while "2" gives
        // 2.
        int startDay = 1;
        try {
            startDay = Integer.parseInt(AppUtil.optString(json, "sday", "1"));
        } catch (NumberFormatException e) {
        }
        int arriveDay = 1;
        try {
            arriveDay = Integer.parseInt(AppUtil.optString(json, "zday", "1"));
        } catch (NumberFormatException e) {
        }
        train.setStartDay(startDay);
        train.setArriveDay(arriveDay);

        // Seats keep reply order, and the list is never null, only possibly empty.
        List<Seat> seats = new ArrayList<>();
        JSONArray array = AppUtil.optJSONArray(json, "priceYP");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries for which getJSONObjectAt returns null are skipped, so the seat count
                // can be lower than the array length.
                JSONObject seatObject = AppUtil.getJSONObjectAt(array, i);
                if (seatObject != null) {
                    Seat seat = new Seat();
                    seat.seatType = AppUtil.optString(seatObject, "code", "");
                    seat.seatTypeName = AppUtil.optString(seatObject, "name", "");
                    seat.ticketPrice = AppUtil.optString(seatObject, "price", "");
                    seat.remaining = AppUtil.optString(seatObject, "yp", "");
                    // Only the exact string "1" marks a seat as available; "0", "true" or a
                    // missing key all give false.
                    seat.available = "1".equals(AppUtil.optString(seatObject, "isOrder", ""));
                    seats.add(seat);
                }
            }
        }
        train.setSeats(seats);
        return train;
    }

    /**
     * Unlike parseTrainList, an empty array returns 0 and leaves the cache alone, so an empty stop
     * list reaches the listener as failure. A non-object element also gives 0, and cacheList
     * receives the stops only when every element was read.
     */
    private static int parseStopList(JSONArray data) {
        int resultCode;
        if (data == null) {
            resultCode = -1;
        } else if (data.length() == 0) {
            resultCode = 0;
        } else {
            try {
                JSONObject json;
                List<OrderTicket> tickets = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    OrderTicket ticket = new OrderTicket();
                    json = data.getJSONObject(i);
                    ticket.trainCode = AppUtil.optString(json, "TrainCode", null);
                    ticket.sequence = AppUtil.optString(json, "SNo", null);
                    ticket.stationName = AppUtil.optString(json, "SName", null);
                    ticket.departTime = AppUtil.optString(json, "GoTime", null);
                    ticket.arriveTime = AppUtil.optString(json, "ArrTime", null);
                    ticket.distance = AppUtil.optString(json, "Distance", null);
                    ticket.costTime = AppUtil.optString(json, "CostTime", null);
                    // Station_Day defaults to "1", and any value that does not parse also becomes
                    // 1; "3" gives 3, "" gives 1.
                    String dayStr = AppUtil.optString(json, "Station_Day", "1");
                    int day = 1;
                    try {
                        day = Integer.parseInt(dayStr);
                    } catch (NumberFormatException e) {
                    }
                    ticket.day = day;
                    tickets.add(ticket);
                }
                AppState.getInstance().cacheList(tickets);
                resultCode = 1;
            } catch (JSONException e) {
                resultCode = 0;
                e.printStackTrace();
            }
        }
        return resultCode;
    }

    /**
     * Only the first element's "no_ems" object is read. An empty array, or a first element without
     * that object, still returns 1 and leaves blackListResult as it was.
     */
    private static int parseBlackList(JSONArray data) {
        int resultCode;
        if (data == null) {
            resultCode = -1;
        } else {
            try {
                if (data.length() > 0) {
                    JSONObject item = AppUtil.optJSONObject(data.getJSONObject(0), "no_ems");
                    if (item != null) {
                        OperationResult result = new OperationResult();
                        result.message = AppUtil.optString(item, "message", "");
                        result.success = AppUtil.optBoolean(item, "status");
                        AppState.getInstance().blackListResult = result;
                    }
                }
                resultCode = 1;
            } catch (JSONException e) {
                // A first element that is not a JSON object makes getJSONObject(0) throw, which
                // gives 0.
                resultCode = 0;
                e.printStackTrace();
            }
        }
        return resultCode;
    }

    /**
     * Reads only the first element. An empty array returns 1 and leaves trainOrder unchanged, so
     * the listener gets true without a new order; a first element that is not an object gives 0.
     * The new OrderDetail replaces trainOrder with only the four id and contact fields set.
     */
    private static int parseOrderAdd(JSONArray data) {
        int resultCode;
        if (data == null) {
            resultCode = -1;
        } else {
            try {
                if (data.length() > 0) {
                    OrderDetail order = new OrderDetail();
                    JSONObject item = data.getJSONObject(0);
                    order.orderId = AppUtil.optString(item, "orderId", null);
                    order.agentOrderId = AppUtil.optString(item, "agentOrderId", null);
                    order.agentId = AppUtil.optString(item, "agentId", null);
                    order.userMobile = AppUtil.optString(item, "userMobile", null);
                    AppState.getInstance().trainOrder = order;
                }
                resultCode = 1;
            } catch (JSONException e) {
                resultCode = 0;
                e.printStackTrace();
            }
        }
        return resultCode;
    }

    /**
     * Clears and refills the shared phoneOrders list in place instead of assigning a new one.
     * Anything already holding that list sees the new contents. The list is emptied before the
     * loop.
     */
    private static int parseOrderList(JSONArray data) {
        int resultCode;
        if (null == data) {
            resultCode = -1;
        } else {
            List<OrderDetail> orders = AppState.getInstance().phoneOrders;
            orders.clear();
            // Entries are added in reply order. The loop has no try block, which compiles only
            // because getJSONObjectAt does not declare JSONException.
            for (int i = 0; i < data.length(); i++) {
                JSONObject json = AppUtil.getJSONObjectAt(data, i);
                OrderDetail order = new OrderDetail();
                order.createTime = AppUtil.optString(json, "createTime", null);
                order.startTime = AppUtil.optString(json, "trainStartTime", null);
                order.endTime = AppUtil.optString(json, "trainEndTime", null);
                order.trainNo = AppUtil.optString(json, "trainCode", null);
                // Several keys land in fields with other names: seatType in refundFlag, isFinished
                // in insurance, totalTickets in ticketType. Code reading these OrderDetail fields
                // must follow this mapping rather than the field names.
                order.refundFlag = AppUtil.optString(json, "seatType", null);
                order.startStation = AppUtil.optString(json, "startStation", null);
                order.allowControl = AppUtil.optString(json, "allowControl", null);
                order.insurance = AppUtil.optString(json, "isFinished", null);
                order.endStation = AppUtil.optString(json, "endStation", null);
                order.price = AppUtil.optString(json, "totalAmount", null);
                order.ticketType = AppUtil.optString(json, "totalTickets", null);
                order.orderStatus = AppUtil.optString(json, "orderStatus", null);
                order.orderId = AppUtil.optString(json, "orderId", null);
                order.agentOrderId = AppUtil.optString(json, "agentOrderId", null);
                order.agentId = AppUtil.optString(json, "agentId", null);
                order.userMobile = AppUtil.optString(json, "userMobile", null);
                order.ticketNumber = AppUtil.optString(json, "ticketnumber", null);
                orders.add(order);
            }
            resultCode = 1;
        }
        return resultCode;
    }

    /**
     * Returns -1 only for a null object and 1 otherwise, since every read goes through the AppUtil
     * helpers and nothing here throws JSONException. The result replaces trainOrder, the same
     * field ADD_ORDER writes, so a detail query overwrites the order stored by the last add.
     */
    private static int parseOrderDetail(JSONObject data) {
        int resultCode;
        if (null == data) {
            resultCode = -1;
        } else {
            JSONObject json;
            OrderDetail order = new OrderDetail();
            // As in parseOrderList, keys go to fields with other names, for example userId into
            // idCard, aliTradeNo into seatClass and toUserName into status; keep both sides in
            // step when changing either.
            order.idCard = AppUtil.optString(data, "userId", null);
            order.orderStatus = AppUtil.optString(data, "orderStatus", null);
            order.orderId = AppUtil.optString(data, "orderId", null);
            order.ticketType = AppUtil.optString(data, "totalTickets", null);
            order.price = AppUtil.optString(data, "totalAmount", null);
            order.seatInfo = AppUtil.optString(data, "transactionFee", null);
            order.seatClass = AppUtil.optString(data, "aliTradeNo", null);
            order.agentOrderId = AppUtil.optString(data, "agentOrderId", null);
            order.agentId = AppUtil.optString(data, "agentId", null);
            order.trainNo = AppUtil.optString(data, "trainCode", null);
            order.startTime = AppUtil.optString(data, "trainStartTime", null);
            order.endTime = AppUtil.optString(data, "trainEndTime", null);
            order.startStation = AppUtil.optString(data, "startStation", null);
            order.status = AppUtil.optString(data, "toUserName", null);
            order.endStation = AppUtil.optString(data, "endStation", null);
            order.refundFlag = AppUtil.optString(data, "seatType", null);
            order.userMobile = AppUtil.optString(data, "userMobile", null);
            order.createTime = AppUtil.optString(data, "createTime", null);
            order.ticketNumber = AppUtil.optString(data, "ticketnumber", null);

            // Passenger entries that are not objects are skipped. A missing "detail" key gives an
            // empty list, so passengers is never null after this method.
            List<TrainInfo> passengers = new ArrayList<>();
            JSONArray array = AppUtil.optJSONArray(data, "detail");
            if (array != null) {
                for (int j = 0; j < array.length(); j++) {
                    json = AppUtil.getJSONObjectAt(array, j);
                    if (json != null) {
                        TrainInfo train = new TrainInfo();
                        // The passenger mapping also moves keys into fields with other names, for
                        // example orderDetailId into trainNo and ticketPrice into fromCode.
                        train.trainNo = AppUtil.optString(json, "orderDetailId", null);
                        train.fromCode = AppUtil.optString(json, "ticketPrice", null);
                        train.toCode = AppUtil.optString(json, "seatType", null);
                        train.realSeatType = AppUtil.optString(json, "realSeatType", null);
                        train.toStation = AppUtil.optString(json, "realTicketPrice", null);
                        train.userName = AppUtil.optString(json, "userName", null);
                        train.idCard = AppUtil.optString(json, "idCard", null);
                        train.duration = AppUtil.optString(json, "insurance", null);
                        train.seatSummary = AppUtil.optString(json, "insuranceTypeId", null);
                        train.price = AppUtil.optString(json, "agentInsuranceId", null);
                        train.seatCount = AppUtil.optString(json, "insuranceNumber", null);
                        train.orderStatus = AppUtil.optString(json, "orderStatus", null);
                        train.seatNo = AppUtil.optString(json, "zuoweihao", null);
                        passengers.add(train);
                    }
                }
            }
            order.passengers = passengers;
            order.allowControl = AppUtil.optString(data, "allowControl", null);
            order.insurance = AppUtil.optString(data, "isFinished", null);

            // The "log" array follows the same rule: logs is always a list, possibly empty, with
            // non-object entries skipped.
            List<StationEntry> logs = new ArrayList<>();
            array = AppUtil.optJSONArray(data, "log");
            if (array != null) {
                for (int j = 0; j < array.length(); j++) {
                    json = AppUtil.getJSONObjectAt(array, j);
                    if (json != null) {
                        StationEntry entry = new StationEntry();
                        entry.content = AppUtil.optString(json, "content", null);
                        entry.createTime = AppUtil.optString(json, "createTime", null);
                        logs.add(entry);
                    }
                }
            }
            order.logs = logs;

            // supplementPayment is set only when "fillpay" is an object; otherwise this method
            // leaves that field unset on the new OrderDetail.
            json = AppUtil.optJSONObject(data, "fillpay");
            if (json != null) {
                ContactInfo info = new ContactInfo();
                info.outTradeNo = AppUtil.optString(json, "outtradeno", null);
                info.totalFee = AppUtil.optString(json, "price", null);
                order.supplementPayment = info;
            }

            AppState.getInstance().trainOrder = order;
            resultCode = 1;
        }
        return resultCode;
    }

    /**
     * Builds a new list and replaces notices. Entries that are not objects are skipped.
     */
    private static int parseNotices(JSONArray data) {
        int resultCode;
        if (data == null) {
            resultCode = -1;
        } else {
            List<Notice> notices = new ArrayList<>();
            JSONObject json;
            for (int i = 0; i < data.length(); i++) {
                json = AppUtil.getJSONObjectAt(data, i);
                if (json != null) {
                    Notice info = new Notice();
                    info.date = AppUtil.optString(json, "date", null);
                    info.content = AppUtil.optString(json, "content", null);
                    info.id = AppUtil.optString(json, "id", null);
                    // Only titles have newlines removed, so "Line\nTwo" becomes "LineTwo"; date
                    // and content keep theirs.
                    info.title = AppUtil.optString(json, "title", "").replace("\n", "");
                    notices.add(info);
                }
            }
            AppState.getInstance().notices = notices;
            resultCode = 1;
        }
        return resultCode;
    }

    /**
     * Non-object entries are skipped and the new list replaces insuranceTypes. The selection is
     * reset on every successful call: the first type in reply order becomes selectedInsurance, or
     * null when the list is empty, so a choice made before this call is dropped.
     */
    private static int parseInsuranceTypes(JSONArray data) {
        int resultCode;
        if (data == null) {
            resultCode = -1;
        } else {
            List<PaymentInfo> types = new ArrayList<>();
            JSONObject json;
            for (int i = 0; i < data.length(); i++) {
                json = AppUtil.getJSONObjectAt(data, i);
                if (json != null) {
                    PaymentInfo type = new PaymentInfo();
                    type.id = AppUtil.optString(json, "id", null);
                    type.code = AppUtil.optString(json, "code", null);
                    type.name = AppUtil.optString(json, "name", null);
                    type.price = AppUtil.optString(json, "price", null);
                    type.description = AppUtil.optString(json, "description", null);
                    type.date = AppUtil.optString(json, "date", null);
                    types.add(type);
                }
            }
            AppState.getInstance().insuranceTypes = types;
            if (types.size() > 0) {
                AppState.getInstance().selectedInsurance = types.get(0);
            } else {
                AppState.getInstance().selectedInsurance = null;
            }
            resultCode = 1;
        }
        return resultCode;
    }

    /**
     * Each entry whose title equals one of the two fixed literals stores its "update" string in
     * the "content" preferences under "help" or "about", and writes its HTML to a file named from
     * that string; other titles are ignored. With update "3", the help entry stores help="3" and
     * writes help_3.html. Duplicate titles are handled in order, so the last one's value stays in
     * the preferences.
     */
    private static int parseHelpAndAbout(JSONArray data) {
        int resultCode;
        if (data == null) {
            resultCode = -1;
        } else {
            JSONObject json;
            for (int i = 0; i < data.length(); i++) {
                json = AppUtil.getJSONObjectAt(data, i);
                if (json != null) {
                    String title = AppUtil.optString(json, "title", "");
                    String update = AppUtil.optString(json, "update", "0");
                    String content = AppUtil.optString(json, "content", "");
                    if (title.equals("帮助")) {
                        // commit writes the preference synchronously, before the file is written.
                        // saveContent reports no failure and skips null content, so a stored
                        // version does not prove that its file exists.
                        AppState.getInstance().context.getSharedPreferences("content", Activity.MODE_PRIVATE).edit().putString("help", update).commit();
                        saveContent("help_" + update + ".html", content);
                    } else if (title.equals("关于")) {
                        AppState.getInstance().context.getSharedPreferences("content", Activity.MODE_PRIVATE).edit().putString("about", update).commit();
                        saveContent("about_" + update + ".html", content);
                    }
                }
            }
            // 1 is returned even when no title matched or a file could not be written.
            resultCode = 1;
        }
        return resultCode;
    }

    /**
     * The path is a plain concatenation of DATA_DIR and name; no separator is added. An existing
     * file is deleted first, then the content is written with getBytes(), which uses the platform
     * default charset. I/O errors are printed and swallowed, so callers cannot detect them.
     */
    private static void saveContent(String name, String content) {
        if (null == content) {
            return;
        }

        String path = DATA_DIR + name;

        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(content.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each FAQ becomes a KeyValue with the "content" text as key and the "reply" text as value.
     * Non-object entries are skipped, and the new list replaces faqs.
     */
    private static int parseFaqs(JSONArray data) {
        int resultCode;
        if (data == null) {
            resultCode = -1;
        } else {
            JSONObject json;
            List<KeyValue> faqs = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                json = AppUtil.getJSONObjectAt(data, i);
                if (json != null) {
                    KeyValue faq = new KeyValue();
                    faq.key = AppUtil.optString(json, "content", null);
                    faq.value = AppUtil.optString(json, "reply", null);
                    faqs.add(faq);
                }
            }
            AppState.getInstance().faqs = faqs;
            resultCode = 1;
        }
        return resultCode;
    }

    /**
     * args are copied into a String[], so execute("a", "b") and execute() work as well as an
     * explicit String[]. Each case reads its parameters by fixed position, so the caller's array
     * must match that order and length. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected final Object doInBackground(Object[] args) {
        // Arrays.copyOf into a String[] throws ArrayStoreException if any argument is not a
        // String, so callers must pass only strings.
        String[] params = Arrays.copyOf(args, args.length, String[].class);
        // 0 stays the result for an operation that no case below handles.
        int resultCode = 0;
        // These four values lead every NetworkUtil call below and are read once per run.
        String appName = AppState.getInstance().getAppName();
        String versionCode = AppState.getInstance().getVersionCode();
        String channel = AppState.getInstance().getChannel();
        String baiduUserId = AppState.getInstance().getBaiduUserId();
        JSONArray data;
        JSONObject json;
        switch (requestType) {
            // Five positional arguments: from, to, date, train number and train type.
            case TRAIN_INQUIRY: {
                String from = params[0];
                String to = params[1];
                String date = params[2];
                String trainNo = params[3];
                String trainType = params[4];
                data = parseResponseArray(NetworkUtil.trainInquiry(appName, versionCode, channel, baiduUserId, from, to, date, trainNo, trainType));
                resultCode = parseTrainList(data);
                break;
            }
            // Two positional arguments: train number, then date.
            case DETAIL_INQUIRY: {
                String trainNo = params[0];
                String date = params[1];
                data = parseResponseArray(NetworkUtil.detailInquiry(appName, versionCode, channel, baiduUserId, trainNo, date));
                resultCode = parseStopList(data);
                break;
            }
            // Four positional arguments: train number, from station, to station, date.
            case BLACK_LIST: {
                String trainNo = params[0];
                String fromStation = params[1];
                String toStation = params[2];
                String date = params[3];
                data = parseResponseArray(NetworkUtil.blackList(appName, versionCode, channel, baiduUserId, trainNo, fromStation, toStation, date));
                resultCode = parseBlackList(data);
                break;
            }
            // Fifteen positional arguments are required, from count at index 0 to payChannel at
            // index 14; passengers travels as a single string.
            case ADD_ORDER: {
                String count = params[0];
                String totalAmount = params[1];
                String trainNo = params[2];
                String startTime = params[3];
                String arriveTime = params[4];
                String fromStation = params[5];
                String toStation = params[6];
                String passengers = params[7];
                String seatType = params[8];
                String contactPhone = params[9];
                String postName = params[10];
                String postPhone = params[11];
                String postCode = params[12];
                String postAddress = params[13];
                String payChannel = params[14];
                data = parseResponseArray(NetworkUtil.addOrder(appName, versionCode, channel, baiduUserId, count, totalAmount, trainNo, startTime, arriveTime, fromStation, toStation, passengers, seatType, contactPhone, postName, postPhone, postCode, postAddress, payChannel));
                resultCode = parseOrderAdd(data);
                break;
            }
            case GET_PRICE: {
                String count = params[0];
                String trainNo = params[1];
                String startTime = params[2];
                String fromStation = params[3];
                String toStation = params[4];
                String passengers = params[5];
                String seatType = params[6];
                String contactPhone = params[7];
                String postName = params[8];
                String postPhone = params[9];
                String postCode = params[10];
                String postAddress = params[11];
                // The price request takes the parameters of ADD_ORDER without the total, the
                // arrival time and the pay channel.
                json = parseResponseObject(NetworkUtil.getPrice(appName, versionCode, channel, baiduUserId, count, trainNo, startTime, fromStation, toStation, passengers, seatType, contactPhone, postName, postPhone, postCode, postAddress));
                // A null object, from a failed request, status false or a "data" value that is not
                // an object, gives -1 and leaves fare and discounts untouched.
                if (null == json) {
                    resultCode = -1;
                } else {
                    FareInfo fare = new FareInfo();
                    List<InsuranceOption> options = new ArrayList<>();
                    fare.price = AppUtil.optFloat(json, "totalAmount", 0.0F);
                    JSONObject subJson = AppUtil.optJSONObject(json, "priceDetail");
                    if (subJson != null) {
                        // Each key of priceDetail becomes an InsuranceOption with the key as code
                        // and its value as name; {"A":"10"} gives code "A" and name "10". Options
                        // follow the order in which keys() returns them.
                        Iterator it = subJson.keys();
                        if (it != null) {
                            while (it.hasNext()) {
                                InsuranceOption option = new InsuranceOption();
                                option.code = it.next().toString();
                                option.name = AppUtil.optString(subJson, option.code, "");
                                options.add(option);
                            }
                        }
                    }
                    fare.seatPrices = options;

                    // The fare is stored before the discount list is read.
                    AppState.getInstance().fare = fare;
                    JSONArray array = AppUtil.optJSONArray(json, "discount");
                    List<String> items = new ArrayList<>();
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            // org.json's optString(int) turns non-string elements into text, so
                            // numbers in "discount" are kept as strings.
                            items.add(array.optString(i));
                        }
                    }
                    AppState.getInstance().discounts = items;
                    resultCode = 1;
                }
                break;
            }
            // Two positional arguments, phone then order ids; the reply refills phoneOrders in
            // place.
            case GET_PHONE_ORDER: {
                String phone = params[0];
                String orderIds = params[1];
                data = parseResponseArray(NetworkUtil.getPhoneOrder(appName, versionCode, channel, baiduUserId, phone, orderIds));
                resultCode = parseOrderList(data);
                break;
            }
            // One positional argument, the order number; the result replaces trainOrder.
            case GET_ORDER_DETAIL: {
                String orderNo = params[0];
                json = parseResponseObject(NetworkUtil.getOrderDetail(appName, versionCode, channel, baiduUserId, orderNo));
                resultCode = parseOrderDetail(json);
                break;
            }
            case DELETE_ORDER: {
                String orderNo = params[0];
                data = parseResponseArray(NetworkUtil.deleteOrder(appName, versionCode, channel, baiduUserId, orderNo));
                // For delete, refund and the two verification-code calls, success means only that
                // the reply had status true and a "data" array; its contents are ignored. A reply
                // with status true but no "data" array still yields -1.
                resultCode = null == data ? -1 : 1;
                break;
            }
            case CANCEL_ORDER: {
                String orderNo = params[0];
                json = parseResponseObject(NetworkUtil.cancelOrder(appName, versionCode, channel, baiduUserId, orderNo));
                // Same rule as delete, except that "data" must be an object.
                resultCode = null == json ? -1 : 1;
                break;
            }
            case REFUND_ORDER: {
                String orderId = params[0];
                String userId = params[1];
                data = parseResponseArray(NetworkUtil.refundOrder(appName, versionCode, channel, baiduUserId, orderId, userId));
                resultCode = null == data ? -1 : 1;
                break;
            }
            case AGENT_DETAIL: {
                String agentId = params[0];
                json = parseResponseObject(NetworkUtil.agentDetail(appName, versionCode, channel, baiduUserId, agentId));
                if (null == json) {
                    resultCode = -1;
                } else {
                    // A fresh AccountInfo replaces payAccount, so a field missing from this reply
                    // is not carried over from the previous account.
                    AccountInfo account = new AccountInfo();
                    account.agentId = AppUtil.optString(json, "agentId", null);
                    account.payType = AppUtil.optString(json, "agentType", null);
                    account.accountName = AppUtil.optString(json, "accountName", null);
                    account.rsaPrivateKey = AppUtil.optString(json, "privateKey", null);
                    account.publicKey = AppUtil.optString(json, "publicKey", null);
                    account.publicKeyOurs = AppUtil.optString(json, "publicKeyOurs", null);
                    account.safeCode = AppUtil.optString(json, "safeCode", null);
                    account.alipayPartner = AppUtil.optString(json, "partner", null);
                    account.sellerId = AppUtil.optString(json, "seller", null);

                    account.appId = AppUtil.optString(json, "AppId", null);
                    account.appSecret = AppUtil.optString(json, "AppSecret", null);
                    account.signKey = AppUtil.optString(json, "PartnerKey", null);
                    account.partnerId = AppUtil.optString(json, "PartnerID", null);
                    account.appKey = AppUtil.optString(json, "AppKey", null);
                    account.accessToken = AppUtil.optString(json, "accessToken", null);

                    AppState.getInstance().payAccount = account;
                    resultCode = 1;
                }
                break;
            }
            case FEEDBACK: {
                String userId = params[0];
                String mobile = params[1];
                String address = params[2];
                String account = params[3];
                String phoneNumber = params[4];
                String content = params[5];
                String sign = params[6];
                String time = params[7];
                json = parseResponseObject(NetworkUtil.feedback(appName, versionCode, channel, baiduUserId, userId, mobile, address, account, phoneNumber, content, sign, time));
                if (null == json) {
                    resultCode = -1;
                } else {
                    // The feedback id is handed to the train query object only when present;
                    // resultCode is 1 either way.
                    String feedbackId = AppUtil.optString(json, "id", null);
                    if (null != feedbackId) {
                        AppState.getInstance().getTrainQuery().saveFeedback(feedbackId);
                    }
                    resultCode = 1;
                }
                break;
            }
            case NOTICE_LIST: {
                data = parseResponseArray(NetworkUtil.noticeList(appName, versionCode, channel, baiduUserId));
                resultCode = parseNotices(data);
                break;
            }
            case VERSION_CHECK: {
                json = parseResponseObject(NetworkUtil.updateVersion(appName, versionCode, channel, baiduUserId));
                if (null == json) {
                    resultCode = -1;
                } else {
                    // versionInfo is replaced as a whole. NEW_VERSION below writes only
                    // newVersionUrl, so the two checks fill different AppState fields.
                    VersionInfo version = new VersionInfo();
                    version.forceUpdate = AppUtil.optString(json, "force", null);
                    version.description = AppUtil.optString(json, "info", null);
                    version.url = AppUtil.optString(json, "url", null);
                    version.versionName = AppUtil.optString(json, "newVersion", null);
                    AppState.getInstance().versionInfo = version;
                    resultCode = 1;
                }
                break;
            }
            case INSURANCE_TYPE_LIST: {
                data = parseResponseArray(NetworkUtil.insuranceTypeList(appName, versionCode, channel, baiduUserId));
                resultCode = parseInsuranceTypes(data);
                break;
            }
            case STATIS: {
                String deviceId = params[0];
                String mac = params[1];
                String model = params[2];
                String release = params[3];
                String fingerprint = params[4];
                String product = params[5];
                String incremental = params[6];
                String productModel = params[7];
                String manufacturer = params[8];
                String device = params[9];
                String lastVersion = params[10];
                // The reply of this call is not read, so the result is always 1; onPostExecute
                // never shows an error for this operation and the listener always gets true.
                NetworkUtil.statis(appName, versionCode, channel, baiduUserId, deviceId, mac, model, release, fingerprint, product, incremental, productModel, manufacturer, device, lastVersion);
                resultCode = 1;
                break;
            }
            case NEW_VERSION: {
                json = parseResponseObject(NetworkUtil.newVersion(appName, versionCode, channel, baiduUserId));
                if (null == json) {
                    resultCode = -1;
                } else {
                    AppState.getInstance().newVersionUrl = AppUtil.optString(json, "url", "");
                    resultCode = 1;
                }
                break;
            }
            // The reply is handed to parseHelpAndAbout, which writes preferences and files rather
            // than AppState fields.
            case GET_VERSION: {
                String type = params[0];
                data = parseResponseArray(NetworkUtil.getVersion(appName, versionCode, channel, baiduUserId, type));
                resultCode = parseHelpAndAbout(data);
                break;
            }
            // Two positional arguments, order id then mobile; the result replaces faqs.
            case GET_USER_FAQS: {
                String orderId = params[0];
                String mobile = params[1];
                data = parseResponseArray(NetworkUtil.getUserFaqs(appName, versionCode, channel, baiduUserId, orderId, mobile));
                resultCode = parseFaqs(data);
                break;
            }
            case GET_ALI_OAUTH_TOKEN: {
                String agentId = params[0];
                String authCode = params[1];
                String signString = params[2];
                json = parseResponseObject(NetworkUtil.getAliOauthToken(appName, versionCode, channel, baiduUserId, agentId, authCode, signString));
                if (null == json) {
                    resultCode = -1;
                } else {
                    // alipayAccessToken is overwritten even when the reply has no "access_token", leaving
                    // it null.
                    AppState.getInstance().alipayAccessToken = AppUtil.optString(json, "access_token", null);
                    String phoneNumber = AppUtil.optString(json, "phone", null);
                    // The phone from the reply is stored under "phone" in the "user" preferences
                    // only when it is non-empty and AppState.getPhone() returns null, so a phone
                    // already known is never overwritten here.
                    if (phoneNumber != null && !phoneNumber.equals("") && AppState.getInstance().getPhone() == null) {
                        SharedPreferences pref = AppState.getInstance().context.getSharedPreferences("user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("phone", phoneNumber);
                        editor.commit();
                    }
                    resultCode = 1;
                }
                break;
            }
            // One positional argument, the mobile number; nothing from the reply is stored.
            case GET_VERIFICATION_CODE: {
                String mobile = params[0];
                data = parseResponseArray(NetworkUtil.getVerificationCode(appName, versionCode, channel, baiduUserId, mobile));
                resultCode = null == data ? -1 : 1;
                break;
            }
            case CHECK_VERIFICATION_CODE: {
                String mobile = params[0];
                String code = params[1];
                data = parseResponseArray(NetworkUtil.checkVerificationCode(appName, versionCode, channel, baiduUserId, mobile, code));
                resultCode = null == data ? -1 : 1;
                break;
            }
            case REFRESH_ACCESS_TOKEN: {
                String appId = params[0];
                String appSecret = params[1];
                json = parseResponseObject(NetworkUtil.refreshAccessToken(appName, versionCode, channel, baiduUserId, appId, appSecret));
                if (null == json) {
                    resultCode = -1;
                } else {
                    // Only the token of an existing payAccount is updated, so AGENT_DETAIL must
                    // have succeeded earlier for the new token to be kept. With no account the
                    // token is dropped, yet the result is still 1.
                    AccountInfo account = AppState.getInstance().payAccount;
                    if (null != account) {
                        account.accessToken = AppUtil.optString(json, "accessToken", null);
                    }
                    resultCode = 1;
                }
                break;
            }
        }
        return resultCode;
    }

    /**
     * When the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so only
     * the indicator is hidden and the listener is not called.
     */
    @Override
    protected final void onCancelled() {
        super.onCancelled();
        dismissProgress();
    }

    @Override
    protected final void onPostExecute(Object resultObj) {
        // The cast holds because doInBackground always returns a boxed int; the comparison with 1
        // below unboxes it.
        Integer result = (Integer) resultObj;
        super.onPostExecute(result);
        // The indicator is hidden before any dialog, toast or callback.
        dismissProgress();
        if (result == 1) {
            if (listener != null) {
                listener.onResult(true);
            }
        } else {
            // A non-empty reply message takes precedence over the generic toast: with
            // showErrorDialog true it appears in an alert with a fixed title, and with it false
            // nothing is shown, not even the toast. Without a message, only -1 brings the fixed
            // network toast, so a 0 from a mapping failure shows no UI. A status-false reply with
            // message "x" gives the dialog "x"; a dropped connection leaves message null and data
            // null, so -1 and the toast.
            if (message != null && !message.equals("")) {
                if (showErrorDialog) {
                    AppUtil.getInstance().showAlertDialog(activity, "提示", message);
                }
            } else if (result == -1) {
                AppUtil.getInstance().showToast("网络链接错误");
            }
            // The listener gets false for every result other than 1, whatever UI was shown.
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            AppUtil.getInstance().showLoading(activity);
        }
    }

    /**
     * Called from both onPostExecute and onCancelled, so the indicator is hidden on either path,
     * and only when onPreExecute showed it.
     */
    private void dismissProgress() {
        if (showProgress) {
            AppUtil.getInstance().hideLoading();
        }
    }
}
