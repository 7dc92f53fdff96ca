/*
 * Shows the consent forms for one agency and whether each is complete, and opens a form when its
 * link is tapped. Loading is a chain of background requests: getAgency fetches the agency list,
 * the agency reply picks an adminID and calls formData, and the forms reply fills the status
 * labels through setTextData. Replies arrive through the EventBus handler onEvent, which moves
 * them onto the UI thread before it touches any view. The forms list is read by position, eight
 * forms in a fixed order, and each form's link opens only once the form before it is complete.
 * Picking another agency from the menu dialog comes back through itemSubAdminTextData and reloads
 * the forms.
 */
package evberia.seeker.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.dialogfragment.AgencyDialogFragment;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.manager.LogManager;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.AgencyList;
import evberia.seeker.model.response.BaseResponse;
import evberia.seeker.model.response.Forms;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.AgencyListRequester;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.FormRequester;
import evberia.seeker.util.BMSPrefs;
import evberia.seeker.util.CommonMethods;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ConsentsFragment extends BaseFragment implements AgencyDialogFragment.ClickSubAdminCallback {
    public static String TAG = ConsentsFragment.class.getName();
    /**
     * Static, so it holds the label from whichever instance last ran onCreateView; every instance
     * writes its agency name there.
     */
    private static TextView tv_displayName;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.tv_advancedirevectives)
    TextView tv_advancedirevectives;
    @BindView(R.id.tv_advancedirevectivescomplte)
    TextView tv_advancedirevectivescomplte;
    @BindView(R.id.tv_emergencypreparedness)
    TextView tv_emergencypreparedness;
    @BindView(R.id.tv_emergencypreparednesscomplete)
    TextView tv_emergencypreparednesscomplete;
    @BindView(R.id.tv_hipaa)
    TextView tv_hipaa;
    @BindView(R.id.tv_hipaacomplete)
    TextView tv_hipaacomplete;
    @BindView(R.id.tv_homesafety)
    TextView tv_homesafety;
    @BindView(R.id.tv_homesafetycomplete)
    TextView tv_homesafetycomplete;
    @BindView(R.id.tv_reportableconduct)
    TextView tv_reportableconduct;
    @BindView(R.id.tv_reportableconductcomplete)
    TextView tv_reportableconductcomplete;
    @BindView(R.id.tv_rightsoftheelderly)
    TextView tv_rightsoftheelderly;
    @BindView(R.id.tv_rightsoftheelderlycomplte)
    TextView tv_rightsoftheelderlycomplte;
    @BindView(R.id.tv_statsandfedralrights)
    TextView tv_statsandfedralrights;
    @BindView(R.id.tv_statsandfedralrightscomplete)
    TextView tv_statsandfedralrightscomplete;
    @BindView(R.id.tv_wlecomecomplte)
    TextView tv_wlecomecomplte;
    /**
     * Agency id sent with the forms request; set from arguments, from the first agency in the
     * list, or from the dialog selection.
     */
    private String adminID;
    private View view;
    private String displayName = "";
    /**
     * Stays null until the agency reply arrives; the menu button does nothing until then.
     */
    private ArrayList<AgencyList> agencyLists;
    /**
     * Stays null until the forms reply arrives, and every link click handler checks it first.
     * Entries 0 to 7 are the forms in link order.
     */
    private ArrayList<Forms> formsArrayList;

    /**
     * With no arguments, onEvent falls back to the first agency in the list.
     */
    public static ConsentsFragment getInstance() {
        ConsentsFragment fragment = new ConsentsFragment();
        return fragment;
    }

    /**
     * Arguments win over the agency list: onEvent reads them again each time the list arrives.
     */
    public static ConsentsFragment getInstance(String agencyName, String agencyId) {
        ConsentsFragment fragment = new ConsentsFragment();
        Bundle b = new Bundle();
        b.putString("agencyName", agencyName);
        b.putString("agencyId", agencyId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();


        // The title and back button are set on each resume, so they come back after a form
        // fragment is popped.
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle(getString(R.string.title_consents), true);
            ((MainActivity) context).setBackVisibility(true);

        }

      MainActivity.img_menu.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_consents, container, false);
        if (getArguments() != null) {
            // Read here so adminID is known before any reply arrives; onEvent reads the same keys
            // again.
            adminID = getArguments().getString("agencyId");

            displayName = getArguments().getString("agencyName");

        }
        // Found by hand rather than through ButterKnife, and assigned before the bind in
        // onViewCreated.
        tv_displayName = (TextView) view.findViewById(R.id.tv_displa_name);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before showProgressBar, because progressBar is a bound field and is null until
        // then.
        ButterKnife.bind(this, view);
        CommonUtil.showProgressBar(progressBar);
        BMSPrefs.putString(context, "1", "2");
        MainActivity.img_menu.setVisibility(View.VISIBLE);

        // Starts the load chain; the progress bar shown above is hidden when the first event is
        // handled.
        getAgency();
        MainActivity.img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the agency list has loaded, a menu tap is ignored.
                if (agencyLists != null) {
                    AgencyDialogFragment agencyDialogFragment = AgencyDialogFragment.newInstance(agencyLists, "", "", "", ConsentsFragment.getInstance());
                    agencyDialogFragment.show(getFragmentManager(), "");
                }
            }
        });

    }

    /**
     * Builds the request from the adminID field, not from the argument, so adminID must be set
     * first. Both callers pass adminID, so the two agree.
     */
    public void formData(String agencyId) {
        CommonUtil.showProgressBar(progressBar);
        // Shows the progress bar again because this call is also reached from the agency dialog,
        // after the first spinner has gone.
        BackgroundExecutor.getInstance().execute(
                new FormRequester(getRequestData(adminID))
        );
    }

    private BaseRequest getRequestData(String agencyId) {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setAdmin_id(agencyId);
        return baseRequest;
    }

    /**
     * The reply comes back as an AGENCY_SERVICE_SUCCESS or AGENCY_SERVICE_ERROR event handled in
     * onEvent.
     */
    public void getAgency() {
        BackgroundExecutor.getInstance().execute(
                new AgencyListRequester(getAgencyData())
        );
    }

    private BaseRequest getAgencyData() {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setIs_all_need("0");
        return baseRequest;
    }

    @Override
    @Subscribe
    public void onEvent(final EventObject eventObject) {
        // A null event is dropped before any UI work is posted.
        if (eventObject == null)
            return;
        // Requesters post events off the main thread; every view change below has to run on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden for every event id, including errors and ids this switch does not handle,
                // so a failed request never leaves the spinner up.
                CommonUtil.hideProgressBar(progressBar);
                // The base handling runs first for every event, before the cases that belong to
                // this fragment.
                onHandleBaseEvent(eventObject);
                switch (eventObject.getId()) {
                    case EventConstant.AGENCY_SERVICE_SUCCESS: // agency list loaded
                        LogManager.d(TAG, "signup  success");
                        BaseResponse response = (BaseResponse) eventObject.getObject();
                        try {
                            agencyLists = response.getResponse_data().getAgency();
                            // A fragment made with arguments always keeps its own agency, even
                            // when the list holds others.
                            if (getArguments() != null) {
                                adminID = getArguments().getString("agencyId");

                                displayName = getArguments().getString("agencyName");

                            } else {


                                // With no arguments the first agency is the default; a reply with
                                // no agency is caught below and told to the user.
                                adminID = agencyLists.get(0).getUser_id();
                                displayName = agencyLists.get(0).getDisplay_name();
                            }
                            // The forms request is sent only after the name is shown. If no agency
                            // could be chosen, the catch below runs, so formData is never reached.
                            tv_displayName.setText(displayName);
                            formData(adminID);
                        } catch (NullPointerException | IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            CommonMethods.showLongToast(context, getString(R.string.no_agency_found));
                        }
                        break;
                    case EventConstant.FORMLIST_SUCCESS: // forms loaded
                        // The event object is taken as the full ordered list of eight forms that
                        // setTextData indexes.
                        formsArrayList = ((ArrayList<Forms>) eventObject.getObject());
                        setTextData(formsArrayList);
                        break;
                    case EventConstant.AGENCY_SERVICE_ERROR:
                        LogManager.d(TAG, "login error");
                        break;
                    case EventConstant.FORMLIST_ERROR: // forms request failed
                        BaseResponse errorResponse = (BaseResponse) eventObject.getObject();
                        // An expired session sends the user back to login after they confirm; any
                        // other error only shows the server message.
                        if (errorResponse.getResponse_key().equals("SESSION_NOT_EXIST")) {
                            DialogUtil.showOkCancelDialog(context, getString(R.string.txt_message), errorResponse.getResponse_msg(), new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
                                @Override
                                public void onPositiveButtonClick() {
                                    ((Activity) context).finish();
                                    EvbeRiaPreferencesManager.getInstance().setLogin(false);
                                    startActivity(LoginActivity.createIntent(context));
                                }

                                // Cancel just closes the dialog; the session stays as it is.
                                @Override
                                public void onNegativeButtonClick() {

                                }
                            });

                        } else {
                            DialogUtil.showOkButtonDialog(context, getString(R.string.txt_message), errorResponse.getResponse_msg());
                        }

                        break;
                }
            }
        });


    }

    /**
     * Needs at least eight entries, since indexes 0 to 7 are read, and each getCompleted must be
     * non-null. Each block marks its form's status label and sets the next form's link from that
     * form's completion ("1"). It also disables links further on, which later blocks may enable
     * again. Each link therefore ends up enabled only when the form just before it is complete.
     * Example: completed flags 1,0,1,0,... leave HIPAA enabled, Rights of the Elderly disabled
     * (form 1 is incomplete) and Advance Directives enabled (form 2 is complete).
     */
    private void setTextData(ArrayList<Forms> formsArrayList) {

        // Form 0 is the welcome form. Its opener is the status label itself, so this block sets no
        // welcome link.
        if (formsArrayList.get(0).getCompleted().equalsIgnoreCase("1")) {

            setData(tv_wlecomecomplte);
            tv_hipaa.setClickable(true);
            tv_hipaa.setEnabled(true);

            tv_rightsoftheelderly.setClickable(false);
            tv_rightsoftheelderly.setEnabled(false);

            tv_advancedirevectives.setClickable(false);
            tv_advancedirevectives.setEnabled(false);

            tv_statsandfedralrights.setClickable(false);
            tv_statsandfedralrights.setEnabled(false);
            tv_homesafety.setClickable(false);
            tv_homesafety.setEnabled(false);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);


        } else {
            setIncompleteData(tv_wlecomecomplte);
            tv_hipaa.setClickable(false);
            tv_hipaa.setEnabled(false);

            tv_rightsoftheelderly.setClickable(false);
            tv_rightsoftheelderly.setEnabled(false);

            tv_advancedirevectives.setClickable(false);
            tv_advancedirevectives.setEnabled(false);

            tv_statsandfedralrights.setClickable(false);
            tv_statsandfedralrights.setEnabled(false);
            tv_homesafety.setClickable(false);
            tv_homesafety.setEnabled(false);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);
        }


        // Form 1 (HIPAA) gates the Rights of the Elderly link.
        if (formsArrayList.get(1).getCompleted().equalsIgnoreCase("1")) {
            setData(tv_hipaacomplete);
            tv_rightsoftheelderly.setClickable(true);
            tv_rightsoftheelderly.setEnabled(true);

            tv_advancedirevectives.setClickable(false);
            tv_advancedirevectives.setEnabled(false);

            tv_statsandfedralrights.setClickable(false);
            tv_statsandfedralrights.setEnabled(false);

            tv_homesafety.setClickable(false);
            tv_homesafety.setEnabled(false);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);
        } else {
            setIncompleteData(tv_hipaacomplete);

            tv_rightsoftheelderly.setClickable(false);
            tv_rightsoftheelderly.setEnabled(false);

            tv_advancedirevectives.setClickable(false);
            tv_advancedirevectives.setEnabled(false);

            tv_statsandfedralrights.setClickable(false);
            tv_statsandfedralrights.setEnabled(false);

            tv_homesafety.setClickable(false);
            tv_homesafety.setEnabled(false);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);

        }

        // Form 2 gates the Advance Directives link.
        if (formsArrayList.get(2).getCompleted().equalsIgnoreCase("1")) {
            setData(tv_rightsoftheelderlycomplte);
            tv_advancedirevectives.setClickable(true);
            tv_advancedirevectives.setEnabled(true);

            tv_statsandfedralrights.setClickable(false);
            tv_statsandfedralrights.setEnabled(false);

            tv_homesafety.setClickable(false);
            tv_homesafety.setEnabled(false);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);

        } else {
            setIncompleteData(tv_rightsoftheelderlycomplte);
            tv_advancedirevectives.setClickable(false);
            tv_advancedirevectives.setEnabled(false);

            tv_statsandfedralrights.setClickable(false);
            tv_statsandfedralrights.setEnabled(false);

            tv_homesafety.setClickable(false);
            tv_homesafety.setEnabled(false);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);
        }

        // Form 3 gates the state and federal rights link. Its else branch leaves that link as the
        // earlier blocks set it, which is disabled.
        if (formsArrayList.get(3).getCompleted().equalsIgnoreCase("1")) {
            setData(tv_advancedirevectivescomplte);

            tv_statsandfedralrights.setClickable(true);
            tv_statsandfedralrights.setEnabled(true);

            tv_homesafety.setClickable(false);
            tv_homesafety.setEnabled(false);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);

        } else {
            setIncompleteData(tv_advancedirevectivescomplte);

            tv_homesafety.setClickable(false);
            tv_homesafety.setEnabled(false);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);
        }
        // Form 4 gates Home Safety, and form 5 below keeps that gate.
        if (formsArrayList.get(4).getCompleted().equalsIgnoreCase("1")) {
            setData(tv_statsandfedralrightscomplete);


            tv_homesafety.setClickable(true);
            tv_homesafety.setEnabled(true);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);

        } else {
            setIncompleteData(tv_statsandfedralrightscomplete);
            tv_homesafety.setClickable(false);
            tv_homesafety.setEnabled(false);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);
        }
        if (formsArrayList.get(5).getCompleted().equalsIgnoreCase("1")) {
            setData(tv_homesafetycomplete);

            tv_emergencypreparedness.setClickable(true);
            tv_emergencypreparedness.setEnabled(true);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);

        } else {
            // Repeats the form-4 gate, so Home Safety stays open while its own form is incomplete.
            if (formsArrayList.get(4).getCompleted().equalsIgnoreCase("1")) {
                tv_homesafety.setClickable(true);
                tv_homesafety.setEnabled(true);
            }
            setIncompleteData(tv_homesafetycomplete);
            tv_emergencypreparedness.setClickable(false);
            tv_emergencypreparedness.setEnabled(false);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);
        }
        // Form 6 gates the Reportable Conduct link, the last one; form 7 only updates its own
        // status label.
        if (formsArrayList.get(6).getCompleted().equalsIgnoreCase("1")) {
            setData(tv_emergencypreparednesscomplete);

            tv_reportableconduct.setClickable(true);
            tv_reportableconduct.setEnabled(true);

        } else {
            setIncompleteData(tv_emergencypreparednesscomplete);
            tv_reportableconduct.setClickable(false);
            tv_reportableconduct.setEnabled(false);
        }
        if (formsArrayList.get(7).getCompleted().equalsIgnoreCase("1")) {
            setData(tv_reportableconductcomplete);

        } else {
            setIncompleteData(tv_reportableconductcomplete);

        }

    }

    /**
     * Both status setters make the label visible, so a label stays hidden until the first forms
     * reply.
     */
    private void setData(TextView tv_textView) {
        tv_textView.setVisibility(View.VISIBLE);
        tv_textView.setText(R.string.txt_status_complete);
        tv_textView.setTextColor(context.getResources().getColor(R.color.green));

    }

    private void setIncompleteData(TextView tv_textView) {
        tv_textView.setVisibility(View.VISIBLE);
        tv_textView.setText(R.string.txt_status_incomplete);
        tv_textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Disables all seven form links after the welcome one, using the same setClickable and
     * setEnabled pair as setTextData.
     */
    private void setClickableFalseData() {
        tv_hipaa.setClickable(false);
        tv_hipaa.setEnabled(false);

        tv_rightsoftheelderly.setClickable(false);
        tv_rightsoftheelderly.setEnabled(false);

        tv_advancedirevectives.setClickable(false);
        tv_advancedirevectives.setEnabled(false);

        tv_statsandfedralrights.setClickable(false);
        tv_statsandfedralrights.setEnabled(false);
        tv_homesafety.setClickable(false);
        tv_homesafety.setEnabled(false);
        tv_emergencypreparedness.setClickable(false);
        tv_emergencypreparedness.setEnabled(false);
        tv_reportableconduct.setClickable(false);
        tv_reportableconduct.setEnabled(false);
    }

    /**
     * Enables all seven of those links at once, with no regard to completion.
     */
    private void setClickableTrueData() {

        tv_hipaa.setClickable(true);
        tv_hipaa.setEnabled(true);

        tv_rightsoftheelderly.setClickable(true);
        tv_rightsoftheelderly.setEnabled(true);

        tv_advancedirevectives.setClickable(true);
        tv_advancedirevectives.setEnabled(true);

        tv_statsandfedralrights.setClickable(true);
        tv_statsandfedralrights.setEnabled(true);
        tv_homesafety.setClickable(true);
        tv_homesafety.setEnabled(true);
        tv_emergencypreparedness.setClickable(true);
        tv_emergencypreparedness.setEnabled(true);
        tv_reportableconduct.setClickable(true);
        tv_reportableconduct.setEnabled(true);
    }

    /**
     * Bound to the welcome status label, not a separate link, so it never goes through the enable
     * gating in setTextData.
     */
    @OnClick(R.id.tv_wlecomecomplte)
    void tv_wlecomeClick() {
        if (formsArrayList != null)
            replaceFragment(FormFragment.getInstance(FormFragment.FormType.WELCOME, formsArrayList.get(0).getUrl()), FormFragment.TAG);
    }

    /**
     * Each handler opens the form at its position in the list, so index and FormType have to stay
     * paired with the order setTextData uses.
     */
    @OnClick(R.id.tv_hipaa)
    void tv_hipaaClick() {
        if (formsArrayList != null)
            replaceFragment(FormFragment.getInstance(FormFragment.FormType.HIPAA, formsArrayList.get(1).getUrl()), FormFragment.TAG);
    }

    @OnClick(R.id.tv_rightsoftheelderly)
    void tv_rightsoftheelderly_Click() {
        if (formsArrayList != null)
            replaceFragment(FormFragment.getInstance(FormFragment.FormType.RIGHTSOFELDERLY, formsArrayList.get(2).getUrl()), FormFragment.TAG);
    }

    /**
     * Uses index 4 because state and federal rights comes after Advance Directives (index 3) in
     * the list, though the handlers are written in another order.
     */
    @OnClick(R.id.tv_statsandfedralrights)
    void tv_statsandfedralrights_Click() {
        if (formsArrayList != null)
            replaceFragment(FormFragment.getInstance(FormFragment.FormType.STATEANDFEDERAL, formsArrayList.get(4).getUrl()), FormFragment.TAG);
    }

    @OnClick(R.id.tv_advancedirevectives)
    void tv_advancedirevectives_Click() {
        if (formsArrayList != null)
            replaceFragment(FormFragment.getInstance(FormFragment.FormType.ADVANCEDIREVECTIVES, formsArrayList.get(3).getUrl()), FormFragment.TAG);
    }

    @OnClick(R.id.tv_homesafety)
    void tv_homesafety_Click() {
        if (formsArrayList != null)
            replaceFragment(FormFragment.getInstance(FormFragment.FormType.HOMESAFETY, formsArrayList.get(5).getUrl()), FormFragment.TAG);
    }

    @OnClick(R.id.tv_emergencypreparedness)
    void tv_emergencypreparedness_Click() {
        if (formsArrayList != null)
            replaceFragment(FormFragment.getInstance(FormFragment.FormType.EMERGENCY, formsArrayList.get(6).getUrl()), FormFragment.TAG);
    }

    @OnClick(R.id.tv_reportableconduct)
    void tv_reportableconduct_Click() {
        if (formsArrayList != null)
            replaceFragment(FormFragment.getInstance(FormFragment.FormType.REPORTABLE, formsArrayList.get(7).getUrl()), FormFragment.TAG);
    }

    @Override
    public void itemSubAdminTextData(AgencyList agencyList, String month, String year, String selectedGridDate) {
        adminID = agencyList.getUser_id();
        displayName = agencyList.getDisplay_name();
        // The choice is saved to preferences as well as to the fields, then the forms list is
        // requested again for the new agency.
        EvbeRiaPreferencesManager.getInstance().setAdminID(adminID);
        EvbeRiaPreferencesManager.getInstance().setDisplayName(displayName);
        tv_displayName.setText(displayName);
        formData(adminID);

    }
}
