/*
 * Shows a form of general-information fields fetched from the server, lets the user fill it, and
 * submits it. On first view creation it requests the current user's details, and only after that
 * call succeeds or fails does it request the form fields, so the adapter is built with the user
 * data when present or with null otherwise. Date and dropdown rows report clicks here, and the
 * clicked position is remembered so the chosen value can later be written into that row's text
 * field. Next collects the adapter's form data and sends it through the repository, and a
 * successful save opens the test-type screen. A temperature outside the adapter's limits prompts a
 * confirmation that saves with showAlert set to false.
 */
package evberia.seeker.fragment.covid.Info;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import evberia.seeker.R;
import evberia.seeker.adapter.InfoGeneralAdapter;
import evberia.seeker.fragment.DatePickerFragment;
import evberia.seeker.fragment.covid.Info.user.UserDetailPresenter;
import evberia.seeker.fragment.covid.Info.user.UserDetailRepository;
import evberia.seeker.fragment.covid.Info.user.UserDetailView;
import evberia.seeker.fragment.covid.base.BaseFragment;
import evberia.seeker.fragment.covid.covidtest.TestTypeFragment;
import evberia.seeker.fragment.covid.network.dao.GeneralInformation;
import evberia.seeker.fragment.covid.network.dao.User;
import evberia.seeker.fragment.covid.network.dto.InfoGeneral;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;
import evberia.seeker.util.FragmentFactory;
import evberia.seeker.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class InfoFragment extends BaseFragment implements View.OnClickListener, InfoView, UserDetailView, InfoGeneralAdapter.OnCardButtonClickListener, DatePickerFragment.IDatePicker {

    /**
     * Inflated once and then reused: later onCreateView calls return the same views and the
     * already loaded form instead of inflating again.
     */
    private View rootView;
    private RecyclerView recyclerViewInfo;
    private InfoPresenter infoPresenter;
    private UserDetailPresenter userDetailPresenter;
    private InfoGeneralAdapter infoGeneralAdapter;
    RelativeLayout rl_progress_bar;
    /**
     * Stays null when the user-detail call fails or is never made, and is handed to the adapter as
     * it is.
     */
    private User.UserData userDetails = null;
    /**
     * Adapter position of the last date or dropdown row that was clicked; picker and dropdown
     * results are written into this row.
     */
    private int selectedPosition = 0;
    /**
     * Year-month-day pattern passed to the date picker.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_info_general, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    private void initViews(View view) {
        Button btnBack = view.findViewById(R.id.btnBack);
        Button btnNext = view.findViewById(R.id.btnNext);
        ImageView ivBack = view.findViewById(R.id.ivBack);
        recyclerViewInfo = view.findViewById(R.id.recylerViewInfo);
        rl_progress_bar = view.findViewById(R.id.rl_progress_bar);
        // The spinner stays up through the whole chain and is hidden only when the field request
        // answers.
        CommonUtil.showProgressBar(rl_progress_bar);
        infoPresenter = new InfoRepository(this);
        userDetailPresenter = new UserDetailRepository(this);
        // Fields are requested only from the user-detail callbacks, so loading the form waits on
        // this call; userId comes from BaseFragment.
        if (userId != 0) {
            userDetailPresenter.getUserDetails(String.valueOf(userId));
        }
        btnNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // Next passes true as showAlert, while the temperature confirmation path passes
                // false.
                onSaveUserInformation(true);
                break;
            case R.id.btnBack:
            case R.id.ivBack:
                FragmentFactory.back(getContext());
                break;
        }
    }

    @Override
    public void onUserSuccess(User.UserData userdetailData) {
        this.userDetails = userdetailData;
        // Fields load after the user lookup, so the adapter is built with these details.
        infoPresenter.getAllRequiredFields();
    }

    @Override
    public void onUserFailure(String error) {
        // A failed user lookup is not shown to the user; the form still loads, with userDetails
        // left null.
        infoPresenter.getAllRequiredFields();
    }

    @Override
    public void onResponseSuccess(List<GeneralInformation> generalInformation) {
        CommonUtil.hideProgressBar(rl_progress_bar);
        // The fragment itself is passed to the adapter as its callback target, and the adapter is
        // rebuilt on every successful field load.
        infoGeneralAdapter = new InfoGeneralAdapter(this, generalInformation, userDetails);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewInfo.setLayoutManager(layoutManager);
        recyclerViewInfo.setAdapter(infoGeneralAdapter);
    }

    @Override
    public void onResponseFailure(String error) {
        CommonUtil.hideProgressBar(rl_progress_bar);
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    /***
     * Click listener of date picker and dropdown
     * @param position
     * @param generalInformation
     */
    @Override
    public void onCardItemClickListener(int position, GeneralInformation generalInformation) {
        selectedPosition = position;
        // Types are compared case-insensitively, and a row of any other type ignores the click.
        if (generalInformation.getType().equalsIgnoreCase("datepicker")) {
            populateDatePicker();
        } else if (generalInformation.getType().equalsIgnoreCase("dropdown")) {
            populateDropDownItems(generalInformation.getDefaultValue());
        }
    }

    @Override
    public void userInputNeeded() {
        Toast.makeText(getContext(), getString(R.string.fill_form), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void editTextLosesFocus(String temperatureValue) {
        // The text must parse as a number, because Double.parseDouble throws on anything else,
        // such as an empty field. Values from TEMPERATURE_LOW to TEMPERATURE_HIGH inclusive raise
        // no dialog.
        double temperature = Double.parseDouble(temperatureValue);
        if (temperature < InfoGeneralAdapter.TEMPERATURE_LOW) {
            DialogUtil.temperatureAlertDialog(getContext(), StringUtils.getTemperatureMessage(getString(R.string.temp_low), temperatureValue), new DialogUtil.AlertDialogInterface.dialogOnTemperatureListener() {
                @Override
                public void onYesClick() {
                    // Confirming the dialog starts a save with showAlert set to false.
                    onSaveUserInformation(false);
                }
            });
        } else if (temperature > InfoGeneralAdapter.TEMPERATURE_HIGH) {
            DialogUtil.temperatureAlertDialog(getContext(), StringUtils.getTemperatureMessage(getString(R.string.temp_high), temperatureValue), new DialogUtil.AlertDialogInterface.dialogOnTemperatureListener() {
                @Override
                public void onYesClick() {
                    onSaveUserInformation(false);
                }
            });
        }
    }

    private EditText formEditText(int position) {
        // Returns null when no view holder is bound at that position, for example when the row is
        // scrolled off screen; the caller then shows an error toast.
        RecyclerView.ViewHolder infoViewHolder = recyclerViewInfo.findViewHolderForAdapterPosition(position);
        if (infoViewHolder != null) {
            return infoViewHolder.itemView.findViewById(R.id.edDetail);
        }
        return null;
    }

    private void updateDataToEditText(String value) {
        EditText editText = formEditText(selectedPosition);
        if (editText != null) {
            editText.setText(value);
        } else {
            Toast.makeText(getContext(), getString(R.string.somethingWrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDateSelected(String date) {
        updateDataToEditText(date);
    }

    private void populateDropDownItems(String defaultValue) {
        // Null or empty defaults open no dialog. Options are split on commas with the spaces
        // around them dropped, so "Yes , No,Maybe" gives Yes, No and Maybe.
        if (defaultValue != null && !TextUtils.isEmpty(defaultValue)) {
            // split the comma separated options
            final String[] dropDownList = defaultValue.split("\\s*,\\s*");
            // display the list
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.chooseOne));
            builder.setItems(dropDownList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // which is the index of the tapped item in dropDownList, and its text goes
                    // into the row stored in selectedPosition.
                    updateDataToEditText(dropDownList[which]);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void populateDatePicker() {
        DatePickerFragment datePickerFragment = DatePickerFragment.getInstance(simpleDateFormat, DatePickerFragment.DATETYPE.BEFORE);
        FragmentManager fragmentManager;
        if (Build.VERSION.SDK_INT >= 19) {
            assert getContext() != null;
            // The cast requires the hosting context to be a FragmentActivity; any other context
            // throws ClassCastException.
            fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        } else {
            fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        }
        if (fragmentManager != null) {
            datePickerFragment.show(fragmentManager, "Date Picker");
            // The chosen date comes back through onDateSelected and is written into the selected
            // row.
            datePickerFragment.setCallback(this);
        }
    }

    private void onSaveUserInformation(boolean showAlert) {
        // The adapter only exists after the fields load successfully; a form not loaded yet, or
        // empty, is reported as an error instead of being saved.
        if (infoGeneralAdapter != null && infoGeneralAdapter.getItemCount() != 0) {
            // A null list stops the save, so no request is sent and no spinner is shown.
            List<InfoGeneral.FormData> formData = infoGeneralAdapter.getFormDataList(showAlert);
            if (formData != null) {
                // Hidden again by whichever save callback answers.
                CommonUtil.showProgressBar(rl_progress_bar);
                InfoGeneral infoGeneral = new InfoGeneral();
                infoGeneral.setUserId(userId);
                infoGeneral.setUserType(1);
                infoGeneral.setFormData(formData);
                infoPresenter.saveAllRequiredInformation(infoGeneral);
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.somethingWrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveResponseSuccess(String message) {
        CommonUtil.hideProgressBar(rl_progress_bar);
        TestTypeFragment testTypeFragment = new TestTypeFragment();
        // Replaces the container with the test-type screen, added to the back stack and tagged
        // with its class name.
        FragmentFactory.replaceFragmentBackStack(testTypeFragment, R.id.container, getContext(), testTypeFragment.getClass().getName());
    }

    @Override
    public void onSaveResponseFailure(String error) {
        CommonUtil.hideProgressBar(rl_progress_bar);
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }
}
