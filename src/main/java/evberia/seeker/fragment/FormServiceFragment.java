/*
 * Lists the forms of one appointment and opens a form when it is tapped. onViewCreated reads the
 * appointment id, shows the spinner, queues a background request and attaches an adapter over
 * formList. The result comes back through onEvent, which on the UI thread refills formList and
 * refreshes the adapter. Tapping a row replaces this fragment with CategoryFormFragment for that
 * form.
 */
package evberia.seeker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import evberia.seeker.R;
import evberia.seeker.activity.BaseActivity;
import evberia.seeker.activity.LoginActivity;
import evberia.seeker.activity.MainActivity;
import evberia.seeker.adapter.FormHistoryAdapter;
import evberia.seeker.eventbus.EventConstant;
import evberia.seeker.eventbus.EventObject;
import evberia.seeker.model.request.BaseRequest;
import evberia.seeker.model.response.Forms;
import evberia.seeker.prefrences.EvbeRiaPreferencesManager;
import evberia.seeker.requester.BackgroundExecutor;
import evberia.seeker.requester.CategoryFormRequester;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.DialogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class FormServiceFragment extends BaseFragment implements FormHistoryAdapter.MyClickListener {
    public static String TAG = FormServiceFragment.class.getName();
    @BindView(R.id.rv_ride_history)
    RecyclerView rvRideHistory;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout progressBar;
    private FormHistoryAdapter formAdapter;
    /**
     * Handed to the adapter when it is built. The success branch refills this list in place and
     * notifies the adapter rather than building a new one.
     */
    private ArrayList<Forms> formList = new ArrayList<>();
    private String appointmentId;

    /**
     * Only the appointment id goes into the arguments, under the same key that onViewCreated
     * reads.
     */
    public static FormServiceFragment newInstance(Context context, String appointmentId) {
        Bundle args = new Bundle();
        FormServiceFragment fragment = new FormServiceFragment();
        args.putString("AppointmentId", appointmentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);


        if (getArguments() != null) {
            appointmentId = getArguments().getString("AppointmentId");

        }

        // The request is queued before the adapter exists; if the success branch of onEvent finds
        // no adapter, it builds one itself.
        getForm(appointmentId);
        setFormAdapter();

    }

    public void getForm(String appointmentId) {
        // The spinner stays up until onEvent handles any event, whichever request that event
        // belongs to.
        CommonUtil.showProgressBar(progressBar);
        BackgroundExecutor.getInstance().execute(new CategoryFormRequester(getFormData(appointmentId)));
    }

    private BaseRequest getFormData(String appointmentId) {
        BaseRequest baseRequest = new BaseRequest(false, true, false, false);
        baseRequest.setApp_appointment_id(appointmentId);
        return baseRequest;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();

    }

    /**
     * Runs on every resume, so the title and back button are set again each time this fragment
     * comes back on screen.
     */
    private void updateView() {
        if (context instanceof BaseActivity) {
            ((MainActivity) context).setToolbarTitle("Documentation", true);
            ((MainActivity) context).setBackVisibility(true);
        }
    }

    private void setFormAdapter() {
        formAdapter = new FormHistoryAdapter(formList, FormServiceFragment.this);
        rvRideHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRideHistory.setAdapter(formAdapter);

    }

    @Override
    @Subscribe
    public void onEvent(EventObject eventObject) {
        // Null events are dropped before any view work.
        if (eventObject == null) {
            return;
        }
        // Events may be delivered off the UI thread, so the spinner, list and dialog work is
        // posted to it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideProgressBar(progressBar);
                // Common handling runs first for every event; the cases below then act only on
                // this list's two ids.
                onHandleBaseEvent(eventObject);
                // Cleared only by the list's own events, so an error empties the shown list.
                switch (eventObject.getId()) {
                    case EventConstant.FORM_SERVICE_SUCCESS:
                        // Id 104 carries the form list; a null payload would throw in addAll.
                        ArrayList<Forms> forms = (ArrayList<Forms>) eventObject.getObject();
                        formList.clear();
                        formList.addAll(forms);
                        if (formAdapter == null) {
                            setFormAdapter();
                        } else {
                            formAdapter.notifyDataSetChanged();

                        }
                        break;

                    case EventConstant.FORM_SERVICE_ERROR:
                        formList.clear();
                        if (formAdapter != null) {
                            formAdapter.notifyDataSetChanged();
                        }

                        // For this error the payload is a plain message string.
                        String message = (String) eventObject.getObject();
                        // Only this exact message offers a return to login. Any other message just
                        // leaves the list empty, with no dialog.
                        if (message.equals("Session not exist")) {
                            DialogUtil.showOkCancelDialog(context, getString(R.string.message), message, new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
                                @Override
                                public void onPositiveButtonClick() {
                                    ((FragmentActivity) context).finish();
                                    // After the host is finished, the login flag is cleared and
                                    // the login screen is started; the negative button leaves
                                    // everything as it is.
                                    EvbeRiaPreferencesManager.getInstance().setLogin(false);
                                    startActivity(LoginActivity.createIntent(getContext()));
                                }

                                @Override
                                public void onNegativeButtonClick() {

                                }
                            });
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void onFormClick(Forms forms) {
        // Opens the tapped form by its name and URL, passing CategoryFormFragment.TAG along with
        // the new fragment.
        replaceFragment(CategoryFormFragment.getInstance(forms.getName(), forms.getUrl()), CategoryFormFragment.TAG);
    }
}
