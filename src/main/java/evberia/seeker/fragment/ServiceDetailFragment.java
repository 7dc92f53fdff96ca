/*
 * Collects the details of a service request in steps. onViewCreated reads the category and
 * caregiver ids, shows what it can, and sends a categoryrate request. The CATEGORYRATE_SUCCESS
 * event fills the title, rate, payment flag, service types and routine visit options. Each picker
 * (type, routine visit, date, time) stores its choice in a field and calls showChoices, which
 * redraws every value and row from those fields. nextClick checks the fields in a fixed order,
 * writes the date, length and description into the category and opens the confirm screen with the
 * ids of the chosen type and routine visit.
 */
package evberia.seeker.fragment;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.CategoryrateRequest;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.Categories;
import evberia.seeker.model.response.ResponseData;
import evberia.seeker.model.response.ServiceCategrieslist;
import evberia.seeker.model.response.Servicelist;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.CategoryrateRequester;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Service details of a request: loads the category's rate, types of service and routine visit
 * options (categoryrate), lets the user choose the type, how often (when the type has a routine
 * visit drop down), the length in hours (when the type has an hour text box), the date, time and
 * a description, then opens ServiceDetailConfirmFragment.
 */
public class ServiceDetailFragment extends BaseFragment implements DatePickerFragment.IDatePicker {

    /**
     * Tag passed to replaceFragment for this screen.
     */
    public static String TAG = ServiceDetailFragment.class.getName();
    /**
     * TAG_CATEGORY and IDS are the argument keys written by newInstance and read in onViewCreated.
     */
    public static String TAG_CATEGORY = "category";
    public static String IDS = "ids";

    @BindView(R.id.txt_categ_title)
    TextView txt_categ_title;
    @BindView(R.id.txt_rate)
    TextView txt_rate;
    @BindView(R.id.tv_type_of_service)
    TextView tv_type_of_service;
    @BindView(R.id.ll_routine_visit)
    LinearLayout ll_routine_visit;
    @BindView(R.id.tv_routine_visit)
    TextView tv_routine_visit;
    @BindView(R.id.ll_length)
    LinearLayout ll_length;
    @BindView(R.id.edt_length)
    EditText edt_length;
    @BindView(R.id.tv_service_date)
    TextView tv_service_date;
    @BindView(R.id.tv_service_time)
    TextView tv_service_time;
    @BindView(R.id.edt_description)
    EditText edt_description;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;

    /**
     * Read from the arguments and changed in nextClick before being passed on to the confirm
     * screen.
     */
    Categories categories;
    /** ids of the ticked caregivers, or null for the nearest caregivers */
    String[] ids;
    /**
     * Null until the categoryrate response arrives; the rate stays hidden while flag is null.
     */
    private String categTitle, rate, flag;
    /**
     * Empty until the response arrives, so tapping a picker before then opens an empty list.
     */
    private ArrayList<Servicelist> servicelist = new ArrayList<>();
    private ArrayList<ServiceCategrieslist> routineVisitOptions = new ArrayList<>();
    /**
     * selectedRoutineVisit is set only from routineVisitOptions and is reset to null when the
     * chosen type has no routine visit.
     */
    private Servicelist selectedService;
    private ServiceCategrieslist selectedRoutineVisit;
    /** date as "MM-dd-yyyy" and time as "HH:mm", joined into the service date */
    private String serviceDate, serviceTime;

    public static ServiceDetailFragment newInstance(Context context, Categories categories, String[] ids) {
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG_CATEGORY, categories);
        bundle.putStringArray(IDS, ids);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            categories = getArguments().getParcelable(TAG_CATEGORY);
            ids = getArguments().getStringArray(IDS);
        }
        // Shows the category name at once; showChoices replaces it with the server's name when the
        // response arrives.
        txt_categ_title.setText(categories.getName());
        // Called before the response, with flag and selectedService still null, so the rate and
        // both optional rows start hidden.
        showChoices();
        categoryRateService();
    }

    /**
     * Request for the category's rate, types of service and routine visit options.
     */
    private void categoryRateService() {
        CategoryrateRequest request = new CategoryrateRequest();
        request.setCategory_id(categories.getCategory_id());
        // The bar stays up until onEvent receives the next event.
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new CategoryrateRequester(request));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first, so the title and back arrow are set again
        // each time this screen is shown.
        updateView();
    }

    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_service_detail), true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    /**
     * Shows the chosen values, and the routine visit and length rows only when the chosen type
     * of service calls for them.
     */
    private void showChoices() {
        if (categTitle != null) {
            txt_categ_title.setText(categTitle);
        }
        // The rate is shown when the agency takes card payments, as on the confirm screen.
        if ("1".equals(flag)) {
            // For example, with flag "1" and rate "25", the dollar string followed by "25" is put
            // into booking_rate_per_hour. Any other flag, including null, hides the rate.
            txt_rate.setVisibility(View.VISIBLE);
            txt_rate.setText(getString(R.string.booking_rate_per_hour, getString(R.string.dollar) + rate));
        } else {
            txt_rate.setVisibility(View.GONE);
        }
        // A null choice clears the text rather than leaving an earlier value.
        tv_type_of_service.setText(selectedService == null ? null : selectedService.getName());
        tv_routine_visit.setText(selectedRoutineVisit == null ? null : selectedRoutineVisit.getName());
        ll_routine_visit.setVisibility(needsRoutineVisit() ? View.VISIBLE : View.GONE);
        ll_length.setVisibility(needsLength() ? View.VISIBLE : View.GONE);
        tv_service_date.setText(serviceDate);
        // The picked "HH:mm" is placed after today's date only so the AM/PM helper gets a full
        // date and time; only the time part is the user's choice.
        tv_service_time.setText(serviceTime == null ? null
                : CommonMethods.getConvertAMandPMWithDateFormet(CommonMethods.getDateString(new Date()) + " " + serviceTime));
    }

    private boolean needsRoutineVisit() {
        // Only the exact string "1" turns the row on; null or any other value counts as not
        // needed.
        return selectedService != null && "1".equals(selectedService.getRoutine_visit_drop_down());
    }

    private boolean needsLength() {
        // needsLength follows the same "1" rule, using the hour text box flag.
        return selectedService != null && "1".equals(selectedService.getHour_text_box());
    }

    @OnClick(R.id.tv_type_of_service)
    void typeOfServiceClick() {
        // Names are built in list order, so which maps straight back to a Servicelist.
        String[] names = new String[servicelist.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = servicelist.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.booking_type_of_service)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedService = servicelist.get(which);
                        // Moving to a type without routine visits drops the earlier routine
                        // choice, so nextClick cannot send a leftover routine visit id.
                        if (!needsRoutineVisit()) {
                            selectedRoutineVisit = null;
                        }
                        showChoices();
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_routine_visit)
    void routineVisitClick() {
        String[] names = new String[routineVisitOptions.size()];
        // Same order rule as the type list: position which is an index into routineVisitOptions.
        for (int i = 0; i < names.length; i++) {
            names[i] = routineVisitOptions.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.booking_routine_visit)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedRoutineVisit = routineVisitOptions.get(which);
                        showChoices();
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_service_date)
    void dateClick() {
        // The picker formats the date as "MM-dd-yyyy" in the US locale, and onDateSelected stores
        // it unchanged.
        DatePickerFragment datePickerFragment = DatePickerFragment.getInstance(
                new SimpleDateFormat("MM-dd-yyyy", Locale.US), DatePickerFragment.DATETYPE.AFTER);
        datePickerFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Date Picker");
        // Set after show; the callback is only used once the user picks a date.
        datePickerFragment.setCallback(this);
    }

    @Override
    public void onDateSelected(String date) {
        serviceDate = date;
        showChoices();
    }

    @OnClick(R.id.tv_service_time)
    void timeClick() {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded 24-hour form, so 9:05 becomes "09:05". Locale.US keeps the digits
                // ASCII whatever the device language.
                serviceTime = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                showChoices();
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
    }

    /**
     * Checks the choices, puts the date, length and description into the category and opens the
     * confirm screen. The length goes as "1" when the type of service takes no hours; the
     * confirm screen then books one hour and hides the duration.
     */
    @OnClick(R.id.btn_next)
    void nextClick() {
        // Read once, so the value that is checked is the same one that is sent.
        String length = CommonMethods.getvaluefromView(edt_length);
        // Checks run in this order and only the first failing one shows a toast; later fields are
        // not checked.
        if (selectedService == null) {
            CommonMethods.showShortToast(context, "Please select the type of service");
        } else if (needsRoutineVisit() && selectedRoutineVisit == null) {
            CommonMethods.showShortToast(context, "Please select how often the visits are");
        } else if (needsLength() && (TextUtils.isEmpty(length) || Integer.parseInt(length) == 0)) {
            CommonMethods.showShortToast(context, "Please enter the number of hours");
        } else if (serviceDate == null) {
            CommonMethods.showShortToast(context, "Please select the date");
        } else if (serviceTime == null) {
            CommonMethods.showShortToast(context, "Please select the time");
        } else {
            if (!needsLength()) {
                length = "1";
            }
            // Joins the two picks into "MM-dd-yyyy HH:mm", with a single space between date and
            // time.
            categories.setService_date(serviceDate + " " + serviceTime);
            categories.setLength(length);
            categories.setService_discription(CommonMethods.getvaluefromView(edt_description));
            // The routine visit id goes as null when none is chosen. categTitle, rate and flag are
            // null if the response never arrived.
            replaceFragment(ServiceDetailConfirmFragment.newInstance(context, categories, categTitle, rate, flag,
                    selectedService.getType_of_services_id(),
                    selectedRoutineVisit == null ? null : selectedRoutineVisit.getRoutine_visit_id(),
                    length, ids), ServiceDetailConfirmFragment.TAG);
        }
    }

    @Subscribe
    @Override
    public void onEvent(final EventObject eventObject) {
        // A null event is ignored without hiding the progress bar.
        if (eventObject == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden for any event, before the type check below, so an unrelated event also
                // ends the wait.
                CommonUtil.hideProgressBar(progressBar);
                onHandleBaseEvent(eventObject);
                // Only CategoryrateRequester's BaseResponse is handled here.
                if (!(eventObject.getObject() instanceof BaseResponse)) {
                    return;
                }
                BaseResponse baseResponse = (BaseResponse) eventObject.getObject();
                switch (eventObject.getId()) {
                    case EventConstant.CATEGORYRATE_SUCCESS:
                        ResponseData data = baseResponse.getResponse_data();
                        // Falls back to the category's own name when the server sends no category
                        // name or an empty one.
                        categTitle = TextUtils.isEmpty(data.getCat_name()) ? categories.getName() : data.getCat_name();
                        rate = data.getRate();
                        flag = data.getCreditcard_payment();
                        // Cleared before refilling, so a repeated success replaces the lists
                        // instead of adding duplicates; earlier selections are kept.
                        servicelist.clear();
                        if (data.getServicelist() != null) {
                            servicelist.addAll(data.getServicelist());
                        }
                        routineVisitOptions.clear();
                        if (data.getRoutine_visit_options() != null) {
                            routineVisitOptions.addAll(data.getRoutine_visit_options());
                        }
                        // Redraws with the new rate and flag; the optional rows still depend only
                        // on the current selection.
                        showChoices();
                        break;

                    case EventConstant.CATEGORYRATE_ERROR:
                        // The error's message comes from the same BaseResponse type that a success
                        // carries.
                        CommonMethods.customToast(baseResponse.getResponse_msg());
                        break;
                }
            }
        });
    }
}
