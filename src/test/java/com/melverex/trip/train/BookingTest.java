/*
 * Robolectric tests that walk the train booking screens: the saved-passenger list and its add
 * form, picking riders, the book button on a train's detail, the order form, the
 * additional-services form, and the confirm-and-pay screen. Screens pass state through the
 * AppState singleton. chooseTrain and fillOrder write the fields that earlier screens would leave
 * there (train results, chosen train and seat, insurance list, riders, saved phone), so a test
 * calls them before starting the screen that reads those fields. Helpers start activities with
 * setup(), pop the next started intent, read the latest alert dialog, and fire menu items or
 * ApiTask requests, calling idle() before the test checks results.
 */
package com.melverex.trip.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melverex.trip.AppTestBase;
import com.melverex.trip.act.HomeActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.act.AddPassengerActivity;
import com.melverex.trip.train.act.AdditionalServicesActivity;
import com.melverex.trip.train.act.CommonlyPassengersActivity;
import com.melverex.trip.train.act.MakeOrderActivity;
import com.melverex.trip.train.act.OrderConfirmActivity;
import com.melverex.trip.train.act.TrainDetailActivity;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.FareInfo;
import com.melverex.trip.train.model.InsuranceOption;
import com.melverex.trip.train.model.PassengerInfo;
import com.melverex.trip.train.model.Seat;
import com.melverex.trip.train.model.TrainItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

public class BookingTest extends AppTestBase {

    /**
     * Written to the "phone" preferences as last_phone by fillOrder; the order form and confirm
     * screen are expected to show it as the contact number.
     */
    private static final String PHONE = "13800138000";
    /** Adults with valid ID cards; the last one is on the server's black list. */
    private static final String ZHANG = "110101199003070011", LI = "310115198506120026",
            RESTRICTED = "110105197812010066";
    /** Children (born 2015) ride at half fare. */
    private static final String CHILD1 = "440305201501010049", CHILD2 = "44030520150202002X";

    /**
     * setup() takes the activity through create, start and resume, so its views and adapters exist
     * when this returns.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started intent is seen
        // once and a later call on the same activity gives null unless something new was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String alert() {
        // The latest dialog stays latest until another is shown, so a check on the message only
        // proves something when the expected text differs from the one before it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Selects an action bar item as a tap would (ActionBarSherlock hands it to onOptionsItemSelected). */
    private static void menu(Activity activity, int id) {
        // Each call builds a new RoboMenu and lets the activity fill it, so findItem sees the
        // items the activity adds at that moment; the selection then goes through the activity's
        // own onMenuItemSelected path, as a real tap does.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
        idle();
    }

    private static PassengerInfo passenger(String name, String idCard) {
        PassengerInfo passenger = new PassengerInfo();
        // The id joins name and card, so two passengers built with the same name and card get
        // equal ids, which the duplicate check in the add test relies on.
        passenger.id = name + idCard;
        passenger.name = name;
        passenger.idCard = idCard;
        return passenger;
    }

    private static void save(PassengerInfo... passengers) {
        for (PassengerInfo passenger : passengers) {
            // Goes straight to the train query's store without the add form, so the form's name
            // and card checks do not run on these passengers.
            AppState.getInstance().getTrainQuery().savePassenger(passenger);
        }
    }

    private static void request(ApiOperation operation, String... args) {
        // The task is bound to a bare Activity started only for this call. The String array is
        // cast to Object[] so execute takes it as the whole argument list.
        new ApiTask(start(Activity.class), operation, null).execute((Object[]) args);
        idle();
    }

    /** What the search screens leave behind: G1 from 济南西 to 南京南 tomorrow, seat class 二等座. */
    private static void chooseTrain() {
        request(ApiOperation.TRAIN_INQUIRY, "济南西", "南京南", AppState.getInstance().getDateString(), "", "0");
        // If more than one result is G1, the last match is kept. The same holds for the seat loop
        // below.
        for (Object item : AppState.getInstance().trainResults) {
            if (((TrainItem) item).getTrainNo().equals("G1")) {
                AppState.getInstance().trainSession = (TrainItem) item;
            }
        }
        for (Object seat : AppState.getInstance().trainSession.getSeats()) {
            if ("二等座".equals(((Seat) seat).seatTypeName)) {
                AppState.getInstance().selectedSeat = (Seat) seat;
            }
        }
    }

    /** chooseTrain, then the services list (as the book button does) and the riders picked. */
    private static void fillOrder(PassengerInfo... riders) {
        chooseTrain();
        // The insurance list is requested as the book button does; the order and services screens
        // read it from AppState.
        request(ApiOperation.INSURANCE_TYPE_LIST);
        // A new mutable list, because orderFormNeedsPassengersAndAMobileNumber adds a rider to it
        // after the form has started.
        AppState.getInstance().selectedPassengers = new ArrayList<>(Arrays.asList(riders));
        // commit() writes synchronously, so the form created next reads the phone value.
        RuntimeEnvironment.getApplication().getSharedPreferences("phone", Context.MODE_PRIVATE).edit()
                .putString("last_phone", PHONE).commit();
    }

    /**
     * Each row is "code=name", so an assertion that fails shows both fields.
     */
    private static List<String> rows(List<InsuranceOption> prices) {
        List<String> rows = new ArrayList<>();
        for (InsuranceOption price : prices) {
            rows.add(price.code + "=" + price.name);
        }
        return rows;
    }

    @Test
    public void commonPassengersListsAddsAndDeletes() {
        save(passenger("张三", ZHANG));
        // false opens the list to manage passengers rather than pick them, and the row checkbox is
        // expected to be GONE in that mode.
        AppState.getInstance().setPassengerSelected(false);
        CommonlyPassengersActivity list = start(CommonlyPassengersActivity.class);
        ListView view = (ListView) list.findViewById(R.id.commonly_passengers_list);
        ListAdapter adapter = view.getAdapter();
        assertEquals(1, adapter.getCount());
        // A null convertView makes the adapter build a fresh row; its delete button still acts on
        // the adapter's data.
        View row = adapter.getView(0, null, view);
        assertEquals("张三", text(row, R.id.commonly_passenger_item_real_name));
        assertEquals(View.GONE, row.findViewById(R.id.commonly_passenger_item_selecter).getVisibility());

        list.findViewById(R.id.commonly_passengers_add).performClick();
        assertEquals(AddPassengerActivity.class.getName(), started(list));

        row.findViewById(R.id.commonly_passenger_item_delete).performClick();
        assertEquals("确认删除吗？", alert());
        // Only the positive button deletes. After idle() the adapter and the stored list are both
        // expected to be empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, adapter.getCount());
        assertTrue(AppState.getInstance().getTrainQuery().loadPassengers().isEmpty());
    }

    @Test
    public void addPassengerChecksNameCardAndDuplicatesThenSaves() {
        // The list screen is started before the add form. The add form's success path is later
        // expected to start this same list screen.
        start(CommonlyPassengersActivity.class);
        AddPassengerActivity add = start(AddPassengerActivity.class);
        // A Latin name fails the check for a 2-10 character Chinese name before the card is looked
        // at.
        type(add, R.id.add_passenger_name, "Zhang");
        type(add, R.id.add_passenger_id_card, ZHANG);
        menu(add, R.id.menu_submit);
        assertEquals("请输入2-10位的中文名", alert());
        type(add, R.id.add_passenger_name, "张三");
        // This card differs from ZHANG only in its last character and is refused as invalid.
        type(add, R.id.add_passenger_id_card, "110101199003070012");
        menu(add, R.id.menu_submit);
        assertEquals("身份证不合法", alert());

        type(add, R.id.add_passenger_id_card, ZHANG);
        menu(add, R.id.menu_submit);
        // A successful save returns to the list, and a newly started list shows the saved name in
        // its first row.
        assertEquals(CommonlyPassengersActivity.class.getName(), started(add));
        CommonlyPassengersActivity list = start(CommonlyPassengersActivity.class);
        ListView view = (ListView) list.findViewById(R.id.commonly_passengers_list);
        assertEquals("张三", text(view.getAdapter().getView(0, null, view), R.id.commonly_passenger_item_real_name));

        add = start(AddPassengerActivity.class);
        type(add, R.id.add_passenger_name, "张三");
        type(add, R.id.add_passenger_id_card, ZHANG);
        // The same name and card again, so the passenger id matches and the store still holds one
        // entry.
        menu(add, R.id.menu_submit);
        assertEquals("乘客重复", alert());
        assertEquals(1, AppState.getInstance().getTrainQuery().loadPassengers().size());
    }

    @Test
    public void selectModeTakesOneToFivePassengersBackToTheForm() {
        for (int i = 0; i < 6; i++) {
            // Six passengers with different last digits on a shared card prefix, so the picker has
            // one more than the limit.
            save(passenger("乘客" + "一二三四五六".charAt(i), "11010119900307001" + i));
        }
        // true puts the list in picking mode, where tapping a row toggles its checkbox and confirm
        // sends the picked riders to the order form.
        AppState.getInstance().setPassengerSelected(true);
        CommonlyPassengersActivity list = start(CommonlyPassengersActivity.class);
        // Confirm with nothing picked is refused before the count limit is checked.
        menu(list, R.id.menu_confirm);
        assertEquals("请选择乘车人", alert());

        ListView view = (ListView) list.findViewById(R.id.commonly_passengers_list);
        for (int i = 0; i < 6; i++) {
            view.getAdapter().getView(i, null, view).performClick();
        }
        menu(list, R.id.menu_confirm);
        assertEquals("最多选择5个乘车人", alert());

        // A newly built row for position 5 shows as checked, so the pick is kept with the
        // adapter's data and not only in an earlier row view. Tapping it again unpicks it, which
        // leaves five.
        View last = view.getAdapter().getView(5, null, view);
        assertTrue(((CheckBox) last.findViewById(R.id.commonly_passenger_item_selecter)).isChecked());
        last.performClick();
        menu(list, R.id.menu_confirm);
        assertEquals(MakeOrderActivity.class.getName(), started(list));
        assertEquals(5, AppState.getInstance().selectedPassengers.size());
    }

    @Test
    public void bookAsksTheServerThenOpensTheFormOrShowsTheRefusal() {
        chooseTrain();
        TrainDetailActivity detail = start(TrainDetailActivity.class);
        LinearLayout seats = (LinearLayout) detail.findViewById(R.id.train_detail_surplus_ticket_list);
        View book = null;
        // Rows in the seat list are followed by dividers that do not have the type view, hence the
        // null check; the book button is taken from the row whose type reads 二等座.
        for (int i = 0; i < seats.getChildCount(); i++) {
            View row = seats.getChildAt(i).findViewById(R.id.surplus_ticket_item_type);
            if (row != null && "二等座".equals(((TextView) row).getText().toString())) {
                book = seats.getChildAt(i).findViewById(R.id.surplus_ticket_item_order);
            }
        }
        book.performClick();
        // Booking waits on a server request, so the next screen only starts after idle().
        idle();
        assertEquals(MakeOrderActivity.class.getName(), started(detail));
        assertEquals("二等座", AppState.getInstance().selectedSeat.seatTypeName);
        assertEquals(3, AppState.getInstance().insuranceTypes.size());
        assertNotNull(AppState.getInstance().selectedInsurance);

        // Moving the travel date 60 days ahead makes the server refuse the booking with a pre-sale
        // message, and no screen is started.
        AppState.getInstance().calendar.add(Calendar.DATE, 60);
        book.performClick();
        idle();
        assertTrue(alert().contains("预售期"));
        // null here is meaningful because the earlier started() call already consumed the first
        // MakeOrderActivity intent.
        assertNull(started(detail));

        // Moving the date back restores the original date, and the same button books again.
        AppState.getInstance().calendar.add(Calendar.DATE, -60);
        book.performClick();
        idle();
        assertEquals(MakeOrderActivity.class.getName(), started(detail));
    }

    @Test
    public void orderFormShowsTheBookingAndPricesIt() {
        fillOrder(passenger("张三", ZHANG));
        MakeOrderActivity form = start(MakeOrderActivity.class);
        // The title labels and station names are separated by a tab character.
        assertEquals("出发城市\t济南西", text(form, R.id.order_title_frame_start_station));
        assertEquals("到达城市\t南京南", text(form, R.id.order_title_frame_end_station));
        assertTrue(text(form, R.id.order_title_frame_date_time_code).endsWith("G1"));
        LinearLayout riders = (LinearLayout) form.findViewById(R.id.make_order_passenger_list);
        assertEquals("张三", text(riders.getChildAt(0), R.id.passenger_list_item_name));
        assertEquals(PHONE, text(form, R.id.make_order_contact_number));
        assertEquals(AppState.getInstance().selectedInsurance.name, text(form, R.id.make_order_additional_services_text));
        WebView page = (WebView) form.findViewById(R.id.make_order_web);
        // The service description page is loaded as a file from the data directory and is expected
        // to be additional_services_1.html.
        assertEquals("file://" + AppConstants.DATA_DIR + "additional_services_1.html", shadowOf(page).getLastLoadedUrl());
        form.findViewById(R.id.make_order_open).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.make_order_service_desc).getVisibility());

        // Next prices the order through a request and then opens the confirm screen. For a single
        // rider, FareInfo is expected to hold two price rows.
        form.findViewById(R.id.make_order_next).performClick();
        idle();
        assertEquals(OrderConfirmActivity.class.getName(), started(form));
        FareInfo fare = AppState.getInstance().fare;
        assertEquals(2, fare.seatPrices.size());
        assertEquals(PHONE, AppState.getInstance().contactPhone);
    }

    @Test
    public void orderFormNeedsPassengersAndAMobileNumber() {
        // with no train chosen the form goes back to the train's detail
        ActivityController<MakeOrderActivity> noTrain = Robolectric.buildActivity(MakeOrderActivity.class).setup();
        assertEquals(TrainDetailActivity.class.getName(), started(noTrain.get()));
        // Only the controller's pause() is called before the next form is built.
        noTrain.pause();

        // No riders are given, so the first tap on next fails the rider check, which comes before
        // the phone checks.
        fillOrder();
        MakeOrderActivity form = start(MakeOrderActivity.class);
        form.findViewById(R.id.make_order_next).performClick();
        assertEquals("请添加乘车人", alert());
        // The rider is added to the same list the running form reads, so no restart is needed
        // before the next check.
        AppState.getInstance().selectedPassengers.add(passenger("张三", ZHANG));
        type(form, R.id.make_order_contact_number, "");
        form.findViewById(R.id.make_order_next).performClick();
        assertEquals("请填写手机号", alert());
        // This number is ten digits and starts with 2; the form refuses it as malformed.
        type(form, R.id.make_order_contact_number, "2380013800");
        form.findViewById(R.id.make_order_next).performClick();
        assertEquals("请输入正确的手机号", alert());
        // None of the three refused taps starts a screen.
        assertNull(started(form));
    }

    @Test
    public void additionalServicesChoosesOneAndPostsTheInvoice() {
        fillOrder(passenger("张三", ZHANG));
        AdditionalServicesActivity services = start(AdditionalServicesActivity.class);
        LinearLayout list = (LinearLayout) services.findViewById(R.id.additional_services_list);
        // Three rows are expected, with the last being the "no additional service" choice.
        assertEquals(3, list.getChildCount());
        View none = list.getChildAt(2);
        assertEquals("不需要附加服务", text(none, R.id.additional_services_item_name));
        // The choices act as a single selection: picking the last one clears the first row's
        // check.
        none.performClick();
        assertTrue(((CheckBox) none.findViewById(R.id.additional_services_item_select)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.additional_services_item_select)).isChecked());

        ((CheckBox) services.findViewById(R.id.additional_services_invoice)).setChecked(true);
        // Checking the invoice box shows the postal fields, and submit then checks them.
        assertEquals(View.VISIBLE, services.findViewById(R.id.additional_services_post_frame).getVisibility());
        type(services, R.id.additional_services_post_name, "李四");
        type(services, R.id.additional_services_post_phone, "13900139000");
        // A four-digit post code is refused first. With six digits, the missing address is
        // reported next.
        type(services, R.id.additional_services_post_code, "1000");
        menu(services, R.id.menu_submit);
        assertEquals("请输入6位数字的邮编", alert());
        type(services, R.id.additional_services_post_code, "100000");
        menu(services, R.id.menu_submit);
        assertEquals("请填写完整", alert());
        type(services, R.id.additional_services_post_address, "北京市东城区");
        menu(services, R.id.menu_submit);
        assertEquals(MakeOrderActivity.class.getName(), started(services));
        assertEquals("李四", AppState.getInstance().postName);

        // Since no service was chosen, the order form shows an empty service text. The second
        // price row then has the postal receipt code.
        MakeOrderActivity form = start(MakeOrderActivity.class);
        assertEquals("", text(form, R.id.make_order_additional_services_text));
        form.findViewById(R.id.make_order_next).performClick();
        idle();
        List<String> rows = rows(AppState.getInstance().fare.seatPrices);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith("邮寄报销凭证="));
    }

    @Test
    public void confirmShowsThePriceAndPayStoresTheOrderThenGoesHome() {
        // Two adults. The confirm screen is expected to list three price rows and two passenger
        // rows.
        fillOrder(passenger("张三", ZHANG), passenger("李四", LI));
        // The order form must price the order first, because the confirm screen reads
        // AppState.fare.
        start(MakeOrderActivity.class).findViewById(R.id.make_order_next).performClick();
        idle();
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class);
        FareInfo fare = AppState.getInstance().fare;
        assertEquals("价格： " + fare.price, text(confirm, R.id.order_confirm_total_amount));
        assertEquals("二等座", text(confirm, R.id.order_confirm_seat_type));
        assertEquals(PHONE, text(confirm, R.id.order_confirm_contact));
        LinearLayout prices = (LinearLayout) confirm.findViewById(R.id.order_confirm_price_list);
        assertEquals(3, prices.getChildCount());
        assertEquals(((InsuranceOption) fare.seatPrices.get(0)).name, text(prices.getChildAt(0), R.id.price_item_price));
        assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.order_confirm_passenger_list)).getChildCount());

        // Pay is expected to store the new order's id as the only saved order, fill trainOrder
        // from the booking, set up the pay account, mark a payment as pending, and go to the home
        // screen.
        confirm.findViewById(R.id.order_confirm_pay).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), started(confirm));
        String orderId = AppState.getInstance().trainOrder.orderId;
        assertEquals(Arrays.asList(orderId), AppState.getInstance().getTrainQuery().loadOrders());
        assertEquals("济南西", AppState.getInstance().trainOrder.startStation);
        assertEquals("南京南", AppState.getInstance().trainOrder.endStation);
        assertEquals(fare.price + "", AppState.getInstance().trainOrder.price);
        assertEquals("0", AppState.getInstance().payAccount.payType);
        assertNotNull(AppState.getInstance().payAccount.rsaPrivateKey);
        assertTrue(AppState.getInstance().payOrderPending);
    }

    @Test
    public void priceListsEachDiscountAndRefusesRestrictedRiders() {
        fillOrder(passenger("张三", ZHANG), passenger("小明", CHILD1), passenger("小红", CHILD2));
        // insuranceSelected is turned off before the form is built, so the priced order has no
        // insurance in it.
        AppState.getInstance().insuranceSelected = false;
        MakeOrderActivity form = start(MakeOrderActivity.class);
        form.findViewById(R.id.make_order_next).performClick();
        idle();
        assertEquals(OrderConfirmActivity.class.getName(), started(form));
        // The two children born in 2015 each get one discount entry, in rider order, and each
        // entry's text starts with the child's name. The adult gets none.
        List<?> discounts = AppState.getInstance().discounts;
        assertEquals(2, discounts.size());
        assertTrue(discounts.get(0).toString().startsWith("小明"));
        assertTrue(discounts.get(1).toString().startsWith("小红"));

        // fillOrder writes the state again, so this part is run as a separate booking with only
        // the restricted rider.
        fillOrder(passenger("王五", RESTRICTED));
        form = start(MakeOrderActivity.class);
        form.findViewById(R.id.make_order_next).performClick();
        idle();
        // The server refuses that rider with a purchase restriction message, and the form stays
        // where it is.
        assertTrue(alert().contains("限制购票"));
        assertNull(started(form));
    }
}
