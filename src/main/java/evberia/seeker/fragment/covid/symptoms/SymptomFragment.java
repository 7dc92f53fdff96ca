/*
 * Lets the user tick symptoms from a server list, submits them and shows the server's verdict. The
 * first view creation starts loading the list through SymptomRepository, and the SymptomView
 * callbacks fill the RecyclerView. Adapter check events keep a map of the chosen symptoms, and
 * submit copies its keys into a CovidSymptoms request. On success the returned description opens a
 * ResultViewFragment, and a get_test of 1 also pushes the chosen names through EmailRepository;
 * failures hide the spinner and show a toast.
 */
package evberia.seeker.fragment.covid.symptoms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import evberia.seeker.R;
import evberia.seeker.adapter.SymptomAdapter;
import evberia.seeker.fragment.covid.base.BaseFragment;
import evberia.seeker.fragment.covid.network.dao.Symptoms;
import evberia.seeker.fragment.covid.network.dto.CovidSymptoms;
import evberia.seeker.fragment.covid.result.ResultViewFragment;
import evberia.seeker.fragment.covid.symptoms.email.EmailPresenter;
import evberia.seeker.fragment.covid.symptoms.email.EmailRepository;
import evberia.seeker.fragment.covid.symptoms.email.EmailView;
import evberia.seeker.util.CommonUtil;
import evberia.seeker.util.FragmentFactory;

import java.util.HashMap;
import java.util.List;

public class SymptomFragment extends BaseFragment implements View.OnClickListener, SymptomView, SymptomAdapter.OnSymptomsAssessment, EmailView {

    private RecyclerView recyclerViewSymptoms;
    private RelativeLayout rl_progress_bar;
    private SymptomPresenter symptomPresenter;
    private EmailPresenter emailPresenter;
    /**
     * Checked symptoms keyed by symptom id, so checking the same item twice leaves a single entry
     * and unchecking removes it by id. Iteration follows HashMap order, not the order of the list
     * on screen.
     */
    private HashMap<Integer, Symptoms.SymptomsDatum> symptoms = new HashMap<>();

    /**
     * Built once in initViews; only its id array changes between submits.
     */
    private CovidSymptoms covidSymptoms = null;
    private View rootView;

    public SymptomFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept, so coming back from the back stack reuses it without
        // fetching the list again, and the checked map stays as it was.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_symptoms, container, false);
            initViews(rootView);
        }
        return rootView;


    }

    private void initViews(View rootView) {
        Button btnNext = rootView.findViewById(R.id.btnNext);
        btnNext.setText(R.string.submit);
        Button btnSymptom = rootView.findViewById(R.id.btnSymptom);
        Button btnBack = rootView.findViewById(R.id.btnBack);
        ImageView ivBack = rootView.findViewById(R.id.ivBack);
        recyclerViewSymptoms = rootView.findViewById(R.id.recylerViewTestType);
        rl_progress_bar = rootView.findViewById(R.id.rl_progress_bar);
        // The spinner stays visible until one of the load callbacks hides it.
        CommonUtil.showProgressBar(rl_progress_bar);

        symptomPresenter = new SymptomRepository(this);
        symptomPresenter.getSymptoms();

        emailPresenter = new EmailRepository(this);

        covidSymptoms = new CovidSymptoms();
        // userId is copied only here, so it must hold the right value before the view is first
        // created.
        covidSymptoms.setUserId(userId);
        covidSymptoms.setUserType(1);

        ivBack.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSymptom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack || id == R.id.ivBack) {
            FragmentFactory.back(getContext());
        } else if (id == R.id.btnNext) {
            if (covidSymptoms !=null) {
                CommonUtil.showProgressBar(rl_progress_bar);
                // Snapshot of the checked ids: with 3 and 7 checked this gives {3, 7} in map
                // order, and with nothing checked an empty array is still sent. arraycopy accepts
                // the Object[] from toArray because every key is an Integer.
                Integer[] symptomIds = new Integer[symptoms.keySet().size()];
                System.arraycopy(symptoms.keySet().toArray(), 0, symptomIds, 0, symptoms.keySet().size());
                covidSymptoms.setSymptomsIdsArray(symptomIds);
                symptomPresenter.saveSymptoms(covidSymptoms);
            }
        } else if (id == R.id.btnSymptom) {
            symptomDetailIntent();
        }

    }

    @Override
    public void onResponse(String symptoms) {
    }

    @Override
    public void onResponseSuccess(List<Symptoms.SymptomsDatum> data) {
        CommonUtil.hideProgressBar(rl_progress_bar);
        SymptomAdapter symptomAdapter = new SymptomAdapter(data, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewSymptoms.setLayoutManager(layoutManager);
        recyclerViewSymptoms.setAdapter(symptomAdapter);
    }

    @Override
    public void onResponseFailure(String message) {
        CommonUtil.hideProgressBar(rl_progress_bar);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveResponseSuccess(String data, int getTest) {
        // Only a get_test of exactly 1 sends the names by email, while the result screen opens on
        // every successful save.
        if (getTest == 1){
            emailPresenter.pushSymptoms(getCommaSeparatedSymptoms(), userId, 1 ,null);
        }
        CommonUtil.hideProgressBar(rl_progress_bar);
        ResultViewFragment resultFragment = new ResultViewFragment();
        Bundle args = new Bundle();
        args.putString("message", data);
        resultFragment.setArguments(args);
        // The result is added to the back stack under its class name, so system back returns to
        // this list.
        FragmentFactory.replaceFragmentBackStack(resultFragment, R.id.container, getContext(), resultFragment.getClass().getName());
    }

    @Override
    public void saveResponseFailure(String message) {
        CommonUtil.hideProgressBar(rl_progress_bar);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemCheckedListener(Symptoms.SymptomsDatum model) {
        symptoms.put(model.getSymptomId(), model);
    }

    @Override
    public void onItemUnCheckedListener(Symptoms.SymptomsDatum model) {
        symptoms.remove(model.getSymptomId());
    }
    /**
     * Opens a fixed symptom information web page in whichever app handles ACTION_VIEW for that
     * link.
     */
    public void symptomDetailIntent(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cdc.gov/coronavirus/2019-ncov/symptoms-testing/symptoms.html"));
        startActivity(browserIntent);
    }

    /**
     * Joins the names of the checked symptoms with ", ", so Fever and Cough give "Fever, Cough"
     * and no checks give an empty string. The order follows the map's key iteration.
     */
    private String getCommaSeparatedSymptoms() {
        StringBuilder symptomNames = new StringBuilder();

        for (int id : symptoms.keySet()) {
            if (symptomNames.length() != 0) {
                symptomNames.append(", ");
            }
            symptomNames.append(symptoms.get(id).getSymptomName());
        }

        return symptomNames.toString();
    }
}
